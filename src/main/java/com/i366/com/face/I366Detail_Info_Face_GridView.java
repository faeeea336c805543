/*
 * Builds an emoji picker inside a given container: a row of group tabs (system faces, the user's
 * packs from I366_Data, then an add tab), a ViewPager of grid pages, and a row of page dots. Tab
 * clicks go through switchFace, which rebuilds the pager with system faces, opens the group
 * editor, or shows a pack's download card or its emoji grid depending on a database count. Grid
 * clicks either insert face text into the EditText or store and queue an emoji message. showFaceId
 * (selected tab), pageIndex (current page) and the face_Data lists are shared by every path, and
 * async image callbacks find their target views again through string tags.
 */
package com.i366.com.face;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.com.chatmessage.I366MessageXml;
import com.i366.com.system_settings.I366System;
import com.i366.ui.adapter.MyPagerAdapter;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.DragGrid;
import com.i366.view.DragGridListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;
import org.i366.sql.SqlData;

public class I366Detail_Info_Face_GridView {

	public final static int start_activity_request_code = 20010;// 启动页面的请求码
	public final static int start_activity_result_code = 20011;// 表明页面操作修改了数据
	/**
	 * A system page has 18 cells in 6 columns; the last cell deletes text, so each page holds 17
	 * faces.
	 */
	private final int sysPageCluNum = 6;
	private final int sysMaxPageNum = 18;
	/**
	 * A pack page has 8 cells in 4 columns; the page math keeps one extra cell for the manage
	 * button.
	 */
	private final int pageCluNum = 4;
	private final int maxPageNum = 8;

	/**
	 * Index of the page whose dot is highlighted; addFaceView sets it to -1 so that showPage(0)
	 * always sees a change.
	 */
	private int pageIndex = 0;
	/**
	 * Sentinel ids for the system tab and the add tab; they sit in the same tab list as pack ids
	 * and become view tags the same way.
	 */
	private final int FaceFirstId = -2;
	private final int FaceAddId = -1;

	private int UserId;// 用户ID
	private int showFaceId;// 当前显示的表情
	private boolean isOnlySys;// 是否只显示系统表情（true 不加入我的收藏和加号）

	/**
	 * Set when the manager page is launched, so that notifyEditChange reloads the grid only if
	 * that pack is still selected.
	 */
	private int editFaceId = -1;// 用于标记编辑表情ID（-1表示没有编辑表情）

	private Activity mActivity;
	private EditText inputEt;
	private I366_Data i366Data;
	private I366System i366System;
	private LinearLayout face_group_container;
	private ViewPager face_container;
	private LinearLayout face_page_container;

	private ArrayList<View> pageViews;

	private Face face;
	private I366Detail_Info_Face_Data face_Data;
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;

	private I366Detail_Info_Face_Callback callback;
	/**
	 * Pixel sizes are computed once from dp values: 70dp images, 4dp corner radius, and 4dp or
	 * 16dp grid padding for pack or system pages.
	 */
	private final int picWidth;// 获取所属图片大小
	private final int round_p;// 图片圆角信息
	private final int top_bottom;
	private final int FaceR_top_bottom;
	private I366Face_XML i366Face_XML;
	private SqlData sqlData;
	/**
	 * Passed with every image load request together with callback.
	 */
	private Handler handler = new Handler();

	private GridView_Listener listener;

	/**
	 * Makes the slow-network toast appear at most once per instance of this panel.
	 */
	private boolean isFirstDownLoad = true;// 是否第一次下载表情

	public I366Detail_Info_Face_GridView(Activity activity,
			LinearLayout contaciner, EditText inputEt, boolean isOnlySys,
			int UserId, LinkedHashMap<String, SoftReference<Bitmap>> imageCache,
			ExecutorService executorService) {
		this.mActivity = activity;
		this.inputEt = inputEt;
		this.UserId = UserId;
		this.isOnlySys = isOnlySys;
		// Requires the application object to be an I366_Data; any other application class fails
		// the cast here.
		i366Data = (I366_Data) mActivity.getApplicationContext();
		i366System = new I366System(activity, i366Data.myData.getiUserID());
		listener = new GridView_Listener();
		face = new Face(mActivity);
		// face_Data must exist before the loader, because the loader shares its executor and image
		// cache.
		face_Data = new I366Detail_Info_Face_Data(imageCache, executorService);
		// The system face ids fill the list that showSysFace pages through.
		face_Data.addAllFaceRIdList(new ArrayList<Integer>(Arrays
				.asList(face.faceLogs)));// 添加系统表情ID

		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(mActivity,
				face_Data.getExecutorService(), face_Data.getImageCache());
		callback = new I366Detail_Info_Face_Callback();

		I366Logic i366Logic = new I366Logic(mActivity);

		picWidth = i366Logic.dip2px(70);
		round_p = i366Logic.dip2px(4);
		top_bottom = i366Logic.dip2px(4);
		FaceR_top_bottom = i366Logic.dip2px(16);

		i366Face_XML = new I366Face_XML();
		sqlData = new SqlData(mActivity);
		pageViews = new ArrayList<View>();

		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.i366detail_info_face_gridview, null);
		// The container is cleared so the inflated panel replaces whatever it showed before.
		contaciner.removeAllViews();
		contaciner.addView(view);

		init(view, isOnlySys);
	}

	/**
	 * Looks up the tab row, pager and dot row in the inflated view, then builds the tabs; it has
	 * to run after inflation.
	 */
	private void init(View view, boolean isOnlySys) {
		face_group_container = (LinearLayout) view
				.findViewById(R.id.face_group_container);
		face_container = (ViewPager) view
				.findViewById(R.id.face_grid_contain_viewpager);
		face_page_container = (LinearLayout) view
				.findViewById(R.id.face_page_contain_llayout);

		addFaceGroup();
	}

	/**
	 * 添加表情组
	 */
	public void addFaceGroup() {
		// The tab id list is cleared first, so calling this again rebuilds the tabs without
		// duplicates.
		face_Data.clearFacePagIdList();

		// 判断是否需要加入系统表情和添加
		if (isOnlySys) {
			// With isOnlySys, only the system tab is shown, with no packs and no add tab.
			face_Data.addFacePagIdList(FaceFirstId);
		} else {
			// Tab order is the system tab, then the user's packs in list order, then the add tab
			// last.
			face_Data.addFacePagIdList(FaceFirstId);
			face_Data.addAllFacePagIdList(i366Data.getI366Face_Data()
					.getMyFaceList());
			face_Data.addFacePagIdList(FaceAddId);
		}

		face_group_container.removeAllViews();

		I366Logic i366Logic = new I366Logic(mActivity);
		// A single 20dp params object, centred in its parent, is reused for every tab icon.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				i366Logic.dip2px(20), i366Logic.dip2px(20));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		for (int i = 0; i < face_Data.getFacePagIdListSize(); i++) {
			RelativeLayout relativeLayout = new RelativeLayout(mActivity);
			ImageView imgBg = new ImageView(mActivity);
			imgBg.setBackgroundResource(R.drawable.i366detail_info_face_item_bg);
			relativeLayout.addView(imgBg);

			int faceId = face_Data.getFacePagIdListItem(i);
			// The tab tag is the id as text; onClick parses it back to route to switchFace. The
			// background tag lets showFaceGroupSelected find the highlight.
			relativeLayout.setTag("" + faceId);
			imgBg.setTag("imgBgArr" + faceId);
			relativeLayout.setOnClickListener(listener);

			ImageView img = new ImageView(mActivity);
			if (faceId == FaceFirstId) {
				img.setImageResource(R.drawable.i366detail_info_face_sys_face_logo);
				// The system tab starts highlighted because it is the group shown first.
				imgBg.setVisibility(View.VISIBLE);
			} else if (faceId == FaceAddId) {
				img.setImageResource(R.drawable.info_grid_add);
				imgBg.setVisibility(View.INVISIBLE);
			} else {
				// 获取保存表情对象
				I366Face_Data_Pack_Data data = i366Data.getI366Face_Data()
						.getFaceMap(faceId);
				showFaceLogo(img, data);
				imgBg.setVisibility(View.INVISIBLE);
			}
			relativeLayout.addView(img, params);
			face_group_container.addView(relativeLayout);
		}

		// 展示表情组
		showSysFace();
		showFaceId = FaceFirstId;
	}

	/**
	 * 展示表情的下载图片
	 * 
	 * @param imageView
	 * @param data
	 */
	private void showFaceLogo(ImageView imageView, I366Face_Data_Pack_Data data) {
		imageView.setTag("face_img" + data.getFaceId());
		if (TextUtils.isEmpty(data.getPkg_prewUrl())) {
			// 下载表情数据
			i366Emoji_Async_Loader
					.loadData(new I366EmojiData(data.getDownUrl(), data
							.getFaceId(), data.getDownload_version(), picWidth,
							picWidth, 0, 1, 0,
							handler, callback));
			imageView.setImageResource(R.drawable.i366detail_info_face_sys_face_logo);
		} else {
			String pkg_prewUrl = data.getEpath() + data.getPkg_prewUrl();
			Bitmap bitmap = i366Emoji_Async_Loader
					.loadDrawable(new I366EmojiData(pkg_prewUrl, data
							.getFaceId(), data.getDownload_version(), picWidth,
							picWidth, 0,
							2, 0,
							handler, callback));
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView
						.setImageResource(R.drawable.i366detail_info_face_sys_face_logo);
			}
		}
	}

	/**
	 * 显示表情组选中
	 * 
	 * @param faceId
	 */
	private void showFaceGroupSelected(int faceId) {
		ImageView faceIndexIdImage = (ImageView) face_group_container
				.findViewWithTag("imgBgArr" + showFaceId);
		ImageView faceIdImage = (ImageView) face_group_container
				.findViewWithTag("imgBgArr" + faceId);
		if (faceIndexIdImage != null) {
			faceIndexIdImage.setVisibility(View.INVISIBLE);
		}
		if (faceIdImage != null) {
			faceIdImage.setVisibility(View.VISIBLE);
		}
		showFaceId = faceId;
	}

	/**
	 * 显示系统表情
	 */
	private void showSysFace() {
		addFaceView(face_Data, sysMaxPageNum, sysPageCluNum, false, true);
	}

	/**
	 * 显示购买表情
	 * 
	 * @param faceId
	 */
	private void showBuyFace(int faceId) {
		// 获取保存表情对象
		I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(
				faceId);

		// Parses the pack's stored XML into its emoji list. The URL list is cleared even when
		// parsing fails, which leaves zero emoji and one page holding only the manage cell.
		FaceXmlData xmlData = i366Face_XML.parserXml(data.getDownXml());

		face_Data.clearFaceUrlList();
		if (xmlData != null) {
			ArrayList<EmojiData> EmojiList = xmlData.getEmojiImgList();
			ArrayList<String> hideFaceList = new ArrayList<String>(10);
			// Loads the entries the user hid for this pack; they are compared as the full emoji
			// path plus image name, so the URL built below must match that form.
			sqlData.queryClass.queryFaceMyHide(faceId, hideFaceList);
			face_Data.setEmojiPath(xmlData.getEmojiPath());
			for (int i = 0; i < EmojiList.size(); i++) {
				EmojiData emojiData = EmojiList.get(i);
				String url = xmlData.getEmojiPath() + emojiData.getEmojiImg();
				if (!hideFaceList.contains(url)) {
					face_Data.addFaceUrlList(emojiData);
				}
			}
		}

		addFaceView(face_Data, maxPageNum, pageCluNum, true, false);
	}

	/**
	 * 显示下载表情
	 * 
	 * @param faceId
	 */
	private void showDownFace(int faceId) {
		// The dot row is emptied because this card is the only page.
		face_page_container.removeAllViews();

		// 获取保存表情对象
		I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(
				faceId);

		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.i366detail_info_recv_face, null);

		ImageView face_image = (ImageView) view.findViewById(R.id.face_image);
		ImageView face_move_image = (ImageView) view
				.findViewById(R.id.face_move_image);


		TextView face_name = (TextView) view.findViewById(R.id.face_name);
		TextView face_use_time = (TextView) view
				.findViewById(R.id.face_use_time);
		Button download = (Button) view.findViewById(R.id.download);
		download.setTag("" + data.getFaceId());
		download.setOnClickListener(listener);

		face_name.setText(data.getFaceName() + "("
				+ mActivity.getString(R.string.i366account_wwalth_goods_num, data.getFaceNum()) + ")");

		// A price of 0 means no time limit. Otherwise the expiry time is treated as seconds,
		// multiplied by 1000 into milliseconds and shown as a date.
		if (data.getFacePrice() == 0) {
			face_use_time.setText(R.string.i366face_myface_use_time_no_limit);
		} else {
			I366Logic_Date logic_Date = new I366Logic_Date(mActivity);
			int[] date = logic_Date.getiDate(data.getFaceExpireTime() * 1000L);
			face_use_time.setText(logic_Date.getBirth_Date(date[0], date[1],
					date[2]));
		}

		if (data.isDynamic()) {
			face_move_image.setVisibility(View.VISIBLE);
		} else {
			face_move_image.setVisibility(View.INVISIBLE);
		}

		// The tag lets imageUrlLoaded set the preview once it finishes loading; until then the
		// default image is shown.
		face_image.setTag("faceImage" + data.getFaceId());
		String pkg_prewUrl = data.getEpath() + data.getPkg_prewUrl();
		Bitmap bitmap = i366Emoji_Async_Loader
				.loadDrawable(new I366EmojiData(pkg_prewUrl, faceId, data
						.getDownload_version(), picWidth, picWidth, round_p,
						2, 0, handler,
						callback));
		if (bitmap != null) {
			face_image.setImageBitmap(bitmap);
		} else {
			face_image.setImageResource(R.drawable.i366face_default);
		}

		pageViewsClear();
		pageViews.add(view);

		face_container.setAdapter(new MyPagerAdapter(pageViews, null));
		face_container.setOnPageChangeListener(listener);
		face_container.setCurrentItem(pageIndex);
	}

	/**
	 * 展示表情view
	 * 
	 * @param i366Detail_Info_Face_Data
	 * @param maxPageNum
	 * @param gridCluNum
	 * @param isCanShowPreFace
	 * @param isSysFace
	 */
	private void addFaceView(
			I366Detail_Info_Face_Data i366Detail_Info_Face_Data, int maxPageNum,
			int gridCluNum, boolean isCanShowPreFace, boolean isSysFace) {
		// Earlier pages are dropped and recycled before new ones are built, so no stale grid stays
		// attached.
		face_container.removeAllViews();

		int faceNum;
		if (isSysFace) {
			faceNum = i366Detail_Info_Face_Data.getFaceRIdListSize();
		} else {
			faceNum = i366Detail_Info_Face_Data.getFaceUrlListSize();
		}

		int pageSize = getMaxPageNum(faceNum, maxPageNum, isSysFace);// 获取最大页数

		addPageDots(pageSize);// 添加页表情标识

		pageViewsClear();

		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

		Face_Grid_Adapter adapter;

		for (int i = 0; i < pageSize; i++) {
			DragGrid grid = new DragGrid(mActivity);
			// The page index tag lets onClickDragGrid find the grid of the current page.
			grid.setTag("" + i);
			grid.setNumColumns(gridCluNum);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid.setCacheColorHint(0);
			grid.setOnItemClickListener(listener);
			grid.setSelector(colorDrawable);
			grid.setCanMove(false);
			grid.setCanShowPreFace(isCanShowPreFace);

			int top_bottom;
			if (isSysFace) {
				top_bottom = FaceR_top_bottom;
			} else {
				top_bottom = this.top_bottom;
				// Only pack pages get the drag listener, which drives the long-press preview.
				grid.setOnDragGridListener(listener);
			}
			grid.setPadding(0, top_bottom, 0, top_bottom);
			grid.setVerticalSpacing(top_bottom);

			if (isSysFace) {

				// System slices hold 17 ids each. For example, 105 faces give 7 pages, and the
				// last page holds 105 - 6*17 = 3 ids.
				int num = i * (maxPageNum - 1);
				int count;
				if (i == pageSize - 1) {
					count = faceNum - (pageSize - 1) * (maxPageNum - 1);
				} else {
					count = maxPageNum - 1;
				}

				ArrayList<Integer> idlist = new ArrayList<Integer>();
				for (int k = 0; k < count; k++) {
					idlist.add(i366Detail_Info_Face_Data
							.getFaceRIdListItem(num + k));
				}

				adapter = new Face_Grid_Adapter(mActivity,
						i366Detail_Info_Face_Data, isSysFace, null, idlist,
						maxPageNum, grid, 0);
			} else {

				// Pack slices hold up to 8 URLs each. For example, 16 emoji give 3 pages, and the
				// last count is 16 - 2*8 = 0, so that page holds only the manage cell.
				int num = i * maxPageNum;
				int count;
				if (i == pageSize - 1) {
					count = faceNum - (pageSize - 1) * maxPageNum;
				} else {
					count = maxPageNum;
				}

				ArrayList<String> urlList = new ArrayList<String>();
				for (int k = 0; k < count; k++) {
					urlList.add(i366Detail_Info_Face_Data.getEmojiPath()
							+ i366Detail_Info_Face_Data.getFaceUrlListItem(
									num + k).getEmojiImg());
				}

				adapter = new Face_Grid_Adapter(mActivity,
						i366Detail_Info_Face_Data, isSysFace, urlList, null,
						maxPageNum, grid, showFaceId);
			}

			grid.setAdapter(adapter);
			grid.setPager(face_container, isSysFace);
			pageViews.add(grid);
		}

		// pageIndex is forced to -1 so showPage(0) highlights dot 0 and records page 0; the lookup
		// for "dots-1" finds nothing and is skipped.
		pageIndex = -1;
		showPage(0);

		face_container.setAdapter(new MyPagerAdapter(pageViews, null));
		face_container.setOnPageChangeListener(listener);
		face_container.setCurrentItem(pageIndex);
	}

	/**
	 * 获取最大显示页数
	 * 
	 * @param faceNum
	 * @param maxNum
	 * @param isSysFace
	 */
	private int getMaxPageNum(int faceNum, int maxNum, boolean isSysFace) {
		int pageNum = 0;
		if (isSysFace) {
			pageNum = faceNum / (maxNum - 1);
			if ((faceNum % (maxNum - 1)) != 0) {
				pageNum += 1;
			}
		} else {
			/*
			 * 添加自定义+按键，每页少显示一个表情
			 */
			faceNum += 1;

			pageNum = faceNum / maxNum;
			if ((faceNum % maxNum) != 0) {
				pageNum += 1;
			}
		}
		return pageNum;
	}

	/**
	 * 添加页点
	 * 
	 * @param pageSize
	 */
	private void addPageDots(int pageSize) {

		face_page_container.removeAllViews();

		// With no pages, the dot row stays empty.
		if (pageSize == 0)
			return;

		ImageView[] dots = new ImageView[pageSize];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int ml = new I366Logic(mActivity).dip2px(10);
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new ImageView(mActivity);
			// The first dot starts highlighted to match page 0. Later dots get a 10dp left margin.
			if (i == 0) {
				dots[i].setImageResource(R.drawable.tea_dot_logo);
				lp.setMargins(0, 0, 0, 0);
			} else {
				dots[i].setImageResource(R.drawable.hotline_declar_gray_dot);
				lp.setMargins(ml, 0, 0, 0);
			}
			// Dots are tagged by index so showPage can swap their images.
			dots[i].setTag("dots" + i);
			face_page_container.addView(dots[i], lp);
		}
	}

	/**
	 * 显示跟换的页码
	 * 
	 * @param pageIndex
	 */
	private void showPage(int pageIndex) {
		if (this.pageIndex != pageIndex) {
			ImageView imageView1 = (ImageView) face_page_container
					.findViewWithTag("dots" + this.pageIndex);
			ImageView imageView2 = (ImageView) face_page_container
					.findViewWithTag("dots" + pageIndex);
			if (imageView1 != null) {
				imageView1.setImageResource(R.drawable.hotline_declar_gray_dot);
			}
			if (imageView2 != null) {
				imageView2.setImageResource(R.drawable.tea_dot_logo);
			}
			this.pageIndex = pageIndex;
		}
	}

	/**
	 * 第一次选择表情默认
	 */
	public void switchFtistFace() {
		// Re-selecting the current tab does nothing. The add tab opens the group editor without
		// changing the selection. A pack with zero stored pictures in the database gets the
		// download card; any other pack gets its emoji grid.
		switchFace(FaceFirstId);
	}

	/**
	 * 表情页切换
	 */
	private void switchFace(int faceId) {
		if (showFaceId != faceId) {
			if (faceId == FaceFirstId) {
				showFaceGroupSelected(faceId);
				showSysFace();
			} else if (faceId == FaceAddId) {
				// 跳转到编辑表情页
				Intent intent = new Intent(mActivity, I366Face_Group.class);
				intent.putExtra("groupType", 1);
				intent.putExtra("userId", UserId);
				mActivity
						.startActivityForResult(intent, start_activity_request_code);
			} else {
				showFaceGroupSelected(faceId);
				/*
				 * 判断下载表默认否,数据库存在表情序列化xml文件,否则重新下载
				 */
				int size = sqlData.queryClass.queryFacePicSize(faceId);
				if (size == 0) {
					showDownFace(faceId);
				} else {
					// 表情已下载，直接显示
					showBuyFace(faceId);
				}

			}
		}
	}

	/**
	 * 点击表情操作
	 * 
	 * @param pos
	 */
	private void selectedBuyFace(int pos) {
		// Position across all pages: page * 8 + cell. For example, with 5 emoji, page 0 cell 7
		// gives num 7 ≥ 5 and opens the manager, while cell 6 gives num 6, which falls in neither
		// branch and does nothing.
		int num = pageIndex * maxPageNum + pos;
		int faceSize = face_Data.getFaceUrlListSize();
		if (num >= faceSize && pos == maxPageNum - 1) {
			// 加入管理按钮
			editFaceId = showFaceId;
			// 跳转到编辑表情页
			Intent intent = new Intent(mActivity,
					I366Face_MyFace_Manager.class);
			intent.putExtra("faceId", showFaceId);
			intent.putExtra("userId", UserId);
			mActivity.startActivityForResult(intent,
					start_activity_request_code);
		} else {
			if (num >= 0 && num < faceSize) {
				EmojiData emojiData = face_Data.getFaceUrlListItem(num);
				// Pack details are read from the tab currently shown, so showFaceId must still
				// name this pack.
				I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(showFaceId);
				
				I366MessageXml i366MessageXml = new I366MessageXml();
				String xml = i366MessageXml.toEmoXml(
						i366Data.myData.getiUserID(), data.getEpath()
								+ emojiData.getEmojiImg(), emojiData
								.getEmojiName(), showFaceId, data.getFaceNum(),
						data.isDynamic() ? 1 : 0, data.getFacePrice(), data
								.getFaceEffectiveTime(), data.getFaceSize(),
						data.getDownload_version(), data.getFaceName(), data
								.getDownUrl(), data.isGreenFree() ? 1 : 0, data
								.isBlueFree() ? 1 : 0,
						data.isRedFree() ? 1 : 0);
				sendFace(xml, emojiData.getEmojiName(), data.getFaceNum(), data
						.isDynamic() ? 1 : 0, data.getFacePrice(), data
						.getFaceEffectiveTime(), data.getFaceSize(), data
						.getDownload_version(), data.getFaceName(), data
						.getDownUrl(), data.getEpath() + emojiData.getEmojiImg());
			}
		}
	}

	/**
	 * 发送表情操作
	 * 
	 * @param xml
	 * @param emojiName
	 * @param pag_inc_num
	 * @param pag_type
	 * @param pag_price
	 * @param pag_valid_time
	 * @param pag_real_size
	 * @param url_version
	 * @param pag_name
	 * @param pag_download_url
	 * @param emo_url
	 */
	private void sendFace(String xml, String emojiName, int pag_inc_num,
			int pag_type, int pag_price, int pag_valid_time, int pag_real_size,
			int url_version, String pag_name, String pag_download_url,
			String emo_url) {
		// The message is inserted into the database first, and its row id is passed into the
		// outgoing packet, which is queued on the TCP manager. The host activity is refreshed only
		// when it is an I366Detail_Info.
		long time = i366Data.getServerTime();
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(UserId);
		smsData.setStr_path(xml);
		smsData.setiTime(time);
		smsData.setStr_txt(emojiName);
		smsData.setPag_id(showFaceId);
		smsData.setPag_inc_num(pag_inc_num);
		smsData.setPag_type(pag_type);
		smsData.setPag_price(pag_price);
		smsData.setPag_valid_time(pag_valid_time);
		smsData.setPag_real_size(pag_real_size);
		smsData.setUrl_version(url_version);
		smsData.setPag_name(pag_name);
		smsData.setPag_download_url(pag_download_url);
		smsData.setEmo_url(emo_url);

		smsData.setiState(5);
		smsData.setiType(14);
		long id = sqlData.insertClass.insertMessage(smsData);
		OUT_REQUEST_DATA outData = i366Data.getPackage().SendEmail("",
				emojiName, 15, UserId, Integer.valueOf("" + id), "", xml, 2);
		i366Data.getTcpManager().addDataItem(outData);

		// 刷新数据
		if (mActivity instanceof I366Detail_Info) {
			((I366Detail_Info) mActivity).notifyInfoDataChange(true);
		}
	}

	/**
	 * 点击默认表情操作
	 * 
	 * @param pos
	 */
	private void selectedSysFace(int pos) {
		// Cell 17 of a system page is the delete button. Any other cell maps to index page * 17 +
		// cell, and that face's text is inserted at the cursor.
		if (pos == sysMaxPageNum - 1) {
			delInput();
		} else {
			int index = inputEt.getSelectionStart();
			Editable editMsg = inputEt.getText();

			int num = pageIndex * (sysMaxPageNum - 1) + pos;
			if (num >= 0 && num < face_Data.getFaceRIdListSize()) {
				String msg = face.faceNames_CH[num];
				editMsg.insert(index, msg);
			}
		}
	}

	/**
	 * 删除输入的值
	 */
	public void delInput() {
		int index = inputEt.getSelectionStart();
		if (index > 0) {
			int start = face.getReplace(inputEt.getText());
			Editable editMsg = inputEt.getText();
			editMsg.delete(index - start, index);
		}
	}

	/**
	 * 通知删除表情组，修改当前表情
	 */
	public void notifyEditChange() {
		// 刷新当前选中的表情
		if (editFaceId != -1 && editFaceId == showFaceId) {
			showBuyFace(showFaceId);
		}
	}

	/**
	 * 清理当前页面表情View
	 */
	private void pageViewsClear() {
		// Each DragGrid is recycled before the list is emptied.
		for (int i = 0; i < pageViews.size(); i++) {
			if (pageViews.get(i) instanceof DragGrid) {
				((DragGrid) pageViews.get(i)).recycle();
			}
		}
		pageViews.clear();
	}

	/**
	 * 销毁内存
	 */
	public void onDestroy() {
		face_container.removeAllViews();
		pageViewsClear();
		face.onDestroy();
		face_Data.onDestroy();
	}

	/**
	 * 
	 * @类名 GridView_Listener
	 * @描述 监听响应事件
	 */
	private class GridView_Listener implements View.OnClickListener,
			AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener,
			DragGridListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The download button's tag holds the pack id. On network type 1 a notice is shown
			// once, then the grid is built from the pack's stored XML.
			case R.id.download:
				try {
					if (i366System.getNetType() == 1 && isFirstDownLoad) {
						isFirstDownLoad = false;
						i366Data.getI366_Toast().showToast(R.string.i366network_2g_notice);
					}
					
					int faceId = Integer.valueOf(v.getTag().toString().trim());
					i366Face_XML.parserXml(i366Data.getI366Face_Data()
							.getFaceMap(faceId).getDownXml());// 先解析xml数据
					showBuyFace(faceId);
				} catch (NumberFormatException e) {
				}
				break;
			default:
				// Any other click comes from a group tab, whose tag holds the id as text; tags
				// that do not parse are ignored.
				try {
					switchFace(Integer.valueOf((String) (v.getTag())));
				} catch (NumberFormatException e) {
				}
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The position is the cell within the current page; the selected tab decides whether
			// it is read as a system or a pack position.
			if (showFaceId == FaceFirstId) {
				selectedSysFace(arg2);
			} else {
				selectedBuyFace(arg2);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Keeps the highlighted dot in step with the page the user swipes to.
			showPage(arg0);
		}

		@Override
		public void onClickDragGrid(int arg2) {
			// The current page's grid is found through its index tag; its adapter resolves the
			// long-pressed cell to a URL and shows the animated preview.
			View view = face_container.findViewWithTag("" + pageIndex);
			if (view instanceof DragGrid) {
				Face_Grid_Adapter adapter = (Face_Grid_Adapter) ((DragGrid) view)
						.getAdapter();
				String url = adapter.getDragGridLongClickUrl(arg2);
				adapter.setLongClickUrl(url);
				adapter.showLongClickGifData(url);
			}
		}
	}

	/**
	 * 
	 * @类名 I366Detail_Info_Face_Callback
	 * @描述 获取图片回调
	 */
	private class I366Detail_Info_Face_Callback implements I366EmojiCallback {

		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String filename,
				int faceId) {
			// Null bitmaps are ignored. The tab icon is tried first; if there is none, the
			// download card preview with the same pack id is updated.
			if (imageBitmap != null) {
				ImageView img = (ImageView) face_group_container
						.findViewWithTag("face_img" + faceId);
				if (img != null) {
					img.setImageBitmap(imageBitmap);
				} else {
					img = (ImageView) face_container
							.findViewWithTag("faceImage" + faceId);
					if (img != null) {
						img.setImageBitmap(imageBitmap);
					}
				}
			}
		}

		@Override
		public void dataLoaded(byte[] data, String filename, int position,
				int faceId) {

		}

		@Override
		public void xmlLoaded(String xmlStr, String filename, int faceId) {
			// The raw XML is stored on the pack even when parsing fails. On success, the emoji
			// path and preview are set and the tab icon is redrawn through showFaceLogo.
			I366Face_Data_Pack_Data data = i366Data.getI366Face_Data()
					.getFaceMap(faceId);
			FaceXmlData xmlData = i366Face_XML.parserXml(xmlStr);
			data.setDownXml(xmlStr);
			if (xmlData != null) {
				data.setEpath(xmlData.getEmojiPath());
				data.setPkg_prewUrl(xmlData.getPkg_Prew());

				ImageView imageViewByTag = (ImageView) face_group_container
						.findViewWithTag("face_img" + faceId);
				if (imageViewByTag != null) {
					showFaceLogo(imageViewByTag, data);
				}
			}
		}
	}
}

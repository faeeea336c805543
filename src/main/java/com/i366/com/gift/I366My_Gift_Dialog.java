/*
 * Builds and shows one reusable Dialog for the gift screens in several modes: a send-or-exchange
 * panel with a count slider, a result panel with the grabbed gift's picture and a wrapped prize
 * list, and a confirm box for opening a box, which goes through AddDialog. The mode is kept in
 * dialogType. updateImgToRobGiftBagResultDialog reads it together with picName to decide which
 * ImageView gets the asynchronously loaded picture. Each show method does nothing while the main
 * dialog is already showing. Clicks go to the listener passed in by the owning activity, which
 * moves the count through getProgress and setProgress and closes the dialog with cancal.
 */
package com.i366.com.gift;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;
import com.i366.unpackdata.GiftInfoData;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

/**
 * 
 * @ClassName: {@link I366My_Gift_Dialog}
 * @Description: 礼物展示 交换或送出对话框 ,开启宝箱的语言
 */
public class I366My_Gift_Dialog {

	/** 展示送出或是交换对话框 */
	private static final int Dialog_Type_SendOrExchange = 1;
	/** 展示开启宝箱对话框 */
	public static final int Dialog_Type_Open_TreasureBox = 2;
	/** 展示打开结果对话框 */
	private static final int Dialog_Type_Open_RobGift_Result = 5;
	/** 展示抢礼物对话框 */
	public static final int Dialog_Type_Open_RobGift = 4;
	/** 对话框类型 */
	private int dialogType;
	/** 主页的加星抢礼物图标宽度值 */
	private final int robGiftImgWidthDIPValue = 220;
	/** 主页的加星抢礼物图标长度值 */
	private final int robGiftImgHeightDIPValue = 175;
	/** 图片大小 */
	private final int sendImgWidthDIPValue = 45;
	/** 开启宝箱对话框按钮监听器 */
	private View.OnClickListener listener;

	/**
	 * Owning activity: it inflates the layouts and supplies strings and colors, and its
	 * Application is cast to I366_Data.
	 */
	private Activity mActivity;

	/**
	 * Created once in the constructor and never reassigned; showOpenRobGiftBagResultDialog and
	 * showSendORexchangeDialog each replace its content view before showing it.
	 */
	private Dialog i366MyGiftDialog;

	private I366_Data i366Data;

	/**
	 * Built from the gift data's downloader and image cache; loadDrawable returns a cached Bitmap
	 * at once, or null and reports the picture later through the callback.
	 */
	private I366Pic_Async_Loader i366Pic_Async_Loader;

	/**
	 * new Handler() binds to the Looper of the thread that runs the constructor; the loader is
	 * given it so image callbacks arrive on that thread.
	 */
	private Handler handler;

	/**
	 * This and the other view fields below are bound only by showSendORexchangeDialog, so they
	 * stay null until it has run once.
	 */
	private TextView notice_text;

	private TextView count;

	private SeekBar seekbar;

	/**
	 * Gift last passed to showOpenTreasureBoxDialog or showSendORexchangeDialog; showNoticeMsg,
	 * setProgress and getData read it.
	 */
	private GiftInfoData data;

	private TextView name;

	private ImageView gift;

	private LinearLayout cancel;

	/**
	 * Only Received_iType is tested in this class; any other iType, this one included, makes
	 * getInum the upper bound of the count.
	 */
	public static final int Exchange_iType = 2;

	public static final int Received_iType = 3;

	/**
	 * Decides whether getiReceivenum or getInum bounds the slider and setProgress.
	 */
	private int iType;

	private ImageView reduce;

	private ImageView increase;

	private LinearLayout exchange;
	/**
	 * Its color is switched together with the exchange button's clickable state in the seek bar
	 * listener.
	 */
	private TextView exchange_txt;

	/** 抢礼物弹出顶部图片byte_object_data值 */
	private ImageView prizesImg;

	/**
	 * Selected count, shared by setProgress (the minus and plus buttons) and the seek bar
	 * listener.
	 */
	private int progress;

	/**
	 * Square picture size in pixels for the send-or-exchange dialog, used as both width and
	 * height.
	 */
	private int sendImgWidthPXValue;

	/**
	 * Width and height in pixels for the picture in the grab result dialog.
	 */
	private int robGiftImgWidthPXValue;

	private int robGiftImgHeightPXValue;

	/** 画笔工具 */
	private Paint pFont;

	/** 通用边距 */
	private int wfree;

	/** 抢礼物按钮点击后的弹出ADD框DIALOG */
	private AddDialog addDialog;

	/**
	 * Picture that updateImgToRobGiftBagResultDialog loads; each show method sets it before
	 * calling that method. It starts empty.
	 */
	private String picName;

	/**
	 * Converts the dp sizes to pixels once through I366Logic.dip2px and prepares the loader,
	 * Dialog and AddDialog; nothing is shown yet.
	 */
	public I366My_Gift_Dialog(Activity mActivity, I366My_Gift_Data i366My_Gift_Data, View.OnClickListener listener) {
		this.mActivity = mActivity;
		this.listener = listener;
		this.handler = new Handler();
		i366Pic_Async_Loader = new I366Pic_Async_Loader(mActivity,
				i366My_Gift_Data.getI366FileDownload(), i366My_Gift_Data
						.getImageCache());
		i366MyGiftDialog = new Dialog(mActivity, R.style.MYdialog);
		i366Data = (I366_Data) mActivity.getApplication();
		I366Logic i366Logic = new I366Logic(mActivity);

		// 根据像素密度转越图片宽度大小
		sendImgWidthPXValue = i366Logic.dip2px(sendImgWidthDIPValue);
		robGiftImgWidthPXValue = i366Logic.dip2px(robGiftImgWidthDIPValue);
		robGiftImgHeightPXValue = i366Logic.dip2px(robGiftImgHeightDIPValue);

		pFont = new Paint();

		// Margin subtracted from the measured result-dialog width to get the line width for the
		// prize names.
		wfree = i366Logic.dip2px(45);

		addDialog = new AddDialog(mActivity);

		picName = "";
	}

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	/**
	 * 
	 * @Title: {@link I366My_Gift_Dialog}.java
	 * @Description: 接收抢礼物结果对话框背景图片
	 * @return void 返回结果描述
	 */
	public void updateImgToRobGiftBagResultDialog() {
		// Only the result mode (5) and the send-or-exchange mode (1) have an image view here; for
		// the box modes 2 and 4 nothing is loaded. The activity calls this again in onRestart so
		// the current picture is requested again.
		Bitmap bitmap;

		// A cached bitmap is returned at once and set below. Otherwise the callback sets it later
		// on the view that was current when the load was asked for.
		if (dialogType == Dialog_Type_Open_RobGift_Result) {
			final ImageView prizesView = prizesImg;
			// 2. 从结果对象中获取图片地址
			bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data
					.getCommonFileFolder(), "", picName, 0,
					robGiftImgWidthPXValue, robGiftImgHeightPXValue, 0,
					(short) 46, true, handler, new I366DisCallback() {

						@Override
						public void imageLoaded(Bitmap imageBitmap,
								String imagename, int position) {
							// Called through handler once the load finishes.
							prizesView.setImageBitmap(imageBitmap);
						}
					}));
			if (bitmap != null) {
				prizesImg.setImageBitmap(bitmap);
			}
		} else if (dialogType == Dialog_Type_SendOrExchange) {
			final ImageView giftImg = gift;
			// 2. 从结果对象中获取图片地址
			bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data
					.getCommonFileFolder(), "", picName, 0, sendImgWidthPXValue,
					sendImgWidthPXValue, 0, (short) 46, true, handler,
					new I366DisCallback() {

						@Override
						public void imageLoaded(Bitmap imageBitmap,
								String imagename, int position) {
							giftImg.setImageBitmap(imageBitmap);
						}
					}));
			if (bitmap != null) {
				gift.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * showOpenRobGiftBagResultDialog
	 * 
	 * @Description:抢礼物结果展示
	 * @param title
	 *            操作提示语
	 * @param picName
	 *            抢礼物图片地址
	 * @return void 返回结果描述
	 */
	public void showOpenRobGiftBagResultDialog(String title, String picName, String[] prizes) {
		// A call made while the dialog is showing is ignored, so the content already shown stays.
		if (i366MyGiftDialog == null || !i366MyGiftDialog.isShowing()) {
			// 1.展示抢礼物结果对话框
			dialogType = Dialog_Type_Open_RobGift_Result;
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			View view;
			view = inflater.inflate(
					R.layout.i366mygift_open_treasure_box_success_dialog, null);

			// 关闭对话框按钮初始化
			ImageView closeImg = (ImageView) view
					.findViewById(R.id.i366my_gift_open_box_dialog_close_image);
			closeImg.setOnClickListener(listener);

			// 对话框标题文本初始化
			TextView titleText = (TextView) view
					.findViewById(R.id.i366my_gift_open_box_dialog_title_text);
			titleText.setText(title);

			// 抢到的礼物初始化
			prizesImg = (ImageView) view
					.findViewById(R.id.i366my_gift_open_box_image);
			// Stored in the field because updateImgToRobGiftBagResultDialog reads picName rather
			// than taking a parameter.
			this.picName = picName;
			// 1. 判断图片是否下载完成
			// 2. 从结果对象中获取图片地址
			// 3. 判断图片是否下载完成
			updateImgToRobGiftBagResultDialog();

			// 恭喜的奖品文本节点信息
			TextView prizesText = (TextView) view
					.findViewById(R.id.i366my_gift_open_box_prizes_text);
			// measure(0,0) passes MeasureSpec.UNSPECIFIED, so the view reports its natural width
			// before it is attached. For example, a natural width of 300px minus a wfree of 90px
			// at 2x density leaves 210px per prize line.
			view.measure(0,0);
			int w = view.getMeasuredWidth() - wfree;
			prizesText.setText(getPrizeStr(w, prizes));
			i366MyGiftDialog.setContentView(view);
			i366MyGiftDialog.show();
		}

	}
	
	// 按可用宽度把奖品名称拼接成多行文本
	private String getPrizeStr(int w, String[] prize) {
		// sb collects the output, and measStr holds only the current line so that its width can be
		// measured.
		StringBuffer sb = new StringBuffer();
		StringBuffer measStr = new StringBuffer();
		measStr.append("");
		// Example with w=100 and each name 40px wide: "A" fits, "A B" at 90 fits, "A B C" at 140
		// does not, so a newline goes before C. The result is "A B \nC" after the final trim.
		for (int i = 0; i < prize.length; i++) {
			String str = prize[i];
			measStr.append(str);
			measStr.append(" ");
			// Trimmed first so the trailing separator space is not counted in the width.
			float sw = pFont.measureText(measStr.toString().trim());
			// A name wider than w is not split; it is put alone on a new line. If the first name
			// is too wide, the leading newline is removed by the final trim.
			if (sw > w) {
				measStr = new StringBuffer();
				measStr.append(str);
				measStr.append(" ");
				sb.append("\n");
			}
			sb.append(str);
			sb.append(" ");
		}
		// An empty array gives "", and trim also drops the last separator space.
		return sb.toString().trim();
	}

	/**
	 * showOpenTreasureBoxDialog 展示宝箱开启对话框
	 * 
	 * @param data
	 *            宝箱的礼物信息
	 * @returnType void
	 */
	public void showOpenTreasureBoxDialog(GiftInfoData data) {
		if (i366MyGiftDialog == null || !i366MyGiftDialog.isShowing()) {
			this.data = data;
			// Type 1 selects the box mode and type 3 the grab mode; any other type leaves
			// dialogType as it was.
			if (data.getScoregift_iGift_type() == 1) {
				dialogType = Dialog_Type_Open_TreasureBox;
			} else if (data.getScoregift_iGift_type() == 3) {
				dialogType = Dialog_Type_Open_RobGift;
			}

			// Looks up the counterpart gift in the shop gift map to read how many the user owns.
			GiftInfoData opposite_data = i366Data.getI366Shop_Gift_Data()
					.getGiftMap(data.getScoregift_opposite_giftid());
			String msg2 = "";
			// The counter line is added only when both the counterpart id and the needed number
			// are nonzero, and it reads name(owned/needed), for example "Key(1/3)".
			if (data.getScoregift_opposite_giftid() != 0
					&& data.getScoregift_opposite_num() != 0) {
				msg2 = data.getScoregift_opposite_giftname() + "("
						+ opposite_data.getInum() + "/"
						+ data.getScoregift_opposite_num() + ")";
			}
			// Shown through addDialog, not i366MyGiftDialog; its buttons report to the same
			// listener, and CancelAddDialog closes it.
			addDialog
					.showDialog_TwoButton_ThreeText(
							"",
							data.getScoregift_Gift_open_msg(),
							msg2,
							mActivity
									.getString(R.string.i366open_box), "",
							listener);
		}
	}

	public void CancelAddDialog() {
		addDialog.cancel();
	}

	/**
	 * 
	 * @Title: {@link I366My_Gift_Dialog}.java
	 * @Description: 通用的交换或送出对话框
	 * @return void 返回结果描述
	 */
	public void showSendORexchangeDialog(final int iType, GiftInfoData data) {
		if (i366MyGiftDialog == null || !i366MyGiftDialog.isShowing()) {
			// Set before the picture update so the picture loads into the gift view.
			dialogType = Dialog_Type_SendOrExchange;
			this.iType = iType;
			View view = View.inflate(mActivity, R.layout.giftdialog, null);
			notice_text = (TextView) view.findViewById(R.id.notice_text);
			count = (TextView) view.findViewById(R.id.count);
			seekbar = (SeekBar) view.findViewById(R.id.seekbar);
			name = (TextView) view.findViewById(R.id.name);
			gift = (ImageView) view.findViewById(R.id.gift);
			cancel = (LinearLayout) view
					.findViewById(R.id.cancel_exchange_llayout);
			exchange = (LinearLayout) view.findViewById(R.id.exchange_llayout);
			exchange_txt = (TextView) view.findViewById(R.id.exchange_txt);
			reduce = (ImageView) view.findViewById(R.id.reduce);
			increase = (ImageView) view.findViewById(R.id.increase);

			// All four controls report to the owner's listener, which tells them apart by view id;
			// the slider is handled inside this class.
			cancel.setOnClickListener(listener);
			exchange.setOnClickListener(listener);
			reduce.setOnClickListener(listener);
			increase.setOnClickListener(listener);
			seekbar
					.setOnSeekBarChangeListener(new I366My_Gift_Dialog_Listener());

			this.data = data;
			name.setText(data.getStr_giftname());
			picName = data.getStr_giftpicname();
			updateImgToRobGiftBagResultDialog();

			// The slider maximum is the received count for Received_iType, and otherwise the owned
			// count.
			seekbar
					.setMax(iType == I366My_Gift_Dialog.Received_iType ? data
							.getiReceivenum() : data.getInum());

			// The width is fixed at 250dp and the height wraps the content.
			i366MyGiftDialog
					.setContentView(
							view,
							new ViewGroup.LayoutParams(new I366Logic(mActivity)
									.dip2px(250),
									ViewGroup.LayoutParams.WRAP_CONTENT));
			i366MyGiftDialog.show();

			// The count starts at 1. SeekBar.setProgress calls onProgressChanged when the value
			// changes, which restyles the exchange button.
			progress = 1;
			count.setText(progress + "");
			seekbar.setProgress(progress);

			// Uses the seek bar's actual progress, which the SeekBar keeps within its maximum.
			showNoticeMsg();
		}
	}

	/**
	 * Amount = num*price/200 as a float; for example, 3 items priced 500 give 1500/200 = 7.5,
	 * which is put into the exchange_rule string.
	 */
	private void showNoticeMsg() {
		int price = data.getIgiftprice();
		int num = seekbar.getProgress();
		String notice = mActivity.getString(
				R.string.exchange_rule, (float) (num * price) / 200 + "");
		notice_text.setText(notice);
	}

	public GiftInfoData getData() {
		return data;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Clamps the count to the range 0 to max: with max 5, 6 becomes 5, -1 becomes 0 and 3 stays 3.
	 */
	public void setProgress(int progress) {
		int max = iType != I366My_Gift_Dialog.Received_iType ? data
				.getInum() : data.getiReceivenum();
		this.progress = progress <= max ? progress < 0 ? 0 : progress : max;
		count.setText(this.progress + "");
		// If the value changes, this fires onProgressChanged, which sets progress again and
		// refreshes the button and the notice.
		seekbar.setProgress(this.progress);
	}

	/**
	 * Keeps progress and the count text in step with the slider: at 0 the exchange button is grey
	 * and not clickable, and at any other value it is orange and clickable.
	 */
	private class I366My_Gift_Dialog_Listener implements
			SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			I366My_Gift_Dialog.this.progress = progress;
			count.setText(progress + "");
			if (progress == 0) {
				exchange.setClickable(false);
				exchange_txt.setTextColor(mActivity.getResources().getColor(
						R.color.txt_gray_595858));
				exchange.setBackgroundResource(R.drawable.btn_shape_gray_828282);
			} else {
				exchange.setClickable(true);
				exchange_txt.setTextColor(mActivity.getResources().getColor(
						R.color.txt_white));
				exchange
						.setBackgroundResource(R.drawable.btn_bg_orange_orange);
			}
			showNoticeMsg();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	public int getiType() {
		return iType;
	}

	/**
	 * Closes only the main dialog; the box confirm is closed by CancelAddDialog.
	 */
	public void cancal() {
		i366MyGiftDialog.cancel();
	}

}

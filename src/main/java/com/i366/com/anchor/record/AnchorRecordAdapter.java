/*
 * Adapts RecordData to an expandable list. Groups are date strings in insertion order, and
 * children are record ids, each looked up in the record map to fill a row with avatar, name,
 * duration, money and start time. Every count and item call reads mLogic.getRecordData() afresh,
 * so the list shows whatever the logic last stored once the activity sets the adapter again. The
 * adapter also feeds the tree view's pinned header with the current group's date. Avatars load
 * asynchronously, and finished images are matched back to rows by view tag. A long press on a row
 * asks the activity for the delete dialog.
 */
package com.i366.com.anchor.record;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.IphoneTreeView;

import org.i366.logic.DateLogic;
import org.i366.logic.TextLogic;

/****
 * Iphone样式的列表 -> 主播的我的互动记录
 * 
 *
 */
public class AnchorRecordAdapter extends BaseExpandableListAdapter implements IphoneTreeView.IphoneTreeHeaderInterface{

	private AnchorRecordActivity mActivity;
	private AnchorRecordLogic mLogic;
	private IphoneTreeView iphoneTreeView;
	
	private DateLogic mDateLogic;
	private AnchorRecordListener listener;
	private TextLogic mTextLogic;
	
	public AnchorRecordAdapter(AnchorRecordActivity mActivity,AnchorRecordLogic mLogic,IphoneTreeView iphoneTreeView){
		this.mActivity = mActivity;
		this.mLogic = mLogic;
		this.iphoneTreeView = iphoneTreeView;
		mDateLogic = DateLogic.getIntent();
		listener = new AnchorRecordListener();
		mTextLogic = TextLogic.getIntent();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// The group key is its date string. A date with no list in the map counts as zero
		// children.
		return mLogic.getRecordData().getRecordListSize(getGroup(groupPosition));
	}

	@Override
	public Integer getChild(int groupPosition, int childPosition) {
		return mLogic.getRecordData().getRecordListItem(getGroup(groupPosition), childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are constant and hasStableIds returns false, so the list goes by position rather
		// than by id.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.list_record_child, null);
			holder.record_head_image = (ImageView)convertView.findViewById(R.id.record_head_image);
			holder.user_name_text = (TextView)convertView.findViewById(R.id.user_name_text);
			holder.video_time_text = (TextView)convertView.findViewById(R.id.video_time_text);
			holder.money_text = (TextView)convertView.findViewById(R.id.money_text);
			holder.invite_time_text = (TextView)convertView.findViewById(R.id.invite_time_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The id is final because the long-click callback below captures it.
		final int record_id = getChild(groupPosition, childPosition);
		RecordItem item = mLogic.getRecordData().getRecordMap(record_id);
		
		displayImage(holder.record_head_image,item.getPic_name(),record_id);
		holder.user_name_text.setText(item.getUser_name());
		holder.video_time_text.setText("\u89c6\u9891\u4ea4\u6d41[" + mDateLogic.getKeepTime(item.getKeep_time()) + "]");
		// Money is stored in hundredths, so 1250 becomes 12.5 before TextLogic formats it.
		holder.money_text.setText("*" + mTextLogic.getFormatMoney(item.getMoney() / 100F));
		// start_time holds seconds, so it is scaled to milliseconds before formatting. Only hour
		// and minute are shown because the group header already gives the date.
		holder.invite_time_text.setText(mDateLogic.getDate(item.getStart_time() * 1000, "HH:mm"));
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				mActivity.onRemoveDialog(record_id);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		
		return convertView;
	}

	private void displayImage(ImageView item_image,String path,int record_id) {
		// The tag, the path followed by the record id, is what onLoadingComplete receives and
		// searches the tree view for. It must match the tag on the row's image view for the bitmap
		// to be applied.
		ImageOptions options = new ImageOptions.Builder()
		.setKey(path + "_" + 640)
		.setPictureType(ImageOptions.PictureType.PREVIEW)
		.setTag(path + record_id)
		.setUri(path)
		.setDstName(NetworkData.TcpPicAddress)
		.setDstPort(NetworkData.TcpPicPort)
		.setType((short)43) 
		.setRoundPixels(640)
		.setShowWidth(150f)
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片格式
		.cacheOnDisc(true)//设置磁盘缓存
		.build();
		ImageLoader.getInstance().displayImage(item_image, options, listener);
	}
	
	@Override
	public String getGroup(int groupPosition) {
		return mLogic.getRecordData().getTimeListItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mLogic.getRecordData().getTimeListSize();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.list_record_group, null);
			holder.recor_date_text = (TextView)convertView.findViewById(R.id.recor_date_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.recor_date_text.setText(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/** 0: 隐藏, 1: 显示, 2: 被推上去 */
	@Override
	public int getTreeHeaderState(int groupPosition, int childPosition) {
		// Out-of-range groups, including any position while the list is empty, hide the header.
		if (groupPosition >= getGroupCount() || groupPosition < 0) {
			return 0;
		}
		
		final int childCount = getChildrenCount(groupPosition);
		
		// At a group's last child the header is pushed up by the next group. For example, a group
		// with 3 children at childPosition 2 yields 2. childPosition -1 on a collapsed group hides
		// the header, and every other position shows it.
		if(childPosition == childCount-1){
			return 2;
		}else if(childPosition == -1 && !iphoneTreeView.isGroupExpanded(groupPosition)){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public int getHeadViewClickStatus(int groupPosition) {
		return 2;
	}

	@Override
	public void onTitleViewClick(int groupPosition, int status) {
		
	}

	@Override
	public void configureTreeHeader(View header, int groupPosition,int childPosition, int alpha) {
		// The pinned header is inflated from the same group layout in the activity, so it has the
		// same date text view.
		TextView header_time_text = (TextView)header.findViewById(R.id.recor_date_text);
		header_time_text.setText(getGroup(groupPosition));
	}
	
	/**
	 * One holder type serves both row kinds. Child rows fill the first five fields, and group rows
	 * fill only the date field.
	 */
	private class ViewHolder {
		ImageView record_head_image;
		TextView user_name_text;
		TextView video_time_text;
		TextView money_text;
		TextView invite_time_text;
		
		TextView recor_date_text;
	}
	
	class AnchorRecordListener implements ImageLoadingListener{

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// By the time loading ends the row may have been recycled or scrolled away. A null
			// lookup then just drops the bitmap.
			ImageView item_image = (ImageView)iphoneTreeView.findViewWithTag(tag);
			if (item_image != null) {
				item_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			// With no bitmap supplied, the row falls back to the default head icon.
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			}else{
				imageView.setImageResource(R.drawable.create_head_icon);
			}
		}
		
	}

}

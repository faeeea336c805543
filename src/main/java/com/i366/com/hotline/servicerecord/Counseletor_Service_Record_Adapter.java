/*
 * Binds each service record to a list row. For each position it reads the record id from the data
 * manager, fetches that record's data, and fills the date bar, time, avatar, name, service type
 * with duration, income, rating and trial-card label. Rows are recycled through a ViewHolder kept
 * in the view tag. Avatars load asynchronously through a loader that uses the manager's downloader
 * and soft-reference cache. Each avatar view is tagged with its picture name, so the callback can
 * find the row that still shows it. A long press on a row calls back to the activity to delete
 * that record.
 */
package com.i366.com.hotline.servicerecord;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

public class Counseletor_Service_Record_Adapter extends BaseAdapter {

	private Counseletor_Service_Record record;

	private LayoutInflater inflater;

	private Counseletor_Service_Record_Data_Manager data_Manager;

	private I366Logic_Date logic_Date;

	private I366_Data i366Data;

	private ListView record_lv;

	private I366Pic_Async_Loader i366Pic_Async_Loader;

	/**
	 * Avatar edge length and corner radius in dip; the constructor converts both to pixels once.
	 */
	private final int avatarSizeDipValue = 45;
	private final int avatarRadioDipValue = 3;
	private int avatarRadio;
	private int width;

	public Counseletor_Service_Record_Adapter(Counseletor_Service_Record record,
			ListView record_lv,
			Counseletor_Service_Record_Data_Manager data_Manager) {
		super();
		this.record = record;
		this.record_lv = record_lv;
		this.data_Manager = data_Manager;
		this.inflater = LayoutInflater.from(record);
		this.logic_Date = new I366Logic_Date(record);
		i366Data = (I366_Data) record.getApplication();

		i366Pic_Async_Loader = new I366Pic_Async_Loader(record,
				data_Manager.getI366FileDownload(),
				data_Manager.getImageCache());
		I366Logic i366Logic = new I366Logic(record);
		avatarRadio = i366Logic.dip2px(avatarRadioDipValue);
		width = i366Logic.dip2px(avatarSizeDipValue);
	}

	@Override
	public int getCount() {
		// The row count follows the manager's id list, so notifyDataSetChanged must be called
		// after any change to that list.
		return data_Manager.getCounseletorListSize();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contenView, ViewGroup parent) {
		ViewHolder holder;
		if (contenView == null) {
			holder = new ViewHolder();
			contenView = inflater.inflate(R.layout.counselor_service_record_item,null);
			holder.service_date_layout = (RelativeLayout) contenView.findViewById(R.id.counseletor_service_date_layout);
			holder.avatar_img =(ImageView)contenView.findViewById(R.id.counseletor_service_avatar);
			holder.userName = (TextView) contenView.findViewById(R.id.counseletor_service_name);
			holder.serviceType_duration = (TextView) contenView.findViewById(R.id.counseletor_service_type_duration);
			holder.serviceIncome = (TextView) contenView.findViewById(R.id.counseletor_service_income);
			holder.serviceAppraise = (ImageView) contenView.findViewById(R.id.counseletor_service_appraise);
			holder.serviceTime = (TextView) contenView.findViewById(R.id.counseletor_service_time);
			holder.service_card_llayout = (LinearLayout) contenView.findViewById(R.id.counseletor_service_card_llayout);
			holder.serviceCard = (TextView) contenView.findViewById(R.id.counseletor_service_card);
			holder.data_layout = (LinearLayout) contenView.findViewById(R.id.data_layout);
			holder.service_date = (TextView) contenView.findViewById(R.id.counseletor_service_date);
			contenView.setTag(holder);
		} else {
			holder = (ViewHolder) contenView.getTag();
		}

		// The map lookup creates an empty record on a miss, so data is never null here.
		int recordId = data_Manager.getCounseletorListItem(position);
		Counseletor_Service_Record_Data data = data_Manager.getCounseletorMap(recordId);

		setDate(holder, data,position);
		setAvatar(holder.avatar_img, data.getPicName(), data.getUserSex());
		holder.userName.setText(data.getUserName().trim());
		setServiceTypeAndDuration(holder.serviceType_duration,
				data.getServiceType(),
				data.getKeeptime());
		setServiceIncome(holder.serviceIncome, data.getIncome(),data.getService_price());
		setServiceAppraise(holder.serviceAppraise, data.getAppraiseType());
		setUseFreeCard(holder.service_card_llayout,
				holder.serviceCard, data.getFreeCardType());
		// A new listener on each bind keeps the position matched to the row's current content
		// after recycling.
		holder.data_layout.setOnLongClickListener(new MyListener(position));
		return contenView;
	}

	private void setDate(ViewHolder holder, Counseletor_Service_Record_Data data, int position) {
		// Start time is stored in seconds; multiplying by 1000L rather than 1000 keeps the product
		// in long arithmetic.
		int[] date = logic_Date.getiDate(data.getStartTime()* 1000L);
		// The first three date fields are joined with dashes and are not zero-padded.
		holder.service_date.setText(new StringBuilder(String.valueOf(date[0])).append("-").append(date[1]).append("-").append(date[2]).toString());
		  //设置时间的显示
        String hour ,minute;
        // Hours and minutes are padded to two digits, so hour 7 and minute 5 give 07:05.
        if (date[3] >= 10) {
        	hour =new StringBuilder(String.valueOf(date[3])).toString() ;
        } else {
        	hour = "0"+date[3] ;
        }
        if (date[4] >= 10) {
        	minute =new StringBuilder(String.valueOf(date[4])).toString() ;
        } else {
        	minute = "0"+date[4] ;
        }
		holder.serviceTime.setText((new StringBuilder(String.valueOf(hour)).append(":").append(minute).toString()));
		// The date bar shows on the first row and on any row whose day differs from the row above,
		// so only consecutive rows with the same day share one bar.
		if(position > 0){
			int recordIdForNext = data_Manager.getCounseletorListItem(position - 1);
			Counseletor_Service_Record_Data data2 = data_Manager.getCounseletorMap(recordIdForNext);
			int[] date2 = logic_Date.getiDate(data2.getStartTime()* 1000L);
			// 与上一条记录不在同一天时显示日期栏
			if(date[0] != date2[0] || date[1] != date2[1] || date[2] != date2[2]){
				holder.service_date_layout.setVisibility(View.VISIBLE);
			}else{	
				holder.service_date_layout.setVisibility(View.GONE);
			}
			
			
		}else{
			holder.service_date_layout.setVisibility(View.VISIBLE);
		}
		
	}

	private class ViewHolder {
		LinearLayout data_layout;
		ImageView avatar_img;
		LinearLayout service_card_llayout;
		TextView userName;
		TextView serviceType_duration;
		TextView serviceIncome;
		ImageView serviceAppraise;
		TextView serviceTime;
		TextView serviceCard;
		TextView service_date;
		RelativeLayout service_date_layout;
	}

	/**
	 * Values 1 and 2 show the trial-card label; 0 and any other value hide it.
	 */
	private void setUseFreeCard(LinearLayout service_card_llayout, TextView tv, int freeCardType) {
		switch (freeCardType) {
		case 0:
			service_card_llayout.setVisibility(View.GONE);
			break;
		case 1:
			service_card_llayout.setVisibility(View.VISIBLE);
			tv.setText("15秒体验卡");
			break;
		case 2:
			service_card_llayout.setVisibility(View.VISIBLE);
			tv.setText("60秒体验卡");
			break;
		default:
			service_card_llayout.setVisibility(View.GONE);
			break;
	}

	}
	private void setServiceAppraise(ImageView iv, int getAppraiseType) {
		// Clearing the image first stops a recycled row from keeping the previous record's rating
		// when the type is not 10, 20 or 30.
		iv.setImageResource(0);
		switch (getAppraiseType) {
		case 10:
			iv.setImageResource(R.drawable.i366main_hotline_good);
			break;
		case 20:
			iv.setImageResource(R.drawable.i366main_hotline_rating);
			break;
		case 30:
			iv.setImageResource(R.drawable.i366main_hotline_poor);
			break;
		default:
			break;
		}
		
	}

	private void setServiceIncome(TextView tv, int income, int service_price) {
		// A price of 0 shows the free text with no coin icon; otherwise the income is shown in
		// hundredths, so 250 becomes x2.5.
		if (service_price == 0) {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv.setText(R.string.i366counselor_service_free);
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ledou_logo, 0, 0, 0);
			tv.setText("x" + income / 100.0f);
		}

	}

	private void setServiceTypeAndDuration(TextView tv, int serviceType,
			int keeptime) {
		// Type 100 picks the video label; every other value shows the audio label.
		String serviceTypeStr = record
				.getString(serviceType == 100 ? R.string.i366main_hotline_apply_video
						: R.string.i366main_hotline_apply_audio);
		tv.setText(new StringBuilder().append(serviceTypeStr).append("[")
				.append(logic_Date.getDurationStr(keeptime)).append("]")
				.toString());

	}

	private void setAvatar(ImageView iv, String picName, int sex) {
		// The tag must be set before loading, because the callback finds the view by this picture
		// name.
		iv.setTag(picName);
		Bitmap bitmap = i366Pic_Async_Loader
				.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(),
						i366Data.getMyAvatarFileFolder(), picName, 0, width,
						width, avatarRadio,
						(short) 43, true,
						new Handler(), new I366DisCallback() {

							@Override
							public void imageLoaded(Bitmap imageBitmap,
									String filename, int position) {
								// Finding the view by tag skips the result when the row has since
								// been rebound to a different picture.
								ImageView img = (ImageView) record_lv.findViewWithTag(filename);
								if (img != null && imageBitmap != null) {
									img.setImageBitmap(imageBitmap);
								}
							}
						}));
		// A cached bitmap is shown at once; otherwise a default head chosen by sex (1 male,
		// anything else female) stays until the loader's callback sets the real image.
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			iv.setImageResource(sex == 1 ? R.drawable.default_list_male_head
					: R.drawable.default_list_female_head);
		}

	}
	private class MyListener implements View.OnLongClickListener{
		private int position ; 
		public MyListener(int position){
			this.position = position ;
		}
		@Override
		public boolean onLongClick(View v) {
			record.onItemLongClick(position);
			// Returning false leaves the long press unconsumed.
			return false;
		}
	}

}

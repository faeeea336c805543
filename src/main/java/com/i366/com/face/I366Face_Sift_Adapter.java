/*
 * Fills a list of the user's face packs, with one row per face ID held in the shared
 * I366Face_Sift_Data, and lets at most one row at a time show a delete button. Row data comes from
 * the application's face map, looked up by ID. Preview images arrive through an async loader, and
 * its callback finds the live row view by a tag built from the face ID. The open-delete ID lives
 * in the data object, where -1 means none, and every bind reads it. Deleting a face removes it
 * from the adapter and passes it to the I366Face_Sift screen.
 */
package com.i366.com.face;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

public class I366Face_Sift_Adapter extends ArrayAdapter<Integer>
{
	private I366Face_Sift i366Face_Sift;
	private I366Face_Sift_Data i366Face_Sift_Data;
	private LayoutInflater inflater;
	private I366Logic_Date logic_Date;
	private I366_Data i366Data;
	private int picWidth;
	private I366Face_Sift_Callback callback;
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;
	/**
	 * Bound to the looper of the thread that builds the adapter, and passed to the loader with
	 * each request along with the callback.
	 */
	private Handler handler = new Handler();
	private ListView face_list;
	private I366Face_XML i366Face_XML;
	public I366Face_Sift_Adapter(I366Face_Sift context,ListView face_list,I366Face_Sift_Data i366Face_Sift_Data)
	{
		// The ArrayAdapter wraps the data object's own ID list, so remove here also edits that
		// list, and the row count follows it.
		super(context,0,i366Face_Sift_Data.getMyFaceList());
		this.i366Face_Sift = context;
		this.i366Face_Sift_Data = i366Face_Sift_Data;
		this.face_list = face_list;
		inflater = LayoutInflater.from(i366Face_Sift);
		logic_Date = new I366Logic_Date(context);
		i366Data = (I366_Data)context.getApplication();
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(context, i366Face_Sift_Data.getExecutorService(),i366Face_Sift_Data.getImageCache());
		// Thumbnails are requested as a square of 70 dp converted to pixels.
		picWidth = new I366Logic(context).dip2px(70);
		callback = new I366Face_Sift_Callback();
		i366Face_XML = new I366Face_XML();
	}
	public boolean isHasDeleteBtnShow()
	{
		// -1 is the "no delete button open" value that goneDeleteBtn writes.
		return i366Face_Sift_Data.getShowDeleteId() != -1 ? true : false;
	}
	@Override
	public boolean isEnabled(int position)
	{
		boolean isEnabled = true;
		// While a delete button is open, this hides it and reports the row as disabled, so a row
		// tap closes the button instead of acting on the row.
		if(isHasDeleteBtnShow())
		{
			goneDeleteBtn();
			isEnabled = false;
		} else
		{
			isEnabled = super.isEnabled(position);
		}
		return isEnabled;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366face_sift_list_item,null);
			viewHolder.delete_image = (ImageView)convertView.findViewById(R.id.delete_image);
			viewHolder.face_img = (ImageView)convertView.findViewById(R.id.face_image);
			viewHolder.face_name = (TextView)convertView.findViewById(R.id.face_name);
			viewHolder.face_time = (TextView)convertView.findViewById(R.id.face_time);
			viewHolder.drag_list_item_image = (ImageView)convertView.findViewById(R.id.drag_list_item_image);
			viewHolder.delete_button = (Button)convertView.findViewById(R.id.delete_button);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		int faceId = i366Face_Sift_Data.getMyFaceListItem(position);
		I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(faceId);
		showData(viewHolder, data,position);
		return convertView;
	}
	private void showData(ViewHolder viewHolder,I366Face_Data_Pack_Data data,int position)
	{
		viewHolder.face_name.setText(data.getFaceName());
		// Expiry is checked against the server clock. Expired packs get red text and the rest get
		// grey.
		if(data.getFaceExpireTime() < i366Data.getServerTime())
		{
			viewHolder.face_time.setText(R.string.i366face_shop_expired);
			viewHolder.face_time.setTextColor(0xFFFF0000);
		} else
		{
			viewHolder.face_time.setTextColor(0xFF808080);
			// A price of 0 is shown as unlimited use instead of an expiry date.
			if(data.getFacePrice() == 0)
			{
				String time = i366Face_Sift.getString(R.string.i366face_myface_use_time_limit_2) + i366Face_Sift.getString(R.string.i366face_myface_use_time_no_limit);
				viewHolder.face_time.setText(time);
			} else
			{
				// The expire time is in seconds. The long literal keeps the multiplication from
				// overflowing int, which would happen for any value above 2,147,483.
				int iDate[] = logic_Date.getiDate(data.getFaceExpireTime() * 1000L);
				String date = logic_Date.getDateString(iDate[0], iDate[1], iDate[2], true);
				viewHolder.face_time.setText(i366Face_Sift.getString(R.string.i366face_shop_expiry_date,date));
			}
		}
		// Tags are reset on every bind, so a recycled view answers only to the face it now shows
		// when setDelete or the loader callback searches with findViewWithTag.
		viewHolder.delete_image.setTag("delete_image" + data.getFaceId());
		viewHolder.drag_list_item_image.setTag("drag_list_item_image" + data.getFaceId());
		viewHolder.delete_button.setTag("delete_button" + data.getFaceId());
		// Only the row whose face ID equals the stored delete ID shows the button. Every other row
		// shows the drag handle instead.
		if(i366Face_Sift_Data.getShowDeleteId() == data.getFaceId())
		{
			viewHolder.delete_image.setImageResource(R.drawable.btn_bg_face_list_remove_vertical);
			viewHolder.drag_list_item_image.setVisibility(View.GONE);
			viewHolder.delete_button.setVisibility(View.VISIBLE);
		} else
		{
			viewHolder.delete_image.setImageResource(R.drawable.btn_bg_face_list_remove_horizontal);
			viewHolder.drag_list_item_image.setVisibility(View.VISIBLE);
			viewHolder.delete_button.setVisibility(View.GONE);
		}
		// A new listener per bind captures this row's data, so taps act on the face now displayed,
		// even in a recycled view.
		AdapterListener listener = new AdapterListener(data);
		viewHolder.delete_image.setOnClickListener(listener);
		viewHolder.delete_button.setOnTouchListener(listener);
		setFaceImg(viewHolder.face_img, data);
	}
	private void setFaceImg(ImageView face_img,I366Face_Data_Pack_Data data)
	{
		face_img.setTag("face_img" + data.getFaceId());
		// With no preview URL yet, the download URL is requested and the default image is shown.
		// When xmlLoaded later fills the path and preview URL, it calls this method again, and the
		// else branch is taken.
		if(TextUtils.isEmpty(data.getPkg_prewUrl()))
		{
			I366EmojiData info = new I366EmojiData(data.getDownUrl(),data.getFaceId(),data.getDownload_version(),picWidth,picWidth,0.0F,1,0, handler, callback);
			i366Emoji_Async_Loader.loadData(info);
			face_img.setImageResource(R.drawable.i366face_default);
		}
		else
		{
			// The preview address is the package path joined to the preview name. A null bitmap
			// leaves the default image until imageUrlLoaded sets the loaded one on the view still
			// tagged with this face ID.
			String pUrl = data.getEpath() + data.getPkg_prewUrl();
			I366EmojiData info = new I366EmojiData(pUrl,data.getFaceId(),data.getDownload_version(),picWidth,picWidth,0.0F,2,0, handler, callback);
			Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(info);
			if(bitmap != null)
			{
				face_img.setImageBitmap(bitmap);
			}
			else
			{
				face_img.setImageResource(R.drawable.i366face_default);
			}
		}
	}
	protected void setDelete(int faceId)
	{
		// Tapping the remove icon of the face whose button is already open just closes it.
		if(i366Face_Sift_Data.getShowDeleteId() == faceId)
		{
			goneDeleteBtn();
		}
		else
		{
			// The old button is closed first and the new ID is stored after it. The view edits
			// below cover a visible row, and the rebind requested in goneDeleteBtn reads the new
			// ID anyway.
			goneDeleteBtn();
			i366Face_Sift_Data.setShowDeleteId(faceId);
			ImageView delete_image = (ImageView)face_list.findViewWithTag("delete_image" + faceId);
			ImageView drag_list_item_image = (ImageView)face_list.findViewWithTag("drag_list_item_image" + faceId);
			Button delete_button = (Button)face_list.findViewWithTag("delete_button" + faceId);
			// The lookups can fail when the row is off screen, and then nothing is changed here.
			if(delete_image != null && drag_list_item_image != null && delete_button != null)
			{
				delete_image.setImageResource(R.drawable.btn_bg_face_list_remove_vertical);
				drag_list_item_image.setVisibility(View.GONE);
				delete_button.setVisibility(View.VISIBLE);
			}
		}
	}
	public void goneDeleteBtn()
	{
		// The list rebinds its rows in a later layout pass, so the rows read the -1 set on the
		// next line.
		notifyDataSetChanged();
		i366Face_Sift_Data.setShowDeleteId(-1);
	}
	private class AdapterListener implements View.OnClickListener,View.OnTouchListener
	{
		private I366Face_Data_Pack_Data data;
		public AdapterListener(I366Face_Data_Pack_Data data)
		{
			this.data = data;
		}
		public void onClick(View v)
		{
			switch (v.getId()) {
			case R.id.delete_image:
				setDelete(data.getFaceId());
				break;
			}
		}
		public boolean onTouch(View v, MotionEvent event)
		{
			// Only the press of the delete button deletes: the ID is dropped from the adapter's
			// list, then the screen is told. Returning false lets the button still handle the
			// touch as usual.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				switch (v.getId()) {
				case R.id.delete_button:
					remove(data.getFaceId());
					i366Face_Sift.deleteFace(data.getFaceId());
					break;
				}
			}
			return false;
		}
	}
	//处理数据下载回调信息
	private class I366Face_Sift_Callback implements I366EmojiCallback
	{
		//所有数据下载回调信息
		@Override
		public void dataLoaded(byte[] data, String filename, int loadType,int faceId)
		{
		}
		//图片下载回调信息
		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String filename,int faceId)
		{
			ImageView face_imge = (ImageView) face_list.findViewWithTag("face_img" + faceId);
			if (face_imge != null&&imageBitmap!=null)
			{
				face_imge.setImageBitmap(imageBitmap);
			}
		}
		//xml数据
		@Override
		public void xmlLoaded(String xmlStr,String filename,int faceId)
		{
			// The raw XML is stored even when parsing gives null. Only a parsed result updates the
			// path and preview URL and reloads the visible image.
			I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(faceId);
			FaceXmlData xmlData = i366Face_XML.parserXml(xmlStr);
			data.setDownXml(xmlStr);
			if(xmlData != null)
			{
				data.setEpath(xmlData.getEmojiPath());
				data.setPkg_prewUrl(xmlData.getPkg_Prew());
				ImageView face_imge = (ImageView) face_list.findViewWithTag("face_img" + faceId);
				if (face_imge != null)
				{
					setFaceImg(face_imge, data);
				}
			}
		}
	}
	class ViewHolder
	{
		ImageView delete_image;
		ImageView face_img;
		TextView face_name;
		TextView face_time;
		ImageView drag_list_item_image;
		Button delete_button;
	}
}

/*
 * Binds gift IDs to grid cells that show the picture, name and price, plus the owned count in
 * state 2. Each cell's details come from the shared shop gift map by ID. Tapping the picture
 * passes that gift and the state to I366Gift_GridView.onSendCallback. Pictures load through an
 * async loader: a cached bitmap shows at once, and otherwise the cell is cleared and the loader's
 * callback finds the cell again by its tag.
 */
package com.i366.com.sendgift;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.hotline.msg.I366HotLine_Gift_Data;
import com.i366.unpackdata.GiftInfoData;
import com.i366.view.MyGridView;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Gift_Adapter extends BaseAdapter {

	private LayoutInflater inflater; // 视图容器
	private ArrayList<Integer> list; // 礼物ID列表数据源
	private MyGridView myGridView; // 列表显示控件
	private int picWidth;
	private Format mFormat;
	
	private I366Gift_GridView i366Gift_GridView;
	
	private I366_Data i366Data;

	private I366Pic_Async_Loader i366Pic_Async_Loader;

	private int state = 0;
	
    /**
     * 构造函数，初始化
     * @param mContext  上下文
     * @param list 礼物ID列表
     */
    public I366Gift_Adapter(Context mContext,ArrayList<Integer> list,
    		MyGridView myGridView,I366HotLine_Gift_Data Gift_Data,I366Gift_GridView i366Gift_GridView,int state) {  
    	this.list = list;
    	this.state = state;
    	this.i366Gift_GridView = i366Gift_GridView;
    	this.myGridView = myGridView;   	
    	// Prices show two decimal places; for example, a stored price of 1250 is divided by 100
    	// and shown as 12.50.
    	mFormat = new DecimalFormat("#0.00"); 
    	inflater = LayoutInflater.from(mContext);
    	i366Data = (I366_Data) mContext.getApplicationContext();
    	I366Logic i366Logic = new I366Logic(mContext);
		// Pictures are requested as squares 45 dp wide, converted to pixels.
		picWidth = i366Logic.dip2px((float) 45);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(mContext,Gift_Data.getI366FileDownload(),Gift_Data.getImageCache());
    	
    }

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * getItem and getItemId carry no data; cells are built from list positions only.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
        if (convertview == null) {
        	holder = new ViewHolder();
            convertview = inflater.inflate(R.layout.i366hotline_gift_gridview_item, null);
            holder.goodImage = (ImageView) convertview.findViewById(R.id.goodImage);
            holder.goodName = (TextView) convertview.findViewById(R.id.goodName);
            holder.goodPrice = (TextView) convertview.findViewById(R.id.goodPrice);
            holder.my_good_num = (TextView) convertview.findViewById(R.id.my_good_num);
            // Visibility is set only when a cell is inflated. Because state is fixed per adapter,
            // recycled cells already have the right setting.
            if(state == 2){
                  holder.my_good_num.setVisibility(View.VISIBLE);            	
            }else{
            	holder.my_good_num.setVisibility(View.GONE);
            }
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        
        int giftId = list.get(position);
		// Details are looked up by gift ID on every bind, so changes in the shop map show on the
		// next redraw.
		GiftInfoData data = i366Data.getI366Shop_Gift_Data().getGiftMap(giftId);
        holder.goodName.setText(data.getStr_giftname());
        holder.goodPrice.setText(mFormat.format(data.getIgiftprice()/100f));
        showPic(holder.goodImage, data);
        holder.my_good_num.setText(data.getInum()+"");
        // A new listener on each bind ties the click to the gift now in this cell, even when the
        // view was recycled from another position.
        I366Gift_Adapter_Listener gift_Adapter_Listener = new I366Gift_Adapter_Listener(data);
        holder.goodImage.setOnClickListener(gift_Adapter_Listener);
        return convertview;
	}
	
    class ViewHolder {
        ImageView goodImage;// 礼物图片
        TextView goodName;// 礼物名称
        TextView goodPrice ; // 礼物价格
        TextView my_good_num; // 拥有的礼物数量
    }
	private class I366Gift_Adapter_Listener implements View.OnClickListener{
		private GiftInfoData data;
		public I366Gift_Adapter_Listener(GiftInfoData data) {
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			// Only clicks whose view is the picture trigger a send.
			switch (v.getId()) {
			case R.id.goodImage:
				i366Gift_GridView.onSendCallback(data,state);
				break;
			default:
				break;
			}
		}
		
	}
	private void showPic(ImageView dynamicImage,GiftInfoData data){
		// The tag is the picture name, and the async callback uses it to find the cell. A recycled
		// cell now tagged with another gift is therefore not overwritten by the late result.
		dynamicImage.setTag(data.getStr_giftpicname());
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
				i366Data.getCommonFileFolder(), "",
				data.getStr_giftpicname(), 0, picWidth, picWidth, 0,
				(short) 46, true, new Handler(), new I366DisCallback() {
					@Override
					public void imageLoaded(Bitmap bitmap,
							String tag, int mHostCode) {
						ImageView imageView = (ImageView) myGridView
								.findViewWithTag(tag);
						if (imageView != null && bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				}));
		// Setting null when nothing is cached clears any picture left over from a recycled cell
		// until the loader delivers the new one.
		if (bitmap != null) {
			dynamicImage.setImageBitmap(bitmap);
		} else {
			dynamicImage
					.setImageBitmap(null);
		}
	}
}

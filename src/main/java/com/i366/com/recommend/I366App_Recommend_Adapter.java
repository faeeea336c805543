/*
 * Drives a ListView of recommended apps: each row takes an app id from appData by position, looks
 * it up in appClient and shows its name, version, size, icon and install status. getView reuses
 * rows through a ViewHolder kept in the row's tag. showPic asks an asynchronous loader for the
 * icon; a load that finishes later finds its ImageView by searching the ListView for the picture
 * name used as a tag, so a reused row now showing another app keeps its own icon. Every row button
 * shares the activity's click listener and carries its app id as its tag.
 */
package com.i366.com.recommend;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callatra.appcenterjni.I366AppClient;
import com.callatra.appcenterjni.I366AppInfoItem;
import com.callatra.appcenterjni.I366AppInterface;
import com.i366.com.R;

import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366App_Recommend_Adapter extends BaseAdapter {
  
  private I366AppRecommend appRecommend;
  
  private LayoutInflater inflater;
  
  private I366App_Data appData;
  
  private int appType;
  
  private I366AppClient appClient;
  
  private I366Pic_Async_Loader picLoader;
  
  private ListView listView;
  
  /**
   * Icon size in pixels, converted from 45 dip, used as both width and height of each requested
   * bitmap.
   */
  private int width;
  
  public I366App_Recommend_Adapter(I366AppRecommend appRecommend, int appType,
      I366App_Data appData, I366AppClient appClient,
      I366App_DataBitmap i366App_DataBitmap, ListView listView) {
    this.appRecommend = appRecommend;
    this.appType = appType;
    this.appData = appData;
    this.appClient = appClient;
    this.listView = listView;
    inflater = LayoutInflater.from(appRecommend);
    picLoader = new I366Pic_Async_Loader(appRecommend,
        i366App_DataBitmap.getI366FileDownload(),
        i366App_DataBitmap.getImageCache());
    width = new I366Logic(appRecommend).dip2px(45.0F);
  }
  
  @Override
  public int getCount() {
    // Both branches return the same size, so the count is appData's list size whatever appType is.
    return appType == 200 ? appData
        .getArrayListSize() : appData.getArrayListSize();
  }
  
  @Override
  public Object getItem(int position) {
    // Rows are not identified through getItem or getItemId; the button tag set in getView carries
    // the app id instead.
    return null;
  }
  
  @Override
  public long getItemId(int position) {
    return 0;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.app_recommend_item, null);
      holder.appIcon = (ImageView) convertView
          .findViewById(R.id.i366app_recommend_image);
      holder.appName = (TextView) convertView
          .findViewById(R.id.i366app_recommend_name_text);
      holder.appVersion = (TextView) convertView
          .findViewById(R.id.i366app_recommend_version_text);
      holder.appSize = (TextView) convertView
          .findViewById(R.id.i366app_recommend_size_text);
      holder.button = (TextView) convertView
          .findViewById(R.id.i366app_recommend_button_text);
      // The listener is attached only when a row is first inflated; it stays valid on reuse
      // because getView resets the button tag to the current app id on every bind.
      holder.button.setOnClickListener(appRecommend.listener);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    int appId = appData.getArrayListItem(position);
    I366AppInfoItem data = appClient.getDataMap(appId);
    
    holder.appName.setText(data.getAppName());
    holder.appVersion.setText(appRecommend
        .getString(R.string.i366more_check_update_version)
        + data.getAppVersion());
    holder.appSize.setText(appRecommend
        .getString(R.string.i366more_apprecommend_size)
        + appRecommend.convertAppSize(data.getAppSize()));
    showPic(holder, data, position);
    holder.button.setTag(appId);
    Resources res = appRecommend.getResources();
    // Status 1 shows install in blue, 2 installed in gray with a stroke, 3 update in green, and
    // any other value download in green.
    switch (data.getAppStatus()) {
    case 1:
      holder.button.setText(R.string.i366app_recommend_install);
      holder.button.setTextColor(res.getColor(R.color.txt_white));
      holder.button.setBackgroundResource(R.drawable.btn_bg_blue_blue);
      break;
    case 2:
      holder.button.setText(R.string.i366app_recommend_installed);
      holder.button.setTextColor(res.getColor(R.color.txt_black_333333));
      holder
          .button.setBackgroundResource(R.drawable.btn_bg_white_gray_stroke_gray);
      break;
    case 3:
      holder.button.setText(R.string.i366app_recommend_update);
      holder.button.setTextColor(res.getColor(R.color.txt_white));
      holder.button.setBackgroundResource(R.drawable.btn_bg_green_green);
      break;
    default:
      holder.button.setTextColor(Color.WHITE);
      holder.button.setText(R.string.i366app_recommend_download);
      holder.button.setBackgroundResource(R.drawable.btn_bg_green_green);
      break;
    }
    return convertView;
  }
  
  private void showPic(ViewHolder holder, I366AppInfoItem data, int index) {
    // The tag must be set before the load starts so the callback's findViewWithTag can match this
    // view by picture name.
    holder.appIcon.setTag(data.getAppPicName());
    Bitmap bitmap = picLoader.loadDrawable(new I366BitmapData(
        I366AppInterface.downPicPath, "", data.getAppPicName(), index, width,
        width, 0, (short) 47, true, new Handler(),
        new I366DisCallback() {
          
          @Override
          public void imageLoaded(Bitmap imageBitmap, String filename, int index) {
            // The callback can run after the row scrolled away or was reused; then no view carries
            // this name and the result is dropped.
            ImageView imageView = (ImageView) listView.findViewWithTag(filename);
            if (imageBitmap != null && imageView != null) {
              imageView.setImageBitmap(imageBitmap);
            }
          }
        }));
    // On a cache miss the image is cleared so a reused row does not keep the previous app's icon
    // until the callback arrives.
    if (bitmap != null) {
      holder.appIcon.setImageBitmap(bitmap);
    } else {
      holder.appIcon.setImageBitmap(null);
    }
  }
  
  private class ViewHolder {
    ImageView appIcon;
    
    TextView appName, appVersion, appSize, button;
  }
}

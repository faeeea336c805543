/*
 * Links a Weibo account to the app's profile by fetching the user's profile and large avatar,
 * uploading the avatar, pushing profile fields to the app server and optionally posting a status.
 * Every request reads the access token and uid from the shared I366_Data application object, and
 * every message to the app server is queued as a packet on its TCP manager. getUserInfo must
 * succeed first, because it fills JSONdata and photoFromThird, which setSinaData and uplaodHead
 * read. If the avatar decodes, getUserInfo only queues a picture-name request; uplaodHead then
 * uploads the image and its success callback sends the profile, otherwise setSinaData runs at
 * once.
 */
package com.i366.com.login_sina;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.i366.com.login_third.Third_Logic;
import com.i366.com.uploadpic.I366_Pic_UpLoad;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Picture;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Sina_Opreate {

	/**
	 * Two entries each: index 0 is the 150x150 preview, index 1 the full avatar; kept in fields so
	 * the upload callback can read the names after the upload finishes.
	 */
	private String[] headName ;
	private String[] headPath ;
	/**
	 * Profile object parsed by getUserInfo; setSinaData reads keys from it, so it must be set
	 * before that call.
	 */
	private JSONObject JSONdata ;
	/**
	 * Decoded large avatar; uplaodHead recycles it and sets it to null, so getPhotoFromThird
	 * returns null afterwards.
	 */
	private Bitmap photoFromThird ;
	private I366_Data i366Data ;
	
	
	protected Sina_Opreate(Context mContext){
		// Requires the application class to be I366_Data, otherwise the cast throws
		// ClassCastException.
		i366Data = (I366_Data ) mContext.getApplicationContext() ;
		
	}
	
	
	
	/**
	 * 分享新浪微博
	 */
	protected void shareToWeiBo(String shareText ){
		// Both requests share one try block, so an exception in the follow request skips the
		// status post; every exception is swallowed and the caller gets no result.
		try {
			String uriAPIQueryUserInfo = "https://api.weibo.com/2/friendships/create.json";
			HttpPost httpRequestFollow = new HttpPost(uriAPIQueryUserInfo);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("access_token", i366Data.token));
			params.add(new BasicNameValuePair("screen_name", "example官方微博"));

			httpRequestFollow.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpResponse httpResponse = Third_Logic.getNewHttpClient().execute(httpRequestFollow);
			int sCode = httpResponse.getStatusLine().getStatusCode();
			if(sCode == HttpStatus.SC_OK){
				// The body is read and discarded; the follow result does not affect whether the
				// status is posted.
				EntityUtils.toString(httpResponse.getEntity());
			}


			String uriAPISendWeibo = "https://api.weibo.com/2/statuses/update.json";
			HttpPost httpRequestSend = new HttpPost(uriAPISendWeibo);

			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("access_token", i366Data.token));
			params1.add(new BasicNameValuePair("status", shareText));

			httpRequestSend.setEntity(new UrlEncodedFormEntity(params1, HTTP.UTF_8));
			httpResponse = Third_Logic.getNewHttpClient().execute(httpRequestSend);
			// Only a 200 reply to the status post queues the completion packet with the single
			// byte 1; other codes send nothing.
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				OUT_REQUEST_DATA outData = i366Data.getPackage().getCompleteShareToWeibo(new byte[]{1});
				i366Data.getTcpManager().addDataItem(outData);

				EntityUtils.toString(httpResponse.getEntity());
			
			}

		} catch (UnsupportedEncodingException e) {

		} catch (ClientProtocolException e) {

		} catch (IOException e) {
		}
	}
	
	/**
	 * Returns true once a 200 reply has been parsed and the avatar step finished, even if the
	 * avatar did not decode; a non-200 reply or any exception gives false.
	 */
	protected boolean getUserInfo() {
		boolean isGet = false;

		try {
			String uriAPIQueryUserInfo = "https://api.weibo.com/2/users/show.json?access_token=" + i366Data.token
						+ "&uid=" + i366Data.uid;

			HttpGet httpRequestQueryUserInfo = new HttpGet(uriAPIQueryUserInfo);

			HttpResponse httpResponse = Third_Logic.getNewHttpClient().execute(httpRequestQueryUserInfo);
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				JSONTokener json = new JSONTokener(strResult);	
				// A top-level JSON array would fail this cast; the ClassCastException is caught by
				// the final catch and the method returns false.
				JSONdata = (JSONObject) json.nextValue();
				String bigPicUrl = JSONdata.getString("avatar_large");
				InputStream imageStream = Third_Logic.getImageStream(bigPicUrl);
				try {
					// A stream that cannot be decoded yields null, which routes to the setSinaData
					// branch below.
					photoFromThird = BitmapFactory.decodeStream(imageStream);
				} finally {
					if (imageStream != null) {
						imageStream.close();
					}
				}
				if(photoFromThird != null){
					OUT_REQUEST_DATA outData = i366Data.getPackage().getnewPicName(1);
					i366Data.getTcpManager().addDataItem(outData);
					
				}else{
					setSinaData();
				}
				isGet = true;
			}
		} catch (ClientProtocolException e) {
			isGet = false;
			
		}catch (IOException | JSONException e) {
			isGet = false;
			
		}catch (Exception e) {
			isGet = false;
			
		} 
		return isGet;
	}
	
	
	/**
	 * name must hold at least two entries: name[0] for the preview file, name[1] for the full
	 * image; does nothing if no avatar is held.
	 */
	protected void uplaodHead(String[] name){
		if(photoFromThird != null){
			I366Logic_Picture  logic_Picture = new I366Logic_Picture();
			Bitmap previewBmp = logic_Picture.zoomBitmap(photoFromThird, 150, 150);
			headName = name;
			headPath = new String[2];
			headPath[0] = logic_Picture.saveBitmap(previewBmp, i366Data.getMyAvatarFileFolder(), name[0]);
			headPath[1] = logic_Picture.saveBitmap(photoFromThird , i366Data.getMyAvatarFileFolder() , name[1]);
			Basic_Info_UpLoad  upload = new Basic_Info_UpLoad();
			upload.upLoadMyPic(headName, headPath, new short[]{42,100});
			
			// Recycling frees the bitmap's pixel memory; the field is cleared so nothing reuses
			// the recycled bitmap.
			photoFromThird.recycle();
			photoFromThird = null;
		}
	}
	

	
	private class Basic_Info_UpLoad extends I366_Pic_UpLoad{

	
		@Override
		public void onRevMessage(boolean isUpLoad) {
			// Only a successful upload stores the new picture names locally and then sends the
			// profile fields.
			if(isUpLoad){
				 i366Data.myData.setStr_PicName(headName[0]);
				 i366Data.myData.setStr_BigPicName(headName[1]);
				 setSinaData();
			} //失败了,就不管他
		}
		
	}
	
	
	/**
	 * 设置新浪数据
	 */
	protected void setSinaData() {
		try {
			ST_V_C_DATA mydata = new ST_V_C_DATA();
			// Starts from a copy of the current profile so fields not set below keep their present
			// values.
			mydata.setDate(i366Data.myData);
			// getString throws JSONException for a missing key; the catch below then drops the
			// whole edit, so no profile packet is sent.
			String strs = JSONdata.getString("gender");
			// Any value other than "m", for example "f" or "n", maps to 2.
			if (strs != null && strs.equals("m")) {
				mydata.setiSex(1);
			} else {
				mydata.setiSex(2);

			}
			
			
			
			strs = JSONdata.getString("screen_name");
			if (!TextUtils.isEmpty(strs)) {
				strs = strs.trim();
				// Nickname is trimmed and cut to 8 UTF-16 units, e.g. "  abcdefghij " becomes
				// "abcdefghij" and then "abcdefgh"; an empty name leaves the current nickname
				// unchanged.
				if (strs.length() > 8) {
					strs = strs.substring(0, 8);
				}
				mydata.setStr_NickName(strs);
			}
			strs = JSONdata.getString("location");
			// Location and description are copied as given, including empty strings.
			mydata.setStr_City(strs);
			strs = JSONdata.getString("description");
			mydata.setStr_Mood(strs);
			OUT_REQUEST_DATA outData = i366Data.getPackage().profileedit(mydata);
			i366Data.getTcpManager().addDataItem(outData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	protected Bitmap getPhotoFromThird() {
		return photoFromThird;
	}


	protected JSONObject getJSONdata() {
		return JSONdata;
	}
	


}

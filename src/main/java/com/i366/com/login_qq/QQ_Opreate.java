/*
 * Calls the QQ graph API over HTTPS, taking the access token, consumer key and openid from the
 * shared application data object. There are three operations: a follow request, a text share sent
 * to two endpoints, and a profile fetch. The profile fetch reads an XML profile, then a JSON reply
 * with nickname and avatar URL, then downloads and decodes the avatar. Each call blocks until its
 * HTTP exchanges finish. Call getUserInfo before the two getters, since they only return what the
 * last getUserInfo call stored.
 */
package com.i366.com.login_qq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import com.i366.com.login_third.Third_Logic;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.i366.data.I366_Data;
import org.i366.data.QQThirdPartyLoginDataModel;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QQ_Opreate {

	/**
	 * Shared application state that supplies token, customerKey and uid for every request, plus
	 * the packet builder and TCP queue used after a share.
	 */
	private I366_Data i366Data;

	/**
	 * Replaced by a new instance at the start of each getUserInfo call and then filled field by
	 * field, so a failed request can leave only some values set.
	 */
	private QQThirdPartyLoginDataModel qqLoginData;
	
	/**
	 * Assigned only when the second profile request succeeds; otherwise it keeps its earlier
	 * value, which is null on a new instance.
	 */
	private Bitmap photoFromThird;

	/**
	 * The cast requires the application object to be an I366_Data; any other Application class
	 * makes the constructor throw ClassCastException.
	 */
	public QQ_Opreate(Context mContext) {
		i366Data = (I366_Data) mContext
				.getApplicationContext();
	}

	/**
	 * Posts the follow request as a form body. On status 200 the response body is read and
	 * discarded, and every exception is caught silently, so the caller learns nothing of the
	 * outcome.
	 */
	public void uriFollowQQ() {
		try {
			// create follow
			String uriFollowQQ = "https://graph.qq.com/relation/add_idol";
			HttpPost httpRequestFollow = new HttpPost(uriFollowQQ);

			List<NameValuePair> paramsFollow = new ArrayList<NameValuePair>();
			paramsFollow.add(new BasicNameValuePair("format", "json"));
			paramsFollow.add(new BasicNameValuePair("access_token",
					i366Data.token));// token
			paramsFollow.add(new BasicNameValuePair("oauth_consumer_key",
					i366Data.customerKey));
			paramsFollow.add(new BasicNameValuePair("openid", i366Data.uid)); // uid
			paramsFollow.add(new BasicNameValuePair("name", "sample_account"));
			httpRequestFollow.setEntity(new UrlEncodedFormEntity(
					paramsFollow, "UTF-8"));
			HttpResponse httpResponse = Third_Logic.getNewHttpClient()
					.execute(httpRequestFollow);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (final UnsupportedEncodingException e) {

		} catch (final ClientProtocolException e) {

		} catch (final IOException e) {

		}

	}

	/**
	 * Sends shareText as two form posts in sequence. The second post goes out whatever status the
	 * first returned, but an exception during the first skips the second.
	 */
	public void shareToWeiBoAndShuoShuo(String shareText) {
		try {
			// for weibo
			String uriSendQQWeibo = "https://graph.qq.com/t/add_t";
			HttpPost httpRequestSendQQWeibo = new HttpPost(uriSendQQWeibo);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("openid", i366Data.uid));
			params.add(new BasicNameValuePair("oauth_consumer_key",
					i366Data.customerKey));
			params.add(new BasicNameValuePair("access_token", i366Data.token));
			params.add(new BasicNameValuePair("format", "json"));
			params.add(new BasicNameValuePair("content", shareText));
			httpRequestSendQQWeibo.setEntity(new UrlEncodedFormEntity(
					params, "UTF-8"));
			HttpResponse httpResponse = Third_Logic.getNewHttpClient()
					.execute(httpRequestSendQQWeibo);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				EntityUtils.toString(httpResponse.getEntity());
			}

			// for shuoshuo
			String uriSendQQShuoShuo = "https://graph.qq.com/share/add_share";
			HttpPost httpRequestSendQQShuoShuo = new HttpPost(
					uriSendQQShuoShuo);
			List<NameValuePair> paramsShuoShuo = new ArrayList<NameValuePair>();
			paramsShuoShuo.add(new BasicNameValuePair("openid", i366Data.uid));
			paramsShuoShuo.add(new BasicNameValuePair("oauth_consumer_key",
					i366Data.customerKey));
			paramsShuoShuo.add(new BasicNameValuePair("access_token",
					i366Data.token));
			paramsShuoShuo.add(new BasicNameValuePair("title", shareText));
			paramsShuoShuo.add(new BasicNameValuePair("url",
					"http://www.app-download.example/download.html"));
			paramsShuoShuo.add(new BasicNameValuePair("site", "乐乐"));
			paramsShuoShuo.add(new BasicNameValuePair("fromurl",
					"http://www.app-download.example/download.html"));
			httpRequestSendQQShuoShuo.setEntity(new UrlEncodedFormEntity(
					paramsShuoShuo, "UTF-8"));
			httpResponse = Third_Logic.getNewHttpClient().execute(
					httpRequestSendQQShuoShuo);
			// 应该对分享状态进行接收
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 增加积分
				OUT_REQUEST_DATA outData = i366Data.getPackage()
						.getCompleteShareToWeibo(new byte[] { 2 });
				// Only a 200 from the second post queues the completion packet, built with type
				// byte 2; a 200 from the first post alone queues nothing.
				i366Data.getTcpManager().addDataItem(outData);
				EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (final UnsupportedEncodingException e) {

		} catch (final ClientProtocolException e) {

		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs two GETs in order: the XML profile first, then the JSON request only if the XML one
	 * returned 200, then the avatar download. Any exception ends the method silently and keeps
	 * whatever was set so far.
	 */
	public void getUserInfo() {
		try {
			qqLoginData = new QQThirdPartyLoginDataModel();
			String uriQueryUserData = "https://graph.qq.com/user/get_info?access_token="
					+ i366Data.token
					+ "&oauth_consumer_key="
					+ i366Data.customerKey // appid
					+ "&openid="
					+ i366Data.uid
					+ "&format=xml";
			HttpGet httpRequestQueryUserInfo = new HttpGet(uriQueryUserData);
			HttpResponse httpResponse = Third_Logic.getNewHttpClient()
					.execute(httpRequestQueryUserInfo);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(
						httpResponse.getEntity());
				// 如果返回的xml
				XmlPullParser xmlParser = Xml.newPullParser();
				boolean hasSet = false;
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						strResult.trim().getBytes("utf-8"));
				xmlParser.setInput(inputStream, "utf-8");
				int event = xmlParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_TAG:
						if ("sex".equals(xmlParser.getName())) {
							// nextText reads the element text and leaves the parser on its end
							// tag, so the next() at the bottom of the loop moves past that tag;
							// tags not matched here are simply stepped over.
							qqLoginData.setSex(xmlParser.nextText());
						}
						if ("birth_year".equals(xmlParser.getName())) {
							qqLoginData.setYear(xmlParser.nextText());
						}
						if ("birth_month".equals(xmlParser.getName())) {
							qqLoginData.setMonth(xmlParser.nextText());
						}
						if ("birth_day".equals(xmlParser.getName())) {
							qqLoginData.setDay(xmlParser.nextText());
						}
						if ("introduction".equals(xmlParser.getName())) {
							qqLoginData.setInstroduction(xmlParser.nextText());
						}
						// 所在城市可能有两个字段，取第一个
						if ("location".equals(xmlParser.getName()) && !hasSet) {
							qqLoginData.setLocation(xmlParser.nextText());
							hasSet = true;
						}
						break;
					}
					event = xmlParser.next();
				}
				// json格式请求,qq空间信息,，包含nickname,head
				String uriQueryUserData2 = "https://graph.qq.com/user/get_simple_userinfo?access_token="
						+ i366Data.token
						+ "&oauth_consumer_key="
						+ i366Data.customerKey // appid
						+ "&openid="
						+ i366Data.uid
						+ "&format=json";
				HttpGet httpRequestQueryUserInfo1 = new HttpGet(
						uriQueryUserData2);
				httpResponse = Third_Logic.getNewHttpClient().execute(
						httpRequestQueryUserInfo1);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					strResult = EntityUtils.toString(
							httpResponse.getEntity(), "utf-8");
					// 获取json形式
					JSONTokener json = new JSONTokener(strResult);
					// The cast assumes the body is a JSON object, and getString throws when a key
					// is missing; either failure is absorbed by the catches below, leaving head,
					// name and bitmap unset.
					JSONObject JSONdata = (JSONObject) json.nextValue();
					// 获取头像大图
					String bigPicUrl = JSONdata.getString("figureurl_qq_2");
					qqLoginData.setHead(bigPicUrl);
					// 获取昵称
					String name = JSONdata.getString("nickname");
					qqLoginData.setName(name);
					InputStream imageStream = Third_Logic.getImageStream(qqLoginData.getHead());
					try {
						// decodeStream yields null for bytes that are not an image, so
						// photoFromThird can be null even on success; the finally block closes the
						// stream either way.
						photoFromThird = BitmapFactory.decodeStream(imageStream);
					} finally {
						if (imageStream != null) {
							imageStream.close();
						}
					}
				}
			}
		} catch (final ClientProtocolException e) {

		} catch (final IOException e) {

		} catch (final JSONException e) {

		} catch (final XmlPullParserException e) {

		} catch (final Exception e) {

		}
	}


	public Bitmap getPhotoFromThird() {
		return photoFromThird;
	}
	
	public QQThirdPartyLoginDataModel getQqLoginData() {
		return qqLoginData;
	}
}

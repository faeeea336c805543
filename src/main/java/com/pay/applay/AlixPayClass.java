/*
 * Builds a payment order string from the product details given to the constructor, hands it to the
 * mobile payer and parses the reply that comes back through handler. defray acts only when the
 * payment app is installed and partner and seller strings are present. It appends the URL-encoded
 * signature and the RSA sign type before paying with request code 1. handler pulls the integer
 * between "resultStatus={" and "};memo" and passes it to listener.payResult, or calls payException
 * with -1 when parsing fails.
 */
package com.pay.applay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.fenrorix.pay.BaseHelper;
import com.fenrorix.pay.MobileSecurePayer;
import com.fenrorix.pay.SellerPayHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlixPayClass implements AlixpayInterface{
	private Activity         context;
	private AlixPayListener  listener;
	private ProgressDialog   pgDialog;
	private String           productName;
	private String           productDesc;
	private String           price;
	private String           orderId;
	private String           serverUrl;
	private String           sign;
	public AlixPayClass(Activity con,AlixPayListener alixListener,String name,String describle
			              ,String price,String orderId,String serverUrl,String sign){
		this.context=con;
		this.listener=alixListener;
		this.productName=name;
		this.productDesc=describle;
		this.price=price;
		this.orderId=orderId;
		this.serverUrl=serverUrl;
		this.sign=sign;
	}
	@Override
	public void defray() {
		SellerPayHelper helper=new SellerPayHelper(context,handler);
		//检测支付客户端是否已安装
		boolean isOk=helper.isInstalledPayApp();
		// When the payment app is missing, defray does nothing and the listener is never called.
		if(isOk){
			// Partner and seller are non-empty literals here, so this check always passes.
			if (!checkPartnerInfo()) {
				BaseHelper.showDialog(context, "提示", 
						   "缺少partner或者seller", 0);
			} else {
				try {
				  String info = getOrderInfo();
				  String appendInfo="sign_type=\"RSA\"";  
				  // URL-encoding in UTF-8 turns characters such as + into %2B, so the signature
				  // cannot break the quoted &-joined format.
				  String encodedSign=URLEncoder.encode(sign,"utf-8");
				  // Result: the order info, then &sign="<encoded>"&sign_type="RSA".
				  info=info+"&sign="+"\""+encodedSign+"\""+"&"+appendInfo;
		          MobileSecurePayer mobilePayer=new MobileSecurePayer();
		          // Request code 1 is the only message code handler processes.
		          mobilePayer.pay(info, handler, 1, context);
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is always supported by Java, so this branch is not expected. If it is
					// hit, no payment starts and the listener is not told.
					e.printStackTrace();
				} 
			}	
		}
	}
	private boolean checkPartnerInfo() {
		boolean flag=true;
		String partner="PARTNER_ID_PLACEHOLDER";
		String seller="PARTNER_ID_PLACEHOLDER";		
		if ((partner == null || partner.length() <= 0)
				|| (seller == null || seller.length() <= 0))
			flag=false;
		return flag;
	}
	private String getOrderInfo() {
		// Each field is written as name="value" and joined with &. Values are inserted as given,
		// except orderId, which is trimmed and so must be non-null.
		String strOrderInfo =	"partner=" + "\"" +"PARTNER_ID_PLACEHOLDER"+ "\"";
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" +"PARTNER_ID_PLACEHOLDER"+ "\"";
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=\""+orderId.trim()+"\"";
		strOrderInfo += "&";
		strOrderInfo += "subject=\"" +productName+"\"";
		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + productDesc +"\"";
		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\"" + price +"\"";
		//notify_url
		strOrderInfo+="&";
		strOrderInfo+="notify_url"+"=\""+serverUrl+"\"";
		BaseHelper.log("I366Pay", "orderIfo:" + strOrderInfo+" leng:"+orderId.length());
		return strOrderInfo;
	}
	/**
	 * Dismisses the dialog if one exists and nulls it, so a second call does nothing. Errors are
	 * printed, not thrown.
	 */
	void closeProgress() {
		try {
			if (pgDialog != null) {
				pgDialog.dismiss();
				pgDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this object, so replies
	 * are handled on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			switch (msg.what) {
			case 1: 
		        // obj must be a non-null String; only the two exceptions caught below are handled.
		        String strRet = (String) msg.obj;
		        try {
		        	// 从返回结果中截取 resultStatus={...} 中的状态码
		        	String statusFlag="resultStatus={";
		        	String momo="};memo";
		        	int flagStart=strRet.indexOf(statusFlag);
		        	flagStart=flagStart+statusFlag.length();
		        	int flagEnd=strRet.indexOf(momo);		        	
		        	// For "resultStatus={123};memo={}", flagStart = 0 + 14 = 14 and flagEnd = 17,
		        	// so the substring is "123". A missing "};memo" gives -1, and substring
		        	// throws.
		        	strRet=strRet.substring(flagStart, flagEnd);
		        	int statusCode=Integer.valueOf(strRet);
		        	// The description carries the extracted text, not the full reply.
		        	listener.payResult(statusCode, "alixpay return:"+strRet);
				} catch (NumberFormatException e) {
					// -1 marks a reply whose status text was not a number.
					listener.payException(-1, e.toString());
					e.printStackTrace();
				} catch(StringIndexOutOfBoundsException e){
					listener.payException(-1, e.toString());
					e.printStackTrace();
				}
				break;
		    }
		}
	};
}

/*
 * Dispatches messages for the album-detail screen. A back request closes the screen, and a
 * successful delete reply removes the photo locally and returns its server id to the caller. Share
 * codes either show a toast or pass a result bundle to a background thread.
 */
package com.i366.com.lookpic.myhotlinealbum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_ReqDeleteConsultantPhoto;

import org.i366.data.I366_Data;

/**
 *<p>类名:I366My_HotLine_Album_Detail_Handler.java</p>
 *<p>收发数据修改</p>
 */

public class I366My_HotLine_Album_Detail_Handler extends Handler{
	private I366My_HotLine_Album_Detail hotLine_Album_Detail;
	private I366_Data i366Data;

	//构造方法
	public I366My_HotLine_Album_Detail_Handler(I366My_HotLine_Album_Detail hotLine_Album_Detail) {
		this.hotLine_Album_Detail = hotLine_Album_Detail;
		// The application object is cast to I366_Data to reach its shared toast helper, so
		// construction requires the screen's application to be that type.
		i366Data = (I366_Data)hotLine_Album_Detail.getApplication();
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10016://返回按钮
			hotLine_Album_Detail.finish();
			break;
		case 931://回应删除图片协议
			// A delete reply whose obj is not this type is dropped without any toast.
			if(msg.obj instanceof ST_V_C_ReqDeleteConsultantPhoto){
				ST_V_C_ReqDeleteConsultantPhoto st = (ST_V_C_ReqDeleteConsultantPhoto)msg.obj;
				// Status 0 counts as success; any other status only shows the failure toast and
				// leaves the screen open.
				if(st.getStatus() == 0){
					i366Data.getI366_Toast().showToast(R.string.delete_ok);
					hotLine_Album_Detail.deletePic();
					Intent intent = new Intent();
					intent.putExtra("photo_id", st.getServer_photo_id());
					// deletePic runs before setResult and finish, and the caller then receives
					// result code 1001 with the server photo id under "photo_id".
					hotLine_Album_Detail.setResult(1001, intent);
					hotLine_Album_Detail.finish();
				}else{
					i366Data.getI366_Toast().showToast(R.string.delete_not);
				}
			}
			break;
		case 30030://新浪微薄分享的中转
			if(msg.arg1 == 1){//成功
				final Bundle rlBundle = (Bundle)msg.obj;
				// shareWeiboOnComplete runs on a new thread, not on the thread this handler
				// dispatches on.
				new Thread(){//子线程
					public void run() {
						super.run();
						hotLine_Album_Detail.shareWeiboOnComplete(rlBundle);
					};
				}.start();
			}else{
				i366Data.getI366_Toast().showToast(R.string.share_failed);
			}
			break;
		case 30031://新浪微薄分享的结果返回
			if (msg.arg1 == 1) {
				i366Data.getI366_Toast().showToast(R.string.share_success);
			}else{
				// arg1 of 7 gets its own toast asking to check the system time; every other value
				// except 1 falls back to the generic failure toast.
				if(msg.arg1 == 7){  //分享失败：提示检查系统时间
					i366Data.getI366_Toast().showToast(R.string.check_sys_time);
				}
				else{
					i366Data.getI366_Toast().showToast(R.string.share_failed);
				}
			}
			break;
		case 30029://http分享
			i366Data.getI366_Toast().showToast(R.string.share_sended);
			break;
		default:
			break;
		}
		// The base handleMessage is still called after every case, including unknown codes.
		super.handleMessage(msg);
	}
}

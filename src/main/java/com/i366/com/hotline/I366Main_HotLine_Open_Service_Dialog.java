/*
 * Shows a dialog that cannot be cancelled by back, asking a consultant to turn on their service.
 * "Now" marks the shared consultant data as active and queues an update request to the server.
 * "Not now" and the close icon only clear the notice flag. Every button ends with cancel(), which
 * leads to the dismiss listener given to the constructor.
 */
package com.i366.com.hotline;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.i366.com.R;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

public class I366Main_HotLine_Open_Service_Dialog extends Dialog implements
		View.OnClickListener {

	private I366_Data i366Data = null;

	public I366Main_HotLine_Open_Service_Dialog(Context context,
			DialogInterface.OnDismissListener onDismissListener) {
		super(context, R.style.MYdialog);
		setCancelable(false);
		setOnDismissListener(onDismissListener);
		// The application context is assumed to be the I366_Data instance, which holds the shared
		// state and the TCP queue.
		i366Data = (I366_Data) context.getApplicationContext();
		setContentView(R.layout.i366main_hotline_open_service_dialog);
		init();
	}

	private void init() {
		findViewById(R.id.open_service_not_now_tv).setOnClickListener(this);
		findViewById(R.id.open_service_now_tv).setOnClickListener(this);
		findViewById(R.id.close_img).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_service_not_now_tv:
		case R.id.close_img:
			i366Data.S_DATA.setNotNoticeOpenServiec(false);
			cancel();
			break;
		case R.id.open_service_now_tv:
			openService();
			i366Data.S_DATA.setNotNoticeOpenServiec(false);
			cancel();
			break;
		}
	}

	/** 专家开启服务*/
	private void openService() {
		// The flag is set on the shared item before packing, so the queued update carries
		// service_active = 1.
		i366Data.i366HotlineItemData.setService_active(1);
		OUT_REQUEST_DATA outData = i366Data.getPackage()
				.updateConsultantInfoapplyConsultant(i366Data.i366HotlineItemData);
		i366Data.getTcpManager().addDataItem(outData);
	}

}

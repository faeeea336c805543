/*
 * Shows the expert verification statement screen and, once the layout is set, asks the server for
 * the consultant's profile. When the extra named by intentData_isUpLoad_Ok is true, the title and
 * tips switch to the apply wording. If the extra is absent it defaults to false, and the layout's
 * own texts stay.
 */
package com.i366.com.hotline.data;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

/**专家认证界面-声明界面*/
public class I366Main_HotLine_Verification extends MyActivity {
	public static String intentData_isUpLoad_Ok = "isUpLoad_Ok";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366main_hotline_verification);
		init();
	}
	
	private void init() {
		//设置界面返回
		findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		boolean isUpLoadOk = getIntent().getBooleanExtra(intentData_isUpLoad_Ok, false);
		if(isUpLoadOk){
			//设置标题
			((TextView)findViewById(R.id.title_text)).setText(R.string.i366main_hotline_apply);
			//设置提示
			((TextView)findViewById(R.id.tips_text)).setText(R.string.i366hotline_declar_verification_tips2);
		}
		
		getConsultantInfo();
	}
	
	/*
	 * Profile fields handed over by I366Main_HotLine_Verification_logic. This screen's layout
	 * shows only the verification tips and has no view for them, so they are not shown.
	 */
	protected void showAvatar(String picName) {
	}
	
	protected void showNameText(String name) {
	}
	
	protected void setServiceClass(String className) {
	}
	
	protected void addDeclarData() {
	}
	
	protected void showStyle(int resId) {
	}
	
	protected void setIncomce(int income) {
	}
	
	/**向服务器发送请求，获得专家信息*/
	protected void getConsultantInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a new thread and only queues, on the TCP manager, a packet built from
				// the user id of the application's current hotline item; no reply is read here.
				I366_Data i366Data = (I366_Data)getApplication();
				OUT_REQUEST_DATA out_Data = i366Data.getPackage().getConsultantInfo(i366Data.i366HotlineItemData.getiUserID());
				i366Data.getTcpManager().addDataItem(out_Data);
			}
		}).start();
	}
}

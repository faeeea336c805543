/*
 * Lets the user reorder the face packs they own in a drag list and stores the new order. init
 * fills a local I366Face_Sift_Data from the app-wide owned-face list and hands it to the drag
 * list's adapter. The back key and the back image both call saveSift, which writes the local order
 * to the database and replaces the app-wide list with it. deleteFace sends a delete request over
 * the TCP connection and removes the pack from the database and the app-wide list. onDestroy
 * recycles the adapter's images and stops its downloads.
 */
package com.i366.com.face;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.DragListView;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

//表情筛选
public class I366Face_Sift extends MyActivity {
	private I366_Data i366_Data;
	private SqlData mSqlData;							//数据库操作类
	private I366Face_Sift_Data i366Face_Sift_Data;
	private I366Face_Sift_Adapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366face_sift);
		init();
	}
	
	@Override
	protected void onDestroy() {
		i366Face_Sift_Data.recycle();		//回收图片
		i366Face_Sift_Data.onStopExecutorService(); //停止下载
		super.onDestroy();
	}
	//初始化
	private void init() {
		i366_Data = (I366_Data)getApplication();
		mSqlData = new SqlData(this);
		
		Sift_Listener listener = new Sift_Listener();
		findViewById(R.id.back_image).setOnClickListener(listener);
		DragListView dragListView = (DragListView) findViewById(R.id.face_draglist);
		// A transparent selector, so pressed rows show no highlight.
		dragListView.setSelector(new ColorDrawable(0));
		
		i366Face_Sift_Data = new I366Face_Sift_Data();
		// Rows start from the app-wide owned-face list.
		i366Face_Sift_Data.addAllMyFaceList(i366_Data.getI366Face_Data().getMyFaceList());	
		adapter = new I366Face_Sift_Adapter(I366Face_Sift.this, dragListView, i366Face_Sift_Data);
		
		dragListView.setAdapter(adapter);
	}
	//保存顺序到数据库
	private void saveSift(){
		// The order is written to the database first, then the app-wide list is cleared and
		// refilled in the local order so other screens see it.
		mSqlData.insertClass.insertMyFacePackSift( i366Face_Sift_Data.getMyFaceList());	
		i366_Data.getI366Face_Data().clearMyFaceList();
		i366_Data.getI366Face_Data().addAllMyFaceList(i366Face_Sift_Data.getMyFaceList());
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Saves the order on back, then lets the default handling close the screen.
                    saveSift();	//保存顺序
            }
            return super.onKeyDown(keyCode, event);
    }
    
    private class Sift_Listener implements View.OnClickListener{
		@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back_image:
					saveSift();
					finish();
					break;
				default:
					break;
				}
			}
		}

    /**
	 * 删除表情
	 * @param FaceId
	 */
	protected void deleteFace(int FaceId) {
		// The delete request is queued on the TCP manager, then the pack's database row and
		// app-wide entry are removed.
		OUT_REQUEST_DATA out = i366_Data.getPackage().DeleteEmoticonPackage(FaceId);
		i366_Data.getTcpManager().addDataItem(out);
		mSqlData.deleteClass.deleteMyFacePack(FaceId);				 //	删除已拥有的表情包
		i366_Data.getI366Face_Data().removeMyFaceList(FaceId);
	}

}

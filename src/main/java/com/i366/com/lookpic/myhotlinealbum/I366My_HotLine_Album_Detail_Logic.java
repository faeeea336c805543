/*
 * Holds helper operations for the album-detail screen: the display width for a picture, the
 * delete-confirmation dialog, saving a picture to the device album, and building a removal request
 * for a photo's big and small files. File paths come from the screen, and photo entries come from
 * the I366HotLinePicData given at construction. Every outcome is reported to the user through the
 * application's shared toast, not through return values.
 */
package com.i366.com.lookpic.myhotlinealbum;

import android.os.Handler;
import android.view.View;

import com.i366.com.R;
import com.i366.file.I366DeleteloadItem;
import com.i366.file.I366FileDeleteload;
import com.i366.file.I366LoadCallback;
import com.i366.ui.dialog.AddDialog;
import com.pack.Picture;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_File;

/**
 *<p>类名:I366My_HotLine_Album_Detail_Logic.java</p>
 *<p>业务保存修改</p>
 */

public class I366My_HotLine_Album_Detail_Logic {
	//文件访问保存类
	private I366Logic_File i366LogicFile;

	private I366My_HotLine_Album_Detail hotLine_Album_Detail;
	private I366_Data i366Data;

	private AddDialog addDialog;

	//照片的数据
	private I366HotLinePicData i366HotLinePicData;
	/**
	 * A value of 0 means no width has been set, so getPicWidth falls back to a computed default.
	 */
	private int mWidth = 0;

	//构造方法
	public I366My_HotLine_Album_Detail_Logic(I366My_HotLine_Album_Detail hotLine_Album_Detail, Handler handler, I366HotLinePicData i366HotLinePicData) {
		super();
		this.hotLine_Album_Detail = hotLine_Album_Detail;
		this.i366HotLinePicData = i366HotLinePicData;
		i366Data = (I366_Data)hotLine_Album_Detail.getApplication();
		i366LogicFile = new I366Logic_File();

		// One dialog is created per logic object and reused, so dismissDialog cancels the same
		// instance that deleteDilaog showed.
		addDialog = new AddDialog(hotLine_Album_Detail);
	}

	//获得当前图片设置显示的宽度
	protected int getPicWidth(){		
		// While mWidth is 0, each call builds a new I366Logic and converts 360 through dip2px
		// again, because the result is not stored in mWidth.
		if(mWidth == 0){
			//获得常用的方法
			I366Logic i366Logic = new I366Logic(hotLine_Album_Detail);
			return i366Logic.dip2px(360);
		}else{
			return mWidth;
		}
	}

	//删除图片对话框
	protected void deleteDilaog(View.OnClickListener clickListener){
		//显示删除对话框
		addDialog.showDialog_TwoButton_TwoText(0, R.string.i366my_picture_detail_delete_prompt, 0, 0, clickListener);
	}

	//关闭对话框
	protected void dismissDialog(){		
		// Cancels the shared dialog whether or not it is currently showing.
		addDialog.cancel();
	}

	//保存单张图片到本地相册
	protected void savePicToLocal(String PicName){
		//实现获得是否存在SD卡
		if(i366LogicFile.ifHasSDCard()){
			//实现获得SD卡是否满
			if(!i366LogicFile.judgeSDCardSizeIsFull()){
				// Reached only when an SD card exists and is not full. The full path comes from
				// the screen's getFilePath for the given name.
				Picture picture = new Picture();
				boolean isSaveOk = picture.savePicture(hotLine_Album_Detail.getFilePath(PicName));
				// Success and failure each map to their own toast, and nothing is returned to the
				// caller.
				if(isSaveOk){
					i366Data.getI366_Toast().showToast(R.string.i366_save_pic_to_system_photo_album_scucess);
				}else{
					i366Data.getI366_Toast().showToast(R.string.i366_save_pic_to_system_photo_album_fail);
				}
			}else{
				i366Data.getI366_Toast().showToast(R.string.SDCardIsFull);
			}
		}else{
			i366Data.getI366_Toast().showToast(R.string.noSDCard);
		}
	}

	//删除图片
	protected void deletePic(int photo) {
		//删除大图和小图文件
		final I366FileDeleteload i366FileDeleteload = new I366FileDeleteload();
		// photo is used as the position of the entry in the shared photo list.
		final I366HotLinePicItem i366HotLinePicItem = i366HotLinePicData.getArrayListItem(photo);
		// The item carries the server address and port from NetworkData plus two local paths, each
		// built from the screen's folder and the entry's big or small file name. All three
		// callback methods are empty, so progress and completion produce no reaction here.
		i366FileDeleteload.AddItem(new I366DeleteloadItem(NetworkData.TcpPicAddress, 
				NetworkData.TcpPicPort, 
				hotLine_Album_Detail.getFileFolder() + i366HotLinePicItem.getBigPhotoName(), 
				hotLine_Album_Detail.getFileFolder() + i366HotLinePicItem.getPicPhotoName(), 
				(short)0x007f,
				new I366LoadCallback() {
					@Override
					public void OnStart(String filepath, String filename) {

					}

					@Override
					public void OnProgress(String filepath,
							String filename, float percentage) {

					}

					@Override
					public void OnComplete(String filepath,
							String filename, boolean isSuccess) {

					}
				}));
	}

}

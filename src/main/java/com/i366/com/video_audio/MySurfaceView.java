/*
 * Captures camera preview frames on a hidden surface and queues them for other code to drain.
 * Static flags set before the surface exists decide whether the camera opens when the surface is
 * created, and whether the front camera is used. Opening the camera picks a preview size through
 * I366Camera_Logic and sets the NV21 format. It then sends the size to the top handler as message
 * 10023, clears the queue and starts the preview. Each callback frame of the expected byte length
 * is appended to the queue. When the surface is destroyed, the camera is released and the queue is
 * emptied.
 */
package com.i366.com.video_audio;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.i366.com.R;
import com.i366.com.system_settings.I366System;
import com.i366.ui.manager.HandlerManager;

import java.io.IOException;
import java.util.LinkedList;

import org.i366.data.I366_Data;

public class MySurfaceView extends SurfaceView 
						implements SurfaceHolder.Callback{
	private I366_Data i366Data;
	private boolean isNumberOfCamera;//是否有前置相机  默认是有两个相机的。
	/**
	 * Static, so every instance shares it; setOpen must be called before surfaceCreated fires.
	 */
	private static boolean isOpen;
	/**
	 * When true, opencamrea asks for the front camera, but falls back to the default camera if
	 * settings report no front camera.
	 */
	private static boolean isBefore;
	private SurfaceHolder holder;
	private Camera camera;
	 
	private Handler handler;
	private int PreviewWidth;
	private int PreviewHeight;
	private int PreviewYuvDataLength;
	
	
	//用来放置摄像头原始数据
	private LinkedList<byte[]> linkedList;
	
	public MySurfaceView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);	
		i366Data = (I366_Data)mContext.getApplicationContext();
		//取得系统设置
		I366System system = new I366System(mContext, 0);
		isNumberOfCamera = system.getNumberOfCamera();
		
		handler = new HandlerManager().getTopHandler();
		holder = getHolder();
		holder.addCallback(this);
		// Keeps the on-screen preview at 1x1 pixel; the frames used come from the preview
		// callback.
		holder.setFixedSize(1, 1);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		linkedList = new LinkedList<byte[]>();
	}
	public static void setBefore(boolean isBefore) {
		MySurfaceView.isBefore = isBefore;
	}
	public static void setOpen(boolean open) {
		MySurfaceView.isOpen = open;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(isOpen)	opencamrea();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closecamrea();
	}
	
	
	public boolean opencamrea(){
		try{
			//开起摄像头
			if(isBefore == false)
				camera = Camera.open();
			else{
				if(isNumberOfCamera)
					camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				else
					camera = Camera.open();
			}
		}catch(Exception e){
			i366Data.getI366_Toast().showToast(R.string.camera_failed_open);
			// A failed open shows a toast and returns false, so no parameters are touched.
			return false;
		}
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		//修改参数初始化
		Camera.Parameters parameters = camera.getParameters();
		i366Camera_Logic = new I366Camera_Logic();
		//查询出摄像头支持的最小参数。
		Camera.Size size = i366Camera_Logic.getMinSupportPreviewSize(
					parameters.getSupportedPreviewSizes());
		
		PreviewWidth = size.width;
		PreviewHeight = size.height;
		// NV21 stores a full Y plane plus interleaved V/U at quarter size, 1.5 bytes per pixel.
		// For example, 176x144 gives 25344 + 12672 = 38016 bytes.
		PreviewYuvDataLength = PreviewWidth * PreviewHeight * 3 / 2;
		
		parameters.setPreviewFormat(ImageFormat.NV21);
		parameters.setPreviewSize(PreviewWidth, PreviewHeight);
		camera.setParameters(parameters);
		
		//设置回调
		Preview previewCallback = new Preview();
		camera.setPreviewCallback(previewCallback);
		
		//向上传输数据
		if(handler != null){
			Message msg = handler.obtainMessage(10023, 
										PreviewWidth, PreviewHeight);
			handler.sendMessage(msg);
		}
		// Drops frames left over from an earlier session.
		clearLinkedList();
		try {
			camera.startPreview();
		} catch (Exception e) {
			i366Data.getI366_Toast().showToast(R.string.camera_failed_open);
			return false;
		}
		return true;
	}
	public boolean closecamrea(){
		if(camera != null)
		{
			clearLinkedList();
			// Returns true only if a camera was open; with none open, nothing changes and it
			// returns false.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			return true;
		}
		return false;
	}
	
	class Preview implements Camera.PreviewCallback {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			//录制过程中
			if(data == null || data.length !=  PreviewYuvDataLength){
				// Frames of any other length are dropped rather than queued.
				return;
			}
			addLinkedList(data);
		}
	}
	public byte[] getLinkedList() {
		synchronized (linkedList) {
			// LinkedList.remove throws NoSuchElementException on an empty list, so check
			// getLinkedListSize first.
			return linkedList.remove();
		}
	}
	public int getLinkedListSize() {
		synchronized (linkedList) {
			return linkedList.size();
		}
	}
	private boolean addLinkedList(byte[] data) {
		synchronized (linkedList) {
			return linkedList.add(data);
		}
	}
	public void clearLinkedList(){
		synchronized (linkedList) {
			linkedList.clear();
		}
	}
	private I366Camera_Logic i366Camera_Logic;
}

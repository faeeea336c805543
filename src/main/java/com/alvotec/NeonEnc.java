/*
 * Java front for a native H.264 encoder and for YUV conversion and YUV-to-RGB565 scaling; each
 * public method forwards its arguments unchanged to the matching native method. The constructor
 * loads the native library, so an instance must exist before any call. The open and create calls
 * take the sizes and rates that the per-frame encode and scale calls lack.
 */
package com.alvotec;

import com.i366.unpackdata.OUT_REQUEST_DATA;

public class NeonEnc {
	
	public native int JniAvcEncEncode(byte[] yuv,int size,int QP,byte[] out_h264);
	
	public native void JniAvcEncClose();
	
	public native int JniTrans2Yuv420(byte[] y_data,byte[] y_out_data, int rotation, int w, int h, int cap_w,int cap_h,int uFirst,int down_scale);
	
	public native void JniYUV2RGB565ScalerCreate(int src_w,int src_h,int dst_w,int dst_h);
	public native void JniYUV2RGB565Scaler(byte[] yuvData,byte[] rgb565);
	public native void JniYUV2RGB565Close();

	public native int JniAvcEncEncode(byte[] yuv,int size,int QP,byte[] out_h264,int iframe);
	
	public native void JniAvcEncOpen(int pic_width, int pic_height,
			OUT_REQUEST_DATA outRequestData, int iFrameRate, int bitrate);

	/**
	 * A flag of 0 loads "enc_armv5"; any other value loads "enc_armv7".
	 */
	public NeonEnc(int bv5)
	{
		if(0 == bv5)
			System.loadLibrary("enc_armv5");
		else
			System.loadLibrary("enc_armv7");
	}

	public void AvcEncOpen(int pic_width, int pic_height,
			OUT_REQUEST_DATA outRequestData, int iFrameRate, int bitrate)
	{
		JniAvcEncOpen(pic_width, pic_height, outRequestData, iFrameRate, bitrate);
	}
	
	public int AvcEncEncode(byte[] yuv,int size,int QP,byte[] out_h264)
	{
		return JniAvcEncEncode(yuv, size, QP, out_h264);
	}
	
	/**
	 * Same as the four-argument encode, with an extra iframe value passed to the native encoder.
	 */
	public int AvcEncEncode(byte[] yuv,int size,int QP,byte[] out_h264,int iframe)
	{
		return JniAvcEncEncode(yuv, size, QP, out_h264, iframe);
	}
	
	public void AvcEncClose()
	{
		JniAvcEncClose();
	}
	
	public void YUV2RGB565ScalerCreate(int src_w,int src_h,int dst_w,int dst_h)
	{
		JniYUV2RGB565ScalerCreate(src_w, src_h, dst_w, dst_h);
	}
	
	public void YUV2RGB565Scaler(byte[] yuvData,byte[] rgb565)
	{
		JniYUV2RGB565Scaler(yuvData, rgb565);
	}
	
	public void YUV2RGB565Close()
	{
		JniYUV2RGB565Close();
	}
	
	public int Trans2Yuv420(byte[] y_data,byte[] y_out_data, int rotation, int w, int h, int cap_w,int cap_h,int uFirst,int down_scale)
	{
		return JniTrans2Yuv420 (y_data,y_out_data,rotation,w,h,cap_w,cap_h,uFirst,down_scale);
	}

}

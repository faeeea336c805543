/* Stand-in for the native picture converter com.alvotec.YuvCodec: does the work in Java. */
package com.alvotec;

import com.yuv.scale;

/**
 * Turns planar I420 into ARGB ints (BT.601), after scaling and turning camera frames with
 * com.yuv.scale. angle counts quarter turns clockwise; format is as in com.yuv.scale.
 */
public class YuvCodec {

	private final scale mScale = new scale();

	/** I420 (w x h) to ARGB. */
	public int popo_yuv420_2_rgb888(int[] argb, byte[] yuv420, int w, int h, int flag) {
		int ySize = w * h;
		int cw = w / 2;
		int vStart = ySize + cw * (h / 2);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = (yuv420[y * w + x] & 0xFF) - 16;
				// an odd last column or row has no chroma sample of its own: it takes its neighbour's
				int i = Math.min(y / 2, h / 2 - 1) * cw + Math.min(x / 2, cw - 1);
				int d = (yuv420[ySize + i] & 0xFF) - 128;
				int e = (yuv420[vStart + i] & 0xFF) - 128;
				int r = clamp((298 * c + 409 * e + 128) >> 8);
				int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
				int b = clamp((298 * c + 516 * d + 128) >> 8);
				argb[y * w + x] = 0xFF000000 | r << 16 | g << 8 | b;
			}
		}
		return 0;
	}

	/** The preview (pw x ph) scaled and turned to w x h, into yuvOut (I420) and argb. */
	public int popo_yuv_image_160_96(int[] argb, byte[] yuvOut, byte[] preview, int pw, int ph,
			int w, int h, int angle, int format, int flag) {
		boolean turned = angle % 2 == 1;
		mScale.yuv420Scale(preview, yuvOut, pw, ph, turned ? h : w, turned ? w : h, format,
				angle * 90, 0, 1);
		return popo_yuv420_2_rgb888(argb, yuvOut, w, h, 0);
	}

	/**
	 * The preview (pw x ph) scaled and turned to scaledW x scaledH, mirrored when front is 1, then
	 * the middle w x h of it, into yuvOut (I420) and argb.
	 */
	public int popo_yuv_image(int[] argb, byte[] yuvOut, byte[] preview, int pw, int ph, int w, int h,
			int angle, int format, int front, int scaledW, int scaledH) {
		boolean turned = angle % 2 == 1;
		byte[] scaled = new byte[scaledW * scaledH * 3 / 2];
		mScale.yuv420Scale(preview, scaled, pw, ph, turned ? scaledH : scaledW,
				turned ? scaledW : scaledH, format, angle * 90, front, 1);
		int left = Math.max(0, (scaledW - w) / 2) & ~1;
		int top = Math.max(0, (scaledH - h) / 2) & ~1;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int sx = Math.min(left + x, scaledW - 1);
				int sy = Math.min(top + y, scaledH - 1);
				yuvOut[y * w + x] = scaled[sy * scaledW + sx];
			}
		}
		int ySize = w * h;
		int cSize = (w / 2) * (h / 2);
		int sYSize = scaledW * scaledH;
		int sCSize = (scaledW / 2) * (scaledH / 2);
		for (int y = 0; y < h / 2; y++) {
			for (int x = 0; x < w / 2; x++) {
				int sx = Math.min(left / 2 + x, scaledW / 2 - 1);
				int sy = Math.min(top / 2 + y, scaledH / 2 - 1);
				int i = sy * (scaledW / 2) + sx;
				yuvOut[ySize + y * (w / 2) + x] = scaled[sYSize + i];
				yuvOut[ySize + cSize + y * (w / 2) + x] = scaled[sYSize + sCSize + i];
			}
		}
		return popo_yuv420_2_rgb888(argb, yuvOut, w, h, 0);
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}

/* Stand-in for the native YUV scaler com.yuv.scale: does the scaling in Java. */
package com.yuv;

/**
 * Scales a 4:2:0 picture, turns it clockwise and mirrors it, nearest-neighbour, into planar I420.
 * Source formats: 1 NV21 (the camera preview; the app's default), 0 the same with U and V swapped
 * (NV12), 2 planar I420.
 */
public class scale {

	public scale() {
	}

	/** hasNeon chose the native build; nothing to choose here. */
	public scale(int hasNeon) {
	}

	/**
	 * Scales src (srcW x srcH) to dstW x dstH, then turns it by rotate degrees (0, 90, 180, 270),
	 * so that dst holds dstH x dstW for 90 and 270, then mirrors it left to right when mirror is 1.
	 * mode is not used.
	 */
	public int yuv420Scale(byte[] src, byte[] dst, int srcW, int srcH, int dstW, int dstH,
			int format, int rotate, int mirror, int mode) {
		boolean turned = rotate == 90 || rotate == 270;
		int outW = turned ? dstH : dstW;
		int outH = turned ? dstW : dstH;
		int srcYSize = srcW * srcH;
		int outYSize = outW * outH;
		int outCW = outW / 2;
		int outCSize = outCW * (outH / 2);

		for (int y = 0; y < outH; y++) {
			for (int x = 0; x < outW; x++) {
				int p = sourcePoint(x, y, outW, dstW, dstH, srcW, srcH, rotate, mirror);
				dst[y * outW + x] = src[(p >>> 16) * srcW + (p & 0xFFFF)];
			}
		}
		for (int cy = 0; cy < outH / 2; cy++) {
			for (int cx = 0; cx < outCW; cx++) {
				int p = sourcePoint(cx * 2, cy * 2, outW, dstW, dstH, srcW, srcH, rotate, mirror);
				int sx = (p & 0xFFFF) / 2;
				int sy = (p >>> 16) / 2;
				byte u, v;
				if (format == 2) {
					int i = sy * (srcW / 2) + sx;
					u = src[srcYSize + i];
					v = src[srcYSize + (srcW / 2) * (srcH / 2) + i];
				} else {
					int i = srcYSize + sy * srcW + sx * 2;
					if (format == 1) {
						v = src[i];
						u = src[i + 1];
					} else {
						u = src[i];
						v = src[i + 1];
					}
				}
				dst[outYSize + cy * outCW + cx] = u;
				dst[outYSize + outCSize + cy * outCW + cx] = v;
			}
		}
		return 0;
	}

	/**
	 * The source pixel shown at (x, y) of the output, as sy << 16 | sx.
	 */
	private static int sourcePoint(int x, int y, int outW, int dstW, int dstH, int srcW, int srcH,
			int rotate, int mirror) {
		if (mirror == 1) {
			x = outW - 1 - x;
		}
		// the point in the scaled picture before it was turned
		int px, py;
		switch (rotate) {
		case 90:
			px = y;
			py = dstH - 1 - x;
			break;
		case 180:
			px = dstW - 1 - x;
			py = dstH - 1 - y;
			break;
		case 270:
			px = dstW - 1 - y;
			py = x;
			break;
		default:
			px = x;
			py = y;
			break;
		}
		int sx = px * srcW / dstW;
		int sy = py * srcH / dstH;
		return sy << 16 | sx;
	}
}

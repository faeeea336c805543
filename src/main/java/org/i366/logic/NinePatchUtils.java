package org.i366.logic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Chat theme bubbles arrive as PNG bytes, either compiled nine-patches (with their chunk) or
 * plain .9.png files (with the one-pixel black border). Both become stretchable drawables.
 */
public class NinePatchUtils {

	/** A patch colour meaning "draw the bitmap", not one solid colour. */
	private static final int NO_COLOR = 0x00000001;

	/**
	 * A NinePatchDrawable for a nine-patch (compiled or with its border), a BitmapDrawable for
	 * any other picture, null if the bytes are no picture.
	 */
	public static Drawable decodeDrawableFromByteArr(Context mContext, byte[] data) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			return null;
		}
		Resources res = mContext.getResources();
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			return new NinePatchDrawable(res, bitmap, chunk, readPadding(chunk), null);
		}
		if (isRawNinePatch(bitmap)) {
			return decodeRawNinePatch(res, bitmap);
		}
		return new BitmapDrawable(res, bitmap);
	}

	/** The padding a compiled chunk holds: four ints from byte 12, left, right, top, bottom. */
	private static Rect readPadding(byte[] chunk) {
		ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
		Rect padding = new Rect();
		padding.left = buffer.getInt(12);
		padding.right = buffer.getInt(16);
		padding.top = buffer.getInt(20);
		padding.bottom = buffer.getInt(24);
		return padding;
	}

	/**
	 * A .9.png: at least 3x3, every border pixel transparent or opaque black, and a black mark on
	 * the top row and on the left column.
	 */
	private static boolean isRawNinePatch(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width < 3 || height < 3) {
			return false;
		}
		for (int x = 0; x < width; x++) {
			if (!isBorderPixel(bitmap.getPixel(x, 0))
					|| !isBorderPixel(bitmap.getPixel(x, height - 1))) {
				return false;
			}
		}
		for (int y = 0; y < height; y++) {
			if (!isBorderPixel(bitmap.getPixel(0, y))
					|| !isBorderPixel(bitmap.getPixel(width - 1, y))) {
				return false;
			}
		}
		return !getRow(bitmap, 0).isEmpty() && !getColumn(bitmap, 0).isEmpty();
	}

	private static boolean isBorderPixel(int color) {
		return color == 0xFF000000 || (color >>> 24) == 0;
	}

	/** The black runs of one border row, as start/end pairs inside the content (end exclusive). */
	private static ArrayList<Integer> getRow(Bitmap bitmap, int y) {
		ArrayList<Integer> divs = new ArrayList<Integer>();
		boolean inRun = false;
		for (int x = 1; x < bitmap.getWidth() - 1; x++) {
			boolean black = bitmap.getPixel(x, y) == 0xFF000000;
			if (black != inRun) {
				divs.add(x - 1);
				inRun = black;
			}
		}
		if (inRun) {
			divs.add(bitmap.getWidth() - 2);
		}
		return divs;
	}

	private static ArrayList<Integer> getColumn(Bitmap bitmap, int x) {
		ArrayList<Integer> divs = new ArrayList<Integer>();
		boolean inRun = false;
		for (int y = 1; y < bitmap.getHeight() - 1; y++) {
			boolean black = bitmap.getPixel(x, y) == 0xFF000000;
			if (black != inRun) {
				divs.add(y - 1);
				inRun = black;
			}
		}
		if (inRun) {
			divs.add(bitmap.getHeight() - 2);
		}
		return divs;
	}

	/**
	 * Cuts the border off and builds the chunk from it: stretch areas from the top and left
	 * marks, padding from the bottom and right marks (or from the stretch areas where those
	 * marks are missing, as aapt does).
	 */
	private static Drawable decodeRawNinePatch(Resources res, Bitmap bitmap) {
		int width = bitmap.getWidth() - 2;
		int height = bitmap.getHeight() - 2;
		ArrayList<Integer> xDivs = getRow(bitmap, 0);
		ArrayList<Integer> yDivs = getColumn(bitmap, 0);
		ArrayList<Integer> xPadding = getRow(bitmap, bitmap.getHeight() - 1);
		ArrayList<Integer> yPadding = getColumn(bitmap, bitmap.getWidth() - 1);
		if (xPadding.isEmpty()) {
			xPadding = xDivs;
		}
		if (yPadding.isEmpty()) {
			yPadding = yDivs;
		}
		Rect padding = new Rect(xPadding.get(0), yPadding.get(0),
				width - xPadding.get(xPadding.size() - 1), height - yPadding.get(yPadding.size() - 1));

		int numColors = (xDivs.size() + 1) * (yDivs.size() + 1);
		int xDivsOffset = 32;
		int yDivsOffset = xDivsOffset + xDivs.size() * 4;
		int colorsOffset = yDivsOffset + yDivs.size() * 4;
		ByteBuffer buffer = ByteBuffer.allocate(colorsOffset + numColors * 4).order(
				ByteOrder.nativeOrder());
		buffer.put((byte) 1);
		buffer.put((byte) xDivs.size());
		buffer.put((byte) yDivs.size());
		buffer.put((byte) numColors);
		buffer.putInt(xDivsOffset);
		buffer.putInt(yDivsOffset);
		buffer.putInt(padding.left);
		buffer.putInt(padding.right);
		buffer.putInt(padding.top);
		buffer.putInt(padding.bottom);
		buffer.putInt(colorsOffset);
		for (int div : xDivs) {
			buffer.putInt(div);
		}
		for (int div : yDivs) {
			buffer.putInt(div);
		}
		for (int i = 0; i < numColors; i++) {
			buffer.putInt(NO_COLOR);
		}

		Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, width, height);
		bitmap.recycle();
		return new NinePatchDrawable(res, content, buffer.array(), padding, null);
	}
}

package com.i366.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: the device's media provider, as far as the platform and the app ask it. When the
 * app hands a file to another app (the camera's EXTRA_OUTPUT, MediaStore.scanFile) it scans
 * nothing and hands the file back as it is, so the other app writes the file itself; a video the
 * camera recorded is added as content://media/external/video/media/N and a picture the gallery
 * gives as content://media/external/images/media/N, whose DATA column ("_data") is the file's path
 * and whose content is the file's. AppRunner registers it for MediaStore.AUTHORITY.
 */
public class MediaScannerStandIn extends ContentProvider {

	/** The files added, videos and pictures; N of a URI is the place in this list, from 1. */
	private static final List<String> FILES = new ArrayList<String>();

	/** A recorded video's content URI. */
	static synchronized Uri addVideo(File file) {
		FILES.add(file.getAbsolutePath());
		return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/video/media/" + FILES.size());
	}

	/** The content URI of a picture the gallery gives. */
	static synchronized Uri addImage(File file) {
		FILES.add(file.getAbsolutePath());
		return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + FILES.size());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor cursor = query(uri, null, null, null, null);
		if (cursor == null || !cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
		return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if (arg != null) out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path;
		synchronized (MediaScannerStandIn.class) {
			int n = Integer.parseInt(uri.getLastPathSegment());
			if (n < 1 || n > FILES.size()) return null;
			path = FILES.get(n - 1);
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
		cursor.addRow(new Object[] { path });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

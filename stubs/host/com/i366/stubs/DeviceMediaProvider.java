package com.i366.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Host stand-in: the device's media provider (MediaStore.AUTHORITY), as far as starting the camera
 * with an output file needs it: scanning a file names it by its own file URI. Robolectric has no
 * media provider, and the platform scans the camera's output file before the camera starts.
 */
public class DeviceMediaProvider extends ContentProvider {

	private static final String SCAN_FILE_CALL = "scan_file";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if (SCAN_FILE_CALL.equals(method) && arg != null) {
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		}
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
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

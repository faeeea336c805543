package com.i366.media;

import android.app.Activity;

/**
 * The media volume helper under its older package name: org.i366.logic.I366Media_Manager.
 */
public class I366Media_Manager extends org.i366.logic.I366Media_Manager {

	public I366Media_Manager(Activity activity) {
		super(activity);
	}
}

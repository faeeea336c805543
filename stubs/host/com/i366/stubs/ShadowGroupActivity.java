package com.i366.stubs;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host stand-in: an ActivityGroup's current activity is the one its LocalActivityManager shows
 * (the older home's open tab), as on a device; Robolectric's own shadow only knows one set through
 * setCurrentActivity.
 */
@Implements(ActivityGroup.class)
public class ShadowGroupActivity extends ShadowActivityGroup {

	@RealObject
	private ActivityGroup group;

	@Implementation
	@Override
	protected Activity getCurrentActivity() {
		Activity current = super.getCurrentActivity();
		return current != null ? current : group.getLocalActivityManager().getCurrentActivity();
	}
}

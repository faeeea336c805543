package com.i366.stubs;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host stand-in: an ActivityGroup's current activity is the one its LocalActivityManager last
 * started and resumed (the older home's tab), as on a device; Robolectric's own shadow only knows
 * an activity set through setCurrentActivity.
 */
@Implements(ActivityGroup.class)
public class ShadowGroupCurrentActivity extends ShadowGroupChildActivity {

	@RealObject
	private ActivityGroup group;

	@Implementation
	protected Activity getCurrentActivity() {
		return group.getLocalActivityManager().getCurrentActivity();
	}
}

package com.i366.stubs;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host stand-in: an ActivityGroup's current activity is the one its LocalActivityManager shows
 * (the older home's open tab, the shop's page), as on a device; Robolectric's own shadow only
 * knows one set through setCurrentActivity. As a child the group has its group as parent
 * (ShadowGroupChildActivity).
 */
@Implements(ActivityGroup.class)
public class ShadowGroupActivity extends ShadowGroupChildActivity {

	@RealObject
	private ActivityGroup group;

	@Implementation
	protected Activity getCurrentActivity() {
		return group.getLocalActivityManager().getCurrentActivity();
	}
}

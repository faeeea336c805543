package com.i366.stubs;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host stand-in: an ActivityGroup's current activity is the one its LocalActivityManager runs, as
 * on a device (the shop's and the home's groups hand server replies to it); Robolectric's own
 * shadow only knows one set through setCurrentActivity. As a child the group has its group as
 * parent (ShadowGroupChildActivity).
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

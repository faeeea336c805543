package com.i366.stubs;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in: an activity an ActivityGroup starts (LocalActivityManager, the older home's
 * tabs) has that group as its parent, as on a device; Robolectric's own shadow only knows a
 * parent set through setParent.
 */
@Implements(Activity.class)
public class ShadowGroupChildActivity extends ShadowActivity {

	@RealObject
	private Activity child;

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : ReflectionHelpers.<Activity>getField(child, "mParent");
	}
}

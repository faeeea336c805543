package com.i366.com.crop;

import android.app.Activity;

import java.util.ArrayList;

/**
 * An Activity that tells registered listeners when it is destroyed, so work started for it (a
 * progress dialog of Util.startBackgroundJob) can be cleaned up.
 */
public class MonitoredActivity extends Activity {
	private final ArrayList<LifeCycleListener> mListeners = new ArrayList<LifeCycleListener>();

	public interface LifeCycleListener {
		void onActivityDestroyed(MonitoredActivity activity);
	}

	public void addLifeCycleListener(LifeCycleListener listener) {
		mListeners.add(listener);
	}

	public void removeLifeCycleListener(LifeCycleListener listener) {
		mListeners.remove(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A copy, because a listener removes itself while being told.
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(mListeners)) {
			listener.onActivityDestroyed(this);
		}
	}
}

package com.i366.com;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}

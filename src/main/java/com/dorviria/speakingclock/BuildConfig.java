package com.dorviria.speakingclock;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}

package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK: only the calls SplashActivity makes at start, a() (enable push)
 * and g() (report the app start). It registers nothing remote and receives no messages; it only
 * records locally that push was enabled and the app started. The device token the login sends
 * comes from unnamed.DeviceUtils.
 */
public class PushAgent {

	private static PushAgent instance;

	private boolean enabled = false;
	private boolean started = false;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/** Enables push for this device. */
	public void a() {
		enabled = true;
	}

	/** Reports the app start. */
	public void g() {
		started = true;
	}
}

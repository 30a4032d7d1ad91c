package com.bradador.ksjk.utils;

/**
 * Small static helpers.
 */
public class CommonUtils {

	/** 上次有效触发的时间 */
	private static long lastClickTime = 0;

	/**
	 * True when called again within 500 ms of the last accepted call, so repeated clicks or
	 * sensor events in quick succession act only once. An accepted call starts a new window.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}

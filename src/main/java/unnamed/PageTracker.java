package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * 页面统计：notes when a screen is shown and logs how long it stayed in front. Nothing is sent
 * anywhere.
 */
public final class PageTracker {
	private static final String TAG = "PageTracker";
	private static String currentPage;
	private static long resumedAt;

	public static void onResume(Context context) {
		currentPage = context.getClass().getSimpleName();
		resumedAt = SystemClock.elapsedRealtime();
	}

	public static void onPause(Context context) {
		if (context.getClass().getSimpleName().equals(currentPage)) {
			Log.i(TAG, currentPage + " shown " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
			currentPage = null;
		}
	}
}

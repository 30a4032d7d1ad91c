package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app may write to external storage (for the image cache there).
 */
public final class StoragePermissionChecker {
	public static boolean hasPermission(Context context) {
		return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
				== PackageManager.PERMISSION_GRANTED;
	}
}

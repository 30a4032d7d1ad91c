package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Checks a downloaded installer file before it is handed to the package installer.
 */
public final class FileHelper {

	/**
	 * True when path names a non-empty file that starts like an APK (a zip archive, "PK\3\4").
	 */
	public static boolean checkApkFile(Context context, String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		if (!file.isFile() || file.length() < 4) {
			return false;
		}
		byte[] head = new byte[4];
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			if (in.read(head) != 4) {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
	}
}

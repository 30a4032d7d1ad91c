package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the picture files of a folder: names ending in .jpg, .jpeg or .png.
 */
public final class ImageFileFilter implements FilenameFilter {
	final ImageScanTask task;

	public ImageFileFilter() {
		this.task = null;
	}

	public ImageFileFilter(ImageScanTask task) {
		this.task = task;
	}

	@Override
	public final boolean accept(File dir, String filename) {
		return filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename.endsWith(".png");
	}
}

package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

/**
 * Names the image files of the disk cache (MD5 of the image URI) and holds the directory they
 * are kept in.
 */
public final class DiskCacheFileNameGen extends Md5FileNameGenerator {
	final File cacheDir;

	public DiskCacheFileNameGen(File cacheDir) {
		this.cacheDir = cacheDir;
	}
}

package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * Memory cache of decoded images: least recently used ones go first once an eighth of the app's
 * memory is taken.
 */
public final class MemoryCacheGen extends LruMemoryCache {
	public MemoryCacheGen() {
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}
}

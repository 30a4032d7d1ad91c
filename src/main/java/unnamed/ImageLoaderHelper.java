/*
 * Builds the app-wide image loader configuration and hands it to the ImageLoaderInstance
 * singleton. It picks a disk cache directory, then sets loader behaviour on a config builder. It
 * then builds default display options that show one placeholder drawable while loading, for empty
 * URIs and on failure, with memory and disk caching on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bradador.ksjk.R;

import java.io.File;

public final class ImageLoaderHelper
{
  /**
   * Sets up the shared image loader once. The disk cache goes in a folder named cacheDirName on
   * external storage, or in the app cache dir.
   */
  public static void initImageLoader(Context context, String cacheDirName)
  {
    File cacheDir;
    // External storage is used only when it reports mounted and StoragePermissionChecker allows
    // it; otherwise cacheDir stays null so the fallback applies.
    if (("mounted".equals(Environment.getExternalStorageState())) && (StoragePermissionChecker.hasPermission(context)))
      cacheDir = new File(Environment.getExternalStorageDirectory(), cacheDirName);
    else
      cacheDir = null;
    // Fall back to the app cache dir when the external directory is unusable
    if ((cacheDir == null) || ((!cacheDir.exists()) && (!cacheDir.mkdirs())))
      cacheDir = context.getCacheDir();
    ImageLoaderConfigBuilder configBuilder = new ImageLoaderConfigBuilder(context);
    configBuilder.lowerThreadPriority();
    configBuilder.denyCacheMultipleSizes();
    configBuilder.imageCountLimiter(new ImageCountLimiter());
    configBuilder.useLifoProcessing();
    configBuilder.enableLogging();
    // The chosen directory, external or app cache, is where the disk cache name generator places
    // files.
    configBuilder.diskCacheFileNameGen(new DiskCacheFileNameGen(cacheDir));
    configBuilder.memoryCacheGen(new MemoryCacheGen());
    configBuilder.imageDownloader(new ImageDownloader(context, (byte)0));
    DisplayOptionsBuilder optionsBuilder = new DisplayOptionsBuilder();
    optionsBuilder.imageScaleType = ImageScaleType.EXACTLY;
    optionsBuilder.stubImageRes = R.drawable.no_image;
    optionsBuilder.emptyUriImageRes = R.drawable.no_image;
    optionsBuilder.failImageRes = R.drawable.no_image;
    optionsBuilder.cacheInMemory = true;
    optionsBuilder.cacheOnDisk = true;
    // RGB_565 stores no alpha and uses 2 bytes per pixel, so decoded images take about half the
    // memory of ARGB_8888.
    Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    if (bitmapConfig == null)
      throw new IllegalArgumentException("bitmapConfig can't be null");
    optionsBuilder.decodingOptions.inPreferredConfig = bitmapConfig;
    // The display options are built and attached before the config itself is built, so every load
    // without its own options uses them.
    configBuilder.defaultDisplayOptions(optionsBuilder.build());
    ImageLoaderInstance.getInstance().init(configBuilder.build());
  }
}

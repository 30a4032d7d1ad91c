package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bradador.ksjk.R;

import java.io.File;

public final class ImageLoaderHelper
{
  /**
   * Sets up the shared image loader once. The disk cache goes in a folder named paramString on
   * external storage, or in the app cache dir.
   */
  public static void initImageLoader(Context paramContext, String paramString)
  {
    File localFile;
    // External storage is used only when it is mounted and StoragePermissionChecker allows it.
    if (("mounted".equals(Environment.getExternalStorageState())) && (StoragePermissionChecker.hasPermission(paramContext)))
      localFile = new File(Environment.getExternalStorageDirectory(), paramString);
    else
      localFile = null;
    // Fall back to the app cache dir when the external directory is unusable
    if ((localFile == null) || ((!localFile.exists()) && (!localFile.mkdirs())))
      localFile = paramContext.getCacheDir();
    ImageLoaderConfigBuilder localImageLoaderConfigBuilder = new ImageLoaderConfigBuilder(paramContext);
    localImageLoaderConfigBuilder.lowerThreadPriority();
    localImageLoaderConfigBuilder.denyCacheMultipleSizes();
    localImageLoaderConfigBuilder.imageCountLimiter(new ImageCountLimiter());
    localImageLoaderConfigBuilder.useLifoProcessing();
    localImageLoaderConfigBuilder.enableLogging();
    localImageLoaderConfigBuilder.diskCacheFileNameGen(new DiskCacheFileNameGen(localFile));
    localImageLoaderConfigBuilder.memoryCacheGen(new MemoryCacheGen());
    localImageLoaderConfigBuilder.imageDownloader(new ImageDownloader(paramContext, (byte)0));
    // Defaults: images are scaled to exact size, no_image is shown while loading, for an empty URI
    // and on failure, and images are cached in memory and on disk.
    DisplayOptionsBuilder localDisplayOptionsBuilder = new DisplayOptionsBuilder();
    localDisplayOptionsBuilder.imageScaleType = ImageScaleType.EXACTLY;
    localDisplayOptionsBuilder.stubImageRes = R.drawable.no_image;
    localDisplayOptionsBuilder.emptyUriImageRes = R.drawable.no_image;
    localDisplayOptionsBuilder.failImageRes = R.drawable.no_image;
    localDisplayOptionsBuilder.cacheInMemory = true;
    localDisplayOptionsBuilder.cacheOnDisk = true;
    // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves decoded bitmap
    // memory.
    Bitmap.Config localConfig = Bitmap.Config.RGB_565;
    if (localConfig == null)
      throw new IllegalArgumentException("bitmapConfig can't be null");
    localDisplayOptionsBuilder.decodingOptions.inPreferredConfig = localConfig;
    localImageLoaderConfigBuilder.defaultDisplayOptions(localDisplayOptionsBuilder.build());
    // The config goes to the singleton, so every later load uses these defaults.
    ImageLoaderInstance.getInstance().init(localImageLoaderConfigBuilder.build());
  }
}

/*
 * Per-image state: selection flag, file path and optional thumbnail, all empty by default.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageItem
{
  public Boolean selected = Boolean.valueOf(false);
  public String path = "";
  public Bitmap thumbnail = null;
}

/*
 * Scans the media store for JPEG and PNG images, ordered by modification date, and builds one
 * DataRecord per distinct parent folder on the upload activity. Each record holds the folder path,
 * its last path segment, the first image found there and the folder's image count. The activity's
 * running total and its largest folder are updated as it goes. Afterwards it clears the seen-path
 * set and sends message 272 to the activity's handler.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.bradador.ksjk.imageloader.ImageUpLoadActivity;

import java.io.File;

public final class ImageScanTask
  implements Runnable
{
  final ImageUpLoadActivity activity;

  public ImageScanTask(ImageUpLoadActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver resolver = this.activity.getContentResolver();
    Cursor cursor = resolver.query(imagesUri, null, "mime_type=? or mime_type=?", new String[] { "image/jpeg", "image/png" }, "date_modified");
    Log.e("TAG", new StringBuilder(String.valueOf(cursor.getCount())).toString());
    try
    {
    // Collect each image folder once, remembering the one with the most images
    while (cursor.moveToNext())
    {
      String imagePath = cursor.getString(cursor.getColumnIndex("_data"));
      Log.e("TAG", imagePath);
      File dir = new File(imagePath).getParentFile();
      if (dir != null)
      {
        String dirPath = dir.getAbsolutePath();
        // getDirPaths acts as a seen-set, so later images in an already listed folder are skipped.
        if (!ImageUpLoadActivity.getDirPaths(this.activity).contains(dirPath))
        {
          ImageUpLoadActivity.getDirPaths(this.activity).add(dirPath);
          DataRecord folder = new DataRecord();
          folder.name = dirPath;
          String pathToSearch = folder.name;
          int i = pathToSearch.lastIndexOf("/");
          String pathToCut = folder.name;
          // lastIndexOf keeps the leading slash: for /sdcard/DCIM the remark is "/DCIM".
          folder.remark = pathToCut.substring(i);
          folder.value = imagePath;
          String[] imageNames = dir.list(new ImageFileFilter(this));
          // dir.list returns null on an I/O error or when dir is not a directory, and that counts
          // as 0 images.
          int j = imageNames == null ? 0 : imageNames.length;
          ImageUpLoadActivity uploadActivity = this.activity;
          uploadActivity.totalCount = (j + uploadActivity.totalCount);
          folder.count = j;
          ImageUpLoadActivity.getImageFolders(this.activity).add(folder);
          // The strict comparison keeps the earlier folder when two folders have the same count.
          if (j > ImageUpLoadActivity.getMaxPicCount(this.activity))
          {
            ImageUpLoadActivity.setMaxPicCount(this.activity, j);
            ImageUpLoadActivity.setMaxPicDir(this.activity, dir);
          }
        }
      }
    }
    }
    finally
    {
      cursor.close();
    }
    // Runs after the cursor is closed, so the seen-set is cleared only once the scan finishes
    // normally.
    ImageUpLoadActivity.releaseDirPaths(this.activity);
    ImageUpLoadActivity.getHandler(this.activity).sendEmptyMessage(272);
  }
}

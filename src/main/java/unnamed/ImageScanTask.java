package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.bradador.ksjk.imageloader.ImageUpLoadActivity;

import java.io.File;

/**
 * Scans MediaStore for JPEG and PNG images and groups them by parent folder.
 */
public final class ImageScanTask
  implements Runnable
{
  final ImageUpLoadActivity activity;

  public ImageScanTask(ImageUpLoadActivity paramImageUpLoadActivity)
  {
    this.activity = paramImageUpLoadActivity;
  }

  @Override
  public final void run()
  {
    Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver localContentResolver = this.activity.getContentResolver();
    // Rows are sorted by date_modified ascending. Each folder's first row, kept as its value, is
    // therefore its oldest image.
    Cursor localCursor = localContentResolver.query(localUri, null, "mime_type=? or mime_type=?", new String[] { "image/jpeg", "image/png" }, "date_modified");
    Log.e("TAG", new StringBuilder(String.valueOf(localCursor.getCount())).toString());
    try
    {
    // Collect each image folder once, remembering the one with the most images
    while (localCursor.moveToNext())
    {
      String str1 = localCursor.getString(localCursor.getColumnIndex("_data"));
      Log.e("TAG", str1);
      File localFile = new File(str1).getParentFile();
      if (localFile != null)
      {
        String str2 = localFile.getAbsolutePath();
        if (!ImageUpLoadActivity.getDirPaths(this.activity).contains(str2))
        {
          ImageUpLoadActivity.getDirPaths(this.activity).add(str2);
          DataRecord localDataRecord = new DataRecord();
          localDataRecord.name = str2;
          String str3 = localDataRecord.name;
          int i = str3.lastIndexOf("/");
          String str4 = localDataRecord.name;
          // remark keeps the leading slash: "/sdcard/DCIM/Camera" gives "/Camera".
          localDataRecord.remark = str4.substring(i);
          localDataRecord.value = str1;
          // The count comes from listing the folder through ImageFileFilter, not from cursor rows.
          // totalCount sums these counts over distinct folders.
          String[] arrayOfString = localFile.list(new ImageFileFilter(this));
          int j = arrayOfString == null ? 0 : arrayOfString.length;
          ImageUpLoadActivity localImageUpLoadActivity1 = this.activity;
          localImageUpLoadActivity1.totalCount = (j + localImageUpLoadActivity1.totalCount);
          localDataRecord.count = j;
          ImageUpLoadActivity.getImageFolders(this.activity).add(localDataRecord);
          // A strict comparison means that on a tie the first folder found stays the max.
          if (j > ImageUpLoadActivity.getMaxPicCount(this.activity))
          {
            ImageUpLoadActivity.setMaxPicCount(this.activity, j);
            ImageUpLoadActivity.setMaxPicDir(this.activity, localFile);
          }
        }
      }
    }
    }
    finally
    {
      localCursor.close();
    }
    ImageUpLoadActivity.releaseDirPaths(this.activity);
    // Message 272 is sent only after the cursor is closed and dirPaths released.
    ImageUpLoadActivity.getHandler(this.activity).sendEmptyMessage(272);
  }
}

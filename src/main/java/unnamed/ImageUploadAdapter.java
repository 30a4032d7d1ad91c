/*
 * Grid adapter showing the image files of one folder. Each cell first gets placeholder and
 * unselected drawables, then loads folderPath/name and gets a click listener built from the file
 * name and both image views. The static selectedPath is shared by all instances and reset to empty
 * whenever a new adapter is made. The static getters expose folderPath and activity.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.imageloader.ImageUpLoadAdapter$1;
import com.bradador.ksjk.utils.CommonAdapter;
import com.bradador.ksjk.utils.ViewHolder;

import java.util.List;

public final class ImageUploadAdapter extends CommonAdapter
{
  public static String selectedPath;
  private String folderPath;
  private Activity activity;

  @Override
  public final void convert(ViewHolder holder, Object item)
  {
    String str = (String)item;
    holder.setImageResource(R.id.imgupload_item_image, R.drawable.pictures_no);
    holder.setImageResource(R.id.imgupload_item_select, R.drawable.picture_unselected);
    holder.setImageByUrl(R.id.imgupload_item_image, this.folderPath + "/" + str);
    ImageView image = (ImageView)holder.getView(R.id.imgupload_item_image);
    ImageView selectIcon = (ImageView)holder.getView(R.id.imgupload_item_select);
    // Removes any color filter left on the view before the new click listener is attached.
    image.setColorFilter(null);
    image.setOnClickListener(new ImageUpLoadAdapter$1(this, str, selectIcon, image));
  }

  public static String getFolderPath(ImageUploadAdapter adapter)
  {
    return adapter.folderPath;
  }

  public static Activity getActivity(ImageUploadAdapter adapter)
  {
    return adapter.activity;
  }

  public ImageUploadAdapter(Activity activity, List<String> fileNames, String folderPath)
  {
    super(activity, fileNames, R.layout.imgupload_grid_item);
    this.folderPath = folderPath;
    this.activity = activity;
    selectedPath = "";
  }
}

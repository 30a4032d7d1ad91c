package unnamed;

import android.app.Activity;
import android.widget.ImageView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.imageloader.ImageUpLoadAdapter$1;
import com.bradador.ksjk.utils.CommonAdapter;
import com.bradador.ksjk.utils.ViewHolder;

import java.util.List;

/**
 * Grid adapter over file names in one folder. folderPath + "/" + name gives each image's full
 * path.
 */
public final class ImageUploadAdapter extends CommonAdapter
{
  /**
   * Static, so every instance shares it. Each constructor resets it to "".
   */
  public static String selectedPath;
  private String folderPath;
  private Activity activity;

  @Override
  public final void convert(ViewHolder paramViewHolder, Object paramObject)
  {
    String str = (String)paramObject;
    // Both images are reset to defaults and the color filter cleared on every bind, before this
    // cell's image and click handler are applied.
    paramViewHolder.setImageResource(R.id.imgupload_item_image, R.drawable.pictures_no);
    paramViewHolder.setImageResource(R.id.imgupload_item_select, R.drawable.picture_unselected);
    paramViewHolder.setImageByUrl(R.id.imgupload_item_image, this.folderPath + "/" + str);
    ImageView localImageView1 = (ImageView)paramViewHolder.getView(R.id.imgupload_item_image);
    ImageView localImageView2 = (ImageView)paramViewHolder.getView(R.id.imgupload_item_select);
    localImageView1.setColorFilter(null);
    localImageView1.setOnClickListener(new ImageUpLoadAdapter$1(this, str, localImageView2, localImageView1));
  }

  public static String getFolderPath(ImageUploadAdapter paramImageUploadAdapter)
  {
    return paramImageUploadAdapter.folderPath;
  }

  public static Activity getActivity(ImageUploadAdapter paramImageUploadAdapter)
  {
    return paramImageUploadAdapter.activity;
  }

  public ImageUploadAdapter(Activity paramActivity, List<String> paramList, String paramString)
  {
    super(paramActivity, paramList, R.layout.imgupload_grid_item);
    this.folderPath = paramString;
    this.activity = paramActivity;
    selectedPath = "";
  }
}

/*
 * Binds each DataRecord folder entry to a row of the directory popup list: remark as the name,
 * value as the image URL for the thumbnail, and count followed by 张 as the image count.
 */
package unnamed;

import android.content.Context;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.CommonAdapter;
import com.bradador.ksjk.utils.ViewHolder;

import java.util.List;

final class DirectoryAdapter extends CommonAdapter
{
  final DirectoryPopupWindow popupWindow;

  DirectoryAdapter(DirectoryPopupWindow window, Context context, List dirs)
  {
    super(context, dirs, R.layout.imgupload_list_dir_item);
    this.popupWindow = window;
  }

  @Override
  public final void convert(ViewHolder holder, Object item)
  {
    DataRecord dir = (DataRecord)item;
    holder.setText(R.id.id_dir_item_name, dir.remark);
    holder.setImageByUrl(R.id.id_dir_item_image, dir.value);
    holder.setText(R.id.id_dir_item_count, new StringBuilder(String.valueOf(dir.count)).append("张").toString());
  }
}

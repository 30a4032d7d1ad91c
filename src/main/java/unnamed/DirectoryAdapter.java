package unnamed;

import android.content.Context;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.CommonAdapter;
import com.bradador.ksjk.utils.ViewHolder;

import java.util.List;

/**
 * Binds a folder row: remark as the name, value as the cover image path, count as the image total.
 */
final class DirectoryAdapter extends CommonAdapter
{
  final DirectoryPopupWindow popupWindow;

  DirectoryAdapter(DirectoryPopupWindow paramDirectoryPopupWindow, Context paramContext, List paramList)
  {
    super(paramContext, paramList, R.layout.imgupload_list_dir_item);
    this.popupWindow = paramDirectoryPopupWindow;
  }

  @Override
  public final void convert(ViewHolder paramViewHolder, Object paramObject)
  {
    DataRecord localDataRecord = (DataRecord)paramObject;
    paramViewHolder.setText(R.id.id_dir_item_name, localDataRecord.remark);
    paramViewHolder.setImageByUrl(R.id.id_dir_item_image, localDataRecord.value);
    // A count of 12 is shown as "12张".
    paramViewHolder.setText(R.id.id_dir_item_count, new StringBuilder(String.valueOf(localDataRecord.count)).append("张").toString());
  }
}

package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class DirectoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DirectoryPopupWindow popupWindow;

  DirectoryItemClickListener(DirectoryPopupWindow paramDirectoryPopupWindow)
  {
    this.popupWindow = paramDirectoryPopupWindow;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Without a listener the tap is ignored. Otherwise the record at the tapped position is passed
    // on.
    if (this.popupWindow.dirSelectedListener != null)
      this.popupWindow.dirSelectedListener.onDirSelected(this.popupWindow.mDatas.get(paramInt));
  }
}

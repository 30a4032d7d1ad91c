/*
 * Forwards a tap on a directory row to the popup's OnDirSelectedListener with the DataRecord at
 * that position; if no listener is set, the tap does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class DirectoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DirectoryPopupWindow popupWindow;

  DirectoryItemClickListener(DirectoryPopupWindow popupWindow)
  {
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.popupWindow.dirSelectedListener != null)
      this.popupWindow.dirSelectedListener.onDirSelected(this.popupWindow.mDatas.get(position));
  }
}

/*
 * Popup window listing image folders from the records passed in. initViews binds a
 * DirectoryAdapter over them, and initEvents attaches a DirectoryItemClickListener that uses
 * listView, so initViews must run first. The click listener reads dirSelectedListener at tap time,
 * so setDirSelectedListener can be called after construction.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.BasePopupWindowForListView;

import java.util.List;

public final class DirectoryPopupWindow extends BasePopupWindowForListView<DataRecord>
{
  private ListView listView;
  OnDirSelectedListener dirSelectedListener;

  public DirectoryPopupWindow(int height, List<DataRecord> records, View contentView)
  {
    super(contentView, -1, height, true, records);
  }

  @Override
  public final void init()
  {
  }

  @Override
  public final void initViews()
  {
    this.listView = ((ListView)findViewById(R.id.id_list_dir));
    this.listView.setAdapter(new DirectoryAdapter(this, this.context, this.mDatas));
  }

  public final void setDirSelectedListener(OnDirSelectedListener listener)
  {
    this.dirSelectedListener = listener;
  }

  @Override
  public final void initEvents()
  {
    this.listView.setOnItemClickListener(new DirectoryItemClickListener(this));
  }

  @Override
  protected final void beforeInitWeNeedSomeParams(Object... params)
  {
  }
}

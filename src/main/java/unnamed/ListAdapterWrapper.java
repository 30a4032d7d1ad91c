package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Forwards every ListAdapter call to wrappedAdapter, so subclasses override only what they change,
 * such as getView.
 */
public abstract class ListAdapterWrapper extends BaseAdapter
  implements WrapperListAdapter
{
  protected ListAdapter wrappedAdapter;

  public ListAdapterWrapper(ListAdapter paramListAdapter)
  {
    this.wrappedAdapter = paramListAdapter;
  }

  public boolean areAllItemsEnabled()
  {
    return this.wrappedAdapter.areAllItemsEnabled();
  }

  public int getCount()
  {
    return this.wrappedAdapter.getCount();
  }

  public Object getItem(int paramInt)
  {
    return this.wrappedAdapter.getItem(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return this.wrappedAdapter.getItemId(paramInt);
  }

  /**
   * View types come from the wrapped adapter, so row recycling follows its types unchanged.
   */
  public int getItemViewType(int paramInt)
  {
    return this.wrappedAdapter.getItemViewType(paramInt);
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    return this.wrappedAdapter.getView(paramInt, paramView, paramViewGroup);
  }

  public int getViewTypeCount()
  {
    return this.wrappedAdapter.getViewTypeCount();
  }

  public ListAdapter getWrappedAdapter()
  {
    return this.wrappedAdapter;
  }

  public boolean hasStableIds()
  {
    return this.wrappedAdapter.hasStableIds();
  }

  public boolean isEmpty()
  {
    return this.wrappedAdapter.isEmpty();
  }

  public boolean isEnabled(int paramInt)
  {
    return this.wrappedAdapter.isEnabled(paramInt);
  }

  /**
   * Observers are registered on the wrapped adapter, not on this wrapper. Data changes must
   * therefore be announced through the wrapped adapter to reach the list.
   */
  public void registerDataSetObserver(DataSetObserver paramDataSetObserver)
  {
    this.wrappedAdapter.registerDataSetObserver(paramDataSetObserver);
  }

  public void unregisterDataSetObserver(DataSetObserver paramDataSetObserver)
  {
    this.wrappedAdapter.unregisterDataSetObserver(paramDataSetObserver);
  }
}

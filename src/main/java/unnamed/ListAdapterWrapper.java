/*
 * Abstract base adapter that forwards every ListAdapter call to the adapter given to its
 * constructor, so a subclass overrides only what it changes, such as getView. That adapter must
 * not be null, since each method dereferences it.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public abstract class ListAdapterWrapper extends BaseAdapter
  implements WrapperListAdapter
{
  protected ListAdapter wrappedAdapter;

  public ListAdapterWrapper(ListAdapter adapter)
  {
    this.wrappedAdapter = adapter;
  }

  public boolean areAllItemsEnabled()
  {
    return this.wrappedAdapter.areAllItemsEnabled();
  }

  public int getCount()
  {
    return this.wrappedAdapter.getCount();
  }

  public Object getItem(int position)
  {
    return this.wrappedAdapter.getItem(position);
  }

  public long getItemId(int position)
  {
    return this.wrappedAdapter.getItemId(position);
  }

  public int getItemViewType(int position)
  {
    return this.wrappedAdapter.getItemViewType(position);
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    return this.wrappedAdapter.getView(position, convertView, parent);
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

  public boolean isEnabled(int position)
  {
    return this.wrappedAdapter.isEnabled(position);
  }

  /**
   * Observers are registered on the wrapped adapter, so change notices must be sent by that
   * adapter; the observable inherited from BaseAdapter gets no observers.
   */
  public void registerDataSetObserver(DataSetObserver observer)
  {
    this.wrappedAdapter.registerDataSetObserver(observer);
  }

  public void unregisterDataSetObserver(DataSetObserver observer)
  {
    this.wrappedAdapter.unregisterDataSetObserver(observer);
  }
}

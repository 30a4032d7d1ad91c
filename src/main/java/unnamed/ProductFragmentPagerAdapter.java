/*
 * Pages through the static GeocoderActivity_select.examCenterList. It builds one StoreItemFragment
 * per entry from that entry's toString text and its index, and uses the same text as the page
 * title. The list must be filled before the adapter is constructed. The page count is read once in
 * the constructor, so later size changes are not seen, while getItem reads the list's current
 * contents.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bradador.ksjk.geomap.GeocoderActivity_select;

import java.util.ArrayList;

public final class ProductFragmentPagerAdapter
  extends FragmentPagerAdapter
{
  private int count;
  private Context context;
  protected ArrayList<ExamCenterInfo> pages;
  protected static final int[] EMPTY_INT_ARRAY = new int[0];

  public final void setContext(Context context)
  {
    this.context = context;
  }

  public ProductFragmentPagerAdapter(FragmentManager fragmentManager)
  {
    super(fragmentManager);
    this.pages = GeocoderActivity_select.examCenterList;
    this.count = this.pages.size();
  }

  public final Fragment getItem(int position)
  {
    Fragment fragment = StoreItemFragment.newInstance(this.pages.get(position).toString(),position);

    System.out.println(this.pages.get(position).toString());
    return fragment;
  }

  public final int getCount()
  {
    return this.count;
  }

  public final CharSequence getPageTitle(int position)
  {
    return this.pages.get(position).toString();
  }
}

/*
 * Adds no members to ViewPager.OnPageChangeListener; implementers supply its three callbacks.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface PageChangeListener
  extends ViewPager.OnPageChangeListener
{
}

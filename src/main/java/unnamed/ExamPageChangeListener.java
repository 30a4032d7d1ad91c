/*
 * Keeps the ExamExtraDetails tabs in step with its pager: when a page is selected, the tab at the
 * same index becomes current. Scroll callbacks are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.bradador.ksjk.slideview.ExamExtraDetails;

public final class ExamPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final ExamExtraDetails activity;

  public ExamPageChangeListener(ExamExtraDetails activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPageSelected(int position)
  {
    this.activity.tabHost.setCurrentTab(position);
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }
}

package unnamed;

import android.support.v4.view.ViewPager;

import com.bradador.ksjk.slideview.ExamExtraDetails;

public final class ExamPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final ExamExtraDetails activity;

  public ExamPageChangeListener(ExamExtraDetails paramExamExtraDetails)
  {
    this.activity = paramExamExtraDetails;
  }

  /**
   * Keeps the tab in step with the swiped page. Page index equals tab index, matching
   * ExamTabChangeListener.
   */
  @Override
  public final void onPageSelected(int paramInt)
  {
    this.activity.tabHost.setCurrentTab(paramInt);
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }
}

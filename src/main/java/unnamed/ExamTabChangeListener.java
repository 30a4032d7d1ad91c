/*
 * Moves the ExamExtraDetails pager to the page whose tab was chosen, the reverse of the page
 * listener. The tab count is 1 plus groupSize when examSetId is 0, and otherwise 1 plus the number
 * of extra sets.
 */
package unnamed;

import android.widget.TabHost;

import com.bradador.ksjk.slideview.ExamExtraDetails;

public final class ExamTabChangeListener
  implements TabHost.OnTabChangeListener
{
  final ExamExtraDetails activity;

  public ExamTabChangeListener(ExamExtraDetails activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onTabChanged(String tabId)
  {
    // Tab tags are "H" followed by one '1' per tab index
    String tag = "H";
    if (this.activity.examSetId == 0)
    {
      for (int i = 0; i < 1 + this.activity.groupSize; i++)
      {
        if (tag.equals(tabId))
          ExamExtraDetails.getViewPager(this.activity).setCurrentItem(i);
        // Adding int 1 to a String appends the text "1"; it is not a numeric increment.
        tag = tag + 1;
      }
      return;
    }
    for (int j = 0; j < 1 + ExamExtraDetails.getExtraSets(this.activity).size(); j++)
    {
      if (tag.equals(tabId))
        ExamExtraDetails.getViewPager(this.activity).setCurrentItem(j);
      tag = tag + 1;
    }
  }
}

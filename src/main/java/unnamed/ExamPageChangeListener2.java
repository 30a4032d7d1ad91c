/*
 * Keeps three tab buttons in step with a ViewPager: when page 0, 1 or 2 becomes selected, the
 * matching tab is checked.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.bradador.ksjk.ui.ExamsetActivity;

public final class ExamPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final ExamsetActivity activity;

    public ExamPageChangeListener2(ExamsetActivity examsetActivity) {
        this.activity = examsetActivity;
    }

    /**
     * Scroll progress and scroll state are ignored; only the final page selection matters.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (position) {
            case 0:
                ExamsetActivity.getFirstTab(this.activity).setChecked(true);
                return;
            case 1:
                ExamsetActivity.getSecondTab(this.activity).setChecked(true);
                return;
            case 2:
                ExamsetActivity.getThirdTab(this.activity).setChecked(true);
                return;
            // Pages past the third have no tab, so selecting one leaves the tabs unchanged.
            default:
                return;
        }
    }
}

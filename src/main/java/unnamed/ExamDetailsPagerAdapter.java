/*
 * Serves a fixed list of Views as ViewPager pages. Each page's key object is the View itself,
 * which is why isViewFromObject compares by identity.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bradador.ksjk.slideview.ExamExtraDetails;

import java.util.List;

public final class ExamDetailsPagerAdapter extends PagerAdapter {
    private List<View> views;
    final ExamExtraDetails details;

    public ExamDetailsPagerAdapter(ExamExtraDetails details2, List<View> views2) {
        this.details = details2;
        this.views = views2;
    }

    public final int getCount() {
        return this.views.size();
    }

    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public final Object instantiateItem(View arg0, int arg1) {
        // A View can have only one parent. So a view still attached elsewhere first has that
        // parent cleared with removeAllViews, which drops all of that parent's children, and is
        // then added here.
        if (this.views.get(arg1).getParent() != null) {
            ((ViewGroup)this.views.get(arg1).getParent()).removeAllViews();
        }
        ((ViewPager) arg0).addView(this.views.get(arg1));

        return this.views.get(arg1);
    }

    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    public final void finishUpdate(View arg0) {
    }

    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    public final Parcelable saveState() {
        // Returning null means no pager state is saved.
        return null;
    }

    public final void startUpdate(View arg0) {
    }
}

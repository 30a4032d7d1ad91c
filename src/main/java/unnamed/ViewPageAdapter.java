/*
 * Pager adapter over a list of prebuilt page views; the list is held by reference, not copied.
 * instantiateItem adds the page's own view to the pager and returns that view as its key, which is
 * why isViewFromObject can compare by identity. destroyItem only detaches the view, so the same
 * view is added again the next time its page is shown. No state is saved or restored.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bradador.ksjk.ui.ViewPageBase;

import java.util.List;

public final class ViewPageAdapter extends PagerAdapter {
    final ViewPageBase host;
    private List<View> pageViews;

    public ViewPageAdapter(ViewPageBase host, List<View> pageViews) {
        this.host = host;
        this.pageViews = pageViews;
    }

    // Accessor constructor; the byte argument is not used
    public ViewPageAdapter(ViewPageBase host, List<View> pageViews, byte ignored) {
        this(host, pageViews);
    }

    @Override
    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public final void finishUpdate(View arg0) {
    }

    @Override
    public final int getCount() {
        return this.pageViews.size();
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        ViewPager viewPager = (ViewPager) arg0;
        ViewGroup ParentView = (ViewGroup) this.pageViews.get(arg1).getParent();
        // addView throws IllegalStateException for a child that already has a parent, so a page
        // still attached elsewhere is removed first.
        if (ParentView != null) {
            // Detach only this page from its old parent.
            ParentView.removeView(this.pageViews.get(arg1));
        }
        viewPager.addView(this.pageViews.get(arg1));
        return this.pageViews.get(arg1);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View arg0) {
    }
}

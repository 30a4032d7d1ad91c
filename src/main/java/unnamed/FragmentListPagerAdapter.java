/*
 * Pages through a caller-supplied list of fragments by index; the list is kept by reference, so
 * getCount and getItem follow the caller's later changes to it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
    }

    @Override
    public final Fragment getItem(int index) {
        return this.fragments.get(index);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }
}

/*
 * Acts as both the fragment adapter and the page listener for MainCheckListActivity's pager. Pages
 * come from the given CheckListFragment list by index. Selecting page 0, 1 or 2 checks the first,
 * second or third tab radio in the group, and other positions leave the group unchanged.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.CheckListFragment;
import com.bradador.ksjk.slideview.MainCheckListActivity;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private List<CheckListFragment> fragments;
    private RadioGroup tabGroup;
    final MainCheckListActivity activity;
	public TabPagerAdapter(MainCheckListActivity arg0, FragmentManager fm, List<CheckListFragment> list, RadioGroup _tabGroup) {
		super(fm);
		this.activity = arg0;
		this.fragments = list;
		this.tabGroup = _tabGroup;
	}
	@Override
	public Fragment getItem(int index) {
		return this.fragments.get(index);
	}
	@Override
	public int getCount() {
		return this.fragments.size();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int arg0) {
		 if (arg0 == 0) {
	            // RadioGroup.check also fires the group's OnCheckedChangeListener if one is set,
	            // so a tab listener runs after swipes too.
	            this.tabGroup.check(R.id.first_tab_radio);
	        } else if (arg0 == 1) {
	            this.tabGroup.check(R.id.second_tab_radio);
	        } else if (arg0 == 2) {
	            this.tabGroup.check(R.id.third_tab_radio);
	        }
	}

}

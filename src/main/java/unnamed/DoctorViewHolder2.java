/*
 * Caches one department row's views; categoryId records which department built the row, so getView
 * reuses the row only for that same department.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bradador.ksjk.expandlist.MyViewPager;

final class DoctorViewHolder2 {
	TextView titleView;
	TextView subtitleView;
	MyViewPager viewPager;
	ViewGroup dotContainer;
	Button toggleButton;
	int categoryId;
	final DoctorListAdapter2 owner;
	DoctorViewHolder2(DoctorListAdapter2 doctorMainListAdapter){
		owner = doctorMainListAdapter;
	}
}

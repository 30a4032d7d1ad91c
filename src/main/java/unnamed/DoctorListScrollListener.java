/*
 * A scroll listener tied to a MyMainDoctor instance; both callbacks have empty bodies, so
 * attaching it to a list makes no scroll event do anything.
 */
package unnamed;

import android.widget.AbsListView;

import com.bradador.ksjk.ui.MyMainDoctor;

public final class DoctorListScrollListener implements AbsListView.OnScrollListener {

	final MyMainDoctor doctor;

	public DoctorListScrollListener(MyMainDoctor myMainDoctor) {
		doctor = myMainDoctor;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {

	}
}

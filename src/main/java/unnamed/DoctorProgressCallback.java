/*
 * Keeps MyMainDoctor's static scroll indexes up to date. Each scroll step records the first
 * visible index. When scrolling finishes, that index is copied into lastVisibleIndex and visible
 * items are collected with argument 0.
 */
package unnamed;

import com.bradador.ksjk.ui.MyMainDoctor;

public final class DoctorProgressCallback implements ScrollListener {

	final MyMainDoctor doctor;

	public DoctorProgressCallback(MyMainDoctor myMainDoctor) {
		doctor = myMainDoctor;
	}

	@Override
	public final void onScrolled(final int i) {
		MyMainDoctor.firstVisibleIndex = i;
	}

	@Override
	public final void onScrollFinished() {

		MyMainDoctor.lastVisibleIndex = MyMainDoctor.firstVisibleIndex;

		MyMainDoctor.collectVisibleItems(doctor, 0);
	}
}

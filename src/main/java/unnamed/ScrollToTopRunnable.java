/*
 * Scrolls the main scroll view of the MyMainDoctor screen back to x 0, y 0 each time it runs.
 */
package unnamed;

import com.bradador.ksjk.ui.MyMainDoctor;

public final class ScrollToTopRunnable implements Runnable {

	final MyMainDoctor doctor;

	public ScrollToTopRunnable(MyMainDoctor myMainDoctor) {
		doctor = myMainDoctor;
	}

	@Override
	public final void run() {
		
		MyMainDoctor.getMainScrollView(doctor).scrollTo(0, 0);
		
	}
}

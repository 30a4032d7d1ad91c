/*
 * Handles at most one pending entry of MyMainDoctor's shared highlighted-index list per run. The
 * first entry above zero has its row's pager adapter refreshed if that adapter is not ready, and
 * the entry is then set to 0. The screen's highlight runnable is reposted after 300 ms while later
 * entries may remain, and removed from the handler otherwise.
 */
package unnamed;

import android.os.Handler;

import com.bradador.ksjk.ui.MyMainDoctor;

public final class DoctorPollRunnable implements Runnable {

	final MyMainDoctor doctor;
	private final Handler handler;

	public DoctorPollRunnable(MyMainDoctor myMainDoctor,
			final Handler pollHandler) {
		doctor = myMainDoctor;
		handler = pollHandler;
	}

	@Override
	public final void run() {

		final int highlightSize = MyMainDoctor.getHighlightedIndexes().size();

		if (highlightSize > 0) {

			int i;

			for (i = 0; i < highlightSize; i++) {

				final int position = ((Integer) MyMainDoctor.getHighlightedIndexes()
						.get(i)).intValue();

				// A handled slot holds zero, so position 0 itself is never treated as pending.
				if (position > 0) {

					ProductPagerAdapter pagerAdapter = doctor.doctorListAdapter.getPagerAdapter(position);
					boolean ready = pagerAdapter.isReady();

					if (!ready) {
						pagerAdapter.refresh();
					}

					// handle one pending index per run
					MyMainDoctor.getHighlightedIndexes().set(i, 0);

					break;
				}
			}

			// i ends at the handled index, or at highlightSize when nothing was pending. With 4
			// entries and a hit at index 1, 1 < 3 queues another run; a hit at index 3, or no hit
			// at all, stops polling.
			if (i < highlightSize - 1) {

				handler.postDelayed(MyMainDoctor.getHighlightRunnable(doctor),
						300L);

			} else {
				handler.removeCallbacks(MyMainDoctor.getHighlightRunnable(doctor));
			}

		}

	}

}

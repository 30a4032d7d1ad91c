package com.bradador.ksjk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Rows of lists filled from the stub server, and the texts on them. */
abstract class ListScreenTestCase extends AppTestCase {

	/** The row at index once the list holds count rows, scrolled into view as the user would. */
	protected View row(final ListView list, final int count, final int index) throws Exception {
		waitUntil(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > 0;
			}
		});
		if (index < list.getFirstVisiblePosition() || index > list.getLastVisiblePosition()) {
			list.setSelection(index);
			waitUntil("row " + index + " in view", new Callable<Boolean>() {
				public Boolean call() {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
					return index >= list.getFirstVisiblePosition() && index <= list.getLastVisiblePosition();
				}
			});
		}
		return list.getChildAt(index - list.getFirstVisiblePosition());
	}

	/** The intent the activity started last (a screen this test only needs to reach). */
	protected static Intent started(Activity from) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(from).getNextStartedActivity();
	}

	protected static Callable<Boolean> visible(final View view) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == View.VISIBLE;
			}
		};
	}
}

package com.bradador.ksjk.ui.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.DatabaseManager;
import unnamed.ExpandableStoreAdapter;
import unnamed.StoragePaths;

/** The store's tests: the cart database set up as SplashActivity does, the store's static state as a new process has it. */
public abstract class StoreTestCase extends AppTestCase {

	@Before
	public void freshStore() {
		DatabaseManager.context = RuntimeEnvironment.getApplication();
		StoragePaths.dbBasePath = DatabaseManager.context.getDatabasePath(StoragePaths.cartDbName).getPath();
		DatabaseManager.copyRawDatabase(StoragePaths.dbBasePath);
		ExpandableStoreAdapter.isInitialized = false;
		HealthStoreMainActivity.openOrderOnResume = 0;
		HealthStoreCartActivity.normalMode = true;
	}

	/** Starts the activity as its own intent would. */
	protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The intent the activity started last (it must have started one). */
	protected Intent started(final Activity from) throws Exception {
		waitUntil("an activity started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(from).getNextStartedActivity();
	}

	/** Runs the main looper, its clock keeping pace with the real one, until the condition holds. */
	protected void waitWithClock(String what, final Callable<Boolean> condition) throws Exception {
		waitUntil(what, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				return condition.call();
			}
		});
	}

	/** A page as a web view would load it. */
	protected static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/** The view below root that shows this text, or null. */
	protected static TextView text(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static Callable<Boolean> shows(final Activity activity, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text(activity.getWindow().getDecorView(), text) != null;
			}
		};
	}
}

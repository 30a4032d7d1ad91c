package com.bradador.ksjk.stub;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: Robolectric replaces TabActivity and TabHost with fakes that start no tab, and its ActivityThread
 * can't launch the child activities of a LocalActivityManager. A device runs the real TabActivity and TabHost,
 * whose tabs (and the LocalActivityManager pagers) start their activities embedded in the parent. These shadows
 * leave the real TabActivity and TabHost code in place and start each embedded activity through Robolectric.
 */
public final class RealTabs {

	private RealTabs() {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** LocalActivityManager: the embedded activities by id; the one started last is current. */
	@Implements(LocalActivityManager.class)
	public static class EmbeddedActivities {
		private final Map<String, ActivityController<? extends Activity>> activities =
				new HashMap<String, ActivityController<? extends Activity>>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			Activity activity = getActivity(id);
			if (activity == null || !activity.getComponentName().equals(intent.getComponent())) {
				try {
					Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
					ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
					activity = controller.create().start().postCreate(null).resume().get();
					activities.put(id, controller);
				} catch (ClassNotFoundException e) {
					throw new IllegalArgumentException(e);
				}
			}
			current = activity;
			return activity.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.containsKey(id) ? activities.get(id).get() : null;
		}

		/** The embedded activities end with their parent. */
		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<? extends Activity> controller : activities.values()) {
				controller.pause().stop().destroy();
			}
			activities.clear();
		}
	}
}

package com.bradador.ksjk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradador.ksjk.AppTestCase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestCase {

	@Test
	public void splashOpensHomeWithItsTwoTabs() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		HomeActivity home = next(splash, HomeActivity.class);
		assertTrue(home.getCurrentActivity() instanceof NewIndex);
		home.getTabHost().setCurrentTabByTag("TAB_USERMANAGER");
		assertTrue(home.getCurrentActivity() instanceof PersonalActivity);
	}
}

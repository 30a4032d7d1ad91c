package com.bradador.ksjk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;
import com.bradador.ksjk.stub.StubServer;
import com.bradador.ksjk.utils.LoginTask;
import com.bradador.ksjk.widgets.EditsSelectPopupWindow;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.FormOption;

/** Steps shared by the tests of the account screens (issues 3 and 4). */
abstract class AccountTestCase extends AppTestCase {

	/** The "我的康岁" tab of the launcher's HomeActivity. */
	static PersonalActivity personalTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.getTabHost().setCurrentTabByTag("TAB_USERMANAGER");
		return (PersonalActivity) home.getCurrentActivity();
	}

	/**
	 * Signs in through the app's LoginTask, which loads the user's CompanyAccess flags before it returns (the
	 * NewPortGetPara login of LoginActivity loads them in the background).
	 */
	static void signInWithCompanyAccess(String user, String password) throws Exception {
		new LoginTask(RuntimeEnvironment.getApplication()).execute("", user, password, "android", "3.0.3").get();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Waits for a new alert dialog whose message holds the text and gives it. */
	AlertDialog waitForAlert(final String text) throws Exception {
		waitUntil("dialog " + text, new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a dialog button; its listener runs from the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	JSONObject customer(long id) throws Exception {
		return StubServer.find(server.data("accounts").getJSONArray("customers"), "id", id);
	}

	/** Taps a picker field, waits for its list and picks the named choice. */
	void pick(View field, final Callable<EditsSelectPopupWindow> popup, final String name) throws Exception {
		field.performClick();
		final ListView[] list = new ListView[1];
		final int[] position = { -1 };
		waitUntil("choice " + name, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				list[0] = (ListView) popup.call().getContentView().findViewById(R.id.popup_list);
				for (int i = 0; i < list[0].getCount(); i++) {
					if (name.equals(((FormOption) list[0].getItemAtPosition(i)).name)) {
						position[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		list[0].performItemClick(list[0].getAdapter().getView(position[0], null, list[0]), position[0], position[0]);
	}

	/** Closes the picker with its "完成" button. */
	static void done(EditsSelectPopupWindow popup) {
		popup.getContentView().findViewById(R.id.btn_done).performClick();
	}
}

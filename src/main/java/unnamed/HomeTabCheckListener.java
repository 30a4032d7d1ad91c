/*
 * Switches the home screen's tab host to match the selected bottom radio button. The contact
 * button instead starts a working-time request whose result goes to the activity's port handler.
 */
package unnamed;

import android.widget.RadioGroup;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.HomeActivity;
import com.bradador.ksjk.utils.NewPortGetPara;

public final class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final HomeActivity activity;

	public HomeTabCheckListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.home_tab_main:
			HomeActivity.getHostTabs(activity).setCurrentTabByTag("MAIN_ACTIVITY");
			break;

		// 用户管理
		case R.id.user_manager:
			HomeActivity.getHostTabs(activity).setCurrentTabByTag("TAB_USERMANAGER");
			break;

		case R.id.home_tab_contact:
			// A new parameter object is built on each tap, and it must get its request code before
			// its callable and callback are handed to TaskRunner.
			HomeActivity.setPortParam(activity, new NewPortGetPara(HomeActivity.appContext));
			HomeActivity.getPortParam(activity).setRequestCode("GetWorkingTime");
			new TaskRunner();
			TaskRunner.runWithHandler(HomeActivity.appContext, HomeActivity.getPortParam(activity).GetNewPortParaCallable,
					HomeActivity.getPortParam(activity).GetNewPortParaCallback, HomeActivity.getPortHandler(activity));
			break;
		}
	}
}

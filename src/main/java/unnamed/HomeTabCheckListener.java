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
			HomeActivity.getMainTabHost(activity).setCurrentTabByTag("MAIN_ACTIVITY");
			break;

		// 用户管理
		case R.id.user_manager:
			HomeActivity.getMainTabHost(activity).setCurrentTabByTag("TAB_USERMANAGER");
			break;

		case R.id.home_tab_contact:
			HomeActivity.setPortPara(activity, new NewPortGetPara(HomeActivity.context));
			HomeActivity.getPortPara(activity).setRequestCode("GetWorkingTime");
			new TaskRunner();
			TaskRunner.runWithHandler(HomeActivity.context, HomeActivity.getPortPara(activity).GetNewPortParaCallable,
					HomeActivity.getPortPara(activity).GetNewPortParaCallback, HomeActivity.getPortHandler(activity));
			break;
		}
	}
}

/*
 * Maps each of the three insurance radio buttons to its tab in the insurance tab host by tag. Any
 * other checked id leaves the current tab unchanged.
 */
package unnamed;

import android.widget.RadioGroup;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.HomeInsuranceActivity;

public final class InsuranceTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final HomeInsuranceActivity activity;

	public InsuranceTabCheckListener(HomeInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// These tags must match the tags the tabs were added with.
		switch (checkedId) {
		
		case R.id.insurance_tab_account:
			HomeInsuranceActivity.getInsuranceTabHost(activity).setCurrentTabByTag("ACCOUNT_ACTIVITY");
			break;
			
		case R.id.insurance_tab_social:
			HomeInsuranceActivity.getInsuranceTabHost(activity).setCurrentTabByTag("SOCIAL_ACTIVITY");
			break;
			
		case R.id.insurance_tab_commerce:
			HomeInsuranceActivity.getInsuranceTabHost(activity).setCurrentTabByTag("COMMERCE_ACTIVITY");
			break;
		}
	}
}

/*
 * Keeps the verify-code button and the register button enabled only while the checkbox it watches
 * is checked. It reaches both buttons through RegisterActivity's static accessors, not through the
 * stored activity.
 */
package unnamed;

import android.widget.CompoundButton;

import com.bradador.ksjk.ui.RegisterActivity;

public final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    public AgreementCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RegisterActivity.getVerifyButton().setEnabled(isChecked);
        RegisterActivity.getRegisterButton().setEnabled(isChecked);
        // postInvalidate may be called from any thread, and it asks for both buttons to be redrawn
        // with their new enabled state.
        RegisterActivity.getVerifyButton().postInvalidate();
        RegisterActivity.getRegisterButton().postInvalidate();
    }
}

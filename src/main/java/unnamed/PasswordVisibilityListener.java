/*
 * Sets one of two fixed input types on the login password field whenever the checkbox changes, the
 * first value when it is checked and the second when it is not.
 */
package unnamed;

import android.widget.CompoundButton;

import com.bradador.ksjk.ui.LoginActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    public PasswordVisibilityListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked) {
        if(checked) {
            LoginActivity.getPasswordInput(this.activity).setInputType(0x81);
        }
        else {
            LoginActivity.getPasswordInput(this.activity).setInputType(0x90);
        }

        // postInvalidate asks the field to redraw so the new input type takes effect, and it can
        // be called from any thread.
        LoginActivity.getPasswordInput(this.activity).postInvalidate();
    }
}

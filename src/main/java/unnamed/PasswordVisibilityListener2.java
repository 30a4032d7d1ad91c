/*
 * Switches both password fields on the register screen between hidden and visible together when
 * the checkbox changes. A checked box hides the text and an unchecked box shows it, so the two
 * fields always share one mode.
 */
package unnamed;

import android.widget.CompoundButton;

import com.bradador.ksjk.ui.RegisterActivity;

public final class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    public PasswordVisibilityListener2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 129 = text password (hidden), 144 = visible password
        if (isChecked) {
            RegisterActivity.getPasswordInput(this.activity).setInputType(129);
            RegisterActivity.getPasswordRepeatInput(this.activity).setInputType(129);
        } else {
            RegisterActivity.getPasswordInput(this.activity).setInputType(144);
            RegisterActivity.getPasswordRepeatInput(this.activity).setInputType(144);
        }
        // Both fields are redrawn after the type change; postInvalidate may be called from any
        // thread.
        RegisterActivity.getPasswordInput(this.activity).postInvalidate();
        RegisterActivity.getPasswordRepeatInput(this.activity).postInvalidate();
    }
}

/*
 * Reacts to what -1 by calling transferForm(false) on the PersonalEditActivity; every message,
 * handled or not, then goes to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.PersonalEditActivity;

public final class PersonalEditHandler extends Handler {
	final PersonalEditActivity activity;

	public PersonalEditHandler(final PersonalEditActivity personalEdit) {
		this.activity = personalEdit;
	}

	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		case -1:
			this.activity.transferForm(Boolean.valueOf(false));
			break;
		}
		super.handleMessage(message);
	}
}

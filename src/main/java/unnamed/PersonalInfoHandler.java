/*
 * On what -1 it calls syncForm(false) on the PersonalInfoActivity; all messages, including that
 * one, are then passed on to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.PersonalInfoActivity;

public final class PersonalInfoHandler extends Handler {
	final PersonalInfoActivity activity;

	public PersonalInfoHandler(final PersonalInfoActivity personalInfo) {
		this.activity = personalInfo;
	}

	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		case -1:
			this.activity.syncForm(Boolean.valueOf(false));
			break;
		}
		super.handleMessage(message);
	}
}

/*
 * Reports a PersonalEditActivity save: what -1 means success and either reopens the slide main
 * screen or shows a success dialog, while any other code shows the message's string object in a
 * dialog whose button uses PersonalEditFinishListener1.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.ui.PersonalEditActivity;
import com.bradador.ksjk.ui.PersonalEditFinishListener1;
import com.bradador.ksjk.ui.PersonalEditFinishListener2;

public final class PersonalEditSaveHandler extends Handler {
	final PersonalEditActivity activity;

	public PersonalEditSaveHandler(final PersonalEditActivity personalEdit) {
		this.activity = personalEdit;
	}

	public static PersonalEditActivity getActivity(final PersonalEditSaveHandler handler) {
		return handler.activity;
	}

	@Override
	public void handleMessage(final Message message) {
		if (message.what == -1) {
			// The id from arg1 is taken only when no positive id is stored, so an existing
			// customer keeps its id.
			if (CustomerState.customerId <= 0) {
				CustomerState.customerId = message.arg1;
			}
			final int function = PersonalEditActivity.getInfoFunction(activity);
			// Function 1 clears the order draft and refreshes the running SlideMainActivity, or
			// starts it when no instance exists.
			if (function == 1) {
				OrderDraft.reset();
				if (SlideMainActivity.instance != null) {
					SlideMainActivity.instance.refreshCurrentPage();
				} else {
					final Intent intent = new Intent(activity,
							SlideMainActivity.class);
					activity.startActivity(intent);
				}
			} else {
				if (CustomerState.customerId == AppState.customerId
						|| CustomerState.customerId > 0) {
					final Object result = message.obj;
				} else {
					// Reached only when the id is still not positive and differs from
					// AppState.customerId; the saved entry is put first in the id card type
					// options with "#" as its third value.
					final FormOption option = new FormOption(
							(int) CustomerState.customerId,
							CustomerState.name, "#");
					PersonalEditActivity.getIdcardTypes(activity).add(0, option);
					PersonalEditActivity.getInfoView(activity).setText(
							CustomerState.name);
				}

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						PersonalEditActivity.getContext(activity));
				builder.setTitle("提示");
				builder.setMessage("信息保存成功");

				builder.setNegativeButton("返回",
						new PersonalEditFinishListener2(this));
				builder.create().show();
			}
			super.handleMessage(message);
			return;
		}
		final int position = message.arg1;
		final String info = (String) message.obj;
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				PersonalEditActivity.getContext(activity));
		builder.setTitle("提示");
		builder.setMessage(info);

		builder.setNegativeButton("返回",
				new PersonalEditFinishListener1(this));
		builder.create().show();
	}
}

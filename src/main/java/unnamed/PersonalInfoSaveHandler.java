/*
 * Reports a PersonalInfoActivity save: what -1 is success, which either opens the
 * booking-by-person screen or refreshes the form and shows a success dialog; any other code shows
 * the message's string object in a dialog using PersonalInfoSaveCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.GoBookingbyPersonActivity;
import com.bradador.ksjk.ui.PersonalInfoActivity;
import com.bradador.ksjk.ui.PersonalInfoSaveCancelListener;
import com.bradador.ksjk.ui.PersonalInfoSaveConfirmListener;

public final class PersonalInfoSaveHandler extends Handler {
	final PersonalInfoActivity activity;

	public PersonalInfoSaveHandler(final PersonalInfoActivity personalInfo) {
		this.activity = personalInfo;
	}

	public static PersonalInfoActivity getActivity(final PersonalInfoSaveHandler handler) {
		return handler.activity;
	}

	@Override
	public void handleMessage(final Message message) {
		if (message.what == -1) {
			// arg1 supplies the id only when none is stored yet (zero or negative), so an existing
			// customer keeps its id.
			if (CustomerState.customerId <= 0) {
				CustomerState.customerId = message.arg1;
			}
			final int function = PersonalInfoActivity.getInfoFunction(activity);
			// Function 1 moves on to GoBookingbyPersonActivity without a dialog or form update.
			if (function == 1) {
				final Intent gotoIntent = new Intent(activity,
						GoBookingbyPersonActivity.class);
				activity.startActivity(gotoIntent);
			} else {
				// AppState.name takes the trimmed text of the name field before the dialog is
				// shown.
				AppState.name = PersonalInfoActivity.getNameEdit(activity).getText()
						.toString().trim();
				if (CustomerState.customerId == AppState.customerId
						|| CustomerState.customerId > 0) {
					// In this branch obj is read as a string and written into the company field.
					final String customerName = (String) message.obj;
					PersonalInfoActivity.getCompanyEdit(activity).setText(customerName);
				} else {
					// Reached when the id is not positive and not AppState.customerId; the new
					// relative becomes the first relations option and the relatives field shows
					// its name.
					final FormOption option = new FormOption(
							(int) CustomerState.customerId,
							CustomerState.name, "#");
					PersonalInfoActivity.getRelations(activity).add(0, option);
					PersonalInfoActivity.getRelativesText(activity).setText(
							CustomerState.name);
				}
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						PersonalInfoActivity.getContext(activity));
				builder.setTitle("提示");
				builder.setMessage("信息保存成功");

				builder.setNegativeButton("返回",
						new PersonalInfoSaveConfirmListener(this));
				builder.create().show();
			}
			// Only the success path calls the base Handler.
			super.handleMessage(message);
		} else {
			final int position = message.arg1;
			final String info = (String) message.obj;
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					PersonalInfoActivity.getContext(activity));
			builder.setTitle("提示");
			builder.setMessage(info);

			builder.setNegativeButton("返回",
					new PersonalInfoSaveCancelListener(this));
			builder.create().show();
		}
	}
}

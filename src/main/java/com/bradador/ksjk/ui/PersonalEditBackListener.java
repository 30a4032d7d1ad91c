/*
 * Button handler for the incomplete-form alert. It only dismisses the dialog and leaves the user
 * on the form, where the field errors are shown.
 */
package com.bradador.ksjk.ui;

import android.content.DialogInterface;

class PersonalEditBackListener implements DialogInterface.OnClickListener {

    final PersonalEditActivity activity;

    PersonalEditBackListener(PersonalEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

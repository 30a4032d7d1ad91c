/*
 * Dialog button that takes the save handler. It closes the dialog, finishes the edit screen and
 * reloads the relation list if that list screen is open.
 */
package com.bradador.ksjk.ui;

import android.content.DialogInterface;

import unnamed.PersonalEditSaveHandler;

public class PersonalEditFinishListener1 implements DialogInterface.OnClickListener {

    final PersonalEditSaveHandler handler;

    public PersonalEditFinishListener1(PersonalEditSaveHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        PersonalEditSaveHandler.getActivity(handler).finish();
        // The list screen is reloaded only while it still exists, so that the saved entry shows
        // when the user returns to it.
        if (RelationListActivity.instance != null) {
            RelationListActivity.instance.reloadRelations();
        }
    }
}

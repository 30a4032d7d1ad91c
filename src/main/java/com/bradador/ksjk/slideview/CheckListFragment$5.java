/*
 * Handles the confirm button of the booking-success dialog. It closes the dialog and the
 * fragment's host activity, finishes the person-booking and personal-info screens if their static
 * instances are set, and asks an open booking list to refresh.
 */
package com.bradador.ksjk.slideview;

import android.content.DialogInterface;

import com.bradador.ksjk.ui.GoBookingbyPersonActivity;
import com.bradador.ksjk.ui.MyInBookingListActivity;
import com.bradador.ksjk.ui.PersonalInfoActivity;

class CheckListFragment$5 implements DialogInterface.OnClickListener {

  CheckListFragment$5(CheckListFragment fra) {
    this.owner = fra;
    }

  final CheckListFragment owner;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    this.owner.getActivity().finish();
    if (GoBookingbyPersonActivity.instance != null){
      GoBookingbyPersonActivity.instance.finish();
    }
    if (PersonalInfoActivity.instance != null){
      PersonalInfoActivity.instance.finish();
    }
    if(MyInBookingListActivity.instance != null){
      MyInBookingListActivity.instance.refreshList();
    }
	}
	}

/*
 * Handles a tap on the fragment's booking button. An empty package list or a missing selection
 * gets a toast. Otherwise the selection is copied into OrderDraft and either the first-booking
 * confirmation screen or GoBookingbyPersonActivity opens. It reads the fragment's package-visible
 * fields and writes fragment.intent.
 */
package com.bradador.ksjk.slideview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bradador.ksjk.ui.GoBookingbyPersonActivity;
import com.bradador.ksjk.ui.PersonalInfoActivity;

import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.OrderDraft;

class GoComExamFragment$3  implements View.OnClickListener{
	
final GoComExamFragment fragment;

GoComExamFragment$3(GoComExamFragment fragment) {
    super();
    this.fragment = fragment;
}

@Override
public void onClick(View v) {
	// The empty-list check comes before collectSelection, so no OrderDraft field is touched in
	// that case.
	if (fragment.examSets.size() == 0) {
		Toast.makeText(fragment.getActivity(), "您没有可预约的套餐！",
				Toast.LENGTH_SHORT).show();
	} else {
		// Must run before the null check below, since it sets selectedExamSet and fills the
		// OrderDraft ids used in the bundle.
		fragment.collectSelection();

		if (fragment.selectedExamSet == null) {
			Toast.makeText(fragment.getActivity(), "您还没有选择套餐！",
					Toast.LENGTH_SHORT).show();
		} else {

			// When this branch is taken and the two customer ids differ, the click does nothing:
			// no toast and no navigation.
			if (AppState.lastTimeUpd == "null") {
				// A customer id equal to AppState.customerId is the value set when none existed. That case
				// opens first-booking confirmation with info_function 1 and the draft ids.
				if (CustomerState.customerId == AppState.customerId) {
					OrderDraft.bookingType = 0;
					fragment.intent = new Intent(fragment.getActivity(),
							PersonalInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "首次预约信息确认");
					// 首次预约信息确认
					bundle.putInt("info_function", 1);

					// 体检人名称
					bundle.putString("examername", fragment.customerNameText
							.getText().toString().trim());
					OrderDraft.examSetName = fragment.examName;
					bundle.putString("examname",
							OrderDraft.examSetName);

					// 套餐id
					bundle.putInt("examsetid",
							OrderDraft.examSetId);
					bundle.putInt("order_item_id",
							OrderDraft.orderItemId);

					fragment.intent.putExtras(bundle);
					fragment.startActivity(fragment.intent);
				}
			} else {
				OrderDraft.bookingType = 0;
				fragment.intent = new Intent(fragment.getActivity(),
						GoBookingbyPersonActivity.class);
				OrderDraft.examSetName = fragment.examName;
				fragment.startActivity(fragment.intent);
			}
		}
	}
}


}

/*
 * Handles the confirm button of a save dialog. For the user's own record it updates AppState,
 * saves the name to preferences, refreshes the other open screens and finishes with result 2; for
 * a relative it just finishes.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.PersonalInfoSaveHandler;

public class PersonalInfoSaveConfirmListener implements DialogInterface.OnClickListener {

	final PersonalInfoSaveHandler handler;

	public PersonalInfoSaveConfirmListener(PersonalInfoSaveHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 修改的是登录用户本人的信息
		if (CustomerState.customerId == AppState.customerId) {
			// Own-record path; the relative path below skips these shared-state updates.
			dialog.cancel();
			Intent toRelationsListIntent = new Intent(PersonalInfoSaveHandler.getActivity(handler), RelationListActivity.class);
			// Copies the saved name into AppState so other screens see it.
			AppState.name = CustomerState.name;
			
			// 存储最新修改信息
			SharedPreferences loginSharedPRef = PersonalInfoSaveHandler.getActivity(handler).getSharedPreferences("loginInfor", Context.MODE_PRIVATE);
			// Stores the name in the "loginInfor" preferences under "LoginUserInfo.name"; commit
			// writes it before returning.
			SharedPreferences.Editor loginEditor = loginSharedPRef.edit();
			loginEditor.putString("LoginUserInfo.name", AppState.name);
			loginEditor.commit();

			
			AppState.gender = CustomerState.gender;
			// Open screens are refreshed through their static instances, each checked for null.
			if (RelationListActivity.instance != null) {
				RelationListActivity.instance.refreshUserInfo();
			}
			if (PersonalActivity.instance != null) {
				PersonalActivity.instance.updateLoginState(true);
			}

			// Result code 2 carries the new name and gender back to the calling activity as
			// extras.
			toRelationsListIntent.putExtra("login_name", CustomerState.name);
			toRelationsListIntent.putExtra("login_gender", (int) CustomerState.gender);
			PersonalInfoSaveHandler.getActivity(handler).setResult(2, toRelationsListIntent);
			PersonalInfoSaveHandler.getActivity(handler).finish();
		} else {
			// A relative's save finishes without setting a result.
			PersonalInfoSaveHandler.getActivity(handler).finish();
			if(PersonalActivity.instance != null) {
				PersonalActivity.instance.updateLoginState(true);
			}
		}

	}
}

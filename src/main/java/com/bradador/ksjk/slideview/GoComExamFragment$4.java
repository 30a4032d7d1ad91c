/*
 * Opens HealthStoreMainActivity from the fragment's empty-state layout; handleExamResponse
 * attaches it only when examMode is 1 and no packages arrived.
 */
package com.bradador.ksjk.slideview;

import android.content.Intent;
import android.view.View;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

class GoComExamFragment$4  implements View.OnClickListener{
	
final GoComExamFragment fragment;

GoComExamFragment$4(GoComExamFragment fragment) {
    super();
    this.fragment = fragment;
}

@Override
public void onClick(View v) {
	// 跳转到健康超市首页
	fragment.intent = new Intent(
			fragment.getActivity(),
			HealthStoreMainActivity.class);
	fragment.startActivity(fragment.intent);
 
}


}

/*
 * Handles a click on the select-all box: when the click leaves the box unchecked, it unchecks
 * every adapter item, redraws the list and hides the pay bar. A click that leaves the box checked
 * does nothing here.
 */
package com.bradador.ksjk.slideview;

import android.view.View;

class CheckListFragment$4 implements View.OnClickListener {

  CheckListFragment$4(CheckListFragment fra) {
    this.owner = fra;
    }

  final CheckListFragment owner;

  @Override
  public void onClick(View v) {
    if (!CheckListFragment.getSelectAllBox(this.owner).isChecked()) {
      CheckListFragment.getAdapter(this.owner).setAllChecked(false);
      CheckListFragment.getAdapter(this.owner).notifyDataSetChanged();
      CheckListFragment.getPayLayout(this.owner).setVisibility(View.GONE);
    }
	}
  }

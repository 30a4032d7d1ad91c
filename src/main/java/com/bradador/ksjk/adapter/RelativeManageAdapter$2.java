package com.bradador.ksjk.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradador.ksjk.ui.PersonalEditActivity;

import unnamed.Customer;
import unnamed.CustomerState;
import unnamed.RelationListAdapter;

/**
 * Click listener that opens PersonalEditActivity to edit one relative of a RelationListAdapter,
 * with the title 亲友信息 and info_function 12 in the extras.
 */
public class RelativeManageAdapter$2 implements View.OnClickListener {
    final RelationListAdapter adapter;
    private final int position;

    public RelativeManageAdapter$2(RelationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The relative's id goes into the static CustomerState.customerId and not into the intent,
        // so the opened screen depends on that shared field, and any later write replaces it.
        CustomerState.customerId = RelationListAdapter.getRelations(adapter).get(position).getId();
        Intent intent = new Intent(RelationListAdapter.getContext(adapter), PersonalEditActivity.class);
        Bundle data = new Bundle();
        data.putString("title", "亲友信息");
        data.putInt("info_function", 12);
        intent.putExtras(data);
        RelationListAdapter.getContext(adapter).startActivity(intent);
    }
}

/*
 * Click listener that opens DoctorListShowActivity for one entry of a DoctorListAdapter2, passing
 * the entry's name as dept_name and its deptId as dept_id, and starts it from the adapter's
 * context.
 */
package com.bradador.ksjk.adapter;

import android.content.Intent;
import android.view.View;

import com.bradador.ksjk.ui.DoctorListShowActivity;

import unnamed.DoctorListAdapter2;
import unnamed.OnlineDeptItem;

public class MyDoctorMainListAdapter$1 implements View.OnClickListener {
    final DoctorListAdapter2 adapter;
    private final int position;

    public MyDoctorMainListAdapter$1(DoctorListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(DoctorListAdapter2.getContext(adapter), DoctorListShowActivity.class);
        intent.putExtra("dept_name", DoctorListAdapter2.getDoctors(adapter).get(position).name);
        // deptId goes through String.valueOf, so the dept_id extra is always a String.
        intent.putExtra("dept_id", new StringBuilder(String.valueOf(DoctorListAdapter2.getDoctors(adapter).get(position).deptId)).toString());
        DoctorListAdapter2.getContext(adapter).startActivity(intent);
    }
}

/*
 * Shows the signed-in customer's name and, when permitted, the ID number. initData acts only while
 * AppState.isActive. If CustomerState holds a different customer than AppState, it copies the id
 * over and calls CustomerState.loadCustomer with handler5, an InsuranceAccountHandler bound to
 * this activity. Otherwise it shows the cached CustomerState fields at once. showAccountInfo is
 * public, so code outside the class can fill the views after a load.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;

import unnamed.AppState;
import unnamed.CompanyAccess;
import unnamed.CustomerState;
import unnamed.InsuranceAccountHandler;

/**
 * 我的保险账户Activity
 */

public class InsuranceAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameView, idCardView, siCardView;
    private Intent intent = null;
    Context context = null;

    private ScrollView scrollView = null;

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_account);

        context = this;
        // initViews must come first, because initData may call showAccountInfo, which writes to
        // the views.
        initViews();
        initData();
    }

    /**
     * Built at field initialization, before onCreate, and bound to this activity.
     */
    Handler handler5 = new InsuranceAccountHandler(this);
    @Override
    protected final void initData() {
        if (AppState.isActive) {
            // If the values differ, the signed-in customer is loaded with handler5 passed along.
            // Otherwise the current CustomerState fields are shown at once.
            if (CustomerState.customerId != AppState.customerId) {
                // The id is switched before the load starts, so the next initData sees the ids
                // equal and shows the cached fields.
                CustomerState.customerId = AppState.customerId;
                CustomerState.loadCustomer(context, handler5);
            } else {
                showAccountInfo(false);
            }
        }
    }

    /**
     * Passing true changes nothing. With false, the name is always written, but the ID only when
     * AppState.isPaid or CompanyAccess.showIdNumber is set; otherwise idCardView keeps its layout
     * text. The parameter is a boxed Boolean, so passing null throws when it is unboxed.
     */
    public final void showAccountInfo(Boolean disconnected) {
        if (!disconnected) {
            nameView.setText(CustomerState.name);
            if (AppState.isPaid || CompanyAccess.showIdNumber) {
                idCardView.setText(CustomerState.idNumber);
            }
        }
    }

    @Override
    protected final void initViews() {
        scrollView = (ScrollView) findViewById(R.id.insurance_account_scrollView);
        nameView = (TextView) findViewById(R.id.insurance_account_name);
        idCardView = (TextView) findViewById(R.id.insurance_account_idcard);
        siCardView = (TextView) findViewById(R.id.insurance_account_sicard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

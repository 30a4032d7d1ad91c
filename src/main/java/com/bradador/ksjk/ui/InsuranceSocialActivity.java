/*
 * Shows social insurance usage as four progress bars for outpatient, emergency, inpatient and
 * serious-illness payments. initViews finds the bars and resets each one to a max and progress of
 * 0. onCreate calls only initViews; initData, onClick and onDestroy add no behaviour.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;

/**
 * 我的社保信息Activity
 */

public class InsuranceSocialActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar outpatientBar, emergencyBar, inpatientBar, seriousBar;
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
        setContentView(R.layout.activity_insurance_social);

        context = this;
        initViews();
    }

    @Override
    protected final void initViews() {
        scrollView = (ScrollView) findViewById(R.id.insurance_account_scrollView);
        outpatientBar = (ProgressBar) findViewById(R.id.insurance_outpatient_pay);
        emergencyBar = (ProgressBar) findViewById(R.id.insurance_emergency_pay);
        inpatientBar = (ProgressBar) findViewById(R.id.insurance_inhospital_pay);
        seriousBar = (ProgressBar) findViewById(R.id.insurance_serious_pay);

        // Max is set before progress, because setProgress clamps to the current max; with max 0,
        // each bar stays empty until a larger max is set.
        outpatientBar.setMax(0);
        outpatientBar.setProgress(0);
        emergencyBar.setMax(0);
        emergencyBar.setProgress(0);
        inpatientBar.setMax(0);
        inpatientBar.setProgress(0);
        seriousBar.setMax(0);
        seriousBar.setProgress(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void initData() {
    }

}

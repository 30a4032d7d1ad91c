/*
 * Shows the chronic disease menu as four AnimImageView tiles, each given its own
 * ChronicDiseaseLink object, built with this activity, through setOnClickIntent. The private
 * intent field is reachable only through the static getHostIntent and setHostIntent pair.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.widgets.AnimImageView;

import unnamed.ChronicDiseaseLinkFour;
import unnamed.ChronicDiseaseLinkOne;
import unnamed.ChronicDiseaseLinkThree;
import unnamed.ChronicDiseaseLinkTwo;

public class ChronicDiseaseActivity extends bradaDorBaseActivity {
    public Bundle extras;
    private Intent intent;
    public String label;
    private TextView titleText;
    final ChronicDiseaseActivity self = this;

    /**
     * Returns null until setHostIntent has been called for that instance, since nothing else in
     * this class assigns the field.
     */
    public static Intent getHostIntent(ChronicDiseaseActivity instance) {
        return instance.intent;
    }

    public static void setHostIntent(ChronicDiseaseActivity activity, Intent intent) {
        activity.intent = intent;
    }

    AnimImageView gxyImage, gxzImage, gnsImage, tnbImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initViews and initData are not called in
        // this class.
        setContentView(R.layout.activity_chronic_disease);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initViews() {
        titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText);
        titleText.setText("慢性病管理");

        gxyImage = (AnimImageView) findViewById(R.id.chronicGXY);
        gxzImage = (AnimImageView) findViewById(R.id.chronicGXZ);
        gnsImage = (AnimImageView) findViewById(R.id.chronicGNS);
        tnbImage = (AnimImageView) findViewById(R.id.chronicTNB);

        // Each tile gets a separate link object built with this activity.
        gxyImage.setOnClickIntent(new ChronicDiseaseLinkOne(this));
        gxzImage.setOnClickIntent(new ChronicDiseaseLinkTwo(this));
        gnsImage.setOnClickIntent(new ChronicDiseaseLinkThree(this));
        tnbImage.setOnClickIntent(new ChronicDiseaseLinkFour(this));

    }

    @Override
    protected final void initData() {


    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so every click falls through to the base class's
        // onClick.
        switch (v.getId()) {


            default:


                break;
        }
        super.onClick(v);
    }

}

/*
 * Shows one doctor's profile and lets the user move on to an inquiry screen. onCreate finds the
 * views, reads the "serverid" extra, stores the static instance, starts the service-page loader
 * paired with DoctorInfoShowActivity$2, and then attaches click handling. The callback writes
 * doctorInfo and doctorDetail and fills the views directly through package-private fields. onClick
 * uses doctorInfo's id and consult template id to open InquiryActivity, so the service button does
 * nothing until a successful reply has arrived.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.ImageUtil;

import java.util.concurrent.Callable;

import unnamed.DoctorInfo;
import unnamed.DoctorInfoImageCallback;
import unnamed.OnlineDiagItem;
import unnamed.ServicePageTask;
import unnamed.TaskRunner;

/**
 * 医生信息界面
 */
public class DoctorInfoShowActivity extends BaseActivity implements  View.OnClickListener {

    private ImageView backImage;
    private TextView headTitle;
    private ImageView collectImage;
    /**
     * Package-private so the data callback can set its label from the loaded record.
     */
    Button serviceButton;
    private Button recordButton;
    private Intent intent;
    public static DoctorInfoShowActivity instance = null;
    /**
     * Read from the launching intent and exposed through getServerId; stays 0 when no extras are
     * supplied.
     */
    private int serverId;
    /**
     * Null until a successful reply; onClick checks it before navigating.
     */
    OnlineDiagItem doctorInfo = null;
    DoctorInfo doctorDetail = null;
    Context context = null;
    /**
     * These are written only by the data callback, not by this class.
     */
    TextView nameText,titleText, hospitalText, priceText, goodAtText, introText;
    ImageView avatarImage;
    public static ImageView getAvatarImage(DoctorInfoShowActivity activity) {
        return activity.avatarImage;
    }
    /**
     * Field initializers run before onCreate, so the loader, callback and image callback are bound
     * to the activity before any view exists.
     */
    Callable<Object> dataLoader = new ServicePageTask(DoctorInfoShowActivity.this);
    Callback<Object> dataCallback = new DoctorInfoShowActivity$2(DoctorInfoShowActivity.this);
    ImageUtil.ImageCallback imageCallback = new DoctorInfoImageCallback(DoctorInfoShowActivity.this);
    public static int getServerId(DoctorInfoShowActivity activity) {
        return activity.serverId;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctorinfo);
        initViews();

        // getExtras returns null when the intent has no extras, hence the check; getInt gives 0
        // for a missing key.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            serverId = extras.getInt("serverid");

        }

        Log.i("serviceid", " "+serverId);


        instance = DoctorInfoShowActivity.this;
        context = DoctorInfoShowActivity.this;
        TaskRunner.runSilently(this,dataLoader,dataCallback);
        initData();

    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected final void initData()
    {


        backImage.setOnClickListener(this);
        serviceButton.setOnClickListener(this);


    }

    @Override
    protected final void initViews()
    {
        nameText = (TextView) findViewById(R.id.doctor_info_name);
        titleText = (TextView) findViewById(R.id.doctor_info_title);
        hospitalText = (TextView) findViewById(R.id.doctor_info_hospital);
        priceText = (TextView) findViewById(R.id.doctor_info_jiage_txt);
        goodAtText = (TextView) findViewById(R.id.doctor_info_goodat_txt);
        introText = (TextView) findViewById(R.id.doctor_info_intro_txt);
        avatarImage = (ImageView) findViewById(R.id.doctor_info_img);
        collectImage = (ImageView) findViewById(R.id.doctor_info_collect);
        headTitle = (TextView) findViewById(R.id.headtitleplus_titleText);
        backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
        headTitle.setVisibility(View.GONE);
        recordButton = (Button) findViewById(R.id.doctor_goto_record);
        serviceButton = (Button) findViewById(R.id.doctor_goto_service);
    }

    @Override
    public void onClick(View v) {
        // A single listener serves the back image and the service button, so it branches on the
        // view id.
        switch (v.getId()){
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.doctor_goto_service:
                if(doctorInfo!=null) {
                    intent = new Intent(context, InquiryActivity.class);
                    Bundle data = new Bundle();
                    // InquiryActivity receives the values under the keys "diaglineId" and
                    // "TemplateId".
                    data.putInt("diaglineId", doctorInfo.id);
                    data.putInt("TemplateId", doctorInfo.consultTemplateId);
                    intent.putExtras(data);
                    startActivity(intent);
                }
                break;

        }
    }
}

/*
 * Lists the doctors of one department. onCreate uses the department-list layout, reads the
 * department name and id from the intent extras, stores the static instance and starts the
 * doctor-services loader with DoctorListShowActivity$2. initData then sets the adapter and the
 * click listeners. The doctors list is created once and handed by reference to DoctorListAdapter,
 * so the callback refreshes the screen by changing that list and notifying the adapter. Static
 * getters give helper classes access to private state such as deptId, the list view and a saved
 * intent.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.ImageUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.DoctorListAdapter;
import unnamed.DoctorListImageCallback;
import unnamed.OnlineDiagItem;
import unnamed.DoctorListItemClickListener;
import unnamed.DoctorServicesTask;
import unnamed.TaskRunner;

/**
 * 科室下的医生列表界面
 */
public class DoctorListShowActivity extends BaseActivity implements  View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Must be changed in place; assigning a new list would detach it from the adapter.
     */
    private ArrayList<OnlineDiagItem> doctors = new ArrayList<OnlineDiagItem>();
    DoctorListAdapter doctorAdapter = null;
    public static ArrayList getDoctors(DoctorListShowActivity activity){
        return activity.doctors;
    }
    Context context = null;
    public long departmentId = 1;
    private String departmentName = "";
    public static DoctorListShowActivity instance = null;
    /**
     * Parsed from the "dept_id" extra; stays 0 when the intent has no extras.
     */
    private  int deptId = 0;
    /**
     * Written and read only through the static accessors below.
     */
    private Intent savedIntent;
    public static int selectedIndex = 0;
    private ListView listView;
    public static ListView getListView(DoctorListShowActivity activity) {
        return activity.listView;
    }
    private ImageView backImage;
    private TextView titleText;
    public static void setSavedIntent(DoctorListShowActivity activity, Intent savedIntent) {
        activity.savedIntent = savedIntent;
    }
    public static Intent getSavedIntent(DoctorListShowActivity activity) {
        return activity.savedIntent;
    }

    public static int getDeptId(DoctorListShowActivity activity) {
        return activity.deptId;
    }
    /**
     * Field initializers bind these helpers to the activity before onCreate runs.
     */
    Callable<Object> dataLoader =  new DoctorServicesTask(DoctorListShowActivity.this);
    Callback<Object> dataCallback = new DoctorListShowActivity$2(DoctorListShowActivity.this);
    ImageUtil.ImageCallback imageCallback = new DoctorListImageCallback(DoctorListShowActivity.this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depart_list_layout);
        initViews();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            departmentName = extras.getString("dept_name");
            String deptIdStr = extras.getString("dept_id");
            // The id arrives as text, so for example " 12 " trims to "12" and parses to 12. A
            // missing key gives null and throws at trim, and non-numeric text throws
            // NumberFormatException, so either aborts onCreate.
            deptId = Integer.valueOf(deptIdStr.trim());
            titleText.setText(departmentName);
        }

        instance = DoctorListShowActivity.this;
        context = DoctorListShowActivity.this;
        TaskRunner.runSilently(this,dataLoader,dataCallback);
        initData();

      }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points here, so a newer instance that has
        // already replaced it keeps its reference.
        if (instance == DoctorListShowActivity.this) {
            instance = null;
        }
        super.onDestroy();
    }
    @Override
    protected final void initData()
    {
        backImage.setOnClickListener(new DoctorListShowActivity$4(DoctorListShowActivity.this));
        listView.setAdapter(doctorAdapter);
        listView.setOnItemClickListener(new DoctorListItemClickListener(DoctorListShowActivity.this));


    }
    @Override
    protected final void initViews()
    {

        backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
        titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        titleText.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.choose_department_list);

        // onCreate assigns instance only after initViews, so here it still holds the previous
        // activity or null. The adapter receives that value as well as this activity.
        doctorAdapter = new DoctorListAdapter(DoctorListShowActivity.instance,DoctorListShowActivity.this,
           doctors, imageCallback);
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}

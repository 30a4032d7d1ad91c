/*
 * Shows a list of hospital departments. onCreate finds the views, stores the activity in the
 * static instance, starts the department loader with its callback, then attaches the back-image
 * and item-click listeners. The callback fills the departments list that the adapter was built on
 * and then sets that adapter on the list view. Other classes reach the list through
 * getDepartments, so the adapter, the callback and those classes all share the same list object.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.DeptCatasTask;
import unnamed.DeptTextAdapter;
import unnamed.HospitalDeptItem;
import unnamed.DepartmentItemClickListener;
import unnamed.TaskRunner;

/**
 * 科室选择列表界面
 */
public class DepartmentsShow extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    public static int selectedIndex = 0;

    /**
     * Static handle to the most recently created instance; it is set in onCreate and not cleared
     * in this class.
     */
    public static DepartmentsShow instance = null;
    Context context = null;
    public long departmentId = 1;
    /**
     * The same list object is given to DeptTextAdapter in initViews, so it must be changed in
     * place, not replaced, for the adapter to see updates.
     */
    private ArrayList<HospitalDeptItem> departments = new ArrayList<HospitalDeptItem>();
    /**
     * Raw-typed accessor that lets helper classes reach the private list.
     */
    public static ArrayList getDepartments(DepartmentsShow activity){
        return activity.departments;
    }
    ListView listView;
    public DeptTextAdapter departmentAdapter;
    private ImageView backImage;
    private TextView titleText;
    Callable<Object> dataLoader =  new DeptCatasTask(DepartmentsShow.this);
    Callback<Object> dataCallback = new DepartmentsShow$2(DepartmentsShow.this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depart_list_layout);
        initViews();
        instance = DepartmentsShow.this;
        context = DepartmentsShow.this;
        // The load starts before initData attaches listeners; the list view has no adapter until
        // the callback sets one.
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
        backImage.setOnClickListener(new DepartmentsShow$3(DepartmentsShow.this));
        listView.setOnItemClickListener(new DepartmentItemClickListener(DepartmentsShow.this));



    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected final void initViews()
    {
        backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
        titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("选择科室");
        listView = (ListView) findViewById(R.id.choose_department_list);
        // Wraps the still-empty list; the data callback fills it later.
        departmentAdapter = new DeptTextAdapter(DepartmentsShow.this, departments);
    }


    private boolean loading = false;




    /**
     * Lets the callback clear the private loading flag.
     */
    public static void setLoading(DepartmentsShow weakActivity,boolean flag) {
        weakActivity. loading = flag;
    }

}

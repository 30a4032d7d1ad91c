/*
 * Product list for one category or for a search. onCreate reads the category id, search flag and
 * name from the intent, resets paging and starts ProductsLoader through TaskRunner.runSilently,
 * whose result goes to CatagoriedStoreProductActivity$2. That callback appends rows, advances the
 * static page and toggles load-more. Pull-to-refresh and load-more post ProductReloadRunnable or
 * ProductLoadRunnable after a 2 second delay, and finishRefresh stops both indicators. Paging
 * state lives in static fields shared by every instance of this screen.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.ImageUtil.ImageCallback;
import com.bradador.ksjk.widgets.ClearEditText;
import com.bradador.ksjk.widgets.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import unnamed.Product;
import unnamed.ProductImageCallback2;
import unnamed.ProductItemClickListener;
import unnamed.ProductListAdapter;
import unnamed.ProductLoadRunnable;
import unnamed.ProductReloadRunnable;
import unnamed.ProductsLoader;
import unnamed.SearchTextWatcher;
import unnamed.TaskRunner;
import unnamed.XListViewListener;

/**
 *
 * 健康药房子栏目列表
 *
 */
public class CatagoriedStoreProductActivity extends bradaDorBaseActivity implements XListViewListener {

    private final String tag = "CatagoriedStoreProductActivity";

    public XListView listView;
    TextView titleText;

    private Handler handler3;
    public boolean loading = false; //加载标记

    public Context context = null;
    public String keyword = "";
    public CatagoriedStoreProductActivity activity = null;

    private int pageSize = 10;
    /**
     * Static, so shared across instances; onCreate resets it and loadedCount to 0 each time a
     * screen is created.
     */
    private static int page = 0;
    static int loadedCount = 0;

    public ArrayList<Product> products = new ArrayList<Product>();
    private int catagoryId;
    private boolean searchMode;
    String catagoryName;
    ProductListAdapter adapter;
    private ClearEditText searchEdit;

    public Callable<Object> loader = new ProductsLoader(this);
    public Callback<Object> callback = new CatagoriedStoreProductActivity$2(this);

    ImageCallback imageCallback = new ProductImageCallback2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle data = new Bundle();
        Intent intent = this.getIntent();
        // Created before the layout and super.onCreate, so the adapter already exists when
        // initViews attaches it to the list.
        adapter = new ProductListAdapter(this, products, imageCallback);

        // Missing extras give category 0 and no search box.
        catagoryId = intent.getIntExtra("catagory_id", 0);
        searchMode = intent.getBooleanExtra("search_bar", false);
        catagoryName = intent.getStringExtra("catagory_name");
        setContentView(R.layout.activity_catagoriedstore_product);
        super.onCreate(savedInstanceState);
        loadedCount = 0;
        page = 0; //默认设定是第一次
        // Starts the first page; context and activity are assigned only after this call.
        TaskRunner.runSilently(this, loader, callback);

        context = this;
        activity = this;
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initViews() {
        titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText);
        searchEdit = (ClearEditText) this.findViewById(R.id.editSearch);
        if (titleText != null) {
            titleText.setText(catagoryName);
        }
        searchEdit.setHint("输入药品名称或病症");
        // In search mode the search box replaces the title, and keyword starts from the box's
        // current text.
        if (searchMode) {
            searchEdit.setVisibility(View.VISIBLE);
            keyword = searchEdit.getText().toString();
            titleText.setVisibility(View.GONE);
        } else {
            searchEdit.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }
        listView = (XListView) this.findViewById(R.id.list_view);
        listView.setPullLoadEnable(true); //上拉加载更多
        listView.setPullRefreshEnable(true); //下拉刷新
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // onRefresh and onLoadMore post through this handler, so neither may run before initViews.
        handler3 = new Handler();
        listView.setOnItemClickListener(new ProductItemClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
    }

    /**
     * Stops both the refresh and load-more indicators and stamps the time without zero padding, so
     * 9:05:07 shows as 9:5:7.
     */
    public static void finishRefresh(CatagoriedStoreProductActivity activity) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        Date date = new Date();
        activity.listView.setRefreshTime(date.getHours() + ":" + date.getMinutes() + ":" + date.getSeconds());
    }

    @Override
    public final void onRefresh() {
        Log.i("CatagoriedStoreProductActivity", "刷新最新");
        // The reload runs 2000 ms later on the looper of the thread that created handler3.
        handler3.postDelayed(new ProductReloadRunnable(this), 2000);
    }

    @Override
    public final void onLoadMore() {
        Log.i("CatagoriedStoreProductActivity", "加载更多");
        handler3.postDelayed(new ProductLoadRunnable(this), 2000);
    }

    /**
     * These static accessors give other classes access to the paging state and to the private page
     * size and category id.
     */
    public static void setPage(int new_page) {
        page = new_page;
    }

    public static int getPage() {
        return page;
    }

    public static int getPageSize(CatagoriedStoreProductActivity activity) {
        return activity.pageSize;
    }

    public static void setLoadedCount(int count) {
        loadedCount = count;
    }

    public static int getCatagoryId(CatagoriedStoreProductActivity activity) {
        return activity.catagoryId;
    }



}

/*
 * Top-level pharmacy category screen. onCreate sets the layout and starts CatagoryLoader through
 * TaskRunner.runSilently, whose result goes to CatagoriedStoreCatagoryActivity$2 to fill items,
 * bind the adapter and size the list. Item taps go to CatagoryItemClickListener. The search icon
 * opens CatagoriedStoreProductActivity in search mode for the category id taken from the response.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.ImageUtil.ImageCallback;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.ProductListAdapter;
import unnamed.CatagoryImageCallback;
import unnamed.CatagoryItemClickListener;
import unnamed.CatagoryLoader;
import unnamed.Product;
import unnamed.TaskRunner;

/**
 * <p/>
 *
 * "健康药房"栏目列表
 *
 */
public class CatagoriedStoreCatagoryActivity extends bradaDorBaseActivity implements View.OnClickListener {

    private ListView listView;
    TextView titleText;
    ImageView backImage, searchButton;

    Context context = null;
    /**
     * Stays -1 until the load callback sets it, so a search started before then passes -1.
     */
    int catagoryId = -1;
    CatagoriedStoreCatagoryActivity activity = null;

    /**
     * Static accessor through which the load callback reaches the private list view.
     */
    public static ListView getListView(CatagoriedStoreCatagoryActivity act) {
        return act.listView;
    }

    public ArrayList<Product> items = new ArrayList<Product>();
    ProductListAdapter adapter;

    /**
     * These three are built in field initializers, so each holds this activity from construction,
     * before onCreate runs.
     */
    Callable<Object> loader = new CatagoryLoader(this);
    Callback<Object> callback = new CatagoriedStoreCatagoryActivity$2(this);

    ImageCallback imageCallback = new CatagoryImageCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views exist for anything the base class
        // does during onCreate; this class never calls initViews or initData itself.
        setContentView(R.layout.activity_catagoriedstore_catagory);
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        TaskRunner.runSilently(this, loader, callback);
    }

    @Override
    protected final void initData() {
        titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText); //抬头标题
        backImage = (ImageView) this.findViewById(R.id.headtitleplus_backimage); //返回键
        // The back arrow is hidden, and the title text is set only when the layout has a title
        // view.
        backImage.setVisibility(View.GONE);
        if (titleText != null) {
            titleText.setText("掌上药房");
        }
    }

    @Override
    protected final void initViews() {
        searchButton = (ImageView) findViewById(R.id.headtitleplus_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);
        listView = (ListView) this.findViewById(R.id.catagory_list);
        listView.setOnItemClickListener(new CatagoryItemClickListener(this));

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the search icon is handled here.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.headtitleplus_search:
                int destCatagoryId = catagoryId;
                intent = new Intent(this, CatagoriedStoreProductActivity.class);
                // Goes with search_bar true and an empty name, so the product screen shows its
                // search box in place of the title.
                intent.putExtra("catagory_id", destCatagoryId);
                intent.putExtra("search_bar", true);
                intent.putExtra("catagory_name", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}

/*
 * Shows a search box that takes focus on open, and a search button that only displays a short
 * "feature not yet open" toast; no search is run.
 */
package com.bradador.ksjk.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.widgets.AutoClearEditText;

public class SearchActivity extends BaseActivity {
    private AutoClearEditText searchEdit = null;
    private ImageButton searchButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        initData();
    }

    /**
     * initViews must run before initData, since initData uses both fields bound here.
     */
    @Override
    protected final void initViews() {
        searchEdit = (AutoClearEditText) findViewById(R.id.search_edit);
        searchButton = (ImageButton) findViewById(R.id.search_button);

    }

    @Override
    protected final void initData() {
        searchEdit.requestFocus();
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.showShortToast(SearchActivity.this,"亲，该功能暂未开放");
                
            }
        });
    }

}

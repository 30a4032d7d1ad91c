/*
 * Shopping cart screen that looks up the login and market buttons and registers this activity as
 * click listener for the login button only.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;

/**
 *
 * 购物车界面
 *
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {

    private Button loginButton;
    private Button marketButton;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        loginButton = (Button) this.findViewById(R.id.cart_login);
        marketButton = (Button) this.findViewById(R.id.cart_market);
    }

    @Override
    protected final void initData() {
        loginButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping login opens LoginActivity without asking for a result.
            case R.id.cart_login:
               intent = new Intent(this,LoginActivity.class);
               startActivity(intent);

                break;

        }
    }
}

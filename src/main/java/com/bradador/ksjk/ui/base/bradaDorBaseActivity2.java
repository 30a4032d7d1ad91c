/*
 * Same deferred-layout base as bradaDorBaseActivity, built on BaseActivity2 for plain Activity
 * screens. A subclass records its layout through setContentView before super.onCreate. onCreate
 * then inflates it and runs findViews, setupViews, initViews, initListeners, setupListeners and
 * initData in that order. Finally it hooks the back image to finish the screen and stores the
 * layout's progress bar in a static field that onDestroy clears.
 */
package com.bradador.ksjk.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;

import java.util.concurrent.Callable;

import unnamed.TaskRunner;

public abstract class bradaDorBaseActivity2 extends BaseActivity2 implements View.OnClickListener {

    int layoutId;

    /**
     * Static, so it holds the bar of the most recently created instance until that instance is
     * destroyed, or null if that layout has none.
     */
    public static ProgressBar pbAnimation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // super is required here because the overridden setContentView below never inflates; a
        // subclass must set layoutId before calling super.onCreate.
        super.setContentView(layoutId);

        findViews();

        setupViews();

        initViews();

        initListeners();

        setupListeners();

        initData();

        // This lookup runs after every hook, so the hooks see backView as null.
        backView = findViewById(R.id.headtitleplus_backimage);

        if (backView != null) {
            backView.setOnClickListener(this);
        }

        pbAnimation = (ProgressBar) findViewById(R.id.pb_animation);

    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's bar in the static when an older instance is
        // destroyed later.
        if (pbAnimation != null && pbAnimation == findViewById(R.id.pb_animation)) {
            pbAnimation = null;
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutId) {
        // Deferred: the id is inflated in onCreate.
        this.layoutId = layoutId;
    }

    public <T> void doAsync(Callable<T> callable, Callback<T> callback) {
        // Hands the callable and callback to TaskRunner.runWithDialog along with this activity.
        TaskRunner.runWithDialog(this, callable, callback);
    }

    protected View backView;

    public void showAwardToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.headtitleplus_backimage:
                this.finish();
                break;
        }

    }

}

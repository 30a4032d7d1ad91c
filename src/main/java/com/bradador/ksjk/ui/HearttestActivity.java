/*
 * Shows a test screen with a needle image and a select button whose touch events go to
 * HeartTestTouchListener. A HeartTestRotateTask is built around this activity at construction
 * time. The rotation angle, rotate task, stored Intent and tab state are private, but static
 * accessors that take the activity as an argument let those outside helpers read and change them.
 * The public Handler and heartView fields are open to the same helpers.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;

import unnamed.HeartTestRotateTask;
import unnamed.HeartTestTouchListener;

// 心理健康类功能 转盘测试 显示
public class HearttestActivity extends bradaDorBaseActivity
{
    final HearttestActivity activity = this;
    private Intent testIntent;
    private TextView titleText;
    ImageView selectButton;
    public ImageView heartView;

    /**
     * The static setters and getters take the activity explicitly, so helper classes can reach
     * otherwise private fields.
     */
    public static void setTestIntent(HearttestActivity activity, Intent intent)
    {
        activity.testIntent = intent;
    }

    public static Intent getTestIntent(HearttestActivity activity)
    {
        return activity.testIntent;
    }

    public static float getRotationAngle(HearttestActivity activity)
    {
        return activity.angle;
    }

    public static void setRotationAngle(HearttestActivity activity, float angle)
    {
        activity.angle = angle;
    }

    /**
     * Starts at 0 and is read or changed only through getRotationAngle and setRotationAngle.
     */
    private float angle = 0;
    public Handler handler = new Handler();
    /**
     * Created during field initialisation, before onCreate, holding a reference to this activity.
     */
    private Runnable updateTask = new HeartTestRotateTask(this);

    // view初始化
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_hearttest);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected final void initViews()
    {
        titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        titleText.setText("心测试");
        heartView = (ImageView) findViewById(R.id.hearttest_needle);
        selectButton = (ImageView) findViewById(R.id.hearttest_select);
        selectButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            }
        });
        // The listener receives the activity, giving it the public heartView and handler plus the
        // static accessors.
        selectButton.setOnTouchListener(new HeartTestTouchListener(this));
    }

    public static Runnable getRotateTask(HearttestActivity activity)
    {
        return activity.updateTask;
    }

    @Override
    protected final void setupListeners()
    {
    }

    // 点击事件
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        case R.id.hearttest_select: // 选择心测试

            break;

        default:
            break;
        }
        super.onClick(v);
    }
}

/*
 * Builds a menu of five tappable images and opens a web page for whichever one is tapped.
 * initViews first measures the visible window area below the status and title bars. It then
 * derives a scale from the 640-wide design and places each image by mapping its design coordinates
 * around the screen centre. Each image gets a numeric id from 11 to 15. onClick matches that id to
 * a case that packs a URL and a title into a "setinfo" bundle and starts HealthWebviewActivity.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.CommonTools;

import unnamed.AppConfig;

// 心理健康类功能例子显示
public class HeartsecretActivity extends bradaDorBaseActivity implements View.OnClickListener
{
    final HeartsecretActivity activity = this;
    /**
     * Reassigned on every tap, so it only ever holds the most recently started Intent.
     */
    private Intent intent;
    private TextView titleText;

    // view初始化
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate, so any view lookup triggered from the base
        // class finds the inflated views.
        setContentView(R.layout.activity_heartsecret);
        super.onCreate(savedInstanceState);

    }

    RelativeLayout layout;
    ImageView selfButton, relationButton, loveButton, sexButton,
            incredibleButton, bgImage;
    private int screenWidth, screenHeight;

    /**
     * Reference canvas in which the button coordinates passed to addButton are expressed.
     */
    private int designWidth = 640, designHeight = 852;
    /**
     * Replaced in initViews by screen width divided by 640, and used for both axes so images keep
     * their aspect ratio.
     */
    private float scale = 1;

    @Override
    protected final void initViews()
    {

        titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        titleText.setText("心秘密");
        layout = (RelativeLayout) findViewById(R.id.layout_heartsecret);
        bgImage = (ImageView) findViewById(R.id.heartsecret_bg);

        layout = (RelativeLayout) findViewById(R.id.layout_heartsecret);
        Rect frame = new Rect();
        // Fills frame with the visible window area; raising frame.top by the status bar and title
        // heights shrinks frame.height() to the space under them.
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // 去掉状态栏和标题栏的高度
        frame.top = CommonTools.getStatusBarHeight(this)
                + (int) getResources().getDimension(R.dimen.title_height)
                + frame.top;
        // 获取屏幕的高度
        screenWidth = frame.width();
        screenHeight = frame.height();
        // Must be computed before the addButton calls below, which read scale, screenWidth and
        // screenHeight. Example: a width of 1080 gives 1080 / 640 = 1.6875.
        scale = (float) ((1.0 * screenWidth) / designWidth);

        relationButton = addButton(
                R.drawable.heartsecret_relation_selector,
                11, 145, 170, 162, 150);

        selfButton = addButton(R.drawable.heartsecret_self_selector,
                12, 155, 190, 330, 143);

        loveButton = addButton(R.drawable.heartsecret_love_selector,
                13, 175, 200, 40, 305);

        sexButton = addButton(R.drawable.heartsecret_sex_selector,
                14, 165, 212, 385, 372);
        incredibleButton = addButton(R.drawable.heartsecret_incredible_selector,
                15, 195, 205, 140, 480);

    }

    /**
     * Creates one image, sizes and positions it from design coordinates, adds it to layout and
     * registers this activity as its click listener. The cId passed here is what onClick switches
     * on.
     */
    private ImageView addButton(int resId, int cId, int width, int height,
            int px, int py)
    {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resId);

        // 获取屏幕的宽度， 去半，得到中点坐标
        int designWidth2 = designWidth / 2;
        int designHeight2 = designHeight / 2;
        int dw2 = screenWidth / 2;
        int dh2 = screenHeight / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning to the parent's top-left makes leftMargin and topMargin absolute offsets from
        // that corner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Offset from the design centre is scaled and added to the screen centre. Example with
        // width 1080 and px 162: 540 + (162 - 320) * 1.6875 = 273.375, cast to 273.
        int targetW = (int) ((1.0 * dw2) + ((px - designWidth2) * scale));
        layoutParams.leftMargin = targetW;
        // Same mapping vertically, still using the width-based scale. Example with height 1700 and
        // py 150: (150 - 426) * 1.6875 + 850 = 384.25, cast to 384.
        int targetH = (int) ((py - designHeight2) * scale + (1.0 * dh2));
        layoutParams.topMargin = targetH;
        // 比例缩放宽度
        layoutParams.width = (int) (1.0 * width * scale);
        // Example: a 145 x 170 design size at scale 1.6875 becomes 244 x 286 after truncation.
        layoutParams.height = (int) (1.0 * height * scale);
        imageView.setId(cId);
        imageView.setLayoutParams(layoutParams);
        layout.addView(imageView);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    protected final void setupListeners()
    {
    }

    // 点击事件
    @Override
    public void onClick(View v)
    {
        // The cases are the literal ids given to addButton, not resource ids.
        switch (v.getId())
        {

        case 11: // 关系的秘密
        {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.heartSecretRelationUrl);
            bundle.putString("title", "关系的秘密");
            intent = new Intent(this, HealthWebviewActivity.class);
            intent.putExtra("setinfo", bundle);
            startActivity(intent);
            break;
        }
        case 12: // 自我的秘密
        {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.heartSecretSelfUrl);
            bundle.putString("title", "自我的秘密");
            intent = new Intent(this, HealthWebviewActivity.class);
            intent.putExtra("setinfo", bundle);
            startActivity(intent);
            break;
        }
        case 13: // 爱的秘密
        {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.heartSecretLoveUrl);
            bundle.putString("title", "爱的秘密");
            intent = new Intent(this, HealthWebviewActivity.class);
            intent.putExtra("setinfo", bundle);
            startActivity(intent);
            break;
        }
        case 14: // 性的秘密
        {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.heartSecretSexUrl);
            bundle.putString("title", "性的秘密");
            intent = new Intent(this, HealthWebviewActivity.class);
            intent.putExtra("setinfo", bundle);
            startActivity(intent);
            break;
        }
        case 15: // 不可思议的秘密
        {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.heartSecretIncredibleUrl);
            bundle.putString("title", "不可思议的秘密");
            intent = new Intent(this, HealthWebviewActivity.class);
            intent.putExtra("setinfo", bundle);
            startActivity(intent);
            break;
        }
        default:
            break;
        }
        // Runs for every click, including ids no case matches.
        super.onClick(v);
    }
}

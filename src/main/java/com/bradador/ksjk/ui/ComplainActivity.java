/*
 * Lets the user send praise or feedback: pick a topic, type content and a phone number, and
 * submit. It also lists the user's earlier feedback, toggles a shake-to-feedback setting and
 * fetches working hours for the service phone. Network work goes through TaskRunner.
 * feedbackListTask's result fills the static feedbackList and then opens FeedBackDetailActivity.
 * submitTask sends the form and submitCallback reports the outcome. The service-phone click runs
 * NewPortGetPara with this activity as handler, so its result comes back in
 * taskSuccessful_newport. The topic, content and phone live in fields read through static
 * accessors that take an instance.
 */
package com.bradador.ksjk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.NewPortGetPara;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.FeedbackOrdersTask;
import unnamed.FeedbackSubmitTask;
import unnamed.FeedbackTypeListener;
import unnamed.OrderFormState;
import unnamed.TaskRunner;

public class ComplainActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, IGetNewPortParaHandler {
    private ImageView backImage;
    private TextView myFeedbackText;
    private TextView titleText;
    EditText contentEdit;
    private EditText phoneEdit;
    private Button submitButton;
    private LinearLayout serverPhoneLayout;
    private ProgressBar progressBar;
    private RadioGroup classGroup;
    private ToggleButton shakeToggle;
    public RadioButton opinionRadio;
    /**
     * Cleared on back, on the back key and when shake is switched on, so other code can tell
     * whether this screen is in use.
     */
    public static ComplainActivity activeInstance = null;
    /**
     * Static because the static feedbackListCallback must start an activity; it holds the most
     * recently created instance.
     */
    static Context appContext = null; // 用于在静态方法里启动Activity

    // 储存用户反馈数据,可供传递
    private String content;
    private String phone;
    /**
     * initViews sets this to -1, and the submit check rejects only 0, so a topic index left at -1
     * passes that check; setTopicIndex changes it from outside.
     */
    private int topicIndex = 0;
    /**
     * Static, so another screen can read the list without a reference to this activity.
     */
    public static ArrayList<OrderFormState> feedbackList = new ArrayList<OrderFormState>();
    static Callable<Object> feedbackListTask = new FeedbackOrdersTask();
    /**
     * 我的反馈列表回调
     */
    static Callback<Object> feedbackListCallback = new Callback<Object>() {
        public void onCallback(Object data) {
            JSONObject json = (JSONObject) data;
            if (json != null) {
                try {
                    // A missing Suc or Data key throws, and the exception is only printed, so the
                    // user sees nothing.
                    boolean isSuc = json.getBoolean("Suc");
                    if (isSuc) {
                        OrderFormState tempState;
                        JSONObject jsonObj;
                        JSONArray resultArray = json.getJSONArray("Data");
                        int len = resultArray.length();
                        // The list is cleared before the loop; if a later entry fails to parse,
                        // the list stays partly filled and the detail screen is not opened.
                        feedbackList.clear();
                        for (int i = 0; i < len; i++) {
                            jsonObj = resultArray.getJSONObject(i);

                            tempState = new OrderFormState();
                            // populate the OrderFormState
                            tempState.time = jsonObj.optString("FeedbackTime");// 反馈时间
                            tempState.type = jsonObj.optString("TemplateName");

                            tempState.content = jsonObj
                                    .optString("FirstRecordText");
                            tempState.repliedName = jsonObj.optString("RepliedName");
                            tempState.orderId = jsonObj.optInt("OrderId");
                            feedbackList.add(tempState);
                        }
                        // The detail screen opens only after every entry has been read, using the
                        // static context of the latest instance.
                        Intent intent = new Intent();
                        intent.setClass(appContext, FeedBackDetailActivity.class);
                        appContext.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private IGetNewPortParaHandler newPortHandler;
    private NewPortGetPara newPortPara;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Here super.onCreate runs first and this class calls initViews and initData itself, with
        // newPortHandler, appContext and activeInstance set in between.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        initViews();
        newPortHandler = this;
        appContext = ComplainActivity.this;
        activeInstance = this;
        initData();
    }

    @Override
    final protected void initViews() {
        classGroup = (RadioGroup) findViewById(R.id.complain_class);
        contentEdit = (EditText) findViewById(R.id.complain_content);
        phoneEdit = (EditText) findViewById(R.id.complain_phone);
        backImage = (ImageView) this.findViewById(R.id.headtitleplus_backimage);
        // 我的反馈按钮
        myFeedbackText = (TextView) this.findViewById(R.id.headtitleplus_right_titleText);
        myFeedbackText.setVisibility(View.VISIBLE);
        myFeedbackText.setText("我的反馈");
        titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText);
        titleText.setText("表扬和反馈");
        // 默认填入出生日期
        phoneEdit.setText(AppState.mobilePhone);
        progressBar = (ProgressBar) findViewById(R.id.pb_animation);// 进度条
        submitButton = (Button) findViewById(R.id.feedsubmit);
        serverPhoneLayout = (LinearLayout) findViewById(R.id.serverphone);

        shakeToggle = (ToggleButton) findViewById(R.id.isShakeforfeed);

        opinionRadio = (RadioButton) findViewById(R.id.complain_yijian);
        opinionRadio.setSelected(true);
        opinionRadio.setBackground(getResources().getDrawable(R.drawable.yijian));
        topicIndex = -1;
    }

    @Override
    final protected void initData() {
        backImage.setOnClickListener(this);
        myFeedbackText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        serverPhoneLayout.setOnClickListener(this);
        // The toggle is set from the saved flag before its listener is attached, so this initial
        // setChecked does not save the preference or start the service.
        shakeToggle.setChecked(OrderFormState.shakeEnabled);
        shakeToggle.setOnCheckedChangeListener(this);

        if (OrderFormState.shakeEnabled) {
            shakeToggle.setBackground(getResources().getDrawable(R.drawable.ishakeforfeed_in));
        } else {
            shakeToggle.setBackground(getResources().getDrawable(R.drawable.ishakeforfeed));
        }

        // 反馈类别选择
        classGroup.setOnCheckedChangeListener(new FeedbackTypeListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.headtitleplus_backimage:

                activeInstance = null;
                this.finish();
                break;
            case R.id.headtitleplus_right_titleText:
                // When AppState.isActive is false the click does nothing.
                if (AppState.isActive) {
                    TaskRunner.runSilently(this, feedbackListTask,
                            feedbackListCallback);
                }
                break;
            case R.id.feedsubmit:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 隐藏键盘
                // Only an index of exactly 0 stops the submit here.
                if (this.topicIndex == 0) {
                    Toast.makeText(appContext, "请点亮你的主题!", Toast.LENGTH_LONG).show();
                    return;
                }
                // Stored in fields so getContent and getPhone can hand them to other code.
                content = contentEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                // Content shorter than two characters, spaces ignored, stops the submit here.
                if (content.trim().length() < 2) {
                    Toast.makeText(appContext, "请输入要说的内容，至少两个字!",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // The task runs with the static context rather than this.
                TaskRunner.runSilently(appContext, submitTask, submitCallback);
                break;
            case R.id.serverphone:
                // A new NewPortGetPara is built on each click and kept in newPortPara, because
                // taskSuccessful_newport passes the result back to that same object.
                newPortPara = new NewPortGetPara(appContext);
                newPortPara.setRequestCode("GetWorkingTime");
                TaskRunner taskRunner = new TaskRunner();
                taskRunner.runWithHandler(appContext, newPortPara.GetNewPortParaCallable, newPortPara.GetNewPortParaCallback, newPortHandler);
                break;
            default:

                break;
        }
    }

    /**
     * 提交建议任务
     */
    Callable<Object> submitTask = new FeedbackSubmitTask(this);

    /**
     * 提交回调
     */
    Callback<Object> submitCallback = new Callback<Object>() {
        public void onCallback(Object data) {
            JSONObject json = (JSONObject) data;
            // A null result or one without Suc is only logged or ignored; when Suc is true a
            // missing ErrCode reads as 0 and counts as success, while ErrCode 5 would show the
            // failure toast.
            if (json != null && json.optBoolean("Suc")) {
                if (json.optInt("ErrCode") == 0) {
                    Log.i("345",
                            "orderid  : "
                                    + json.optJSONObject("Data").optInt(
                                    "OrderId"));
                    Toast.makeText(appContext, "恭喜您，反馈提交成功！", Toast.LENGTH_LONG)
                            .show();
                    // Only the content box is cleared; the phone number stays for the next submit.
                    contentEdit.setText("");
                } else {
                    Toast.makeText(appContext, "Sorry，反馈提交失败！", Toast.LENGTH_LONG).show();
                }
            } else if (json != null && !json.optBoolean("Suc")) {
                Log.i("362", "error  : " + json.optString("Data"));
            }
        }
    };

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // The flag is kept in the static OrderFormState field and also committed synchronously to
        // the loginInfor preferences under isShakedforFeed.
        OrderFormState.shakeEnabled = arg1;
        final String share_name = "loginInfor";
        SharedPreferences shareTest = getSharedPreferences(share_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shareTest.edit();
        // 设置要保存的key-vlue对
        editor.putBoolean("isShakedforFeed", OrderFormState.shakeEnabled);
        editor.commit();
        if (arg1) {
            activeInstance = null;
            shakeToggle.setBackground(getResources().getDrawable(R.drawable.ishakeforfeed_in));
            Intent intent = new Intent();// 创建Intent对象
            // Switching on starts the service named by this action; switching off only changes the
            // background and makes no service call here.
            intent.setAction("com.bradador.ksjk.service.LocalService");
            startService(intent);

        } else {
            shakeToggle.setBackground(getResources().getDrawable(R.drawable.ishakeforfeed));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key clears activeInstance and finishes, and the event still goes on to
                // super.onKeyDown.
                activeInstance = null;
                this.finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessors that take an instance and read or write its private form state.
     */
    public static int getTopicIndex(ComplainActivity instance) {
        return instance.topicIndex;
    }

    public static void setTopicIndex(ComplainActivity instance, int index) {
        instance.topicIndex = index;
    }

    public static Button getSubmitButton(ComplainActivity instance) {
        return instance.submitButton;
    }

    public static String getPhone(ComplainActivity instance) {
        return instance.phone;
    }

    public static String getContent(ComplainActivity instance) {
        return instance.content;
    }

    @Override
    public void taskSuccessful_newport(JSONObject result) {
        // The result goes back to the NewPortGetPara that made the request for the working time.
        newPortPara.getWorkingTimeReturnPara(result);
    }

    @Override
    public void taskFailed_newport() {
    }
}

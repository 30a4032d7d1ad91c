package unnamed;

import android.content.Context;
import android.os.Handler;

import com.bradador.ksjk.entity.CustomerInfo$1;
import com.bradador.ksjk.entity.CustomerInfo$3;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.NewPortGetPara;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

// 门户客户信息
public final class CustomerState {
	/**
	 * 0 means no customer. reset() sets it back to 0. Order, city and center requests send this
	 * value.
	 */
	public static long customerId = 0;
	
    public static String headUrl;
    public static String nickname;
    public static String realName;
    public static short gender;
    public static short age;
    public static String mobile;
    public static Short level;
    public static String idCard;
    public static Short accountStatus;
    public static String wechat;
    public static String qq;
    public static long createTime;
    public static long updateTime;
    public static long lastLoginTime;
    public static String country;
    public static String province;
    public static String city;
    public static String district;
    public static String street;
    public static String address;
    public static String zipCode;
    public static String birthday;
    public static Short memberLevel;
    public static String avatarUrl;
    public static Short grade;
    public static String signature;
    public static long balance;
    public static Boolean isVerified;
    

	public static Handler handler;
	public static Context context;

	//获取门户用户信息
	static Callback<Object> loadCallback = new CustomerInfo$1();
	static Callable<Object> loadCallable = new UpdateCustomerTask();
	static Callback<Object> saveCallback = new CustomerInfo$3();
	
	/**
	 * Sets only the static handler, not the static context. If building the parameters throws,
	 * setJsonPara is skipped and the request goes out without them.
	 */
	public static void loadCustomer(Context context, Handler handonLogin) {
		handler = handonLogin;
		NewPortGetPara newPortGetPara=new NewPortGetPara(context);
		newPortGetPara.setRequestCode("GetCustomer");
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("sessionid", AppState.sessionId);
			jsonObject.put("id", customerId);
			newPortGetPara.setJsonPara(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TaskRunner.runSilently(context, newPortGetPara.GetNewPortParaCallable, loadCallback);
	}

	//复制用户基本信息 到 client信息中
	public static void copyFromSession() {
		// Overwrites customerId and four profile fields from AppState. All other fields keep their
		// current values.
		customerId = AppState.startTime;
		address = AppState.phone;
		memberLevel = AppState.idType;
		grade = AppState.sexCode;
		headUrl = AppState.birthday;
		return;
	}

	/**
	 * Handler and context are stored before the task starts so its callbacks can read them.
	 */
	public static void initCustomer(Context context, Handler onLogin) {
		handler = onLogin;
		CustomerState.context = context;
		TaskRunner.runSilently(context, loadCallable, saveCallback);
	}

	/**
	 * Does not clear context or isVerified. The boxed Short fields are set to 0, not null.
	 */
	public static void reset() {
		handler = null;
		province = "";
		country = "";
		qq = "";
		birthday = "";
		signature = "";
		avatarUrl = "";
		zipCode = "";
		street = "";
		district = "";
		city = "";
		wechat = "";
		idCard = "";
		mobile = "";
		headUrl = "";
		address = "";
		realName = "";
		nickname = "";
	    balance = 0;
	    lastLoginTime = 0;
	    updateTime = 0;
	    createTime = 0;
	    customerId = 0;
	    accountStatus = (short) 0;
	    age = (short) 0;
	    gender = (short) 0;
	    level = (short) 0;
	    grade = (short) 0;
	    memberLevel = (short) 0;
	}
	
	
}

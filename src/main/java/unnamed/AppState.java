package unnamed;

import java.util.ArrayList;

/*用于记录当前用户登录的相关静态属性
 * 
 */
public final class AppState {

	public static String sessionId = "";
	public static String userName;
	public static String phone;
	public static String lastExamDate;
	public static String lastExamSetName;
	/** 婚姻状态*/
	public static Short maritalStatus;
	public static String address = "";
	public static Short idType;
	
	public static String remark = "";
	public static Boolean isActive = false;	
	public static String tel = "";
	public static String idNumber = "";
	public static String payUrl;
	/** 手机号：the mobile phone of the login ("MobilePhone", saved as "LoginUserInfo.mobilephone"). */
	public static String birthday = "";

	public static Boolean isSelected ;
	public static Boolean isPaid ;
	public static Short sexCode;
	public static ArrayList<ServiceInfo> serviceInfos = new ArrayList<ServiceInfo>();
	public static long startTime;
	public static long endTime;
	public static String token= "";

	/**
	 * Clears the login state: strings become empty, flags false and codes 0. address, remark and
	 * payUrl keep their values. serviceInfos is cleared in place, so any code holding that list
	 * sees it empty.
	 */
	public static void reset() {
		AppState.userName = "";
		AppState.token= "";
		AppState.idNumber = "";
		AppState.tel = "";
		AppState.lastExamSetName = "";
		AppState.lastExamDate = "";
		AppState.phone = "";
		AppState.birthday = "";
		AppState.sessionId = "";
		AppState.isActive = false;
		AppState.isSelected = false;
		AppState.startTime = 0;
		AppState.endTime = 0;	
		AppState.endTime = 0;
		AppState.startTime = 0;
		AppState.maritalStatus = 0;
		AppState.idType = 0;
		AppState.sexCode = 0;
		AppState.isPaid = false;
		AppState.isActive = false;
		AppState.serviceInfos.clear();
	}
}

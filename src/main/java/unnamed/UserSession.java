package unnamed;

import java.util.ArrayList;

/*用于记录当前用户登录的相关静态属性
 * 
 */
public final class UserSession {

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
		UserSession.userName = "";
		UserSession.token= "";
		UserSession.idNumber = "";
		UserSession.tel = "";
		UserSession.lastExamSetName = "";
		UserSession.lastExamDate = "";
		UserSession.phone = "";
		UserSession.sessionId = "";
		UserSession.isActive = false;
		UserSession.isSelected = false;
		UserSession.startTime = 0;
		UserSession.endTime = 0;	
		UserSession.endTime = 0;
		UserSession.startTime = 0;
		UserSession.maritalStatus = 0;
		UserSession.idType = 0;
		UserSession.sexCode = 0;
		UserSession.isPaid = false;
		UserSession.isActive = false;
		UserSession.serviceInfos.clear();
	}
}

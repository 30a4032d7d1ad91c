package unnamed;

/**
 * The order detail of the booking being confirmed (GetExamOrderDetail), shared by the booking
 * screens. BookingDetailCallback fills it; the confirmation screen compares the report delivery
 * fields against what the user typed. The list handlers keep the checked total in totalFee.
 */
public final class ExamDataHelper {
	public static String name = "";
	public static String idNumber = "";
	public static String idTypeName = "";
	public static String tel = "";
	public static String birthday = "";
	public static String employeeNumber = "";
	public static String gender = "";
	public static String married = "";
	public static String examSetName = "";
	public static String extraExamsets = "";
	public static String examCenterName = "";
	public static String examDate = "";
	public static String examPreTime = "";
	public static String examSetTypeName = "";
	public static String examCenterAddr = "";
	public static String price = "";
	public static short reportType = 1;
	public static String reportTypeName = "";
	public static String deliveryEmail = "";
	public static String deliveryAddress = "";
	public static String deliveryZipcode = "";
	public static String companyAddress = "";
	public static String companyZipcode = "";
	public static boolean ifNeedPay = false;
	public static boolean isPrimaryExamset = false;
	public static String totalFee = "0.00";

	/**
	 * Clears the order detail before a new booking form, so nothing of an earlier order shows on
	 * the confirmation screen and its delivery fields compare as empty text.
	 */
	public static void init() {
		name = "";
		idNumber = "";
		idTypeName = "";
		tel = "";
		birthday = "";
		employeeNumber = "";
		gender = "";
		married = "";
		examSetName = "";
		extraExamsets = "";
		examCenterName = "";
		examDate = "";
		examPreTime = "";
		examSetTypeName = "";
		examCenterAddr = "";
		price = "";
		reportType = 1;
		reportTypeName = "";
		deliveryEmail = "";
		deliveryAddress = "";
		deliveryZipcode = "";
		companyAddress = "";
		companyZipcode = "";
		ifNeedPay = false;
		isPrimaryExamset = false;
	}

	/**
	 * Starts a fresh booking when the exam set list is shown: the order detail and the checked
	 * total both go back to their empty values.
	 */
	public static void load() {
		init();
		totalFee = "0.00";
	}
}

/*
 * Holds a payment request's receiver details and, in static fields, the queued exam order ids, the
 * context and the handler that the pay step reads. beginPay stores the handler and builds a JSON
 * parameter from the session id and the comma-joined order ids. It then hands the NewPortGetPara
 * callable to TaskRunner together with payCallback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.bradador.ksjk.entity.PayInfo$2;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.NewPortGetPara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/*支付请求，定义订单id的集合(可以对多笔订单进行支付)、用户输入的备注信息、收货人姓名、电话、地址*/
public final class BeginPayRequest implements Serializable{
	public String remark = ""; // 备注信息
	public String name = ""; // 收货人姓名
	public String mobile = ""; //收货人电话
	public String address = ""; //收货人地址
	public Float totalPrice = 0f;
	/**
	 * Static and shared by every request. Callers fill it before calling beginPay, and
	 * BeginPayCallable reads the same list.
	 */
	public static ArrayList<Integer> examOrderIds = new ArrayList<Integer>();
	public static Context context = null;//pay service context
	
	public static Handler handler = null;
	static Callable<Object> callable = new BeginPayCallable();
	static Callback<Object> payCallback = new PayInfo$2();
	/*payment request make entry*/
	public static void beginPay(Context context, Handler handler) {
		BeginPayRequest.handler = handler;
		NewPortGetPara newPortGetPara = new NewPortGetPara(context);
		newPortGetPara.setRequestCode("BeginPayMobile");
		JSONObject jSONObject = new JSONObject();
		try{
			jSONObject.put("sessionId",AppState.sessionId);
			String examOrderIdsStr = "";	
			int count = examOrderIds.size();								
			if (count <= 0){
				CommonTools.showShortToast(context, "没有需要付款的预约!");
			}
			if (count > 0){
				for (int i = 0; i<count; i++){
					if (i == 0){
						examOrderIdsStr = examOrderIdsStr + examOrderIds.get(i);
					}
					else{
						examOrderIdsStr = examOrderIdsStr + "," + examOrderIds.get(i);
					}
				}
				jSONObject.put("exam_order_ids",examOrderIdsStr) ;
				newPortGetPara.setJsonPara(jSONObject.toString());
			}
			else{
				// With no ids queued, only the toast is shown and no task is started.
				return;
			}
		}
		catch (JSONException e){
			// After a JSON error the task is still started, with whatever parameter was set before
			// the failure.
			e.printStackTrace();
		}	
		TaskRunner.runSilently(context,newPortGetPara.GetNewPortParaCallable, payCallback);
	}
}

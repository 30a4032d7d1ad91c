/*
 * Builds and sends the BeginPayMobile request. The URL is the exam server base plus the API path,
 * and the query carries the session id and the order ids read from the static
 * BeginPayRequest.examOrderIds list. When that list is empty it shows a toast and returns null.
 */
package unnamed;

import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

/*begin pay callable*/
final class BeginPayCallable implements Callable<Object>{
	@Override
	public Object call() {
		/*build beginning pay command request*/
		StringBuilder cmdBulder = new StringBuilder();
		cmdBulder.append(AppConfig.examServerUrl);
		cmdBulder.append("/appapi/");
		cmdBulder.append("BeginPayMobile");
		String urlRest = cmdBulder.toString();
		/*build parameters list*/
		String sessionId = AppState.sessionId;
		String examOrderIdsStr = "";		
		int count = BeginPayRequest.examOrderIds.size();								
		if (count <= 0)
		{
			CommonTools.showShortToast(BeginPayRequest.context, "没有需要付款的预约!");
		}
		if (count > 0){
			for (int i = 0; i<count; i++){
				// The first id goes in without a leading comma; for example, ids 3 and 7 give
				// "3,7".
				if (i == 0){
					examOrderIdsStr = examOrderIdsStr + BeginPayRequest.examOrderIds.get(i);
				}
				else{
					examOrderIdsStr = examOrderIdsStr + "," + BeginPayRequest.examOrderIds.get(i);
				}
			}
		}	
		else{
			return null;
		}
	// The ids are appended to the query string as they are, with no URL encoding.
	String paras = "?sessionid="+sessionId+"&exam_order_ids="+examOrderIdsStr;	
	return JSON.getJSONObject(urlRest, paras, 5);     
	}
}

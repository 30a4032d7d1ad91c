/*
 * Builds and sends the ExamSetBrief request for GoComExamFragment. It sets the fragment's exam
 * mode from its person name and puts the fragment's handler and context into a new
 * ServiceCallbackState. It then fills a JSON body with ids, paging and the mode as type, and runs
 * the request in the background through TaskRunner.runSilently with the state's callback.
 */
package unnamed;

import android.content.Context;

import com.bradador.ksjk.slideview.GoComExamFragment;
import com.bradador.ksjk.utils.NewPortGetPara;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExamSetBriefTask implements Runnable {
    final GoComExamFragment fragment;

    public ExamSetBriefTask(GoComExamFragment fragment2) {
        this.fragment = fragment2;
    }

    public void run() {
        ServiceCallbackState state = new  ServiceCallbackState();
        GoComExamFragment.setExamMode(this.fragment, 0);
        // Mode is 0 unless the == check against the PersonalBooking literal matches, which sets it
        // to 1.
        if(GoComExamFragment.getPersonName(this.fragment)=="CompanyBooking"){//团队
        	GoComExamFragment.setExamMode(this.fragment, 0);
        }else if(GoComExamFragment.getPersonName(this.fragment)=="PersonalBooking"){//个人
        	GoComExamFragment.setExamMode(this.fragment, 1);
        }
        int examMode = GoComExamFragment.getExamMode(this.fragment);
        Context hostContext = GoComExamFragment.getHostContext(this.fragment);
        state.handler = GoComExamFragment.getResponseHandler(this.fragment);
        state.context = hostContext;
        // The exam mode travels in retryCount and is sent as type below.
        state.retryCount = examMode;
        
        NewPortGetPara para1 = new NewPortGetPara(state.context);
        para1.setRequestCode("ExamSetBrief");
         JSONObject jo = new JSONObject();
         try {
            jo.put("userId", AppState.customerId);
            jo.put("sessionid", AppState.sessionId);
            // Asks for page 0 with a page size of 10000; orderId is added only when the draft
            // order id is positive.
            jo.put("pagecount", 10000);
            jo.put("page", 0);
			if(OrderDraft.orderId>0){
				jo.put("orderId", OrderDraft.orderId);
			}
			jo.put("customerId", CustomerState.customerId);
	           jo.put("type", state.retryCount);
            
            para1.setJsonPara(jo.toString());
         } catch (JSONException e) {
            e.printStackTrace();
         }
         TaskRunner.runSilently(state.context, para1.GetNewPortParaCallable, state.callback);
    }
}

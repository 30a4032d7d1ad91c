/*
 * Rebuilds the booked-orders list shown by MyInBookFragment from a server reply. taskSuccessful
 * checks the Suc flag and ErrCode, then clears the fragment's shared static order list. It copies
 * each order whose status_id is not 1 into a HashMap, switches between the list and the empty
 * placeholder, and pushes the list to the fragment's adapter. Any JSON error is printed and stops
 * processing at that point, and a failed request changes nothing.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.bradador.ksjk.slideview.MyInBookFragment;
import com.bradador.ksjk.utils.GetServerTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookingListCallback implements GetServerTask.GetServerTaskHandler {
    public final void taskSuccessful(JSONObject jo) {
        // Stays false when Suc is missing or not a boolean, so such replies are ignored.
        boolean suc=false;
    	JSONArray order=null;
        try{
        suc = jo.getBoolean("Suc");
        }catch(Exception e){
            e.printStackTrace();
        }
		if(suc){
			try {
				
				if(jo.getInt("ErrCode")==0){
					
					// The list is emptied before parsing, so if a later lookup throws, the shared
					// list is left empty or partly filled and the views below are not refreshed.
					MyInBookFragment.getOrderList().clear();
					jo=jo.getJSONObject("Data");
					order=jo.getJSONArray("order");
					// These two lookups only require the from and to arrays to exist; a missing
					// one throws and ends processing with the list already cleared.
					jo.getJSONArray("from");
					jo.getJSONArray("to");
					
					int length=order.length();
					for(int ii=0;ii<length;ii++){
					    HashMap<String, Object> map=new HashMap<String, Object>();
						// jo is reused for the current order from here on.
						jo=order.getJSONObject(ii);
						if(jo.getInt("status_id")==1){//跳过status_id为1的单子
							continue;
						}
						
						 // Every field is read with a strict getter, so one missing or mistyped
						 // field aborts the loop: with orders A, B and C where C lacks leftTime, A
						 // and B stay in the list but visibility and adapter are not updated.
						 map.put("order_id", jo.getInt("id"));//order_id
                         map.put("customer_id", jo.getInt("customer_id"));//customer_id
                         map.put("exam_center_id", jo.getInt("exam_center_id"));//体检中心id
                         map.put("city_id", jo.getInt("city_id"));//城市id
                         map.put("city_name", jo.getString("city_name"));//城市名称
                         map.put("exam_set_id", jo.getInt("exam_set_id"));//套餐id
                         map.put("exam_set_name", jo.getString("exam_set_name"));//套餐名称
                         map.put("customer_name", jo.getString("customer_name"));//顾客名
                         map.put("exam_center_name", jo.getString("exam_center_name"));//体检机构名
                         map.put("exam_center_addr", jo.getString("exam_center_addr"));//机构地址
                         map.put("coordinateGD", jo.getString("coordinateGD"));
                         map.put("pay_mode_name", jo.getString("pay_mode_name"));//支付方式
                         map.put("pay_mode_id", jo.getInt("pay_mode_id"));//支付方式id
                         map.put("date", jo.getString("date"));//套餐时间
                         map.put("status_id", jo.getInt("status_id"));//单子状态id
                         map.put("price", jo.getDouble("price"));//价格
                         map.put("leftTime", jo.getString("leftTime"));//剩余时间
                         map.put("leftMinutes", jo.getString("leftMinutes"));//剩余分钟
                         Log.i("info  myinbookfregment   416 : ", jo.getString("leftTime"));
                         map.put("extraSetIds", jo.getString("extraSetIds"));//扩展套餐id
                         map.put("extraSetNames", jo.getString("extraSetNames"));//扩展套餐名称
                         map.put("changflg", jo.getInt("changflg"));
                         map.put("payamount", jo.getDouble("payamount"));//支付金额
                         // payTips gets the same payamount value as payamount.
                         map.put("payTips", jo.getDouble("payamount"));//支付显示金额
                         map.put("cancelable", jo.getInt("cancelable"));
                         MyInBookFragment.getOrderList().add(map);
							
						}
					// Example: a reply whose orders all have status_id 1 leaves the list empty, so
					// the placeholder is shown and the list hidden.
					if(MyInBookFragment.getOrderList()!=null && MyInBookFragment.getOrderList().size()>0){
						MyInBookFragment.getNoOrderLayout().setVisibility(View.GONE);//设置未预约提示图片是否显示
						MyInBookFragment.getListView().setVisibility(View.VISIBLE);//显示列表
					}else{
						MyInBookFragment.getNoOrderLayout().setVisibility(View.VISIBLE);//设置未预约提示图片是否显示
						MyInBookFragment.getListView().setVisibility(View.GONE);//关闭列表
					}
					MyInBookFragment.adapter.updateData(MyInBookFragment.getOrderList());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

	/**
	 * A failed request leaves the current list and views as they are.
	 */
	@Override
	public void taskFailed() {
	}
}

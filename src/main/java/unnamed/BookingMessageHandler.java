/*
 * Turns button messages from the booked-orders screen into navigation. Each message carries an
 * order map under bookingdata, and msg.what picks the action: 0 for exam set details, 1 for center
 * precautions, 2 for the exam time notice, 3 to recompute the pay bar, 4 to open the map. Case 0
 * without extras, case 1 and case 2 each load an HtmlInfo and share one launch step at the end,
 * which opens either a goods detail page or an HTML page.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bradador.ksjk.slideview.ExamExtraDetails;
import com.bradador.ksjk.slideview.MyInBookFragment;
import com.bradador.ksjk.ui.HtmlInfoActivity_notheme;
import com.bradador.ksjk.ui.store.GoodsDetailActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public final class BookingMessageHandler extends Handler {
	
	final MyInBookFragment fragment;
	public BookingMessageHandler(MyInBookFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		String titleString = "";//标题
		 HashMap<String,Object> map=new HashMap<String, Object>();
         // Cases 0, 1 and 2 call get on this map, so for them a missing bookingdata entry throws
         // NullPointerException.
         map=(HashMap<String, Object>)msg.getData().getSerializable("bookingdata");
         HtmlInfo htmlinfo=null;
		switch(msg.what){
         case 0://套餐详情
        	 int examsetid=Integer.parseInt(map.get("exam_set_id").toString());
        	 
        	 String extraSetIds=(String) map.get("extraSetIds");//这是id们
             String extraSetNames=(String) map.get("extraSetNames");//这是name们
             // Extras exist when the id string splits into at least one entry. Ids and names are
             // then paired by index, so the names string must split into at least as many entries
             // as the ids or exAr[jj] throws.
             String[] master_array = fragment.utils.convertStrToArraySize(extraSetIds);//id集合转换成的数组
             List<KeyValuePair> extraMyTaste=new ArrayList<KeyValuePair>();
             if(master_array!=null &&master_array.length>0){
            	 master_array=fragment.utils.convertStrToArraySize(extraSetIds);
            	 String[] exAr=fragment.utils.convertStrToArraySize( extraSetNames);//name集合转成成的数组
            	 for(int jj=0;jj<master_array.length;jj++){
            		 KeyValuePair items=new KeyValuePair();
            		 items.setKey(master_array[jj]);
            		 items.setValue(exAr[jj]);
            		 extraMyTaste.add(items);
            	 }
        		// With extras, ExamExtraDetails gets the id/name pairs and the set id in a bundle
        		// under examdetail2, and htmlinfo stays null so the shared launch step does
        		// nothing.
        		Intent intent = new Intent(fragment.getActivity(), ExamExtraDetails.class);//启动套餐详情界面
    			Bundle bundle2 = new Bundle();
    			bundle2.putSerializable("extras", (Serializable) extraMyTaste);
    			bundle2.putInt("examsetId", examsetid);
    			intent.putExtra("examdetail2", bundle2);
    			fragment.startActivity(intent);
            	 
             }else{  
            	 htmlinfo=null;
            	 try {
            		 // On InterruptedException or ExecutionException the trace is printed and
            		 // htmlinfo stays null, so nothing is opened; the same holds for cases 1 and
            		 // 2.
            		 htmlinfo=BookingManager.loadExamSetDetail(examsetid,0);
            		 titleString = "套餐详情";
        			
        		} catch (InterruptedException e) {
        			e.printStackTrace();
        		} catch (ExecutionException e) {
        			e.printStackTrace();
        		}
            	 
             }
     		
			break;
         case 4://启动地图界面
        	 MyInBookFragment.openGeocoder(fragment, map);

			break;
         case 1://体检须知
                titleString = "中心体检须知";
                int exam_center_id_order=Integer.parseInt(map.get("exam_center_id").toString());
                 htmlinfo=null;
            	 try {
            		 htmlinfo=BookingManager.loadPrecaution(exam_center_id_order);
        		} catch (InterruptedException e) {
        			e.printStackTrace();
        		} catch (ExecutionException e) {
        			e.printStackTrace();
        		}
        	 
			break;
         case 2://体检时间及事项
        	 titleString = "体检时间及事项";
        	 int order_id_order=Integer.parseInt(map.get("order_id").toString());
        	 htmlinfo=null;
        	 try {
        		 htmlinfo=BookingManager.loadNotice(order_id_order);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		} catch (ExecutionException e) {
    			e.printStackTrace();
    		}
        	 
			break;
        case 3:     //更改支付框与总价
                   Log.i("info  myinbookfregment  245  ", "onExamSelectClicked :");
                   // Sums the checked items in the fragment's adapter.
                   Float totalFee = MyInBookFragment.getAdapter().getCheckedTotal();
                   Log.i("info  myinbookfregment  248  ", "totalFee :" + totalFee);
                   // Example: a total of 12.5 is formatted by ##0.00 as 12.50, saved to
                   // ExamDataHelper.totalFee and shown as 12.50元; a total of 0 hides the pay bar
                   // instead.
                   if (totalFee>0){
                		   MyInBookFragment.getPayLayout(fragment).setVisibility(View.VISIBLE);
                        DecimalFormat    df   = new DecimalFormat("##0.00");
                        String price=df.format(totalFee);
                        ExamDataHelper.totalFee=price;
                         MyInBookFragment.getTotalFeeText(fragment).setText(price.toString()+"元");
                         // The select-all box is checked whenever the total is positive and
                         // unchecked otherwise.
                         MyInBookFragment.getSelectAllBox(fragment).setChecked(true);
                   }else{
                         MyInBookFragment.getPayLayout(fragment).setVisibility(View.GONE);
                         MyInBookFragment.getSelectAllBox(fragment).setChecked(false);
                   }
                 break;
		}
		 // Only cases 0, 1 and 2 can set htmlinfo; cases 3 and 4 end here with it null.
		 if(htmlinfo!=null){
         	// When showTitle is true, content is passed on as product_id to GoodsDetailActivity;
         	// otherwise the whole HtmlInfo and the case's title go to HtmlInfoActivity_notheme.
         	if(htmlinfo.showTitle==true){
     			MyInBookFragment.setIntent(fragment, new Intent(fragment.getActivity(), GoodsDetailActivity.class));
     			MyInBookFragment.getIntent(fragment).putExtra("product_id",  htmlinfo.content);
     			fragment.getActivity().startActivity(MyInBookFragment.getIntent(fragment));
     		}else{
     			MyInBookFragment.setIntent(fragment, new Intent(fragment.getActivity(), HtmlInfoActivity_notheme.class));
     			MyInBookFragment.getIntent(fragment).setClass(fragment.getActivity(), HtmlInfoActivity_notheme.class);
         		Bundle data1 = new Bundle();
         		data1.putString("title", titleString);
         		data1.putSerializable("HtmlActivityInfo", htmlinfo);
         		MyInBookFragment.getIntent(fragment).putExtras(data1);
             	fragment.getActivity().startActivity(MyInBookFragment.getIntent(fragment));
         		
     		}
         }
	}
}

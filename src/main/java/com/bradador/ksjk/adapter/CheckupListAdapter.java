/*
 * List adapter for health-check orders, each stored as a HashMap keyed by server field names such
 * as order_id, price, payamount and status_id. Alongside the orders it keeps checkItems: one
 * CheckupItem per order with its outstanding amount, its order id and a checked flag. The
 * constructor and updateData rebuild checkItems so it stays index-aligned with the orders. getView
 * binds each row and wires listeners that either post Messages to the caller's Handler or start
 * the cancel and change flows. The change flow passes the row through the static selectedOrder to
 * the server reply and then to openBookingForChange.
 */
package com.bradador.ksjk.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.GoBookingbyPersonActivity;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.GetServerTask;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CheckupCheckedListener;
import unnamed.CheckupItem;
import unnamed.CheckupTaskHandler;
import unnamed.CheckupViewHolder;
import unnamed.CommonParams;
import unnamed.CustomerState;
import unnamed.OrderDraft;
import unnamed.StatusTables;

public final class CheckupListAdapter extends BaseAdapter implements
		IGetNewPortParaHandler {
	/**
	 * Receives row-click Messages; may be null, in which case the item listeners send nothing.
	 */
	Handler messageHandler;
	private Context context = null;
	/**
	 * Holds the last isChangeable value read from a server reply.
	 */
	private int changeable;
	/**
	 * Both are overwritten by each getView call, so they hold values from the row bound last.
	 */
	private Double payDue;
	private int statusId;
	StringUtils stringUtils = new StringUtils();
	private ArrayList<HashMap<String, Object>> orderList = null;
	private LayoutInflater inflater;
	/**
	 * Holder of the row bound last; getView replaces it on every call.
	 */
	public CheckupViewHolder holder = null;
	/**
	 * Static, so it is shared by every instance. The cancel and change listeners set it, and
	 * openBookingForChange reads it.
	 */
	public static HashMap<String, Object> selectedOrder;
	/**
	 * Set to this adapter in the constructor and passed as the target for the changeability reply.
	 */
	IGetNewPortParaHandler portHandler;// 接口方法实现
	/**
	 * Given to the GetServerTask of every cancel request.
	 */
	GetServerTask.GetServerTaskHandler taskHandler = new CheckupTaskHandler(this);
	private ArrayList<CheckupItem> checkItems;
	/**
	 * Row of the last confirmed cancel, set by the cancel dialog's yes button.
	 */
	int cancelPosition;

	/**
	 * These static accessors give the listener classes access to private fields.
	 */
	public static int getCancelPosition(CheckupListAdapter adapter) {
		return adapter.cancelPosition;
	}

	public static ArrayList getOrderList(CheckupListAdapter adapter) {
		return adapter.orderList;
	}

	public static ArrayList getCheckItemsOf(CheckupListAdapter adapter) {
		return adapter.checkItems;
	}

	public static Context getContext(CheckupListAdapter adapter) {
		return adapter.context;
	}

	public CheckupListAdapter(Context context,
			ArrayList<HashMap<String, Object>> orderList, Handler messageHandler) {
		super();
		this.context = context;
		this.orderList = orderList;
		this.portHandler = this;
		this.inflater = LayoutInflater.from(context);
		// getCount reads orderList, so it must come after the assignment; a null list gives zero
		// check items.
		int size = this.getCount();
		checkItems = new ArrayList<CheckupItem>();
		for (int i = 0; i < size; i++) {
			CheckupItem ci = new CheckupItem(this);
			HashMap<String, Object> tempdata = this.orderList.get(i);
			Double tempPrice = (Double) tempdata.get("price");
			tempPrice = (Double) this.orderList.get(i).get("price");// 套餐原价
			Double payamount = (Double) this.orderList.get(i).get("payamount");// 已支付金额
			// Example: price 300.0 and payamount 120.5 give 179.5. The BigDecimal step rounds
			// half-up to two places, so a difference of 0.30000000000000004 becomes 0.3.
			Double tem = (Double) (tempPrice - payamount);
			Double a = new BigDecimal(Double.valueOf(tem)).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			// Parsing the Double's text gives the float closest to the rounded decimal.
			ci.amount = Float.parseFloat(a.toString());
			// order_id is parsed from its text here, so any value whose text is an integer works,
			// unlike the Integer casts used in getView.
			ci.orderId = Integer.parseInt(tempdata.get("order_id").toString());// 存入订单id号
			ci.checked = false;
			Log.i("info  checkuplistadapter  119  ", "info.price :"+ci.amount+"info.orderId :"+ci.orderId);
			checkItems.add(ci);
		}
		// 消息处理器
		this.messageHandler = messageHandler;
	}

	/**
	 * Row views are reused through the holder tag. Every listener is bound again on every call.
	 */
	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			holder = new CheckupViewHolder();
			convertView = inflater.inflate(R.layout.activity_checkup_item, null);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.CheckupItem_lay);
			holder.personName = (TextView) convertView
					.findViewById(R.id.CheckupPersonName);
			holder.relation = (TextView) convertView
					.findViewById(R.id.CheckupRelation);
			holder.status = (TextView) convertView
					.findViewById(R.id.CheckupStatus);
			holder.setName = (TextView) convertView
					.findViewById(R.id.CheckupSetName);
			holder.setType = (TextView) convertView
					.findViewById(R.id.CheckupSetType);
			holder.setExtra = (TextView) convertView
					.findViewById(R.id.CheckupSetExtra);
			holder.shortTime = (TextView) convertView
					.findViewById(R.id.iv_time);
			holder.hospital = (TextView) convertView
					.findViewById(R.id.CheckupSetHospital);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.CheckupDateTime);
			holder.fee = (TextView) convertView.findViewById(R.id.CheckupFee);
			holder.payTimeLeft = (TextView) convertView
					.findViewById(R.id.CheckupPaytimeLeft);
			holder.select = (CheckBox) convertView
					.findViewById(R.id.CheckupItemSelect);
			holder.minus = (TextView) convertView
					.findViewById(R.id.CheckupMinus);
			holder.fixed = (TextView) convertView
					.findViewById(R.id.Checkupfixed);
			holder.examSetLayout = (LinearLayout) convertView
					.findViewById(R.id.CheckupExamsetLayout);
			holder.examCenterLayout = (LinearLayout) convertView
					.findViewById(R.id.CheckupExamcenterLayout);
			holder.examTimeLayout = (LinearLayout) convertView
					.findViewById(R.id.CheckupExamtimeLayout);
			holder.examAddressLayout = (LinearLayout) convertView
					.findViewById(R.id.CheckupExamaddressLayout);
			holder.setAddress = (TextView) convertView
					.findViewById(R.id.CheckupSetaddress);
			holder.havePay = (TextView) convertView.findViewById(R.id.havepay);
			holder.waitToPay = (TextView) convertView
					.findViewById(R.id.waittopay);

			convertView.setTag(holder);
		} else {
			holder = (CheckupViewHolder) convertView.getTag();
		}
		// A reused row view must send the data of the position it now shows.
		holder.itemLayout.setOnClickListener(new CheckupListAdapter$OnItemChildClickListener(this, 3,
				position));
		holder.select.setOnClickListener(new CheckupListAdapter$OnItemChildClickListener(this, 3,
				position));
		// Event types sent to messageHandler: 3 for the row or its checkbox, 0 for the exam set, 1
		// for the exam center, 2 for the exam time and 4 for the address.
		holder.examSetLayout.setOnClickListener(new CheckupListAdapter$OnItemChildClickListener(this, 0,
				position));
		holder.examAddressLayout.setOnClickListener(new CheckupListAdapter$OnItemChildClickListener(this,
				4, position));
		holder.examCenterLayout.setOnClickListener(new CheckupListAdapter$OnItemChildClickListener(this, 1,
				position));
		holder.examTimeLayout.setOnClickListener(new CheckupListAdapter$OnItemChildClickListener(this, 2,
				position));
		// Data is bound only when the list is non-empty; otherwise a recycled view keeps its
		// earlier text.
		if (orderList != null && orderList.size() > 0) {
			holder.orderId = (Integer) orderList.get(position).get("order_id");
			holder.personName.setText((String) orderList.get(position).get(
					"customer_name"));// 体检人姓名
			holder.customerId = (Integer) orderList.get(position).get(
					"customer_id");
			String flag = "";
			// 标注是否为本人
			if (holder.customerId == AppState.customerId) {// 与用户id号相等，为本人
				flag = "(本人)";
			} else
				flag = "(亲友)";// 非本人
			holder.relation.setText(flag);
			// 显示状态

			statusId = (Integer) orderList.get(position).get("status_id");// 状态
			String statusStr = StatusTables.getStatusName(statusId); // 根据状态id得到状态值
			holder.status.setText(statusStr);// 状态
			// 套餐名

			holder.setName.setText((String) orderList.get(position).get(
					"exam_set_name"));// 套餐

			// 加项
			String extraSets = (String) orderList.get(position)
					.get("extraSetIds");// 加项

			// The extra-pack count is the length of the array from convertStrToArraySize; a null
			// or empty array clears the text.
			String[] arr = stringUtils.convertStrToArraySize(extraSets);
			if (arr != null && arr.length > 0) {
				holder.setExtra.setText("(加项包数：" + arr.length + ")");
			} else {
				holder.setExtra.setText("");
			}
			// 体检订单详细页使用的信息，此处不显示
			holder.examSetId = (Integer) orderList.get(position).get(
					"exam_set_id");
			holder.setType.setVisibility(View.INVISIBLE);

			holder.hospital.setText((String) orderList.get(position).get(
					"exam_center_name"));
			holder.examCenterId = (Integer) orderList.get(position).get(
					"exam_center_id");
			holder.setAddress.setText((String) orderList.get(position).get(
					"exam_center_addr"));// 机构地址

			String time = (String) orderList.get(position).get("date");
			// Only the text before the first T is kept, so yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd.
			// A date with no T makes indexOf return -1, and substring then throws.
			time = time.substring(0, time.indexOf("T"));
			String shortTime = stringUtils.convertLongToShort(time);
			holder.dateTime.setText(time);
			holder.shortTime.setText(shortTime);
			// 费用
			Double tempPrice = (Double) orderList.get(position).get("price");// 套餐原价
			Double payamount = (Double) orderList.get(position).get("payamount");// 已支付金额
			// Uses the same half-up rounding to two places as checkItems, so 300.0 minus 120.5
			// shows as 179.5 to pay.
			payDue = (Double) (tempPrice - payamount);
			payDue = new BigDecimal(payDue).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			holder.fee.setText(tempPrice.toString());// 总费用
			holder.waitToPay.setText(payDue.toString());// 待支付
			holder.havePay.setText(payamount.toString());// 已支付

			// 支付方式

			int payMode = (Integer) orderList.get(position).get("pay_mode_id");// 支付模式
			String payModeStr = (String) orderList.get(position).get(
					"pay_mode_name");
			// leftMinutes arrives as text and is split into hours and minutes. For example, 135
			// shows as 2 hours 15 minutes, and 45 shows as 45 minutes only.
			if ((payMode == 2) && statusId == 2) {// 在线支付并且待付款才显示剩余时间

				holder.payTimeLeft.setVisibility(View.VISIBLE);

				Log.i("info checkupadaptert  241 : ", (String) orderList.get(position).get("leftMinutes"));
				String lm = (String) orderList.get(position).get("leftMinutes");
				if(Integer.parseInt(lm)>=60){
					lm = "（剩余付款时间："+ Integer.parseInt(lm)/60 +"小时"+ Integer.parseInt(lm)%60 + "分钟）";
					holder.payTimeLeft.setText(lm);
				}else{
					lm = "（剩余付款时间：" + lm + "分钟）";
					holder.payTimeLeft.setText(lm);
				}
				

			} else {
				// In every other case this view shows the pay-mode name instead of a remaining
				// time.
				holder.payTimeLeft.setText(payModeStr);
			}

			// 在线支付套餐复选框显示
			if (payMode != 2) {
				// 非在线支付状态
				holder.select.setVisibility(View.GONE);
				if(statusId==5){
				}
			} else {

				// 只有待付款的状态才能选中
				if (statusId == 2) {
					holder.select.setVisibility(View.VISIBLE);
				} else {
					holder.select.setVisibility(View.GONE);
				}
			}
			// 设置取消按钮
			int cancelable = (Integer) orderList.get(position).get("cancelable");// 可取消标志位
			// A cancelable value of 0 hides the cancel button; any other value shows it.
			if (cancelable == 0) {
				holder.minus.setVisibility(View.GONE);
			} else {
				holder.minus.setVisibility(View.VISIBLE);
			}
			// 设置修改按钮
			int changable = (Integer) orderList.get(position).get("changflg");// 可修改标志位
			int orderStateId = (Integer) orderList.get(position).get(
					"status_id");// 订单状态Id
			// changflg works the same way for the change button.
			if (changable == 0) {
				holder.fixed.setVisibility(View.GONE);
			} else {
				holder.fixed.setVisibility(View.VISIBLE);
			}

		}
		// The new checked listener is set before setChecked below. Restoring the stored state can
		// fire the listener, and doing it in this order makes it report to this row's position,
		// not the position the recycled view showed before.
		holder.select
				.setOnCheckedChangeListener(new CheckupCheckedListener(this, position));// 选中状态监听listview
		holder.minus.setOnClickListener(new CheckupListAdapter$3(this, position));
		holder.fixed.setOnClickListener(new CheckupListAdapter$4(this, position));
		// 获取选项状态
		if (this.getItem(position) != null) {
			// checkItems is rebuilt only by the constructor and updateData; if the list has grown
			// since, rows past its end keep the checkbox's current state.
			if (position < checkItems.size()) {
				Boolean checked = checkItems.get(position).checked;
				holder.select.setChecked(checked);
			}
		}

		return convertView;
	}

	public final ArrayList<CheckupItem> getCheckItems() {
		return checkItems;
	}

	/**
	 * Builds a parameter string from the session, the common parameters, request code
	 * CancelExamOrder and the JSON body, then runs GetServerTask. get() blocks the calling thread
	 * until the task finishes. A null reply shows a connection-failure toast and returns false;
	 * otherwise the reply's success flag is returned, or false if that flag is missing.
	 */
	final Boolean cancelOrder(int customerid, int orderId)
			throws InterruptedException, ExecutionException {
		Boolean result = false;
		String url = AppConfig.examServerUrl + "/ExamApi/PostAppCall";
		String params = "?session=" + AppState.sessionId + CommonParams.commonParams
				+ "&requestCode=" + "CancelExamOrder";
		JSONObject jo = new JSONObject();
		try {
			jo.put("sessionid", AppState.sessionId);
			jo.put("customerId", customerid);
			jo.put("orderId", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String parainfo = params + "&jsonPara=" + jo;
		GetServerTask gt = new GetServerTask(context);
		gt.setTaskHandler(taskHandler);

		gt.execute(url, parainfo);
		JSONObject rt = gt.get();
		if (rt == null) {
			Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
			result = false;
		} else {
			try {
				result = rt.getBoolean("success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Sums the amount of each checked item as a float. For example, checked amounts 179.5 and
	 * 20.25 give 199.75; with nothing checked the result is 0.
	 */
	public final Float getCheckedTotal() {
		Float total = 0f;
		int size = checkItems.size();

		for (int i = 0; i < size; i++) {
			CheckupItem item = checkItems.get(i);
			Log.i("info  checkuplistadapter  408  ","i :" +i+"id :"+ item.orderId+";price :" + item.amount+";check :" +item.checked);
			if (item.checked == true) {
				Log.i("info  checkuplistadapter  410  ", "info.price:"+item.amount+"i:"+i);
				total += item.amount;
			}
		}
		return total;

	}

	/**
	 * Changes only the flags; each row's checkbox picks up its flag the next time getView binds
	 * that row.
	 */
	public final void setAllChecked(Boolean v) {
		int size = checkItems.size();
		for (int i = 0; i < size; i++) {
			CheckupItem tem = checkItems.get(i);
			tem.checked = v;
		}
	}

	@Override
	public final int getCount() {
		return (orderList == null) ? 0 : orderList.size();
	}

	@Override
	public final Object getItem(int position) {
		// A position outside the list throws, as ArrayList.get does.
		return (orderList == null) ? null : orderList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position is used as the id, so ids follow list order rather than orders.
		return position;
	}

	/**
	 * Keeps the passed list object itself. It rebuilds checkItems the same way the constructor
	 * does, so every checked flag is cleared, and then asks the list view to rebind.
	 */
	public final void updateData(
			ArrayList<HashMap<String, Object>> mCheckupOrderList) {
		this.orderList = mCheckupOrderList;
		int size = this.getCount();
		checkItems.clear();
		for (int i = 0; i < size; i++) {
			CheckupItem ci = new CheckupItem(this);
			HashMap<String, Object> tempdata = this.orderList.get(i);
			Double tempPrice = (Double) tempdata.get("price");
			tempPrice = (Double) this.orderList.get(i).get("price");// 套餐原价
			Double payamount = (Double) this.orderList.get(i).get("payamount");// 已支付金额
			Double tem = (Double) (tempPrice - payamount);
			Double a = new BigDecimal(Double.valueOf(tem)).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			ci.amount = Float.parseFloat(a.toString());
			ci.orderId = Integer.parseInt(tempdata.get("order_id").toString());// 存入订单id号
			ci.checked = false;
			checkItems.add(ci);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final void taskSuccessful_newport(JSONObject rt) {
		JSONObject data;
		JSONObject message;
		try {
			data = rt.getJSONObject("data");
			message = rt.getJSONObject("message");
			int showType = message.getInt("showType");
			int errorType = rt.getInt("errorCode");
			String content = message.getString("content");
			if (data != null) {
				changeable = data.getInt("isChangeable");
				
				if (changeable == 0) {
					CommonTools ct = new CommonTools();
					ct.newPortShowMeg(context, showType, message);
				} else {
					if (content.length() != 0 && !content.equals("null")) {
						CommonTools
								.showAlertDialog(
										context,
										"温馨提示",
										content,
										"确定",
										new CheckupListAdapter$5(this), null, null);
					} else {
						openBookingForChange();
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Copies the order in selectedOrder into the static CustomerState and OrderDraft fields, then
	 * starts GoBookingbyPersonActivity with IsChangeOrder set to true. selectedOrder must already
	 * be set, as the change listener does. Each key is cast directly, so a missing Integer or
	 * Double key throws when it is unboxed.
	 */
	public final void openBookingForChange() {
		CustomerState.customerId = ((Integer) selectedOrder.get("customer_id"));
		CustomerState.name = ((String) selectedOrder.get("customer_name"));
		OrderDraft.orderId = ((Integer) selectedOrder.get("order_id"));
		OrderDraft.cityId = ((Integer) selectedOrder.get("city_id"));
		OrderDraft.cityName = ((String) selectedOrder.get("city_name"));
		OrderDraft.examCenterId = ((Integer) selectedOrder
				.get("exam_center_id"));
		OrderDraft.examSetId = ((Integer) selectedOrder.get("exam_set_id"));
		OrderDraft.examSetName = ((String) selectedOrder.get("exam_set_name"));
		OrderDraft.price = ((Double) selectedOrder.get("price"));
		OrderDraft.originalPrice = ((Double) selectedOrder.get("payamount"));
		OrderDraft.extraExamIds = new StringUtils()
				.convertArrayToStr(((String) selectedOrder.get("extraSetIds")));
		OrderDraft.centerName = ((String) selectedOrder
				.get("exam_center_name"));
		OrderDraft.centerAddress = ((String) selectedOrder
				.get("exam_center_addr"));
		OrderDraft.centerCoordinate = ((String) selectedOrder.get("coordinateGD"));
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String bookdateStr = (String) selectedOrder.get("date");
		// The raw server date string is passed to convertLongToDate, whereas getView first cuts
		// the string at the T.
		OrderDraft.bookDate = new StringUtils().convertLongToDate(bookdateStr);
		Intent intent = new Intent(context,
				GoBookingbyPersonActivity.class);
		Bundle bl = new Bundle();
		bl.putBoolean("IsChangeOrder", true);// 是否是修改订单页面
		intent.putExtras(bl);
		context.startActivity(intent);		
	}

	@Override
	public final void taskFailed_newport() {
	}


}

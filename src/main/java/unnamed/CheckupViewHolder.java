package unnamed;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of activity_checkup_item, kept as the row's tag by CheckupListAdapter, with the
 * ids of the order the row shows.
 */
public final class CheckupViewHolder {
	public LinearLayout itemLayout;
	public TextView personName;
	public TextView relation;
	public TextView status;
	public TextView setName;
	public TextView setType;
	public TextView setExtra;
	public TextView shortTime;
	public TextView hospital;
	public TextView dateTime;
	public TextView fee;
	public TextView payTimeLeft;
	public CheckBox select;
	public TextView minus; // 取消
	public TextView fixed; // 修改
	public LinearLayout examSetLayout;
	public LinearLayout examCenterLayout;
	public LinearLayout examTimeLayout;
	public LinearLayout examAddressLayout;
	public TextView setAddress;
	public TextView havePay; // 已支付
	public TextView waitToPay; // 待支付
	public Integer orderId;
	public Integer customerId;
	public Integer examSetId;
	public Integer examCenterId;
}

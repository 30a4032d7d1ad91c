package unnamed;

import android.widget.TextView;

/**
 * Views of one service message row, with the row's order id.
 */
public final class ServiceListHolder {
	public TextView nameView;
	public TextView numView;
	public TextView dateView;
	public TextView detailView;
	public Integer orderId;
}

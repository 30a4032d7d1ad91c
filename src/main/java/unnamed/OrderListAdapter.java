/*
 * Lists orders. Each row shows the order number, total and creation time, a status name parsed
 * from the order's status JSON, one child view per ordered item, and four action buttons. Which
 * buttons show depends on OrderListActivity.statusFilter and on the payment and shipping status
 * JSON. The click listeners are built from this adapter and the row's order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.adapter.OrderListAdapter$1;
import com.bradador.ksjk.adapter.OrderListAdapter$2;
import com.bradador.ksjk.adapter.OrderListAdapter$3;
import com.bradador.ksjk.adapter.OrderListAdapter$4;
import com.bradador.ksjk.ui.store.OrderListActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderListAdapter extends BaseAdapter
{
  private Context context;
  private ArrayList<Order> orders;

  public static Context getContext(OrderListAdapter adapter)
  {
    return adapter.context;
  }

  public OrderListAdapter(Context context, ArrayList<Order> orders)
  {
    this.context = context;
    this.orders = orders;
  }

  public final int getCount()
  {
    return this.orders.size();
  }

  public final Object getItem(int position)
  {
    return this.orders.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    Order order = this.orders.get(position);
    LayoutInflater inflater = LayoutInflater.from(context);
    OrderViewHolder holder;
    if (convertView == null)
    {
      holder = new OrderViewHolder();
      convertView = inflater.inflate(R.layout.order_list_item, null);
      holder.buttonLayout = convertView.findViewById(R.id.order_list_item_btn_layout);
      holder.statusText = ((TextView)convertView.findViewById(R.id.tv_order_status));
      holder.numberText = ((TextView)convertView.findViewById(R.id.tv_order_number));
      holder.moneyText = ((TextView)convertView.findViewById(R.id.tv_order_money));
      holder.timeText = ((TextView)convertView.findViewById(R.id.tv_order_time));
      holder.productsLayout = ((LinearLayout)convertView.findViewById(R.id.lv_order_products));
      holder.deleteButton = ((ImageView)convertView.findViewById(R.id.order_list_item_delete));
      holder.payButton = ((ImageView)convertView.findViewById(R.id.order_list_item_pay));
      holder.acceptButton = ((ImageView)convertView.findViewById(R.id.order_list_item_accept_product));
      holder.notifyButton = ((ImageView)convertView.findViewById(R.id.order_list_item_notify_product));
      convertView.setTag(holder);
    }
    else
    {
      holder = (OrderViewHolder)convertView.getTag();
    }
    holder.numberText.setText(String.valueOf(order.getId()));
    holder.moneyText.setText(order.getOrderTotal());
    holder.timeText.setText(order.getCreatedOnUtc());
    // Text and buttons are reset on every bind so that a recycled row never keeps the previous
    // order's state. If any JSON below fails to parse, all buttons stay hidden, and the status
    // text stays empty when the order status itself fails.
    holder.statusText.setText("");
    setButtonVisibility(holder, 8, 8, 8, 8);
    try
    {
      // optString gives an empty string when the status object has no Name key.
      holder.statusText.setText(new JSONObject(order.getOrderStatus()).optString("Name"));
      // With the list filtered to status "30", every row's buttons stay hidden whatever the
      // payment state.
      if ("30".equals(OrderListActivity.statusFilter))
      {
        setButtonVisibility(holder, 8, 8, 8, 8);
      }
      else if (!TextUtils.isEmpty(order.getPaymentStatus()))
      {
        JSONObject paymentStatus = new JSONObject(order.getPaymentStatus());
        // 10 shows pay and delete, 30 depends on shipping, and 50 shows delete only. Other values
        // leave all four buttons hidden.
        switch (paymentStatus.optInt("StatusId"))
        {
          case 10:
            setButtonVisibility(holder, 8, 0, 8, 0);
            break;
          case 30:
            JSONObject shippingStatus = new JSONObject(order.getShippingStatus());
            // Shipping 10 hides all, 20 shows notify, and 30 shows accept. Other values leave all
            // four buttons hidden.
            switch (shippingStatus.optInt("StatusId"))
            {
              case 10:
                setButtonVisibility(holder, 8, 8, 8, 8);
                break;
              case 20:
                setButtonVisibility(holder, 8, 8, 0, 8);
                break;
              case 30:
                setButtonVisibility(holder, 0, 8, 8, 8);
                break;
            }
            break;
          case 50:
            setButtonVisibility(holder, 8, 8, 8, 0);
            break;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    ArrayList<OrderItem> items = order.getOrderItems();
    holder.productsLayout.removeAllViews();
    // Product views are rebuilt on every bind: the container is emptied first, then one view is
    // added per item. Once the items run out, including when there are none, the listeners are
    // attached and the row is returned.
    for (int j = 0; ; ++j)
    {
      if (j >= items.size())
      {
        // Listeners are attached on every bind so that each one refers to the order now shown in
        // the row.
        holder.deleteButton.setOnClickListener(new OrderListAdapter$1(this, order));
        holder.payButton.setOnClickListener(new OrderListAdapter$2(this, order));
        holder.acceptButton.setOnClickListener(new OrderListAdapter$3(this, order));
        holder.notifyButton.setOnClickListener(new OrderListAdapter$4(this, order));
        return convertView;
      }
      synchronized(context)
      {
        holder.productsLayout.addView(new CartItemViewBuilder(context, holder.productsLayout, items.get(j)).createView());
      }
    }
  }

  /**
   * The arguments are in the order accept, pay, notify, delete. The values are Android
   * visibilities, with 0 as View.VISIBLE and 8 as View.GONE, so (8, 0, 8, 0) shows only pay and
   * delete.
   */
  private static void setButtonVisibility(OrderViewHolder holder, int acceptButtonVisibility, int payButtonVisibility, int notifyButtonVisibility, int deleteButtonVisibility)
  {
    holder.acceptButton.setVisibility(acceptButtonVisibility);
    holder.payButton.setVisibility(payButtonVisibility);
    holder.notifyButton.setVisibility(notifyButtonVisibility);
    holder.deleteButton.setVisibility(deleteButtonVisibility);
  }
}

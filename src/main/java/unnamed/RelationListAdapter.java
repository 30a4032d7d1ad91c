/*
 * Binds a list of Customer records to relation rows, each with a left content area and a right
 * area of fixed width. getView fills in the name, the last booked package, the last exam date and
 * a gender icon. It attaches listeners, built from this adapter and the row position, to the right
 * area and the edit icon. A RelationDeleteCallback can be stored and read back through the static
 * getListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.adapter.RelativeManageAdapter$1;
import com.bradador.ksjk.adapter.RelativeManageAdapter$2;

import java.util.List;

public final class RelationListAdapter extends BaseAdapter
{
  private Context context = null;
  /**
   * Width in pixels given to each row's right area.
   */
  private int itemWidth = 0;
  /**
   * Only stored; nothing in this class calls it, and it is handed out through getListener.
   */
  private RelationDeleteCallback listener = null;
  private List<Customer> relations;

  public RelationListAdapter(Context context, List<Customer> relations, int itemWidth)
  {
    this.context = context;
    this.relations = relations;
    this.itemWidth = itemWidth;
  }

  public static Context getContext(RelationListAdapter adapter)
  {
    return adapter.context;
  }

  public static List<Customer> getRelations(RelationListAdapter adapter)
  {
    return adapter.relations;
  }

  public final void setRelations(List<Customer> relations)
  {
    this.relations = relations;
  }

  public final int getCount()
  {
    return relations.size();
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    RelationViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(context).inflate(R.layout.relation_list_item, parent, false);
      holder = new RelationViewHolder();
      holder.leftLayout = ((RelativeLayout)convertView.findViewById(R.id.item_left));
      holder.rightLayout = ((RelativeLayout)convertView.findViewById(R.id.item_right));
      holder.sexIcon = ((ImageView)convertView.findViewById(R.id.iv_sex));
      holder.editIcon = ((ImageView)convertView.findViewById(R.id.iv_edit));
      holder.titleText = ((TextView)convertView.findViewById(R.id.tv_title));
      holder.messageText = ((TextView)convertView.findViewById(R.id.tv_msg));
      holder.timeText = ((TextView)convertView.findViewById(R.id.tv_time));
      holder.rightText = ((TextView)convertView.findViewById(R.id.item_right_txt));
      convertView.setTag(holder);
    }
    else
    {
      holder = (RelationViewHolder)convertView.getTag();
    }
    // Set on every bind: the left area fills the row (-1 is MATCH_PARENT) while the right area
    // takes itemWidth. As a result, every row uses the width passed to the constructor.
    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(-1, -1);
    holder.leftLayout.setLayoutParams(leftParams);
    LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(itemWidth, -1);
    holder.rightLayout.setLayoutParams(rightParams);
    Customer customer = relations.get(position);
    // 初始化数据
    holder.titleText.setText(customer.getName());
    // An empty string and null both show the fixed text with 无 in place of a package name; the
    // empty check comes first and does not fail on null.
    if ("".equals(customer.getLastExamSetName()) || (customer.getLastExamSetName() == null))
      holder.messageText.setText("已约套餐：无");
    else
      holder.messageText.setText("已约套餐：" + customer.getLastExamSetName());
    holder.timeText.setText(customer.getLastExamDate());
    // A gender value of 2 picks the female icon; any other value picks the male icon.
    if (customer.getGender().shortValue() == 2)
      holder.sexIcon.setBackgroundResource(R.drawable.female);
    else
      holder.sexIcon.setBackgroundResource(R.drawable.male);
    // Listeners are recreated on every bind so they carry the row's current position.
    holder.rightLayout.setOnClickListener(new RelativeManageAdapter$1(this, position));
    // 点击修改按钮
    holder.editIcon.setOnClickListener(new RelativeManageAdapter$2(this, position));
    return convertView;
  }

  public static RelationDeleteCallback getListener(RelationListAdapter adapter)
  {
    return adapter.listener;
  }

  public final void setListener(RelationDeleteCallback listener)
  {
    this.listener = listener;
  }
}

/*
 * Lists PayItem entries as exam-package rows with name, pay tips and an optional price. The first
 * row's label keeps the layout's own text, and every later row is labeled 体检加项. The layout text is
 * saved in the label's tag when a row is first inflated, so a recycled row can restore it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.List;

/**
 * 体检项目的适配器
 * 
 * @category 显示体检项目的适配器
 * 
 * 
 */
public final class ExamSetAdapter extends BaseAdapter {
	private List<PayItem> items = null;
	private Context context;

	public ExamSetAdapter(Context context, List<PayItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Public and reassigned on every getView call, so it refers to the holder of the row bound
	 * last.
	 */
	public ExamSetViewHolder holder = null;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.examset_item, parent, false);
			holder = new ExamSetViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.exam_set_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.exam_set_price);
			holder.iconView = (TextView) convertView.findViewById(R.id.exam_set_icon);
			holder.iconView.setTag(holder.iconView.getText());
			holder.payTipsView = (TextView) convertView.findViewById(R.id.exam_set_paytips);
			convertView.setTag(holder);
		} else {
			holder = (ExamSetViewHolder) convertView.getTag();
		}

		PayItem item = items.get(position);
		holder.nameView.setText(item.examSetName);
		holder.payTipsView.setText(item.payTips);
		// A price string that is empty or the literal text null hides the price view; for example,
		// "120" shows ￥120.
		if (!"".equals(item.payPrice) && !"null".equals(item.payPrice)) {
			holder.priceView.setText("￥" + item.payPrice);
			holder.priceView.setVisibility(View.VISIBLE);
		} else {
			holder.priceView.setVisibility(View.GONE);
		}
		// Row 0 restores the saved layout text, because a recycled view may still carry the
		// later-row label.
		if (position > 0)
			holder.iconView.setText("体检加项");
		else
			holder.iconView.setText((CharSequence) holder.iconView.getTag());
		return convertView;
	}
}

package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.ArrayList;

/**
 * Rows of the picker popup (EditsSelectPopupWindow). It keeps its own copy of the options, so
 * clear() and add() never touch the picker's list. With showLetter on, the first option of each
 * index letter shows that letter above its name.
 */
public final class PopupListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<FormOption> options;
	private Boolean showLetter = false;

	public PopupListAdapter(Activity activity, ArrayList<FormOption> options) {
		this.activity = activity;
		this.options = new ArrayList<FormOption>(options);
	}

	public final void setShowLetter(Boolean showLetter) {
		this.showLetter = showLetter;
	}

	public final void clear() {
		options.clear();
	}

	public final void add(FormOption option) {
		options.add(option);
	}

	@Override
	public final int getCount() {
		return options.size();
	}

	@Override
	public final Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.popup_list_item, parent, false);
		}
		TextView letterView = (TextView) convertView.findViewById(R.id.popup_item_letter);
		TextView nameView = (TextView) convertView.findViewById(R.id.popup_item_name);
		FormOption option = options.get(position);
		nameView.setText(option.name);
		if (showLetter && (position == 0 || !option.letter.equals(options.get(position - 1).letter))) {
			letterView.setText(option.letter);
			letterView.setVisibility(View.VISIBLE);
		} else {
			letterView.setVisibility(View.GONE);
		}
		return convertView;
	}
}

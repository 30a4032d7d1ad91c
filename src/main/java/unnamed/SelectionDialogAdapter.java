/*
 * Lists an array of strings as rows of a selection dialog, one text row per entry. Row views are
 * reused through a ViewHolder2 kept in each view's tag.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.ksjk.R;

public final class SelectionDialogAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] items;

    public SelectionDialogAdapter(Activity activity, String[] items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public long getItemId(int pos) {
        // Rows have no ids of their own, so the position doubles as the id.
        return (long) pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated and tagged with its holder only when there is no view to reuse;
        // recycled rows just get new text.
        if (view == null) {
            view = this.inflater.inflate(R.layout.paymentbycredit_selectiondialog_item, null);
            ViewHolder2 holder = new ViewHolder2(this);
            holder.label = (TextView) view.findViewById(R.id.textview_paymentbycredit_selectiondialog_item);
            view.setTag(holder);
        }
        ((ViewHolder2) view.getTag()).label.setText(this.items[position]);
        return view;
    }
}

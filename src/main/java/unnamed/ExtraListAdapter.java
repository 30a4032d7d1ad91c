/*
 * Supplies rows for a list of key-value pairs, showing each pair's value in the single text view
 * of the extra_item layout. Row views are recycled with an ExtraViewHolder kept in the view's tag.
 * The text view is therefore looked up only when a row is first inflated.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.ExamAndExtraShow;

import java.util.List;

public final class ExtraListAdapter extends BaseAdapter {
    final ExamAndExtraShow show;
    /**
     * Held by reference from the constructor; getCount, getItem and getView read it on every call.
     */
    private List<KeyValuePair> items = null;
    private Context context;
    private Boolean flag = false;

    public ExtraListAdapter(ExamAndExtraShow examAndExtraShow, Context context, List<KeyValuePair> items) {
        this.show = examAndExtraShow;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so ids run from 0 to getCount() - 1 and shift when
        // the list changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ExtraViewHolder holder;
        this.items.get(position);
        if (convertView == null) {
            holder = new ExtraViewHolder(this);
            // Inflated with a null parent, so layout parameters from the item's root element are
            // not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.extra_item, (ViewGroup) null);
            holder.nameView = (TextView) convertView.findViewById(R.id.extra_name);
            convertView.setTag(holder);
        } else {
            holder = (ExtraViewHolder) convertView.getTag();
        }
        // The value is set on every call, so a recycled row always shows this position's text.
        holder.nameView.setText(this.items.get(position).getValue());
        Log.i("info", "ExamAndExtraShow :" + this.items.get(position).getValue());
        return convertView;
    }
}

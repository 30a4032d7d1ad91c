/*
 * Adapts a list of HospitalDeptItem to a grid in which each cell shows a department name and its
 * code. getView reuses the DeptGridHolder stored in a cell's tag, so recycled cells skip the view
 * lookups, and then rebinds both texts from items at that position.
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

public final class DeptGridAdapter extends BaseAdapter
{

    public DeptGridAdapter(Context context, List<HospitalDeptItem> list)
    {
        // The list must not be null, since getCount and getView read it without a check.
        items = null;
        this.context = context;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        DeptGridHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.hospital_dept_gird, null);
            holder = new DeptGridHolder();
            holder.nameText = (TextView)view.findViewById(R.id.dept_name);
            holder.idText = (TextView)view.findViewById(R.id.dept_id);
            view.setTag(holder);
        } else
        {
            holder = (DeptGridHolder)view.getTag();
        }
        String name = items.get(position).name;
        String code = items.get(position).code;
        // The name colour is set on every bind, so every cell shows darkdigo whatever state it had
        // before.
        holder.nameText.setTextColor(context.getResources().getColor(R.color.darkdigo));
        holder.nameText.setText(name);
        holder.idText.setText(code);
        return view;
    }

    Context context;
    List<HospitalDeptItem> items;
    LayoutInflater inflater;
}

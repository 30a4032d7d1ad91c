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
 * Grid of departments: each cell shows a department's name and code. Row position is the id, so
 * ids shift if the list changes.
 */
public final class DeptGridAdapter extends BaseAdapter
{

    public DeptGridAdapter(Context context, List<HospitalDeptItem> list)
    {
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
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        DeptGridHolder deptgridholder;
        // A new cell stores its holder in the view tag, so a recycled cell skips the findViewById
        // lookups.
        if(view == null)
        {
            view = inflater.inflate(R.layout.hospital_dept_gird, null);
            deptgridholder = new DeptGridHolder();
            deptgridholder.nameText = (TextView)view.findViewById(R.id.dept_name);
            deptgridholder.idText = (TextView)view.findViewById(R.id.dept_id);
            view.setTag(deptgridholder);
        } else
        {
            deptgridholder = (DeptGridHolder)view.getTag();
        }
        String s = items.get(i).name;
        String s1 = items.get(i).code;
        // The name colour is set on every bind, so no recycled cell keeps another colour.
        deptgridholder.nameText.setTextColor(context.getResources().getColor(R.color.darkdigo));
        deptgridholder.nameText.setText(s);
        deptgridholder.idText.setText(s1);
        return view;
    }

    Context context;
    List<HospitalDeptItem> items;
    LayoutInflater inflater;
}

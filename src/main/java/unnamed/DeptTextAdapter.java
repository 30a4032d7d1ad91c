/*
 * Adapts a list of HospitalDeptItem to rows of name and code, in the same way as DeptGridAdapter
 * but with a different layout and two text colours. Both ColorStateLists are resolved once in the
 * constructor. getView gives moreColor to the row whose name matches one fixed string and
 * normalColor to every other row.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.List;

public final class DeptTextAdapter extends BaseAdapter
{

    public DeptTextAdapter(Context context, List<HospitalDeptItem> depts)
    {
        items = null;
        this.context = context;
        items = depts;
        inflater = LayoutInflater.from(context);
        // Loading both colours here avoids a resource lookup on each bind.
        normalColor = context.getResources().getColorStateList(R.color.darkdigo);
        moreColor = context.getResources().getColorStateList(R.color.inkblue);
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
    public final View getView(int i, View view, ViewGroup parent)
    {
        DeptTextHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.hospital_dept_text, null);
            holder = new DeptTextHolder();
            holder.nameText = (TextView)view.findViewById(R.id.dept_name);
            holder.idText = (TextView)view.findViewById(R.id.dept_id);
            view.setTag(holder);
        } else
        {
            // A recycled row carries the DeptTextHolder that was set as its tag when the row was
            // first inflated.
            holder = (DeptTextHolder)view.getTag();
        }
        String s = items.get(i).name;
        String code = items.get(i).code;
        // the "more" entry is drawn in a different colour
        if("\u66F4\u591A".equals(s))
        {
            holder.nameText.setTextColor(moreColor);
        } else
        {
            // This branch is needed because a recycled row may still carry moreColor from the
            // entry that matched.
            holder.nameText.setTextColor(normalColor);
        }
        holder.nameText.setText(s);
        holder.idText.setText(code);
        return view;
    }

    Context context;
    List<HospitalDeptItem> items;
    LayoutInflater inflater;
    ColorStateList moreColor;
    ColorStateList normalColor;
}

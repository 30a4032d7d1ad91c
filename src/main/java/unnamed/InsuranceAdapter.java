/*
 * Shows a mixed list of ProductType entries in which each row is either a category header or a
 * product line. Every row uses one layout that contains both parts. getView reads the entry's
 * type, shows the category part for type 0 and the product part for any other type, and writes the
 * name into the part that is visible. Recycled rows get their InsuranceHolder back from the view
 * tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.ArrayList;

public final class InsuranceAdapter extends BaseAdapter
{
    public InsuranceAdapter(Context context1, ArrayList<ProductType> arraylist)
    {
        items = null;
        context = context1;
        items = arraylist;
        inflater = LayoutInflater.from(context1);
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
        // A new holder is built on every call, but it is kept only when a row is inflated; for a
        // recycled row it is replaced by the holder from the tag.
        InsuranceHolder insuranceholder = new InsuranceHolder();
        if(view == null)
        {
            view = inflater.inflate(R.layout.activity_insurance_listitem, null);
            insuranceholder.categoryLayout = (LinearLayout)view.findViewById(R.id.layout_insurance_catagory);
            insuranceholder.productLayout = (RelativeLayout)view.findViewById(R.id.layout_insurance_product);
            insuranceholder.categoryName = (TextView)view.findViewById(R.id.insurance_catagory);
            insuranceholder.productName = (TextView)view.findViewById(R.id.insurance_product_name);
            view.setTag(insuranceholder);
        } else
        {
            insuranceholder = (InsuranceHolder)view.getTag();
        }
        int j = Integer.valueOf(items.get(i).getType());
        String s = items.get(i).getName();
        // type 0 is a category header, anything else a product row
        if(j == 0)
        {
            // Both parts have their visibility set on every bind, because a recycled row may have
            // shown the other kind of entry.
            insuranceholder.categoryLayout.setVisibility(View.VISIBLE);
            insuranceholder.productLayout.setVisibility(View.GONE);
            insuranceholder.categoryName.setText(s);
        } else
        {
            insuranceholder.productLayout.setVisibility(View.VISIBLE);
            insuranceholder.categoryLayout.setVisibility(View.GONE);
            insuranceholder.productName.setText(s);
        }
        return view;
    }

    ArrayList<ProductType> items;
    private Context context;
    private LayoutInflater inflater;
}

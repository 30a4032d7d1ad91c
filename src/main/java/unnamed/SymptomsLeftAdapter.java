/*
 * Lists TopicSelection entries as one text row each, forming the left column of a symptom picker.
 * selectedPosition starts at -1, so no row matches until setSelectedPosition is called from
 * outside. getView paints the row at that position white and every other row #14b1fa.
 * setSelectedPosition does not redraw anything, so the list must be refreshed after the selection
 * changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.List;

public final class SymptomsLeftAdapter extends BaseAdapter
{

    public SymptomsLeftAdapter(Context context, List<TopicSelection> list)
    {
        selectedPosition = -1;
        this.context = context;
        inflater = LayoutInflater.from(context);
        symptoms = list;
    }

    @Override
    public final int getCount()
    {
        return symptoms.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // getItem returns the position boxed as an Integer, not the TopicSelection at that
        // position.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        SymptomsLeftHolder symptomsleftholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.inquity_symptoms_left, null);
            symptomsleftholder = new SymptomsLeftHolder();
            symptomsleftholder.partText = (TextView)view.findViewById(R.id.symptoms_part_txt);
            symptomsleftholder.partImage = (ImageView)view.findViewById(R.id.symptoms_part_img);
            symptomsleftholder.partLayout = (LinearLayout)view.findViewById(R.id.symptoms_layout);
            view.setTag(symptomsleftholder);
        } else
        {
            symptomsleftholder = (SymptomsLeftHolder)view.getTag();
        }
        symptomsleftholder.partText.setText(symptoms.get(i).text);
        // Both branches set a colour, so a recycled row loses the highlight when it is bound to
        // another position.
        if(selectedPosition == i)
        {
            symptomsleftholder.partLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else
        {
            symptomsleftholder.partLayout.setBackgroundColor(Color.parseColor("#14b1fa"));
        }
        return view;
    }

    public final void setSelectedPosition(int i)
    {
        selectedPosition = i;
    }

    Context context;
    LayoutInflater inflater;
    private int selectedPosition;
    private List<TopicSelection> symptoms;
}

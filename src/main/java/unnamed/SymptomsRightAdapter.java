/*
 * Lists TopicOption entries with a checkbox each, forming the right column of the symptom picker.
 * The constructor builds checkedMap, which maps each position to its checked state by matching the
 * option's text against selectedNames. getView then shows that state on the checkbox. checkedMap
 * is static and is read through getCheckedMap, so it holds the state of the adapter constructed
 * most recently.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SymptomsRightAdapter extends BaseAdapter
{

    public SymptomsRightAdapter(Context context, List<TopicOption> list, ArrayList<String> arraylist)
    {
        this.context = context;
        symptoms = list;
        selectedNames = arraylist;
        // A new map replaces the static one, which drops the state built by any earlier adapter.
        checkedMap = new HashMap<>();
        inflater = LayoutInflater.from(context);
        initCheckedState();
    }

    // marks each symptom as checked when its name is among the preselected names
    private void initCheckedState()
    {
        // For example, with options A, B, C and selectedNames [B], A and C miss the single name,
        // so j reaches 1 and both map to false, while B maps to true. A null selectedNames maps
        // every position to false.
        for(int i = 0; i < symptoms.size(); i++)
        {
            if(selectedNames != null)
            {
                int j = 0;
                for(int k = 0; k < selectedNames.size(); k++)
                {
                    if(symptoms.get(i).text.equals(selectedNames.get(k)))
                        checkedMap.put(i, true);
                    else
                        j++;
                }
                // j counts the names that did not match, so it equals the list size only when no
                // name matched.
                if(j == selectedNames.size())
                    checkedMap.put(i, false);
            } else
            {
                checkedMap.put(i, false);
            }
        }
    }

    @Override
    public final int getCount()
    {
        return symptoms.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return symptoms.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        SymptomsRightHolder symptomsrightholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.inquity_symptoms_right, null);
            symptomsrightholder = new SymptomsRightHolder();
            symptomsrightholder.detailText = (TextView)view.findViewById(R.id.symptoms_partdetail_txt);
            symptomsrightholder.checkBox = (CheckBox)view.findViewById(R.id.symptoms_chosed);
            view.setTag(symptomsrightholder);
        } else
        {
            symptomsrightholder = (SymptomsRightHolder)view.getTag();
        }
        symptomsrightholder.detailText.setText(symptoms.get(i).text);
        // initCheckedState made an entry for every position present at construction, and this
        // unboxing relies on that entry being there.
        symptomsrightholder.checkBox.setChecked(checkedMap.get(i).booleanValue());
        return view;
    }

    /**
     * Returns the live static map itself, so a caller that changes it changes what getView shows
     * on the next bind.
     */
    public static HashMap<Integer, Boolean> getCheckedMap()
    {
        return checkedMap;
    }

    private static HashMap<Integer, Boolean> checkedMap;
    Context context;
    LayoutInflater inflater;
    private ArrayList<String> selectedNames;
    private List<TopicOption> symptoms;
}

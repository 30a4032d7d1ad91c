/*
 * Turns a tap on a MyMainDoctor department row into navigation: the row position indexes the
 * activity's department list, and the chosen entry decides whether the department browser or a
 * doctor list for that department is started from the activity's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.DepartmentsShow;
import com.bradador.ksjk.ui.DoctorListShowActivity;
import com.bradador.ksjk.ui.MyMainDoctor;

public final class MyMainDoctorItemClickListener implements AdapterView.OnItemClickListener
{
    final MyMainDoctor activity;

    public MyMainDoctorItemClickListener(MyMainDoctor myMainDoctor)
    {
        activity = myMainDoctor;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        // A department id of 0 opens the full department list instead of a doctor list
        if(MyMainDoctor.getDepartmentList(activity).get(i).id == 0)
        {
            Intent intent = new Intent(MyMainDoctor.getActivityContext(activity), DepartmentsShow.class);
            MyMainDoctor.getActivityContext(activity).startActivity(intent);
        } else
        {
            Intent intent1 = new Intent(MyMainDoctor.getActivityContext(activity), DoctorListShowActivity.class);
            intent1.putExtra("dept_name", MyMainDoctor.getDepartmentList(activity).get(i).name);
            // putExtra returns the same intent, so intent2 is intent1 carrying both extras; the id
            // is passed as a string, e.g. id 12 becomes "12".
            Intent intent2 = intent1.putExtra("dept_id", (new StringBuilder()).append(MyMainDoctor.getDepartmentList(activity).get(i).id).toString());
            MyMainDoctor.getActivityContext(activity).startActivity(intent2);
        }
    }
}

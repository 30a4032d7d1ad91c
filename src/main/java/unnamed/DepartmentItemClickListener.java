/*
 * Opens the doctor list for a tapped department, passing the department's name and its id as
 * string extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.DepartmentsShow;
import com.bradador.ksjk.ui.DoctorListShowActivity;

public final class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
    final DepartmentsShow show;

    public DepartmentItemClickListener(DepartmentsShow departmentsShow) {
        this.show = departmentsShow;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent uses the static DepartmentsShow.instance as context and launcher, not the
        // show field, so that instance must be set when a row is tapped.
        Intent intent = new Intent(DepartmentsShow.instance, DoctorListShowActivity.class);
        intent.putExtra("dept_name", ((HospitalDeptItem) DepartmentsShow.getDepartments(this.show).get(position)).name);
        // The numeric id is turned into text, e.g. 17 becomes "17", so the receiver reads dept_id
        // as a string.
        intent.putExtra("dept_id", new StringBuilder(String.valueOf(((HospitalDeptItem) DepartmentsShow.getDepartments(this.show).get(position)).id)).toString());
        DepartmentsShow.instance.startActivity(intent);
    }
}

/*
 * Opens the doctor detail screen for a tapped doctor row, passing the row's id under the
 * "serverid" key.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.DoctorInfoShowActivity;
import com.bradador.ksjk.ui.DoctorListShowActivity;

public final class DoctorListItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorListShowActivity activity;

    public DoctorListItemClickListener(DoctorListShowActivity doctorListShowActivity) {
        this.activity = doctorListShowActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int serverId = ((OnlineDiagItem) DoctorListShowActivity.getDoctors(this.activity).get(position)).id;
        // Rows whose id is zero or negative are skipped, so a tap on them does nothing.
        if (serverId > 0) {
            // The intent is stored on the activity first, then given its extras and started, so
            // the activity keeps the last launched intent.
            DoctorListShowActivity.setSavedIntent(this.activity, new Intent(this.activity, DoctorInfoShowActivity.class));
            Bundle bundle = new Bundle();
            bundle.putInt("serverid", serverId);
            DoctorListShowActivity.getSavedIntent(this.activity).putExtras(bundle);
            this.activity.startActivity(DoctorListShowActivity.getSavedIntent(this.activity));
        }
    }
}

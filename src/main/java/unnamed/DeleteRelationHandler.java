/*
 * Shows a short toast after a relation delete request when the server answers with success set to
 * true. A failed task or any other answer shows nothing.
 */
package unnamed;

import android.widget.Toast;

import com.bradador.ksjk.ui.RelationListActivity;
import com.bradador.ksjk.utils.GetServerTask;

import org.json.JSONObject;

public final class DeleteRelationHandler implements GetServerTask.GetServerTaskHandler {
    final RelationListActivity activity;

    public DeleteRelationHandler(RelationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void taskFailed() {
    }

    @Override
    public final void taskSuccessful(JSONObject result) {
        try {
            // getBoolean throws when success is missing or is not a boolean, and the catch below
            // only prints that exception.
            if (result != null && result.getBoolean("success")) {
                Toast.makeText(this.activity.getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Fetches the text selections for the activity's current topic item from the consult server when
 * run as a Callable and returns the JSON helper's result unchanged.
 */
package unnamed;

import com.bradador.ksjk.ui.InquirySymptomsActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class TextSelectionsTask implements Callable<Object> {
    final InquirySymptomsActivity activity;

    public TextSelectionsTask(InquirySymptomsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object call() {
        return JSON.getJSONObject(AppConfig.consultServerUrl + "/diagonline/GetTextSelections?topicItemId=" + this.activity
                .getTopicItemId(activity), "", 5);
    }
}

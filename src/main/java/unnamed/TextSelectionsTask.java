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
        return JSON.getJSONObject("http://203.0.113.10:88/diagonline/GetTextSelections?topicItemId=" + this.activity
                .getTopicItemId(activity), "", 5);
    }
}

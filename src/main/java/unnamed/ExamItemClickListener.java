/*
 * On a tap in the extras list, records the tapped item as selected and opens an HTML detail page
 * for the current exam set. The page content is loaded through BookingManager.loadExamSetDetail.
 * The screen starts only when that load returns a result.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.ExamAndExtraShow;
import com.bradador.ksjk.ui.HtmlInfoActivity_notheme;

import java.util.concurrent.ExecutionException;

public final class ExamItemClickListener implements AdapterView.OnItemClickListener {
    final ExamAndExtraShow show;

    public ExamItemClickListener(ExamAndExtraShow examAndExtraShow) {
        this.show = examAndExtraShow;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExamAndExtraShow.setSelectedItem(this.show, ExamAndExtraShow.getExtraItems(this.show).get(position));
        // The exam set id is held as a string and parsed here; a non-numeric id throws
        // NumberFormatException out of the click handler.
        int examSetId = Integer.parseInt(ExamAndExtraShow.getExamSetInfo(this.show).getId());
        HtmlInfo loadExamSetDetail = null;
        try {
            // Both InterruptedException and ExecutionException are handled alike: the trace is
            // printed and the detail stays null, so no screen opens.
            loadExamSetDetail = BookingManager.loadExamSetDetail(examSetId, 1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (loadExamSetDetail != null) {
            ExamAndExtraShow.setIntent(this.show, new Intent(this.show, HtmlInfoActivity_notheme.class));
            Bundle bundle = new Bundle();
            bundle.putSerializable("HtmlActivityInfo", loadExamSetDetail);
            ExamAndExtraShow.getIntent(this.show).putExtras(bundle);
            this.show.startActivity(ExamAndExtraShow.getIntent(this.show));
        }
    }
}

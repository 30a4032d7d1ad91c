/*
 * Maps the selected feedback-type radio button to a topic index and a submit-button label on the
 * complaint screen. Each of the five buttons sets a distinct index from -1 to -5 and relabels the
 * submit button with its type word. FeedbackSubmitTask later sends that index as TemplateId.
 */
package unnamed;

import android.widget.RadioGroup;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.ComplainActivity;

public final class FeedbackTypeListener implements RadioGroup.OnCheckedChangeListener {
    final ComplainActivity activity;

    public FeedbackTypeListener(ComplainActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The switch reads the group's current checked id rather than the checkedId argument; for
        // an ordinary check change the two are the same.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.complain_yijian:
                // Only the first option swaps in the selector drawable for opinionRadio; each
                // other option puts back the plain drawable and clears opinionRadio's selected
                // state.
                activity.opinionRadio.setBackground(activity.getResources().getDrawable(R.drawable.complain_yijian_selector));
                ComplainActivity.setTopicIndex(activity, -1);
                ComplainActivity.getSubmitButton(activity).setText("建议");
                return;
            case R.id.complain_tucao:
                activity.opinionRadio.setBackground(activity.getResources().getDrawable(R.drawable.yijian_nm));
                activity.opinionRadio.setSelected(false);
                // e.g. the second option sets index -2, which FeedbackSubmitTask sends as
                // TemplateId -2.
                ComplainActivity.setTopicIndex(activity, -2);
                ComplainActivity.getSubmitButton(activity).setText("吐槽");
                return;
            case R.id.complain_tousu:
                activity.opinionRadio.setBackground(activity.getResources().getDrawable(R.drawable.yijian_nm));
                activity.opinionRadio.setSelected(false);
                ComplainActivity.setTopicIndex(activity, -3);
                ComplainActivity.getSubmitButton(activity).setText("投诉");
                return;
            case R.id.complain_dianzan:
                activity.opinionRadio.setSelected(false);
                activity.opinionRadio.setBackground(activity.getResources().getDrawable(R.drawable.yijian_nm));
                ComplainActivity.setTopicIndex(activity, -4);
                ComplainActivity.getSubmitButton(activity).setText("点赞");
                return;
            case R.id.complain_qita:
                activity.opinionRadio.setSelected(false);
                activity.opinionRadio.setBackground(activity.getResources().getDrawable(R.drawable.yijian_nm));
                ComplainActivity.setTopicIndex(activity, -5);
                ComplainActivity.getSubmitButton(activity).setText("其他");
                return;
            // No selection (id -1) or any other id leaves the index, label and drawables
            // unchanged.
            default:
                return;
        }
    }
}

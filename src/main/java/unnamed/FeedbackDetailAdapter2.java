/*
 * Renders the activity's feedback entries as rows showing a type icon, time, content and replier
 * name. It reads the activity's feedbacks list directly on every call and inflates with the
 * activity's context. Views are recycled through a FeedbackDetailViewHolder kept in each row's
 * tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.FeedBackDetailActivity;

public final class FeedbackDetailAdapter2 extends BaseAdapter {
    final FeedBackDetailActivity activity;

    public FeedbackDetailAdapter2(FeedBackDetailActivity feedbackDetailActivity) {
        this.activity = feedbackDetailActivity;
    }

    @Override
    public final int getCount() {
        // Count and items come straight from activity.feedbacks, which must be non-null before the
        // list asks for rows.
        return this.activity.feedbacks.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.feedbacks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FeedbackDetailViewHolder holder;
        if (convertView == null) {
            // The byte argument only reaches the package-visible constructor; its value is not
            // used.
            holder = new FeedbackDetailViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(this.activity.context).inflate(R.layout.feedbackdetail, null);
            holder.templateIcon = (ImageView) convertView.findViewById(R.id.templateName);
            holder.timeView = (TextView) convertView.findViewById(R.id.feedbacktime);
            holder.contentView = (TextView) convertView.findViewById(R.id.feedContent);
            holder.repliedView = (TextView) convertView.findViewById(R.id.repliedName);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackDetailViewHolder) convertView.getTag();
        }

        // The icon follows an exact, case-sensitive match of the entry's type against five fixed
        // strings, each tied to its own drawable; the checks are separate ifs, and a null type
        // throws NullPointerException here.
        if (this.activity.feedbacks.get(position).type.equals("建议"))
            holder.templateIcon.setBackground(this.activity.getResources().getDrawable(R.drawable.yijian_nm));
        if (this.activity.feedbacks.get(position).type.equals("吐槽"))
            holder.templateIcon.setBackground(this.activity.getResources().getDrawable(R.drawable.tucao_nm));
        if (this.activity.feedbacks.get(position).type.equals("投诉"))
            holder.templateIcon.setBackground(this.activity.getResources().getDrawable(R.drawable.tousu_nm));
        if (this.activity.feedbacks.get(position).type.equals("表扬"))
            holder.templateIcon.setBackground(this.activity.getResources().getDrawable(R.drawable.dianzan_nm));
        if (this.activity.feedbacks.get(position).type.equals("其他"))
            holder.templateIcon.setBackground(this.activity.getResources().getDrawable(R.drawable.qitahuangse));

        // Time, content and replier text are set on every call, so a recycled row shows this
        // position's values.
        holder.timeView.setText(this.activity.feedbacks.get(position).time);
        holder.contentView.setText(this.activity.feedbacks.get(position).content);
        holder.repliedView.setText(this.activity.feedbacks.get(position).repliedName);
        return convertView;
    }
}

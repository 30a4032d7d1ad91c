/*
 * Feeds a list view with the chat messages of one OrderRecord, one row per entry of
 * consult.records. getView inflates or recycles a row and shows either its left half (isIncoming
 * true) or its right half. It then fills in the time, the name, and either the text or the image
 * thumbnails. Thumbnails are requested through ImageUtil.setThumbnailView with one shared
 * ConsultRecordImageCallback. Each requested view is tagged with its URL and stored in lastThumb,
 * and the callback searches from lastThumb's root view for that tag.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.ImageUtil;
import com.bradador.ksjk.utils.ImageUtil.ImageCallback;
import com.bradador.ksjk.widgets.FlowLayout;

public final class ConsultRecordAdapter extends BaseAdapter
{

    public ConsultRecordAdapter(Context context, OrderRecord orderRecord)
    {
        // The callback keeps this adapter so it can read lastThumb when a bitmap arrives; every
        // row of this adapter shares this one callback object.
        imageCallback = new ConsultRecordImageCallback(this);
        this.context = context;
        consult = orderRecord;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        // The row count follows consult.records directly, so an empty list gives zero rows.
        return consult.records.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return consult.records.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The position doubles as the id, so an id names a message only while the list order stays
        // the same.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent)
    {
        ChatMessage message = consult.records.get(i);
        boolean flag = message.isIncoming;
        ConsultRecordHolder holder;
        // A recycled row keeps the holder made when it was first inflated, so the findViewById
        // lookups run once per row view rather than once per bind.
        if(view == null)
        {
            // With a null parent, the layout_ attributes on the XML root are not applied to the
            // inflated view.
            view = inflater.inflate(R.layout.inquity_record, null);
            holder = new ConsultRecordHolder();
            holder.timeText = (TextView)view.findViewById(R.id.tv_sendtime);
            holder.leftNameText = (TextView)view.findViewById(R.id.tv_username_left);
            holder.leftText = (TextView)view.findViewById(R.id.tv_chattext_left);
            holder.leftImages = (FlowLayout)view.findViewById(R.id.tv_chatimgcontent_left);
            holder.leftHead = (ImageView)view.findViewById(R.id.iv_userhead_left);
            holder.rightNameText = (TextView)view.findViewById(R.id.tv_username_right);
            holder.rightText = (TextView)view.findViewById(R.id.tv_chattext_right);
            holder.rightImages = (FlowLayout)view.findViewById(R.id.tv_chatimgcontent_right);
            holder.rightHead = (ImageView)view.findViewById(R.id.iv_userhead_right);
            holder.isIncoming = flag;
            view.setTag(holder);
        } else
        {
            holder = (ConsultRecordHolder)view.getTag();
        }
        // The time is set before the side is chosen, so both incoming and own messages show it.
        holder.timeText.setText(message.dateTime);
        // The holder does not keep these two containers, so they are looked up on every bind;
        // exactly one of them is made visible below.
        RelativeLayout leftLayout = (RelativeLayout)view.findViewById(R.id.consult_record_Left);
        RelativeLayout rightLayout = (RelativeLayout)view.findViewById(R.id.consult_record_right);
        if(flag)
        {
            // message from the doctor, shown on the left
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            holder.leftNameText.setText(consult.doctorName);
            if(!"".equals(consult.doctorPictureUrl))
            {
                // lastThumb is pointed at this row's head view before the request, so the callback
                // searches from this row's hierarchy.
                lastThumb = holder.leftHead;
                // The tag must equal the URL passed to setThumbnailView, because the callback
                // finds its target view by that tag.
                lastThumb.setTag(consult.doctorPictureUrl);
                ImageUtil.setThumbnailView(consult.doctorPictureUrl, lastThumb, context, imageCallback, false);
            }
        } else
        {
            // own message, shown on the right
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            // The right side shows a fixed label instead of a name taken from the record.
            holder.rightNameText.setText("\u6211");
        }
        // The shown side's text, or its images in the text's place when the message has any. Both
        // are set on every bind, so a recycled row keeps nothing of its earlier message.
        TextView textView = flag ? holder.leftText : holder.rightText;
        FlowLayout images = flag ? holder.leftImages : holder.rightImages;
        textView.setText(message.text);
        textView.setVisibility(message.imageList.isEmpty() ? View.VISIBLE : View.GONE);
        images.setVisibility(message.imageList.isEmpty() ? View.GONE : View.VISIBLE);
        // Clearing first stops a recycled row from appending new thumbnails after those of its
        // earlier message.
        images.removeAllViews();
        for(String imageUrl : message.imageList)
        {
            lastThumb = new ImageView(context);
            // Each side is 100 times StoragePaths.densityScale, e.g. 200 px at 2.0 and
            // 150 px at 1.5.
            imageSize = (int) (StoragePaths.densityScale * 100);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            // The margins are raw pixels, 20 on the left and 20 on the right, and are not scaled
            // by densityScale the way the size is.
            params.setMargins(20, 0, 20, 0);
            lastThumb.setLayoutParams(params);
            lastThumb.setTag(imageUrl);
            Log.i("130", "imgurl: " + imageUrl);
            ImageUtil.setThumbnailView(imageUrl, lastThumb, context, imageCallback, false);
            // Each new thumbnail becomes lastThumb in turn, so after the loop lastThumb refers to
            // the last image of this row.
            images.addView(lastThumb);
        }
        return view;
    }

    ImageCallback imageCallback;
    private OrderRecord consult;
    private Context context;
    private int imageSize;
    private LayoutInflater inflater;
    ImageView lastThumb;
}

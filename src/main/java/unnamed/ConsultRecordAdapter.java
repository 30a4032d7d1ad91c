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

/**
 * Shows a consultation's chat messages. Incoming ones go on the left with the doctor's name and
 * picture; own ones go on the right.
 */
public final class ConsultRecordAdapter extends BaseAdapter
{

    public ConsultRecordAdapter(Context context, OrderRecord orderrecord)
    {
        imageCallback = new ConsultRecordImageCallback(this);
        this.context = context;
        consult = orderrecord;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        // The count follows consult.records, so the OrderRecord and its records list must be
        // non-null.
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
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ChatMessage chatmessage = consult.records.get(i);
        boolean flag = chatmessage.isIncoming;
        ConsultRecordHolder consultrecordholder1;
        if(view == null)
        {
            view = inflater.inflate(R.layout.inquity_record, null);
            consultrecordholder1 = new ConsultRecordHolder();
            consultrecordholder1.timeText = (TextView)view.findViewById(R.id.tv_sendtime);
            consultrecordholder1.leftNameText = (TextView)view.findViewById(R.id.tv_username_left);
            consultrecordholder1.leftText = (TextView)view.findViewById(R.id.tv_chattext_left);
            consultrecordholder1.leftImages = (FlowLayout)view.findViewById(R.id.tv_chatimgcontent_left);
            consultrecordholder1.leftHead = (ImageView)view.findViewById(R.id.iv_userhead_left);
            consultrecordholder1.rightNameText = (TextView)view.findViewById(R.id.tv_username_right);
            consultrecordholder1.rightText = (TextView)view.findViewById(R.id.tv_chattext_right);
            consultrecordholder1.rightImages = (FlowLayout)view.findViewById(R.id.tv_chatimgcontent_right);
            consultrecordholder1.rightHead = (ImageView)view.findViewById(R.id.iv_userhead_right);
            // isIncoming is stored only when the row is inflated and is not updated on reuse.
            // Binding uses flag from the message instead.
            consultrecordholder1.isIncoming = flag;
            view.setTag(consultrecordholder1);
        } else
        {
            consultrecordholder1 = (ConsultRecordHolder)view.getTag();
        }
        consultrecordholder1.timeText.setText(chatmessage.dateTime);
        // Both halves are looked up on every bind instead of being kept in the holder.
        RelativeLayout relativelayout = (RelativeLayout)view.findViewById(R.id.consult_record_Left);
        RelativeLayout relativelayout1 = (RelativeLayout)view.findViewById(R.id.consult_record_right);
        // 0 is VISIBLE and 8 is GONE: exactly one half shows per row, whatever the recycled row
        // showed before.
        if(flag)
        {
            // message from the doctor, shown on the left
            relativelayout.setVisibility(View.VISIBLE);
            relativelayout1.setVisibility(View.GONE);
            consultrecordholder1.leftNameText.setText(consult.doctorName);
            // Text is written only when imageUrls is the literal string "null". Any other value,
            // including empty, leaves the text view as it was.
            if("null".equals(chatmessage.imageUrls))
                consultrecordholder1.leftText.setText(chatmessage.text);
            // The doctor picture loads only when its URL is not the empty string.
            if(!"".equals(consult.doctorPictureUrl))
            {
                lastThumb = consultrecordholder1.leftHead;
                lastThumb.setTag(consult.doctorPictureUrl);
                ImageUtil.setThumbnailView(consult.doctorPictureUrl, lastThumb, context, imageCallback, false);
            }
        } else
        {
            // own message, shown on the right
            relativelayout.setVisibility(View.GONE);
            relativelayout1.setVisibility(View.VISIBLE);
            consultrecordholder1.rightNameText.setText("\u6211");
            if("null".equals(chatmessage.imageUrls))
                consultrecordholder1.rightText.setText(chatmessage.text);
            // Images are shown for any imageUrls other than "" and "null", and the text view is
            // hidden.
            if(!"".equals(chatmessage.imageUrls) && !"null".equals(chatmessage.imageUrls))
            {
                consultrecordholder1.rightImages.setVisibility(View.VISIBLE);
                consultrecordholder1.rightText.setVisibility(View.GONE);
                // Old thumbnails are cleared first so a recycled row doesn't gather images from
                // earlier messages.
                consultrecordholder1.rightImages.removeAllViews();
                for(String s5 : chatmessage.imageList)
                {
                    lastThumb = new ImageView(context);
                    // Each side is 100 times StoragePaths.densityScale, e.g. 200 px at 2.0 and
                    // 150 px at 1.5.
                    imageSize = (int) (StoragePaths.densityScale * 100);
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(imageSize, imageSize);
                    // Margins are raw pixels, 20 on the left and right, and are not scaled by
                    // density.
                    layoutparams.setMargins(20, 0, 20, 0);
                    lastThumb.setLayoutParams(layoutparams);
                    // Tagged by URL so ConsultRecordImageCallback can match the bitmap to this
                    // view.
                    lastThumb.setTag(s5);
                    Log.i("130", "imgurl: " + s5);
                    ImageUtil.setThumbnailView(s5, lastThumb, context, imageCallback, false);
                    consultrecordholder1.rightImages.addView(lastThumb);
                }
            }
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

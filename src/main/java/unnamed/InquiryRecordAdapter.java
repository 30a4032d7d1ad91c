/*
 * Lists OrderSummary records, one row each, showing the doctor name, a label chosen by customerId,
 * the date, the price with its status, and a doctor thumbnail. getView reuses the
 * InquiryRecordHolder from the row tag and fills in the texts. It then tags the thumbnail with its
 * picture URL, stores it in thumbView, and asks ImageUtil.setThumbnailView to load it with the
 * shared InquiryRecordImageCallback. The callback searches from thumbView's root view, so
 * thumbView has to be set before each request.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.ImageUtil;
import com.bradador.ksjk.utils.ImageUtil.ImageCallback;

import java.util.List;

public final class InquiryRecordAdapter extends BaseAdapter
{

    public InquiryRecordAdapter(Context context, List<OrderSummary> list)
    {
        // One callback serves all rows; it reads thumbView from this adapter when a bitmap
        // arrives.
        imageCallback = new InquiryRecordImageCallback(this);
        records = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        return records.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return records.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        OrderSummary recorditem = records.get(i);
        InquiryRecordHolder inquiryrecordholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.inquity_recordlist_item, null);
            inquiryrecordholder = new InquiryRecordHolder();
            inquiryrecordholder.nameText = (TextView)view.findViewById(R.id.symrecord_name_txt);
            inquiryrecordholder.typeText = (TextView)view.findViewById(R.id.symrecord_Type_txt);
            inquiryrecordholder.dateText = (TextView)view.findViewById(R.id.symrecord_date);
            inquiryrecordholder.statusText = (TextView)view.findViewById(R.id.symrecord_status);
            inquiryrecordholder.thumbView = (ImageView)view.findViewById(R.id.symrecord_img);
            view.setTag(inquiryrecordholder);
        } else
        {
            inquiryrecordholder = (InquiryRecordHolder)view.getTag();
        }
        inquiryrecordholder.nameText.setText(recorditem.doctorName);
        // Picks one of two labels by comparing the record's customerId with AppState.customerId.
        if(recorditem.customerId == AppState.customerId)
            inquiryrecordholder.typeText.setText("\u672C\u4EBA");
        else
            inquiryrecordholder.typeText.setText("\u4EB2\u53CB");
        inquiryrecordholder.dateText.setText(recorditem.dateTime);
        // The price and status follow a fixed prefix with a space between them; for example, price
        // 30 and statusName S give the prefix followed by "30 S".
        inquiryrecordholder.statusText.setText("\uFFE5" + recorditem.price + " " + recorditem.statusName);
        // thumbView always refers to the thumbnail of the row bound last, which is where the
        // callback starts its search.
        thumbView = inquiryrecordholder.thumbView;
        // The tag has to equal the URL handed to setThumbnailView for the callback's tag search to
        // find this view.
        thumbView.setTag(recorditem.doctorPictureUrl);
        Log.i("70", "imgurl: " + recorditem.doctorPictureUrl);
        ImageUtil.setThumbnailView(recorditem.doctorPictureUrl, thumbView, context, imageCallback, false);
        return view;
    }

    private Context context;
    ImageCallback imageCallback;
    private LayoutInflater inflater;
    private List<OrderSummary> records;
    ImageView thumbView;
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.NativeImageLoader;
import com.bradador.ksjk.widgets.MyImageView;

import java.util.ArrayList;

/**
 * Grid of doctors showing name, title, hospital and photo. Photos are loaded through
 * NativeImageLoader.
 */
public final class DoctorGridAdapter extends BaseAdapter
{

    public DoctorGridAdapter(ArrayList<OnlineDiagItem> arraylist, Context context1, GridView gridview)
    {
        // Stays 0x0 until DoctorMeasureListener reports a width, so loads started before that use
        // 0x0.
        imageSize = new Point(0, 0);
        doctors = null;
        gridView = null;
        doctors = arraylist;
        context = context1;
        gridView = gridview;
        for(int i = 0; i < arraylist.size(); i++)
        {
            Log.i("info mydoctorgirdviewtadapter 50 ", "list :" + arraylist.get(i).toString());
        }

    }

    @Override
    public final int getCount()
    {
        return doctors.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return doctors.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        DoctorInfo doctorinfo = doctors.get(i).doctorInfo;
        DoctorHolder doctorholder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.ext_doc_gridview_item, null);
            doctorholder = new DoctorHolder();
            doctorholder.nameText = (TextView)view.findViewById(R.id.tv_doctor_name);
            doctorholder.professionText = (TextView)view.findViewById(R.id.tv_doctor_ProfessionName);
            doctorholder.hospitalText = (TextView)view.findViewById(R.id.tv_doctor_Hospital);
            doctorholder.photoView = (MyImageView)view.findViewById(R.id.iv_doctor_img);
            // Added once per inflated cell; every cell writes into the same imageSize.
            doctorholder.photoView.setOnMeasureListener(new DoctorMeasureListener(this));
            view.setTag(doctorholder);
        } else
        {
            doctorholder = (DoctorHolder)view.getTag();
        }
        Log.i("info mydoctorgirdview 102 ", "model. :" + doctorinfo.toString());
        doctorholder.nameText.setText(doctorinfo.name);
        doctorholder.professionText.setText(doctorinfo.title);
        doctorholder.hospitalText.setText(doctorinfo.hospital);
        String s1 = doctorinfo.pictureUrl;
        // The URL tag lets DoctorImageCallback find this cell in gridView when the photo finishes
        // loading.
        doctorholder.photoView.setTag(s1);
        // A returned bitmap shows at once. Otherwise the default picture stays until the callback
        // finds a view tagged with this URL.
        Bitmap bitmap = (new NativeImageLoader()).loadNativeImage(s1, imageSize, new DoctorImageCallback(this));
        if(bitmap != null)
            doctorholder.photoView.setImageBitmap(bitmap);
        else
            doctorholder.photoView.setImageResource(R.drawable.default_doctor_image);
        return view;
    }

    Point imageSize;
    private ArrayList<OnlineDiagItem> doctors;
    private Context context;
    GridView gridView;
}

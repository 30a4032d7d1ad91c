/*
 * Shows one grid cell per OnlineDiagItem, filling the name, title and hospital from its doctorInfo
 * and a photo from pictureUrl. Photos are requested from NativeImageLoader with imageSize as the
 * size. That Point starts at 0 by 0 and is updated by the DoctorMeasureListener attached to each
 * photo view. When no bitmap comes back at once, the default picture is shown, and
 * DoctorImageCallback later finds the cell in gridView by its URL tag.
 */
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

public final class DoctorGridAdapter extends BaseAdapter
{

    public DoctorGridAdapter(ArrayList<OnlineDiagItem> doctorList, Context ctx, GridView grid)
    {
        imageSize = new Point(0, 0);
        doctors = null;
        gridView = null;
        doctors = doctorList;
        context = ctx;
        gridView = grid;
        // Logs each doctor once at construction; the loop has no other effect.
        for(int i = 0; i < doctorList.size(); i++)
        {
            Log.i("info mydoctorgirdviewtadapter 50 ", "list :" + doctorList.get(i).toString());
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
    public final View getView(int i, View view, ViewGroup parent)
    {
        DoctorInfo doctor = doctors.get(i).doctorInfo;
        DoctorHolder holder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.ext_doc_gridview_item, null);
            holder = new DoctorHolder();
            holder.nameText = (TextView)view.findViewById(R.id.tv_doctor_name);
            holder.professionText = (TextView)view.findViewById(R.id.tv_doctor_ProfessionName);
            holder.hospitalText = (TextView)view.findViewById(R.id.tv_doctor_Hospital);
            holder.photoView = (MyImageView)view.findViewById(R.id.iv_doctor_img);
            // The listener is attached only when a cell is first inflated, and every listener
            // writes into the same shared imageSize.
            holder.photoView.setOnMeasureListener(new DoctorMeasureListener(this));
            view.setTag(holder);
        } else
        {
            holder = (DoctorHolder)view.getTag();
        }
        Log.i("info mydoctorgirdview 102 ", "model. :" + doctor.toString());
        holder.nameText.setText(doctor.name);
        holder.professionText.setText(doctor.title);
        holder.hospitalText.setText(doctor.hospital);
        String pictureUrl = doctor.pictureUrl;
        // Tagging with the URL lets DoctorImageCallback find this view; a recycled cell takes the
        // new URL, so a late result for its old URL no longer finds this view.
        holder.photoView.setTag(pictureUrl);
        Bitmap bitmap = (new NativeImageLoader()).loadNativeImage(pictureUrl, imageSize, new DoctorImageCallback(this));
        // On a null result the default image is set, so a recycled cell never keeps the previous
        // doctor's photo.
        if(bitmap != null)
            holder.photoView.setImageBitmap(bitmap);
        else
            holder.photoView.setImageResource(R.drawable.default_doctor_image);
        return view;
    }

    Point imageSize;
    private ArrayList<OnlineDiagItem> doctors;
    private Context context;
    GridView gridView;
}

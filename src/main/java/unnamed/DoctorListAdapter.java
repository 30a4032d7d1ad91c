/*
 * Fills doctor rows from a list of OnlineDiagItem entries and reuses each row's DoctorViewHolder
 * through the row's tag. Text comes from the entry's doctorInfo plus the entry's own price. The
 * picture is loaded through ImageUtil with the callback handed in by the caller, and rows with an
 * empty picture URL show a default image.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.DoctorListShowActivity;
import com.bradador.ksjk.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表适配器
 * 
 * 
 */
public final class DoctorListAdapter extends BaseAdapter {
	private List<OnlineDiagItem> doctors;
	private Context context = null;
	private int selected = 0;
	private DoctorViewHolder holder = null;
	private DoctorListShowActivity activity;
	/**
	 * Passed to ImageUtil.setThumbnailView for every row that has a picture URL.
	 */
	private ImageUtil.ImageCallback imageCallback;

	public DoctorListAdapter(DoctorListShowActivity activity, Context context, ArrayList<OnlineDiagItem> list, ImageUtil.ImageCallback imageCallback) {
		this.context = context;
		this.doctors = list;
		this.activity = activity;
		this.imageCallback = imageCallback;
	}

	@Override
	public final int getCount() {
		return doctors.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder holder = null;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false gives the row the parent's
			// layout parameters without attaching it.
			convertView = LayoutInflater.from(context).inflate(R.layout.doctor_list_item, parent, false);
			holder = new DoctorViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.doctor_list_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.doctor_list_name);
			holder.titleView = (TextView) convertView.findViewById(R.id.doctor_list_title);
			holder.hospitalView = (TextView) convertView.findViewById(R.id.doctor_list_hospital);
			holder.goodAtView = (TextView) convertView.findViewById(R.id.doctor_list_goodat_info);
			holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
			convertView.setTag(holder);
		} else {
			holder = (DoctorViewHolder) convertView.getTag();
		}

		// Each row reads its doctorInfo, so every entry must carry one.
		DoctorInfo onlineDocter = doctors.get(position).doctorInfo;
		holder.nameView.setText(onlineDocter.name);
		holder.goodAtView.setText(onlineDocter.skillDescription);
		holder.hospitalView.setText(onlineDocter.hospital);
		holder.titleView.setText(onlineDocter.title);
		// The price is shown after a currency sign; for example, a price of 50 reads ￥50.
		holder.priceView.setText("￥"+doctors.get(position).price);
		String url = onlineDocter.pictureUrl;
		// An empty URL string shows the default doctor image instead of loading a thumbnail.
		if (!url.equals(null) && !url.equals("")) {
			ImageUtil.setThumbnailView(url, holder.imageView, context,imageCallback, false);
		} else {
			holder.imageView.setImageResource(R.drawable.default_doctor_image);
		}
		
		return convertView;
	}
}

/*
 * Shows one list row per department, each holding a horizontal pager of doctor grids with a row of
 * page dots under it. The constructor works out, for each department, how many grid pages to build
 * and how many cells each page holds, and stores these in the item's stateOne and stateFour.
 * getView reads them through buildGrids, wraps the grids in a ProductPagerAdapter and registers
 * that adapter in pagerAdapters. DoctorPageChangeListener later finds the adapter again by
 * category id through getPagerAdapter.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.adapter.MyDoctorMainListAdapter$1;
import com.bradador.ksjk.expandlist.MyViewPager;
import com.bradador.ksjk.ui.MyMainDoctor;
import com.bradador.ksjk.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;

public final class DoctorListAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<OnlineDeptItem> doctors;	
	private ArrayList<ProductPagerAdapter> pagerAdapters = new ArrayList<ProductPagerAdapter>();
	private MyMainDoctor activity;
	/**
	 * Shared by every instance: ServicesCallable returns without fetching while this is true, and
	 * sets it before a fetch.
	 */
	public static boolean loading = false;
	public static boolean pending = false;
	public static boolean enabled = false;
	private int perPage = 4;
	private int columns = 2;
	private int pageCount = 0;

	public static MyMainDoctor getActivity(DoctorListAdapter2 adapter) {
		return adapter.activity;
	}

	public static Context getContext(DoctorListAdapter2 adapter) {
		return adapter.context;
	}

	public static ArrayList<OnlineDeptItem> getDoctors(DoctorListAdapter2 adapter) {
		return adapter.doctors;
	}

	public DoctorListAdapter2(MyMainDoctor activity, Context context, ArrayList<OnlineDeptItem> doctors) {
		this.context = context;
		this.doctors = doctors;
		this.activity = activity;

		// Because perPage is set to -1 here, the loop below always takes its first branch, so each
		// department gets a single page.
		perPage = -1;
		columns = 2;

		for (OnlineDeptItem item : doctors) {
			int productCount = Integer.valueOf(item.onlineItems.size());
			
			if (perPage <= 0 ) {
				// Rounds the item count down to whole grid rows: 5 items in 2 columns give
				// stateTwo 2 and stateFour 4, while 1 item gives 0 and 0.
				item.stateTwo = ((productCount - productCount % columns) / columns);
				item.stateOne = 1;
				item.stateFour = columns * item.stateTwo;
			} else {
				item.stateTwo = perPage / columns;
				item.stateFour = columns;
				if ( productCount <= perPage ) {
					item.stateOne = 1;
				} else {
					// Ceiling division: 9 items at 4 per page give (9 + 3) / 4 = 3 pages.
					item.stateOne = (productCount + (perPage - 1)) / perPage;
				}
				
			}	
		}
	}

	public final ArrayList<ProductPagerAdapter> getPagerAdapters() {
		return pagerAdapters;
	}

	public final int getCount() {
		return doctors.size();
	}

	public final Object getItem(int position) {
		return doctors.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * The pager, the dots and the listeners are built when convertView is null or was built for
	 * another department. A recycled view of the same department is reused as it is.
	 */
	public final View getView(int groupPosition, View convertView, ViewGroup parent) {
		
		
		DoctorViewHolder2 holder = null;
		if (convertView == null || ((DoctorViewHolder2) convertView.getTag()).categoryId != Integer.valueOf(doctors.get(groupPosition).deptId).intValue()) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ext_doc_expandable_list_item, null);
            holder = new DoctorViewHolder2(this);
            holder.categoryId = Integer.valueOf(doctors.get(groupPosition).deptId);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.toggleButton = (CheckBox) convertView.findViewById(R.id.expandable_toggle_button);         
            holder.viewPager = (MyViewPager) convertView.findViewById(R.id.viewpager);
            holder.dotContainer = (ViewGroup) convertView.findViewById(R.id.viewgroup);
            convertView.setTag(holder);
            final ArrayList<OnlineDiagItem> items = doctors.get(groupPosition).onlineItems;
            List<View> gridViews = buildGrids(groupPosition, items);
            // A null from buildGrids means the department has no items; it becomes an empty page
            // list so the pager and the dot loop still work.
            if (gridViews == null) {
            	gridViews = new ArrayList<View>();
            }
            int productCount = (items != null) ? items.size() : 0;
            ProductPagerAdapter pagerAdapter = new ProductPagerAdapter(activity, gridViews, items, holder.categoryId, productCount);
            holder.viewPager.setAdapter(pagerAdapter);
            pagerAdapters.add(pagerAdapter);
            holder.titleView.setText(doctors.get(groupPosition).name.toString());
            
            holder.subtitleView.setText("全部");
            holder.subtitleView.setOnClickListener(new MyDoctorMainListAdapter$1(this, groupPosition));
            //添加点view  显示滚动项个数
            for(int k=0; k< gridViews.size(); ++k){
            	ImageView dot = new ImageView(context);
                dot.setLayoutParams(new ViewGroup.LayoutParams(20,20));
                dot.setPadding(0,0,0,0); 
                holder.dotContainer.addView(dot);
            }
            holder.viewPager.setOnPageChangeListener(new DoctorPageChangeListener(this,holder));
            if(gridViews.size() < 2){
            	holder.dotContainer.setVisibility(View.GONE);
            }
            
        } else {
            holder = (DoctorViewHolder2) convertView.getTag();
        }
		
        holder.viewPager.getAdapter().getCount();
        int dotSize = holder.dotContainer.getChildCount();
        // Whether the row is new or reused, it ends with the first dot focused and the rest
        // blurred.
        for (int i = 0; i < dotSize; i++) {  
            if(i == 0){
            	holder.dotContainer.getChildAt(i).setBackgroundResource(R.drawable.banner_dian_focus);
            }else{
            	holder.dotContainer.getChildAt(i).setBackgroundResource(R.drawable.banner_dian_blur);
            }
        }
      
        return convertView;

	}

	/**
	 * Builds stateOne grid pages for the department. Each grid has columns columns and is given
	 * the whole items list as its data after pagingProduct pads it. Returns null when the
	 * department has no items. The MyGridView found inside the inflated page, not the page layout
	 * itself, is what goes into the list.
	 */
	private List<View> buildGrids(int groupPosition, ArrayList<OnlineDiagItem> items) {
		List<View> pageViews = new ArrayList<View>();		
		OnlineDeptItem item = doctors.get(groupPosition);
		int productCount = Integer.valueOf(item.onlineItems.size());
		if (productCount > 0 ) {
			int pc = item.stateOne;
			int ppcc = item.stateFour;
			MyGridView gridView = null;
			DoctorGridAdapter gridAdapter = null;
			LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for(int i=0;i<pc;i++){
				View pageView = inflater.inflate(R.layout.ext_gridview_layout, null);
				gridView = (MyGridView)pageView.findViewById(R.id.gv_product_list);
				gridView.setNumColumns(columns);//设置每行列数
				ArrayList<OnlineDiagItem> listProducts = pagingProduct(ppcc, productCount, items);
				gridAdapter = new DoctorGridAdapter(listProducts, context, gridView);
				Log.i("info mydoctormainlistadapter 195 ","listProducts :" + listProducts.size());
				gridView.setAdapter(gridAdapter);
				gridView.setOnItemClickListener(new DoctorItemClickListener(this) );
				pageViews.add(gridView);
				// Counts down the items left for later pages; with the single page the constructor
				// sets, this has no further effect.
				productCount = productCount - ppcc; 
			}
		} else {
			pageViews = null;
		}
		return pageViews;
	}
	
	/**
	 * Appends a blank OnlineDiagItem to items for each index from productCount up to n - 1 and
	 * returns that same list; for example, n = 4 with 3 items adds one blank. Nothing is added
	 * when n is 0 or below or does not exceed productCount. That is always the case for the counts
	 * the constructor sets, since stateFour never exceeds the item count.
	 */
	private static ArrayList<OnlineDiagItem> pagingProduct(int n,int productCount,ArrayList<OnlineDiagItem> items){
		if(n>0){
			for(int index=0;index<n;index++){
				OnlineDiagItem holder = new OnlineDiagItem();
				if(index>=productCount){
					
					items.add(holder);
				}
			}
		}
		return items;
	}
	
	/**
	 * Linear search by category id. When several adapters share an id, the earliest one registered
	 * is returned; when none matches, it returns null.
	 */
	public final ProductPagerAdapter getPagerAdapter(int categoryId){
		int pagerAdapterSize = pagerAdapters.size();
		Log.i("info mydoctormainlistadapter 289 ","listProducts :" + pagerAdapterSize);
		for(int k=0; k < pagerAdapterSize; k++){
			ProductPagerAdapter pagerAdapter = pagerAdapters.get(k);
			if (pagerAdapter.categoryId == categoryId) {
				return pagerAdapter;
			}
		}
		return null;
	}

}

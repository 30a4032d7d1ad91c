/*
 * Keeps a department row's pager adapter and dots in step with the page the user swipes to. It
 * looks up the adapter through the owning list adapter by the holder's category id and records the
 * selected page. It forces the pages to refresh when there are products, and focuses the dot at
 * the new position.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.bradador.ksjk.R;

//实现系统的OnPageChangeListener  响应viewPager滑动事件
final class DoctorPageChangeListener implements ViewPager.OnPageChangeListener
{	 
	final DoctorListAdapter2 owner;
	private DoctorViewHolder2 holder=null;
	
	public DoctorPageChangeListener(DoctorListAdapter2 doctorMainListAdapter,DoctorViewHolder2 holder2) { 
		owner = doctorMainListAdapter;
		holder=holder2;
	}//end constructor
    
  public void onPageSelected(int position)
  {
	 if (holder != null) {
	    ProductPagerAdapter pagerAdapter = owner.getPagerAdapter(holder.categoryId);
			if (pagerAdapter != null) {	
				pagerAdapter.setSelected(position);			
				// Calling notifyDataSetChanged here makes every page re-instantiate, through the
				// countdown in ProductPagerAdapter.getItemPosition.
				if (!pagerAdapter.isEmpty()){
					ProductPagerAdapter.prepareRefresh();
					pagerAdapter.notifyDataSetChanged();
				}
				//点点
				int dotsize = holder.dotContainer.getChildCount();
				for(int i=0;i<dotsize;i++){
					if(i==position){
						holder.dotContainer.getChildAt(i).setBackgroundResource(R.drawable.banner_dian_focus);
					}else{
						holder.dotContainer.getChildAt(i).setBackgroundResource(R.drawable.banner_dian_blur);
					}
				}
			}
	 }
  }//end onPageSelected(int position)

public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
}

public void onPageScrollStateChanged(int state) {
	
}

}

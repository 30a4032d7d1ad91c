/*
 * Keeps SlideMainActivity's three tab radio buttons in step with its ViewPager. Selecting page 0,
 * 1 or 2 checks the matching radio, and any other position is ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.bradador.ksjk.slideview.SlideMainActivity;

public final class SlideMainPageListener implements ViewPager.OnPageChangeListener {
   final SlideMainActivity activity;

   public SlideMainPageListener(SlideMainActivity arg0) {
      this.activity = arg0;
   }

   @Override
   public void onPageSelected(int position) {
      switch(position) {
      default:
         return;
      case 0:
         SlideMainActivity.getFirstTabRadio(activity).setChecked(true);
         return;
      case 1:
         SlideMainActivity.getSecondTabRadio(activity).setChecked(true);
         return;
      case 2:
         SlideMainActivity.getThirdTabRadio(activity).setChecked(true);
      }
   }

   /**
    * Scroll progress and state changes need no handling here.
    */
   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }
}

/*
 * Handles CheckListFragment messages whose data carries a "bookingdata" map. Codes 0 to 2 fetch an
 * HTML page through BookingManager (exam set detail, centre precautions, order notice) and open it
 * in HtmlInfoActivity_notheme with a fixed title. Code 0 opens ExamExtraDetails instead when the
 * set lists extra ids. Code 3 refreshes the payment bar from the adapter's checked total, and code
 * 4 hands the booking data to the fragment's geocoder helper.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bradador.ksjk.slideview.CheckListFragment;
import com.bradador.ksjk.slideview.ExamExtraDetails;
import com.bradador.ksjk.ui.HtmlInfoActivity_notheme;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public final class CheckListHandler extends Handler
{
  final CheckListFragment fragment;

  public CheckListHandler(CheckListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // Read before the switch for every code; cases 0 to 2 dereference it, so messages with those
    // codes must carry the map.
    HashMap bookingData = (HashMap)msg.getData().getSerializable("bookingdata");
    switch (msg.what)
    {
    case 0:
    case 1:
    case 2:
    {
      int what = msg.what;
      HtmlInfo htmlInfo;
      String title;
      if (what == 0)
      {
        // Parsed through toString, so the id may be stored as a number or as text; non-numeric
        // text throws NumberFormatException.
        int examSetId = Integer.parseInt(bookingData.get("exam_set_id").toString());
        String extraSetIds = (String)bookingData.get("extraSetIds");
        String extraSetNames = (String)bookingData.get("extraSetNames");
        // A null or empty result means the set has no extras, and the HTML detail is loaded
        // instead.
        String[] extraIds = this.fragment.stringUtils.convertStrToArraySize(extraSetIds);
        if ((extraIds != null) && (extraIds.length > 0))
        {
          // The set has extra items: show them in the extras screen instead
          Log.i("info", "ExamAndExtraShow 97 :arrextraIdstr:" + extraSetIds + ";arrtrasnamestr:" + extraSetNames);
          ArrayList extras = new ArrayList();
          String[] extraIdsCopy = this.fragment.stringUtils.convertStrToArraySize(extraSetIds);
          String[] extraNames = this.fragment.stringUtils.convertStrToArraySize(extraSetNames);
          if ((extraIdsCopy != null) && (extraIds.length > 0))
          {
            // Each id is paired with the name at the same index, so extraSetNames must split into
            // at least as many entries as the ids.
            for (int n = 0; n < extraIds.length; n++)
            {
              KeyValuePair pair = new KeyValuePair();
              pair.setKey(extraIds[n]);
              pair.setValue(extraNames[n]);
              extras.add(pair);
            }
            // The extras list and set id travel in a bundle nested under the "examdetail2" extra.
            Intent intent = new Intent(this.fragment.getActivity(), ExamExtraDetails.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extras", extras);
            bundle.putInt("examsetId", examSetId);
            intent.putExtra("examdetail2", bundle);
            // htmlInfo stays null after this, so no HTML page opens as well.
            this.fragment.startActivity(intent);
            htmlInfo = null;
            title = "体检套餐详情";
          }
          else
          {
            htmlInfo = null;
            title = "体检套餐详情";
          }
        }
        else
        {
          // Either checked exception from the load is printed and leaves htmlInfo null, so no page
          // opens.
          try
          {
            htmlInfo = BookingManager.loadExamSetDetail(examSetId, 1);
            title = "体检套餐详情";
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
            htmlInfo = null;
            title = "体检套餐详情";
          }
          catch (ExecutionException e)
          {
            e.printStackTrace();
            htmlInfo = null;
            title = "体检套餐详情";
          }
        }
      }
      else if (what == 1)
      {
        title = "中心体检须知";
        int examCenterId = Integer.parseInt(bookingData.get("exam_center_id").toString());
        try
        {
          htmlInfo = BookingManager.loadPrecaution(examCenterId);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          htmlInfo = null;
        }
        catch (ExecutionException e)
        {
          e.printStackTrace();
          htmlInfo = null;
        }
      }
      else
      {
        if (what != 2)
          break;
        title = "体检时间及事项";
        int orderId = Integer.parseInt(bookingData.get("order_id").toString());
        try
        {
          htmlInfo = BookingManager.loadNotice(orderId);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          htmlInfo = null;
        }
        catch (ExecutionException e)
        {
          e.printStackTrace();
          htmlInfo = null;
        }
      }
      // A page opens only when a load returned content; failed loads and the extras path end here
      // with nothing more shown.
      if (htmlInfo != null)
      {
        // The intent is stored on the fragment and read back, so the fragment keeps the last
        // intent it launched.
        CheckListFragment.setPendingIntent(this.fragment, new Intent(this.fragment.getActivity(), HtmlInfoActivity_notheme.class));
        Bundle bundle = new Bundle();
        bundle.putSerializable("HtmlActivityInfo", htmlInfo);
        bundle.putString("title", title);
        CheckListFragment.getPendingIntent(this.fragment).putExtras(bundle);
        this.fragment.startActivity(CheckListFragment.getPendingIntent(this.fragment));
      }
      break;
    }
    case 3:
    {
      Float total = CheckListFragment.getAdapter(this.fragment).getCheckedTotal();
      if (total.floatValue() > 0.0D)
      {
        CheckListFragment.getPayLayout(this.fragment).setVisibility(View.VISIBLE);
        // Formats with two decimals (for example 12.5 becomes "12.50") and also stores the text in
        // the static ExamDataHelper.totalFee.
        String totalFee = ExamDataHelper.totalFee = new DecimalFormat("##0.00").format(total);
        CheckListFragment.getTotalFeeText(this.fragment).setText(totalFee + "元");
        // The select-all box follows the total: it is checked when the checked total is above 0
        // and cleared otherwise.
        CheckListFragment.getSelectAllBox(this.fragment).setChecked(true);
        break;
      }
      CheckListFragment.getPayLayout(this.fragment).setVisibility(View.GONE);
      CheckListFragment.getSelectAllBox(this.fragment).setChecked(false);
      break;
    }
    case 4:
      CheckListFragment.openGeocoderForExam(this.fragment, bookingData);
      break;
    default:
      break;
    }
  }
}

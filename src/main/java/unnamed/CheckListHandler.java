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

/**
 * what 0–2 opens an HTML detail page, 3 refreshes the pay bar from the cart total, and 4 opens the
 * geocoder for the booking.
 */
public final class CheckListHandler extends Handler
{
  final CheckListFragment fragment;

  public CheckListHandler(CheckListFragment paramCheckListFragment)
  {
    this.fragment = paramCheckListFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Read for every message. Only cases 0, 1, 2 and 4 use the map, and they need it non-null.
    HashMap localHashMap1 = (HashMap)paramMessage.getData().getSerializable("bookingdata");
    switch (paramMessage.what)
    {
    case 0:
    case 1:
    case 2:
    {
      // what picks both the loader and the page title.
      int i = paramMessage.what;
      HtmlInfo localHtmlInfo1;
      String str1;
      if (i == 0)
      {
        // Parsed from the value's string form. A non-numeric value throws NumberFormatException.
        int j = Integer.parseInt(localHashMap1.get("exam_set_id").toString());
        String str5 = (String)localHashMap1.get("extraSetIds");
        String str6 = (String)localHashMap1.get("extraSetNames");
        String[] arrayOfString = this.fragment.stringUtils.convertStrToArraySize(str5);
        if ((arrayOfString != null) && (arrayOfString.length > 0))
        {
          // The set has extra items: show them in the extras screen instead
          Log.i("info", "ExamAndExtraShow 97 :arrextraIdstr:" + str5 + ";arrtrasnamestr:" + str6);
          ArrayList localArrayList = new ArrayList();
          String[] arrayOfString1 = this.fragment.stringUtils.convertStrToArraySize(str5);
          String[] arrayOfString2 = this.fragment.stringUtils.convertStrToArraySize(str6);
          // Names are indexed by the id count, so extraSetNames must split into at least as many
          // entries as extraSetIds or this throws.
          if ((arrayOfString1 != null) && (arrayOfString.length > 0))
          {
            for (int n = 0; n < arrayOfString.length; n++)
            {
              KeyValuePair localKeyValuePair = new KeyValuePair();
              localKeyValuePair.setKey(arrayOfString[n]);
              localKeyValuePair.setValue(arrayOfString2[n]);
              localArrayList.add(localKeyValuePair);
            }
            Intent localIntent = new Intent(this.fragment.getActivity(), ExamExtraDetails.class);
            Bundle localBundle = new Bundle();
            localBundle.putSerializable("extras", localArrayList);
            localBundle.putInt("examsetId", j);
            localIntent.putExtra("examdetail2", localBundle);
            // localHtmlInfo1 stays null after this, so no HTML page opens as well.
            this.fragment.startActivity(localIntent);
            localHtmlInfo1 = null;
            str1 = "体检套餐详情";
          }
          else
          {
            localHtmlInfo1 = null;
            str1 = "体检套餐详情";
          }
        }
        else
        {
          try
          {
            // On interruption or execution failure the trace is printed and no page opens.
            localHtmlInfo1 = BookingManager.loadExamSetDetail(j, 1);
            str1 = "体检套餐详情";
          }
          catch (InterruptedException localInterruptedException1)
          {
            localInterruptedException1.printStackTrace();
            localHtmlInfo1 = null;
            str1 = "体检套餐详情";
          }
          catch (ExecutionException localExecutionException1)
          {
            localExecutionException1.printStackTrace();
            localHtmlInfo1 = null;
            str1 = "体检套餐详情";
          }
        }
      }
      else if (i == 1)
      {
        str1 = "中心体检须知";
        // Precautions are looked up by exam center id.
        int m = Integer.parseInt(localHashMap1.get("exam_center_id").toString());
        try
        {
          localHtmlInfo1 = BookingManager.loadPrecaution(m);
        }
        catch (InterruptedException localInterruptedException3)
        {
          localInterruptedException3.printStackTrace();
          localHtmlInfo1 = null;
        }
        catch (ExecutionException localExecutionException3)
        {
          localExecutionException3.printStackTrace();
          localHtmlInfo1 = null;
        }
      }
      else
      {
        if (i != 2)
          break;
        str1 = "体检时间及事项";
        // Notices are looked up by order id.
        int i2 = Integer.parseInt(localHashMap1.get("order_id").toString());
        try
        {
          localHtmlInfo1 = BookingManager.loadNotice(i2);
        }
        catch (InterruptedException localInterruptedException4)
        {
          localInterruptedException4.printStackTrace();
          localHtmlInfo1 = null;
        }
        catch (ExecutionException localExecutionException4)
        {
          localExecutionException4.printStackTrace();
          localHtmlInfo1 = null;
        }
      }
      // null means the load failed or the extras screen was shown instead, and nothing more
      // happens.
      if (localHtmlInfo1 != null)
      {
        // The intent is stored on the fragment first and then read back to add extras and start
        // it.
        CheckListFragment.setPendingIntent(this.fragment, new Intent(this.fragment.getActivity(), HtmlInfoActivity_notheme.class));
        Bundle localBundle2 = new Bundle();
        localBundle2.putSerializable("HtmlActivityInfo", localHtmlInfo1);
        localBundle2.putString("title", str1);
        CheckListFragment.getPendingIntent(this.fragment).putExtras(localBundle2);
        this.fragment.startActivity(CheckListFragment.getPendingIntent(this.fragment));
      }
      break;
    }
    case 3:
    {
      Float localFloat = CheckListFragment.getAdapter(this.fragment).getCheckedTotal();
      // A positive total shows the bar and checks select-all. A total of zero or less hides it and
      // unchecks.
      if (localFloat.floatValue() > 0.0D)
      {
        CheckListFragment.getPayLayout(this.fragment).setVisibility(View.VISIBLE);
        // 1234.5 becomes "1234.50" and is shown as "1234.50元". The same string is stored in
        // ExamDataHelper.totalFee.
        String str7 = ExamDataHelper.totalFee = new DecimalFormat("##0.00").format(localFloat);
        CheckListFragment.getTotalFeeText(this.fragment).setText(str7 + "元");
        CheckListFragment.getSelectAllBox(this.fragment).setChecked(true);
        break;
      }
      CheckListFragment.getPayLayout(this.fragment).setVisibility(View.GONE);
      CheckListFragment.getSelectAllBox(this.fragment).setChecked(false);
      break;
    }
    case 4:
      CheckListFragment.openGeocoderForExam(this.fragment, localHashMap1);
      break;
    default:
      break;
    }
  }
}

/*
 * Opens the checkup payment screen for a result when message code -1 carries a BeginPayRequest
 * under "PayInfo"; the intent is stored on the fragment before launch. Other codes, or -1 without
 * a request, do nothing. Request code 1 marks this launch when the result returns to the fragment.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.slideview.CheckListFragment;
import com.bradador.ksjk.ui.CheckupPayActivity;

public final class PayResultHandler extends Handler
{
  final CheckListFragment fragment;

  public PayResultHandler(CheckListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    BeginPayRequest payRequest = (BeginPayRequest)msg.getData().getSerializable("PayInfo");
    switch (msg.what)
    {
    case -1:
      if (payRequest != null)
      {
        CheckListFragment.setPendingIntent(this.fragment, new Intent(this.fragment.getActivity(), CheckupPayActivity.class));
        Bundle extras = new Bundle();
        extras.putSerializable("PayInfo", payRequest);
        CheckListFragment.getPendingIntent(this.fragment).putExtras(extras);
        this.fragment.startActivityForResult(CheckListFragment.getPendingIntent(this.fragment), 1);
      }
      break;
    default:
      break;
    }
  }
}

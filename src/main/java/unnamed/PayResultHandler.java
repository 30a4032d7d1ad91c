package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.slideview.CheckListFragment;
import com.bradador.ksjk.ui.CheckupPayActivity;

/**
 * Only what == -1 with PayInfo present starts payment. Every other message is ignored.
 */
public final class PayResultHandler extends Handler
{
  final CheckListFragment fragment;

  public PayResultHandler(CheckListFragment paramCheckListFragment)
  {
    this.fragment = paramCheckListFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    BeginPayRequest localBeginPayRequest = (BeginPayRequest)paramMessage.getData().getSerializable("PayInfo");
    switch (paramMessage.what)
    {
    case -1:
      if (localBeginPayRequest != null)
      {
        CheckListFragment.setPendingIntent(this.fragment, new Intent(this.fragment.getActivity(), CheckupPayActivity.class));
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("PayInfo", localBeginPayRequest);
        CheckListFragment.getPendingIntent(this.fragment).putExtras(localBundle);
        // Request code 1 is what the fragment's result callback gets back.
        this.fragment.startActivityForResult(CheckListFragment.getPendingIntent(this.fragment), 1);
      }
      break;
    default:
      break;
    }
  }
}

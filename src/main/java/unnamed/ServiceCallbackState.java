/*
 * Mutable state for a service request: the handler and context start unset, the retry count starts
 * at zero, and a callback bound to this object is created at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.bradador.ksjk.service.ExamsetService$1;
import com.bradador.ksjk.task.Callback;

public final class ServiceCallbackState
{
  public Handler handler;
  public Context context;
  public int retryCount;
  public Callback<Object> callback;

  public ServiceCallbackState()
  {
    this.retryCount = 0;
    this.callback = new ExamsetService$1(this);
  }
}

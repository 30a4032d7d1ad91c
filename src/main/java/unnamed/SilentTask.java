/*
 * Runs a Callable on a background thread with only the shared animation bar as feedback. The
 * Callable's exception is stored instead of thrown. onPostExecute hides the bar, passes the result
 * to GetServerTask.ValidateSession, and calls the callback only if no exception was stored.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.GetServerTask;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class SilentTask extends AsyncTask {
	private final Context context;

	private final Callable callable;
	private final Callback callback;
	/**
	 * Null from the constructor on, so failures are only logged.
	 */
	private final Callback errorCallback;
	private ProgressBar animationBar = null;
	private ProgressDialog progressDialog = null;
	private ProgressBar progressBar = null;
	private Exception exception = null;

	SilentTask(Context context_, Callable callable_,
			Callback callback_) {
		context = context_;
		callable = callable_;
		callback = callback_;
		errorCallback = null;
	}

	@Override
	public final Object doInBackground(Object... arg0) {
		return runCallable();
	}

	@Override
	public final void onPreExecute() {
		if(context!=null){
			// The bar is static and shared with every other task, so whichever task finishes first
			// hides it.
			this.animationBar = bradaDorBaseActivity.pbAnimation;
			if (this.animationBar != null) {
				this.animationBar.setVisibility(View.VISIBLE);
			}
		}
		super.onPreExecute();
	}
	private Object runCallable() {
		Object result = null;
		try {		
			result = callable.call();
		} catch (Exception e) {
			exception = e;
		}
		return result;
	}

	
	@Override
	public final void onPostExecute(Object result) {
		try{
			if (this.progressDialog != null)
				progressDialog.dismiss();

			if (this.progressBar != null)
				progressBar.setVisibility(View.GONE);
			if (this.animationBar != null) {
				animationBar.setVisibility(View.GONE);
			}
			// The cast runs for any result. Null passes through, but a result of another type
			// throws ClassCastException, which is logged while the callback still runs.
			GetServerTask.ValidateSession((JSONObject)result,context);
		}catch(Exception e){
			Log.e("Error", e.toString());
		}
		if (isCancelled())
			exception = new CancelledException();
		if (exception == null) {
			// With no stored exception the callback always runs, even for a null result.
			callback.onCallback(result);
		} else {
			if (errorCallback == null) {
				if (exception != null) {
					Log.e("Error", exception.toString());
				}
			} else
				errorCallback.onCallback(exception);
		}
		super.onPostExecute(result);
	}

}

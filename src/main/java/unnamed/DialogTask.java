/*
 * Runs a Callable on a background thread behind a spinner progress dialog. onPreExecute shows the
 * dialog and the shared animation bar, and doInBackground stores any thrown exception in a field.
 * onPostExecute hides both, validates the session and calls the port handler with a non-null JSON
 * result. It then calls the callback only if no exception was stored.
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
import com.bradador.ksjk.utils.IGetNewPortParaHandler;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Like SilentTask, but shows a progress dialog and hands a non-null JSON result to
 * newPortHandler before the callback.
 */
final class DialogTask extends AsyncTask {
	private final Context context;
	private final Callable callable;
	private final Callback callback;
	/**
	 * Assigned null in the only constructor, so a stored exception is only logged and the callback
	 * is not called.
	 */
	private final Callback errorCallback;
	private ProgressBar animationBar = null;
	private ProgressDialog progressDialog;
	private ProgressBar progressBar;
	private Exception exception;
	private final IGetNewPortParaHandler newPortHandler;

	DialogTask(Context context_, Callable callable_,
			Callback callback_, IGetNewPortParaHandler newPortHandler_) {
		context = context_;
		newPortHandler = newPortHandler_;
		callable = callable_;
		callback = callback_;
		errorCallback = null;
		progressDialog = new ProgressDialog(context_);
		progressBar = null;
		exception = null;
	}

	@Override
	public final Object doInBackground(Object... arg0) {
		return runCallable();
	}

	@Override
	public final void onPreExecute() {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// This later call is the one in effect, so the dialog ends up cancelable.
		progressDialog.setCancelable(true);
		progressDialog.show();
		if(context!=null){
			// animationBar is the static bar from bradaDorBaseActivity, shared with every other
			// task, so any one task finishing hides it for all of them.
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
			// Stored for onPostExecute, which runs on the UI thread after this returns; the result
			// is then null.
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
			if(result!=null){
			    // A non-null result that is not a JSONObject throws ClassCastException here. That
			    // is logged and skips the handler, but the callback still runs.
			    JSONObject o = (JSONObject) result;
			    GetServerTask.ValidateSession(o,context);
			    // Throws if the handler is null. That is caught and logged, and the callback still
			    // runs.
			    newPortHandler.taskSuccessful_newport(o);
			}
		}catch(Exception e){
			Log.e("Error", e.toString());
		}
		if (isCancelled())
			exception = new CancelledException();
		if (exception == null) {
			// The callback gets the result even when the Callable returned null.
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

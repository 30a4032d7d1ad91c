/*
 * Starts the app's background network tasks, each as a new AsyncTask, since one instance can be
 * executed only once. runWithHandler uses DialogTask and runSilently uses SilentTask.
 * runWithDialog hands its work to runSilently, so it shows no progress dialog.
 */
package unnamed;

import android.content.Context;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;

import java.util.concurrent.Callable;

/**
 * 统一处理基本网络任务。
 */
public final class TaskRunner {
	/**
	 * Each DialogTask keeps the handler it was started with, so overlapping calls each report to
	 * their own handler.
	 */
	public static <T> void runWithHandler(final Context context, Callable<T> callable,
			final Callback<T> callback,IGetNewPortParaHandler responseHandler) {
			new DialogTask(context, callable, callback, responseHandler).execute((Object[])null);
	}
	public static <T> void runWithDialog(final Context context, Callable<T> callable,
			final Callback<T> callback) {
		String title = context.getString(R.string.progress_dialog_default_title);
		String message = context.getString(R.string.progress_dialog_default_msg);
			runSilently(context, callable, callback);
	}
	public static <T> void runSilently(final Context context, Callable<T> callable,
			final Callback<T> callback) {
		// Executes with no parameters; the Callable supplies all inputs.
		new SilentTask(context, callable, callback).execute((Object[])null);
	}
}

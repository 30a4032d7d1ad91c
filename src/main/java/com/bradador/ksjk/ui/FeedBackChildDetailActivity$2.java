/*
 * Handles the reply to posting a feedback reply. When "Suc" is true, it starts the activity's
 * submitLoader with submitCallback to reload the feedback record. Otherwise it shows an alert
 * whose message is the reply's "Data" string. A null result is ignored and JSON errors are only
 * logged.
 */
package com.bradador.ksjk.ui;

import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.CommonTools;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TaskRunner;

class 






FeedBackChildDetailActivity$2 implements Callback<Object> {
		final FeedBackChildDetailActivity activity;

		FeedBackChildDetailActivity$2 


        (FeedBackChildDetailActivity activity) {

			this.activity= activity;
		}

		@Override
		public void onCallback(Object result) {


			JSONObject o = (JSONObject) result;
			if(o != null)
			{
				try {
					boolean ok = Boolean.valueOf(o.getBoolean("Suc"));
					if (ok) {
						TaskRunner.runSilently(activity.context,activity.submitLoader,activity.submitCallback);
					}
					else
					{
						String msg = o.getString("Data");
						CommonTools.showAlertDialog(activity.context,"温馨提示", msg,
								"确  定", new FeedBackChildDetailActivity$2$1(this), null, null);
					}
				} catch (JSONException e){
					e.printStackTrace();
				}
			}

		}
	}

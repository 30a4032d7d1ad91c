package com.bradador.ksjk.utils;

import org.json.JSONObject;

/**
 * Receives the reply of a "new port" (PostAppCall) request started through
 * TaskRunner.runWithHandler.
 */
public interface IGetNewPortParaHandler {
	/** Called on the main thread with the non-null reply. */
	void taskSuccessful_newport(JSONObject result);

	void taskFailed_newport();
}

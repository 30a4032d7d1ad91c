/*
 * Keeps a process-wide static stack of activities so they can all be finished with one call.
 * Registering prunes entries that are null or already finishing; finishAllActivity finishes the
 * rest and empties the stack.
 */
package com.bradador.ksjk.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		// Walks backwards so removing index i does not shift entries that have not been visited
		// yet.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity old = activityStack.get(i);
			if (old == null || old.isFinishing()) {
				activityStack.remove(i);
			}
		}
		activityStack.add(activity);
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared after the loop rather than inside it, because removing while iterating the Stack
		// would throw.
		activityStack.clear();
	}

	/**
	 * 退出应用程序: finishes every registered activity. The process itself is left to the system.
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}

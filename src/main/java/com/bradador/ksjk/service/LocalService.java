/*
 * Runs a started, unbound service that listens to the accelerometer and to the
 * close-system-dialogs broadcast for as long as it exists. onCreate gets the system services,
 * registers both listeners and publishes itself in the static instance. onDestroy undoes both
 * registrations. The static helpers query the process-wide ActivityManager that onCreate stores,
 * so they work only after the service has been created once.
 */
package com.bradador.ksjk.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Vibrator;

import java.util.List;

import unnamed.LocalServiceCloseReceiver;
import unnamed.ShakeListener;

public class LocalService extends Service {

	/**
	 * Set in onCreate and not cleared in onDestroy.
	 */
	public static LocalService instance = null;

	private int sensitivity = 0;
	private SensorManager sensorManager = null;
	/**
	 * Static so that the static query methods can reach it; it stays null until the first
	 * onCreate.
	 */
	private static ActivityManager activityManager;
	private Vibrator vibrator = null;
	private BroadcastReceiver closeDialogReceiver = new LocalServiceCloseReceiver(this);
	private SensorEventListener sensorListener = new ShakeListener(this);

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can start this service but cannot bind to it.
		return null;
	}

	/**
	 * These static accessors take the service as an argument so that the separate listener classes
	 * can read and write its private state.
	 */
	public static void setSensitivity(LocalService service, int sensitivity) {
		service.sensitivity = sensitivity;
	}

	public static int getSensitivity(LocalService service) {
		return service.sensitivity;
	}

	public static Vibrator getVibrator(LocalService service) {
		return service.vibrator;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		if (sensorManager != null) {
			// Registration is skipped when no sensor service exists, and onDestroy applies the
			// same null check before unregistering.
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
		instance = this;
		// This receiver is registered on every create and removed in onDestroy; the two calls must
		// stay paired.
		registerReceiver(closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
	}

	@Override
	public void onDestroy() {
		this.stopSelf();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		unregisterReceiver(closeDialogReceiver);
		super.onDestroy();
	}

	public static boolean isComplainActivityOnTop() {

		// Asks only for the topmost task, so the check is true only when that task's top activity
		// is ComplainActivity.
		List<RunningTaskInfo> taskList = activityManager.getRunningTasks(1);

		if ((taskList.size() > 0) && ("com.bradador.ksjk.ui.ComplainActivity".equals(taskList.get(0).topActivity.getClassName()))) {
			return true;
		}

		return false;
	}

	public static boolean isAppInForeground() {
		List<RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();

		// Stops at the first process whose name matches, and returns whether that process is in
		// the foreground; with no match the result is false.
		for (RunningAppProcessInfo process : appProcessList) {

			if (process.processName.equals("com.bradador.ksjk")) {
				return (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
			}
		}

		return false;
	}

}

package unnamed;

/**
 * Stand-in for the Alipay SDK's poll schedule listener: told when polling starts and stops.
 */
public interface ScheduleCallback {
	void onStart();

	void onStop();
}

/*
 * Starts and stops the payment session's polling. Both callbacks reset the timer first. Start then
 * posts pollTask to the session's handler. Stop removes any pending pollTask run and then tells
 * the session that polling has stopped.
 */
package unnamed;

final class ScheduleCallbackHandler implements ScheduleCallback {
    final PaySession outer;
    private final ScheduleTimer scheduler;

    ScheduleCallbackHandler(PaySession session, ScheduleTimer timer) {
        this.outer = session;
        this.scheduler = timer;
    }

    @Override
    public final void onStop() {
        this.scheduler.reset();
        this.outer.handler.removeCallbacks(this.outer.pollTask);
        PaySession.onPollStopped(this.outer);
    }

    @Override
    public final void onStart() {
        this.scheduler.reset();
        this.outer.handler.post(this.outer.pollTask);
    }
}

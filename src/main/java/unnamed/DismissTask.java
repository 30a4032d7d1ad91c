/*
 * Closes the pay screen's waiting state. It dismisses the progress dialog if there is one, marks
 * the activity dismissed, and unregisters the pay broadcast receiver from the activity's context.
 */
package unnamed;

final class DismissTask implements Runnable {
        final PayTaskOwner owner;

        DismissTask(PayTaskOwner owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            if (owner.activity.progressDialog != null) {
                owner.activity.progressDialog.dismiss();
            }

            PayActivity2.setDismissed(owner.activity, true);

            // 注销接收广播的类
            PayActivity2.getReceiverContext(owner.activity).unregisterReceiver(PayActivity2.getPayReceiver(owner.activity));
        }
    }

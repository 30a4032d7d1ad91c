/*
 * Runs a press-style scale animation on an AnimImageView through its own message queue. A shrink
 * or grow message first waits, by requeueing itself, until the view's scaled flag says no
 * animation is running. It then clears the flag, applies one scale step and starts a chain of step
 * messages. The last step sets the flag again, restores the saved scale type and may fire the
 * view's click intent. Every message starts from the view's current image matrix, so each step
 * builds on the one before.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.bradador.ksjk.widgets.AnimImageView;

public final class AnimHandler extends Handler {
    private Matrix matrix;
    /**
     * Per-step factor: the fourth root of the view's scale factor for a shrink, or of its inverse
     * for a grow.
     */
    private float scale;
    private int frame;
    /**
     * Flips at each finished animation while a click intent is set, so open() runs at most on
     * every other completion.
     */
    private boolean animating;

    final AnimImageView view;

    public AnimHandler(AnimImageView imageView) {
        this.view = imageView;
        this.matrix = new Matrix();
        this.frame = 0;
    }

    // 0: reset scale, 1: next animation step, 2: shrink, 3: grow back
    @Override
    public void handleMessage(Message message) {
        this.matrix.set(this.view.getImageMatrix());
        switch (message.what) {
            case 0:
                AnimImageView.setScaled(this.view, true);
                this.frame = 0;
                AnimImageView.applyScaleMatrix(this.view, this.matrix, 1.0F);
                if (AnimImageView.getSavedScaleType(this.view) != ImageView.ScaleType.MATRIX) {
                    this.view.setScaleType(AnimImageView.getSavedScaleType(this.view));
                }
                break;
            case 1:
                AnimImageView.applyScaleMatrix(this.view, this.matrix, this.scale);
                // Keeps requeueing step messages until frame reaches 2 (four steps in total with
                // the initial one), then restores the scale type and ends.
                if (this.frame < 2) {
                    AnimImageView.getAnimHandler(this.view).sendEmptyMessage(1);
                } else {
                    AnimImageView.setScaled(this.view, true);
                    if (AnimImageView.getSavedScaleType(this.view) != ImageView.ScaleType.MATRIX) {
                        this.view.setScaleType(AnimImageView.getSavedScaleType(this.view));
                    }
                    if ((AnimImageView.getClickIntent(this.view) != null) && (!this.animating)) {
                        this.animating = true;
                        ClickIntentListener listener = AnimImageView.getClickIntent(this.view);
                        AnimImageView imageView = this.view;
                        listener.open();
                    } else {
                        this.animating = false;
                    }
                }
                this.frame += 1;
                break;
            case 2:
                // Another animation is still running, so this same message is posted again until
                // the flag is set.
                if (!AnimImageView.isScaled(this.view)) {
                    AnimImageView.getAnimHandler(this.view).sendEmptyMessage(2);
                    return;
                }
                if (AnimImageView.getSavedScaleType(this.view) != ImageView.ScaleType.MATRIX) {
                    this.view.setScaleType(ImageView.ScaleType.MATRIX);
                }
                AnimImageView.setScaled(this.view, false);
                this.frame = 0;
                // For a factor of 16 the step scale is 2, and 2 applied four times gives 16.
                this.scale = (float) Math.sqrt(Math.sqrt(
                        AnimImageView.getScaleFactor(this.view)));
                AnimImageView.applyScaleMatrix(this.view, this.matrix, this.scale);
                AnimImageView.getAnimHandler(this.view).sendEmptyMessage(1);
                break;
            case 3:
                if (!AnimImageView.isScaled(this.view)) {
                    AnimImageView.getAnimHandler(this.view).sendEmptyMessage(3);
                    return;
                }
                AnimImageView.setScaled(this.view, false);
                this.frame = 0;
                // For a factor of 16 the step scale is 0.5, the inverse of the shrink step.
                this.scale = (float) Math.sqrt(Math.sqrt(
                        1.0F / AnimImageView.getScaleFactor(this.view)));
                AnimImageView.applyScaleMatrix(this.view, this.matrix, this.scale);
                AnimImageView.getAnimHandler(this.view).sendEmptyMessage(1);
                break;
        }
    }
}

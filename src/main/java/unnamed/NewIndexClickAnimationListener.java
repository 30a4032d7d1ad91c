/*
 * Finishes a click animation on a NewIndex view: once the animation ends, the view is put back to
 * full scale and opacity before the stored click action, if any, runs on it, and the base listener
 * is then told the animation ended.
 */
package unnamed;

import android.view.View;

import com.bradador.ksjk.ui.NewIndex;
import com.bradador.ksjk.ui.NewIndex$ClickAnimation;

public final class NewIndexClickAnimationListener extends AnimationListenerBase
{
    final NewIndex activity;
    private final NewIndex$ClickAnimation animation;
    private final View view;

    public NewIndexClickAnimationListener(NewIndex newIndex, View clickedView, NewIndex$ClickAnimation clickAnimation)
    {
        activity = newIndex;
        view = clickedView;
        animation = clickAnimation;
    }

    // Restores the view's scale and alpha, then runs the click action
    @Override
    public final void onAnimationEnd(Animation2 animation2)
    {
        ViewAnimationUtils.setScaleX(view, 1.0F);
        ViewAnimationUtils.setScaleY(view, 1.0F);
        ViewAnimationUtils.setAlpha(view, 1.0F);
        if(animation != null)
            animation.onClick(view);
        super.onAnimationEnd(animation2);
    }
}

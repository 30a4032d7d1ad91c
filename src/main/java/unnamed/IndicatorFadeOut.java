/*
 * While fading is enabled, each run lowers the indicator paint's alpha by its fade step, never
 * below 0, redraws, and reposts itself after 30 ms until alpha is 0. Example: alpha 255 with step
 * 51 ends after five runs.
 */
package unnamed;

import com.bradador.ksjk.geomap.UnderlinePageIndicator;

public final class IndicatorFadeOut
  implements Runnable
{
  final UnderlinePageIndicator indicator;

  public IndicatorFadeOut(UnderlinePageIndicator indicator)
  {
    this.indicator = indicator;
  }

  public final void run()
  {
    if (UnderlinePageIndicator.isFadeEnabled(this.indicator))
    {
      int i = Math.max(UnderlinePageIndicator.getPaint(this.indicator).getAlpha() - UnderlinePageIndicator.getFadeBy(this.indicator), 0);
      UnderlinePageIndicator.getPaint(this.indicator).setAlpha(i);
      this.indicator.invalidate();
      if (i > 0)
        this.indicator.postDelayed(this, 30L);
    }
  }
}

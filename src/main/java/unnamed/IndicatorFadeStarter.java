/*
 * When fading is enabled on the indicator, posts the Runnable returned by getFadeRunnable to the
 * view's message queue; otherwise does nothing.
 */
package unnamed;

import com.bradador.ksjk.geomap.UnderlinePageIndicator;

public final class IndicatorFadeStarter
  implements Runnable
{
  final UnderlinePageIndicator indicator;

  public IndicatorFadeStarter(UnderlinePageIndicator indicator)
  {
    this.indicator = indicator;
  }

  public final void run()
  {
    if (UnderlinePageIndicator.isFadeEnabled(this.indicator))
      this.indicator.post(UnderlinePageIndicator.getFadeRunnable(this.indicator));
  }
}

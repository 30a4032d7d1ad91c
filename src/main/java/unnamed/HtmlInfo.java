/*
 * Serializable holder for HTML content passed between screens in bundles, plus a showTitle flag.
 */
package unnamed;

import java.io.Serializable;

public final class HtmlInfo
  implements Serializable
{
  public String content;
  public boolean showTitle = false;
}

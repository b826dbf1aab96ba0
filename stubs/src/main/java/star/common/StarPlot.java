// Stand-in for the STAR-CCM+ host class star.common.StarPlot: a plot with its title, open or not; it draws nothing.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class StarPlot extends ClientServerObject
{
  public StarPlot(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setTitle(String title)
  {
    set("Title", title);
  }

  /** Opens the plot's window: the stand-in has none, and keeps that it is open. */
  public void open()
  {
    set("Open", true);
  }
}

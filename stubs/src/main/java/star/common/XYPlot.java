// Stand-in for the STAR-CCM+ host class star.common.XYPlot: a plot of field functions along parts, with its y types.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class XYPlot extends StarPlot
{
  public XYPlot(ClientServerObjectKey key)
  {
    super(key);
  }

  public PartGroup getParts()
  {
    return (PartGroup) getClientServerObject("Parts");
  }

  public AxisTypeManager getYAxes()
  {
    return (AxisTypeManager) getClientServerObject("YAxes");
  }

  /** Brings the plot's data up to date: the stand-in has none to compute. */
  public void refreshAndWait()
  {
  }
}

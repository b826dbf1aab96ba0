// Stand-in for the STAR-CCM+ host class star.common.ui.XYPlotNode.
package star.common.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class XYPlotNode extends ClientServerObjectNode
{
  public XYPlotNode(ClientServerObject cso)
  {
    super(cso);
  }
}

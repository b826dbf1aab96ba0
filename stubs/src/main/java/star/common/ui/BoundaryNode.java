// Stand-in for the STAR-CCM+ host class star.common.ui.BoundaryNode.
package star.common.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class BoundaryNode extends ClientServerObjectNode
{
  public BoundaryNode(ClientServerObject cso)
  {
    super(cso);
  }
}

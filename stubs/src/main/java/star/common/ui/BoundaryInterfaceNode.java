// Stand-in for the STAR-CCM+ host class star.common.ui.BoundaryInterfaceNode.
package star.common.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class BoundaryInterfaceNode extends ClientServerObjectNode
{
  public BoundaryInterfaceNode(ClientServerObject cso)
  {
    super(cso);
  }
}

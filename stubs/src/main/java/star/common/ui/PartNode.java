// Stand-in for the STAR-CCM+ host class star.common.ui.PartNode.
package star.common.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class PartNode extends ClientServerObjectNode
{
  public PartNode(ClientServerObject cso)
  {
    super(cso);
  }
}

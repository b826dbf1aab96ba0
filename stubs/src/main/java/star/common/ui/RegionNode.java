// Stand-in for the STAR-CCM+ host class star.common.ui.RegionNode.
package star.common.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class RegionNode extends ClientServerObjectNode
{
  public RegionNode(ClientServerObject cso)
  {
    super(cso);
  }
}

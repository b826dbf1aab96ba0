// Stand-in for the STAR-CCM+ host class star.coremodule.StarBeanNode.
package star.coremodule;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class StarBeanNode extends ClientServerObjectNode
{
  public StarBeanNode(ClientServerObject cso)
  {
    super(cso);
  }
}

// Stand-in for the STAR-CCM+ host class star.common.ui.ModelNode.
package star.common.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class ModelNode extends ClientServerObjectNode
{
  public ModelNode(ClientServerObject cso)
  {
    super(cso);
  }
}

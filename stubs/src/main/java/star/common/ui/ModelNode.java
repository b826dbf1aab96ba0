// Stand-in for the STAR-CCM+ host class star.common.ui.ModelNode: the tree node of a model.
package star.common.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class ModelNode extends ClientServerObjectNode
{
  public ModelNode(ClientServerObject cso)
  {
    super(cso);
  }

  public ModelNode(ClientServerObject cso, ClientServerObject bean)
  {
    super(cso, bean);
  }
}

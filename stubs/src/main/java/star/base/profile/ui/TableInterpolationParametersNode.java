// Stand-in for the STAR-CCM+ host class star.base.profile.ui.TableInterpolationParametersNode.
package star.base.profile.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class TableInterpolationParametersNode extends ClientServerObjectNode
{
  public TableInterpolationParametersNode(ClientServerObject cso)
  {
    super(cso);
  }
}

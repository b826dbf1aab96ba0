// Stand-in for the STAR-CCM+ host class star.base.profile.ui.TableInterpolationParametersNode: the tree node of a table interpolation.
package star.base.profile.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

public class TableInterpolationParametersNode extends ClientServerObjectNode
{
  public TableInterpolationParametersNode(ClientServerObject cso)
  {
    super(cso);
  }

  public TableInterpolationParametersNode(ClientServerObject cso, boolean hasKids)
  {
    super(cso, hasKids);
  }
}

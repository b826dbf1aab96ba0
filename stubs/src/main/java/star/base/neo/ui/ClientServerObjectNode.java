// Stand-in for the STAR-CCM+ host class star.base.neo.ui.ClientServerObjectNode: the tree node of a host object.
package star.base.neo.ui;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

import star.base.neo.ClientServerObject;

public class ClientServerObjectNode extends AbstractNode
{
  public ClientServerObjectNode(ClientServerObject cso)
  {
    super(Children.LEAF);
    setName(cso.getPresentationName());
  }
}

// Stand-in for the STAR-CCM+ host class star.coremodule.StarBeanNode: a tree node, and the one node of each host object.
package star.coremodule;

import java.beans.IntrospectionException;
import java.util.Map;
import java.util.WeakHashMap;

import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;
import star.common.ui.SimulationProcessNode;

public class StarBeanNode extends ClientServerObjectNode
{
  private static final Map<ClientServerObject, Node> _nodes = new WeakHashMap<>();

  public StarBeanNode(ClientServerObject cso)
  {
    super(cso);
  }

  /** The node of the object in the simulation's tree, created on first use and then kept. */
  public static synchronized Node getNode(SimulationProcessNode processNode, ClientServerObject cso)
  {
    Node node = _nodes.get(cso);
    if (node == null)
    {
      try
      {
        node = StarBeanNodeInstantiator.createNode(cso);
      }
      catch (IntrospectionException e)
      {
        throw new IllegalArgumentException(e);
      }
      _nodes.put(cso, node);
    }
    return node;
  }
}

// Stand-in for the STAR-CCM+ host class star.base.neo.ui.ClientServerObjectNode: the tree node of a host object, with the nodes of its children keys.
package star.base.neo.ui;

import java.beans.IntrospectionException;
import java.util.Collection;
import java.util.Collections;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNodeInstantiator;
import star.coremodule.actions.ActiveSimulationAction;

public class ClientServerObjectNode extends AbstractNode
{
  public ClientServerObjectNode(ClientServerObject cso)
  {
    this(cso, false);
  }

  public ClientServerObjectNode(ClientServerObject cso, ClientServerObject bean)
  {
    this(cso);
  }

  /** With kids, the node's children are the nodes of getChildrenKeys(). */
  public ClientServerObjectNode(ClientServerObject cso, boolean hasKids)
  {
    super(hasKids ? new KeyChildren() : Children.LEAF);
    setName(cso.getPresentationName());
  }

  /** The node's own actions: none, unless a subclass gives some. */
  @Override
  protected SystemAction[] createActions()
  {
    return new SystemAction[0];
  }

  /** The objects whose nodes are this node's children. */
  protected Collection getChildrenKeys()
  {
    return Collections.emptyList();
  }

  /** The simulation whose tree shows the node: the active one. */
  public SimulationProcessObject getSimulationProcessObject()
  {
    return ActiveSimulationAction.getActive();
  }

  public SystemAction getEditAction()
  {
    return SystemAction.get(EditAction.class);
  }

  /** Opens the object's properties in the host; the stand-in shows none. */
  public static class EditAction extends ActiveSimulationAction
  {
    @Override
    public void performAction()
    {
      // the stand-in host draws no property sheet
    }
  }

  private static class KeyChildren extends Children.Keys<Object>
  {
    @Override
    protected void addNotify()
    {
      setKeys(((ClientServerObjectNode) getNode()).getChildrenKeys());
    }

    @Override
    protected Node[] createNodes(Object key)
    {
      try
      {
        return new Node[] {StarBeanNodeInstantiator.createNode((ClientServerObject) key)};
      }
      catch (IntrospectionException e)
      {
        throw new IllegalArgumentException(e);
      }
    }
  }
}

// Stand-in for the STAR-CCM+ host class star.coremodule.StarBeanNodeInstantiator: builds the tree node of a host object.
package star.coremodule;

import java.beans.IntrospectionException;
import java.lang.reflect.Constructor;

import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;

public class StarBeanNodeInstantiator
{
  /**
   * Creates the node of the object: an instance of <package>.ui.<Class>Node for the object's class, or for the nearest
   * superclass that has one (RegionNode for a Region), made through its constructor that takes the object.
   */
  public static Node createNode(ClientServerObject bean) throws IntrospectionException
  {
    for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass())
    {
      Class<?> nodeClass;
      try
      {
        nodeClass = Class.forName(c.getPackageName() + ".ui." + c.getSimpleName() + "Node");
      }
      catch (ClassNotFoundException e)
      {
        continue;
      }
      for (Constructor<?> ctor : nodeClass.getConstructors())
      {
        if (ctor.getParameterCount() == 1 && ctor.getParameterTypes()[0].isInstance(bean) && Node.class.isAssignableFrom(nodeClass))
        {
          try
          {
            return (Node) ctor.newInstance(bean);
          }
          catch (ReflectiveOperationException e)
          {
            throw (IntrospectionException) new IntrospectionException("cannot create the node of " + bean).initCause(e);
          }
        }
      }
    }
    throw new IntrospectionException("no node class for " + bean.getClass().getName());
  }
}

// Stand-in for the STAR-CCM+ host class star.common.ReferenceValueManager: the reference values of a continuum (reference pressure, gravity, ...), one of each class.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class ReferenceValueManager extends ClientServerObjectManager
{
  public ReferenceValueManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The reference value of the class of that (full) name, or null where there is none. */
  public ClientServerObject hasObjectOfClass(String className)
  {
    for (Object o : getChildren())
    {
      if (o.getClass().getName().equals(className))
      {
        return (ClientServerObject) o;
      }
    }
    return null;
  }
}

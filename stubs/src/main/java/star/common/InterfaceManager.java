// Stand-in for the STAR-CCM+ host class star.common.InterfaceManager: holds the interfaces between regions.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class InterfaceManager extends ClientServerObjectManager
{
  public InterfaceManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** An interface that joins two boundaries; each boundary's region gets an interface boundary of the same name. */
  public BoundaryInterface createBoundaryInterface(Boundary boundary0, Boundary boundary1, String name)
  {
    BoundaryInterface dbi = createObject(BoundaryInterface.class, name);
    dbi.join(boundary0, boundary1);
    return dbi;
  }
}

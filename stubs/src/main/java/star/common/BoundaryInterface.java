// Stand-in for the STAR-CCM+ host class star.common.BoundaryInterface.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class BoundaryInterface extends Interface
{
  public BoundaryInterface(ClientServerObjectKey key)
  {
    super(key);
  }
}

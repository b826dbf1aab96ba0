// Stand-in for the STAR-CCM+ host class star.common.InterfaceBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InterfaceBoundary extends Boundary
{
  public InterfaceBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}

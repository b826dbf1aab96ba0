// Stand-in for the STAR-CCM+ host class star.common.MassFlowBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MassFlowBoundary extends BoundaryType
{
  public MassFlowBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}

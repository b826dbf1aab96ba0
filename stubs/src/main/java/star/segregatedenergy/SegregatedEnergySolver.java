// Stand-in for the STAR-CCM+ host class star.segregatedenergy.SegregatedEnergySolver: keeps its under-relaxation factors.
package star.segregatedenergy;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

public class SegregatedEnergySolver extends Solver
{
  public SegregatedEnergySolver(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setFluidUrf(double urf)
  {
    set("FluidUrf", urf);
  }

  public void setSolidUrf(double urf)
  {
    set("SolidUrf", urf);
  }
}

// Stand-in for the STAR-CCM+ host class star.segregatedenergy.SegregatedEnergySolver.
package star.segregatedenergy;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

public class SegregatedEnergySolver extends Solver
{
  public SegregatedEnergySolver(ClientServerObjectKey key)
  {
    super(key);
  }
}

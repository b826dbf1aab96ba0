// Stand-in for the STAR-CCM+ host class star.common.PhysicalTimeStoppingCriterion.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class PhysicalTimeStoppingCriterion extends SolverStoppingCriterion
{
  public PhysicalTimeStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }
}

// Stand-in for the STAR-CCM+ host class star.common.PhysicalTimeStoppingCriterion: keeps the maximum physical time.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class PhysicalTimeStoppingCriterion extends SolverStoppingCriterion
{
  public PhysicalTimeStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getMaximumTime()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("MaximumTime");
  }
}

// Stand-in for the STAR-CCM+ host class star.common.SolverStoppingCriterion.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SolverStoppingCriterion extends ClientServerObject
{
  public SolverStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }
}

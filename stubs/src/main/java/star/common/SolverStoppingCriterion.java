// Stand-in for the STAR-CCM+ host class star.common.SolverStoppingCriterion: a stopping criterion of the solver, in use or not; the stand-in weighs none.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SolverStoppingCriterion extends ClientServerObject
{
  public SolverStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setIsUsed(boolean used)
  {
    set("IsUsed", used);
  }
}

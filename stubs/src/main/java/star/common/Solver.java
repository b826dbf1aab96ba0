// Stand-in for the STAR-CCM+ host class star.common.Solver: a solver held by the SolverManager; it does no physics.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Solver extends ClientServerObject
{
  public Solver(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The algebraic multigrid linear solver that this solver uses, made on first use. */
  public AMGLinearSolver getAMGLinearSolver()
  {
    return get(AMGLinearSolver.class);
  }

  /** The under-relaxation factor. */
  public void setUrf(double urf)
  {
    set("Urf", urf);
  }
}

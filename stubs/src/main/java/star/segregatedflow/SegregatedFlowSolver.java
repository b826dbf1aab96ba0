// Stand-in for the STAR-CCM+ host class star.segregatedflow.SegregatedFlowSolver: holds its pressure and velocity solvers.
package star.segregatedflow;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

public class SegregatedFlowSolver extends Solver
{
  public SegregatedFlowSolver(ClientServerObjectKey key)
  {
    super(key);
  }

  public PressureSolver getPressureSolver()
  {
    return (PressureSolver) getClientServerObject("PressureSolver");
  }

  public VelocitySolver getVelocitySolver()
  {
    return (VelocitySolver) getClientServerObject("VelocitySolver");
  }

  public void setFreezeFlow(boolean freeze)
  {
    set("FreezeFlow", freeze);
  }
}

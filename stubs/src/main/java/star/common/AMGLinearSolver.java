// Stand-in for the STAR-CCM+ host class star.common.AMGLinearSolver: keeps its maximum number of cycles.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AMGLinearSolver extends Solver
{
  public AMGLinearSolver(ClientServerObjectKey key)
  {
    super(key);
    // 30 cycles is what the plug-in sets to let the solver run again after it froze it with 0
    setMaxCycles(30);
  }

  public int getMaxCycles()
  {
    return getInt("MaxCycles");
  }

  public void setMaxCycles(int cycles)
  {
    set("MaxCycles", cycles);
  }
}

// Stand-in for the STAR-CCM+ host class star.coremodule.actions.IterateOperation: an operation that runs the solver.
package star.coremodule.actions;

import star.coremodule.SimulationProcessObject;

public abstract class IterateOperation extends SimulationLockOperation
{
  public IterateOperation(SimulationProcessObject spo)
  {
    super(spo);
  }
}

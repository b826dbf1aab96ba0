// Stand-in for the STAR-CCM+ host class star.coremodule.actions.SimulationLockOperation: an operation run on the simulation.
package star.coremodule.actions;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

public abstract class SimulationLockOperation
{
  private final SimulationProcessObject _spo;

  public SimulationLockOperation(SimulationProcessObject spo)
  {
    _spo = spo;
  }

  protected abstract void performAction();

  public Simulation getSimulation()
  {
    return _spo.getSimulation();
  }

  protected void finish()
  {
  }

  /** Runs performAction, then finish. */
  public void execute()
  {
    performAction();
    finish();
  }
}

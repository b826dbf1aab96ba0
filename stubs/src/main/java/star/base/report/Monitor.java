// Stand-in for the STAR-CCM+ host class star.base.report.Monitor: a monitor kept by the simulation's monitor manager.
package star.base.report;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.MonitorIterationStoppingCriterion;
import star.common.Simulation;
import star.common.SolverStoppingCriterionManager;
import star.common.StarUpdate;

public class Monitor extends ClientServerObject
{
  public Monitor(ClientServerObjectKey key)
  {
    super(key);
  }

  public StarUpdate getStarUpdate()
  {
    return (StarUpdate) getClientServerObject("StarUpdate");
  }

  /** Makes a stopping criterion on this monitor, named after it, in the simulation's stopping criterion manager. */
  public MonitorIterationStoppingCriterion createIterationStoppingCriterion()
  {
    Simulation sim = (Simulation) getParent().getParent();
    return sim.get(SolverStoppingCriterionManager.class).createObject(MonitorIterationStoppingCriterion.class, getPresentationName() + " Criterion");
  }
}

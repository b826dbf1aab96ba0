// Stand-in for the STAR-CCM+ host class star.common.SolverStoppingCriterionManager: holds the stopping criteria, with the three that the plug-in finds in every simulation.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class SolverStoppingCriterionManager extends ClientServerObjectManager
{
  public SolverStoppingCriterionManager(ClientServerObjectKey key)
  {
    super(key);
    // the criteria the plug-in gets by name without making them
    createObject(StepStoppingCriterion.class, "Maximum Steps");
    createObject(PhysicalTimeStoppingCriterion.class, "Maximum Physical Time");
    createObject(InnerIterationStoppingCriterion.class, "Maximum Inner Iterations");
  }

  /** The criterion of that name; an error where there is none. */
  public SolverStoppingCriterion getSolverStoppingCriterion(String name)
  {
    return (SolverStoppingCriterion) getObject(name);
  }

  /** The criterion of that name, or null. */
  public SolverStoppingCriterion hasSolverStoppingCriterion(String name)
  {
    return (SolverStoppingCriterion) hasObject(name);
  }

  public <T extends SolverStoppingCriterion> T createSolverStoppingCriterion(Class<T> type, String name)
  {
    return createObject(type, name);
  }
}

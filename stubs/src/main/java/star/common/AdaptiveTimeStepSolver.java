// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepSolver: keeps the settings of the adaptive time step.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

public class AdaptiveTimeStepSolver extends Solver
{
  public AdaptiveTimeStepSolver(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setCheckpointTimes(DoubleVector times)
  {
    set("CheckpointTimes", times);
  }

  /** How the first time step is given (AdaptiveTimeStepInitializationOption.SPECIFIED: the specified one). */
  public void setInitialTimeStepOption(String option)
  {
    set("InitialTimeStepOption", option);
  }

  public ScalarPhysicalQuantity getSpecifiedInitialTimeStep()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("SpecifiedInitialTimeStep");
  }

  public ScalarPhysicalQuantity getMinimumTimeStep()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("MinimumTimeStep");
  }

  public void setChangeFactorBoundsOption(boolean on)
  {
    set("ChangeFactorBoundsOption", on);
  }

  public AdaptiveTimeStepChangeFactorBounds getChangeFactorBounds()
  {
    return (AdaptiveTimeStepChangeFactorBounds) getClientServerObject("ChangeFactorBounds");
  }
}

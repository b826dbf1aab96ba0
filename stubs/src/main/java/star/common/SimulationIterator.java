// Stand-in for the STAR-CCM+ host class star.common.SimulationIterator: the solver run of a simulation; counts steps and time (no physics), tells whether it is running.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SimulationIterator extends ClientServerObject
{
  private boolean _iterating;
  private int _steps;
  private double _time;

  public SimulationIterator(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Whether the solver is running. */
  public boolean isIterating()
  {
    return _iterating;
  }

  public AutoSave getAutoSave()
  {
    return (AutoSave) getClientServerObject("AutoSave");
  }

  /** Runs the solver for one step: the stand-in weighs no stopping criterion. */
  public void run()
  {
    step(1);
  }

  /** Advances the step counter, and the time by the implicit unsteady solver's time step where there is one; tells the observers at each step and at the end. */
  public void step(int steps)
  {
    _iterating = true;
    try
    {
      for (int i = 0; i < steps; i++)
      {
        ImplicitUnsteadySolver unsteady = ((Simulation) getParent()).getSolverManager().has(ImplicitUnsteadySolver.class);
        if (unsteady != null)
        {
          _time += unsteady.getTimeStep().getValue();
        }
        _steps++;
        firePropertyChange("NumberOfSteps");
      }
    }
    finally
    {
      _iterating = false;
    }
    firePropertyChange("NumberOfSteps");
  }
}

// Stand-in for the STAR-CCM+ host class star.coremodule.actions.ActiveSimulationAction: a menu action on the active simulation, named by its @StarAction.
package star.coremodule.actions;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

import star.coremodule.SimulationProcessObject;
import star.locale.annotation.StarAction;

public abstract class ActiveSimulationAction extends CallableSystemAction
{
  private static final List<ActiveSimulationAction> _actions = new ArrayList<>();
  private static SimulationProcessObject _active;

  /** The action is enabled where there is an active simulation. */
  protected ActiveSimulationAction()
  {
    _actions.add(this);
    setEnabled(_active != null);
  }

  /** Makes the simulation the active one and, as the host does then, refreshes the enabled state of every action. */
  public static void setActive(SimulationProcessObject spo)
  {
    _active = spo;
    for (ActiveSimulationAction a : new ArrayList<>(_actions))
    {
      a.setEnabled(spo != null);
    }
  }

  /** The simulation that the actions act on, or null. */
  public static SimulationProcessObject getActive()
  {
    return _active;
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return _active;
  }

  /** Performs the action on the given simulation, which becomes the active one. */
  public void doAction(SimulationProcessObject spo)
  {
    setActive(spo);
    performAction();
  }

  /** The action's @StarAction display text, else its class name. */
  @Override
  public String getName()
  {
    StarAction a = getClass().getAnnotation(StarAction.class);
    return a != null ? a.display() : getClass().getSimpleName();
  }

  @Override
  public HelpCtx getHelpCtx()
  {
    return HelpCtx.DEFAULT_HELP;
  }
}

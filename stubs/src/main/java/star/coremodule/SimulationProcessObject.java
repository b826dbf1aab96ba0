// Stand-in for the STAR-CCM+ host class star.coremodule.SimulationProcessObject: a simulation opened by the host, with its file.
package star.coremodule;

import java.io.File;

import star.common.Simulation;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;

public class SimulationProcessObject
{
  private final Simulation _simulation;
  private final File _file;

  public SimulationProcessObject(Simulation simulation, File file)
  {
    _simulation = simulation;
    _file = file;
    simulation.set("File", file);
  }

  public Simulation getSimulation()
  {
    return _simulation;
  }

  /** The root node of the simulation's tree. */
  public SimulationProcessNode getSimulationProcessNode()
  {
    return SimulationProcessNodeManager.getSingleton().getSimulationNode(_simulation);
  }

  public File getFile()
  {
    return _file;
  }

  /** The simulation's name: its file name without the extension. */
  public String getName()
  {
    String name = _file.getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  public boolean isRemote()
  {
    return false;
  }

  /** Whether the simulation is running: its solver iterates. */
  public boolean isActive()
  {
    return _simulation.getSimulationIterator().isIterating();
  }

  /** The stand-in host does not shut a simulation down while the plug-in works with it. */
  public boolean isExiting()
  {
    return false;
  }
}

// Stand-in for the STAR-CCM+ host class star.coremodule.SimulationProcessObject: a simulation opened by the host, with its file.
package star.coremodule;

import java.io.File;

import star.common.Simulation;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;

public class SimulationProcessObject
{
  private final Simulation _simulation;
  private File _file;
  private boolean _exiting;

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

  /** Saved under a new file (the host's Save As): that becomes the simulation's file. */
  public void setFile(File file)
  {
    _file = file;
    _simulation.set("File", file);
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

  /** Whether the simulation is shut down: it is once closed. */
  public boolean isExiting()
  {
    return _exiting;
  }

  /** Shuts the simulation down (the host's Close). */
  public void close()
  {
    _exiting = true;
  }
}

// Stand-in for the STAR-CCM+ host class star.coremodule.SimulationProcessObject: a simulation opened by the host, with its file.
package star.coremodule;

import java.io.File;

import star.common.Simulation;

public class SimulationProcessObject
{
  private final Simulation _simulation;
  private final File _file;

  public SimulationProcessObject(Simulation simulation, File file)
  {
    _simulation = simulation;
    _file = file;
  }

  public Simulation getSimulation()
  {
    return _simulation;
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
}

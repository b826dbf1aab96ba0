// Stand-in for the STAR-CCM+ host class star.common.Simulation: holds the managers and objects of one simulation.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;
import star.base.neo.NeoServer;
import star.base.report.MonitorManager;
import star.base.report.ReportManager;
import star.material.MaterialDataBaseManager;
import star.motion.MotionManager;
import star.vis.SceneManager;

public class Simulation extends ClientServerObject
{
  private final AddonLicenseReservation _licenses = new AddonLicenseReservation();
  private final NeoServer _server = new NeoServer();

  public Simulation(ClientServerObjectKey key)
  {
    super(key);
    // managers that the host's simulation always has, which the plug-in looks up with has()
    get(MotionManager.class);
    get(SolverManager.class);
    get(MaterialDataBaseManager.class);
  }

  /** Runs a server command. "CheckAddonLicense" never finds a licence here. */
  public NeoProperty execute(String command, NeoProperty args)
  {
    NeoProperty response = new NeoProperty();
    if (command.equals("CheckAddonLicense"))
    {
      response.put("licenseFound", 0);
      println("The add-on licence " + args.get("featureName") + " was not found: " + args.get("operationName") + " is not run.");
    }
    return response;
  }

  public AddonLicenseReservation getAddonLicenseReservation()
  {
    return _licenses;
  }

  public void println(Object o)
  {
    // Messages go straight to standard output in this stub, whereas the STAR-CCM+ Simulation
    // prints them to the simulation's output window.
    System.out.println(o);
  }

  public UnitsManager getUnitsManager()
  {
    return get(UnitsManager.class);
  }

  public SimulationIterator getSimulationIterator()
  {
    return get(SimulationIterator.class);
  }

  public NeoServer getServer()
  {
    return _server;
  }

  public RegionManager getRegionManager()
  {
    return get(RegionManager.class);
  }

  public InterfaceManager getInterfaceManager()
  {
    return get(InterfaceManager.class);
  }

  public ContinuumManager getContinuumManager()
  {
    return get(ContinuumManager.class);
  }

  public FieldFunctionManager getFieldFunctionManager()
  {
    return get(FieldFunctionManager.class);
  }

  public TableManager getTableManager()
  {
    return get(TableManager.class);
  }

  public ReportManager getReportManager()
  {
    return get(ReportManager.class);
  }

  public MonitorManager getMonitorManager()
  {
    return get(MonitorManager.class);
  }

  public SolverManager getSolverManager()
  {
    return get(SolverManager.class);
  }

  public SolverStoppingCriterionManager getSolverStoppingCriterionManager()
  {
    return get(SolverStoppingCriterionManager.class);
  }

  public PartManager getPartManager()
  {
    return get(PartManager.class);
  }

  public PlotManager getPlotManager()
  {
    return get(PlotManager.class);
  }

  public SceneManager getSceneManager()
  {
    return get(SceneManager.class);
  }
}

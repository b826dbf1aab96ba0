// Stand-in for the STAR-CCM+ host class star.common.Simulation: holds the managers and objects of one simulation.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;

public class Simulation extends ClientServerObject
{
  private final AddonLicenseReservation _licenses = new AddonLicenseReservation();

  public Simulation(ClientServerObjectKey key)
  {
    super(key);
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
    System.out.println(o);
  }

  public UnitsManager getUnitsManager()
  {
    return get(UnitsManager.class);
  }
}

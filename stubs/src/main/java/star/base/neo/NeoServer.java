// Stand-in for the host's connection to the server that runs a simulation; the plug-in reaches it as Simulation.getServer().
package star.base.neo;

public class NeoServer
{
  private final NeoClient _proxy = new NeoClient();

  public NeoClient getServerProxy()
  {
    return _proxy;
  }
}

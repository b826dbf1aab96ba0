// Stand-in for the STAR-CCM+ host class star.base.neo.NeoClient: the client side of the server connection.
package star.base.neo;

public class NeoClient
{
  /** The stand-in server runs each command at once in the caller's thread, so it is never busy. */
  public boolean isBusy()
  {
    return false;
  }
}

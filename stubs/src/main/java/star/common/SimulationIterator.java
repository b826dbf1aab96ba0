// Stand-in for the STAR-CCM+ host class star.common.SimulationIterator.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SimulationIterator extends ClientServerObject
{
  public SimulationIterator(ClientServerObjectKey key)
  {
    super(key);
  }
}

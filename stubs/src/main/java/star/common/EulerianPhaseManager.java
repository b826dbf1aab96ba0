// Stand-in for the STAR-CCM+ host class star.common.EulerianPhaseManager: holds the phases of a multiphase model in the order they were made.
package star.common;

import java.util.ArrayList;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class EulerianPhaseManager extends ClientServerObjectManager
{
  public EulerianPhaseManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The phase at that position (0 for the first one made). */
  public ClientServerObject getNamedObject(int index)
  {
    return new ArrayList<>(getObjects()).get(index);
  }
}

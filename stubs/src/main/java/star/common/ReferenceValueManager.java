// Stand-in for the STAR-CCM+ host class star.common.ReferenceValueManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class ReferenceValueManager extends ClientServerObjectManager
{
  public ReferenceValueManager(ClientServerObjectKey key)
  {
    super(key);
  }
}

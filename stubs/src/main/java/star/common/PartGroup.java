// Stand-in for the STAR-CCM+ host class star.common.PartGroup.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PartGroup extends ClientServerObject
{
  public PartGroup(ClientServerObjectKey key)
  {
    super(key);
  }
}

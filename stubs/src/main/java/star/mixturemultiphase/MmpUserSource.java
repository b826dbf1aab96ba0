// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.MmpUserSource: a profile of region values.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class MmpUserSource extends Profile
{
  public MmpUserSource(ClientServerObjectKey key)
  {
    super(key);
  }
}

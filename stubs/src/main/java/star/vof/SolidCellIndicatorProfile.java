// Stand-in for the STAR-CCM+ host class star.vof.SolidCellIndicatorProfile.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class SolidCellIndicatorProfile extends Profile
{
  public SolidCellIndicatorProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}

// Stand-in for the STAR-CCM+ host class star.multiphase.ContactAngleProfile.
package star.multiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class ContactAngleProfile extends Profile
{
  public ContactAngleProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}

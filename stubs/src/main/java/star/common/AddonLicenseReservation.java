// Stand-in for the STAR-CCM+ host's add-on licence reservation: no add-on licence is ever granted here.
package star.common;

public class AddonLicenseReservation
{
  public boolean askAddonLicense(String feature)
  {
    return false;
  }
}

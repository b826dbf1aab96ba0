/*
 * Gives the liquid residence time its own profile type; all behavior comes from
 * ResidenceTimeProfile.
 */
package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Liquid Residence Time", hint = "Liquid residence time profile")
public class LiquidResidenceTimeProfile extends ResidenceTimeProfile {
  public LiquidResidenceTimeProfile(final ClientServerObjectKey key) {
    super(key);
  }
}

/*
 * Adds nothing to ResidenceTimeProfile and inherits its behaviour, including hasAmbiguousClassName
 * returning true; only its StarBean labels differ.
 */
package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Cast element for solidification time profile.
 */
@StarBean(display = "Solidification Time", hint = "Solidification time profile")
public class SolidificationTimeProfile extends ResidenceTimeProfile {
  public SolidificationTimeProfile(final ClientServerObjectKey key) {
    super(key);
  }
}

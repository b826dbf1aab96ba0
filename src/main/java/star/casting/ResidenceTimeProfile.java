package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;
import star.locale.annotation.StarBean;

/** Cast element for residence time profile */
@StarBean(display="Residence Time",
    hint="Residence time profile")
public class ResidenceTimeProfile extends ScalarProfile {

  /**
   * Constructor
   * @param key Object Key
   */
  public ResidenceTimeProfile(final ClientServerObjectKey key) {
    super(key);
  }
  /**
   * Always true. SolidificationTimeProfile inherits this answer.
   */
  public boolean hasAmbiguousClassName() {
    return true;
  }
}

/*
 * Declares the scalar profile type that ContactTimeModel returns as its condition child; it holds
 * no state beyond its ScalarProfile superclass.
 */
package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;
import star.locale.annotation.StarBean;

/** Cast element for the contact time condition profile */
@StarBean(display="Contact Time Condition",
    hint="Contact time accumulates where this profile is 1")
public class ContactTimeConditionProfile extends ScalarProfile {
  public ContactTimeConditionProfile(final ClientServerObjectKey key) {
    super(key);
  }
}

/*
 * Extends the residence time model with one child, the contact time condition profile, which is
 * looked up by its key constant. The model journals that child by its getter's name.
 */
package star.casting;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Cast element for the contact time model.
 */
@StarBean(display = "Contact Time", hint = "Time that the melt is in contact with a surface.")
public class ContactTimeModel extends ResidenceTimeModel
{
  /**
   * Constant for model attribute
   */
  public static final String CONTACT_TIME_CONDITION_PROFILE = "ContactTimeConditionProfile";

  public ContactTimeModel(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Condition under which contact time accumulates.
   * @return scalar profile
   */
  public ContactTimeConditionProfile getContactTimeConditionProfile()
  {
    return (ContactTimeConditionProfile)getClientServerObject(CONTACT_TIME_CONDITION_PROFILE);
  }

  @Override
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";
    // The child is compared by identity with the stored profile. Any other child falls through to
    // ResidenceTimeModel's journal form, which replaces the prefix built above.
    if (child == getContactTimeConditionProfile())
    {
      j += "getContactTimeConditionProfile()";
    }
    else
    {
      j = super.journalChild(child);
    }
    return j;
  }
}

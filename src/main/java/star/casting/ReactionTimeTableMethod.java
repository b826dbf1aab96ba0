package star.casting;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.material.MaterialPropertyMethod;

/** Reaction time interpolation table material property method. */
@StarBean(
    display="Table (Reaction Time)", 
    hint="Reaction time interpolation table material property method", 
    visualId="default")
public class ReactionTimeTableMethod extends MaterialPropertyMethod {

  /** Constructor for the reaction time table material property method.
   * @param key Object Key
   */
  public ReactionTimeTableMethod(final ClientServerObjectKey key) {
    super(key);
  } 

  public ReactionTimeInterpolationTable getInterpolationTable() {
    // The child key is a literal, not a constant, so it must match the server child name. The cast
    // throws ClassCastException if that child is another type.
    return (ReactionTimeInterpolationTable)getClientServerObject("InterpolationTable");
  }
  @Override
  public String journalChild(
    ClientServerObject child)
  {
    // Only the interpolation table gets its own getter on replay. Any other child goes to the
    // superclass.
    String j = asJournalSymbol() + ".";
    if (child == getInterpolationTable())
      j += "getInterpolationTable()";
    else
      j = super.journalChild(child);
    return j;
  }
}

package star.casting;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOptionInput;
import star.common.Model;
import star.flow.UpwindOption;
import star.locale.annotation.StarBeanProperty;

/**
 * Cast element for age profiles used in casting simulations.
 */
public class ResidenceTimeModel extends Model
{

  public static final String UPWIND_OPTION = "UpwindOption";
  public static final String MIN_VOLUME_FRACTION = "MinVolumeFraction";

  public ResidenceTimeModel(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Upwind option attribute.
   */
  public UpwindOption getUpwindOption()
  {
    // The cast throws ClassCastException if the child under UPWIND_OPTION is not an UpwindOption.
    return (UpwindOption) getClientServerObject(UPWIND_OPTION);
  }

  /**
   * Upwind scheme option.
   *
   * @return The selected input from the upwind option object.
   */
  @StarBeanProperty(expert = true,
      display = "Convection",
      hint = "Convection scheme",
      link = UPWIND_OPTION)
  public EnumeratedOptionInput getUpwind()
  {
    // The link ties this bean property to the UPWIND_OPTION child, so the selection lives on that
    // object and not on the model.
    return getUpwindOption().getSelectedInput();
  }
  /**
   * Method to set upwind scheme option.
   *
   * @param value EnumeratedOptionInput
   */
  public void setUpwind(EnumeratedOptionInput value)
  {
    getUpwindOption().setSelectedInput(value);
    // The event name is the bean property name "Upwind", not the UPWIND_OPTION key.
    firePropertyChange("Upwind");
  }

  /**
   * Returns the minimum host phase volume fraction above which time is accumulated.
   *
   * @return double
   */
  @StarBeanProperty(expert = true,
      display = "Min. Volume Fraction",
      hint = "Time is only accumulated if the volume fraction of the host phase exceeds the specified threshold.")
  public double getMinVolumeFraction() {
    // Returned as stored. No range check is made here or in the setter.
    return getDouble(MIN_VOLUME_FRACTION);
  }

  /**
   * Sets the minimum host phase volume fraction above which time is accumulated.
   *
   * @param newValue double
   */
  public void setMinVolumeFraction(double newValue) {
    set(MIN_VOLUME_FRACTION, newValue);
  }

  /**
   * Returns a Java string that refers to the given child 
   * <BR>when executed on journal replay  
   *
   * @param child ClientServerObject
   * @return String
   */
  @Override
  public String journalChild(
    ClientServerObject child)
  {
    // Only the upwind option has its own replay getter. The min volume fraction is a plain
    // attribute and needs none here.
    String j = asJournalSymbol() + ".";
    if (child == getUpwindOption())
      j = j + "getUpwindOption()";
    else
      j = super.journalChild(child);
    return j;
  }
}

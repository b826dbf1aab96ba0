package star.casting;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;

/**
 * Cast element for secondary dendrite arm spacing model computed from the cooling rate.
 */
@StarBean(display = "Secondary Dendrite Arm Spacing (CR)", hint = "Secondary dendrite arm spacing computed from the cooling rate.")
public class SecondaryDendriteArmSpacingCRModel extends Model
{
  /** Constant for model attribute */
  public static final String COEFFICIENT = "Coefficient";
  /** Constant for model attribute */
  public static final String EXPONENT = "Exponent";

  /**
   * Children are looked up by COEFFICIENT and EXPONENT, which must match the child names on the
   * server object.
   */
  public SecondaryDendriteArmSpacingCRModel(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Coefficient.
   * @return scalar physical quantity
   */
  public ScalarPhysicalQuantity getCoefficient()
  {
    // The cast throws ClassCastException if the child is not a ScalarPhysicalQuantity. getExponent
    // follows the same rule.
    return (ScalarPhysicalQuantity)getClientServerObject(COEFFICIENT);
  }

  /** 
   * Coefficient.
   * @return scalar physical quantity as a input
   */
  @StarBeanProperty(  
    expert = false,
    display = "Coefficient",
    hint = "Coefficient.")
  public ScalarPhysicalQuantityInput getCoefficientInput()
  {
    return getCoefficient().getInput();
  }

  public void setCoefficientInput(ScalarPhysicalQuantityInput v)
  {
    // The value changes before the event fires, so listeners see the new input. The event carries
    // the attribute key.
    getCoefficient().setInput(v); firePropertyChange(COEFFICIENT);
  }

  /** 
   * Exponent of cooling rate.
   * @return scalar physical quantity
   */
  public ScalarPhysicalQuantity getExponent()
  {
    return (ScalarPhysicalQuantity)getClientServerObject(EXPONENT);
  }

  /** 
   * Exponent of cooling rate.
   * @return scalar physical quantity as input
   */
  @StarBeanProperty(  
    expert = false,
    display = "Exponent",
    hint = "Exponent of cooling rate.")
  public ScalarPhysicalQuantityInput getExponentInput()
  {
    return getExponent().getInput();
  }

  public void setExponentInput(ScalarPhysicalQuantityInput v)
  {
    getExponent().setInput(v); firePropertyChange(EXPONENT);
  }

  /**
   * Builds the Java expression that reaches a child on replay. Matching is by reference, and the
   * text must name the real getter. Other children go to the superclass.
   */
  @Override
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";
    if (child == getCoefficient())
    {
      j += "getCoefficient()";
    }
    else if (child == getExponent())
    {
      j += "getExponent()";
    }
    else
    {
      j = super.journalChild(child);
    }
    return j;
  }
}

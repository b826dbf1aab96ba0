/*
 * Holds three scalar physical quantities, a coefficient and two exponents, as child objects looked
 * up by string key. Each has a plain getter that returns the quantity, an input getter shown as a
 * bean property, and a setter that stores the new input on the quantity and then fires a property
 * change under that same key. journalChild turns each of these children back into the text of its
 * getter call for journal replay, and leaves any other child to the superclass.
 */
package star.casting;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;

/**
 * Cast element for primary dendrite arm spacing model.
 */
@StarBean(display = "Primary Dendrite Arm Spacing", hint = "Primary dendrite arm spacing (PDAS).")
public class PrimaryDendriteArmSpacingModel extends Model
{
  /**
   * Constant for model attribute
   */
  public static final String COEFFICIENT = "Coefficient";
  /**
   * Constant for model attribute
   */
  public static final String SOLIDIFICATION_VELOCITY_EXPONENT = "SolidificationVelocityExponent";
  /**
   * Constant for model attribute
   */
  public static final String TEMPERATURE_GRADIENT_EXPONENT = "TemperatureGradientExponent";

  /**
   * Passes the key straight to Model; the three children are not created here but are fetched by
   * key each time a getter runs.
   */
  public PrimaryDendriteArmSpacingModel(
    ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Coefficient.
   * @return scalar physical quantity
   */
  public ScalarPhysicalQuantity getCoefficient()
  {
    // The cast assumes the child stored under COEFFICIENT is a ScalarPhysicalQuantity; a child of
    // any other type throws ClassCastException.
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
    // The input is stored before the event fires, so listeners told about COEFFICIENT read the new
    // value.
    getCoefficient().setInput(v); firePropertyChange(COEFFICIENT);
  }

  /** 
   * Solidification velocity exponent.
   * @return scalar physical quantity
   */
  public ScalarPhysicalQuantity getSolidificationVelocityExponent()
  {
    return (ScalarPhysicalQuantity)getClientServerObject(SOLIDIFICATION_VELOCITY_EXPONENT);
  }

  /** 
   * Solidification velocity exponent.
   * @return scalar physical quantity as input
   */
  @StarBeanProperty(  
    expert = false,
    display = "Solidification Velocity Exponent",
    hint = "Exponent of solidification velocity.")
  public ScalarPhysicalQuantityInput getSolidificationVelocityExponentInput()
  {
    return getSolidificationVelocityExponent().getInput();
  }

  public void setSolidificationVelocityExponentInput(ScalarPhysicalQuantityInput v)
  {
    getSolidificationVelocityExponent().setInput(v); firePropertyChange(SOLIDIFICATION_VELOCITY_EXPONENT);
  }

  /** 
   * Temperature gradient exponent.
   * @return scalar physical quantity
   */
  public ScalarPhysicalQuantity getTemperatureGradientExponent()
  {
    return (ScalarPhysicalQuantity)getClientServerObject(TEMPERATURE_GRADIENT_EXPONENT);
  }

  /** 
   * Temperature gradient exponent.
   * @return scalar physical quantity as input
   */
  @StarBeanProperty(  
    expert = false,
    display = "Temperature Gradient Exponent",
    hint = "Exponent of temperature gradient.")
  public ScalarPhysicalQuantityInput getTemperatureGradientExponentInput()
  {
    return getTemperatureGradientExponent().getInput();
  }

  public void setTemperatureGradientExponentInput(ScalarPhysicalQuantityInput v)
  {
    getTemperatureGradientExponent().setInput(v); firePropertyChange(TEMPERATURE_GRADIENT_EXPONENT);
  }

  @Override
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";
    // Children are matched by reference, so only the very object a getter returns hits a branch;
    // for that object the result is the journal symbol followed by ".getCoefficient()".
    if (child == getCoefficient())
    {
      j += "getCoefficient()";
    }
    else if (child == getSolidificationVelocityExponent())
    {
      j += "getSolidificationVelocityExponent()";
    }
    else if (child == getTemperatureGradientExponent())
    {
      j += "getTemperatureGradientExponent()";
    }
    else
    {
      // Any other child drops the prefix built above and uses the superclass text unchanged.
      j = super.journalChild(child);
    }
    return j;
  }
}

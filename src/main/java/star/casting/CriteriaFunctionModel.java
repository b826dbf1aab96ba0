package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.common.Model;
import star.common.Units;
import star.locale.annotation.StarBean;

/**
 * Cast element for the criteria functions: the critical temperatures of the melt.
 */
@StarBean(display = "Criteria Function", hint = "Critical temperatures of the melt.")
public class CriteriaFunctionModel extends Model
{
  /**
   * Constant for model attribute
   */
  public static final String CRITICAL_TEMPERATURES = "CriticalTemperatures";
  /**
   * Constant for model attribute
   */
  public static final String INPUT_UNITS = "InputUnits";

  public CriteriaFunctionModel(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Critical temperatures.
   * @return the temperatures, empty where none is set
   */
  public DoubleVector getCriticalTemperatures()
  {
    DoubleVector v = (DoubleVector)getObject(CRITICAL_TEMPERATURES);
    return v == null ? new DoubleVector() : v;
  }

  public void setCriticalTemperatures(DoubleVector v)
  {
    set(CRITICAL_TEMPERATURES, v);
  }

  /**
   * Units in which the critical temperatures are shown.
   * @return units
   */
  public Units getInputUnits()
  {
    return (Units)getObject(INPUT_UNITS);
  }

  public void setInputUnits(Units u)
  {
    set(INPUT_UNITS, u);
  }
}

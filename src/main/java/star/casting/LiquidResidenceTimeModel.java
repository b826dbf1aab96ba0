package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Cast element for the liquid residence time model.
 */
@StarBean(display = "Liquid Residence Time", hint = "Time that the melt is present below a solid volume fraction.")
public class LiquidResidenceTimeModel extends ResidenceTimeModel
{
  /**
   * Constant for model attribute
   */
  public static final String MAX_SOLID_VOLUME_FRACTION = "MaxSolidVolumeFraction";

  public LiquidResidenceTimeModel(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Sets the solid volume fraction up to which time is accumulated.
   *
   * @param newValue double
   */
  public void setMaxSolidVolumeFraction(double newValue)
  {
    set(MAX_SOLID_VOLUME_FRACTION, newValue);
  }
}

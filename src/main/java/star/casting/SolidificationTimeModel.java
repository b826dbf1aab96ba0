package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Cast element for solidification time used in casting simulations.
 */
@StarBean(display = "Solidification Time", hint = "Time that the fluid is present in partially solidified state.")
public class SolidificationTimeModel extends ResidenceTimeModel
{
  /**
   * Inherits the upwind option, the min volume fraction and their journaling from
   * ResidenceTimeModel.
   */
  public SolidificationTimeModel(ClientServerObjectKey key) {
    super(key);
  }
}

/*
 * Declares a model with no parameters or behaviour of its own; construction only hands the key to
 * Model.
 */
package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.locale.annotation.StarBean;

/**
 * Cast element for secondary dendrite arm spacing model.
 */
@StarBean(display = "Secondary Dendrite Arm Spacing", hint = "Secondary dendrite arm spacing (SDAS).")
public class SecondaryDendriteArmSpacingModel extends Model
{
  public SecondaryDendriteArmSpacingModel(ClientServerObjectKey key)
  {
    super(key);
  }
}

package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.locale.annotation.StarBean;

/**
 * Cast element that marks a continuum as a casting continuum.
 */
@StarBean(display = "Casting", hint = "Casting model.")
public class CastingModel extends Model
{
  public CastingModel(ClientServerObjectKey key)
  {
    super(key);
  }
}

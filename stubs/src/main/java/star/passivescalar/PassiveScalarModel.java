// Stand-in for the STAR-CCM+ host class star.passivescalar.PassiveScalarModel.
package star.passivescalar;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class PassiveScalarModel extends Model
{
  public PassiveScalarModel(ClientServerObjectKey key)
  {
    super(key);
  }
}

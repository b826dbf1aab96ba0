// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.SegregatedMmpTemperatureModel.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SegregatedMmpTemperatureModel extends Model
{
  public SegregatedMmpTemperatureModel(ClientServerObjectKey key)
  {
    super(key);
  }
}

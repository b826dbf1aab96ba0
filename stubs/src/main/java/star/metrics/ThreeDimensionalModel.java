// Stand-in for the STAR-CCM+ host class star.metrics.ThreeDimensionalModel.
package star.metrics;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class ThreeDimensionalModel extends Model
{
  public ThreeDimensionalModel(ClientServerObjectKey key)
  {
    super(key);
  }
}

// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepModel.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AdaptiveTimeStepModel extends Model
{
  public AdaptiveTimeStepModel(ClientServerObjectKey key)
  {
    super(key);
  }
}

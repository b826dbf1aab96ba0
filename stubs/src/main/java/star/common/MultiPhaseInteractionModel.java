// Stand-in for the STAR-CCM+ host class star.common.MultiPhaseInteractionModel.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MultiPhaseInteractionModel extends Model
{
  public MultiPhaseInteractionModel(ClientServerObjectKey key)
  {
    super(key);
  }
}

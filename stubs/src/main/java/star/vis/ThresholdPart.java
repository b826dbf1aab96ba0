// Stand-in for the STAR-CCM+ host class star.vis.ThresholdPart.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.common.Part;

public class ThresholdPart extends Part
{
  public ThresholdPart(ClientServerObjectKey key)
  {
    super(key);
  }
}

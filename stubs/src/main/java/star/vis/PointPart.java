// Stand-in for the STAR-CCM+ host class star.vis.PointPart.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.common.Part;

public class PointPart extends Part
{
  public PointPart(ClientServerObjectKey key)
  {
    super(key);
  }
}

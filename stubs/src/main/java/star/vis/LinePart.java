// Stand-in for the STAR-CCM+ host class star.vis.LinePart.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.common.Part;

public class LinePart extends Part
{
  public LinePart(ClientServerObjectKey key)
  {
    super(key);
  }
}

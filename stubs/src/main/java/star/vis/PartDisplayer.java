// Stand-in for the STAR-CCM+ host class star.vis.PartDisplayer.
package star.vis;

import star.base.neo.ClientServerObjectKey;

public class PartDisplayer extends Displayer
{
  public PartDisplayer(ClientServerObjectKey key)
  {
    super(key);
  }
}

// Stand-in for the STAR-CCM+ host class star.vis.PartDisplayer: shows parts, as outlines or not.
package star.vis;

import star.base.neo.ClientServerObjectKey;

public class PartDisplayer extends Displayer
{
  public PartDisplayer(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setOutline(boolean outline)
  {
    set("Outline", outline);
  }
}

// Stand-in for the STAR-CCM+ host class star.vis.ScalarDisplayer.
package star.vis;

import star.base.neo.ClientServerObjectKey;

public class ScalarDisplayer extends Displayer
{
  public ScalarDisplayer(ClientServerObjectKey key)
  {
    super(key);
  }
}

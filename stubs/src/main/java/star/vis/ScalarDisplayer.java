// Stand-in for the STAR-CCM+ host class star.vis.ScalarDisplayer: shows a scalar on parts, with its legend.
package star.vis;

import star.base.neo.ClientServerObjectKey;

public class ScalarDisplayer extends Displayer
{
  public ScalarDisplayer(ClientServerObjectKey key)
  {
    super(key);
  }

  public Legend getLegend()
  {
    return (Legend) getClientServerObject("Legend");
  }

  public ScalarDisplayQuantity getScalarDisplayQuantity()
  {
    return (ScalarDisplayQuantity) getClientServerObject("ScalarDisplayQuantity");
  }
}

// Stand-in for the STAR-CCM+ host class star.vis.PointPart: a probe point, kept as a coordinate.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.common.Coordinate;
import star.common.Part;

public class PointPart extends Part
{
  public PointPart(ClientServerObjectKey key)
  {
    super(key);
  }

  public Coordinate getPointCoordinate()
  {
    return (Coordinate) getClientServerObject("PointCoordinate");
  }

  public DoubleVector getPoint()
  {
    return getPointCoordinate().getVector();
  }

  @Override
  public void copyProperties(Part other)
  {
    super.copyProperties(other);
    Coordinate c = ((PointPart) other).getPointCoordinate();
    getPointCoordinate().setCoordinate(c.getUnits0(), c.getUnits1(), c.getUnits2(), c.getVector());
  }
}

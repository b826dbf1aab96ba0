// Stand-in for the STAR-CCM+ host class star.vis.LinePart: a probe line, kept as its two end coordinates and resolution.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.common.Coordinate;
import star.common.Part;

public class LinePart extends Part
{
  public LinePart(ClientServerObjectKey key)
  {
    super(key);
  }

  public Coordinate getPoint1Coordinate()
  {
    return (Coordinate) getClientServerObject("Point1Coordinate");
  }

  public Coordinate getPoint2Coordinate()
  {
    return (Coordinate) getClientServerObject("Point2Coordinate");
  }

  public int getResolution()
  {
    return getInt("Resolution");
  }

  @Override
  public void copyProperties(Part other)
  {
    super.copyProperties(other);
    LinePart line = (LinePart) other;
    Coordinate c1 = line.getPoint1Coordinate();
    Coordinate c2 = line.getPoint2Coordinate();
    getPoint1Coordinate().setCoordinate(c1.getUnits0(), c1.getUnits1(), c1.getUnits2(), c1.getVector());
    getPoint2Coordinate().setCoordinate(c2.getUnits0(), c2.getUnits1(), c2.getUnits2(), c2.getVector());
    setResolution(line.getResolution());
  }

  public void setResolution(Integer resolution)
  {
    set("Resolution", resolution);
  }
}

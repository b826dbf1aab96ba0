// Stand-in for the STAR-CCM+ host class star.common.PartManager: holds the derived parts (probe points and lines, thresholds) until they are removed.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.vis.LinePart;
import star.vis.PointPart;
import star.vis.ThresholdPart;

public class PartManager extends ClientServerObjectManager
{
  public PartManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** A point part at that point, in the preferred length units. */
  public PointPart createPointPart(NeoObjectVector inputParts, DoubleVector point)
  {
    PointPart part = createObject(PointPart.class);
    part.getInputParts().setObjects(inputParts);
    Units length = getLengthUnits();
    part.getPointCoordinate().setCoordinate(length, length, length, point);
    return part;
  }

  /** A line part between those points, in the preferred length units. */
  public LinePart createLinePart(NeoObjectVector inputParts, DoubleVector point1, DoubleVector point2, int resolution)
  {
    LinePart part = createObject(LinePart.class);
    part.getInputParts().setObjects(inputParts);
    Units length = getLengthUnits();
    part.getPoint1Coordinate().setCoordinate(length, length, length, point1);
    part.getPoint2Coordinate().setCoordinate(length, length, length, point2);
    part.setResolution(resolution);
    return part;
  }

  /** A threshold part of the input parts where the field function lies (by mode) about the range. */
  public ThresholdPart createThresholdPart(Vector<?> inputParts, DoubleVector range, PrimitiveFieldFunction function, int mode)
  {
    ThresholdPart part = createObject(ThresholdPart.class);
    part.getInputParts().setObjects(inputParts);
    part.set("Range", range);
    part.set("FieldFunction", function);
    part.set("Mode", mode);
    return part;
  }

  private Units getLengthUnits()
  {
    Dimensions length = new Dimensions();
    length.setLength(1);
    return ((Simulation) getParent()).getUnitsManager().getPreferredUnits(length);
  }
}

// Stand-in for the STAR-CCM+ host class star.base.neo.ScalarRange: the lower and upper bound of a value; null is open.
package star.base.neo;

public class ScalarRange
{
  private final Number _min;
  private final Number _max;

  public ScalarRange(Number min, Number max)
  {
    _min = min;
    _max = max;
  }
}

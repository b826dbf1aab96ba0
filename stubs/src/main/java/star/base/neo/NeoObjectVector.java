// Stand-in for the STAR-CCM+ host class star.base.neo.NeoObjectVector: a vector of objects.
package star.base.neo;

import java.util.Arrays;
import java.util.Vector;

public class NeoObjectVector extends Vector<Object>
{
  public NeoObjectVector()
  {
  }

  public NeoObjectVector(Object[] objects)
  {
    super(Arrays.asList(objects));
  }
}

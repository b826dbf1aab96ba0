// Stand-in for the STAR-CCM+ host class star.base.neo.NeoObjectVector.
package star.base.neo;

import java.util.Vector;

public class NeoObjectVector extends Vector<Object>
{
}

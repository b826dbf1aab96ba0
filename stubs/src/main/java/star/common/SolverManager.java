// Stand-in for the STAR-CCM+ host class star.common.SolverManager: holds the solvers.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class SolverManager extends ClientServerObjectManager
{
  public SolverManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The solver of that class that this manager holds, made on first use. */
  public <T extends Solver> T getSolver(Class<T> type)
  {
    for (ClientServerObject o : getObjects())
    {
      if (type.isInstance(o))
      {
        return type.cast(o);
      }
    }
    return createObject(type, type.getSimpleName());
  }

  /** Clears the solution of those regions; the stand-in keeps no solution. */
  public void clearRegionSolution(Vector<Region> regions)
  {
  }
}

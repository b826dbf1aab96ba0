// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.SelectorUtils: turns what a selector gives back into the simulation's objects.
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;
import star.common.Simulation;

public class SelectorUtils
{
  public static List<ClientServerObject> createObjects(Simulation sim, Collection<? extends CsoKeyProvider> selected)
  {
    List<ClientServerObject> objects = new ArrayList<>();
    for (CsoKeyProvider key : selected)
    {
      objects.add((ClientServerObject) key);
    }
    return objects;
  }
}

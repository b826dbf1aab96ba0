// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.ModelDescriptor: what a selector offers, the regions or boundaries of a simulation.
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.common.FilterModel;
import star.common.Region;
import star.common.RegionManager;
import star.common.Simulation;

public class ModelDescriptor
{
  private final Simulation _sim;
  private final FilterModel _filter;

  ModelDescriptor(Simulation sim, FilterModel filter)
  {
    _sim = sim;
    _filter = filter;
  }

  Simulation getSimulation()
  {
    return _sim;
  }

  FilterModel getFilter()
  {
    return _filter;
  }

  /** The objects to choose from: the regions of the simulation, or their boundaries. */
  List<ClientServerObject> getChoices()
  {
    List<ClientServerObject> choices = new ArrayList<>();
    RegionManager regions = _sim == null ? null : _sim.has(RegionManager.class);
    if (regions != null)
    {
      for (Region region : regions.getRegions())
      {
        if (_filter == FilterModel.BoundariesFilterModel)
        {
          choices.addAll(region.getBoundaryManager().getBoundaries());
        }
        else
        {
          choices.add(region);
        }
      }
    }
    return choices;
  }
}

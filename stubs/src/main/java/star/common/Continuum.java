// Stand-in for the STAR-CCM+ host class star.common.Continuum: a continuum and the models enabled on it (an energy model
// gives the simulation its "Energy" residual monitor).
package star.common;

import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.report.MonitorManager;
import star.mixturemultiphase.SegregatedMmpTemperatureModel;
import star.segregatedenergy.SegregatedSolidEnergyModel;
import star.vof.PureThermalModel;

public class Continuum extends ClientServerObject
{
  public Continuum(ClientServerObjectKey key)
  {
    super(key);
  }

  public ModelManager getModelManager()
  {
    return get(ModelManager.class);
  }

  /** The models that solve energy: the simulation has the "Energy" residual monitor once a continuum enables one. */
  private static final List<Class<?>> ENERGY_MODELS =
    List.of(SegregatedSolidEnergyModel.class, SegregatedMmpTemperatureModel.class, PureThermalModel.class);

  public <T extends Model> T enable(Class<T> type)
  {
    if (ENERGY_MODELS.contains(type))
    {
      MonitorManager monitors = getRoot().get(MonitorManager.class);
      if (!monitors.has("Energy"))
      {
        monitors.createObject(ResidualMonitor.class, "Energy");
      }
    }
    return getModelManager().enable(type);
  }

  public void disableModel(Model model)
  {
    getModelManager().disable(model);
  }

  /** The stand-in has no rules on which models go together: any model class can be enabled. */
  public boolean isModelCompatible(Class<?> type)
  {
    return Model.class.isAssignableFrom(type);
  }
}

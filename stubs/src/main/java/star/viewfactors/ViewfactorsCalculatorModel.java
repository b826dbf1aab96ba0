// Stand-in for the STAR-CCM+ host class star.viewfactors.ViewfactorsCalculatorModel.
package star.viewfactors;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class ViewfactorsCalculatorModel extends Model
{
  public ViewfactorsCalculatorModel(ClientServerObjectKey key)
  {
    super(key);
  }
}

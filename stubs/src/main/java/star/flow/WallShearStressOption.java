// Stand-in for the STAR-CCM+ host class star.flow.WallShearStressOption.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class WallShearStressOption extends EnumeratedOption
{
  public WallShearStressOption(ClientServerObjectKey key)
  {
    super(key);
  }
}

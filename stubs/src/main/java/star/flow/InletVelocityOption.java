// Stand-in for the STAR-CCM+ host class star.flow.InletVelocityOption.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class InletVelocityOption extends EnumeratedOption
{
  public InletVelocityOption(ClientServerObjectKey key)
  {
    super(key);
  }
}

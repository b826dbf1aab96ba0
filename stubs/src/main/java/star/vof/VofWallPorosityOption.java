// Stand-in for the STAR-CCM+ host class star.vof.VofWallPorosityOption.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class VofWallPorosityOption extends EnumeratedOption
{
  public VofWallPorosityOption(ClientServerObjectKey key)
  {
    super(key);
  }
}

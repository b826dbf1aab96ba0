// Stand-in for the STAR-CCM+ host class star.flow.UpwindOption: the convection scheme option.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class UpwindOption extends EnumeratedOption
{
  public UpwindOption(ClientServerObjectKey key)
  {
    super(key);
  }
}

// Stand-in for the STAR-CCM+ host class star.flow.WallSlidingOption.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class WallSlidingOption extends EnumeratedOption
{
  public WallSlidingOption(ClientServerObjectKey key)
  {
    super(key);
  }
}

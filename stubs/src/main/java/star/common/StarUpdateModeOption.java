// Stand-in for the STAR-CCM+ host class star.common.StarUpdateModeOption: when an update runs (by iteration, time step or delta time).
package star.common;

import star.base.neo.ClientServerObjectKey;

public class StarUpdateModeOption extends EnumeratedOption
{
  // the entries the plug-in selects: 1 with the iteration frequency, 2 the time-step one, 3 the delta-time one
  private static final String[] TAGS = {"", "Iteration", "Time Step", "Delta Time"};

  public StarUpdateModeOption(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The name of the entry at that index. */
  public String getTag(int index)
  {
    return TAGS[index];
  }
}

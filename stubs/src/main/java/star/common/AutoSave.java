// Stand-in for the STAR-CCM+ host class star.common.AutoSave.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AutoSave extends StarUpdate
{
  public AutoSave(ClientServerObjectKey key)
  {
    super(key);
  }
}

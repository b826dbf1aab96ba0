// Stand-in for the STAR-CCM+ host class star.common.AutoSave: the automatic saving of a simulation, with when it runs and how many files it keeps.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class AutoSave extends ClientServerObject
{
  public AutoSave(ClientServerObjectKey key)
  {
    super(key);
  }

  public StarUpdate getStarUpdate()
  {
    return (StarUpdate) getClientServerObject("StarUpdate");
  }

  public void setMaxAutosavedFiles(int files)
  {
    set("MaxAutosavedFiles", files);
  }
}

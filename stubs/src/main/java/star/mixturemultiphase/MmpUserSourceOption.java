// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.MmpUserSourceOption: keeps whether a user source is on.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class MmpUserSourceOption extends EnumeratedOption
{
  public MmpUserSourceOption(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setUserSourceOption(boolean on)
  {
    set("UserSourceOption", on);
  }
}

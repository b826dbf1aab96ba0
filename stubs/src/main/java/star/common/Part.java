// Stand-in for the STAR-CCM+ host class star.common.Part.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Part extends ClientServerObject
{
  public Part(ClientServerObjectKey key)
  {
    super(key);
  }
}

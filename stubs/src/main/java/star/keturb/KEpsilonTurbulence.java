// Stand-in for the STAR-CCM+ host class star.keturb.KEpsilonTurbulence.
package star.keturb;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class KEpsilonTurbulence extends ClientServerObject
{
  public KEpsilonTurbulence(ClientServerObjectKey key)
  {
    super(key);
  }
}

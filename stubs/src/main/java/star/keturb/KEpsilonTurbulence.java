// Stand-in for the STAR-CCM+ host class star.keturb.KEpsilonTurbulence: a model that a continuum holds.
package star.keturb;

import star.common.Model;
import star.base.neo.ClientServerObjectKey;

public class KEpsilonTurbulence extends Model
{
  public KEpsilonTurbulence(ClientServerObjectKey key)
  {
    super(key);
  }
}

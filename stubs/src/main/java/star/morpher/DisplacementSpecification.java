// Stand-in for the STAR-CCM+ host class star.morpher.DisplacementSpecification.
package star.morpher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DisplacementSpecification extends ClientServerObject
{
  public DisplacementSpecification(ClientServerObjectKey key)
  {
    super(key);
  }
}

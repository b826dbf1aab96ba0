// Stand-in for the STAR-CCM+ host class star.morpher.MorpherSpecification.
package star.morpher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MorpherSpecification extends ClientServerObject
{
  public MorpherSpecification(ClientServerObjectKey key)
  {
    super(key);
  }
}

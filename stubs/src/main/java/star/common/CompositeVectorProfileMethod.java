// Stand-in for the STAR-CCM+ host class star.common.CompositeVectorProfileMethod.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class CompositeVectorProfileMethod extends ProfileMethod
{
  public CompositeVectorProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}

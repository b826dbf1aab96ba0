// Stand-in for the STAR-CCM+ host class star.common.CompositeArrayProfileMethod.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class CompositeArrayProfileMethod extends ProfileMethod
{
  public CompositeArrayProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}

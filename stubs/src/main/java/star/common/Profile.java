// Stand-in for the STAR-CCM+ host class star.common.Profile: a quantity given by one of its profile methods (the chosen one is its "Method" value).
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Profile extends ClientServerObject
{
  public Profile(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Makes the method of that class the profile's method; each method keeps its settings. */
  public void setMethod(Class<? extends ProfileMethod> type)
  {
    set("Method", get(type));
  }

  /** The method of that class, made on first use. */
  public <T extends ProfileMethod> T getMethod(Class<T> type)
  {
    return get(type);
  }
}

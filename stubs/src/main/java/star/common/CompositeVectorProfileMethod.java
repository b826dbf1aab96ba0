// Stand-in for the STAR-CCM+ host class star.common.CompositeVectorProfileMethod: a vector (one per direction) profile made of one scalar profile per component.
package star.common;

import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObjectKey;

public class CompositeVectorProfileMethod extends ProfileMethod
{
  private final List<ScalarProfile> _profiles = new ArrayList<>();

  public CompositeVectorProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The scalar profile of that component, made on first use. */
  public ScalarProfile getProfile(int component)
  {
    while (_profiles.size() <= component)
    {
      _profiles.add(newChild(ScalarProfile.class));
    }
    return _profiles.get(component);
  }
}

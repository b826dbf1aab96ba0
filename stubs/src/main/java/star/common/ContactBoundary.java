// Stand-in for the STAR-CCM+ host class star.common.ContactBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ContactBoundary extends BoundaryType
{
  public ContactBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}

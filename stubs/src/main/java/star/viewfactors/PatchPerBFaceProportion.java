// Stand-in for the STAR-CCM+ host class star.viewfactors.PatchPerBFaceProportion: the patch-per-face proportion of a region.
package star.viewfactors;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PatchPerBFaceProportion extends ClientServerObject
{
  public PatchPerBFaceProportion(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setPatchPerBFaceProportion(double proportion)
  {
    set("PatchPerBFaceProportion", proportion);
  }
}

// Stand-in for the STAR-CCM+ host class star.material.PhaseInteractionMaterial.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class PhaseInteractionMaterial extends Material
{
  public PhaseInteractionMaterial(ClientServerObjectKey key)
  {
    super(key);
  }
}

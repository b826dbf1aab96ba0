// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterial: a material of a material database (a DataBaseLiquid, DataBaseSolid or DataBaseGas), holding its properties by name.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public abstract class DataBaseMaterial extends ClientServerObjectManager
{
  public DataBaseMaterial(ClientServerObjectKey key)
  {
    super(key);
  }

  public abstract DataBaseMaterialPhase.Type getDataBaseMaterialPhase();

  public String getSymbol()
  {
    return getString("Symbol");
  }

  /** The material's name in its database. */
  public String getTitle()
  {
    return getPresentationName();
  }

  /** The material's name, unique in its manager. */
  public String getUniqueName()
  {
    return getPresentationName();
  }

  public DataBaseMaterialManager getManager()
  {
    return (DataBaseMaterialManager) getParent();
  }

  /** Whether a manager holds the material, which can then remove it. */
  public boolean canDelete()
  {
    return getParent() instanceof DataBaseMaterialManager;
  }
}

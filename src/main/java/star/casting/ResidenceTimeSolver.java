package star.casting;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarSolverBase;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;

/**
 * Runs the solution for the residence time equation.
 */
@StarBean(display = "Residence Time", hint = "Residence time solver")
public class ResidenceTimeSolver extends ScalarSolverBase
{
  /**
   * These are keys for two separate boolean attributes. Nothing here stops the freeze flag and the
   * zero flag from both being set.
   */
  public static final String PROP_RECON_FREEZE = "ReconFreeze";
  public static final String PROP_RECON_ZERO = "ReconZero";

  /**
   * Adds only the two reconstruction flags to what ScalarSolverBase provides.
   */
  public ResidenceTimeSolver(ClientServerObjectKey key)
  {
    super(key);
  }

  /** 
   * Set the reconstruction method for the scalar equation.
   * <P>
   * Reconstruction gradients maintained at previous values during a freeze.
   * 
   * @param newValue The selection state of the Reconstruction Freeze box
   */
  public void setReconFreeze(boolean newValue)
  {
    set(PROP_RECON_FREEZE, newValue);
  }

  /** 
   * Returns the selection state of the Reconstruction Freeze box
   * <P>
   * Reconstruction gradients should be maintained at previous values during a freeze.
   * 
   * @return The selection state of the Reconstruction Freeze box
   */
  @StarBeanProperty(expert=true,
      display = "Reconstruction Freeze",
      hint = "Reconstruction gradients maintained at freeze.")
  public boolean getReconFreeze()
  {
    // Reads the flag exactly as stored under PROP_RECON_FREEZE.
    return getBoolean(PROP_RECON_FREEZE);
  }

  /** 
   * Set the reconstruction method for the scalar equation.
   * <P>
   * Reconstruction gradients set to zero value.
   * 
   * @param newValue The selection state of the Reconstruction Zeroed box
   */
  public void setReconZero(boolean newValue)
  {
    set(PROP_RECON_ZERO, newValue);
  }

  /** 
   * Returns the selection state of the Reconstruction Zero box. 
   * <P>
   * Reconstruction gradients set to zero value.
   * 
   * @return The selection state of the Reconstruction Zero box
   */
  @StarBeanProperty(expert=true,
      display = "Reconstruction Zeroed",
      hint = "Reconstruction gradients maintained at zero.")
  public boolean getReconZero()
  {
    // Independent of getReconFreeze, because each flag is stored under its own key.
    return getBoolean(PROP_RECON_ZERO);
  }
}

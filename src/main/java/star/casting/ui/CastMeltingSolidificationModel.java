package star.casting.ui;

import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.common.Units;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;
import star.vof.FlowabilityThresholdProperty;
import star.vof.VofEnthalpyMeltingFlowStopModel;

/**
 * Melting and solidification settings. They are applied to the melt continuum and melt phase
 * rather than to a region or a boundary.
 */
public class CastMeltingSolidificationModel extends ConditionSettings {
  public static final String CONDITION_NAME = "Melting and Solidification";
  private static final String CONSTANT = "Constant";
  private static final String NO_UNITS = "NoUnits";
  private static final String FLOWABILITY_THRESHOLD = "Flowability Threshold";
  private static final String SOLID_FRACTION = "Flow Stop Solid Fraction";
  private static final String ENTER_0 = "For non-porous, enter 0";

  /**
   * Constructor.
   *
   */
  CastMeltingSolidificationModel () {
    // there is no region for this one, so no region type is set.
    this.setTypeName(CONDITION_NAME);
    _typeId = CastConditionFactory.ConditionType.MELTING_SOLIDIFY_MODEL;
  }

  /**
   * Provide a list of all possible properties for this Condition Type.
   *
   * @return Array of String names of property.
   */
  @Override
  public String[] getAllowableProperty () {
    // This order fixes the index of each flag returned by getActiveProperty.
    final String[] properties = { FLOWABILITY_THRESHOLD, SOLID_FRACTION };
    return properties;
  }

  /**
   * Get the flag checking if this property is editable.
   *
   * @return Boolean flag to check if this property is editable.
   */
  @Override
  public boolean[] getActiveProperty () {
    // There is one flag per property, in getAllowableProperty order, and both are always editable.
    final boolean activeProperty[] = { true, true };
    return activeProperty;
  }

  /**
   * Gets the default value for a specified property type.
   *
   * @param property
   * @return Default value.
   */
  @Override
  public Object getDefaultValue (final String property) {
    final Simulation sim = _simDataObj.getSimulation();
    final Units unitsNone = PropertyUnits.getDimensionlessUnits(sim);

    // Both properties default to 1.1 in dimensionless units. Any name other than Flowability
    // Threshold gets the solid fraction default.
    if (property.equals(FLOWABILITY_THRESHOLD)) {
      final DoubleWithUnits dblField = new DoubleWithUnits(1.1, unitsNone);
      return dblField;
    }
    // Flow stop Solid Fraction
    final DoubleWithUnits dblField = new DoubleWithUnits(1.1, unitsNone);
    return dblField;
  }

  /**
   * Gets minimum and maximum value range.
   *
   * @param property
   * @return Minimum and maximum value range for this property.
   */
  @Override
  public Object[] getRange (final String property) {
    return null;
  }

  /**
   * Returns all allowable Options for a specified property type.
   *
   * @param property
   * @return List of allowable options for the specified property.
   */
  @Override
  public String[] getAllowableOptions (final String property) {
    // Every property offers only Constant, so no table is built and getTableHeader returns null.
    final String[] options = { CONSTANT };
    return options;
  }

  /**
   * Get this value type for the specified property type.
   *
   * @param property
   * @return Cell Type String for the specified property type.
   */
  @Override
  public String getValueType (final String property) {
    // The value type is the property name itself.
    return property;
  }

  /**
   * Get the table header for this property type.
   *
   * @param property
   * @param option
   * @return Table headers for this property type.
   */
  @Override
  public String[] getTableHeader (final String property, final String option) {
    return null;
  }

  /**
   * To execute the specified action.
   *
   */
  @Override
  public void execute () {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * To retrieve and manipulate CCM information for the specified action.
   *
   * @param ccmObj
   *
   */
  @Override
  public void execute (final Object ccmObj) {
    // Only a String argument triggers the update; its content is not read.
    if (ccmObj instanceof String) {
      final PhysicsContinuum meltContinuum = CastingInfo.instance().getContinuum(_simDataObj);
      // Without a melt continuum, nothing is applied.
      if (meltContinuum == null) {
        return;
      }

      // The flow stop model is enabled first so that the model manager can return it below.
      meltContinuum.enable(VofEnthalpyMeltingFlowStopModel.class);

      final VofEnthalpyMeltingFlowStopModel fsMdl = (VofEnthalpyMeltingFlowStopModel) meltContinuum.getModelManager()
          .getModel(VofEnthalpyMeltingFlowStopModel.class);

      executeSolidFraction(fsMdl, SOLID_FRACTION);

      final EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
      // If no melt phase is found, the solid fraction set above stays applied but the flowability
      // threshold is not.
      if (meltPhase == null) {
        return;
      }

      // These casts require the melt phase to carry a SinglePhaseLiquidModel whose material is a
      // SinglePhaseLiquid.
      final SinglePhaseLiquidModel splModel = (SinglePhaseLiquidModel) meltPhase.getModelManager()
          .getModel(SinglePhaseLiquidModel.class);
      final SinglePhaseLiquid spLiquid = (SinglePhaseLiquid) splModel.getMaterial();

      final FlowabilityThresholdProperty ftProp = (FlowabilityThresholdProperty) spLiquid.getMaterialProperties()
          .getMaterialProperty(FlowabilityThresholdProperty.class);

      executeRelativeSolidFraction(ftProp, FLOWABILITY_THRESHOLD);
    }
  }

  /**
   * To execute a specified action and specify boundary type.
   *
   * @param bound
   */
  @Override
  public void execute (final Boundary bound) {
    // This condition is not tied to a boundary; only execute(Object) applies it.
    throw new UnsupportedOperationException("Not supported yet.");
  }
}

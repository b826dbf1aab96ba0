/*
 * Supplies two energy time-step settings, Max. Condition Limit and Smoothing Steps, as
 * dimensionless doubles with defaults of 0.6 and 1.0. execute applies the stored values to the
 * segregated energy time-step provider of an adaptive time-step model, creating the provider when
 * the lookup by name finds none. printExportMacro writes Java macro lines that perform the same
 * lookup and the same setValue calls. Both read the current values through the inherited
 * getProperty.
 */
package star.casting.ui;

import java.io.PrintWriter;

import star.common.AdaptiveTimeStepModel;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.mixturemultiphase.SegregatedEnergyTimeStepMethod;

/**
 * Sets the following energy CFL settings: 
 * Max Condition Limit - Double
 * Smoothing Steps - Double 
 *
 */
public class CastCflEnergyParameterSet extends CastParameterSet {

	@StarField("N/A")
	private static final String NA = Localizer.getField("NA");

	private static final String DOUBLE = "Double";
	private static final String SMOOTH_STEP = "Smoothing Steps";
	private static final String TARGET_MAX_BOUND = "Max. Condition Limit";

	CastCflEnergyParameterSet() {
		_paramTypeId = CastParameterSetFactory.ParameterSetType.CAST_ENERGY;
	}

	CastCflEnergyParameterSet(CastParameterSet cps) {

	}

	@Override
	public String[] getAllowableProperty() {
		String[] properties = {TARGET_MAX_BOUND, SMOOTH_STEP};
		return properties;
	}

	@Override
	public boolean[] getActiveProperty() {	
		boolean[] properties = {true, true};
		return properties;
	}

	@Override
	public String getToolTip(String property_) {
		// Currently, tool tips are not used.
		return null;
	}

	@Override
	public Object getDefaultValue(String property_) {
		// The units come from the simulation, so _simDataObj must be set first.
		Simulation sim = this._simDataObj.getSimulation();	
		Units noneUnits = PropertyUnits.getDimensionlessUnits(sim);	

		// Any name other than Max. Condition Limit, including an unknown one, gets the Smoothing
		// Steps default of 1.0.
		if(property_.equals(TARGET_MAX_BOUND)) {
			DoubleWithUnits time = new DoubleWithUnits(0.6, noneUnits); 
			return time;

		} else { // SMOOTH_STEP 
			DoubleWithUnits time = new DoubleWithUnits(1.0, noneUnits);
			return time;
		}
	}

	@Override
	public Object[] getRange(String property_) {
		return null;
	}

	@Override
	public String[] getAllowableOptions(String property_) {
		String[] options = {NA};
		return options;
	}

	@Override
	public String getValueType(String property_) {
		// Every property is reported as Double, matching the DoubleWithUnits defaults.
		return DOUBLE;
	}

	@Override
	public void execute(Object ccmObj) {
		// Any object that is not an AdaptiveTimeStepModel is ignored.
		if(ccmObj instanceof AdaptiveTimeStepModel) {
			AdaptiveTimeStepModel mdl = (AdaptiveTimeStepModel) ccmObj;
			// The provider is looked up by its display name and created only if that lookup yields
			// null, so repeated runs reuse one provider.
			SegregatedEnergyTimeStepMethod energyMtd = (SegregatedEnergyTimeStepMethod)mdl.getTimeStepProviderManager().hasObject("Energy (Segregated Time Step)");
			
			if(energyMtd == null) {
				energyMtd = (SegregatedEnergyTimeStepMethod) mdl.getTimeStepProviderManager().createObject(SegregatedEnergyTimeStepMethod.class);
			}

			// Set the values
			for(String key : this.getAllowableProperty()) {
				// Only the raw numbers are applied; the units attached to the stored values are
				// not passed on.
				Object obj = this.getProperty(key).getValue();

				if(key.equals(TARGET_MAX_BOUND)) {
					DoubleWithUnits dwu = (DoubleWithUnits) obj;
					energyMtd.getMaxConditionLimit().setValue(dwu.getRawValue());
				
				} else if(key.equals(SMOOTH_STEP)) {
					DoubleWithUnits dwu = (DoubleWithUnits) obj;	
					energyMtd.getSmoothingSteps().setValue(dwu.getRawValue());
				}
			}
		}
	}

	@Override
	public void printExportMacro(PrintWriter pw, String idnt, int cnt) {		
		String tscStr = "adaptiveTimeStepModel_" + "0"; // should be 1st model
		// The method variable is named after cnt, so cnt 2 gives segregatedEnergyTimeStepMethod_2;
		// exported sets need distinct counts to avoid clashing declarations.
		String method = "segregatedEnergyTimeStepMethod_" + cnt;

		// Print declarations
		String str3 = "SegregatedEnergyTimeStepMethod " + method + " =";
		String str4 = "(SegregatedEnergyTimeStepMethod)" + tscStr 
				+ ".getTimeStepProviderManager().hasObject(\"Energy (Segregated Time Step)\");";
		pw.println(idnt + str3);
		pw.println(idnt + "  " + str4);
		// Called between the lookup lines and the setter lines, with the method variable name, the
		// model variable name and the provider class name.
		printCreateProviderIfMissing(pw, idnt, method, tscStr, "SegregatedEnergyTimeStepMethod");

		for(String propName : this.getAllowableProperty()) {
			Object obj = this.getProperty(propName).getValue();

			if(propName.equals(TARGET_MAX_BOUND)) {
				DoubleWithUnits dwu = (DoubleWithUnits) obj;
				// Each value is printed with Java's default double formatting, so 0.6 becomes
				// setValue(0.6); in the macro.
				pw.println(idnt + method + ".getMaxConditionLimit().setValue(" + dwu.getRawValue() + ");" );
			
			} else if(propName.equals(SMOOTH_STEP)) {
				DoubleWithUnits dwu = (DoubleWithUnits) obj;
				pw.println(idnt + method + ".getSmoothingSteps().setValue(" + dwu.getRawValue() + ");" );
			}
		}
	}
}

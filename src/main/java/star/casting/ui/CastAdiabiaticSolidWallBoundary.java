/*
 * Sets up a solid-region boundary as an adiabatic wall. execute(Boundary) does the work: it turns
 * the boundary into a wall and selects its thermal option, then disables radiation transfer on the
 * owning region and sets that region's patch-per-face proportion. The property queries offer a
 * single "N/A" property and option and return null for everything else, so the condition has no
 * values to edit. The no-argument and Object overloads of execute throw
 * UnsupportedOperationException.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.Region;
import star.common.WallBoundary;
import star.energy.WallThermalOption;
import star.radiation.common.RadiationTransferOption;
import star.viewfactors.PatchPerBFaceProportion;

public class CastAdiabiaticSolidWallBoundary extends ConditionSettings { 

	private static final String CONDITION_NAME = "Adiabatic Solid Wall Boundary";
	
	private static final String MATERIAL_DATABASE = "Material DBS";
	private static final String EMISSIVITY = "Emissivity";
	
	private static final String TIME = "Time";
	private static final String X = "X";
	private static final String Y = "Y";
	private static final String Z = "Z";
	
	private static final String TEMPERATURE = "Temperature";
	private static final String NO_UNITS = "NoUnits";
	private static final String NA = "N/A";
	private static final String ENTER_0 = "For non-porous, enter 0";
	private static final String TABLE_XYZ = "Table (XYZ)";
	private static final String TABLE_TIME = "Table (Time)";
	private static final String TABLE_TEMP = "Table (Temp.)";
	private static final String CONSTANT = "Constant";
		
    /**
     * Constructor
     */
    CastAdiabiaticSolidWallBoundary() {
		// Limits the condition to solid regions and records its display name and its
		// CastConditionFactory type id.
		this.setRegionType("Solid");
		this.setTypeName(CONDITION_NAME);
		this._typeId = CastConditionFactory.ConditionType.ADIABIATIC_SOLID_WALL_BOUNDARY;
	}


	@Override
	public String [] getAllowableProperty() {
		// The only property offered is "N/A", and getAllowableOptions returns the same single
		// entry, so nothing is editable.
		String[] properties = {NA};
		return properties;
	}


	@Override
	public Object getDefaultValue(String property_) {
		// Returns null for every property name, as getRange, getActiveProperty, getValueType and
		// getTableHeader also do.
		return null;
	}


	@Override
	public Object[] getRange(String property_) {
		return null;
	}


	@Override
	public boolean[] getActiveProperty() {		
		return null;
	}


	@Override
	public String[] getAllowableOptions(String property_) {
		String[] options = {NA};
		return options;
	}


	@Override
	public String getValueType(String property_) {
		return null;
	}


	@Override
	public String[] getTableHeader(String property_, String option_) {	
		return null;
	}


	@Override
	public void execute() {
		throw new UnsupportedOperationException("Not supported yet.");  
	}


	@Override
	public void execute(Object ccmObj) {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	@Override
	public void execute(Boundary bound) {
		// The boundary type is switched to wall first, and only then is the thermal option fetched
		// from the boundary's conditions.
		bound.setBoundaryType(WallBoundary.class);
		WallThermalOption wallThermalOpt =
				(WallThermalOption) bound.getConditions().get(WallThermalOption.class);
		// Adiabatic wall type => 2
		wallThermalOpt.setSelected(2);
		
		Region reg = bound.getRegion();
		// Both region lookups sit in a try block with an empty NullPointerException handler. If
		// either step hits a null, the rest of the region settings are skipped, but the wall type
		// and thermal option already set stay in place.
		try {
			RadiationTransferOption radTransferOpt = (RadiationTransferOption)reg.getConditions().has(RadiationTransferOption.class);
			radTransferOpt.setOptionEnabled(false);
			
			PatchPerBFaceProportion patchProportion = (PatchPerBFaceProportion)reg.getValues().has(PatchPerBFaceProportion.class);
			patchProportion.setPatchPerBFaceProportion(20);
		} 
		catch(NullPointerException e) {
			
		}
	}	



}

/*
 * Describes a fluid-to-solid interface condition as named properties for a settings form, then
 * applies the chosen values to the simulation. One set of display strings keys the property list,
 * active flags, zero defaults, option lists, value types, table layouts and tooltips. The flags
 * from getActiveProperty follow the order of getAllowableProperty. Inherited helpers do the
 * writing: execute(Object) sets contact type, heat transfer and emissivities, and
 * execute(Boundary) sets contact angle, porous coefficients and slip condition. Each acts only on
 * a direct interface, and the current simulation type picks which steps run.
 */
package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.ContactInterface;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.InterfaceBoundary;
import star.common.Simulation;
import star.common.Units;

public class CastFluidSolidInterface extends ConditionSettings{
    
    private static final String ANGLE             = "Angle";
    private static final String CONDITION_NAME    = "Fluid to Solid";
    private static final String CONSTANT          = "Constant";
    private static final String HEAT_TRANSFER     = "Heat Transfer Coefficient";
    private static final String HTC               = "HTC";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String NO                = "No";
    private static final String NO_UNITS          = "NoUnits";
    private static final String POROUS_A          = "Porous Inertia Coefficient";
    private static final String POROUS_B          = "Porous Viscous Coefficient";
    private static final String SLIP_CONDITION    = "Slip Condition";
    private static final String TABLE_TEMP        = "Table (Temp.)";
    private static final String TABLE_TIME        = "Table (Time)";
    private static final String TABLE_XYZ         = "Table (XYZ)";
    private static final String TEMPERATURE       = "Temperature";
    private static final String TIME              = "Time";
    private static final String VECTOR            = "Vector";
    private static final String X                 = "X";
    private static final String Y                 = "Y";
    private static final String YES               = "Yes";
    private static final String Z                 = "Z";
    private static final String ENTER_0           = "For non-porous, enter 0";
    private static final String CELSIUS           = "C";
    private static final String KELVIN            = "K";
    private static final String FAHRENHEIT        = "F";
    private static final String MPS               = "m/s";
    private static final String CONTACT_ANGLE     = "Contact Angle";
    private static final String FLUID_EMISS       = "Fluid Emissivity";
    private static final String SOLID_EMISS       = "Solid Emissivity";
    private static final String EMISS_ENTER_0     = "Only Conductive Heat Transfer will occur when zero is used";
    
    /**
     * _typeId ties this class to FLUID_SOLID_INTERFACE in CastConditionFactory; the display name
     * and interface type are set with it.
     */
    CastFluidSolidInterface(){
        setTypeName(CONDITION_NAME);
        setInterfaceType("Fluid Solid");
        _typeId = CastConditionFactory.ConditionType.FLUID_SOLID_INTERFACE;
    }
    
    @Override
    public String[] getAllowableProperty() {
        // Index order is shared with getActiveProperty, so adding or moving an entry means moving
        // its flag to the same index.
        String[] properties = new String[] {CONTACT_ANGLE,
                                      HEAT_TRANSFER,
                                      POROUS_A,
                                      POROUS_B,
                                      SLIP_CONDITION};
        return properties;
    }

    @Override
    public boolean[] getActiveProperty() {
       // Under "Pure Thermal" the flags are {false, true, true, true, true}, so only the first
       // entry, CONTACT_ANGLE, is inactive; every other type gets all true.
       boolean variable = true;
       if (getCurrentSimulationType().equals("Pure Thermal")) {
           variable = false;
       }
       boolean[] properties = new boolean[] {variable,
                                          true,
                                          true,
                                          true,
                                          true};
       return properties;
    }
    
    @Override
    public Object getDefaultValue(String property_) {
        // Units come from sim each time this is called, and every default value is zero.
        Simulation sim = _simDataObj.getSimulation();
        
        if (property_.equals(CONTACT_ANGLE)) {
            Units contactAngleUnits = PropertyUnits.getContactAngleUnits(sim,
                                            "deg");
            DoubleWithUnits contactAngle = new DoubleWithUnits(0,
                    contactAngleUnits);
            return contactAngle;
        }

        if (property_.equals(HEAT_TRANSFER)) {
            Units htcUnits = PropertyUnits.getHtcUnits(sim);
            DoubleWithUnits htc = new DoubleWithUnits(0, htcUnits);
            return htc;
        }
                
        if (property_.equals(POROUS_A)) {
            // An empty Dimensions asks the units manager for its preferred units for a
            // dimensionless value.
            Dimensions dims = new Dimensions();
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits coeffa = new DoubleWithUnits(0,
                    unitsNone);
            return coeffa;
        }
        
        if (property_.equals(POROUS_B)) {
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleWithUnits coeffb = new DoubleWithUnits(0, veloUnits);
            return coeffb;
        }
        // The emissivities are not in getAllowableProperty, but execute(Object) passes their names
        // along, so they still get a dimensionless zero default.
        if(property_.equals(FLUID_EMISS) || property_.equals(SOLID_EMISS)) {
            Dimensions dims = new Dimensions();
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits emiss = new DoubleWithUnits(0,
                    unitsNone);
            return emiss;
        }

        // Must be SLIP_CONDITION
        Units veloUnits = PropertyUnits.getVelocityUnits(sim);
        DoubleVectorWithUnits slipCond = new DoubleVectorWithUnits(new DoubleVector (
                new double[] { 0, 0, 0 }), veloUnits);
        return slipCond;
    }
    
    @Override
    public Object[] getRange (String property_){
        //Not Used
        Object[] rangeArray = null;
        // Does Nothing
        return rangeArray;
    }
    
    @Override
    public String[] getAllowableOptions(String property_ ){
        // These four options match the branches of getTableHeader and getAssociatedColumns.
        if (property_.equals(HEAT_TRANSFER)) {
            String[] options = new String [] {CONSTANT,
                                        TABLE_TIME,
                                        TABLE_TEMP, 
                                        TABLE_XYZ};
            return options;
        }
        
        if(property_.equals(POROUS_A) || property_.equals(POROUS_B)) {
            String[] options = new String [] {CONSTANT};
            return options;
        }

        if(property_.equals(FLUID_EMISS) || property_.equals(SOLID_EMISS)) {
            String[] options = new String [] {CONSTANT};
            return options;
        }

        // The Default Option for SLIP_CONDITION is NO. It may be YES.
        String [] options = new String[] {NO,YES};
        return options;        
    }
    
    @Override
    public String getValueType(String property_){
        // CONTACT_ANGLE has no branch here and gets null like unknown names, while both
        // emissivities share the dimensionless tag.
        if (property_.equals(HEAT_TRANSFER)) {
            return HTC;
        }
                
        if (property_.equals(POROUS_A)) {
            return NO_UNITS;
        }
        
        if (property_.equals(POROUS_B)) {
            return POROUS_B;
        }

        if (property_.equals(SLIP_CONDITION)) {
            return SLIP_CONDITION;
        }
        
        if (property_.equals(FLUID_EMISS) || property_.equals(SOLID_EMISS)) {
            return NO_UNITS;
        }
        return null;
    }
    
    @Override
    public String[] getTableUnits(String property_, String option_) {
        
        // A fixed unit label is returned whatever option_ is; other properties get null.
        if (property_.equals(HEAT_TRANSFER)) {
            String[] hdr = new String[] {"W/m^2-K"};
            return hdr;
        }
        return null;
    } 
    @Override
    public int[] getAssociatedColumns(String property_, String option_) {
        
        // The index picks the HTC column of the header from getTableHeader: {Time, HTC} gives 1,
        // {X, Y, Z, HTC} gives 3, and Temp falls through to 1, matching {Temperature, HTC}.
        if (property_.equals(HEAT_TRANSFER)) {
            if (option_.equals(TABLE_TIME)) {
                int[] cols = new int[] {1};
                return cols;
            }
            if (option_.equals(TABLE_XYZ)) {
                int[] cols = new int[] {3};
                return cols;
            }
            int[] cols = new int[] {1};
            return cols;
        }
        return null;
    }

    @Override
    public String[] getTableHeader(String property_, String option_) {
        // The value column is titled with the property name; any option other than Time or Temp,
        // XYZ included, gets X, Y and Z before it.
        if (property_.equals(HEAT_TRANSFER)) {
            if (option_.equals(TABLE_TIME)) {
                String[] hdr = new String[] {TIME, property_};
                return hdr;
            }
            if (option_.equals(TABLE_TEMP)) {
                String[] hdr = new String[] {TEMPERATURE,property_};
                return hdr;
            }
            String[] hdr = new String[] {X, Y, Z, property_};
            return hdr;
        }
        return null;
    }

    @Override
    public String getToolTip(String property_) {

        // Porous coefficients share the hint that 0 means non-porous, emissivities share the hint
        // that zero leaves only conduction, and other properties get null.
        if(property_.equals(POROUS_A) || property_.equals(POROUS_B)) {
            String msg = ENTER_0;
            return msg;
        }
                
        if(property_.equals(FLUID_EMISS) || property_.equals(SOLID_EMISS)) {
            String emissMsg = EMISS_ENTER_0;
            return emissMsg;
        }
        return null;
    }

    @Override
    public void execute() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object ccmObj){
        // Nothing changes unless the object is a BoundaryInterface and it is direct.
        if (ccmObj instanceof BoundaryInterface) {
            BoundaryInterface dbi = ((BoundaryInterface) ccmObj);
            if (dbi.isDirect()) {
                // The contact interface type is set and topology option 0 selected before the heat
                // transfer coefficient and emissivities are applied.
                dbi.setInterfaceType(ContactInterface.class);
                dbi.getTopology().setSelected(0);
                
                executeInterfaceHeatTransferCoeff(dbi,HEAT_TRANSFER,FLUID_EMISS,SOLID_EMISS);
               
            }
        }
    }

    @Override
    public void execute (Boundary bound){
        // Isothermal Filling leaves every boundary untouched.
        String s = getCurrentSimulationType(); 
        if(s.equals("Isothermal Filling")) {
            return;
        }
        boolean interfaceIsDirect = false;
        // The flag stays false for a boundary that is not an InterfaceBoundary or whose interface
        // is not direct, and such a boundary is left alone.
        if (bound instanceof InterfaceBoundary) {
          InterfaceBoundary dbiBnd = (InterfaceBoundary) bound;
          if( dbiBnd.interfaceIsDirect()){ 
              interfaceIsDirect = true;
          }
        }
        if (interfaceIsDirect) {
            InterfaceBoundary dbiBnd = (InterfaceBoundary) bound;
            // Pure Thermal skips only the contact angle, matching its inactive flag in
            // getActiveProperty; porous coefficients and slip condition are always applied once
            // this point is reached.
            if (!s.equals("Pure Thermal")){
                executeContactAngle(dbiBnd,CONTACT_ANGLE);
            }
            executePorousCoeffAB(dbiBnd,POROUS_A, POROUS_B);
            executeSlipCondition(dbiBnd,SLIP_CONDITION);
        }    
    }
}

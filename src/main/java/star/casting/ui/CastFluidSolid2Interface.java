/*
 * Holds the settings of a fluid-to-solid interface in the casting setup: contact angle, heat
 * transfer coefficient, two porous coefficients and a slip condition, plus two emissivities
 * handled with the heat transfer coefficient. Defaults, options, value types, table headers and
 * tool tips are all looked up by property name. execute(Object) turns a direct BoundaryInterface
 * into a contact interface and applies the heat transfer coefficient with both emissivities.
 * execute(Boundary) writes contact angle, porous coefficients and slip condition onto a direct
 * InterfaceBoundary, and writes nothing for Isothermal Filling.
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

public class CastFluidSolid2Interface extends ConditionSettings
{
    private static final String ANGLE                   = "Angle";
    private static final String CONDITION_NAME          = "Fluid to Solid";
    private static final String CONSTANT                = "Constant";
    private static final String CONTACT_ANGLE           = "Contact Angle";    
    private static final String HEAT_TRANSFER           = "Heat Transfer Coefficient";
    private static final String HTC                     = "HTC";
    private static final String MATERIAL_DATABASE       = "Material DBS";
    private static final String NO                      = "No";
    private static final String NO_UNITS                = "NoUnits";
    private static final String POROUS_A                = "Porous Inertia Coefficient";
    private static final String POROUS_B                = "Porous Viscous Coefficient";    
    private static final String SLIP_CONDITION          = "Slip Condition";
    private static final String TABLE_TEMP              = "Table (Temp.)";
    private static final String TABLE_TIME              = "Table (Time)";
    private static final String TABLE_XYZ               = "Table (XYZ)";
    private static final String TEMPERATURE             = "Temperature";
    private static final String TIME                    = "Time";
    private static final String VECTOR                  = "Vector";
    private static final String X                       = "X";
    private static final String Y                       = "Y";
    private static final String YES                     = "Yes";
    private static final String Z                       = "Z";                    
    private static final String CELSIUS                 = "C";      
    private static final String ENTER_0 = "For non-porous, enter 0";
    private static final String FLUID_EMISS = "Fluid Emissivity";
    private static final String SOLID_EMISS = "Solid Emissivity";
    private static final String EMISS_ENTER_0 = "Only Conductive Heat Transfer will occur when zero is used";
    
    /**
     * Sets the display name, the Fluid Solid interface type and the factory type id; unlike region
     * conditions, no region type is set.
     */
    CastFluidSolid2Interface()
    {
        setTypeName(CONDITION_NAME);
        setInterfaceType("Fluid Solid");
	_typeId = CastConditionFactory.ConditionType.FLUID_SOLID2_INTERFACE;
    }
    
    @Override
    public String[] getAllowableProperty()
    {
        // The order matches the flags of getActiveProperty; the two emissivities are not listed
        // here, though the other lookup methods answer for them.
        String [] properties = {CONTACT_ANGLE,HEAT_TRANSFER,POROUS_A,POROUS_B,SLIP_CONDITION};
        return properties;
    }    
    
    @Override
    public boolean[] getActiveProperty()
    {
        boolean variable = true;
        // Contact angle is inactive only for Pure Thermal, the type for which execute(Boundary)
        // skips writing it; the other four flags are always true.
        if(getCurrentSimulationType().equals("Pure Thermal")){
            variable = false;
        }
        boolean[] properties = {variable,true,true,true,true};
        return properties;
    }
    
    @Override
    public Object getDefaultValue(String property_)
    {
        Simulation sim = _simDataObj.getSimulation();
        // Every default is zero. Contact angle is 0 in degree-based units, HTC 0 in HTC units, the
        // inertia coefficient and both emissivities 0 dimensionless, and the viscous coefficient 0
        // in velocity units.
        if(property_.equals(CONTACT_ANGLE)){
            Units contactAngleUnits = PropertyUnits.getContactAngleUnits(sim,"deg");
            DoubleWithUnits contactAngle = new DoubleWithUnits(0.0,contactAngleUnits);
            return contactAngle;
        }else if(property_.equals(HEAT_TRANSFER)){
            Units htcUnits = PropertyUnits.getHtcUnits(sim);
            DoubleWithUnits htc = new DoubleWithUnits(0.0,htcUnits);
            return htc;
        }else if(property_.equals(POROUS_A)){
            Dimensions dims = new Dimensions();
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits coeffa = new DoubleWithUnits(0.0,unitsNone);
            return coeffa;
        }else if(property_.equals(POROUS_B)){
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleWithUnits coeffb = new DoubleWithUnits(0.0,veloUnits);            
            return coeffb;
        }else if(property_.equals(FLUID_EMISS) || property_.equals(SOLID_EMISS)){
            Dimensions dims = new Dimensions();
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits emiss = new DoubleWithUnits(0.0,unitsNone);            
            return emiss;
        }else{
            // Any name not matched above, Slip Condition included, defaults to the zero vector in
            // velocity units.
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleVectorWithUnits slipCond = new DoubleVectorWithUnits(
                new DoubleVector(new double[] {0.0,0.0,0.0}),veloUnits);
            return slipCond;
        }                
    }
    
    @Override
    public Object[] getRange(String property_)
    {       
        return null;
    }
    
    @Override
    public String[] getAllowableOptions(String property_)
    {
        // Contact angle may come from the material database, HTC from three table kinds, porous
        // coefficients and emissivities only from a constant; the fallback, slip condition, is a
        // No/Yes choice.
        if(property_.equals(CONTACT_ANGLE)){
            String[] options = {CONSTANT,MATERIAL_DATABASE};
            return options;
        }else if(property_.equals(HEAT_TRANSFER)){
            String[] options = {CONSTANT,TABLE_TIME,TABLE_TEMP,TABLE_XYZ};
            return options;
        }else if(property_.equals(POROUS_A) || property_.equals(POROUS_B)){
            String[] options = {CONSTANT};
            return options;
        }else if(property_.equals(FLUID_EMISS) || property_.equals(SOLID_EMISS)){
            String[] options = {CONSTANT};
            return options;
        }else{
            String[] options = {NO,YES}; // Slip condition
            return options;
        }        
    }
    
    @Override
    public String getValueType(String property_)
    {
        // The porous inertia coefficient and both emissivities read as unitless, the viscous
        // coefficient and slip condition as their own names; an unknown name gives null.
        if(property_.equals(CONTACT_ANGLE)){
            return ANGLE;
        }else if(property_.equals(HEAT_TRANSFER)){
            return HTC;
        }else if(property_.equals(POROUS_A)){
            return NO_UNITS;
        }else if(property_.equals(POROUS_B)){
            return POROUS_B;
        }else if(property_.equals(SLIP_CONDITION)){
            return SLIP_CONDITION;
        }else if(property_.equals(FLUID_EMISS) || property_.equals(SOLID_EMISS)){
            return NO_UNITS;
        }
        return null;
    }
    
    @Override
    public String[] getTableHeader(String property_, String option_)        
    {
        // Only the heat transfer coefficient has tables, its value column following Time,
        // Temperature or X, Y, Z; any option besides the time and temperature tables takes the XYZ
        // layout, and other properties get null.
        if(property_.equals(HEAT_TRANSFER)){
            if(option_.equals(TABLE_TIME)){
                String [] hdr = {TIME,property_};
                return hdr;
            }else if(option_.equals(TABLE_TEMP)){
                String [] hdr = {TEMPERATURE,property_};
                return hdr;
            }else {
                String [] hdr = {X,Y,Z,property_};
                return hdr;
            }
        }
        return null;
    }
    
    @Override
    public String getToolTip(String property_)
    {
        // The porous tips say zero means non-porous, and the emissivity tips say zero leaves only
        // conductive heat transfer.
        if(property_.equals(POROUS_A) || property_.equals(POROUS_B)){
            String msg = ENTER_0;
            return msg;
        }else if(property_.equals(FLUID_EMISS) || property_.equals(SOLID_EMISS)){
            String emissMsg = EMISS_ENTER_0;
            return emissMsg;
        }
        return null;
    }
    
    @Override
    public void execute() 
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public void execute(Object ccmObj)
    {       
        if(ccmObj instanceof BoundaryInterface){
            BoundaryInterface dbi = (BoundaryInterface)ccmObj;
                        
            // Only direct interfaces are changed: the type becomes ContactInterface and the
            // topology selection is set before the heat transfer coefficient and both emissivities
            // are applied.
            if(dbi.isDirect()){
                dbi.setInterfaceType(ContactInterface.class);
                dbi.getTopology().setSelected(0);
                executeInterfaceHeatTransferCoeff(dbi,HEAT_TRANSFER,FLUID_EMISS,SOLID_EMISS);
            }
        }
    }        
    
    @Override
    public void execute(Boundary bound_) 
    {
        // Isothermal Filling returns before any property is written.
        String s = getCurrentSimulationType();
        if(s.equals("Isothermal Filling")){
            return;
        }
        // Only an InterfaceBoundary whose interface is direct is written; any other boundary is
        // left as it was.
        boolean interfaceIsDirect = false;
        if(bound_ instanceof InterfaceBoundary){
            InterfaceBoundary dbiBnd = (InterfaceBoundary)bound_;
            if(dbiBnd.interfaceIsDirect()){
                interfaceIsDirect = true;
            }            
        }
        
        if(interfaceIsDirect){
            InterfaceBoundary dbiBnd = (InterfaceBoundary)bound_;

            // Contact angle is skipped for Pure Thermal, while the porous coefficients and slip
            // condition are written for every type that reaches this point.
            if(!s.equals("Pure Thermal")){
                executeContactAngle(dbiBnd,CONTACT_ANGLE);
            }
            executePorousCoeffAB(dbiBnd,POROUS_A,POROUS_B);
            executeSlipCondition(dbiBnd,SLIP_CONDITION);
        }            
    }
    
}

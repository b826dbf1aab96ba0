/*
 * Holds the initial-condition settings of a fluid region for the casting setup: temperature,
 * velocity and volume fraction. For each property it gives the default value, the choices offered,
 * and, when a property is given as a table, the table's headers, units and value columns. All of
 * these answers are looked up by property name, and for tables also by option. execute(Object)
 * then reads each stored PropertyEntry and writes it into the region. Temperature is shown
 * inactive and left unwritten for the Isothermal Filling simulation type. Velocity and volume
 * fraction are handed to their writers for every region, in that order.
 */
package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.ConstantVectorProfileMethod;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.FileTable;
import star.common.InitialConditionOption;
import star.common.Region;
import star.common.RegionInitialConditionManager;
import star.common.Simulation;
import star.common.TimeTabularVectorProfileMethod;
import star.common.Units;
import star.common.XyzTabularVectorProfileMethod;
import star.flow.VelocityProfile;

public class CastFluidRegionIsothermal extends ConditionSettings
{ 
    private static final String AIR         = "Air";
    private static final String GAS         = "Gas";
    private static final String CONDITION_NAME  = "Fluid Region";
    private static final String CONSTANT        = "Constant";
    private static final String MELT            = "Melt";
    private static final String NO_UNITS    = "NoUnits";    
    private static final String TABLE_TIME  = "Table (Time)";
    private static final String TABLE_XYZ   = "Table (XYZ)";
    private static final String TEMPERATURE = "Temperature";
    private static final String TIME        = "Time";
    private static final String VECTOR      = "Vector";
    private static final String VELOCITY    = "Velocity";
    private static final String VELO_X      = "Velo-X";
    private static final String VELO_Y      = "Velo-Y";
    private static final String VELO_Z      = "Velo-Z";
    private static final String VOLUME_FRACTION  = "Volume Fraction";
    private static final String X           = "X";
    private static final String Y           = "Y";
    private static final String Z           = "Z";
    private static final String ENTER_0 = "For non-porous, enter 0";        
    private static final String CELSIUS         = "C";
    private static final String KELVIN          = "K";
    private static final String FAHRENHEIT      = "F";
    private static final String NO              = "No";
    private static final String MPS             = "m/s";
    /**
     * These three labels let the volume fraction be set as melt below one axis, and they are
     * offered only among the volume-fraction options.
     */
    private static final String MELT_X_AXIS     = "Melt Under X-Axis";
    private static final String MELT_Y_AXIS     = "Melt Under Y-Axis";
    private static final String MELT_Z_AXIS     = "Melt Under Z-Axis";
    
    /**
     * Binds the condition to regions of type Fluid under the name Fluid Region and records its
     * factory type id.
     */
    CastFluidRegionIsothermal()
    {
        setRegionType("Fluid");
        setTypeName(CONDITION_NAME);
	_typeId = CastConditionFactory.ConditionType.FLUID_REGION_ISOTHERMAL;        
    }
    
    @Override
    public String[] getAllowableProperty()
    {
        // The order is an index contract with getActiveProperty, whose flags follow it: 0 is
        // temperature, 1 velocity, 2 volume fraction.
        String [] properties = {TEMPERATURE,VELOCITY,VOLUME_FRACTION};
        return properties;
    }
    
    @Override
    public boolean[] getActiveProperty()
    {
        // Temperature is flagged inactive only when the simulation type equals Isothermal Filling,
        // the same case in which execute(Object) skips writing it; the other two flags are always
        // true.
        boolean variable = true;
        if(getCurrentSimulationType().equals("Isothermal Filling")){
            variable = false;
        }
        boolean[] properties = {variable,true,true};
        return properties;
    }
    
    @Override
    public Object getDefaultValue(String property_)
    {       
        Simulation sim = _simDataObj.getSimulation();
        // Temperature defaults to 30 in Celsius-based units, unless the casting info reports Pure
        // Thermal, which returns the stored casting temperature instead; a null type also gives 30
        // C. For example, Isothermal Filling yields 30 C, and Pure Thermal yields
        // getCastingTemperature.
        if(property_.equals(TEMPERATURE)){
            CastingInfo instance = CastingInfo.instance();
            String simType = instance.getSimulationType(_simDataObj);
            if(simType == null){
                Units tempUnits = PropertyUnits.getTemperatureUnits(sim,CELSIUS); // C
                DoubleWithUnits tempField = new DoubleWithUnits(30.0,tempUnits);
                return tempField;
            }else{
                if(simType.equals("Pure Thermal")){
                    DoubleWithUnits castingTemperature = instance.getCastingTemperature(_simDataObj);
                    return castingTemperature;
                }else{
                    Units tempUnits = PropertyUnits.getTemperatureUnits(sim,CELSIUS); // C
                    DoubleWithUnits tempField = new DoubleWithUnits(30.0,tempUnits);
                    return tempField;
                }                
            }            
        }else if(property_.equals(VELOCITY)){
            // Velocity defaults to the zero vector [0, 0, 0] in the simulation's velocity units.
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleVectorWithUnits veloField = new DoubleVectorWithUnits(
                new DoubleVector(new double[] {0.0,0.0,0.0}),veloUnits);
            return veloField;
        }else{
            // Any other name, Volume Fraction included, lands here: a Dimensions built with no
            // arguments asks the units manager for its preferred units, and the default is 0.0 in
            // them.
            Dimensions dims = new Dimensions();
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits voluField = new DoubleWithUnits(0.0,unitsNone);
            return  voluField;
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
        // Temperature and velocity share the constant and two table choices; every other name gets
        // the volume-fraction list of gas, melt, melt under each axis and the two tables.
        if(property_.equals(TEMPERATURE)){
            String[] options = {CONSTANT, TABLE_TIME, TABLE_XYZ};
            return options;
        }else if(property_.equals(VELOCITY)){
            String[] options = {CONSTANT,TABLE_TIME,TABLE_XYZ};
            return options;
        }else{ // Volume Fraction
            String[] options = {GAS,MELT,MELT_X_AXIS,MELT_Y_AXIS,MELT_Z_AXIS,TABLE_TIME,TABLE_XYZ};
            return options;
        }                
    }
    
    @Override
    public String getValueType(String property_)
    {
        // Each known property name is its own value type, and an unknown name yields null.
        if(property_.equals(TEMPERATURE)){
            return TEMPERATURE;
        }else if(property_.equals(VELOCITY)){
            return VELOCITY;
        }else if(property_.equals(VOLUME_FRACTION)){
            return VOLUME_FRACTION;
        }                
        return null;
    }
    
    @Override
    public String getToolTip(String property_)
    {
        // Velocity's tip shows the component order of its vector, and volume fraction uses the
        // inherited MELT_GAS_REG text.
        if(property_.equals(TEMPERATURE)){
            return null;
        }else if(property_.equals(VELOCITY)){
            String msg = "[X, Y, Z]";
            return msg;
        }else if(property_.equals(VOLUME_FRACTION)){
            String msg = MELT_GAS_REG;
            return msg;
        }
        return null;
    }
    
    @Override
    public String[] getTableUnits(String property_, String option_)
    {
        // The unit list depends only on the property, since option_ is never read: temperature
        // tables may use C, K or F, velocity m/s, and everything else No.
        if(property_.equals(TEMPERATURE)){ // Temperature
            String [] hdr = {CELSIUS,KELVIN,FAHRENHEIT};
            return hdr;
        }else if(property_.equals(VELOCITY)){ // Velocity
            String [] hdr = {MPS};
            return hdr;
        }else{
            String [] hdr = {NO};
            return hdr;
        }                
    }
    
    @Override
    public int[] getAssociatedColumns(String property_, String option_)
    {
        // The indices are zero-based positions in the matching getTableHeader array that hold
        // values, after one Time column or after X, Y, Z. For example, velocity as Table (XYZ) has
        // header X, Y, Z, Velo-X, Velo-Y, Velo-Z, so 3, 4, 5. Any option other than Table (Time)
        // is treated as the XYZ layout.
        if(property_.equals(TEMPERATURE)){ // Temperature            
            if(option_.equals(TABLE_TIME)){
                int[] cols = {1};
                return cols;
            }else{ // Table (XYZ)
                int[] cols = {3};
                return cols;
            }
        }else if(property_.equals(VELOCITY)){ // Velocity            
            if(option_.equals(TABLE_TIME)){
                int[] cols = {1,2,3};
                return cols;
            }else{ // Table (XYZ)
                int[] cols = {3,4,5};
                return cols;
            }
        }else{ // Volume fraction
            if(option_.equals(TABLE_TIME)){
                int[] cols = {1,2};
                return cols;
            }else{ // Table (XYZ)
                int[] cols = {3,4};
                return cols;
            }
        }                
    }
    
    @Override
    public String[] getTableHeader(String property_, String option_)
    {
        // executeVelocity passes the same VELO_X, VELO_Y and VELO_Z constants as column names to
        // the velocity profile, so these headers and those calls stay in step; volume-fraction
        // tables carry Melt and Air columns.
        if(property_.equals(TEMPERATURE)){ // TEMPERATURE
            if(option_.equals(TABLE_TIME)){ // TABLE (TIME)
                String[] hdr = {TIME,property_};
                return hdr;
            }else{ // TABLE XYZ for temperature                
                String[] hdr = {X,Y,Z,property_};
                return hdr;
            }
        }else if(property_.equals(VELOCITY)){ // VELOCITY
            if(option_.equals(TABLE_TIME)){ // TABLE (TIME)
                String [] hdr = {TIME,VELO_X,VELO_Y,VELO_Z};
                return hdr;
            }else{ // Table XYZ for Velocity
                String [] hdr = {X,Y,Z,VELO_X,VELO_Y,VELO_Z};
                return hdr;
            }
        }else{ // VOLUME FRACTION
            if(option_.equals(TABLE_TIME)){ // TABLE (TIME)
                String [] hdr = {TIME,MELT,AIR};
                return hdr;
            }else{ // TABLE XYZ for Volume Fraction
                String [] hdr = {X,Y,Z,MELT,AIR};
                return hdr;
            }
        }             
    }
    
    /**
     * Writes the stored velocity entry into the region's velocity initial condition, doing nothing
     * if the region has no RegionInitialConditionManager. Constant copies the raw vector and its
     * units. Table (Time), and any other option as an XYZ table, build a file table from the
     * ConditionModel value and bind its columns by name.
     */
    protected void executeVelocity(Region reg, String propertyName)
    {
        RegionInitialConditionManager regionCondMgr = 
            reg.has(RegionInitialConditionManager.class);
        if(regionCondMgr == null){
            return;
        }
        
        VelocityProfile velocityProfile = regionCondMgr.get(VelocityProfile.class);
        
        PropertyEntry entry = getProperty(propertyName);        
        String propName = propertyName;
        String opt = entry._option;
        Object obj = entry._value;
        // The entry's _option decides the profile method, and _value must then be the matching
        // type: a DoubleVectorWithUnits for Constant, a ConditionModel for the tables.
        if(opt.equals(CONSTANT)){
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj;
            DoubleVector velocityVector = dvwu.getRawValues();
            
            // The method is selected first, and each following getMethod call fetches that
            // selected method to configure it; the raw numbers are set, then their units.
            velocityProfile.setMethod(ConstantVectorProfileMethod.class);
            ((ConstantVectorProfileMethod)velocityProfile.getMethod(ConstantVectorProfileMethod.class))
                                                            .setConstant(velocityVector.toDoubleArray());  
            ((ConstantVectorProfileMethod)velocityProfile.getMethod(ConstantVectorProfileMethod.class))
                                                            .getQuantity().setUnits(dvwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME)){
            // If the stored value is not a ConditionModel, this branch changes nothing and the
            // profile keeps its earlier method.
            if(obj instanceof ConditionModel){
                ConditionModel tmdl = (ConditionModel)obj;
                if(tmdl != null){
                    // The suffix joins getName(), the region type and the property name, so a
                    // velocity table here ends in FluidVelocity.
                    String suffix = getName() + getRegionType() + propName;
                    
                    CsvFileTableCreator csvFileTableCreator = new CsvFileTableCreator(_simDataObj,tmdl,suffix);                        
                    FileTable tableFile;
                    tableFile = csvFileTableCreator.createCsvFileTable();                            
                
                    // Switches to the time-tabular method, attaches the new table, names the three
                    // component columns and sets interpolation option 2.
                    velocityProfile.setMethod(TimeTabularVectorProfileMethod.class);
                    ((TimeTabularVectorProfileMethod)velocityProfile.getMethod(TimeTabularVectorProfileMethod.class))
                                                                        .setTable(tableFile);
                    ((TimeTabularVectorProfileMethod)velocityProfile.getMethod(TimeTabularVectorProfileMethod.class))
                                                                       .setXData(VELO_X);
                    ((TimeTabularVectorProfileMethod)velocityProfile.getMethod(TimeTabularVectorProfileMethod.class))
                                                                       .setYData(VELO_Y);
                    ((TimeTabularVectorProfileMethod)velocityProfile.getMethod(TimeTabularVectorProfileMethod.class))
                                                                       .setZData(VELO_Z);

                    ((TimeTabularVectorProfileMethod)velocityProfile.getMethod(TimeTabularVectorProfileMethod.class))
                                                                        .getInterpolationOption().setSelected(2);
                                                                        
                    
                }
            }                        
        }else{
            // Every option other than Constant and Table (Time) reaches this branch and is written
            // as an XYZ table; unlike the time table, no interpolation option is set.
            if(obj instanceof ConditionModel){
                ConditionModel tmdl = (ConditionModel)obj;
                if(tmdl != null){
                    String suffix = getName() + getRegionType() + propName;
                    CsvFileTableCreator csvFileTableCreator = new CsvFileTableCreator(_simDataObj,tmdl,suffix);                        
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    
                    velocityProfile.setMethod(XyzTabularVectorProfileMethod.class);                                                                         
                    ((XyzTabularVectorProfileMethod)velocityProfile.getMethod(XyzTabularVectorProfileMethod.class))
                                                                            .setTable(tableFile);
                    ((XyzTabularVectorProfileMethod)velocityProfile.getMethod(XyzTabularVectorProfileMethod.class))
                                                                            .setXData(VELO_X);
                    ((XyzTabularVectorProfileMethod)velocityProfile.getMethod(XyzTabularVectorProfileMethod.class))
                                                                            .setYData(VELO_Y);
                    ((XyzTabularVectorProfileMethod)velocityProfile.getMethod(XyzTabularVectorProfileMethod.class))
                                                                            .setZData(VELO_Z);
                    
                }
            }
                        
        }
    }
    
    @Override
    public void execute() 
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
                
    @Override
    public void execute(Object obj_) 
    {        
        // Only Region arguments are handled, and anything else is ignored.
        if(obj_ instanceof Region){
            Region reg = (Region)obj_;            
            
            InitialConditionOption initConditionOpt = reg.getConditions().get(InitialConditionOption.class);
            // The region's initial condition option is selected before any property is written.
            initConditionOpt.setSelected(1);
            String s = getCurrentSimulationType();
            // Temperature is skipped for Isothermal Filling, matching getActiveProperty; velocity
            // and then volume fraction are handed to their writers for every region.
            if(!s.equals("Isothermal Filling")){
                executeStaticTemperature(reg,TEMPERATURE);
            }
            executeVelocity(reg,VELOCITY);
            executeVolumeFraction(reg,VOLUME_FRACTION);
        }
    }
    
    @Override
    public void execute(Boundary bound_) 
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
}

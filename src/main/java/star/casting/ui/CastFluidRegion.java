/*
 * Describes the initial conditions of a fluid region in a casting simulation and applies them. The
 * query methods tell a settings form which properties exist (temperature, velocity, volume
 * fraction), which options each offers, and the default values, units, headers and value columns
 * of their tables; the position of each property in getAllowableProperty matches its flag in
 * getActiveProperty. execute(Object) applies the stored entries to a Region: it selects the
 * initial-condition option, sets temperature unless the simulation type is "Isothermal Filling",
 * then sets velocity and volume fraction. Table options are written out through
 * CsvFileTableCreator and attached to the region's profiles.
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

/**
 * Fluid region condition setting class
 *
 */
public class CastFluidRegion extends ConditionSettings {

    /**
     * AIR and MELT label the two fraction columns that getTableHeader builds for volume-fraction
     * tables, after either a Time column or X, Y, Z columns.
     */
    private static final String AIR               = "Air";
    private static final String GAS               = "Gas";
    private static final String CONDITION_NAME    = "Fluid Region";
    private static final String CONSTANT          = "Constant";
    private static final String MELT              = "Melt";
    private static final String NO_UNITS          = "NoUnits";
    private static final String TABLE_TIME        = "Table (Time)";
    private static final String TABLE_XYZ         = "Table (XYZ)";
    private static final String TEMPERATURE       = "Temperature";
    private static final String TIME              = "Time";
    private static final String VECTOR            = "Vector";
    private static final String VELOCITY          = "Velocity";
    private static final String VELO_X            = "Velo-X";
    private static final String VELO_Y            = "Velo-Y";
    private static final String VELO_Z            = "Velo-Z";
    private static final String VOLUME_FRACTION   = "Volume Fraction";
    private static final String X                 = "X";
    private static final String Y                 = "Y";
    private static final String Z                 = "Z";

    private static final String ENTER_0           = "For non-porous, enter 0";

    /**
     * Unit choices offered for temperature tables. CELSIUS also names the unit of the default
     * temperature in getDefaultValue.
     */
    private static final String CELSIUS           = "C";
    private static final String KELVIN            = "K";
    private static final String FAHRENHEIT        = "F";

    private static final String NO                = "No";
    /**
     * NO is the single unit entry for volume-fraction tables, and MPS is the single entry for
     * velocity tables.
     */
    private static final String MPS               = "m/s";

    /**
     * Extra volume-fraction options that exist only as choices in getAllowableOptions; execute
     * does not read them directly.
     */
    private static final String MELT_X_AXIS       = "Melt Under X-Axis";
    private static final String MELT_Y_AXIS       = "Melt Under Y-Axis";
    private static final String MELT_Z_AXIS       = "Melt Under Z-Axis";

    /**
     * Constructor.
     */
    CastFluidRegion()
    {
        // Ties this setting to fluid regions and gives the factory its FLUID_REGION identity.
        setRegionType("Fluid");
        setTypeName(CONDITION_NAME);
        _typeId=CastConditionFactory.ConditionType.FLUID_REGION;
    }
  
    /**
     * Get the property array that currently have options associated.
     *
     * @return the property array.
     */
    @Override
    public String[] getAllowableProperty()
    {
        // The order matters, because getActiveProperty returns one flag per entry in this same
        // order.
        String[] properties = {TEMPERATURE,VELOCITY,VOLUME_FRACTION};
        return properties;
    }

    /**
     * Get the boolean array of properties that are active due to the
     * current selection options.
     *
     * @return the enabled property array.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        boolean variable=true;

        // Temperature is greyed out for isothermal filling, which matches execute skipping the
        // temperature step for that type.
        if(getCurrentSimulationType().equals("Isothermal Filling"))
            variable=false;

        boolean[] properties = {variable,true,true};

        return properties;
    }

    /**
     * Get the default value for the property.
     *
     * @param property_ Property name.
     * @return the default value.
     */
    @Override
    public Object getDefaultValue(String property_)
    {
        Simulation sim=_simDataObj.getSimulation();

        // The default temperature depends on the casting simulation type. A null type or any type
        // other than "Pure Thermal" gives 30.0 in the simulation's Celsius units, while "Pure
        // Thermal" takes the casting temperature from CastingInfo.
        if(property_.equals(TEMPERATURE))
            {
                CastingInfo instance = CastingInfo.instance();
                String simType=instance.getSimulationType(_simDataObj);
                if(simType == null)
                    {
                        Units tempUnits=PropertyUnits.getTemperatureUnits(sim, CELSIUS);
                        DoubleWithUnits tempField=new DoubleWithUnits(30.0,tempUnits);
                        return tempField;
                    }
                else
                    {
                        if(simType.equals("Pure Thermal"))
                            {
                                DoubleWithUnits castingTemperature = instance.getCastingTemperature(_simDataObj);
                                return castingTemperature;
                            }
                        else
                            {             
                                Units tempUnits=PropertyUnits.getTemperatureUnits(sim, CELSIUS);
                                DoubleWithUnits tempField=new DoubleWithUnits(30.0,tempUnits);
                                return tempField;
                            }
                    }
            }
        else if(property_.equals(VELOCITY))
            {
                // The default velocity is the zero vector [0, 0, 0] in the simulation's preferred
                // velocity units.
                Units veloUnits=PropertyUnits.getVelocityUnits(sim);
                DoubleVectorWithUnits veloField=new DoubleVectorWithUnits(new DoubleVector(new
                                double[]{0.0,0.0,0.0}),veloUnits);
                return veloField;
            }
        else
            {
                // Any property name other than temperature or velocity lands here, volume fraction
                // included, and gets 0.0 in the preferred units for a Dimensions object built with
                // no arguments.
                Dimensions dims=new Dimensions();
                Units unitsNone=sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
                DoubleWithUnits voluField=new DoubleWithUnits(0.0,unitsNone);
                return voluField;
            }
    }

    /**
     * Get the range for the property.
     * 
     * @param property_ Property name.
     *
     * @return the value range.
     */
    @Override
    public Object[] getRange(String property_)
    {
        return null;
    }

    /**
     * Get the array of the options available for the property.
     * 
     * @param property_ Property name.
     *
     * @return option array.
     */
    @Override
    public String[] getAllowableOptions(String property_)
    {
        // Temperature and velocity offer the same three options. Every other name gets the
        // volume-fraction list, which has no Constant entry.
        if(property_.equals(TEMPERATURE))
            {
                String[] options = {CONSTANT,TABLE_TIME,TABLE_XYZ};
                return options;  
            }
        else if(property_.equals(VELOCITY))
            {
                String[] options = {CONSTANT,TABLE_TIME,TABLE_XYZ};
                return options;   
            }
        else
            {
                String[] options = {GAS,MELT,MELT_X_AXIS,MELT_Y_AXIS,MELT_Z_AXIS,TABLE_TIME,TABLE_XYZ};
                return options;   
            }
    }

    /**
     * Get the value type for the property.
     *
     * @param property_ Property name.
     * @return property value type.
     */
    @Override
    public String getValueType(String property_)
    {
        // The value type is the property name itself, and unknown names give null.
        if(property_.equals(TEMPERATURE))
            return TEMPERATURE;
        else if(property_.equals(VELOCITY))
            return VELOCITY;
        else if(property_.equals(VOLUME_FRACTION))
            return VOLUME_FRACTION;
        else 
            return null;
    }

    /**
     * Get the  tool text window for the property.
     * @param property_ Property name.
     *
     * @return text string for the tooltip.
     */
    @Override
    public String getToolTip(String property_)
    {
        if(property_.equals(TEMPERATURE))
            return null;
        else if(property_.equals(VELOCITY))
            {
                String msg="[X, Y, Z]";
                return msg;
            }
        else if(property_.equals(VOLUME_FRACTION))
            {
                // MELT_GAS_REG is not declared in this class, so it is inherited from the base
                // settings type.
                String msg=MELT_GAS_REG;
                return msg;
            }
        else 
            return null;
    }
    
    /**
     * Get the units for the property.
     *
     * @param property_ Property name.
     * @param option_   Option name.
     *
     * @return the associated units array.
     */
    @Override
    public String[] getTableUnits(String property_,String option_)
    {
        // An unknown property name falls into the volume-fraction case, so it gets {"No"} rather
        // than null.
        if(property_.equals(TEMPERATURE))
            {
                String[] hdr = {CELSIUS,KELVIN,FAHRENHEIT};
                return hdr;
            }
        else if(property_.equals(VELOCITY))
            {
                String[] hdr = {MPS};
                return hdr;
            }
        else
            {
                String[] hdr = {NO};
                return hdr;   
            } 
    }


    /**
     * Get the array of associated columns.
     *
     * @param property_ Property name.
     * @param option_   Option name.
     *
     * @return the column array.
     */
    @Override
    public int[] getAssociatedColumns(String property_,String option_)
    {
        // The numbers are zero-based positions of the value columns within the headers from
        // getTableHeader. For example, a velocity XYZ header {X, Y, Z, Velo-X, Velo-Y, Velo-Z}
        // gives {3, 4, 5}, and a volume-fraction time header {Time, Melt, Air} gives {1, 2}. Any
        // option other than Table (Time), Constant included, gets the XYZ layout.
        if(property_.equals(TEMPERATURE))
            {
                if(option_.equals(TABLE_TIME))
                    { 
                        int[] cols = {1};
                        return cols;
                    } 
                else
                    {
                        int[] cols = {3};
                        return cols;     
                    }
            }
        else if(property_.equals(VELOCITY))
            {
                if(option_.equals(TABLE_TIME))
                    {
                        int[] cols = {1,2,3};
                        return cols;
                    } 
                else
                    {
                        int[] cols = {3,4,5};
                        return cols;      
                    }
            }
        else
            {
                if(option_.equals(TABLE_TIME))
                    { 
                        int[] cols = {1,2};
                        return cols;
                    } 
                else
                    {
                        int[] cols = {3,4};
                        return cols;     
                    }
            }
    }  

    /**
     * Get the table header.
     *
     * @param property_ Property name.
     * @param option_   Option name.
     *
     * @return header array for the table.
     */
    @Override
    public String[] getTableHeader(String property_,String option_)
    {
        // As in getAssociatedColumns, every option other than Table (Time) gets the X, Y, Z
        // coordinate columns before the value columns.
        if(property_.equals(TEMPERATURE))
            {
                if(option_.equals(TABLE_TIME))
                    { 
                        String[] hdr = {TIME,property_};
                        return hdr;
                    } 
                else
                    {
                        String[] hdr = {X,Y,Z,property_};
                        return hdr;    
                    }
            }
        else if(property_.equals(VELOCITY))
            {
                if(option_.equals(TABLE_TIME))
                    { 
                        String[] hdr = {TIME,VELO_X,VELO_Y,VELO_Z};
                        return hdr;
                    } 
                else
                    {
                        String[] hdr = {X,Y,Z,VELO_X,VELO_Y,VELO_Z};
                        return hdr;     
                    }
            }
        else
            {
                if(option_.equals(TABLE_TIME))
                    { 
                        String[] hdr = {TIME,MELT,AIR};
                        return hdr;
                    } 
                else
                    {
                        String[] hdr = {X,Y,Z,MELT,AIR};
                        return hdr;   
                    }
            }
    }
  
    /**
     * Execute the velocity setting.
     *
     */
    protected void executeVelocity(Region reg,String propertyName)
    {
        // Without an initial-condition manager the velocity is left as it is, with no error.
        RegionInitialConditionManager regionCondMgr=reg.has(RegionInitialConditionManager.class); 

        if(regionCondMgr == null)
            return;

        VelocityProfile velocityProfile = regionCondMgr.get(VelocityProfile.class);
        // The option name and value come from the entry stored for this property. The value's type
        // depends on the option: a vector with units for Constant, and a ConditionModel for the
        // table options.
        PropertyEntry entry=getProperty(propertyName);
        String propName=propertyName;
        String opt=entry._option;
        Object obj=entry._value;
      
        // The raw numbers and their units are set separately, so the constant keeps the units in
        // which it was entered rather than being converted.
        if(opt.equals(CONSTANT))
            {
                DoubleVectorWithUnits  dvwu = (DoubleVectorWithUnits)obj;
                DoubleVector velocityVector=dvwu.getRawValues();
                velocityProfile.setMethod(ConstantVectorProfileMethod.class);

                velocityProfile.getMethod(ConstantVectorProfileMethod.class).
                setConstant(velocityVector.toDoubleArray());                                   
                velocityProfile.getMethod(ConstantVectorProfileMethod.class).
                getQuantity().setUnits(dvwu.getUnits());    
            } 
        else if(opt.equals(TABLE_TIME))
            {
                // A value that is not a ConditionModel leaves the profile unchanged.
                if(obj instanceof ConditionModel)
                    {
                        ConditionModel tmdl=(ConditionModel)obj;
                        if(tmdl != null)
                            {
                                // The suffix joins the setting name, the region type and the
                                // property name, which keeps the CSV tables of different
                                // properties and regions from sharing a name.
                                String suffix=getName()+getRegionType()+propName;
                                CsvFileTableCreator csvFileTableCreator=new CsvFileTableCreator(_simDataObj,
                                    tmdl,suffix);

                                FileTable tableFile=csvFileTableCreator.createCsvFileTable();

                                // The profile is switched to the time-tabular method first, so
                                // each of the following getMethod calls configures the method that
                                // is now in use.
                                velocityProfile.setMethod(TimeTabularVectorProfileMethod.class);
 

                                velocityProfile.getMethod(TimeTabularVectorProfileMethod.class).setTable(tableFile);


                                // These column names must match the VELO_X, VELO_Y and VELO_Z
                                // labels written by getTableHeader, because they pick the velocity
                                // components out of the generated CSV table.
                                velocityProfile.getMethod(TimeTabularVectorProfileMethod.class).setXData("Velo-X");

                                velocityProfile.getMethod(TimeTabularVectorProfileMethod.class).setYData("Velo-Y");

                                velocityProfile.getMethod(TimeTabularVectorProfileMethod.class).setZData("Velo-Z");

                                // Only the time-table branch sets an interpolation selection. The
                                // XYZ branch leaves its method's interpolation as it is.
                                velocityProfile.getMethod(TimeTabularVectorProfileMethod.class).
                                    getInterpolationOption().setSelected(2);
                            
                            }
                    }

            }
        else
            {
               // Every option other than Constant and Table (Time) is handled as an XYZ table. The
               // steps mirror the time branch, using the XYZ-tabular method instead.
               if(obj instanceof ConditionModel)
                   {
                       ConditionModel tmdl=(ConditionModel)obj;
                       if(tmdl != null)
                           {
                               String suffix=getName()+getRegionType()+propName;
                               CsvFileTableCreator csvFileTableCreator=new CsvFileTableCreator(_simDataObj,
                                    tmdl,suffix);

                               FileTable tableFile=csvFileTableCreator.createCsvFileTable();

                               velocityProfile.setMethod(XyzTabularVectorProfileMethod.class);


                               velocityProfile.getMethod(XyzTabularVectorProfileMethod.class).setTable(tableFile);

                               velocityProfile.getMethod(XyzTabularVectorProfileMethod.class).setXData("Velo-X");

                               velocityProfile.getMethod(XyzTabularVectorProfileMethod.class).setYData("Velo-Y");

                               velocityProfile.getMethod(XyzTabularVectorProfileMethod.class).setZData("Velo-Z");


                           }
                   }
            }
    } 

    /**
     * Execute the property settings.
     *
     */
    @Override
    public void execute()
    {
           // The no-argument and Boundary forms are not used by this region setting. Only
           // execute(Object) applies it.
           throw new UnsupportedOperationException("Not supported yet.");
   } 

    /**
     * Execute the property settings.
     *
     */
    @Override
    public void execute(Object obj_)
    {
        // Objects that are not a Region are ignored without error.
        if(obj_ instanceof Region)
            {
                Region reg=(Region) obj_ ;
                InitialConditionOption initConditionOpt=(InitialConditionOption)reg.getConditions()
                                                            .get(InitialConditionOption.class);
                // The initial-condition option is selected before any profile is set, so the later
                // steps write into initial conditions of the chosen kind.
                initConditionOpt.setSelected(1);

                String s = getCurrentSimulationType();
    
                // Temperature is skipped for isothermal filling, which matches the inactive flag
                // from getActiveProperty. executeStaticTemperature is inherited.
                if(!s.equals("Isothermal Filling"))
                    {
                        executeStaticTemperature(reg,TEMPERATURE);
                    } 

                // Velocity and volume fraction are applied for every simulation type. Each reads
                // its own stored property entry, and executeVolumeFraction is inherited.
                executeVelocity(reg,VELOCITY);
                executeVolumeFraction(reg,VOLUME_FRACTION);
             }
    }

    /**
     * Execute the property settings.
     *
     */
    @Override
    public void execute(Boundary bound)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    } 
}

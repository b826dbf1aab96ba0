package star.casting.ui;

import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.common.WallBoundary;
import star.energy.WallThermalOption;
import star.radiation.common.RadiationTransferOption;
import star.viewfactors.PatchPerBFaceProportion;

/**
 * Fixed Temperature Solid Wall Boundary condition.
 *
 * Condition setting class.
 * eg. CastFixedTemperatureSolidBoundary condition = new CastFixedTemperatureSolidBoundary();
 *
 */
public class CastFixedTemperatureSolidBoundary extends ConditionSettings 
{

    private static final String CONDITION_NAME            = "Fixed Temperature Solid Wall Boundary";
    private static final String CONSTANT                  = "Constant";
    private static final String EMISSIVITY                = "Emissivity";
    private static final String MATERIAL_DATABASE         = "Material DBS";
    private static final String NO_UNITS                  = "NoUnits";
    private static final String POROUS_A                  = "Porous Inertia Coefficient";
    private static final String POROUS_B                  = "Porous Viscous Coefficient";
    private static final String SLIP_CONDITION            = "Slip Condition";
    private static final String TABLE_TEMP                = "Table (Temp.)";
    private static final String TABLE_TIME                = "Table (Time)";
    private static final String TABLE_XYZ                 = "Table (XYZ)";
    private static final String TEMPERATURE               = "Temperature";
    private static final String TIME                      = "Time";
    private static final String VECTOR                    = "Vector";
    private static final String X                         = "X";
    private static final String Y                         = "Y";
    private static final String Z                         = "Z";

    private static final String ENTER_0                   = "For non-porous, enter 0";

    private static final String CELSIUS                   = "C";
    private static final String KELVIN                    = "K";
    private static final String FAHRENHEIT                = "F";

    /**
     * Constructor.
     */
    CastFixedTemperatureSolidBoundary()
    { 
        setRegionType("Solid");
        setTypeName(CONDITION_NAME);
        _typeId=CastConditionFactory.ConditionType.FIXED_TEMPERATURE_SOLID_BOUNDARY;
    }
    
    /**
     * Get the property array that currently have options associated.
     *
     * @return Property array.
     */
    @Override
    public String[] getAllowableProperty()
    {
        String[] properties = {TEMPERATURE};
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

        if(property_.equals(TEMPERATURE))
            {
              Units tempUnits=PropertyUnits.getTemperatureUnits(sim, CELSIUS);
              DoubleWithUnits tempField=new DoubleWithUnits(27.0,tempUnits);
              return tempField;
            }
        return null;
    }

    /**
     * Get the range for the property.
     *
     * @param property_ Property name
     * @return the value range.
     */
    @Override
    public Object[] getRange(String property_)
    {
        return null;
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
        boolean[] properties = {true,true};
        return properties;
    }

    /**
     * Get the array of the options available for the property.
     *
     * @param property_ Property name.
     * @return option array.
     */
    @Override
    public String[] getAllowableOptions(String property_)
    {

        if(property_.equals(TEMPERATURE))
            {
                String[] options = {CONSTANT,TABLE_TIME,TABLE_XYZ};
                return options;  
            }
        else
            {
                String[] options = {CONSTANT,TABLE_TIME,TABLE_TEMP,TABLE_XYZ,MATERIAL_DATABASE};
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
        if(property_.equals(TEMPERATURE))
          return TEMPERATURE;
        else if(property_.equals(EMISSIVITY))
          return NO_UNITS;
        else 
          return null;
    }

    /**
     * Get the units for the property.
     *
     * @param property_ Property name.
     * @param option_   Option name.
     * @return the associated units array.
     */
    @Override
    public String[] getTableUnits(String property_,String option_)
    {
        if(property_.equals(TEMPERATURE))
            {
                String[] hdr = {CELSIUS,KELVIN,FAHRENHEIT};
                return hdr;
            }
        else
            {
                String[] hdr = {"No"};
                return hdr;   
            } 
    }

    /**
     * Get the array of associated columns.
     *
     * @param property_ Property name.
     * @param option_   Option name.
     * @return column array.
     */
    @Override
    public int[] getAssociatedColumns(String property_,String option_)
    {

        if(property_.equals(TEMPERATURE))
            {
                if(option_.equals(TABLE_TIME))
                { 
                    int[] cols = {1};
                    return cols;
                } 
                else if(option_.equals(TABLE_TEMP))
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
        else
            {
                if(option_.equals(TABLE_TIME))
                    {
                        int[] cols = {1};
                        return cols;
                    }
                else if(option_.equals(TABLE_TEMP))
                    {
                        int[] cols = {1};
                        return cols;
                    }       
                else if(option_.equals(TABLE_XYZ))
                    {
                        int[] cols = {3};
                        return cols;
                    }
                else
                    return null;
            }
    }
    

    

    /**
     * Get the table header.
     *
     * @param property_ Property name.
     * @param option_   Option name.
     * @return header array for the table.
     */
    @Override
    public String[] getTableHeader(String property_,String option_)
    {

        if(property_.equals(TEMPERATURE))
            {
                if(option_.equals(TABLE_TIME))
                    {
                        String[] hdr = {TIME,property_};
                        return hdr;
                    }
                else if(option_.equals(TABLE_TEMP))
                    {
                        String[] hdr = {TEMPERATURE,property_};
                        return hdr;
                    }
                else if(option_.equals(TABLE_XYZ))
                    {
                        String[] hdr = {X,Y,Z,property_};
                        return hdr;
                    }
                else
                    return null;
            } 
        else
            {
                if(option_.equals(TABLE_TIME))
                    {
                        String[] hdr = {TIME,property_};
                        return hdr;
                    }
                else if(option_.equals(TABLE_TEMP))
                    {
                        String[] hdr = {TEMPERATURE,property_};
                        return hdr;
                    }             
                else if(option_.equals(TABLE_XYZ))
                    {
                        String[] hdr = {X,Y,Z,property_};
                        return hdr;
                    }
                else
                    {
                        String[] hdr = {TEMPERATURE,property_};
                        return hdr;
                    }
            }
    }

    /**
     * Execute the property settings.
     */
    @Override
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Execute the property settings.
     */
    @Override
    public void execute(Object ccmObj)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

  /**
   * Execute the property settings.
   */
    @Override
    public void execute(Boundary bound)
    {
        bound.setBoundaryType(WallBoundary.class);
        
        WallThermalOption wallThermalOpt=bound.getConditions().get(WallThermalOption.class);
        wallThermalOpt.setSelected(1);

        Region reg=bound.getRegion();
        try
        {
            RadiationTransferOption radTransferOpt=reg.getConditions().has(RadiationTransferOption.class);
            radTransferOpt.setOptionEnabled(false);

            PatchPerBFaceProportion patchProportion = reg.getValues().has(PatchPerBFaceProportion.class);
            patchProportion.setPatchPerBFaceProportion(20.0);
        }
        catch(NullPointerException e)
            {
                // when it does not have required physics such as RadTransfer or PatchProportion
            }
        executeStaticTemperature(bound,TEMPERATURE);
    } 

}

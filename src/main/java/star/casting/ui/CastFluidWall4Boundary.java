/*
 * Defines the "Fluid Wall Boundary" condition for fluid regions. It tells a settings form which
 * six properties exist, along with their defaults, option lists, table layouts and value-type
 * keys, and then writes the chosen settings onto a simulation boundary. The property list, the
 * active flags and the table methods are parallel lookups keyed by property name and option
 * string, so their orders and cases must stay in step. execute(Boundary) reads the current
 * simulation type. Isothermal filling leaves the boundary untouched; otherwise the boundary
 * becomes a wall, a thermal option is picked, and an inherited helper runs for each property, with
 * contact angle skipped in pure thermal runs.
 */
package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.common.WallBoundary;
import star.energy.WallThermalOption;

public class CastFluidWall4Boundary extends ConditionSettings
{
    /**
     * Property name, also reused as the value-type key and as the last header of ambient
     * temperature tables.
     */
    private static final String AMBIENT_TEMP = "Ambient Temperature";
    private static final String ANGLE = "Angle";
    private static final String CONDITION_NAME = "Fluid Wall Boundary";
    private static final String CONSTANT = "Constant";
    
    private static final String HEAT_TRANSFER = "Heat Transfer Coefficient";
    /**
     * Value-type key for the heat transfer coefficient; it differs from the property name it
     * stands for.
     */
    private static final String HTC = "HTC";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String NO = "No";
    /**
     * Value-type key reported for the dimensionless porous inertia coefficient.
     */
    private static final String NO_UNITS = "NoUnits";
    private static final String POROUS_A = "Porous Inertia Coefficient";
    private static final String POROUS_B = "Porous Viscous Coefficient";
    private static final String SLIP_CONDITION = "Slip Condition";
    private static final String TABLE_TEMP = "Table (Temp.)";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_XYZ = "Table (XYZ)";
    private static final String TEMPERATURE = "Temperature";
    private static final String TIME = "Time";
    private static final String VECTOR = "Vector";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String YES = "Yes";
    private static final String Z = "Z";
    
    /**
     * Tooltip text shared by both porous coefficients.
     */
    private static final String ENTER_0 = "For non-porous, enter 0";
    /**
     * Unit labels offered for ambient temperature tables; CELSIUS also selects the units of the
     * ambient default.
     */
    private static final String CELSIUS = "C";
    private static final String KELVIN = "K";
    private static final String FAHRENHEIT = "F";
    
    private static final String CONTACT_ANGLE = "Contact Angle";
    /**
     * Package-private. Sets the region kind, the shared display name and the condition-type id
     * that tells this variant apart from the other fluid wall conditions.
     */
    CastFluidWall4Boundary()
    {
        setRegionType("Fluid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.FLUID_WALL4_BOUNDARY;
    }

    
    /**
     * The order is a contract: getActiveProperty returns its flags position by position against
     * this array, so index 1 is contact angle. A new array is built on each call.
     */
    @Override
    public String[] getAllowableProperty()
    {
        String []properties =
        {
            AMBIENT_TEMP, CONTACT_ANGLE, HEAT_TRANSFER, POROUS_A, POROUS_B, SLIP_CONDITION
        };
        
        return properties;
    }
    
    /**
     * Reads the simulation through the inherited _simDataObj, which must already be set. Each
     * branch pairs a zero or fixed number with units looked up from that simulation.
     */
    @Override
    public Object getDefaultValue(String property)
    {
        Simulation sim = _simDataObj.getSimulation();
        if(property.equals(AMBIENT_TEMP))
        {
           // The default ambient temperature is 27 in the Celsius units the simulation provides.
           Units tempUnits = PropertyUnits.getTemperatureUnits(sim, CELSIUS);
           DoubleWithUnits tempField = new DoubleWithUnits(27,tempUnits);
           return tempField;
        }
        else if(property.equals(CONTACT_ANGLE))
        {
            Units contactAngleUnits = PropertyUnits.getContactAngleUnits(sim, "deg");
            DoubleWithUnits contactAngle = new DoubleWithUnits(0, contactAngleUnits);
            return contactAngle;
        }
        else if(property.equals(HEAT_TRANSFER))
        {
            Units htcUnits = PropertyUnits.getHtcUnits(sim);
            DoubleWithUnits htc = new DoubleWithUnits(0, htcUnits);
            return htc;
        }
        else if(property.equals(POROUS_A))
        {
           // A Dimensions with no exponents set asks the units manager for its preferred
           // dimensionless units.
           Dimensions dims = new Dimensions();
           Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
           DoubleWithUnits coeffa = new DoubleWithUnits(0, unitsNone);        
           return coeffa;
        }
        else if(property.equals(POROUS_B))
        {
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleWithUnits coeffb = new DoubleWithUnits(0, veloUnits);
            return coeffb;
        }
        else
        {
            // Slip Condition and any unmatched property name reach this branch, which gives a zero
            // velocity vector (0, 0, 0).
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleVectorWithUnits slipCond = new DoubleVectorWithUnits(new DoubleVector(new double[]{0,0,0}), veloUnits);
            return slipCond;
        }
    }
      
    /**
     * No property has a range limit; null is returned for every name.
     */
    @Override
      public Object[] getRange(String property)
    {
        return null;
    }

    
    /**
     * Flags line up with getAllowableProperty: {Ambient, Contact Angle, HTC, Porous A, Porous B,
     * Slip}. Only a "Pure Thermal" run changes a flag, turning off contact angle at index 1.
     * execute(Boundary) skips that property in the same case.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        boolean variable = true;
        
        if(getCurrentSimulationType().equals("Pure Thermal"))
        {
            variable = false;
        }
        
        boolean[] properties =
        {
            true, variable, true, true, true, true
        };
        
        return properties;
    }
    
    /**
     * Ambient temperature gets no temperature-based table, heat transfer gets all four choices,
     * and the porous coefficients are constant only.
     */
    @Override
    public String[] getAllowableOptions(String property)
    {
        if(property.equals(AMBIENT_TEMP))
        {
            String[] options =
            {
            CONSTANT, TABLE_TIME, TABLE_XYZ
            };

            return options;
        }
        else if(property.equals(CONTACT_ANGLE))
        {
            String []options =
            {
                CONSTANT, MATERIAL_DATABASE
            };
            
            return options;
        }
        else if(property.equals(HEAT_TRANSFER))
        {
            String[] options =
            {
            CONSTANT, TABLE_TIME, TABLE_TEMP, TABLE_XYZ
            };

            return options;
        }
        else if (property.equals(POROUS_A) || property.equals(POROUS_B))
        {
            String []options = 
            {
              CONSTANT  
            };
            return options;
        }
        else
        {
            // Slip Condition, and any name not matched above, is a No/Yes choice.
            String[] options =
            {
            NO, YES
            };

            return options;
        }
    }
    
     
    /**
     * Ambient temperature tables offer C, K and F. Every other property, whatever the option,
     * reports the single unit W/m^2-K.
     */
    @Override
    public String[] getTableUnits(String property, String option) 
    {
        if(property.equals(AMBIENT_TEMP))
        {
            String[] hdr =
            {
            CELSIUS, KELVIN, FAHRENHEIT
            };
            return hdr;
        }
        else
        {
            String[] hdr =
            {
            "W/m^2-K"
            };
            return hdr;
        }
    }
    
    /**
     * Gives the index of the value column in the header that getTableHeader builds for the same
     * arguments. Example: Table (Time) gives {Time, Ambient Temperature}, so 1; Table (XYZ) gives
     * {X, Y, Z, Ambient Temperature}, so 3.
     */
    @Override
    public int[] getAssociatedColumns(String property, String option)
    {
        if (property.equals(AMBIENT_TEMP))
        {
            if (option.equals(TABLE_TIME))
            {
                int[] cols =
                {
                1
                };
                return cols;
            }
            else
            {
                int[] cols =
                {
                3
                };
                return cols;
            }
        }
        
        else
        {
            // Time and temperature tables both have two columns, with the value at index 1. Any
            // other option is treated as a four-column XYZ table.
            if (option.equals(TABLE_TIME))
            {
                int[] cols =
                {
                1
                };
                return cols;
            }
            else if (option.equals(TABLE_TEMP))
            {
                int[] cols =
                {
                1
                };
                return cols;
            }
            else
            {
                int[] cols =
                {
                3
                };
                return cols;
            }
        }
    }
    
    
    /**
     * In every layout the value column comes last, which is the index getAssociatedColumns
     * reports.
     */
    @Override
    public String[] getTableHeader(String property, String option)
    {
        if (property.equals(AMBIENT_TEMP))
        {
            if (option.equals(TABLE_TIME))
            {
                String[] hdr =
                {
                TIME, AMBIENT_TEMP
                };
                return hdr;
            }
            else
            {
                // Any ambient option other than Table (Time) gets the XYZ layout.
                String[] hdr =
                {
                X, Y, Z, AMBIENT_TEMP
                };
                return hdr;
            }
        }
        else
        {
            if (option.equals(TABLE_TIME))
            {
                String[] hdr =
                {
                TIME, property
                };
                return hdr;
            }
        
            else if (option.equals(TABLE_TEMP))
            {
                String[] hdr =
                {
                TEMPERATURE, property
                };
                return hdr;
            }
        
            else
            {
                String[] hdr =
                {
                X, Y, Z, property
                };
                return hdr;
            }
        }
    }
    
    /**
     * Maps each property to a value-type key. HTC, NoUnits and Angle differ from their property
     * names, and unknown names return null.
     */
    @Override
    public String getValueType(String property)
    {
        if (property.equals(AMBIENT_TEMP))
        {
            return AMBIENT_TEMP;
        }
        
        else if (property.equals(HEAT_TRANSFER))
        {
            return HTC;
        }
        
        else if (property.equals(POROUS_A))
        {
            return NO_UNITS;
        }
        
        else if (property.equals(POROUS_B))
        {
            return POROUS_B;
        }
        
        else if (property.equals(SLIP_CONDITION))
        {
            return SLIP_CONDITION;
        }

        else if (property.equals(CONTACT_ANGLE))
        {
            return ANGLE;
        }
        
        else
        {
            return null;
        }
    }
    
    /**
     * Both porous coefficients carry the hint to enter 0 for a non-porous wall. Other properties
     * return null.
     */
    @Override
    public String getToolTip(String property)
    {
        if (property.equals(POROUS_A) || property.equals(POROUS_B))
        {
            String msg = ENTER_0;
            return msg;
        }
        
        else
        {
            return null;
        }
    }
    
    /**
     * Calls without a boundary throw UnsupportedOperationException; the Boundary overload below
     * does the work.
     */
    @Override
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object ccmObj)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Boundary bound)
    {
        // The type is matched against fixed strings, so a value spelled any other way takes the
        // full wall path.
        String simType = getCurrentSimulationType();
        
        // Isothermal filling returns before any change, leaving the boundary's type and conditions
        // as they were.
        if(simType.equals("Isothermal Filling"))
        {
            return;
        }
        
        else
        {
        // The boundary is made a wall first, so the WallThermalOption fetched next comes from the
        // wall's conditions.
        bound.setBoundaryType(WallBoundary.class);

        WallThermalOption wallThermalOpt = bound.getConditions().get(WallThermalOption.class);
        // Option index 3 is selected before the ambient temperature and heat transfer coefficient
        // are written.
        wallThermalOpt.setSelected(3);
        // Each inherited helper is given the property name it applies.
        executeAmbientTemperature(bound, AMBIENT_TEMP);
        executeHeatTransferCoeff(bound, HEAT_TRANSFER);
        executePorousCoeffAB(bound, POROUS_A, POROUS_B);
        executeSlipCondition(bound, SLIP_CONDITION);
        
        // Contact angle is written in every non-isothermal type except Pure Thermal, matching its
        // inactive flag in getActiveProperty.
        if(!simType.equals("Pure Thermal"))
        {
            executeContactAngle(bound, CONTACT_ANGLE);
        }
        
        return;
        }
    }
}

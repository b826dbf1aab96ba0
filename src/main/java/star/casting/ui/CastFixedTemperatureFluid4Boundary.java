/*
 * Defines a fixed-temperature wall condition for fluid regions and applies it to a boundary. The
 * query methods take a property name and return its default value, allowed options, value type,
 * table units, table header or value column, all keyed on the same string constants.
 * getActiveProperty returns flags in the order of getAllowableProperty, so the two arrays must
 * stay aligned. execute(Boundary) makes the boundary a wall, selects the fixed-temperature thermal
 * option, then passes each property name to the inherited executeX methods: temperature, porous
 * coefficients, slip, then contact angle. The simulation type decides the rest: Isothermal Filling
 * leaves the boundary untouched, and Pure Thermal marks the contact angle row inactive and skips
 * applying it.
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

public class CastFixedTemperatureFluid4Boundary extends ConditionSettings
{
    // Constants
    private static final String AMBIENT_TEMP = "Ambient Temperature";
    private static final String ANGLE = "Angle";
    private static final String CONDITION_NAME = "Fixed Temperature Fluid Wall Boundary";
    private static final String CONSTANT = "Constant";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String NO = "No";
    private static final String NO_UNITS = "NoUnits";
    private static final String POROUS_A = "Porous Inertia Coefficient";
    private static final String POROUS_B = "Porous Viscous Coefficient";
    private static final String SLIP_CONDITION = "Slip Condition";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_XYZ = "Table (XYZ)";
    /**
     * Serves several roles: property key, value type returned by getValueType, and the last table
     * heading whenever getTableHeader is called with it as the property.
     */
    private static final String TEMPERATURE = "Temperature";
    private static final String TIME = "Time";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String YES = "Yes";
    private static final String Z = "Z";
    /**
     * Tool tip for both porous coefficients, matching the 0.0 defaults that getDefaultValue gives
     * them.
     */
    private static final String ENTER_0 = "For non-porous, enter 0";
    /**
     * Used twice: as the unit symbol passed to PropertyUnits for the temperature default, and as
     * the first entry of the temperature table units.
     */
    private static final String CELSIUS = "C";
    private static final String KELVIN = "K";
    private static final String FAHRENHEIT = "F";
    private static final String CONTACT_ANGLE = "Contact Angle";
    // Property rows, in display order
    enum propertyRows
    {
        /**
         * Same order as getAllowableProperty and the getActiveProperty flags, so ordinal 1 is the
         * contact angle row that Pure Thermal turns off.
         */
        TEMPERATURE, CONTACT_ANGLE, POROUS_A, POROUS_B, SLIP_CONDITION 
    }

    /**
     * Package-private, so only code in star.casting.ui can construct it; region type, type name
     * and _typeId are set here and nowhere else in the class.
     */
    CastFixedTemperatureFluid4Boundary()
    {
        super();
        setRegionType("Fluid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID4_BOUNDARY;
    }

    @Override
    public String[] getAllowableProperty()
    {
        // A fresh array is built on each call, so a caller changing it affects no later call; the
        // index of each name must match the flag at the same index in getActiveProperty.
        final String[] propertyArray =
        {
            CastFixedTemperatureFluid4Boundary.TEMPERATURE,
            CastFixedTemperatureFluid4Boundary.CONTACT_ANGLE,
            CastFixedTemperatureFluid4Boundary.POROUS_A,
            CastFixedTemperatureFluid4Boundary.POROUS_B,
            CastFixedTemperatureFluid4Boundary.SLIP_CONDITION
        };

        return propertyArray;
    }

    /**
     * Each branch returns a zero or fixed value tagged with units looked up from the simulation.
     * Any name other than the first four, unknown ones included, falls through to the
     * slip-condition vector rather than null.
     */
    @Override
    public Object getDefaultValue(String property)
    {
        Object object = null;
        // _simDataObj must already hold a simulation before this is called, because every branch
        // needs sim for its units.
        Simulation sim = _simDataObj.getSimulation();
        // Temperature Default Value
        if (property.equals(CastFixedTemperatureFluid4Boundary.TEMPERATURE))
        {
            // Default temperature is 27.0 in whatever units PropertyUnits returns for the symbol
            // C.
            Units tempUnits = PropertyUnits.getTemperatureUnits(sim, CELSIUS);
            DoubleWithUnits tempField = new DoubleWithUnits(27.0, tempUnits);
            object = tempField;
        }
        // Contact Angle Default Value
        else if (property.equals(CastFixedTemperatureFluid4Boundary.CONTACT_ANGLE))
        {
            Units contactAngleUnits = PropertyUnits.getContactAngleUnits(sim, "deg");
            DoubleWithUnits contactAngle = new DoubleWithUnits(0.0, contactAngleUnits);
            object = contactAngle;
        }
        // Porous Interia Coefficient default Value
        else if (property.equals(CastFixedTemperatureFluid4Boundary.POROUS_A))
        {
            Dimensions dims = new Dimensions();
            // An empty Dimensions object is passed, so the preferred units carry no dimension,
            // consistent with the NoUnits value type this coefficient reports.
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits coeffa = new DoubleWithUnits(0.0, unitsNone);

            object = coeffa;
        }
        // Porous Viscous Coefficient Default Value
        else if (property.equals(CastFixedTemperatureFluid4Boundary.POROUS_B))
        {
            // Viscous coefficient defaults to 0.0 expressed in the simulation's velocity units.
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleWithUnits coeffb = new DoubleWithUnits(0.0, veloUnits);

            object = coeffb;
        }
        // Slip Condition Default value
        else
        {
            // Zero slip velocity: three components, each 0.0, in velocity units.
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleVectorWithUnits slipCond = new DoubleVectorWithUnits(
                    new DoubleVector(new double[]
                    {
                        0.0, 0.0, 0.0
                    }), veloUnits);
            object = slipCond;
        }
        return object;
    }

    /**
     * Only the Boundary overload does any work; this one always throws
     * UnsupportedOperationException.
     */
    @Override
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Like the no-argument form, this overload always throws.
     */
    @Override
    public void execute(Object ccmObj)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Sets up the wall and its thermal option before writing any property value, then applies
     * temperature, porous coefficients and slip for every simulation type that reaches them.
     */
    @Override
    public void execute(Boundary bound)
    {
        String simulationType = this.getCurrentSimulationType();
        // Isothermal Filling returns before anything changes, so the boundary keeps its current
        // type and conditions.
        if (simulationType.equals("Isothermal Filling"))
        {
            return;
        }

        // The boundary becomes a wall first; WallThermalOption is then fetched from its conditions
        // by class and cast directly.
        bound.setBoundaryType(WallBoundary.class);
        WallThermalOption wallThermalOpt = (WallThermalOption) bound.getConditions().get(
                WallThermalOption.class);
        // Option index 1 selects the fixed temperature wall
        wallThermalOpt.setSelected(1);

        // Temperature Condition......
        this.executeStaticTemperature(bound, CastFixedTemperatureFluid4Boundary.TEMPERATURE);
        // Porous Coefficients Condition......
        this.executePorousCoeffAB(bound, CastFixedTemperatureFluid4Boundary.POROUS_A,
                CastFixedTemperatureFluid4Boundary.POROUS_B);
        // Slip Condition......
        this.executeSlipCondition(bound, CastFixedTemperatureFluid4Boundary.SLIP_CONDITION);

        // Uses the same Pure Thermal test that clears the contact angle flag in getActiveProperty,
        // so the row the user cannot edit is also the one not applied.
        if (!simulationType.equals("Pure Thermal"))
        {
            // Contact Angle Condition......
            this.executeContactAngle(bound, CastFixedTemperatureFluid4Boundary.CONTACT_ANGLE);
        }

    }

    /**
     * No property defines a range; null is returned for every name.
     */
    @Override
    public Object[] getRange(String property)
    {
        return null;
    }

    /**
     * Flags follow getAllowableProperty: temperature, contact angle, porous inertia, porous
     * viscous, slip. Under Pure Thermal the result is true, false, true, true, true; any other
     * simulation type gives all true.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        boolean variable = true;
        String currentSimType = getCurrentSimulationType();
        if (currentSimType.equals("Pure Thermal"))
        {
            variable = false;
        }
        final boolean[] variableArr =
        {
            true, variable, true, true, true
        };
        return variableArr;
    }

    @Override
    public String[] getAllowableOptions(String property)
    {
        // Both porous coefficients accept only a constant value.
        if ((property.equals(CastFixedTemperatureFluid4Boundary.POROUS_A))
                || (property.equals(CastFixedTemperatureFluid4Boundary.POROUS_B)))
        {
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid4Boundary.CONSTANT
            };
            return propertyArr;
        }
        else if (property.equals(CastFixedTemperatureFluid4Boundary.TEMPERATURE))
        {
            // Temperature may be a constant, a time table or a position table; the two table
            // options select the layouts in getTableHeader and getAssociatedColumns.
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid4Boundary.CONSTANT,
                CastFixedTemperatureFluid4Boundary.TABLE_TIME,
                CastFixedTemperatureFluid4Boundary.TABLE_XYZ
            };
            return propertyArr;
        }
        else if (property.equals(CastFixedTemperatureFluid4Boundary.CONTACT_ANGLE))
        {
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid4Boundary.CONSTANT,
                CastFixedTemperatureFluid4Boundary.MATERIAL_DATABASE
            };
            return propertyArr;
        }
        else
        {
            // Slip Condition, and any unrecognised name, gets the No and Yes choice.
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid4Boundary.NO,
                CastFixedTemperatureFluid4Boundary.YES
            };
            return propertyArr;
        }

    }

    /**
     * Maps a property name to a value-type key: porous inertia reports NoUnits, contact angle
     * reports Angle, the other three report their own name, and unknown names give null.
     */
    @Override
    public String getValueType(String property)
    {
        if (property.equals(CastFixedTemperatureFluid4Boundary.POROUS_A))
        {
            return CastFixedTemperatureFluid4Boundary.NO_UNITS;
        }
        else if (property.equals(CastFixedTemperatureFluid4Boundary.POROUS_B))
        {
            return CastFixedTemperatureFluid4Boundary.POROUS_B;
        }
        else if (property.equals(CastFixedTemperatureFluid4Boundary.TEMPERATURE))
        {
            return CastFixedTemperatureFluid4Boundary.TEMPERATURE;
        }
        else if (property.equals(CastFixedTemperatureFluid4Boundary.SLIP_CONDITION))
        {
            return CastFixedTemperatureFluid4Boundary.SLIP_CONDITION;
        }
        else if (property.equals(CastFixedTemperatureFluid4Boundary.CONTACT_ANGLE))
        {
            return CastFixedTemperatureFluid4Boundary.ANGLE;
        }
        else
        {
            return null;
        }
    }

    /**
     * Only temperature has table units, listed C, K, F; the option argument is ignored and every
     * other property gets null.
     */
    @Override
    public String[] getTableUnits(String property, String option)
    {

        if (property.equals(CastFixedTemperatureFluid4Boundary.TEMPERATURE))
        {
            final String[] tblHeader =
            {
                CastFixedTemperatureFluid4Boundary.CELSIUS,
                CastFixedTemperatureFluid4Boundary.KELVIN,
                CastFixedTemperatureFluid4Boundary.FAHRENHEIT
            };
            return tblHeader;
        }
        else
        {
            return null;
        }
    }

    /**
     * Counted from zero, the returned index is where the property name sits in the header
     * getTableHeader builds for the same option: Time, Temperature puts it at 1, and X, Y, Z,
     * Temperature puts it at 3.
     */
    @Override
    public int[] getAssociatedColumns(String property, String option)
    {
        if (property.equals(CastFixedTemperatureFluid4Boundary.TEMPERATURE))
        {
            if (option.equals(CastFixedTemperatureFluid4Boundary.TABLE_TIME))
            {
                final int[] columnID =
                {
                    1
                };
                return columnID;
            }
            else
            {
                // Every option other than Table (Time), Constant included, gives column 3.
                final int[] columnID =
                {
                    3
                };
                return columnID;
            }
        }
        // Properties other than temperature have no associated column.
        return null;
    }

    @Override
    public String[] getTableHeader(String property, String option)
    {
        // The property argument is not checked here; any option other than Table (Time) gets the
        // four-column position layout with the property name as the last heading.
        if (option.equals(CastFixedTemperatureFluid4Boundary.TABLE_TIME))
        {
            final String[] tblHeader =
            {
                CastFixedTemperatureFluid4Boundary.TIME, property
            };
            return tblHeader;
        }
        else
        {
            final String[] tblHeader =
            {
                CastFixedTemperatureFluid4Boundary.X, CastFixedTemperatureFluid4Boundary.Y,
                CastFixedTemperatureFluid4Boundary.Z, property
            };
            return tblHeader;
        }

    }

    /**
     * Only the two porous coefficients have a tool tip; every other name returns null.
     */
    @Override
    public String getToolTip(String property)
    {
        String msg = null;
        if ((property.equals(CastFixedTemperatureFluid4Boundary.POROUS_A))
                || (property.equals(CastFixedTemperatureFluid4Boundary.POROUS_B)))
        {
            msg = CastFixedTemperatureFluid4Boundary.ENTER_0;
            return msg;
        }
        return msg;
    }
}

/*
 * Defines a fixed-temperature wall condition for fluid regions and applies it to a boundary.
 * Property names are string constants shared by every query method, which return per-property
 * defaults with simulation units, option lists, value-type keys, table headers and tool tips.
 * getActiveProperty yields one flag per property in getAllowableProperty order; only the contact
 * angle flag depends on the simulation type. execute(Boundary) sets the boundary to a wall,
 * selects the fixed-temperature thermal option and applies temperature, slip, porous coefficients
 * and contact angle in that order via the inherited executeX methods. Isothermal Filling skips the
 * whole method, and Pure Thermal skips the contact angle both in the flags and when applying.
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

public class CastFixedTemperatureFluid6Boundary extends ConditionSettings
{

    // Constants
    private static final String AMBIENT_TEMP = "Ambient Temperature";
    private static final String ANGLE = "Angle";
    private static final String CONDITION_NAME = "Fixed Temperature Fluid Wall Boundary";
    private static final String CONSTANT = "Constant";
    private static final String CONTACT_ANGLE = "Contact Angle";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String NO = "No";
    private static final String NO_UNITS = "NoUnits";
    private static final String POROUS_A = "Porous Inertia Coefficient";
    private static final String POROUS_B = "Porous Viscous Coefficient";
    private static final String SLIP_CONDITION = "Slip Condition";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_XYZ = "Table (XYZ)";
    private static final String TIME = "Time";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String YES = "Yes";
    private static final String Z = "Z";
    private static final String ENTER_0 = "For non-porous, enter 0";
    /**
     * Property key, value-type key from getValueType, and the last table heading when passed to
     * getTableHeader as the property.
     */
    private static final String TEMPERATURE = "Temperature";
    /**
     * Symbol passed to PropertyUnits when building the temperature default.
     */
    private static final String CELSIUS = "C";

    // Property rows, in display order
    enum propertyRows
    {
        /**
         * Mirrors the order of getAllowableProperty and the getActiveProperty flags; ordinal 1 is
         * contact angle, the only row that can be disabled.
         */
        TEMPERATURE, CONTACT_ANGLE, POROUS_A, POROUS_B, SLIP_CONDITION 
    }

    /**
     * Package-private; region type, type name and _typeId are assigned once here.
     */
    CastFixedTemperatureFluid6Boundary()
    {
        super();
        this.setRegionType("Fluid");
        this.setTypeName(CastFixedTemperatureFluid6Boundary.CONDITION_NAME);
        this._typeId = CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID6_BOUNDARY;
    }

    @Override
    public String[] getAllowableProperty()
    {
        // Built anew per call; each index must stay paired with the flag at the same index from
        // getActiveProperty.
        final String[] propertyArray =
        {
            CastFixedTemperatureFluid6Boundary.TEMPERATURE,
            CastFixedTemperatureFluid6Boundary.CONTACT_ANGLE,
            CastFixedTemperatureFluid6Boundary.POROUS_A,
            CastFixedTemperatureFluid6Boundary.POROUS_B,
            CastFixedTemperatureFluid6Boundary.SLIP_CONDITION
        };

        return propertyArray;
    }

    /**
     * Wraps a fixed number in units looked up from the simulation; an unmatched or unknown name
     * falls to the last branch and gets the slip-condition vector, not null.
     */
    @Override
    public Object getDefaultValue(String property)
    {
        Object object = null;
        // _simDataObj must already hold a simulation, since all five branches need it for units.
        Simulation sim = this._simDataObj.getSimulation();
        // Temperature Default Value
        if (property.equals(CastFixedTemperatureFluid6Boundary.TEMPERATURE))
        {
            // Temperature default is 27.0 in the units PropertyUnits gives for the symbol C.
            Units tempUnits = PropertyUnits.getTemperatureUnits(sim,
                    CastFixedTemperatureFluid6Boundary.CELSIUS);
            DoubleWithUnits tempField = new DoubleWithUnits(27.0, tempUnits);
            object = tempField;
        }
        // Contact Angle Default Value
        else if (property.equals(CastFixedTemperatureFluid6Boundary.CONTACT_ANGLE))
        {
            Units contactAngleUnits = PropertyUnits.getContactAngleUnits(sim, "deg");
            DoubleWithUnits contactAngle = new DoubleWithUnits(0.0, contactAngleUnits);
            object = contactAngle;
        }
        // Porous Interia Coefficient default Value
        else if (property.equals(CastFixedTemperatureFluid6Boundary.POROUS_A))
        {
            Dimensions dims = new Dimensions();
            // An empty Dimensions object yields dimensionless preferred units, matching the
            // NoUnits value type this coefficient reports.
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits coeffa = new DoubleWithUnits(0.0, unitsNone);

            object = coeffa;
        }
        // Porous Viscous Coefficient Default Value
        else if (property.equals(CastFixedTemperatureFluid6Boundary.POROUS_B))
        {
            // Viscous coefficient defaults to 0.0 in velocity units.
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleWithUnits coeffb = new DoubleWithUnits(0.0, veloUnits);

            object = coeffb;
        }
        // Slip Condition Default value
        else
        {
            // Slip velocity defaults to 0.0 in each of its three components, in velocity units.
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
     * Null for every property; none defines a range.
     */
    @Override
    public Object[] getRange(String property)
    {
        return null;
    }

    /**
     * Flags follow getAllowableProperty order. With Pure Thermal the result is true, false, true,
     * true, true; any other simulation type leaves all five true.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        boolean variable = true;
        String currentSimType = this.getCurrentSimulationType();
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
        // Temperature can be constant or tabulated against time or position.
        if (property.equals(CastFixedTemperatureFluid6Boundary.TEMPERATURE))
        {
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid6Boundary.CONSTANT,
                CastFixedTemperatureFluid6Boundary.TABLE_TIME,
                CastFixedTemperatureFluid6Boundary.TABLE_XYZ
            };
            return propertyArr;
        }
        else if ((property.equals(CastFixedTemperatureFluid6Boundary.POROUS_A))
                || (property.equals(CastFixedTemperatureFluid6Boundary.POROUS_B)))
        {
            // The porous coefficients accept a constant only.
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid6Boundary.CONSTANT
            };
            return propertyArr;
        }
        else if (property.equals(CastFixedTemperatureFluid6Boundary.CONTACT_ANGLE))
        {
            // Contact angle can be a constant or come from the material database option.
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid6Boundary.CONSTANT,
                CastFixedTemperatureFluid6Boundary.MATERIAL_DATABASE
            };
            return propertyArr;
        }
        else
        {
            // Slip Condition, and any unmatched name, offers No and Yes.
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid6Boundary.NO,
                CastFixedTemperatureFluid6Boundary.YES
            };
            return propertyArr;
        }
    }

    /**
     * Porous inertia maps to NoUnits and contact angle to Angle; temperature, porous viscous and
     * slip return their own names; unknown names return null.
     */
    @Override
    public String getValueType(String property)
    {
        if (property.equals(CastFixedTemperatureFluid6Boundary.TEMPERATURE))
        {
            return CastFixedTemperatureFluid6Boundary.TEMPERATURE;
        }
        else if (property.equals(CastFixedTemperatureFluid6Boundary.POROUS_A))
        {
            return CastFixedTemperatureFluid6Boundary.NO_UNITS;
        }
        else if (property.equals(CastFixedTemperatureFluid6Boundary.POROUS_B))
        {
            return CastFixedTemperatureFluid6Boundary.POROUS_B;
        }
        else if (property.equals(CastFixedTemperatureFluid6Boundary.CONTACT_ANGLE))
        {
            return CastFixedTemperatureFluid6Boundary.ANGLE;
        }
        else if (property.equals(CastFixedTemperatureFluid6Boundary.SLIP_CONDITION))
        {
            return CastFixedTemperatureFluid6Boundary.SLIP_CONDITION;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String[] getTableHeader(String property, String option)
    {
        // The property is not inspected: Table (Time) gives Time plus the property name, any other
        // option gives X, Y, Z plus the property name.
        if (option.equals(CastFixedTemperatureFluid6Boundary.TABLE_TIME))
        {
            final String[] tblHeader =
            {
                CastFixedTemperatureFluid6Boundary.TIME, property
            };
            return tblHeader;
        }
        else
        {
            final String[] tblHeader =
            {
                CastFixedTemperatureFluid6Boundary.X, CastFixedTemperatureFluid6Boundary.Y,
                CastFixedTemperatureFluid6Boundary.Z, property
            };
            return tblHeader;
        }

    }

    /**
     * Only the porous coefficients carry the enter-0 tool tip; everything else returns null.
     */
    @Override
    public String getToolTip(String property)
    {
        if ((property.equals(CastFixedTemperatureFluid6Boundary.POROUS_A))
                || (property.equals(CastFixedTemperatureFluid6Boundary.POROUS_B)))
        {
            String msg = CastFixedTemperatureFluid6Boundary.ENTER_0;
            return msg;
        }
        return null;
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    @Override
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    @Override
    public void execute(Object ccmObj)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Wall type and thermal option come first, then temperature, slip and porous coefficients for
     * every simulation type that gets this far.
     */
    @Override
    public void execute(Boundary bound)
    {
        String simulationType = this.getCurrentSimulationType();
        // Isothermal Filling returns before any change, leaving the boundary as it was.
        if (simulationType.equals("Isothermal Filling"))
        {
            return;
        }

        // The boundary is made a wall before WallThermalOption is read from its conditions by
        // class and cast directly.
        bound.setBoundaryType(WallBoundary.class);
        WallThermalOption wallThermalOpt = (WallThermalOption) bound.getConditions().get(
                WallThermalOption.class);
        // Option index 1 selects the fixed temperature wall
        wallThermalOpt.setSelected(1);

        // Temperature Condition......
        this.executeStaticTemperature(bound, CastFixedTemperatureFluid6Boundary.TEMPERATURE);
        // Slip Condition......
        this.executeSlipCondition(bound, CastFixedTemperatureFluid6Boundary.SLIP_CONDITION);
        // Porous Coefficients Condition......
        this.executePorousCoeffAB(bound, CastFixedTemperatureFluid6Boundary.POROUS_A,
                CastFixedTemperatureFluid6Boundary.POROUS_B);

        // Same Pure Thermal test that clears the contact angle flag in getActiveProperty, so the
        // inactive row is also never applied.
        if (!simulationType.equals("Pure Thermal"))
        {
            // Contact Angle Condition......
            this.executeContactAngle(bound, CastFixedTemperatureFluid6Boundary.CONTACT_ANGLE);
        }

    }
}

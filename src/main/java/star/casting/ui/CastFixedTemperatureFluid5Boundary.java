/*
 * Defines a fixed-temperature wall condition for fluid regions and applies it to a boundary. Each
 * query method receives a property name and answers from fixed string constants: defaults carrying
 * simulation units, option lists, value-type keys, temperature table units, table headers and
 * value columns. getActiveProperty returns one flag per entry of getAllowableProperty, in the same
 * order, and only the contact angle flag can change. execute(Boundary) turns the boundary into a
 * wall, selects the fixed-temperature thermal option, and applies temperature, slip, porous
 * coefficients and then contact angle through the inherited executeX methods. Isothermal Filling
 * makes execute(Boundary) do nothing, and Pure Thermal both disables the contact angle row and
 * skips applying it.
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

public class CastFixedTemperatureFluid5Boundary extends ConditionSettings
{

    // Constants
    private static final String AMBIENT_TEMP = "Ambient Temperature";
    private static final String ANGLE = "Angle";
    private static final String CONDITION_NAME = "Fixed Temperature Fluid Wall Boundary";
    private static final String CONSTANT = "Constant";
    private static final String CONTACT_ANGLE = "Contact Angle";
    private static final String HEAT_TRANSFER = "Heat Transfer Coefficient";
    private static final String HTC = "HTC";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String NO = "No";
    private static final String NO_UNITS = "NoUnits";
    private static final String POROUS_A = "Porous Inertia Coefficient";
    private static final String POROUS_B = "Porous Viscous Coefficient";
    private static final String SLIP_CONDITION = "Slip Condition";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_XYZ = "Table (XYZ)";
    /**
     * Used as the property key, as the value type reported by getValueType and, when passed in as
     * the property, as the last heading from getTableHeader.
     */
    private static final String TEMPERATURE = "Temperature";
    private static final String TIME = "Time";
    private static final String VECTOR = "Vector";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String YES = "Yes";
    private static final String Z = "Z";
    /**
     * Tool tip shown for both porous coefficients; it agrees with their 0.0 defaults.
     */
    private static final String ENTER_0 = "For non-porous, enter 0";
    /**
     * Requested from PropertyUnits for the temperature default and also listed first in the
     * temperature table units.
     */
    private static final String CELSIUS = "C";
    private static final String KELVIN = "K";
    private static final String FAHRENHEIT = "F";

    // Property rows, in display order
    enum propertyRows
    {
        /**
         * Order matches getAllowableProperty and the getActiveProperty flags; ordinal 1, contact
         * angle, is the row that can be switched off.
         */
        TEMPERATURE, CONTACT_ANGLE, POROUS_A, POROUS_B, SLIP_CONDITION 
    }

    /**
     * Package-private constructor; region type, type name and _typeId are fixed here and not
     * changed anywhere else in the class.
     */
    CastFixedTemperatureFluid5Boundary()
    {
        super();
        this.setRegionType("Fluid");
        this.setTypeName(CastFixedTemperatureFluid5Boundary.CONDITION_NAME);
        this._typeId = CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID5_BOUNDARY;
    }

    @Override
    public String[] getAllowableProperty()
    {
        // A new array on every call; position i must match flag i from getActiveProperty, so
        // reordering here means reordering there.
        final String[] propertyArray =
        {
            CastFixedTemperatureFluid5Boundary.TEMPERATURE,
            CastFixedTemperatureFluid5Boundary.CONTACT_ANGLE,
            CastFixedTemperatureFluid5Boundary.POROUS_A,
            CastFixedTemperatureFluid5Boundary.POROUS_B,
            CastFixedTemperatureFluid5Boundary.SLIP_CONDITION
        };

        return propertyArray;
    }

    /**
     * Looks up units from the simulation on every call and wraps a fixed number in them. Names not
     * matched by the first four tests, including unknown ones, receive the slip-condition vector
     * instead of null.
     */
    @Override
    public Object getDefaultValue(String property)
    {
        Object object = null;
        // Every branch needs sim, so _simDataObj must hold a simulation before any default is
        // requested.
        Simulation sim = this._simDataObj.getSimulation();
        // Temperature Default Value
        if (property.equals(CastFixedTemperatureFluid5Boundary.TEMPERATURE))
        {
            // Default temperature is 27.0 in the units PropertyUnits returns for the symbol C.
            Units tempUnits = PropertyUnits.getTemperatureUnits(sim,
                    CastFixedTemperatureFluid5Boundary.CELSIUS);
            DoubleWithUnits tempField = new DoubleWithUnits(27.0, tempUnits);
            object = tempField;
        }
        // Contact Angle Default Value
        else if (property.equals(CastFixedTemperatureFluid5Boundary.CONTACT_ANGLE))
        {
            Units contactAngleUnits = PropertyUnits.getContactAngleUnits(sim, "deg");
            DoubleWithUnits contactAngle = new DoubleWithUnits(0.0, contactAngleUnits);
            object = contactAngle;
        }
        // Porous Interia Coefficient default Value
        else if (property.equals(CastFixedTemperatureFluid5Boundary.POROUS_A))
        {
            Dimensions dims = new Dimensions();
            // A bare Dimensions object gives dimensionless preferred units, in line with the
            // NoUnits value type reported for the inertia coefficient.
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits coeffa = new DoubleWithUnits(0.0, unitsNone);

            object = coeffa;
        }
        // Porous Viscous Coefficient Default Value
        else if (property.equals(CastFixedTemperatureFluid5Boundary.POROUS_B))
        {
            // Viscous coefficient defaults to 0.0 in the simulation's velocity units.
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleWithUnits coeffb = new DoubleWithUnits(0.0, veloUnits);

            object = coeffb;
        }
        // Slip Condition Default value
        else
        {
            // Default slip velocity is the vector 0.0, 0.0, 0.0 in velocity units.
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
     * No property has a range; every name returns null.
     */
    @Override
    public Object[] getRange(String property)
    {
        return null;
    }

    /**
     * Returns five flags in getAllowableProperty order. Example: with Pure Thermal the array is
     * true, false, true, true, true, so only contact angle is inactive; with any other simulation
     * type all five are true.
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
        // Temperature offers a constant value or a table indexed by time or by position.
        if (property.equals(CastFixedTemperatureFluid5Boundary.TEMPERATURE))
        {
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid5Boundary.CONSTANT,
                CastFixedTemperatureFluid5Boundary.TABLE_TIME,
                CastFixedTemperatureFluid5Boundary.TABLE_XYZ
            };
            return propertyArr;
        }
        else if ((property.equals(CastFixedTemperatureFluid5Boundary.POROUS_A))
                || (property.equals(CastFixedTemperatureFluid5Boundary.POROUS_B)))
        {
            // Porous coefficients accept a constant only.
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid5Boundary.CONSTANT
            };
            return propertyArr;
        }
        else if (property.equals(CastFixedTemperatureFluid5Boundary.CONTACT_ANGLE))
        {
            // Contact angle may be given directly or taken from the material database option.
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid5Boundary.CONSTANT,
                CastFixedTemperatureFluid5Boundary.MATERIAL_DATABASE
            };
            return propertyArr;
        }
        else
        {
            // Slip Condition, and any name not matched above, gets the No and Yes choice.
            final String[] propertyArr =
            {
                CastFixedTemperatureFluid5Boundary.NO,
                CastFixedTemperatureFluid5Boundary.YES
            };
            return propertyArr;
        }
    }

    /**
     * Returns the value-type key for a property: NoUnits for porous inertia, Angle for contact
     * angle, the property's own name for temperature, porous viscous and slip, and null for
     * anything else.
     */
    @Override
    public String getValueType(String property)
    {
        if (property.equals(CastFixedTemperatureFluid5Boundary.TEMPERATURE))
        {
            return CastFixedTemperatureFluid5Boundary.TEMPERATURE;
        }
        else if (property.equals(CastFixedTemperatureFluid5Boundary.POROUS_A))
        {
            return CastFixedTemperatureFluid5Boundary.NO_UNITS;
        }
        else if (property.equals(CastFixedTemperatureFluid5Boundary.POROUS_B))
        {
            return CastFixedTemperatureFluid5Boundary.POROUS_B;
        }
        else if (property.equals(CastFixedTemperatureFluid5Boundary.CONTACT_ANGLE))
        {
            return CastFixedTemperatureFluid5Boundary.ANGLE;
        }
        else if (property.equals(CastFixedTemperatureFluid5Boundary.SLIP_CONDITION))
        {
            return CastFixedTemperatureFluid5Boundary.SLIP_CONDITION;
        }
        else
        {
            return null;
        }
    }

    /**
     * Only temperature has table units, in the order C, K, F; option is not looked at and other
     * properties get null.
     */
    @Override
    public String[] getTableUnits(String property, String option)
    {
        if (property.equals(CastFixedTemperatureFluid5Boundary.TEMPERATURE))
        {
            final String[] tblHeader =
            {
                CastFixedTemperatureFluid5Boundary.CELSIUS,
                CastFixedTemperatureFluid5Boundary.KELVIN,
                CastFixedTemperatureFluid5Boundary.FAHRENHEIT
            };
            return tblHeader;
        }
        else
        {
            return null;
        }
    }

    /**
     * Counted from zero, the index points at the property-name heading built by getTableHeader for
     * that option: 1 in Time, Temperature and 3 in X, Y, Z, Temperature.
     */
    @Override
    public int[] getAssociatedColumns(String property, String option)
    {
        if (property.equals(CastFixedTemperatureFluid5Boundary.TEMPERATURE))
        {
            if (option.equals(CastFixedTemperatureFluid5Boundary.TABLE_TIME))
            {
                final int[] columnID =
                {
                    1
                };
                return columnID;
            }
            else
            {
                // Any option other than Table (Time), Constant included, returns column 3.
                final int[] columnID =
                {
                    3
                };
                return columnID;
            }
        }
        // Non-temperature properties return null.
        return null;
    }

    @Override
    public String[] getTableHeader(String property, String option)
    {
        // Works for any property: Table (Time) gives a two-column header, every other option a
        // four-column position header, the property name always last.
        if (option.equals(CastFixedTemperatureFluid5Boundary.TABLE_TIME))
        {
            final String[] tblHeader =
            {
                CastFixedTemperatureFluid5Boundary.TIME, property
            };
            return tblHeader;
        }
        else
        {
            final String[] tblHeader =
            {
                CastFixedTemperatureFluid5Boundary.X, CastFixedTemperatureFluid5Boundary.Y,
                CastFixedTemperatureFluid5Boundary.Z, property
            };
            return tblHeader;
        }

    }

    /**
     * Tool tip only for the porous coefficients; other names give null.
     */
    @Override
    public String getToolTip(String property)
    {
        if ((property.equals(CastFixedTemperatureFluid5Boundary.POROUS_A))
                || (property.equals(CastFixedTemperatureFluid5Boundary.POROUS_B)))
        {
            String msg = CastFixedTemperatureFluid5Boundary.ENTER_0;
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
     * Slip is applied before the porous coefficients here; temperature comes first and contact
     * angle last, after the wall type and thermal option are in place.
     */
    @Override
    public void execute(Boundary bound)
    {
        String simulationType = this.getCurrentSimulationType();
        // Returning early leaves the boundary exactly as it was for Isothermal Filling.
        if (simulationType.equals("Isothermal Filling"))
        {
            return;
        }

        // The wall type is set first, then WallThermalOption is pulled from the boundary's
        // conditions by class and cast without a check.
        bound.setBoundaryType(WallBoundary.class);
        WallThermalOption wallThermalOpt = (WallThermalOption) bound.getConditions().get(
                WallThermalOption.class);
        // Option index 1 selects the fixed temperature wall
        wallThermalOpt.setSelected(1);

        // Temperature Condition......
        this.executeStaticTemperature(bound, CastFixedTemperatureFluid5Boundary.TEMPERATURE);
        // Slip Condition......
        this.executeSlipCondition(bound, CastFixedTemperatureFluid5Boundary.SLIP_CONDITION);
        // Porous Coefficients Condition......
        this.executePorousCoeffAB(bound, CastFixedTemperatureFluid5Boundary.POROUS_A,
                CastFixedTemperatureFluid5Boundary.POROUS_B);

        // Same Pure Thermal test as getActiveProperty, so the disabled contact angle row is also
        // never written to the boundary.
        if (!simulationType.equals("Pure Thermal"))
        {
            // Contact Angle Condition......
            this.executeContactAngle(bound, CastFixedTemperatureFluid5Boundary.CONTACT_ANGLE);
        }
    }
}

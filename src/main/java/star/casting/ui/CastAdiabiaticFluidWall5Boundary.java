/*
 * Sets up a fluid wall boundary condition with four editable properties: contact angle, slip
 * condition and the inertia and viscous porous coefficients. It answers the settings UI's
 * questions about defaults, enabled rows, allowed options, value types and tool tips, using the
 * property name strings as keys. When applied, it makes the boundary a wall and selects a wall
 * thermal option unless the run is isothermal filling. It then calls inherited helpers for slip,
 * porous coefficients and, except in pure thermal runs, the contact angle.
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

public class CastAdiabiaticFluidWall5Boundary extends ConditionSettings
{

    /**
     * These key strings are compared in every lookup and passed unchanged to the execute helpers,
     * so each one must stay identical across those uses.
     */
    private static final String CONSTANT = "Constant";
    private static final String POROUS_A = "Porous Inertia Coefficient";
    private static final String POROUS_B = "Porous Viscous Coefficient";
    private static final String CONTACT_ANGLE = "Contact Angle";
    private static final String SLIP_CONDITION = "Slip Condition";
    private static final String YES = "Yes";
    private static final String NO = "No";
    private static final String NO_UNITS = "NoUnits";
    private static final String ENTER_0 = "For non-porous, enter 0";
    private static final String ANGLE = "Angle";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private final static String CONDITION_NAME = "Adiabatic Fluid Wall Boundary";

    /**
     * Only code within star.casting.ui can construct this setting. Its type id is the
     * CastConditionFactory entry for this wall variant, and its region type restricts it to fluid
     * regions.
     */
    CastAdiabiaticFluidWall5Boundary()
    {
        super();
        this.setRegionType("Fluid");
        this.setTypeName(CONDITION_NAME);
        this._typeId = CastConditionFactory.ConditionType.ADIABIATIC_FLUID_WALL5_BOUNDARY;
    };

    /**
     * Ordinals give positions 0 to 3 in the arrays from getAllowableProperty and
     * getActiveProperty. Those arrays are sized 4, so the enum and the array size must grow
     * together.
     */
    enum propertyRows
    {
        CONTACT_ANGLE,
        SLIP_CONDITION,
        POROUS_A,
        POROUS_B
    }

    @Override
    public String[] getAllowableProperty()
    {
        String[] options = new String[4];
        options[propertyRows.CONTACT_ANGLE.ordinal()] = CONTACT_ANGLE;
        options[propertyRows.SLIP_CONDITION.ordinal()] = SLIP_CONDITION;
        options[propertyRows.POROUS_A.ordinal()] = POROUS_A;
        options[propertyRows.POROUS_B.ordinal()] = POROUS_B;

        return options;
    }

    /**
     * Hands back a zero in the unit fitting the key, or null if no key matches. The simulation
     * lookup happens first, so an unset _simDataObj fails even for an unmatched key.
     */
    @Override
    public Object getDefaultValue(String property_)
    {
        Object value = null;
        Simulation sim = this._simDataObj.getSimulation();

        if (property_.equals(CONTACT_ANGLE))
        {
            Units contactAngleUnits = PropertyUnits.getContactAngleUnits(sim, "deg");
            DoubleWithUnits contactAngle = new DoubleWithUnits(0.0, contactAngleUnits);
            return contactAngle;
        }
        else if (property_.equals(SLIP_CONDITION))
        {
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            // The slip vector default is all zeros, (0, 0, 0), in velocity units.
            DoubleVectorWithUnits slipCond = new DoubleVectorWithUnits(new DoubleVector(new double[]
                    {
                        0.0, 0.0, 0.0
                    }),
                    veloUnits);
            return slipCond;
        }
        else if (property_.equals(POROUS_A))
        {
            // A Dimensions with nothing set is dimensionless, so the inertia coefficient's zero
            // has no unit, consistent with its NoUnits type.
            Dimensions dims = new Dimensions();
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits coeffa = new DoubleWithUnits(0.0, unitsNone);
            return coeffa;
        }
        else if (property_.equals(POROUS_B))
        {
            // The viscous coefficient shares the velocity units used by the slip default.
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleWithUnits coeffb = new DoubleWithUnits(0.0, veloUnits);
            return coeffb;
        }

        return value;
    }

    @Override
    public Object[] getRange(String property_)
    {
        return null;
    }

    /**
     * Only the contact angle row is run-dependent: a "Pure Thermal" simulation disables it, and
     * execute(Boundary) then skips it too. The other rows stay enabled.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        boolean variable = true;

        if (this.getCurrentSimulationType().equals("Pure Thermal"))
        {
            variable = false;
        }

        boolean[] options = new boolean[4];
        options[propertyRows.CONTACT_ANGLE.ordinal()] = variable;
        options[propertyRows.SLIP_CONDITION.ordinal()] = true;
        options[propertyRows.POROUS_A.ordinal()] = true;
        options[propertyRows.POROUS_B.ordinal()] = true;

        return options;
    }

    /**
     * Porous coefficients allow only Constant, and the contact angle chooses between Constant and
     * Material DBS. Slip and any other key get No and Yes.
     */
    @Override
    public String[] getAllowableOptions(String property_)
    {
        if (property_.equals(POROUS_A) || property_.equals(POROUS_B))
        {
            String[] options = new String[1];
            options[0] = CONSTANT;
            return options;
        }
        else if(property_.equals(CONTACT_ANGLE))
        {
            String[] options = new String[2];
            options[0] = CONSTANT;
            options[1] = MATERIAL_DATABASE;
            return options;
        }

        String[] options = new String[2];
        options[0] = NO;
        options[1] = YES;

        return options;
    }

    /**
     * The tests run in a different order than in getAllowableProperty, but each key still maps to
     * exactly one tag: NoUnits, its own key, or Angle. Unknown keys give null.
     */
    @Override
    public String getValueType(String property_)
    {
        if (property_.equals(POROUS_A))
        {
            return NO_UNITS;
        }
        else if (property_.equals(POROUS_B))
        {
            return POROUS_B;
        }
        else if (property_.equals(CONTACT_ANGLE))
        {
            return ANGLE;
        }
        else if (property_.equals(SLIP_CONDITION))
        {
            return SLIP_CONDITION;
        }

        return null;
    }

    /**
     * Gives the enter-0 hint for either porous row; other rows return null, so no tool tip is
     * shown.
     */
    @Override
    public String getToolTip(String property_)
    {
        if (property_.equals(POROUS_A) || property_.equals(POROUS_B))
        {
            String msg = ENTER_0;
            return msg;
        }

        return null;
    }

    /**
     * Return table header string if there is property that takes in a table
     * Return null if the property does not require a table
     */
    @Override
    public String[] getTableHeader(String property_, String option_)
    {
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
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void execute(Boundary bound)
    {
        // The boundary must be a wall before its thermal option and wall properties can be set
        // below.
        bound.setBoundaryType(WallBoundary.class);

        String simulationType = this.getCurrentSimulationType();

        if (!simulationType.equals("Isothermal Filling"))
        {
            // The cast assumes a WallThermalOption among the wall's conditions; in "Isothermal
            // Filling" runs this lookup does not happen.
            WallThermalOption wallThermalOpt = (WallThermalOption) bound.getConditions().get(WallThermalOption.class);
            wallThermalOpt.setSelected(2);
        }

        executeSlipCondition(bound, SLIP_CONDITION);
        executePorousCoeffAB(bound, POROUS_A, POROUS_B);

        // This is the same check that disables the contact angle row in getActiveProperty, so only
        // enabled rows reach the boundary.
        if(!simulationType.equals("Pure Thermal"))
        {
            executeContactAngle(bound, CONTACT_ANGLE);
        }
    }

}

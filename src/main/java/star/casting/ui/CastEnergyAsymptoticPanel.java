/*
 * Shows the asymptotic energy stopping-criterion parameters as a two-column Properties/Values
 * table in a Swing panel. The constructor creates only one table, editable or read-only depending
 * on editable_. It then calls buildProperties, which makes one name field and one value editor per
 * property from a parameter set's defaults and keeps them in _editorList. setPropertyComponent
 * later builds a new parameter set, keeps it for getCastParameterSet, and fills the table from
 * _editorList. It must be passed the same editable_ as the constructor, because the other table is
 * never created and stays null.
 */
package star.casting.ui;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import star.base.neo.NeoIntegerField;
import star.base.neo.TitledSeparator;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Units;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Defines a User Interface for applying the Asymptotic Energy Criterion.
 *
 * The panel allows the user to set the Asymptotic Energy Criterion parameters.
 */
public class CastEnergyAsymptoticPanel extends JPanel
{
    private static final String NA = "N/A";

    private static final String PROPERTIES = "Properties";

    private static final String VALUES = "Values";

    /** Defines the UI for the Asymptotic Energy Criterion. */
    @StarField("Asymptotic Energy Criteria")
    private static final String TITLE = Localizer.getField("TITLE");

    // Components
    /** Editor components for each property, keyed by property name. */
    HashMap<String, JComponent[]> _editorList;

    /** The simulation the panel works on. */
    SimulationProcessObject _simProcessObj;

    /**
     * Created only when the panel is editable, and null otherwise.
     */
    CastPropertyComponent _propertyPnl;

    /**
     * Created only when the panel is read-only, and null otherwise.
     */
    CastPropertyComponent _rdOnlyPropertyPnl;

    CastPropertyComponent _curCastPropertyPnl;

    /**
     * Stays null until setPropertyComponent runs, so getCastParameterSet returns null before then.
     */
    CastParameterSet _castParameterSet = null;

    TitledSeparator _title = null;

    /**
     * Starts at 1 and is raised to the largest property count seen by buildProperties.
     */
    int _longestPropertyList = 1;

    /**
     * Creates a new instance of the <code>CastEnergyAsymptoticPanel</code> class.
     *
     * @param simObj_ Contain the simulation data placed in the database.
     * @param editable_ Indicate the editable state of the parameter.
     */
    CastEnergyAsymptoticPanel(SimulationProcessObject simObj_,
                              boolean editable_)
    {
        LayoutConstraint _constr;
        GridBagLayout _layout = new GridBagLayout();
        setLayout(_layout);

        _constr = new LayoutConstraint();
        _simProcessObj = simObj_;

        _editorList = new HashMap<>(5);

        // Add the Property and Inner Properties
        if (editable_)
        {
            _propertyPnl = new CastPropertyComponent();
            String[] header =
            {
                PROPERTIES, VALUES
            };

            // The read-only branch below uses the same size, header and column widths, so both
            // modes lay out alike.
            _propertyPnl.setDimension(3, 2);
            _propertyPnl.setHeader(header);
            _propertyPnl.setColumnWidth(0, 150);
            _propertyPnl.setColumnWidth(1, 150);
        }
        else
        {
            _rdOnlyPropertyPnl = new CastPropertyComponent();
            String[] header =
            {
                PROPERTIES, VALUES
            };

            _rdOnlyPropertyPnl.setDimension(3, 2);
            _rdOnlyPropertyPnl.setHeader(header);
            _rdOnlyPropertyPnl.setColumnWidth(0, 150);
            _rdOnlyPropertyPnl.setColumnWidth(1, 150);
        }
        // Only creates the editors; no rows are added to the table until setPropertyComponent is
        // called.
        buildProperties();

        _title = new TitledSeparator(TITLE);

        _constr.set(0, 0, 1, 1, 1, 0, 2, null);
        add(_title, _constr);

        _constr.set(0, 1, 1, 1, 1, 1, 1, null);

        if (editable_)
        {
            add(_propertyPnl, _constr);
        }
        else
        {
            add(_rdOnlyPropertyPnl, _constr);
        }
    }

    /**
     * Returns the casting parameter set object.
     *
     * @return The <code>CastParameterSet</code>.
     */
    public CastParameterSet getCastParameterSet()
    {
        return _castParameterSet;
    }

    /**
     * Returns String with preferred units.
     *
     * @return The <code>String</code>.
     */
    public String getUnits()
    {
        //Creates dimensional object
        Dimensions dims = new Dimensions();

        // Initializes units to dimensional ones
        Units unit = _simProcessObj.getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());
        // Gives the text of the preferred units for a Dimensions object built with no dimensions
        // set.
        return unit.toString();
    }

    /**
     * Returns <code>void</code>. Build the property data for this panel.
     */
    protected void buildProperties()
    {
        CastParameterSetFactory.ParameterSetType[] paramSets =
        {
            CastParameterSetFactory.ParameterSetType.CAST_ENERGY_ASYMPTOTIC
        };

        CastParameterSetFactory factory = CastParameterSetFactory.instance();
        for (CastParameterSetFactory.ParameterSetType paramSet : paramSets)
        {
            CastParameterSet castParamSet = factory.build(paramSet);
            // Has to come before getDefaultValue below, because the defaults read the simulation
            // to get dimensionless units.
            castParamSet.setSimulationObject(_simProcessObj);

            String[] allowableProperty = castParamSet.getAllowableProperty();
            if (allowableProperty.length > _longestPropertyList)
            {
                _longestPropertyList = allowableProperty.length;
            }

            for (String propName : allowableProperty)
            {
                JComponent[] comp = new JComponent[2];
                // Create Gui Interface for Property
                JTextField propField = new JTextField(propName);
                propField.setEditable(false);
                propField.setBackground(Color.WHITE);
                comp[0] = propField;

                String tip = castParamSet.getToolTip(propName);
                if (tip != null)
                {
                    propField.setToolTipText(tip);
                }

                // Create Gui Interface for Internal Values
                Object objType = castParamSet.getDefaultValue(propName);

                // The type of the default value picks the editor. With
                // CastEnergyAsymptoticParameterSet's defaults, Min-Max Limit (0.0, dimensionless)
                // gets a DoubleWithUnitsField and Number of Samples (10) gets a NeoIntegerField. A
                // default of any other type leaves comp[1] unset.
                if (objType instanceof DoubleWithUnits)
                {
                    DoubleWithUnits value = (DoubleWithUnits)objType;
                    DoubleWithUnitsField doubleField = new DoubleWithUnitsField(value, null);
                    comp[1] = doubleField;
                }
                else if (objType instanceof Integer)
                {
                    Integer value = (Integer)objType;
                    NeoIntegerField intField = new NeoIntegerField(value);
                    comp[1] = intField;
                }
                else if (objType instanceof DoubleVectorWithUnits)
                {
                    DoubleVectorWithUnits value = (DoubleVectorWithUnits)objType;
                    DoubleVectorWithUnitsField vectorField = new DoubleVectorWithUnitsField(value.getRawValues(), value.getUnits());
                    comp[1] = vectorField;
                    // Only the vector editor gets the tooltip here; the name field already
                    // received it above.
                    if (tip != null)
                    {
                        comp[1].setToolTipText(tip);
                    }
                }
                // A property name that repeats replaces the earlier editors, so each name keeps
                // only its last pair.
                _editorList.put(propName, comp);
            }
        }
    }

    /**
     * Returns <code>void</code>. Set the content of the property panel based on the selected interface type.
     *
     * @param strType_ It specifies the condition type.
     * @param editable_ Indicate the editable state of the parameter.
     */
    public void setPropertyComponent(String strType_,
                                     boolean editable_)
    {
        CastParameterSetFactory.ParameterSetType paramSet = null;
        CastParameterSetFactory factory = CastParameterSetFactory.instance();
        String titleStr = TITLE;
        // The set type and title stay fixed whatever strType_ is.
        paramSet = CastParameterSetFactory.ParameterSetType.CAST_ENERGY_ASYMPTOTIC;

        _title.setText(titleStr);
        CastParameterSet cps = factory.build(paramSet);
        // A new parameter set is stored on each call, but the editors come from _editorList, so
        // values typed into them carry over between calls.
        _castParameterSet = cps;
        cps.setSimulationObject(_simProcessObj);

        String[] properties = cps.getAllowableProperty();

        // Create the layout
        if (editable_)
        {
            // Clearing first keeps repeated calls from adding the same rows again.
            _propertyPnl.clear();
            for (String property : properties)
            {
                JComponent[] comp = _editorList.get(property);

                if (comp == null)
                {
                    // Stops at the first property that has no editors, so no later properties are
                    // shown either.
                    break;
                }
                _propertyPnl.addRow(comp);
            }
        }
        else
        {
            _rdOnlyPropertyPnl.clear();
            for (String property : properties)
            {
                JComponent[] comp = _editorList.get(property);

                if (comp == null)
                {
                    break;
                }

                // set to read only
                for (int i = 0; i < comp.length; i++)
                {
                    if (comp[i] instanceof DoubleWithUnitsField)
                    {
                        DoubleWithUnitsField tmpComp = (DoubleWithUnitsField)comp[i];
                        tmpComp.setEditable(false);
                    }
                    else if (comp[i] instanceof NeoIntegerField)
                    {
                        NeoIntegerField tmpComp = (NeoIntegerField)comp[i];
                        tmpComp.setEditable(false);
                    }
                    else if (comp[i] instanceof DoubleVectorWithUnitsField)
                    {
                        DoubleVectorWithUnitsField tmpComp = (DoubleVectorWithUnitsField)comp[i];
                        tmpComp.setEditable(false);
                    }

                    // Keeps the background white even though the editors are no longer editable.
                    comp[i].setBackground(Color.white);
                }
                _rdOnlyPropertyPnl.addRow(comp);
            }
        }
        // Refresh the panel
        repaint();
    }

}

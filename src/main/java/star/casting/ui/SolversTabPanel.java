package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.TitledSeparator;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/*
 * Solvers tab: holds the sub-panels for solver settings, stopping criteria and
 * process phases, handles tab changes and property edits, and provides helpers
 * that convert property values and units to and from display strings.
 */
public class SolversTabPanel extends StarCastPanel {

    /* Localized variables */
    @StarField("Solv.")
    static private final String SOLVERS_TAB_PANEL = Localizer.getField("SOLVERS_TAB_PANEL");
    @StarField("Solvers")
    static private final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");
    @StarField("Mdls")
    static private final String PHYSICAL_MODELS_TAB_PANEL = Localizer.getField("PHYSICAL_MODELS_TAB_PANEL");
    @StarField("csv")
    static private final String CSV = Localizer.getField("CSV");
    @StarField("Default_Condition")
    static private final String DEFAULT_CONDITION = Localizer.getField("DEFAULT_CONDITION");
    @StarField("Maximum Physical Time")
    static private final String PHYSICAL_TIME = Localizer.getField("PHYSICAL_TIME");
    @StarField("Ifaces")
    static private final String INTERFACES_TAB_PANEL = Localizer.getField("INTERFACES_TAB_PANEL");
    @StarField("Run")
    static private final String RUN = Localizer.getField("RUN");
    @StarField("Solver Setting")
    static private final String TITLE_HEADER1 = Localizer.getField("TITLE_HEADER1");
    @StarField("Fluid Energy URF")
    static private final String FLUID_ENERGY = Localizer.getField("FLUID_ENERGY");
    @StarField("Solid Energy URF")
    static private final String SOLID_ENERGY = Localizer.getField("SOLID_ENERGY");
    @StarField("Assign Materials to all regions to activate this tab")
    static private final String ASSIGN_REGION = Localizer.getField("ASSIGN_REGION");
    @StarField("Missing Table Data")
    static private final String MISSING_TABLE = Localizer.getField("MISSING_TABLE");
    @StarField("Please enter the data for the following table: ")
    static private final String MISSING_TABLE_ERROR = Localizer.getField("MISSING_TABLE_ERROR");
    @StarField("This selection will clear the existing data.\n")
    static private final String CLEAR_DATA = Localizer.getField("CLEAR_DATA");
    @StarField("Do you want to continue ?")
    static private final String CONTINUE_MESSAGE = Localizer.getField("CONTINUE_MESSAGE");
    @StarField("Warning")
    static private final String WARNING = Localizer.getField("WARNING");
    @StarField("This condition cannot be deleted because it is in use.")
    static private final String DELETE_MESSAGE = Localizer.getField("DELETE_MESSAGE");
    @StarField("Error")
    static private final String ERROR = Localizer.getField("ERROR");
    @StarField("The new condition name is already being used.")
    static private final String NAME_USED = Localizer.getField("NAME_USED");
    @StarField("Process Phase Name")
    static private final String PROCESS_PHASE = Localizer.getField("PROCESS_PHASE");
    @StarField("Please enter the process phase name.")
    static private final String ENTER_PHASE = Localizer.getField("ENTER_PHASE");
    @StarField("Please enter the process phase to delete.")
    static private final String DELETE_PROCESS = Localizer.getField("DELETE_PROCESS");
    @StarField("<html><body bgcolor='B0C4DE'> <font color='Black'>Please select the conditions for Melting and"
            + "Solidification, Mushy Zone,<br> and Slurry Viscosity in the "
            + "<b>Physical Models</b> panel to activate the <b>Solvers</b> Panel </font></body></html>")
    static private final String ACTIVATE_TXT = Localizer.getField("ACTIVATE_TXT");
    @StarField("<html>Export a java macro which can be run<br>"
            + "on a cluster batch mode instead of the GUI.</html>")
    static private final String EXPORT_TXT = Localizer.getField("EXPORT_TXT");
    @StarField("The Condition name is empty.  Please enter a name.")
    static private final String NAME_MESSAGE = Localizer.getField("NAME_MESSAGE");
    @StarField("<html>Reset the property section to its default state.  This action <br>"
            + "does not reset the property values of an existing condition.")
    static private final String RESET_MESSAGE = Localizer.getField("RESET_MESSAGE");
    @StarField("The Run will still continue but without this Solver.")
    static private final String RUN_WITHOUT_THIS_SOLVER = Localizer.getField("RUN_WITHOUT_THIS_SOLVER");
    @StarField("The Run will still continue but without this Stopping Criteria.")
    static private final String RUN_WITHOUT_THIS_STOPCRIT = Localizer.getField("RUN_WITHOUT_THIS_STOPCRIT");
    @StarField("Solver or Stopping Condition Setting is empty.")
    static private final String EMPTY_CONDITION_SETTINGS = Localizer.getField("EMPTY_CONDITION_SETTINGS");
    private static final String VOF_CONST = "Volume of Fluid URF";
    private static final String PRESSURE_CONST = "Pressure URF";
    private static final String VELOCITY_CONST = "Velocity URF";
    private static final String FLUID_ENERGY_CONST = "Fluid Energy URF";
    private static final String SOLID_ENERGY_CONST = "Solid Energy URF";
    private static final String VISCOSITY_CONST = "Slurry Viscosity URF";
    private static final String MUSHY_ZONE_CONST = "Mushy Zone URF";
    private static final String MELT_SOLID_CONST = "Melting/Solidification URF";
    private static final String CFLBASED_CONST = "Automatic";
    private static final String GRAVITY_CONST = "Gravity";
    private static final String TIME_STEP_CONST = "Time Steps";
    private static final String GRAVITY_CASTING_CONST = "Gravity Casting";
    private static final String USER_CASTING_CONST = "User Casting";
    private static final String GRAVITY_CAPS = "GRAVITY";
    private static final String CREATE = "Create";
    private static final String DELETE = "Delete";
    private static final String MODIFY = "Modify";
    private static final String RESET = "Reset";
    private static final String CONDITIONS = "Conditions";
    private static final String CONDITION_NAME = "Name";
    private static final String COPY = "Copy";
    private static final String PROPERTY_HDR = "Properties";
    private static final String OPTIONS = "Options";
    private static final String VALUES = "Values";
    private static final String INSERT = "Insert";
    private static final String EXPORT = "Export...";
    private static final String IMPORT = "Import";
    private static final String PHASES = "Process Phases";
    private static final String SETTINGS = "Solver Settings";
    private static final String CRITERIA = "Stopping Criteria";
    private static final String TABLE_CONST = "Table";
    private static final String NO_CONST = "No";
    private static final String TRUE = "True";
    private static final String FALSE = "False";
    private static final String NA = "N/A";
    private static final String CONSTANT_CONST = "Constant";
    private static final String DOT_CONST = ".";
    private static final String SPACE_CONST = " ";
    private static final String OFF_CONST = "Off";
    private static final String SOLVER_ON_CONST = "Solver On";
    private static final String SOLVER_OFF_CONST = "Solver Off";
    private static final String CFL_COND_ON_CONST = "Condition On";
    private static final String CFL_COND_OFF_CONST = "Condition Off";
    private static final String END_TIME_CONST = "End Time";
    private static final String ASYMPTOTIC_CONST = "Asymptotic";
    private static final String MINIMUM_CONST = "Minimum";
    private static final String MASS_ERROR_RATE_CONST = "Mass Error Rate";
    private static final String ENERGY_CRITERION_CONST = "Energy Criterion";
    private static final String CAST_SOLVER_CONDITION = "Cast Solver Condition";
    private static final String PHYSICAL_TIME_CONST = "Maximum Physical Time";
    private static final String MAX_TIME_STEP_CONST = "Maximum Time Step";
    private static final String MAX_INNER_ITER_CONST = "Maximum Inner Iteration";
    private static final String MIN_INNER_ITER_CONST = "Minimum Inner Iteration";
    private static final String CFL_FLOW_CONST = "Flow";
    private static final String CFL_VOF_CONST = "Volume of Fluid";
    private static final String CFL_ENERGY_CONST = "Energy";
    private static final String CFL_MELT_SOLID_CONST = "Melting/Solidification";
    private static final String TARGET_MAX_BOUND_CONST = "Max. Condition Limit";
    private static final String SMOOTH_STEP_CONST = "Smoothing Steps";
    private static final String CONDITION_CONST = "Condition";
    private static final String MAX_TIME_STEP_FACTOR_CONST = "Max. Time Step Change Factor";
    LocalizeDictionary _diction = LocalizeDictionary.instance();
    LayoutConstraint _constr;
    GridBagLayout _layout;
    JTabbedPane _tabPane;
    SolverPhasePanel _phasePnl;
    SolverSettingPanel _settingPnl;
    SolverCriteriaPanel _criteriaPnl;
    private static final int WIDGET_HEIGHT = 25;

    /**
     * Constructor - creates the solvers tab panel
     *
     * @param spo
     */
    SolversTabPanel(SimulationProcessObject spo) {
        super(spo);
        setName(SOLVERS_TAB_PANEL);
        _helpText = TOOL_TIP_TEXT;
        initComponents();
    }

    /**
     * builds the tabbed sub-panels
     */
    @Override
    protected void buildWidgets() {
        _layout = new GridBagLayout();
        _constr = new LayoutConstraint();

        /* create the gui elements of the panel */
        TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, 0);
        _tabPane = new JTabbedPane();
        _settingPnl = new SolverSettingPanel(_simDataObj);
        _criteriaPnl = new SolverCriteriaPanel(_simDataObj);
        _phasePnl = new SolverPhasePanel(_simDataObj);
        String phaseStr = _diction.lookupEnglishToLocal(PHASES);
        String settingStr = _diction.lookupEnglishToLocal(SETTINGS);
        String criteriaStr = _diction.lookupEnglishToLocal(CRITERIA);

        _tabPane.add(settingStr, _settingPnl);
        _tabPane.add(criteriaStr, _criteriaPnl);
        _tabPane.add(phaseStr, _phasePnl);

        /* add the widgets to the panel */
        this.setLayout(new BorderLayout());
        this.add(title, BorderLayout.NORTH);
        this.add(_tabPane, BorderLayout.CENTER);


    }

    @Override
    protected void addHandlers() {
        addVetoableChangeListener(_settingPnl);
        addVetoableChangeListener(_criteriaPnl);
        addVetoableChangeListener(_phasePnl);
        _tabPane.addChangeListener(new TabChangeListener());

    }

    @Override
    public void updateView() {
        _settingPnl.setWizard(_wizard);
        _criteriaPnl.setWizard(_wizard);
        _phasePnl.setWizard(_wizard);
        _criteriaPnl.updateView();
        _settingPnl.updateView();
        _phasePnl.updateView();
    }

    @Override
    public void update(String event_) {
        if (event_.equals(IMPORT)) {
            _settingPnl._loadDb = true;
            _criteriaPnl._loadDb = true;
            _phasePnl._loadDb = true;
        }
    }

    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        _settingPnl.setWizard(_wizard);
        _criteriaPnl.setWizard(_wizard);
        _phasePnl.setWizard(_wizard);
        String propName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        fireVetoableChange(propName, 0, newValue);
    }

    public class TabChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent evt) {
            UpdateHeightTask task = new UpdateHeightTask();
            task.execute();
        }
    }

    // resizes the property area of the selected tab to fit its property list
    class UpdateHeightTask extends SwingWorker<Void, Void> {

        @Override
        public Void doInBackground() {
            int selectedIndex = _tabPane.getSelectedIndex();
            if (selectedIndex == 0) {
            } else if (selectedIndex == 1) {
                Object obj = _settingPnl._propertyPnl.getFieldComponentAt(0, 0);
                JComponent comp0 = (JComponent) obj;
                int height = comp0.getHeight();
                String[] properties = _settingPnl._curWorkingCondition.getAllowableProperty();
                double len = properties.length + 4;
                int newHeight = (int) (len * (height + 2));
                _settingPnl._spane.setPreferredSize(new Dimension(200, newHeight));
                _settingPnl._bottomSpane.setDividerLocation(newHeight + height);
            } else {
                Object obj = _criteriaPnl._propertyPnl.getFieldComponentAt(0, 0);
                JComponent comp0 = (JComponent) obj;
                int height = comp0.getHeight();
                String[] properties = _criteriaPnl._curWorkingCondition.getAllowableProperty();
                double len = properties.length + 4;
                int newHeight = (int) (len * (height + 2));
                _criteriaPnl._spane.setPreferredSize(new Dimension(200, newHeight));
                _criteriaPnl._bottomSpane.setDividerLocation(newHeight + height);
            }
            return null;
        }
    }

    class SolverPhasePanel extends StarCastPanel {
        // loads the selected condition and applies it in a background task

        class UpdateCellTask extends SwingWorker<Void, Void> {

            @Override
            public Void doInBackground() {

                if (_conditionEvent) {//isSolverCondition
                    loadSelectionProperty(_selectedCondition2);
                    CastingSolverConditionOperation op = new CastingSolverConditionOperation(_selectedCondition2);
                    op.execute();

                } else {
                    loadCriteriaProperty(_selectedConditionCrit);
                    CastingCriteriaConditionOperation op2 = new CastingCriteriaConditionOperation(_selectedConditionCrit);
                    op2.execute();

                }
                _ignoreSelectionChangedEvent = false;

                return null;
            }
        }

        //
        //  declare the user interface elements here
        //
        JPanel _selectionPnl;
        JPanel _topPnl;
        JPanel _mid1Pnl;
        JPanel _mid2Pnl;
        JPanel _botPnl;
        JList _conditionLst;
        JButton _copyBtn;
        JButton _deleteBtn;
        JButton _insertBtn;
        JButton _exportBtn;
        JButton _runBtn;
        JLabel _nameLbl;
        JTextField _nameTxt;
        JTable _solverTbl;
        JTextField _condNameTxt;
        JTextField[] _viewerList;
        JTextField[] _viewer2List;
        JTextField _typeTxt = null;
        JTextField _type2Txt = null;
        JScrollPane _spane;
        JScrollPane _spane2;
        JSplitPane _splitPane2;
        JSplitPane _splitPane3;
        JLabel _interfaceTypeLbl = null;
        JLabel _interfaceType2Lbl = null;
        JLabel _typeLl = null;
        TitledSeparator _title1 = null;
        TitledSeparator _title2 = null;
        DefaultListModel _conditionMdl;
        ActionListener _criteriaListener = null;
        ActionListener _conditionListener = null;
        MouseListener _conditionMouseListener = null;
        ConditionPanel _tablePnl;
        CastPropertyComponent _criteriaPropertyPnl;
        CastPropertyComponent _settingPropertyPnl;
        EditorViewModel _editorViewMdl;
        NeoComboBox _interfaceCbx;
        NumberTable _table;
        CastTimeStepCfl _tsCflPnl;
        CastCflFlowPanel _tsCflPnlFlow;
        CastCflEnergyPanel _tsCflPnlEnergy;
        CastCflVofPanel _tsCflPnlVof;
        CastCflMeltSolidPanel _tsCflPnlMeltSolid;
        CastEnergyAsymptoticPanel _asymptoticPnl;
        String _simType = null;
        GridBagLayout _layout;
        LayoutConstraint _constr;
        SolversTableModel _solverMdl = null;
        NumberTable _selectionTable;
        JScrollPane _selectionTablePane;
        HashMap<String, JComponent[]> _editorList;
        ConditionSettings _selectedCondition2 = null;
        ConditionSettings _selectedConditionCrit = null;
        ConditionSettings _sourceCondition = null;
        ConditionSettings[] _settings;
        ConditionSettings _curWorkingCondition = null;
        int _longestPropertyList = 1;
        boolean _loadDb = true;
        boolean _finish = false;
        boolean _materialsAllSetFlag = false;
        boolean _modelsAllSetFlag = false;
        boolean _ignoreSelectionChangedEvent = false;
        boolean _markForTerminate = false;
        boolean _conditionEvent = false;
        int _oid = -1;
        int _selectedCol = -1;
        int _selectedRow = -1;
        int _invokeCnt = 0;
        UpdateCellTask _task = null;
        private static final int SELECTION_TABLE_ROW_HEIGHT = 20;
        static final int CONDITIONS_COL = 1;
        static final int CRITERIA_COL = 2;
        private final int MAX_ROW = 20;
        private boolean _simulationTypeSelectedFlag = false;

    }

    private ConditionSettings findSelectedCondition(String conditionName_, DefaultListModel conditionMdl_) {
        ConditionSettings found = null;
        for (int i = 0; i < conditionMdl_.getSize(); i++) {
            Object element = conditionMdl_.getElementAt(i);
            ConditionSettings condition = (ConditionSettings) element;
            if (condition._name.equals(conditionName_)) {
                found = condition;
                break;
            }
        }
        return found;
    }

    private void simTypeSolverPropertyActivation(String simType, CastPropertyComponent pnl, int row, String propertyName) {

        if (simType.equals("Isothermal Filling")) {
            if (propertyName.equals(MELT_SOLID_CONST) || propertyName.equals(MUSHY_ZONE_CONST) || propertyName.equals(VISCOSITY_CONST)) {
                pnl.setEnabledRow(row, false);
            } else {
                pnl.setEnabledRow(row, true);
            }

        } else if (simType.equals("Pure Thermal")) {
            if (propertyName.equals(PRESSURE_CONST) || propertyName.equals(VELOCITY_CONST) || propertyName.equals(VOF_CONST)) {
                pnl.setEnabledRow(row, false);
            } else {
                pnl.setEnabledRow(row, true);
            }
        } else {
            pnl.setEnabledRow(row, true);
        }
    }

    public String getPropertyUnits(Object obj_) {
        String units = NO_CONST;
        if (obj_ instanceof DoubleVectorWithUnits) {
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj_;
            String cell3 = dvwu.getRawValues().toString() + " " + dvwu.getUnits();
            if (cell3.contains("]")) {
                int inx = cell3.indexOf("]") + 1;
                if ((inx + 1) < cell3.length()) {
                    units = cell3.substring(inx + 1);
                }
            }
        } else if (obj_ instanceof DoubleWithUnits) {
            DoubleWithUnits dwu = (DoubleWithUnits) obj_;
            String cell3 = dwu.toString();
            String[] tokens = cell3.split(" ");
            if (tokens.length > 1) {
                units = tokens[1];
            }
        } else if (obj_ instanceof Integer) {
            Integer val = (Integer) obj_;
            String cell3 = val.toString();
            String[] tokens = cell3.split(" ");
            if (tokens.length > 1) {
                units = tokens[1];
            }
        }
        return units;
    }

    public String getPropertyValue(Object obj_) {
        String value = "0";
        if (obj_ instanceof DoubleVectorWithUnits) {
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj_;
            String cell3 = dvwu.getRawValues().toString() + " " + dvwu.getUnits();
            if (cell3.contains("]")) {
                int inx = cell3.indexOf("]") + 1;
                value = cell3.substring(0, inx);
            }

        } else if (obj_ instanceof DoubleWithUnits) {
            DoubleWithUnits dwu = (DoubleWithUnits) obj_;
            String cell3 = dwu.toString();
            String[] tokens = cell3.split(" ");
            value = tokens[0];

        } else if (obj_ instanceof Integer) {
            Integer val = (Integer) obj_;
            String cell3 = val.toString();
            String[] tokens = cell3.split(" ");
            value = tokens[0];
        }
        return value;
    }

    private Units propertyUnitStringToUnits(Simulation sim, String strUnit) {
        UnitsManager unitsMgr = sim.getUnitsManager();
        Units units = null;
        if (!strUnit.equals(SPACE_CONST)) {
            if (strUnit.contains(NO_CONST)) {
                Dimensions dims = new Dimensions();
                units = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            } else {
                units = unitsMgr.getUnits(strUnit);
            }
        } else {
            Dimensions dims = new Dimensions();
            units = unitsMgr.getPreferredUnits(dims.getDimensions());
        }
        return units;
    }

    private Object propertyValueStringToObject(String strValue, Units units, boolean isInt) {
        if (strValue.isEmpty() || strValue.equals(" ")) {
            return null;
        }
        units.toString();
        if (strValue.contains("[") && strValue.contains("]")) {
            DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(DoubleVector.valueOf(strValue), units);
            return dvwu;
        } else {
            Double dVal = new Double(strValue);
            if (isInt) {
                int intValue = dVal.intValue();
                Integer ival = new Integer(intValue);
                return ival;
            } else {
                DoubleWithUnits dwu = new DoubleWithUnits(dVal, units);
                return dwu;

            }
        }
    }

}

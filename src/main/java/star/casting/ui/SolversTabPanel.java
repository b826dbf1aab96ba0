/*
 * Builds the solver tab, where users define named solver-setting conditions and stopping-criteria
 * conditions and then arrange them into an ordered list of process phases that are applied to the
 * simulation and iterated one after another. The outer panel hosts three sub-panels in a tabbed
 * pane and forwards incoming property events to each of them. Conditions live in the setting and
 * criteria panels' list models and are stored in the wizard database as condition, property and
 * parameter records; loadDatabase rebuilds them whenever _loadDb is set. The phase panel's table
 * offers those lists through combo-box cell editors installed by updateConditionCell, applies each
 * pick through a simulation-lock operation, and can run all phases or export them as a macro file.
 * updateView must refresh the setting and criteria panels before the phase panel, because the
 * phase panel looks stored pairings up in their lists.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoFileChooser;
import star.base.neo.NeoFileUtils;
import star.base.neo.NeoIntegerField;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.ScalarRange;
import star.base.neo.TitledSeparator;
import star.casting.ui.CastConditionFactory.ConditionType;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.common.SimulationIterator;
import star.common.Units;
import star.common.UnitsManager;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.IterateOperation;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.StarFileSaveChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

/*
 * Solvers tab: holds the sub-panels for solver settings, stopping criteria and
 * process phases, handles tab changes and property edits, and provides helpers
 * that convert property values and units to and from display strings.
 */
@SuppressWarnings("serial")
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
    /**
     * English property names of the solver condition; simTypeSolverPropertyActivation compares
     * grid row names against the URF names below to decide which rows a simulation type allows.
     */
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
    /**
     * Translates between English keys and displayed text: lookupEnglishToLocal builds labels and
     * headers, and lookupLocalToEnglish turns text read back from the grids into the property and
     * option keys that conditions are indexed by.
     */
    LocalizeDictionary _diction = LocalizeDictionary.instance();
    LayoutConstraint _constr;
    GridBagLayout _layout;
    /**
     * Tabs are added in a fixed order, so index 0 is solver settings, 1 stopping criteria and 2
     * process phases; UpdateHeightTask and the phase panel's enabling of tab 2 work with these
     * indices.
     */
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
        // The tab pane exists before any sub-panel is built, because the setting and criteria
        // panels attach their own tab-change listeners to it in their addHandlers.
        _tabPane = new JTabbedPane();
        // The setting and criteria panels are created before the phase panel: the phase panel's
        // buildMid1Panel sizes its read-only field pools from their _longestPropertyList, and its
        // listeners read their condition lists.
        _settingPnl = new SolverSettingPanel(_simDataObj);
        _criteriaPnl = new SolverCriteriaPanel(_simDataObj);
        _phasePnl = new SolverPhasePanel(_simDataObj);
        String phaseStr = _diction.lookupEnglishToLocal(PHASES);
        String settingStr = _diction.lookupEnglishToLocal(SETTINGS);
        String criteriaStr = _diction.lookupEnglishToLocal(CRITERIA);

        // The order of these calls fixes the tab indices used elsewhere: settings 0, criteria 1,
        // phases 2.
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
        // Each sub-panel is registered as a vetoable listener of this panel, so every event
        // re-fired by vetoableChange reaches all three; a tab change also schedules a resize of
        // the property area.
        addVetoableChangeListener(_settingPnl);
        addVetoableChangeListener(_criteriaPnl);
        addVetoableChangeListener(_phasePnl);
        _tabPane.addChangeListener(new TabChangeListener());

    }

    @Override
    public void updateView() {
        // The wizard reference is handed down first because each sub-panel's state chain reaches
        // the database through _wizard._db. The criteria and setting panels are refreshed before
        // the phase panel, whose loadDatabase matches stored phase selections against those
        // panels' condition lists by name and would otherwise search empty lists.
        _settingPnl.setWizard(_wizard);
        _criteriaPnl.setWizard(_wizard);
        _phasePnl.setWizard(_wizard);
        _criteriaPnl.updateView();
        _settingPnl.updateView();
        _phasePnl.updateView();
    }

    @Override
    public void update(String event_) {
        // An "Import" event marks all three panels stale, so the next updateView rebuilds them
        // from the database; any other event name is ignored here.
        if (event_.equals(IMPORT)) {
            _settingPnl._loadDb = true;
            _criteriaPnl._loadDb = true;
            _phasePnl._loadDb = true;
        }
    }

    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        // The sub-panels receive the current wizard before the event reaches them, since their
        // handlers may touch the database.
        _settingPnl.setWizard(_wizard);
        _criteriaPnl.setWizard(_wizard);
        _phasePnl.setWizard(_wizard);
        String propName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        // The event is re-fired with a fixed old value of 0 to the three sub-panels registered in
        // addHandlers.
        fireVetoableChange(propName, 0, newValue);
    }

    /**
     * Listener on the outer tab pane that starts a fresh UpdateHeightTask on every tab switch; the
     * setting and criteria panels register separate listeners on the same pane.
     */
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
            // Sizes the scroll pane that holds a property grid from the working condition's
            // property count: height = (count + 4) × (first cell height + 2), with the divider one
            // cell height lower. For example, 6 properties and a 20-pixel cell give 10 × 22 = 220
            // and a divider at 240. Index 0 changes nothing, index 1 sizes the setting panel and
            // any higher index sizes the criteria panel; each sizing path needs that panel's
            // _curWorkingCondition to be set. The work runs in a SwingWorker's doInBackground.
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

    /**
     * A class that creates a panel containing the Solver Physics information.
     */
    class SolverPhasePanel extends StarCastPanel {
        /**
         * Phase panel: a table of process phases in which each row pairs a phase name with one
         * solver condition (column 1) and one stopping condition (column 2), two read-only grids
         * showing the selected row's conditions, and a bottom pane with the detail (a table or a
         * parameter panel) of the property selected in either grid. Picking a condition in a cell
         * applies it to the simulation for that phase and records the pairing in the database; Run
         * and Export walk the rows in order.
         */
        private final String ERROR = SolversTabPanel.ERROR;   // not the ImageObserver.ERROR that the panel inherits
        // loads the selected condition and applies it in a background task

        class UpdateCellTask extends SwingWorker<Void, Void> {

            /**
             * Runs on the worker thread and applies whichever condition the cell listener that
             * created the task picked: a true _conditionEvent means a column-1 solver pick held in
             * _selectedCondition2, and false means a column-2 stopping pick held in
             * _selectedConditionCrit.
             */
            @Override
            public Void doInBackground() {

                if (_conditionEvent) {//isSolverCondition
                    CastingSolverConditionOperation op = new CastingSolverConditionOperation(_selectedCondition2);
                    op.execute();

                } else {
                    CastingCriteriaConditionOperation op2 = new CastingCriteriaConditionOperation(_selectedConditionCrit);
                    op2.execute();

                }

                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after the operation. The cell listener muted table
                // selection handling before it started this task; clearing the flag here lets row
                // selections reload the grids again.
                _ignoreSelectionChangedEvent = false;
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
        /**
         * Read-only text fields reused as the rows of the solver settings grid, three per property
         * (name, option, value); buildMid1Panel sizes the pool to three times the setting panel's
         * longest property list.
         */
        JTextField[] _viewerList;
        /**
         * The same three-per-property field pool for the stopping criteria grid, sized from the
         * criteria panel's longest property list.
         */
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
        /**
         * Last "Simulation Type" value received in vetoableChange. It stays null until the first
         * such event, and while it is null setDefaultUiSettings disables the whole tab pane.
         */
        String _simType = null;
        GridBagLayout _layout;
        LayoutConstraint _constr;
        /**
         * Backing model of the phase table: column 0 holds the phase name, column 1 the chosen
         * solver ConditionSettings and column 2 the chosen stopping ConditionSettings; either
         * condition cell may be null until the user picks one.
         */
        SolversTableModel _solverMdl = null;
        NumberTable _selectionTable;
        JScrollPane _selectionTablePane;
        HashMap<String, JComponent[]> _editorList;
        /**
         * Solver condition most recently picked in column 1 or loaded by a row selection; the
         * solver apply operation and PropertySelectionListener read its name.
         */
        ConditionSettings _selectedCondition2 = null;
        /**
         * Stopping-criteria counterpart of _selectedCondition2, set from column 2.
         */
        ConditionSettings _selectedConditionCrit = null;
        ConditionSettings _sourceCondition = null;
        ConditionSettings[] _settings;
        ConditionSettings _curWorkingCondition = null;
        int _longestPropertyList = 1;
        /**
         * True until QueryXmlState first rebuilds the table from the database; update("Import") on
         * the outer panel sets it back.
         */
        boolean _loadDb = true;
        boolean _finish = false;
        boolean _materialsAllSetFlag = false;
        boolean _modelsAllSetFlag = false;
        /**
         * While true, SolversTableSelectionListener returns at once; loadDatabase sets it for the
         * rebuild, and the cell listeners set it until their UpdateCellTask finishes.
         */
        boolean _ignoreSelectionChangedEvent = false;
        /**
         * Set by a mouse press on a condition cell editor; the next mouse release or cell listener
         * call stops the table's editing and clears it.
         */
        boolean _markForTerminate = false;
        /**
         * Tells UpdateCellTask which column started it: true for the solver column, false for the
         * stopping column.
         */
        boolean _conditionEvent = false;
        int _oid = -1;
        int _selectedCol = -1;
        int _selectedRow = -1;
        /**
         * Counts action events from both condition cell editors together; only even counts are
         * acted on, and a mouse release resets it to zero.
         */
        int _invokeCnt = 0;
        UpdateCellTask _task = null;
        private static final int SELECTION_TABLE_ROW_HEIGHT = 20;
        static final int CONDITIONS_COL = 1;
        static final int CRITERIA_COL = 2;
        private final int MAX_ROW = 20;
        private boolean _simulationTypeSelectedFlag = false;

      public SolverPhasePanel(SimulationProcessObject spo)
      {
         super(spo);
         setName(INTERFACES_TAB_PANEL);
         _helpText = TOOL_TIP_TEXT;

         _editorList = new HashMap<String, JComponent[]>(5);

         initComponents();

         // Subscribes to the simulation iterator's property changes so that CuiRunObserver can
         // keep the Run button in step with the iteration state.
         SimulationIterator si = spo.getSimulation().getSimulationIterator();
         si.getPropertyChangeObservable().addObserver(new CuiRunObserver());

      }

      @Override
      protected void buildWidgets()
      {
         _layout = new GridBagLayout();
         _constr = new LayoutConstraint();
         setLayout(new BorderLayout());
         _selectionPnl = new JPanel();
         buildSelectionPanel();
         add(_selectionPnl, BorderLayout.CENTER);
      }

      private void buildSelectionPanel()
      {
         // Stacks four areas in nested vertical split panes: the phase table with its buttons on
         // top, then the solver settings grid, the stopping criteria grid and the bottom detail
         // pane. _splitPane2 and _splitPane3 are kept as fields because loadSelectionProperty and
         // loadCriteriaProperty move their dividers to fit the grids.
         _selectionPnl.setLayout(new BorderLayout());

         _topPnl = new JPanel();
         _topPnl.setLayout(_layout);
         buildTopPanel();
         buildMid1Panel();
         buildMid2Panel();
         buildBottomPanel();

         JSplitPane splitPane1 = new JSplitPane();
         splitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
         _splitPane2 = new JSplitPane();
         _splitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
         _splitPane3 = new JSplitPane();
         _splitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);
         splitPane1.setTopComponent(_topPnl);
         splitPane1.setBottomComponent(_splitPane2);
         _splitPane2.setTopComponent(_mid1Pnl);
         _splitPane2.setBottomComponent(_splitPane3);
         _splitPane3.setTopComponent(_mid2Pnl);
         _splitPane3.setBottomComponent(_botPnl);
         _selectionPnl.add(splitPane1, BorderLayout.CENTER);

         // One renderer instance serves all three columns and draws raised borders on the selected
         // row.
         CustomRenderer solverTblRend = new CustomRenderer();

         _solverTbl.getColumnModel().getColumn(0).setCellRenderer(solverTblRend);
         _solverTbl.getColumnModel().getColumn(1).setCellRenderer(solverTblRend);
         _solverTbl.getColumnModel().getColumn(2).setCellRenderer(solverTblRend);
      }

      public void buildTopPanel()
      {
         // The 10×3 default model is replaced at once by a SolversTableModel, so rows come only
         // from insertions and from loadDatabase.
         _solverTbl = new JTable(10, 3);
         _solverMdl = new SolversTableModel();
         _solverTbl.setModel(_solverMdl);
         _solverTbl.setRowHeight(20);
         _solverTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         _solverTbl.getTableHeader().setReorderingAllowed(false);

         JScrollPane spane = new JScrollPane();
         spane.setViewportView(_solverTbl);
         spane.setPreferredSize(new Dimension(200, 100));
         JPanel buttonPnl = new JPanel();
         buttonPnl.setLayout(_layout);

         String nameStr = _diction.lookupEnglishToLocal(PROCESS_PHASE);
         _nameLbl = new JLabel(nameStr);
         _nameTxt = new JTextField();
         String insertStr = _diction.lookupEnglishToLocal("Insert");
         String deleteStr = _diction.lookupEnglishToLocal("Delete");
         String exportStr = _diction.lookupEnglishToLocal("Export...");
         String runStr = _diction.lookupEnglishToLocal(RUN);

         _insertBtn = new JButton(insertStr);
         _deleteBtn = new JButton(deleteStr);
         _exportBtn = new JButton(exportStr);
         _runBtn = new JButton(runStr);

         _exportBtn.setToolTipText(EXPORT_TXT);

         Insets inset = new Insets(2, 2, 2, 2);
         _constr.set(0, 0, 1, 1, 1, 5, 1, inset);
         _topPnl.add(spane, _constr);
         _constr.set(0, 1, 1, 1, 1, 0, 2, inset);
         _topPnl.add(buttonPnl, _constr);

         _constr.set(0, 0, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_nameLbl, _constr);

         _constr.set(1, 0, 2, 1, 3, 0, 2, null);
         buttonPnl.add(_nameTxt, _constr);

         _constr.set(0, 1, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_insertBtn, _constr);

         _constr.set(1, 1, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_deleteBtn, _constr);

         _constr.set(2, 1, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_exportBtn, _constr);

         _constr.set(0, 2, 3, 1, 1, 0, 2, null);
         buttonPnl.add(_runBtn, _constr);
      }

      private void buildMid1Panel()
      {
         String titleStr = _diction.lookupEnglishToLocal("Solver Settings");
         _title1 = new TitledSeparator(titleStr);
         _title1 = new TitledSeparator(TITLE_HEADER1);

         _mid1Pnl = new JPanel();
         _mid1Pnl.setLayout(new BorderLayout());
         _mid1Pnl.setPreferredSize(new Dimension(200, 100));

         String[] header =
         {
            "Properties", "Options", "Values"
         };

         String[] localHdr = _diction.lookupEnglishToLocal(header);
         _settingPropertyPnl = new CastPropertyComponent();
         _settingPropertyPnl.setHeader(localHdr);
         _spane = new JScrollPane();
         _spane.setViewportView(_settingPropertyPnl);

         _mid1Pnl.add(_title1, BorderLayout.NORTH);
         _mid1Pnl.add(_spane, BorderLayout.CENTER);

         // The pools must be large enough for any condition, because loadSelectionProperty takes
         // three fields per allowable property: a longest list of 12 properties means 36 fields.
         // This reads _settingPnl and _criteriaPnl, which the outer panel creates before this
         // panel.
         int listSize = _settingPnl._longestPropertyList * 3;
         _viewerList = new JTextField[listSize];
         for (int i = 0; i < listSize; i++)
         {
            _viewerList[i] = new JTextField();
            _viewerList[i].setEditable(false);
            _viewerList[i].setBackground(Color.WHITE);
         }

         listSize = _criteriaPnl._longestPropertyList * 3;
         _viewer2List = new JTextField[listSize];
         for (int i = 0; i < listSize; i++)
         {
            _viewer2List[i] = new JTextField();
            _viewer2List[i].setEditable(false);
            _viewer2List[i].setBackground(Color.WHITE);
         }
      }

      private void buildMid2Panel()
      {
         String titleStr = _diction.lookupEnglishToLocal("Stopping Criteria");
         _title2 = new TitledSeparator(titleStr);

         _mid2Pnl = new JPanel();
         _mid2Pnl.setLayout(new BorderLayout());
         _mid2Pnl.setPreferredSize(new Dimension(200, 100));
         String[] header =
         {
            "Properties", "Options", "Values"
         };

         String[] localHdr = _diction.lookupEnglishToLocal(header);
         _criteriaPropertyPnl = new CastPropertyComponent();
         _criteriaPropertyPnl.setDimension(3, 3);
         _criteriaPropertyPnl.setHeader(localHdr);
         _spane2 = new JScrollPane();
         _spane2.setViewportView(_criteriaPropertyPnl);

         _mid2Pnl.add(_title2, BorderLayout.NORTH);
         _mid2Pnl.add(_spane2, BorderLayout.CENTER);
      }

      private void buildBottomPanel()
      {
         _botPnl = new JPanel();
         _botPnl.setLayout(new BorderLayout());
         _botPnl.setPreferredSize(new Dimension(200, 100));
         // PropertySelectionListener switches the bottom pane's viewport between this read-only
         // number table and the parameter panels created below.
         _table = new NumberTable();

         _selectionTablePane = new JScrollPane();
         _selectionTablePane.setViewportView(_table);
         _botPnl.add(_selectionTablePane, BorderLayout.CENTER);

         // Parameter panels built with a false flag, whereas the setting and criteria panels build
         // theirs with true; this panel only writes values into their _rdOnlyPropertyPnl grids.
         _tsCflPnl = new CastTimeStepCfl(_simDataObj, false);
         _tsCflPnlFlow = new CastCflFlowPanel(_simDataObj, false);
         _tsCflPnlEnergy = new CastCflEnergyPanel(_simDataObj, false);
         _tsCflPnlVof = new CastCflVofPanel(_simDataObj, false);
         _tsCflPnlMeltSolid = new CastCflMeltSolidPanel(_simDataObj, false);
         _asymptoticPnl = new CastEnergyAsymptoticPanel(_simDataObj, false);
      }

      @Override
      protected void addHandlers()
      {
         // The two cell listeners and the mouse listener are created here but attached later: the
         // setting and criteria panels' updateConditionCell pass them to each new combo-box editor
         // of columns 1 and 2.
         _insertBtn.addActionListener(new InsertProcessPhaseActionListener());
         _deleteBtn.addActionListener(new DeleteProcessPhaseActionListener());
         _exportBtn.addActionListener(new SaveFileActionListener());
         _runBtn.addActionListener(new RunProcessPhaseActionListener());
         _conditionListener = new ConditionCellListener();
         _conditionMouseListener = new ConditionMouseListener();
         _criteriaListener = new CriteriaCellListener();

         // Attach listeners to the "Solver Setting" and "Stopping Criteria" 
         // Property Components.
         _settingPropertyPnl.addVetoableChangeListener(new PropertySelectionListener(
                                                       _settingPropertyPnl, _settingPnl));
         // Each listener is paired with the sub-panel whose condition list it searches when a row
         // of its grid is selected.
         _criteriaPropertyPnl.addVetoableChangeListener(new PropertySelectionListener(
                                                        _criteriaPropertyPnl, _criteriaPnl));
      }

      private void addPhaseToDatabase(String phase_)
      {
         // Adds a phase record only when no phase of that name exists yet, giving it the next
         // phase oid from the database; a name already present leaves the database unchanged.
         PhaseDbo phaseDbo = new PhaseDbo(_wizard._db);
         phaseDbo._name = phase_;
         PhaseDbo findPhase = (PhaseDbo) _wizard._db.findByName(phaseDbo);
         if (findPhase == null)
         {
            phaseDbo._oid = _wizard._db.getNextPhaseOid();
            _wizard._db.add(phaseDbo);
         }
      }

      /**
       * Loads the selected phase row into the two read-only grids and the name field.
       */
      class SolversTableSelectionListener implements ListSelectionListener
      {

         @Override
         public void valueChanged(ListSelectionEvent listEvt)
         {
            // Intermediate selection events are skipped so that one click loads once; the ignore
            // flag blocks reloads during database loads and while a cell edit is being applied.
            boolean valueIsAdjusting = listEvt.getValueIsAdjusting();
            if (valueIsAdjusting)
            {
               return;
            }
            if (_ignoreSelectionChangedEvent)
            {
               return;
            }

            // first update any pending changes from the condition cell
            updateConditionCell();

            // A cleared selection (-1) empties both grids, hides the detail pane and stops.
            _selectedRow = _solverTbl.getSelectedRow();
            if (_selectedRow == -1)
            {
               _settingPropertyPnl.clear();
               _criteriaPropertyPnl.clear();
               _selectionTablePane.setVisible(false);
               return;
            }

            // Column 2 (stopping) is loaded before column 1 (solver). An empty cell clears its
            // grid and hides the detail pane, and a filled cell shows it again, so the pane's
            // final visibility follows column 1, which is processed last.
            Object obj = _solverTbl.getValueAt(_selectedRow, 2);
            if (obj != null)
            {
               _selectedConditionCrit = (ConditionSettings) obj;
               String conditionName = _selectedConditionCrit.getName();
               findSelectedCondition(conditionName, _criteriaPnl._conditionMdl);
               _selectionTablePane.setVisible(true);
               _criteriaPropertyPnl.setVisible(true);
               loadCriteriaProperty(_selectedConditionCrit);
            }
            else
            {
               _nameTxt.setText(" ");
               _criteriaPropertyPnl.clear();
               _selectionTablePane.setVisible(false);
            }

            obj = _solverTbl.getValueAt(_selectedRow, 1);
            if (obj != null)
            {
               _selectedCondition2 = (ConditionSettings) obj;
               String conditionName;
               conditionName = _selectedCondition2.getName();
               ConditionSettings cond;
               // The grid is loaded from the list entry with the same name rather than from the
               // cell object, so it shows the list's current copy; that entry must still exist,
               // because findSelectedCondition returns null otherwise.
               cond = findSelectedCondition(conditionName, _settingPnl._conditionMdl);
               _selectionTablePane.setVisible(true);
               _settingPropertyPnl.setVisible(true);
               loadSelectionProperty(cond);
            }
            else
            {
               _nameTxt.setText(" ");
               _settingPropertyPnl.clear();
               _selectionTablePane.setVisible(false);
            }

            // The phase name is written last, replacing the blanks written for empty cells.
            obj = _solverTbl.getValueAt(_selectedRow, 0);
            String processName = (String) obj;
            _nameTxt.setText(processName);

            SolverPhasePanel.this.repaint();
         }
      }

      class InsertProcessPhaseActionListener implements ActionListener
      {

         @Override
         public void actionPerformed(ActionEvent evt)
         {

            // Insert position: before the selected row, or after the last row when nothing is
            // selected.
            int r = _solverTbl.getSelectedRow();
            // if no row is selected then insert the row at the end of
            // the table
            if (r == -1)
            {
               r = _solverMdl.getRowCount();
            }

            // Add a new process phase to the table
            String phaseName = _nameTxt.getText().trim();
            // An empty trimmed name only shows an error. Otherwise the name the database's
            // getPhaseName returns for the typed text becomes the row name and is stored as a
            // phase, and the new row starts with both condition cells empty.
            if (phaseName.isEmpty())
            {
               JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                             ENTER_PHASE,
                                             ERROR,
                                             JOptionPane.ERROR_MESSAGE);
            }
            else
            {
               String newName = _wizard._db.getPhaseName(phaseName);
               addPhaseToDatabase(newName);
               _solverMdl.addTableRowObject(newName, null, null, r);
               _runBtn.setEnabled(true);
            }
         }
      }

      class DeleteProcessPhaseActionListener implements ActionListener
      {

         @Override
         public void actionPerformed(ActionEvent evt)
         {
            // Deletes the selected phase row together with its phase and selection records; with
            // no selection only an error is shown.
            int r = _solverTbl.getSelectedRow();
            int numRows = _solverTbl.getRowCount();
            if (r == -1)
            {
               String msg = "Please select a process phase to delete.";
               JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                             DELETE_PROCESS,
                                             ERROR,
                                             JOptionPane.ERROR_MESSAGE);
            }
            else
            {
               Object obj = _solverTbl.getValueAt(r, 0);
               _solverMdl.removeTableRowObject(r);
               String processName = (String) obj;
               deleteSelectionFromDatabase(processName);
            }

            // Run is disabled only when the sole row was deleted (one row, index 0); with more
            // rows it keeps its state.
            if ((numRows == 1) && (r == 0))
            {
               _runBtn.setEnabled(false);
            }
         }
      }

      class RunProcessPhaseActionListener implements ActionListener
      {

         @Override
         public void actionPerformed(ActionEvent evt)
         {
            // Every phase is run through RunProcessPhaseOperation.
            RunProcessPhaseOperation oper = new RunProcessPhaseOperation(_simDataObj);
            oper.execute();
         }
      }

      /**
       * Runs all phases in table order: for each row it applies the solver condition, then the
       * stopping condition, then runs the simulation iterator before moving to the next row.
       */
      @StarOperation(title = "Running Process Phases")
      public class RunProcessPhaseOperation extends IterateOperation
      {

         Simulation _sim = null;
         PhysicsContinuum _meltC = null;

         public RunProcessPhaseOperation(SimulationProcessObject simObj)
         {
            super(simObj);
            // The simulation is captured once, and its iterator is run for every phase.
            _sim = simObj.getSimulation();
            _meltC = CastingInfo.instance().getContinuum(simObj);

         }

         protected void performAction()
         {
            // Go through each Process Phase and execute the operation
            int solverCount = 0;
            int stoppingCount = 0;
            int nrows = _solverTbl.getRowCount();
            for (int r = 0; r < nrows; r++)
            {
               // Run stays disabled for the whole loop; it is enabled again after the loop, in
               // finish, or when a row is incomplete.
               _runBtn.setEnabled(false);
               ListSelectionModel lstMdl;
               lstMdl = _solverTbl.getSelectionModel();
               // Selecting the row fires SolversTableSelectionListener, which loads this row's
               // conditions into the grids, including _settingPropertyPnl, which is passed to
               // execute below.
               lstMdl.setSelectionInterval(r, r);

               Object obj1 = _solverMdl.getValueAt(r, 1);
               Object obj2 = _solverMdl.getValueAt(r, 2);
               // A row lacking either condition stops the whole run at that row after an error
               // message; earlier rows have already run and later rows are skipped.
               if (obj1 == null || obj2 == null)
               {
                  JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                                EMPTY_CONDITION_SETTINGS, ERROR,
                                                JOptionPane.ERROR_MESSAGE);
                  _runBtn.setEnabled(true);
                  finish();
                  break;
               }
               else
               {
                  if (obj1 != null)
                  {
                     CastSolverCondition solverCs = (CastSolverCondition) obj1;
                     solverCs.setSimulationObject(_simDataObj);
                     try
                     {
                        // The simulation type is fetched here when no event has set it yet.
                        if (_simType == null)
                        {
                           _simType = CastingInfo.instance().updateSimulationType(_simDataObj);
                        }

                        // For "Filling and Solidification" the solver condition is executed twice,
                        // first without arguments and then with the settings grid; other types run
                        // only the grid-based execute.
                        if (_simType.equals("Filling and Solidification"))
                        {
                           solverCs.execute(); // refers to CastSolverCondition.execute()
                        }

                        solverCs.execute(_settingPropertyPnl); // refers to CastSolverCondition.execute(panel)
                     }
                     catch (Exception e)
                     {
                        // A failing solver condition is reported in a dialog, and the row still
                        // goes on to its stopping condition and iteration.
                        String message = e.getMessage() + "\n" + RUN_WITHOUT_THIS_SOLVER;
                        JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                                      message,
                                                      ERROR,
                                                      JOptionPane.ERROR_MESSAGE);
                     }
                  }

                  if (obj2 != null)
                  {
                     CastStopCondition stoppingCs = (CastStopCondition) obj2;
                     stoppingCs.setSimulationObject(_simDataObj);
                     try
                     {
                        // The stopping condition is executed with its own name as the argument.
                        stoppingCs.execute(stoppingCs._name);
                     }
                     catch (Exception e)
                     {
                        String message = e.getMessage() + "\n" + RUN_WITHOUT_THIS_STOPCRIT;
                        JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                                      message,
                                                      ERROR,
                                                      JOptionPane.ERROR_MESSAGE);
                     }
                  }

                  // Iterates the simulation for this phase before the next row's conditions are
                  // applied.
                  _sim.getSimulationIterator().run();
               }
            }

            _runBtn.setEnabled(true);
         }

         /**
          * Enables Run again after the base finish, covering the early exit for incomplete rows.
          */
         @Override
         public void finish()
         {
            super.finish();
            _runBtn.setEnabled(true);
         }
      }

		/**
		 * Writes the phases as a macro source file that repeats the run outside the interface: a
		 * class header, one setup block for automatic time stepping, and then, for each row, the
		 * solver and stopping condition code followed by an iterator run.
		 */
		class SaveFileActionListener implements ActionListener 

		{

			public void actionPerformed(ActionEvent evt) 
			{
				File currentFile = NeoFileUtils.getPwd();
				// The chooser offers only ".java" files, and nothing happens unless a file is
				// selected.
				NeoFileChooser nfc = new StarFileSaveChooser(new String[] {"java"},new String[] {"Simcenter STAR-CCM+ Macro files (*.java)"},
						currentFile,_simDataObj.getSimulation());
				
				if (nfc.fileIsSelected()) 
				{
					File selectedFile = nfc.getSelectedFile();				
					String onlyFileName = selectedFile.getName().trim();
					// The class name is the file name up to its last dot, so "RunPhases.java"
					// gives "RunPhases"; a name without a dot makes lastIndexOf return -1, and
					// substring then throws.
					int lastInx = onlyFileName.lastIndexOf('.');
					String className = onlyFileName.substring(0, lastInx);

					PrintWriter printer=null;
					try 
					{
						// The false flag opens the file for overwriting rather than appending.
						FileWriter fw = new FileWriter(selectedFile, false);
						printer = new PrintWriter(fw);
						printer.println("// Simcenter STAR-CCM+ macro:");
						printer.println("package macro;");
						printer.println("");
						printer.println("import java.util.*;");
						printer.println("");
						printer.println("import star.base.report.*;");
						printer.println("import star.base.neo.*;");
						printer.println("import star.casting.*;");
						printer.println("import star.common.*;");
						printer.println("import star.energy.*;");
						printer.println("import star.flow.*;");
						printer.println("import star.keturb.*;");
						printer.println("import star.material.*;");
						printer.println("import star.mixturemultiphase.*;");
						printer.println("import star.passivescalar.*;");
						printer.println("import star.segregatedenergy.*;");
						printer.println("import star.segregatedflow.*;");
						printer.println("import star.vof.*;");
						printer.println("");
						// The emitted public class takes the file's base name, which Java requires
						// of a public class in a source file of that name.
						printer.println("public class " + className + " extends StarMacro {");

						printer.println("");
						printer.println("  public void execute() {");
						printer.println("    execute0();");
						printer.println("  }");
						printer.println("");
						printer.println("  private void execute0() {");
						printer.println("");
						printer.println("    Simulation simulation_0 = getActiveSimulation();");
						printer.println("");

						// Counters handed to printMacro, one per kind of condition, incremented
						// only for rows that have that kind.
						int solverCount = 0;
						int stoppingCount = 0;
						int tsCnt = 0;
						int nrows = _solverTbl.getRowCount();

						final String indent = "    ";

						// The emitted macro looks the continuum up by the name "Melt".
						printer.println(indent + "PhysicsContinuum physicsContinuum_0 =");
				        // The emitted code casts the continuum returned by name to
				        // PhysicsContinuum.
				        printer.println(indent + "  ((PhysicsContinuum) simulation_0.getContinuumManager().getContinuum(\"Melt\"));");
						printer.println("");

						// First, write out any Time-Step availability states
						for (int r=0; r<nrows; r++) 
						{
							// First pass: scans all rows for a solver condition whose "Time Steps"
							// option is "Automatic"; every solver condition must have that
							// property, since getProperty's result is used without a check.
							Object solverObj = _solverMdl.getValueAt(r, 1);
							String phaseName = (String) _solverTbl.getValueAt(r, 0);						

							if (solverObj != null) 
							{
								CastSolverCondition solverCs = (CastSolverCondition) solverObj;						
								solverCs.setSimulationObject(_simDataObj);						
								solverCs.setSolverPhaseName(phaseName);

								final PropertyEntry pe = solverCs.getProperty("Time Steps");
								if (pe.getOption().equals("Automatic"))
								{
									// The model-enabling block is written only for the first such
									// row, while tsCnt is still 0; tsCnt counts the matches, so
									// later rows add nothing here.
									if (0 == tsCnt)
									{
										printer.println(indent + "SegregatedFluidTimeStepModel segregatedFluidTimeStepModel_0 =");
										printer.println(indent + "  physicsContinuum_0.getModelManager().hasModel(SegregatedFluidTimeStepModel.class);");
										printer.println(indent + "if (segregatedFluidTimeStepModel_0 == null) {");
										printer.println(indent + "  physicsContinuum_0.enable(SegregatedFluidTimeStepModel.class);");
										printer.println(indent + "  segregatedFluidTimeStepModel_0 =");
										printer.println(indent + "     physicsContinuum_0.getModelManager().getModel(SegregatedFluidTimeStepModel.class);");
										printer.println(indent + "}");
										printer.println("");
									}

									tsCnt++;
								}
							}
							
							// One blank line per row is written in this pass, whether or not the
							// row has a solver condition.
							printer.println("");
						}

						// Now write each individual condition macro
						for (int r=0; r<nrows; r++) 
						{
							// Second pass: writes each row in table order, the same order
							// RunProcessPhaseOperation uses.
							String phaseName = (String) _solverTbl.getValueAt(r, 0);						
							Object solverObj = _solverMdl.getValueAt(r, 1);
							Object stopObj = _solverMdl.getValueAt(r, 2);

							if (solverObj != null) 
							{
								CastSolverCondition solverCs = (CastSolverCondition) solverObj;						
								solverCs.setSimulationObject(_simDataObj);						
								solverCs.setSolverPhaseName(phaseName);
								solverCs.setSettingPropertyPanel(_settingPropertyPnl);

								// _simType is filled here if no event has set it yet, because the
								// solidification step block depends on it.
								if (_simType == null) // Ensure _simType is initialized
									_simType = CastingInfo.instance().updateSimulationType(_simDataObj);

								if (_simType.equals("Filling and Solidification"))
									solverCs.printMacroSolidificationSteps(printer, indent);

								// solverCount numbers only rows that have a solver condition: rows
								// with, without and with a solver get 0 and then 1.
								solverCs.printMacro(printer, indent, solverCount);
								solverCount++;
							}

							printer.println("");



							if (stopObj != null) 
							{
								CastStopCondition stoppingCs = (CastStopCondition) stopObj;						
								stoppingCs.setSimulationObject(_simDataObj);						
								stoppingCs.printMacro(printer, indent, stoppingCount);
								stoppingCount++;
							}

							// Each row ends with a run call, numbered from 1 in a trailing
							// comment, even when both of its conditions are missing.
							printer.println(indent + "simulation_0.getSimulationIterator().run(); // ---run " + (r+1) + "---");
							printer.println("");
						}

						printer.println("  }");
						printer.println("}");
					} 
					catch (IOException e) 
					{
						// On an I/O failure the stack trace is printed, and the finally block
						// still closes the partly written file.
						e.printStackTrace();
					} 
					finally
					{
						if (printer != null)
							printer.close();
					}
				}				
			}
		}

		/**
		 * Runs the state chain in order and stops at the first state that returns false:
		 * DefaultSettingState stops it when no simulation type is set, QueryCcmState always
		 * continues, and QueryXmlState loads the database once and sets the Run button.
		 */
		@Override
		protected void updateView()
		{
			PanelState curState;

			PanelState[] states = 
			{
				new DefaultSettingState(_simDataObj),
				new QueryCcmState(_simDataObj),
				new QueryXmlState(_simDataObj),
			};

			for (PanelState state : states) 
			{
				curState = state;
				boolean nextState = curState.doAction();
				if (!nextState)
					break;
			}
		}

		/**
		 * Enables or disables the panel controls depending on whether
		 * a simulation type is set.
		 * @return whether the following states should be run
		 */
		private boolean setDefaultUiSettings()
		{
			// With no simulation type, every control, including the whole outer tab pane, is
			// disabled and the chain stops. Otherwise the controls are enabled except Run, whose
			// state QueryXmlState decides from the row count and the iteration state.
			boolean nextState = true;

			if (_simType == null)
			{
				SolversTabPanel.this._tabPane.setEnabled(false);
				_insertBtn.setEnabled(false);
				_deleteBtn.setEnabled(false);
				_exportBtn.setEnabled(false);
				_runBtn.setEnabled(false);
				_nameLbl.setEnabled(false);
				_nameTxt.setEnabled(false);
				_title1.setEnabled(false);
				_title2.setEnabled(false);

				Component[] comps = _settingPropertyPnl.getComponents();
				for (Component comp : comps)
					comp.setEnabled(false);

				Component[] comps2 = _criteriaPropertyPnl.getComponents();
				for (Component comp : comps2)
					comp.setEnabled(false);

				nextState = false;
			}
			else 
			{
				SolversTabPanel.this._tabPane.setEnabled(true);
				_insertBtn.setEnabled(true);
				_deleteBtn.setEnabled(true);
				_exportBtn.setEnabled(true);
				_nameLbl.setEnabled(true);
				_nameTxt.setEnabled(true);
				_title1.setEnabled(true);
				_title2.setEnabled(true);
			}

			return(nextState);
		}

		/**
		 * Chain state whose false result ends updateView's chain before the database is touched.
		 */
		class DefaultSettingState extends PanelState

		{
			DefaultSettingState(SimulationProcessObject obj_) 
			{
				super(obj_);
			}

			@Override
			public boolean doAction()
			{
				boolean nextState = SolverPhasePanel.this.setDefaultUiSettings();

				return(nextState);
			}
		}

		/**
		 * Chain state that applies the materials flag to the grids and to tab 2; it always lets
		 * the chain continue.
		 */
		class QueryCcmState extends PanelState

		{
			QueryCcmState(SimulationProcessObject obj_) 
			{
				super(obj_);
			}

			@Override
			public boolean doAction()
			{
				boolean nextState = true;
				SolverPhasePanel.this.setSelectionTabComponentsBaseOnMaterialsAllSet();
				
				return(nextState);
			}
		}

		class QueryXmlState extends PanelState

		{
			QueryXmlState(SimulationProcessObject obj_) 
			{
				super(obj_);
			}

			@Override
			public boolean doAction()
			{
				boolean nextState = true;

				// The first pass rebuilds the phase table from the database, then registers the
				// table selection listener and clears tab 0's tooltip.
				if (_loadDb) 
				{
					SolverPhasePanel.this.loadDatabase();
					_loadDb = false;

					_solverTbl.getSelectionModel().addListSelectionListener(new SolversTableSelectionListener());
					
					SolversTabPanel.this._tabPane.setToolTipTextAt(0, "");
				}

				// Run is unavailable while the simulation is iterating, and otherwise available
				// only when the table has at least one row.
				if (this._simDataObj.getSimulation().getSimulationIterator().isIterating()) 
				{	
					_runBtn.setEnabled(false);
				}
				else 
				{					
					boolean b = _solverTbl.getRowCount() > 0;
					_runBtn.setEnabled(b);
				}

				return (nextState);
			} 	
		}

		/**
		 * Refreshes both condition column editors; the model argument is not read.
		 */
		private
		void refreshTable(SolversTableModel tableModel)
		{
			updateConditionCell();
		}

		// =======================================================================
		// Install Listeners
		// =======================================================================
		
		class ConditionCellListener implements ActionListener 
		{
			/**
			 * Applies a solver condition picked in a column-1 cell: loads it into the settings
			 * grid and starts an UpdateCellTask that executes it for the selected phase.
			 */
			public void actionPerformed(ActionEvent e) 
			{
				// The counter is shared with CriteriaCellListener, so picks in both columns
				// advance the same parity.
				_invokeCnt++;

				// Only every second event is handled: the first pick raises the count to 1 and is
				// ignored, and the next raises it to 2 and is handled; a mouse release resets the
				// count to 0.
				if ((_invokeCnt % 2) != 0)
					return;

				Object source = e.getSource();
				NeoComboBox box = (NeoComboBox) source;
				Object selectedItem = box.getSelectedItem();

				// An editor firing with no item selected is ignored.
				if (selectedItem == null)
					return;

				_selectedCondition2 = ((ConditionSettings) selectedItem);

				// If a mouse press left the editor open, editing is stopped so the table commits
				// the picked value.
				if (_markForTerminate) 
				{
					_solverTbl.editingStopped(null);
					_markForTerminate = false;
				}

				// Table selection handling is muted until the task's done runs, so the selection
				// change caused by committing the edit does not reload the grids in the meantime.
				_ignoreSelectionChangedEvent = true;
				_conditionEvent = true;
				_finish = false;
				loadSelectionProperty(_selectedCondition2);

				_task = new UpdateCellTask();
				_task.execute();
			}
		}

		class CriteriaCellListener implements ActionListener 
		{
			/**
			 * Column-2 counterpart of ConditionCellListener: the same parity and editing rules
			 * apply, but the task is marked as a stopping-criteria event and the criteria grid is
			 * loaded.
			 */
			public void actionPerformed(ActionEvent e) 
			{
				_invokeCnt++;

				if ((_invokeCnt % 2) != 0)
					return;

				Object source = e.getSource();
				NeoComboBox box = (NeoComboBox) source;
				Object selectedItem = box.getSelectedItem();

				if (selectedItem == null)
					return;

				_selectedConditionCrit = ((ConditionSettings) selectedItem);

				if (_markForTerminate) 
				{
					_solverTbl.editingStopped(null);
					_markForTerminate = false;
				}

				_conditionEvent = false;
				_ignoreSelectionChangedEvent = true;
				_finish = false;
				loadCriteriaProperty(_selectedConditionCrit);

				_task = new UpdateCellTask();
				_task.execute();
			}
		}

		// =============================================================================
		//           UI Operations
		// =============================================================================
		@StarOperation(title = "Solvers Parameters Assignment Operation")
		public class CastingSolverConditionOperation extends SimulationLockOperation

		{
			/**
			 * Condition to apply, bound to the simulation in the constructor.
			 */
			ConditionSettings cs = null;
			PhysicsContinuum pc = null;

			public CastingSolverConditionOperation(ConditionSettings obj)
			{
				super(SolverPhasePanel.this._simDataObj);

				// The condition is bound to this panel's simulation object before the operation
				// runs.
				cs = obj;
				cs.setSimulationObject(SolverPhasePanel.this._simDataObj);
				pc = CastingInfo.instance().getContinuum(SolverPhasePanel.this._simDataObj);
			}

			/**
			 * Runs under the simulation lock: tags the condition with the selected row's phase
			 * name, executes it with the settings grid and records the phase-to-condition pairing;
			 * a table row must be selected.
			 */
			protected void performAction()
			{
				int currentRow = SolverPhasePanel.this._solverTbl.getSelectedRow();
				String phaseName = (String) SolverPhasePanel.this._solverTbl.getValueAt(currentRow, 0);
				String condName = SolverPhasePanel.this._selectedCondition2._name;
				cs.setSolverPhaseName(phaseName);
				cs.execute(SolverPhasePanel.this._settingPropertyPnl);
				
				SolverPhasePanel.this.addSelectionToDatabase(phaseName, condName);
			}
		}

		/**
		 * Lock operation that applies a stopping condition: executes it by condition name, then
		 * records the pairing for the selected phase.
		 */
		@StarOperation(title = "Stopping Criteria Assignment Operation")
		public class CastingCriteriaConditionOperation extends SimulationLockOperation

		{
			ConditionSettings cs = null;

			public CastingCriteriaConditionOperation(ConditionSettings obj)
			{
				super(SolverPhasePanel.this._simDataObj);

				cs = obj;
				cs.setSimulationObject(SolverPhasePanel.this._simDataObj);
			}

			protected void performAction()
			{
				int currentRow = SolverPhasePanel.this._solverTbl.getSelectedRow();
				String phaseName = (String) SolverPhasePanel.this._solverTbl.getValueAt(currentRow, 0);
				String condName = SolverPhasePanel.this._selectedConditionCrit._name;
				
				cs.execute(condName);
				
				SolverPhasePanel.this.addSelectionToDatabase(phaseName, condName);
			}
		}

		/**
		 * The phase panel stores pairings through addSelectionToDatabase, so this hook does
		 * nothing.
		 */
		void saveDatabase(ConditionSettings condition_)
		{
			// Empty
		}

		/**
		 * Fills the read-only settings grid with a condition's properties, showing the check-box
		 * options "True" as "Solver Off" and "False" as "Solver On", then sizes the grid's area.
		 */
		public void loadSelectionProperty(ConditionSettings condition_)
		{
			String[] properties = condition_.getAllowableProperty();

			// The grid is emptied first, so the rows always match the new condition's property
			// list.
			_settingPropertyPnl.clear();

			// Each property takes the next three pooled fields, so row 2 uses fields 6, 7 and 8;
			// the condition may not have more properties than the pool was sized for.
			for (int i = 0; i < properties.length * 3; i = i + 3) 
			{
				JComponent[] comp = new JComponent[3];

				comp[0] = _viewerList[i];
				comp[1] = _viewerList[i + 1];
				comp[2] = _viewerList[i + 2];

				_settingPropertyPnl.addRow(comp);
			}

			boolean automaticOptionSelected = false;
			String[] allowableProperty = condition_.getAllowableProperty();

			for (int row = 0; row < allowableProperty.length; row++) 
			{
				// Properties the condition has no entry for keep their empty pooled fields.
				PropertyEntry entry = condition_.getProperty(allowableProperty[row]);

				if (entry != null) {
					String localProperty = entry._name;
					_settingPropertyPnl.setValueAt(localProperty, row, 0);

					if (entry._option.equals("True")) {
						String localOption = "Solver Off";
						_settingPropertyPnl.setValueAt(localOption, row, 1);
					} else if (entry._option.equals("False")) {
						String localOption = "Solver On";
						_settingPropertyPnl.setValueAt(localOption, row, 1);
					} else {
						String localOption = entry._option;
						_settingPropertyPnl.setValueAt(entry._option, row, 1);
					}

					JComponent cell3 = (JComponent) _settingPropertyPnl.getFieldComponentAt(row, 2);

					// Only plain-value options show a value. Table options, "Automatic" and any
					// option containing "Condition" disable the value cell, because their data is
					// shown in the detail pane instead.
					if (!entry._option.contains("Table") && !entry._option.equals("Automatic")
							&& !entry._option.contains("Condition")) 
					{
						_settingPropertyPnl.setValueAt(entry._value, row, 2);
						cell3.setEnabled(true);
					} 
					else 
					{
						cell3.setEnabled(false);

						if (entry._option.equals("Automatic"))
							automaticOptionSelected = true;
					}

					// The simulation type may then disable the row; _simType must be set.
					SolversTabPanel.this.simTypeSolverPropertyActivation(_simType, _settingPropertyPnl, row, localProperty);
				}
			}

			// Row 0 is selected so that the detail pane can follow the grid selection.
			_settingPropertyPnl.setSelectedRow(0);

			// The four CFL rows are enabled only when some property chose "Automatic"; rows are
			// matched by their position in the property list.
			int cflrow = 0;
			for (String propName : properties) 
			{
				if (propName.equals("Flow") || propName.equals("Volume of Fluid") ||
						propName.equals("Energy") || 
						propName.equals("Melting/Solidification"))
				{
					_settingPropertyPnl.setEnabledRow(cflrow, automaticOptionSelected);
				}

				cflrow++;
			}

			// The area height is (property count + 1) × (first cell height in the setting panel's
			// grid + 4): 6 properties and 20-pixel cells give 7 × 24 = 168, with the divider at
			// 188.
			Object obj = SolversTabPanel.this._settingPnl._propertyPnl.getFieldComponentAt(0, 0);
			JComponent comp0 = (JComponent) obj;
			int height = comp0.getHeight();
			double len = allowableProperty.length + 1;
			int newHeight = (int) (len * (height + 4));
			_spane.setPreferredSize(new Dimension(200, newHeight));
			_splitPane2.setDividerLocation(newHeight + height);
			_settingPropertyPnl.repaint();
		}

		/**
		 * Same process for the stopping criteria grid. Here "Asymptotic" and "Off" disable the
		 * value cell, and the height uses the first cell of the criteria panel's grid.
		 */
		public void loadCriteriaProperty(ConditionSettings condition_) 
		{
			String[] properties = condition_.getAllowableProperty();

			_criteriaPropertyPnl.clear();

			for (int i = 0; i < properties.length * 3; i = i + 3) 
			{
				JComponent[] comp = new JComponent[3];

				comp[0] = _viewer2List[i];
				comp[1] = _viewer2List[i + 1];
				comp[2] = _viewer2List[i + 2];

				_criteriaPropertyPnl.addRow(comp);
			}

			String[] allowableProperty = condition_.getAllowableProperty();
			for (int row = 0; row < allowableProperty.length; row++) 
			{
				PropertyEntry entry = condition_.getProperty(allowableProperty[row]);

				// A missing entry leaves its pooled fields as they were.
				if (entry != null) 
				{
					String localProperty = entry._name;
					_criteriaPropertyPnl.setValueAt(localProperty, row, 0);

					if (entry._option.equals("True")) 
					{
						String localOption = "Solver Off";
						_criteriaPropertyPnl.setValueAt(localOption, row, 1);
					} 
					else if (entry._option.equals("False")) 
					{
						String localOption = "Solver On";
						_criteriaPropertyPnl.setValueAt(localOption, row, 1);
					} 
					else 
					{
						String localOption = entry._option;
						_criteriaPropertyPnl.setValueAt(entry._option, row, 1);
					}

					JComponent cell3 = (JComponent) _criteriaPropertyPnl.getFieldComponentAt(row, 2);
					if (!entry._option.equals("Asymptotic") && !entry._option.equals("Off")) 
					{
						_criteriaPropertyPnl.setValueAt(entry._value, row, 2);
						cell3.setEnabled(true);
					}
					else 
					{
						cell3.setEnabled(false);
					}
				}
			}

			Object obj = SolversTabPanel.this._criteriaPnl._propertyPnl.getFieldComponentAt(0, 0);
			JComponent comp0 = (JComponent) obj;
			int height = comp0.getHeight();
			double len = allowableProperty.length + 1;
			int newHeight = (int) (len * (height + 4));
			_spane2.setPreferredSize(new Dimension(200, newHeight));
			_splitPane3.setDividerLocation(newHeight + height);
			_criteriaPropertyPnl.repaint();
		}

		/**
		 * Keeps the Run button in step with iteration: on a "NumberOfSteps" notification Run is
		 * disabled while iterating, and otherwise enabled when rows exist.
		 */
		private
		class CuiRunObserver extends NeoObserver
		{

			@Override
			public void update(NeoSubject source, Object arg) 
			{
				if (arg instanceof String)
				{
					String argStr = (String) arg;

					// Other notifications from the iterator are ignored.
					if (argStr.equals("NumberOfSteps"))
					{
						Simulation sim = SolverPhasePanel.this._simDataObj.getSimulation();													

						if (sim.getSimulationIterator().isIterating()) 
						{		
							_runBtn.setEnabled(false);
						}
						else 
						{				
							boolean b = _solverTbl.getRowCount() > 0;
							_runBtn.setEnabled(b);
						}
					}
				}
			}
		}

		/**
		 * Rebuilds the combo-box editors of both condition columns from the current lists.
		 */
		private
		void updateConditionCell() 
		{
			SolversTabPanel.this._settingPnl.updateConditionCell();
			SolversTabPanel.this._criteriaPnl.updateConditionCell();
		}

        /**
         * Records that a phase uses a condition. The phase is found by name and its selection
         * record by phase oid; the condition's stored type decides whether it fills the solver
         * slot (SOLVER_CONDITION) or the stopping slot. An existing record keeps its other slot,
         * and a new record gets -1 for the slot not given. An unknown phase name changes nothing.
         */
        private void addSelectionToDatabase( String phaseName_, String conditionName_ )
        {
            PhaseDbo phaseo = new PhaseDbo( _wizard._db );
            phaseo._name = phaseName_;
            CastDatabaseObject obj = _wizard._db.findByName( phaseo );

            // The database's findByName is given a probe record holding only the name.
            if ( obj != null )
            {
                PhaseDbo phaseDbo = (PhaseDbo)obj;
                int oid = phaseDbo._oid;
                PhaseSelectionDbo pselection = new PhaseSelectionDbo( _wizard._db );
                pselection._phaseOid = phaseDbo._oid;

                ConditionDbo dbo = new ConditionDbo( _wizard._db );
                dbo._name = conditionName_;
                ConditionDbo condition = (ConditionDbo)_wizard._db.findByName( dbo );

                CastDatabaseObject obj2 = _wizard._db.find( pselection );

                // An existing selection record for this phase is updated; otherwise a new one is
                // created below.
                if ( obj2 != null )
                {
                    PhaseSelectionDbo foundSelection = (PhaseSelectionDbo)obj2;

                    if ( condition != null )
                    {
                    	if ( condition._type.equals( "SOLVER_CONDITION" ) )
                    		foundSelection._settingOid = condition._oid;
                    	else
                    		foundSelection._criteriaOid = condition._oid;
                        // The updated record is added back to the database.
                        _wizard._db.add( foundSelection );
                    }
                }
                else
                {

		    // If the condition name is not found, the new selection record is still added, with
		    // both slots left as constructed.
		    if ( condition != null )
		    {
		    	if ( condition._type.equals( "SOLVER_CONDITION" ) )
		    	{
		    		pselection._settingOid = condition._oid;
		    		pselection._criteriaOid = new Integer(-1);
		    	}
		    	else
		    	{
		    		pselection._criteriaOid = condition._oid;
		    		pselection._settingOid = new Integer(-1);
		    	}
		    }
                    _wizard._db.add( pselection );
                }
            }
        }

        /**
         * Deletes a phase's selection record (matched by phase oid) and then the phase itself; an
         * unknown name does nothing.
         */
        private void deleteSelectionFromDatabase( String phaseName_ )
        {
            PhaseDbo phaseo = new PhaseDbo( _wizard._db );
            phaseo._name = phaseName_;
            CastDatabaseObject obj = _wizard._db.findByName( phaseo );

            if ( obj != null )
            {
                // The selection must be deleted while the phase oid is still known, hence before
                // the phase record.
                PhaseDbo phaseDbo = (PhaseDbo)obj;
                int oid = phaseDbo._oid;
                PhaseSelectionDbo pselection = new PhaseSelectionDbo( _wizard._db );
                pselection._phaseOid = phaseDbo._oid;
                _wizard._db.delete( pselection );
                _wizard._db.delete( phaseDbo );
            }
        }

        /**
         * For the settings grid's selected row, shows either that property's table model or the
         * constant view in _tablePnl, depending on whether the option contains "Table".
         */
        class PropertySettingListener implements VetoableChangeListener
        {
            @Override
            public void vetoableChange( PropertyChangeEvent evt ) {
                int selectedRow = _settingPropertyPnl.getSelectedRow();

                // Grid text is translated back to English before it is compared and used as a key.
                String localProp = (String)_settingPropertyPnl.getValueAt(selectedRow, 0);
                String localOption = (String)_settingPropertyPnl.getValueAt(selectedRow, 1);
                String option = _diction.lookupLocalToEnglish( localOption );

                if ( option.contains("Table") )
                {
                    String propName = _diction.lookupLocalToEnglish( localProp );
                    PropertyEntry property = _curWorkingCondition.getProperty(propName);
                    ConditionModel model = (ConditionModel)property._value;
                    _tablePnl.setModel( model );
                    _tablePnl.show( ConditionPanel.DISPLAY_TYPE.TABLE );
                }
                else
                    _tablePnl.show( ConditionPanel.DISPLAY_TYPE.CONSTANT );
            }
        }

        /**
         * Rebuilds the phase table from the database: one row per stored phase, then columns 1 and
         * 2 are filled with the list entries of the setting and criteria panels whose names match
         * the conditions referenced by the phase's selection record.
         */
        void loadDatabase()
        {
            _ignoreSelectionChangedEvent = true;
            _solverMdl.clear();
            PhaseDbo dummy = new PhaseDbo(_wizard._db);
            Collection<PhaseDbo> all = _wizard._db.getAll(dummy);
            int row = 0;
            for ( PhaseDbo dbo : all )
            {
                // Rows are appended in the order getAll returns the phases. A missing phase,
                // selection record or condition surfaces as a NullPointerException caught below,
                // which leaves that row's remaining cells empty; the loop goes on with the next
                // phase.
                try
                {
                    row = _solverMdl.getRowCount();
                    _solverMdl.addTableRowObject( dbo._name, null, null, row );
                    PhaseDbo phaseo = new PhaseDbo( _wizard._db );
                    phaseo._name = dbo._name;
                    CastDatabaseObject obj = _wizard._db.findByName( phaseo );
                    PhaseDbo foundPhase = (PhaseDbo)obj;

                    // The selection record is found by the phase's oid.
                    PhaseSelectionDbo selectiono = new PhaseSelectionDbo( _wizard._db );
                    selectiono._phaseOid = foundPhase._oid;
                    CastDatabaseObject obj2 = _wizard._db.find( selectiono );
                    PhaseSelectionDbo foundSelection = (PhaseSelectionDbo)obj2;

                    ConditionDbo conditionDbo = new ConditionDbo(_wizard._db);
                    // The solver slot's oid locates the condition record, whose name is then
                    // matched against the setting panel's list.
                    conditionDbo._oid = foundSelection._settingOid;
                    ConditionDbo find = (ConditionDbo)_wizard._db.find(conditionDbo);
                    int size = _settingPnl._conditionMdl.size();

                    for ( int i = 0; i < size; i++ )
                    {
                        Object obj3 = _settingPnl._conditionMdl.get(i);
                        ConditionSettings cso = (ConditionSettings)obj3;
                        // Every entry with a matching name is written, so the last match wins.
                        if ( find._name.equals( cso._name ) )
                        	_solverMdl.setValueAt(obj3, row, 1);
                    }

                    // The same lookup is repeated for the stopping slot against the criteria
                    // panel's list.
                    conditionDbo._oid = foundSelection._criteriaOid;
                    ConditionDbo find2 = (ConditionDbo)_wizard._db.find(conditionDbo);
                    size = _criteriaPnl._conditionMdl.size();

                    for ( int i = 0; i < size; i++ )
                    {
                        Object obj3 = _criteriaPnl._conditionMdl.get(i);
                        ConditionSettings cso = (ConditionSettings)obj3;
                        if ( find2._name.equals( cso._name ) )
                        	_solverMdl.setValueAt(obj3, row, 2);
                    }

                }
                catch ( NullPointerException e )
                {
                }
            }
            // Selection handling resumes only after the whole table has been rebuilt.
            _ignoreSelectionChangedEvent = false;
        }

        /**
         * Enables the grids and tab 2 only when every region has a material; otherwise it switches
         * to tab 0 and explains the reason in tab 2's tooltip. With a simulation type set, rows
         * unrelated to that type stay disabled.
         */
        private void setSelectionTabComponentsBaseOnMaterialsAllSet()
        {
        	// The condition editors are refreshed only when both a simulation type and the
        	// materials are set.
        	if ( _simulationTypeSelectedFlag && _materialsAllSetFlag )
        		refreshTable( _solverMdl );

            // Every component of both grids follows the materials flag before the type-specific
            // rules below are applied.
            Component[] comps = _settingPropertyPnl.getComponents();
            for ( Component comp : comps )
                comp.setEnabled(_materialsAllSetFlag);
            Component[] comps2 = _criteriaPropertyPnl.getComponents();
            for ( Component comp : comps2 )
                comp.setEnabled(_materialsAllSetFlag);
            // Tab 2 is the phases tab; the outer panel fixed that index when it added the tabs.
            _tabPane.setEnabledAt(2, _materialsAllSetFlag);
            if ( ! _materialsAllSetFlag )
            {
                _tabPane.setSelectedIndex(0);
                _tabPane.setToolTipTextAt(2, ASSIGN_REGION);
            }
            else
                _tabPane.setToolTipTextAt(2, "");

            // Rows are found by name and skipped when absent (findRow below 0). "Isothermal
            // Filling" always disables the melting, mushy-zone and viscosity rows, "Pure Thermal"
            // always disables the pressure, velocity and VOF rows, and all other listed rows
            // follow the materials flag.
            if ( _simType != null )
            {
                boolean bFlag = _materialsAllSetFlag;
                if ( _simType.equals("Isothermal Filling") )
                {
                    int r1 = _settingPropertyPnl.findRow("Melting/Solidification URF");
                    if ( r1 >= 0 ) _settingPropertyPnl.setEnabledRow( r1, false );
                    int r2 = _settingPropertyPnl.findRow("Mushy Zone URF");
                    if ( r2 >= 0 ) _settingPropertyPnl.setEnabledRow( r2, false );
                    int r3 = _settingPropertyPnl.findRow("Slurry Viscosity URF");
                    if ( r3 >= 0 ) _settingPropertyPnl.setEnabledRow( r3, false );
                    int r4 = _settingPropertyPnl.findRow("Pressure");
                    if ( r4 >= 0 ) _settingPropertyPnl.setEnabledRow( r4, bFlag );
                    int r5 = _settingPropertyPnl.findRow("Velocity");
                    if ( r5 >= 0 ) _settingPropertyPnl.setEnabledRow( r5, bFlag );
                    int r6 = _settingPropertyPnl.findRow("VOF");
                    if ( r6 >= 0 ) _settingPropertyPnl.setEnabledRow( r6, bFlag );
                }
                else if ( _simType.equals("Pure Thermal") )
                {
                    int r1 = _settingPropertyPnl.findRow("Melting/Solidification URF");
                    if ( r1 >= 0 ) _settingPropertyPnl.setEnabledRow( r1, bFlag );
                    int r2 = _settingPropertyPnl.findRow("Mushy Zone URF");
                    if ( r2 >= 0 ) _settingPropertyPnl.setEnabledRow( r2, bFlag );
                    int r3 = _settingPropertyPnl.findRow("Slurry Viscosity URF");
                    if ( r3 >= 0 ) _settingPropertyPnl.setEnabledRow( r3, bFlag );
                    int r4 = _settingPropertyPnl.findRow("Pressure");
                    if ( r4 >= 0 ) _settingPropertyPnl.setEnabledRow( r4, false );
                    int r5 = _settingPropertyPnl.findRow("Velocity");
                    if ( r5 >= 0 ) _settingPropertyPnl.setEnabledRow( r5, false );
                    int r6 = _settingPropertyPnl.findRow("VOF");
                    if ( r6 >= 0 ) _settingPropertyPnl.setEnabledRow( r6, false );
                }
                else
                {
                    int r1 = _settingPropertyPnl.findRow("Melting/Solidification URF");
                    if ( r1 >= 0 ) _settingPropertyPnl.setEnabledRow( r1, bFlag );
                    int r2 = _settingPropertyPnl.findRow("Mushy Zone URF");
                    if ( r2 >= 0 ) _settingPropertyPnl.setEnabledRow( r2, bFlag );
                    int r3 = _settingPropertyPnl.findRow("Slurry Viscosity URF");
                    if ( r3 >= 0 ) _settingPropertyPnl.setEnabledRow( r3, bFlag );
                    int r4 = _settingPropertyPnl.findRow("Pressure");
                    if ( r4 >= 0 ) _settingPropertyPnl.setEnabledRow( r4, bFlag );
                    int r5 = _settingPropertyPnl.findRow("Velocity");
                    if ( r5 >= 0 ) _settingPropertyPnl.setEnabledRow( r5, bFlag );
                    int r6 = _settingPropertyPnl.findRow("VOF");
                    if ( r6 >= 0 ) _settingPropertyPnl.setEnabledRow( r6, bFlag );
                }
            }
        }

        /**
         * Tracks three wizard properties: the simulation type, which also updates the tab icon;
         * whether materials are set for all regions; and the models-changed flag.
         */
        @Override
        public void vetoableChange( PropertyChangeEvent evt )
                throws PropertyVetoException
        {
            String propName = evt.getPropertyName();
            Object obj = evt.getNewValue();

            if (propName.equals("Simulation Type") && obj instanceof String)
            {
                String value = (String)obj;
                // The value is stored before the null check, and "- Not Selected -" is stored as
                // well, so _simType is non-null after any string event; only the flag and the tab
                // icon reflect that text.
                _simType = value;
                if ( value == null )
                    return;

                // The marker text "- Not Selected -" is the only value that clears the selected
                // flag.
                if ( value.equals("- Not Selected -") )
                    _simulationTypeSelectedFlag = false;
                else
                	_simulationTypeSelectedFlag = true;

				// The solvers tab icon shows whether a simulation type has been chosen.
				activateBaseTabPanelIconAt( SOLVERS_PANEL, _simulationTypeSelectedFlag );
            }

            if ( propName.equals("MaterialsFromRegion") && obj instanceof Boolean )
            {
                Boolean val = (Boolean)obj;
                _materialsAllSetFlag = val;
                setSelectionTabComponentsBaseOnMaterialsAllSet();

            }
            // _modelsAllSetFlag is only recorded here.
            if ( propName.equals("ModelsChanged") && obj instanceof Boolean )
            {
                Boolean val = (Boolean)obj;
                _modelsAllSetFlag = val;
            }
        }

        /**
         * When a row is selected in one of the read-only grids, shows that property's detail in
         * the bottom pane: a read-only copy of its table, a parameter panel for "Automatic",
         * "Asymptotic" or "Condition On", or nothing.
         */
        class PropertySelectionListener implements VetoableChangeListener
        {

            private StarCastPanel scp = null;

            private CastPropertyComponent midSolverPhasePnl = null;

            public PropertySelectionListener( CastPropertyComponent midPnl_, StarCastPanel scp_ )
            {
                midSolverPhasePnl = midPnl_;
                scp = scp_;
            }

            @Override
            public void vetoableChange(PropertyChangeEvent evt) {
                try
                {
                    ListModel model = null;
                    String condName = null;

                    // The grid's selected row identifies both the property name (column 0) and its
                    // option (column 1).
                    int selectedRow = midSolverPhasePnl.getSelectedRow();

                    String localProp = (String)midSolverPhasePnl.getValueAt(selectedRow, 0);
                    String option = (String)midSolverPhasePnl.getValueAt(selectedRow, 1);
		
                    // The sub-panel given at registration decides which condition list and which
                    // selected condition are searched. The other grid's selection is cleared, so
                    // only one row is highlighted across both grids.
                    if ( scp instanceof SolverSettingPanel )
                    {
                        condName = _selectedCondition2._name;
                        model = _settingPnl._conditionLst.getModel();
                        _criteriaPropertyPnl.clearSelection();
                    }
                    else if ( scp instanceof SolverCriteriaPanel )
                    {
                        condName = _selectedConditionCrit._name;
                        model = _criteriaPnl._conditionLst.getModel();
                        _settingPropertyPnl.clearSelection();
                    }

                    // Conditions are matched by name in the sub-panel's list, so the detail
                    // reflects the saved list entry.
                    for ( int i = 0; i < model.getSize(); i++ )
                    {
                        Object elementAt = model.getElementAt(i);
                        ConditionSettings condition = (ConditionSettings)elementAt;

                        if ( condition._name.equals( condName ) )
                        {
                            String propName = _diction.lookupLocalToEnglish( localProp );
                            PropertyEntry entry = condition.getProperty(propName);

                            if ( entry._option.contains("Table") )
                            {

                                // The number table is put back into the viewport because an
                                // earlier selection may have shown a parameter panel there.
                                _selectionTablePane.setViewportView(_table);
                                _selectionTablePane.setVisible( true );
                                _selectionTablePane.setPreferredSize( new Dimension( 200,200) );
                                ConditionModel mdl = (ConditionModel)entry._value;
                                // A new model built from the stored one is shown with edited
                                // headers and made non-editable, so the stored table is not the
                                // one being relabelled.
                                ConditionModel newModel = new ConditionModel( mdl);
                                String[] tableHeader = condition.getTableHeader(propName, option);

                                String[] localHdr = _diction.lookupEnglishToLocal( tableHeader );

                                // Each header gets its units appended unless the units are "No": a
                                // header "Time" with units "s" becomes "Time (s)".
                                for ( int j = 0; j < localHdr.length; j++ )
                                {
                                    String header = _diction.lookupLocalToEnglish( localHdr[j] );
                                    String units = PropertyUnits.getUnits( header );
                                    if ( ! units.equals("No") )
                                        localHdr[j] += " (" + units + ")";
                                }

                                newModel.setHeader( localHdr );

                                newModel.setEditable( false );
                                // _phasePnl._table is this panel's own _table, reached through the
                                // outer field.
                                _phasePnl._table.setModel( newModel );
                                TableColumnModel colModel = _table.getColumnModel();
                                for ( int j =0; j < localHdr.length; j++ )
                                {
                                    newModel.setColumnHeaderSilent( j, localHdr[j] );
                                    TableColumn column = colModel.getColumn(j);
                                    String headerWithUnits = newModel.getHeaderWithUnits(j);
                                    column.setHeaderValue( headerWithUnits );
                                }

                                return;
                            }
                            else if ( entry._option.equals("Automatic") ||
                                    entry._option.equals("Asymptotic") ||  entry._option.equals("Condition On")  )
                            {
                                // Each option picks a panel: "Asymptotic" the asymptotic panel,
                                // "Automatic" the time-step panel, and "Condition On" the panel
                                // matching the property name.
                                _selectionTablePane.setVisible( true );
                                _selectionTablePane.setPreferredSize( new Dimension( 200,200) );
                                CastParameterSet cps = (CastParameterSet)entry._value;
                                // The parameter set stored as the property's value supplies the
                                // numbers shown.
                                if ( entry._option.equals("Asymptotic") )
                                {
                                    _asymptoticPnl.setPropertyComponent("Asymptotic", false);
                                    _asymptoticPnl.repaint();
                                    _selectionTablePane.setViewportView( _asymptoticPnl );
                                }
                                else if ( entry._option.equals("Automatic") )
                                {
                                    _tsCflPnl.setPropertyComponent("Gravity Casting", false );
                                    _tsCflPnl.repaint();
                                    _selectionTablePane.setViewportView( _tsCflPnl );
                                }
                                else if ( entry._option.equals("Condition On") )
                                {
                                    if ( localProp.equals("Flow") )
                                    {
                                        _tsCflPnlFlow.setPropertyComponent("Flow", false );
                                        _tsCflPnlFlow.repaint();
                                        _selectionTablePane.setViewportView( _tsCflPnlFlow );
                                    }
                                    else if ( localProp.equals("Volume of Fluid") )
                                    {
                                        _tsCflPnlVof.setPropertyComponent("Volume of Fluid", false );
                                        _tsCflPnlVof.repaint();
                                        _selectionTablePane.setViewportView( _tsCflPnlVof );
                                    }
                                    else if ( localProp.equals("Energy") )
                                    {
                                        _tsCflPnlEnergy.setPropertyComponent("Energy", false );
                                        _tsCflPnlEnergy.repaint();
                                        _selectionTablePane.setViewportView( _tsCflPnlEnergy );
                                    }
                                    else if ( localProp.equals("Melting/Solidification") )
                                    {
                                        _tsCflPnlMeltSolid.setPropertyComponent("Melting/Solidification", false );
                                        _tsCflPnlMeltSolid.repaint();
                                        _selectionTablePane.setViewportView( _tsCflPnlMeltSolid );
                                    }
                                }

                                String[] cpsProp = cps.getAllowableProperty();
                                for ( int m = 0; m < cpsProp.length; m++ )
                                {
                                    // Parameter values are copied into row m of the chosen panel's
                                    // read-only grid, following the parameter set's order.
                                    Object val = cps.getProperty(cpsProp[m]).getValue();
                                    if ( entry._option.equals("Asymptotic") )
                                    {
                                        _asymptoticPnl._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                    }
                                    else if ( entry._option.equals("Automatic") )
                                    {
                                        _tsCflPnl._rdOnlyPropertyPnl.setValueAt( val, m, 1);
                                    }
                                    else if ( entry._option.equals("Condition On") )
                                    {
                                        if ( localProp.equals("Flow") )
                                            _tsCflPnlFlow._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                        else if ( localProp.equals("Volume of Fluid") )
                                            _tsCflPnlVof._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                        else if ( localProp.equals("Energy") )
                                            _tsCflPnlEnergy._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                        else if ( localProp.equals("Melting/Solidification") )
                                            _tsCflPnlMeltSolid._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                    }
                                }
                                return;
                            }
                            else
                            {
                                // Plain-value options need no detail, so the pane is hidden.
                                _selectionTablePane.setVisible( false );
                                return;
                            }

                        }
                    }
                }
                catch ( NullPointerException ex )
                {
                    // A missing selection, condition or property ends the handler with a printed
                    // stack trace and leaves the pane as it was.
                    ex.printStackTrace();
                }
            }
        }

//<editor-fold defaultstate="collapsed" desc="Listeners">
        class ConditionMouseListener implements MouseListener
        {

            /**
             * Works with the cell listeners: a press marks an edit in progress, and the release
             * stops the table's editing and resets the parity counter so the next pick starts
             * counting afresh.
             */
            @Override
            public void mouseClicked(MouseEvent e)
            {
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
                _markForTerminate = true;
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                // Stopping editing here commits the picked condition into the table cell.
                if (_markForTerminate)
                {
                    _solverTbl.editingStopped(null);
                    _markForTerminate = false;
                    // Resetting the counter to 0 makes the next editor event odd and therefore
                    // ignored.
                    _invokeCnt = 0;
                }
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
            }
        }
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Custom Renderer">
        /**
         * The custom renderer to correctly render the styles of the table.
         */
        class CustomRenderer extends DefaultTableCellRenderer
        {

            /**
             * The base class resets the border on every call, so only the selected row keeps the
             * borders set below.
             */
            public CustomRenderer()
            {
            }

            @Override
            public Component getTableCellRendererComponent(JTable tbl, Object valObj,
                boolean isSelected, boolean hasFocus, int row, int col)
            {
                Component rendComp = super.getTableCellRendererComponent(tbl, valObj, isSelected, hasFocus, row, col);
                // The selected row gets an etched border on the name column and a soft bevel on
                // the two condition columns.
                if (isSelected)
                {
                    if (col == 0)
                        setBorder(new EtchedBorder(EtchedBorder.RAISED));
                    if (col == 1 || col == 2)
                        setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
                }
                return rendComp;
            }
        }
//</editor-fold>
    }

    /**
     * Linear scan that returns the first list entry whose name equals the given one, or null if
     * none does.
     */
    private ConditionSettings findSelectedCondition(String conditionName_, DefaultListModel conditionMdl_) {
        ConditionSettings found = null;
        for (int i = 0; i < conditionMdl_.getSize(); i++) {
            Object element = conditionMdl_.getElementAt(i);
            ConditionSettings condition = (ConditionSettings) element;
            // The comparison is exact and case-sensitive.
            if (condition._name.equals(conditionName_)) {
                found = condition;
                break;
            }
        }
        return found;
    }

    /**
     * Enables or disables one grid row by simulation type: "Isothermal Filling" disables the
     * melting/solidification, mushy zone and slurry viscosity URF rows, "Pure Thermal" disables
     * the pressure, velocity and VOF URF rows, and any other type enables every row. simType must
     * not be null.
     */
    private void simTypeSolverPropertyActivation(String simType, CastPropertyComponent pnl, int row, String propertyName) {

        if (simType.equals("Isothermal Filling")) {
            // Rows not named in a type's list are enabled, so a type change can re-enable rows
            // that were disabled before.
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

    /**
     * Extracts the units text of a value for storage, giving "No" when there are none. For a
     * vector, the raw values and the units are joined by a space and everything after "] " is
     * returned, so text reading "[1.0, 2.0] m" gives "m".
     */
    public String getPropertyUnits(Object obj_) {
        String units = NO_CONST;
        if (obj_ instanceof DoubleVectorWithUnits) {
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj_;
            String cell3 = dvwu.getRawValues().toString() + " " + dvwu.getUnits();
            if (cell3.contains("]")) {
                int inx = cell3.indexOf("]") + 1;
                // The check needs at least one character after the space: "[1.0] " with nothing
                // following keeps "No".
                if ((inx + 1) < cell3.length()) {
                    units = cell3.substring(inx + 1);
                }
            }
        } else if (obj_ instanceof DoubleWithUnits) {
            DoubleWithUnits dwu = (DoubleWithUnits) obj_;
            String cell3 = dwu.toString();
            String[] tokens = cell3.split(" ");
            // A scalar's text is split on spaces and its second token is used. An Integer's text
            // contains no space, so that branch always keeps "No".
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

    /**
     * Extracts the number text for storage, giving "0" for unhandled types. A vector yields its
     * text up to and including "]", such as "[1.0, 2.0]"; a scalar yields the first
     * space-separated token of its text; an Integer yields its decimal digits.
     */
    public String getPropertyValue(Object obj_) {
        String value = "0";
        if (obj_ instanceof DoubleVectorWithUnits) {
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj_;
            String cell3 = dvwu.getRawValues().toString() + " " + dvwu.getUnits();
            if (cell3.contains("]")) {
                int inx = cell3.indexOf("]") + 1;
                // The cut keeps the closing bracket, so the stored text can be parsed back by
                // DoubleVector.valueOf when loading.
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

    /**
     * Resolves a stored units string: a single space, or any text containing "No", maps to the
     * preferred units of a default Dimensions, and any other text is looked up by name in the
     * units manager. strUnit must not be null.
     */
    private Units propertyUnitStringToUnits(Simulation sim, String strUnit) {
        UnitsManager unitsMgr = sim.getUnitsManager();
        Units units = null;
        // Only a single space counts as blank here; an empty string goes to the name lookup.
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

    /**
     * Turns stored text back into a value: empty or single-space text gives null, and bracketed
     * text gives a vector with units. Other text is parsed as a double and returned as an Integer
     * truncated toward zero when isInt is set (so "5.9" gives 5), or otherwise as a scalar with
     * units.
     */
    private Object propertyValueStringToObject(String strValue, Units units, boolean isInt) {
        if (strValue.isEmpty() || strValue.equals(" ")) {
            return null;
        }
        units.toString();
        // units is dereferenced before this test, so it must not be null even for text that
        // becomes an Integer.
        if (strValue.contains("[") && strValue.contains("]")) {
            DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(DoubleVector.valueOf(strValue), units);
            return dvwu;
        } else {
            // new Double throws NumberFormatException on text that is not a number.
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

//<editor-fold defaultstate="collapsed" desc="Constructors & Panel Initializers">
    /**
     * Constructs a bottom panel for the GUI.
     */
    class SolverSettingPanel extends StarCastPanel
    {
        /**
         * Solver settings panel: a list of saved solver conditions, an editable property grid for
         * the working copy, and a bottom area showing either a table editor or a CFL parameter
         * panel for the selected property. Create, Copy, Modify and Delete change the list and the
         * database, and every change republishes the list to the phase table's column-1 editor.
         */
        private final String ERROR = SolversTabPanel.ERROR;   // not the ImageObserver.ERROR that the panel inherits

        GridBagLayout _layout;
        LayoutConstraint _constr;

        /**
         * Inside this class the name refers to this JPanel and hides the outer panel's field of
         * the same name.
         */
        JPanel _settingPnl;
        JPanel _topPnl;
        JPanel _midPnl;
        JPanel _botPnl;

        JList _conditionLst;
        JButton _copyBtn;
        JButton _deleteBtn;
        JButton _createBtn;
        JButton _modifyBtn;
        JButton _resetBtn;
        JScrollPane _spane;
        JSplitPane _bottomSpane;
        JLabel _condNameLbl;
        JTextField _condNameTxt;
        JTextField[] _viewerList;

        /**
         * Saved conditions; getConditionList copies it for the phase table's editor, and the phase
         * panel matches stored pairings against it.
         */
        DefaultListModel _conditionMdl;

        /**
         * Holds the template conditions built in buildProperties, in sorted order; resetSetting
         * and the empty-database case load its selected template.
         */
        NeoComboBox _solverCbx;

        String _simType = null;
        String _processType = null;

        ConditionPanel _tablePnl;
        OptionListener _optionListener;
        OptionItemListener _optionItemListener;

        CastTimeStepCfl _cflPnlOrig;
        CastCflFlowPanel _cflPnlFlow;
        CastCflEnergyPanel _cflPnlEnergy;
        CastCflVofPanel _cflPnlVof;
        CastCflMeltSolidPanel _cflPnlMeltSolid;
        /**
         * Scroll pane whose viewport shows whichever of the five CFL panels fits the current
         * property.
         */
        JScrollPane _cflPnl;

        CastPropertyComponent _propertyPnl;
        CastPropertyComponent _selectionPropertyPnl;
        EditorViewModel _editorViewMdl;
        NumberTable _selectionTable;
        /**
         * One editor trio per property name, shared by every condition: setPropertyFrame puts the
         * same components into the grid for whichever condition is loaded.
         */
        HashMap<String, JComponent[]> _editorList;
        ConditionSettings _sourceCondition = null;

        ConditionSettings[] _settings;
        /**
         * The copy being edited in the grid; Create, Modify and the option handlers write into it.
         */
        ConditionSettings _curWorkingCondition = null;
        /**
         * Combo box whose option changed, stored by OptionListener so that OptionRunnable can read
         * it later.
         */
        NeoComboBox _source = null;
        /**
         * Largest property count over the templates; the phase panel sizes its field pool from it.
         */
        int _longestPropertyList = 1;

        /**
         * A value of -1 tells saveDatabase to allocate a new oid; Modify sets the edited
         * condition's existing oid so the replacement record keeps it.
         */
        int _oid = -1;
        int _selectedRow = -1;
        private static final int SELECTION_TABLE_ROW_HEIGHT = 20;

        boolean _loadDb = true;
        boolean _simulationTypeSelectedFlag = false;

        /**
         * Option shown before the latest change, used to restore a combo when the user declines to
         * clear a table.
         */
        private String _preOption = null;
        private ConditionSettings _preCondition = null;
        /**
         * These flags mute the option, type and condition list listeners while code changes those
         * widgets itself.
         */
        private boolean _ignoreOptionChangedEvent = false;
        private boolean _ignoreTypeChangedEvent = false;
        private boolean _ignoreConditionChangedEvent = false;
        private SolverStateListener _solverListener;
        private HashMap<ConditionType, ConditionSettings> _allCondition;

        /**
         * Creates the solver setting sub-panel to interact with solver
         * conditions.
         *
         * @param spo the simulation data object from the main GUI.
         */
        
        public SolverSettingPanel(SimulationProcessObject spo)
        {
            super(spo);
            setName(SolversTabPanel.PHYSICAL_MODELS_TAB_PANEL);
            _helpText = SolversTabPanel.TOOL_TIP_TEXT;
            _editorList = new HashMap<String, JComponent[]>(5);
            _allCondition = new HashMap<ConditionType, ConditionSettings>(25);
            initComponents();
        }

        /**
         * Sets up the panel by building its layout and widgets.
         */
        @Override
        protected void buildWidgets()
        {
            _layout = new GridBagLayout();
            _constr = new LayoutConstraint();           
            setLayout(new BorderLayout());
            _settingPnl = new JPanel();
            buildMainPanel();
            add(_settingPnl, BorderLayout.CENTER);
        }

        /**
         * Adds the listeners to each of the components.
         */
        @Override
        protected void addHandlers()
        {
            // The tab change listener registered here is this panel's own, which discards unsaved
            // edits on any tab switch.
            _propertyPnl.addVetoableChangeListener(new PropertySettingListener());
            _createBtn.addActionListener(new SaveConditionListener());
            _deleteBtn.addActionListener(new DeleteConditionListener());
            _copyBtn.addActionListener(new CopyConditionListener());
            _optionListener = new OptionListener();
            _optionItemListener = new OptionItemListener();
            _conditionLst.addListSelectionListener(new ConditionListListener());
            _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());
            FileActionListener fileListener = new FileActionListener(_simDataObj, _tablePnl);
            _tablePnl._fileBtn.addActionListener(fileListener);
            _resetBtn.addActionListener(new ResetConditionListener());
            _modifyBtn.addActionListener(new ModifyConditionListener());
            _tabPane.addChangeListener(new TabChangeListener());
            _tablePnl.addVetoableChangeListener(new TableValueChangedListener());
        }

        /**
         * Copies the list model into a Vector, in display order, for the combo-box cell editor.
         */
        public Vector<ConditionSettings> getConditionList()
        {
            int size = _conditionMdl.size();
            Vector<ConditionSettings> vector = new Vector<ConditionSettings>(size);
            for (int i = 0; i < size; i++)
            {
                Object elementAt = _conditionMdl.elementAt(i);
                ConditionSettings condition = (ConditionSettings) elementAt;
                vector.add(condition);
            }
            return vector;
        }

        private void buildMainPanel()
        {
            _settingPnl.setLayout(new BorderLayout());

            _topPnl = new JPanel();
            buildTopPanel();
            _midPnl = new JPanel();
            buildMiddlePanel();
            _botPnl = new JPanel();
            buildBottomPanel();

            JSplitPane spane = new JSplitPane();
            spane.setOrientation(JSplitPane.VERTICAL_SPLIT);

            _bottomSpane = new JSplitPane();
            _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            spane.setTopComponent(_topPnl);
            spane.setBottomComponent(_bottomSpane);
            _bottomSpane.setTopComponent(_midPnl);
            _bottomSpane.setBottomComponent(_botPnl);
            // Initial divider position; UpdateHeightTask moves it later.
            _bottomSpane.setDividerLocation(350);
            _settingPnl.add(spane);
        }

        private void buildTopPanel()
        {
            _topPnl.setLayout(_layout);

            _conditionMdl = new DefaultListModel();
            String conditionStr = _diction.lookupEnglishToLocal("Conditions");
            TitledSeparator t1 = new TitledSeparator(conditionStr);
            _conditionLst = new JList(_conditionMdl);
            _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _conditionLst.setFixedCellHeight(20);

            JScrollPane spane = new JScrollPane();
            spane.setViewportView(_conditionLst);
            spane.setPreferredSize(new Dimension(200, 100));
            String deleteStr = _diction.lookupEnglishToLocal("Delete");
            String copyStr = _diction.lookupEnglishToLocal("Copy");
            _deleteBtn = new JButton(deleteStr);
            _copyBtn = new JButton(copyStr);

            _constr.set(0, 0, 3, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            _topPnl.add(t1, _constr);

            _constr.set(0, 1, 3, 1, 1, 1, GridBagConstraints.BOTH, null);
            _topPnl.add(spane, _constr);

            _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            _topPnl.add(_copyBtn, _constr);

            _constr.set(1, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            _topPnl.add(_deleteBtn, _constr);
        }

        private void buildMiddlePanel()
        {
            _midPnl.setLayout(_layout);
            _midPnl.setPreferredSize(new Dimension(200, 100));

            String nameStr = _diction.lookupEnglishToLocal("Name");
            _condNameLbl = new JLabel(nameStr);
            _condNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);
            _condNameTxt = new JTextField(DEFAULT_CONDITION);
            _solverCbx = new NeoComboBox();

            String[] header =
            {
                "Properties", "Options", "Values"
            };
            String[] localHdr = _diction.lookupEnglishToLocal(header);
            _propertyPnl = new CastPropertyComponent();
            _propertyPnl.setHeader(localHdr);
            _spane = new JScrollPane();
            _spane.setViewportView(_propertyPnl);

            JPanel buttonPnl = new JPanel();
            buttonPnl.setLayout(_layout);
            String createStr = _diction.lookupEnglishToLocal("Create");
            String modifyStr = _diction.lookupEnglishToLocal("Modify");
            String resetStr = _diction.lookupEnglishToLocal("Reset");
            _createBtn = new JButton(createStr);
            _modifyBtn = new JButton(modifyStr);
            _resetBtn = new JButton(resetStr);
            _resetBtn.setToolTipText(RESET_MESSAGE);

            Insets inset = new Insets(10, 2, 2, 5);
            Insets inset2 = new Insets(10, 2, 2, 2);
            Insets inset3 = new Insets(5, 2, 2, 5);

            _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
            _midPnl.add(_condNameLbl, _constr);

            _constr.set(1, 1, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset);
            _midPnl.add(_condNameTxt, _constr);

            _constr.set(0, 4, 2, 1, 1, 1, GridBagConstraints.BOTH, inset2);
            _midPnl.add(_spane, _constr);

            _constr.set(0, 5, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            _midPnl.add(buttonPnl, _constr);

            _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            buttonPnl.add(_createBtn, _constr);

            _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            buttonPnl.add(_modifyBtn, _constr);

            _constr.set(2, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            buttonPnl.add(_resetBtn, _constr);

        }

        /**
         * The table panel and the CFL scroll pane share one grid cell with the same constraints;
         * code toggles their visibility so that one of them shows.
         */
        private void buildBottomPanel()
        {
            _botPnl.setLayout(_layout);
            _botPnl.setPreferredSize(new Dimension(200, 100));

            _tablePnl = new ConditionPanel();
            _tablePnl.setSimulation(_simDataObj.getSimulation());
            _tablePnl.setPreferredSize(new Dimension(200, 200));
            _constr.set(0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
            _botPnl.add(_tablePnl, _constr);
            // Modify stays disabled until a saved condition is selected.
            _modifyBtn.setEnabled(false);

            _cflPnlOrig = new CastTimeStepCfl(_simDataObj, true);
            _cflPnlOrig.setPreferredSize(new Dimension(200, 200));

            _cflPnlFlow = new CastCflFlowPanel(_simDataObj, true);
            _cflPnlFlow.setPreferredSize(new Dimension(200, 200));

            _cflPnlEnergy = new CastCflEnergyPanel(_simDataObj, true);
            _cflPnlEnergy.setPreferredSize(new Dimension(200, 200));

            _cflPnlVof = new CastCflVofPanel(_simDataObj, true);
            _cflPnlVof.setPreferredSize(new Dimension(200, 200));

            _cflPnlMeltSolid = new CastCflMeltSolidPanel(_simDataObj, true);
            _cflPnlMeltSolid.setPreferredSize(new Dimension(200, 200));

            _cflPnl = new JScrollPane();
            _cflPnl.setViewportView(_cflPnlOrig);
            _botPnl.add(_cflPnl, _constr);

            buildProperties();
        }

        /**
         * Builds the template conditions (only SOLVER_CONDITION here) and an editor trio for each
         * of their properties, then fills the template combo.
         */
        private void buildProperties()
        {
            Simulation sim = _simDataObj.getSimulation();
            Dimensions dims = new Dimensions();
            /*
             * Set the default units.
             */
            sim.getUnitsManager().getPreferredUnits(dims.getDimensions());

            ConditionType[] conditions =
            {
                ConditionType.SOLVER_CONDITION
            };
            ArrayList<ConditionSettings> sortConditions = new ArrayList<ConditionSettings>();
            int i = 0;

            CastConditionFactory factory = CastConditionFactory.instance();
            for (ConditionType condition : conditions)
            {
                ConditionSettings cond = factory.build(condition);
                cond.setSimulationObject(_simDataObj);
                _allCondition.put(condition, cond);
                i++;
                sortConditions.add(cond);
                String[] allowableProperty = cond.getAllowableProperty();
                // The longest property list is recorded so the phase panel's pools can hold any
                // template.
                if (allowableProperty.length > _longestPropertyList)
                    _longestPropertyList = allowableProperty.length;

                for (String propName : allowableProperty)
                {
                    JComponent[] comp = new JComponent[3];

                    String localName = propName;
                    // Column 0 is a read-only name field that carries the property's tooltip.
                    JTextField field1 = new JTextField(localName);

                    field1.setEditable(false);
                    field1.setBackground(Color.WHITE);
                    comp[0] = field1;

                    String tip = cond.getToolTip(propName);
                    if (tip != null)
                        field1.setToolTipText(tip);
                    String[] options = cond.getAllowableOptions(propName);
                    {
                        String[] localOptions = options;
                        // A single "CHECK" option becomes a check box labelled "Solver Off", a
                        // single "On" a text field showing "Solver On", and a single "Constant" a
                        // read-only field; any other single option leaves column 1 empty. Several
                        // options become a combo box.
                        if (options.length == 1)
                        {
                            if (options[0].equals("CHECK"))
                            {
                                String off = "Solver Off";
                                JCheckBox box = new JCheckBox(off);
                                box.setName(propName);
                                box.setBackground(Color.WHITE);
                                comp[1] = box;
                            }
                            else if (options[0].equals("On"))
                            {
                                String on = "Solver On";
                                JTextField txt = new JTextField(on);
                                comp[1] = txt;
                            }
                            else if (options[0].equals("Constant"))
                            {
                                JTextField txt = new JTextField(localOptions[0]);
                                txt.setEditable(false);
                                comp[1] = txt;
                            }
                        }
                        else
                        {
                            NeoComboBox<String> box = new NeoComboBox(options);
                            comp[1] = box;
                        }

                        // The value editor matches the default's type: a units field for scalars
                        // and a vector field for vectors; any other type leaves column 2 null.
                        Object objType = cond.getDefaultValue(propName);

                        if (objType instanceof DoubleWithUnits)
                        {
                            DoubleWithUnits value = (DoubleWithUnits) objType;
                            DoubleWithUnitsField doubleField = new DoubleWithUnitsField(
                                value, null);
                            comp[2] = doubleField;
                        }
                        else if (objType instanceof DoubleVectorWithUnits)
                        {
                            DoubleVectorWithUnits value = (DoubleVectorWithUnits) objType;
                            DoubleVectorWithUnitsField vectorField = new DoubleVectorWithUnitsField(
                                value.getRawValues(), value.getUnits());
                            comp[2] = vectorField;
                        }


                        if (tip != null)
                        {
                            comp[2].setToolTipText(tip);
                        }

                        _editorList.put(propName, comp);
                    }
                }
            }


            // Templates are added to the combo sorted by their display text.
            Object[] toArray = sortConditions.toArray();
            Arrays.sort(toArray, new ConditionComparator());
            for (Object obj : toArray)
            {
                _solverCbx.addItem(obj);
            }
        }

        //<editor-fold defaultstate="collapsed" desc="OptionItemListener">
        class OptionItemListener implements ItemListener
        {

            /**
             * Records the deselected item of every combo change in _preOption, which gives
             * OptionRunnable an option to return to.
             */
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (_ignoreOptionChangedEvent)
                {
                    return;
                }
                // Only the deselection half of a change is recorded, so _preOption holds the
                // option being left.
                if (e.getStateChange() != ItemEvent.SELECTED)
                {
                    _preOption = e.getItem().toString();
                }
            }
        }

//</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="OptionListener">
        class OptionListener implements ActionListener
        {

            /**
             * Stores the source combo and hands the work to OptionRunnable through invokeLater, so
             * it runs after the current event has been processed.
             */
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (_ignoreOptionChangedEvent)
                {
                    return;
                }
                // Only one source is kept, so a second change before the runnable runs makes it
                // read the later combo.
                _source = (NeoComboBox) e.getSource();
                SwingUtilities.invokeLater(new OptionRunnable());
            }
        }

//</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Condition List Listener">
        class ConditionListListener implements ListSelectionListener
        {

            /**
             * Loads the selected condition into the grid unless the selection is still adjusting
             * or code is changing the list itself.
             */
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                JList source = (JList) e.getSource();
                if (source.getValueIsAdjusting())
                {
                    return;
                }
                if (_ignoreConditionChangedEvent)
                {
                    return;
                }
                // loadProperty reads the selection from the list passed in.
                loadProperty(source);


            }
        }
//</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="ResetConditionListener">

        class ResetConditionListener implements ActionListener
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                resetSetting();
            }
        }

//</editor-fold>

        /**
         * Marks the panel dirty when a value in the condition table changes.
         */
        class TableValueChangedListener implements VetoableChangeListener
        {

            /**
             * Any edit in the table panel marks the panel dirty, so a later tab change or Create
             * restores the stored condition.
             */
            @Override
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
            {
                _dirtyState = true;
            }
        }

        /**
         * Runs DefaultSettingState, QueryXmlState and CheckXmlUiConsistencyState in order and
         * stops at the first false. Afterwards, with a simulation type set and nothing selected in
         * the list, the grid is reset to the template defaults.
         */
        @Override
        protected void updateView()
        {
            PanelState[] states =
            {
                new DefaultSettingState(_simDataObj),
                new QueryXmlState(_simDataObj),
                new CheckXmlUiConsistencyState(_simDataObj)
            };
            for ( PanelState curState : states )
            {
                if ( !curState.doAction() )
                {
                    break;
                }
            }
            if (_simType != null)
            {
                if(_conditionLst!= null)
                {
                    if (_conditionLst.getSelectedIndex() == -1)
                    {
                        // resetSetting loads the template, so the grid is never left empty while a
                        // simulation type is set.
                        resetSetting();
                    }
                }
            }
        }

        /**
         * With no simulation type, every edit control is disabled, the lower panels are hidden,
         * the grid is emptied and the chain stops; otherwise the controls are enabled and Modify
         * follows the selection.
         */
        private boolean setDefaultUiSettings()
        {
            boolean nextState = true;
            Object selectedValue = _conditionLst.getSelectedValue();
            if (_simType == null)
            {
                _createBtn.setEnabled( false );
                _modifyBtn.setEnabled( false );
                _resetBtn.setEnabled( false );
                _deleteBtn.setEnabled( false );
                _copyBtn.setEnabled( false );

                _condNameLbl.setEnabled( false );
                _condNameTxt.setEnabled( false );

                _propertyPnl.setEnabled( false );
                _tablePnl.show( ConditionPanel.DISPLAY_TYPE.CONSTANT );
                _tablePnl.setVisible( false );
                _cflPnl.setVisible( false );

                Component[] settingComps = _propertyPnl.getComponents();
                for ( Component comp : settingComps )
                {
                    comp.setEnabled( false );
                }
                _propertyPnl.clear();
                nextState = false;
            }
            else
            {
                if (selectedValue != null)
                {
                    _modifyBtn.setEnabled( true );
                }
                else
                {
                    _modifyBtn.setEnabled( false );
                }

                _createBtn.setEnabled( true );
                _resetBtn.setEnabled( true );
                _deleteBtn.setEnabled( true );
                _copyBtn.setEnabled( true );

                _condNameLbl.setEnabled( true );
                _condNameTxt.setEnabled( true );

                _propertyPnl.setEnabled( true );

                Component[] settingComps = _propertyPnl.getComponents();
                for ( Component comp : settingComps )
                {
                    comp.setEnabled( true );
                }
            }
            // Runs last in both branches, so Copy, Delete and Modify always end up following the
            // list selection.
            conditionListButtonsLogic();
            return nextState;
        }

        class DefaultSettingState extends PanelState
        {
            DefaultSettingState( SimulationProcessObject obj_ )
            {
                super( obj_ );
            }

            @Override
            public boolean doAction()
            {
                boolean nextState = setDefaultUiSettings();
                return nextState;
            }
        }

        class QueryXmlState extends PanelState
        {
            // constructor for xml loading
            QueryXmlState( SimulationProcessObject obj_ )
            {
                super( obj_ );
            }

            /**
             * On the first pass, loads the database and then selects the first saved condition or,
             * when none is saved, loads the combo's template as an unsaved working condition that
             * the user can edit and create.
             */
            @Override
            public boolean doAction()
            {
                boolean nextState = true;
                if (_loadDb)
                {
                    loadDatabase();
                    _loadDb = false;
                    // Selecting index 0 fires the list listener, which loads that condition into
                    // the grid.
                    if ( _conditionMdl.getSize() > 0)
                    {
                        _conditionLst.setSelectedIndex( 0 );
                    }
                    else
                    {
                        // this will create one default virtual cond which user can copy or modify
                        Object item = _solverCbx.getSelectedItem();
                        ConditionSettings condition = (ConditionSettings)item;
                        loadCondition(condition);

                        _propertyPnl.setSelectedRow(0);
                    }
                }
                return nextState;
            }
        }

        class CheckXmlUiConsistencyState extends PanelState
        {
            CheckXmlUiConsistencyState( SimulationProcessObject obj_ )
            {
                super( obj_ );
            }

            @Override
            public boolean doAction()
            {
                boolean nextState = true;
                checkConsistency();
                return nextState;
            }
        }

        /**
         * After the first load, re-reads the working condition from its database record, replaces
         * the selected list entry at the same index and reloads the grid, so the interface shows
         * what is stored.
         */
        private void checkConsistency()
        {
            if (!_loadDb)
            {
                Simulation sim = _simDataObj.getSimulation();
                ConditionDboAdaptor adaptor = new ConditionDboAdaptor( sim );
                ConditionDbo dbo = adaptor.findDbo( _curWorkingCondition, _wizard._db );
                if ( dbo != null )
                {
                    // The condition listener is muted while the entry is removed, inserted again
                    // and reselected; loadProperty then runs once explicitly.
                    _ignoreConditionChangedEvent = true;
                    adaptor.dboToCondition( dbo, _curWorkingCondition );
                    Object obj = _conditionLst.getSelectedValue();
                    int inx = _conditionMdl.indexOf( obj );
                    _conditionMdl.removeElement( obj );
                    _conditionMdl.add( inx, _curWorkingCondition );
                    _conditionLst.setSelectedIndex( inx );
                    _ignoreConditionChangedEvent = false;
                    loadProperty( _conditionLst );

                }

            }

        }

        // orders conditions by their display text
        public class ConditionComparator implements Comparator
        {
            /**
             * Orders conditions by their toString text using String.compareTo.
             */
            @Override
            public int compare( Object o1_, Object o2_ )
            {
                ConditionSettings obj1 = (ConditionSettings)o1_;
                ConditionSettings obj2 = (ConditionSettings)o2_;

                String value1 = obj1.toString();
                String value2 = obj2.toString();
                return value1.compareTo( value2 );
            }
        }

        /**
         * Writes a condition as one ConditionDbo with a PropertyDbo per property, in
         * allowable-property order up to "N/A". Table options store a copy of the model and its
         * column units, parameter-set options store one ParameterDbo per parameter, and other
         * options store the value and units read from the grid. The oid comes from _oid, or is
         * freshly allocated when _oid is -1; saving clears the dirty flag.
         */
        void saveDatabase(ConditionSettings condition_)
        {
            ConditionDbo condObj = new ConditionDbo();
            condObj._name = condition_._name;
            condObj._type = condition_._typeId.name();
            if ( _oid == -1 )
            {
                condObj._oid = _wizard._db.getNextConditionOid();
            }
            else
            {
                condObj._oid = _oid;
            }
            int i = 0;
            String[] properties = condition_.getAllowableProperty();
            for (String property : properties)
            {
                // "N/A" ends the property list, so nothing after it is stored.
                if ( property.equals( "N/A" ) )
                {
                    break;
                }
                PropertyEntry entry = condition_.getProperty( property );
                PropertyDbo prop = new PropertyDbo();
                prop._name = property;
                String localOption = entry.getOption();
                String option = localOption ;
                prop._option = option;
                // For tables, each column's units are appended both to the stored record and to
                // the live entry's units list.
                if ( prop._option.contains( "Table" ) )
                {
                    ConditionModel model = (ConditionModel) entry._value;
                    ConditionModel newModel = new ConditionModel( model );
                    prop._table = newModel;
                    condition_.getTableHeader( prop._name, prop._option );
                    int colCnt = model.getColumnCount();
                    for (int col = 0; col < colCnt; col++)
                    {
                        String units = model.getColumnUnits( col );
                        prop._unitsList.add( units );
                        entry._unitsList.add( units );
                    }
                    prop._colCnt = newModel.getColumnCount();
                }
                else if (!prop._option.equals( "Automatic" ) && !prop._option.equals( "Condition On" ))
                {
                    // Plain values are read from grid row i, column 2, which relies on the grid
                    // rows being in allowable-property order, as setPropertyFrame lays them out.
                    Object obj3 = _propertyPnl.getValueAt( i, 2 );
                    prop._units = getPropertyUnits( obj3 );
                    prop._value = getPropertyValue( obj3 );
                }
                else
                {
                    // "Automatic" and "Condition On" store the parameter set's type name and each
                    // parameter; a null set stores none.
                    CastParameterSet cps = (CastParameterSet) entry._value;
                    if ( cps != null )
                    {
                        prop._parameterType = cps._paramTypeId.name();
                        String[] cpsProp0 = cps.getAllowableProperty();
                        for (int m = 0; m < cpsProp0.length; m++)
                        {
                            PropertyEntry propEnt = cps.getProperty( cpsProp0[m] );
                            String unit = getPropertyUnits( propEnt._value );
                            String value = getPropertyValue( propEnt._value );
                            ParameterDbo param = new ParameterDbo();
                            param._name = propEnt._name;
                            param._option = propEnt._option;
                            param._units = unit;
                            param._value = value;
                            prop._paramList.add( param );
                        }
                    }
                }
                condObj._propertyList.add( prop );
                i++;
            }
            _dirtyState = false;
            _wizard._db.add( condObj );
        }

        //========================================================================================

        public void loadSelectionProperty( ConditionSettings condition_)
        {
            // Fills _selectionPropertyPnl with each property's name and option and, for
            // plain-value options, its value, using three pooled fields per property.
            String[] properties = condition_.getAllowableProperty();
            _selectionPropertyPnl.clear();
            for (int i=0;i<properties.length*3;i=i+3)
            {
                JComponent[] comp = new JComponent[3];

                comp[0] = _viewerList[i];
                comp[1] = _viewerList[i + 1];
                comp[2] = _viewerList[i + 2];


                _selectionPropertyPnl.addRow( comp );



            }

            String[] allowableProperty = condition_.getAllowableProperty();
            for (int row=0;row<allowableProperty.length;row++)
            {
                PropertyEntry entry = condition_.getProperty( allowableProperty[row] );
                if (entry == null)
                {
                    continue;
                }

                String localProperty = entry._name;
                String localOption = entry._option ;

                _selectionPropertyPnl.setValueAt( localProperty, row, 0 );
                _selectionPropertyPnl.setValueAt( localOption, row, 1 );

                if (!entry._option.contains( "Table" ) && !entry._option.equals( "Automatic" ) && !entry._option.contains( "Condition" ))
                {
                    _selectionPropertyPnl.setValueAt( entry._value, row, 2 );
                }

            }
            repaint();
        }

        /**
         * Loads the selected list entry into the grid and the detail panels. All three listeners
         * stay muted throughout, since the method itself sets combo items and list selections. The
         * entry is first refreshed from its database record; then the template combo is matched by
         * type name, the editor rows are laid out, each property's option is set and its value,
         * table or parameter panel filled, and the CFL rows are enabled only if some property uses
         * "Automatic".
         */
        private void loadProperty( JList source )
        {

            _ignoreTypeChangedEvent = true;
            _ignoreOptionChangedEvent = true;
            _ignoreConditionChangedEvent = true;

            Object selectedValue = source.getSelectedValue();
            // A selection is required here; resetSetting clears the selection with the condition
            // listener muted, so this method is not called from there with nothing selected.
            _curWorkingCondition = (ConditionSettings) selectedValue;

            // refresh the selected condition from its stored database entry, if any
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor( sim );
            ConditionDbo dbo = adaptor.findDbo( _curWorkingCondition, _wizard._db );
            if ( dbo != null )
            {
                adaptor.dboToCondition( dbo, _curWorkingCondition );
                Object obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf( obj );
                _conditionMdl.removeElement( obj );
                _conditionMdl.add( inx, _curWorkingCondition );
                _conditionLst.setSelectedIndex( inx );

                // The refreshed object stays in the list while loadCondition replaces
                // _curWorkingCondition with a fresh copy, so edits do not reach the list entry
                // until they are saved.
                loadCondition( _curWorkingCondition );
            }

            // load current property
            conditionListButtonsLogic();
            _condNameTxt.setText( _curWorkingCondition._name );

            String typeName = _curWorkingCondition.getTypeName();
            // The template combo is set to the template whose type name matches the condition's.
            for (ConditionSettings physicalModelType : _settings)
            {
                String name = physicalModelType.getTypeName();
                if (typeName.equals( name ))
                {
                    _solverCbx.setSelectedItem( physicalModelType );
                    break;
                }
            }

            //reset the property frame to current working condition
            setPropertyFrame( _curWorkingCondition, false );
            // update current condition property selection option(basically set it from xml data)
            String[] properties = _curWorkingCondition.getAllowableProperty();
            boolean automaticOptionSelected = false;
            int i = 0;
            for (String propName : properties)
            {
                // "N/A" ends the property list.
                if (propName.equals( "N/A" ))
                {
                    break;
                }
                PropertyEntry property = _curWorkingCondition.getProperty( propName );

                String localOption = property._option;
                // Setting the combo item does not start OptionRunnable, because the option
                // listener is muted.
                _propertyPnl.setValueAt( localOption, i, 1 );

                // Table options hand the stored model and the option's allowed units to the table
                // panel.
                if (property._option.contains( "Table" ))
                {
                    ConditionModel model = (ConditionModel) property._value;
                    String[] tableUnits =  _curWorkingCondition.getTableUnits(propName, localOption);
                    _tablePnl.setAllowableUnits( tableUnits );
                    _tablePnl.setModel( model );
                }
                else if (property._option.equals( "Automatic" ) || property._option.equals( "Condition On" ))
                {
                    // Parameter values are copied into row k of the CFL panel matching the
                    // property, stopping at an "N/A" parameter.
                    if (property._value != null && property._value instanceof CastParameterSet)
                    {
                        CastParameterSet cps = (CastParameterSet) property._value;
                        if (propName.equals( "Time Steps" ))
                        {
                            _cflPnlOrig.setPropertyComponent( "Gravity Casting",true);
                            _cflPnlOrig.repaint();
                        }
                        else if (propName.equals( "Flow" ))
                        {
                            _cflPnlFlow.setPropertyComponent( "Flow",true );
                            _cflPnlFlow.repaint();
                        }
                        else if (propName.equals( "Volume of Fluid" ))
                        {
                            _cflPnlVof.setPropertyComponent( "Volume of Fluid",true );
                            _cflPnlVof.repaint();
                        }

                        else if (propName.equals( "Energy" ))
                        {
                            _cflPnlEnergy.setPropertyComponent( "Energy",true );
                            _cflPnlEnergy.repaint();
                        }
                        else if ( propName.equals( "Melting/Solidification" ) )
                        {
                            _cflPnlMeltSolid.setPropertyComponent( "Melting/Solidification", true );
                            _cflPnlMeltSolid.repaint();
                        }
                        String[] cflProps = cps.getAllowableProperty();
                        for (int k=0;k<cflProps.length;k++)
                        {
                            if ( cflProps[k].equals("N/A" ) )
                            {
                                break;
                            }
                            PropertyEntry propertyEntry =  cps.getProperty( cflProps[k] );

                            Object obj = propertyEntry.getValue();
                            if ( propName.equals( "Time Steps" ) )
                            {
                                _cflPnlOrig._propertyPnl.setValueAt( obj, k, 1 );
                            }
                            else if ( propName.equals( "Flow" ) )
                            {
                                _cflPnlFlow._propertyPnl.setValueAt( obj, k, 1 );
                            }
                            else if ( propName.equals( "Volume of Fluid" ) )
                            {
                                _cflPnlVof._propertyPnl.setValueAt( obj, k, 1 );
                            }
                            else if ( propName.equals( "Energy" ) )
                            {
                                _cflPnlEnergy._propertyPnl.setValueAt( obj, k, 1 );
                            }
                            else if ( propName.equals( "Melting/Solidification" ) )
                            {
                                _cflPnlMeltSolid._propertyPnl.setValueAt( obj, k, 1 );
                            }
                        }

                    }
                    // The "Automatic" flag is collected here and applied to the CFL rows after the
                    // loop.
                    if ( property._option.equals( "Automatic" ) )
                    {
                        automaticOptionSelected=true;
                    }


                 }
                else
                {
                    _propertyPnl.setValueAt( property._value, i, 2 );
                }

                // The simulation type may still disable the row.
                simTypeSolverPropertyActivation( _simType, _propertyPnl, i, propName );
                i++;
            }

            //check for cfl panel after all the values are set form xml
            int cflRow=0;
            // Second pass over the property order: each of the four CFL rows is enabled only when
            // some property chose "Automatic", and its value cell is always disabled.
            for (String propName : properties)
            {

                JComponent c3 = (JComponent)_propertyPnl.getFieldComponentAt( cflRow,2 );
                if ( propName.equals( "Flow" ) || propName.equals( "Volume of Fluid" )
                     || propName.equals( "Energy" ) || propName.equals( "Melting/Solidification" ) )
                {
                    _propertyPnl.setEnabledRow( cflRow, automaticOptionSelected );
                    c3.setEnabled( false );
                }
                cflRow++;
            }

            // The first property must exist; a leading "N/A" means there are no rows, so the
            // constant view is shown instead of selecting row 0.
            if (!(properties[0].equals( "N/A" )))
            {
                _propertyPnl.setSelectedRow( 0 );
            }
            else
            {
                _tablePnl.show( ConditionPanel.DISPLAY_TYPE.CONSTANT );
            }
            repaint();
            // The condition is remembered as the previous one, and the listeners are unmuted only
            // after everything is set.
            _preCondition = _curWorkingCondition;
            _ignoreOptionChangedEvent = false;
            _ignoreTypeChangedEvent = false;
            _ignoreConditionChangedEvent = false;
        }

        /**
         * Creates an empty 20-row table for a property's table option, named "property.option" (so
         * "P.Table" for property P and option Table), with the condition's header and column unit
         * groups; returns null when the option has no header. OptionRunnable compares that name to
         * tell whether a stored table belongs to the chosen option.
         */
        private ConditionModel createModel( ConditionSettings condition_, String propertyName_, String option_ )
        {
            ConditionModel model = null;
            String[] header = condition_.getTableHeader( propertyName_, option_ );
            String[] localHdr = header;
            if ( header != null )
            {
                String tableName = propertyName_ + "." + option_;
                int[] cols = condition_.getAssociatedColumns( propertyName_, option_ );
                model = new ConditionModel( 20, header.length );
                model.setName( tableName );
                model.setHeader( localHdr );
                model.setColumnsUnitsGroup( cols );
            }

            return model;
        }

        // construct a working condition object based on the existed one
        private void loadCondition( ConditionSettings condition_ )
        {
            // The working condition is a new factory instance of the same type with the source
            // copied into it, so edits never reach the source; the frame is then reset, which
            // returns every combo to its first option.
            CastConditionFactory.ConditionType typeId = condition_.getTypeId();
            CastConditionFactory factory = CastConditionFactory.instance();
            _curWorkingCondition = factory.build( typeId );
            _curWorkingCondition.setSimulationObject( _simDataObj );
            _curWorkingCondition.copy( condition_ );

            setPropertyFrame( _curWorkingCondition, true );
        }

        /**
         * Lays out the shared editor rows for a condition in property order and stops at the first
         * property without editors, such as "N/A". Combos are named after their property, which
         * OptionRunnable uses to find the row, and with reset_ they return to their first option.
         * Listeners are attached only to editors that have none yet, so repeated calls do not
         * stack them.
         */
        void setPropertyFrame( ConditionSettings condition_, boolean reset_  )
        {
            String[] properties = condition_.getAllowableProperty();
            _propertyPnl.clear();
            int row = 0;
            for (String property : properties)
            {
                JComponent []comp = _editorList.get( property );
                if ( comp == null )
                {
                    // The loop breaks rather than skipping, so no row follows a property without
                    // editors.
                    break;
                }
                _propertyPnl.addRow( comp );
                if ( comp[1] instanceof NeoComboBox )
                {
                    NeoComboBox box = (NeoComboBox)comp[1];
                    String localProperty = property;
                    box.setName( localProperty );
                    // A reset also enables the value cell, whatever state the option left it in.
                    if ( reset_ )
                    {
                        box.setSelectedIndex( 0 );
                        comp[2].setEnabled( true );
                    }
                    ActionListener[] listeners = box.getActionListeners();
                    // A combo with no action listener yet is one that has not been laid out
                    // before.
                    if (listeners.length == 0)
                    {
                        box.addItemListener( _optionItemListener );
                        box.addActionListener( _optionListener );
                    }
                }
                else if ( comp[1] instanceof JCheckBox )
                {
                    JCheckBox box = (JCheckBox)comp[1];
                    // Check boxes start unselected, and each gets a SolverStateListener once.
                    box.setSelected( false );
                    ItemListener[] listeners = box.getItemListeners();
                    if ( listeners.length == 0 )
                    {
                        box.addItemListener( new SolverStateListener() );
                    }
                }

                simTypeSolverPropertyActivation( _simType, _propertyPnl, row, property );
                row++;
            }
            repaint();
        }

      /**
       * Updates the table and CFL panels when the option of a property changes
       */
      class PropertySettingListener implements VetoableChangeListener {
        @Override
        public void vetoableChange(final PropertyChangeEvent evt) {
          // get the row that the user is changing
          int r = _propertyPnl.getSelectedRow();

          // get the columns of drop downs
          String localProp = (String) _propertyPnl.getValueAt(r, 0);
          // Grid text is translated back to English keys before the condition is queried.
          String localOption = (String) _propertyPnl.getValueAt(r, 1);
          
          String propName = _diction.lookupLocalToEnglish(localProp);
          String option = _diction.lookupLocalToEnglish(localOption);

          PropertyEntry property = _curWorkingCondition.getProperty(propName);
          JComponent cell1 = (JComponent) _propertyPnl.getFieldComponentAt(r, 0);
          JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(r, 2);
          
          // For a table option, the stored model is linked to the property's units list and shown
          // in the table panel, and the panel's unit selection is restored from the list's last
          // entry: a list of three units restores the third.
          if (option.contains("Table")) {
            // unit changed in combo but table model does not update.
            ConditionModel model = (ConditionModel) property._value;
            model.linkPropertyUnits(property._unitsList);

            String[] tableUnits = _curWorkingCondition.getTableUnits(propName, option);

            _tablePnl.setAllowableUnits(tableUnits);
            _tablePnl.setModel(model);
            
            int lastCol = property._unitsList.size() - 1;
            if(lastCol >= 0) {
              String selectedUnits = property._unitsList.get(lastCol);
              _tablePnl.setSelectedUnitsForceUpdate(selectedUnits);
            }
            
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);
            _tablePnl.setVisible(true);
            
            _cflPnl.setVisible(false);;
          }
          // value option
          else if (option.equals("Automatic") || (option.equals("Condition On"))) {
            // CFL options disable the value cell and show the matching CFL panel, visible only
            // when the row's name cell is enabled, that is, when the simulation type and the
            // "Automatic" rule allow the row.
            cell3.setEnabled(false);
            // value field is disabled - user does not have access to this field
            _tablePnl.setVisible(false);
            _cflPnl.setVisible(cell1.isEnabled());
            
            // display the CFL table for this option
                if (propName.equals("Time Steps")) {
                  _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
                  _cflPnlOrig.repaint();
                  // Card layout
                  _cflPnl.setViewportView(_cflPnlOrig);
                }

                  else if (propName.equals("Flow")) {
                    _cflPnlFlow.setPropertyComponent("Flow", true);
                    _cflPnlFlow.repaint();
                    _cflPnl.setViewportView(_cflPnlFlow);
                  }

                  else if (propName.equals("Volume of Fluid")) {
                    _cflPnlVof.setPropertyComponent("Volume of Fluid", true);
                    _cflPnlVof.repaint();
                    _cflPnl.setViewportView(_cflPnlVof);
                  }

                  else if (propName.equals("Energy")) {
                    _cflPnlEnergy.setPropertyComponent("Energy", true);
                    _cflPnlEnergy.repaint();
                    _cflPnl.setViewportView(_cflPnlEnergy);
                  }

                  else if (propName.equals("Melting/Solidification")) {
                    _cflPnlMeltSolid.setPropertyComponent("Melting/Solidification", true);
                    _cflPnlMeltSolid.repaint();
                    _cflPnl.setViewportView(_cflPnlMeltSolid);
                  }

                  if (property != null) {
                    if (property._value instanceof CastParameterSet) {
                      CastParameterSet set = (CastParameterSet) property._value;
                    }
                  }

          }

          else {
            // Any other option shows the constant view with both panels hidden.
            _tablePnl.setVisible(false);
            _cflPnl.setVisible(false);
            // value option : constant
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            if (cell3.isEnabled()) {
              cell3.setEnabled(true);
            }

          }

        }
      }

      /**
       * Loads the database information into the GUI edit panel
       */
      @SuppressWarnings("unchecked")
      void loadDatabase() {
        // prevents recursive calling of the itemStateChanged function from a cascading events
        _ignoreConditionChangedEvent = true;
        // Rebuilds the list from the database records: each record is bound to a template type, a
        // fresh condition is built, and each property is restored by kind (table, CFL parameter
        // set or plain value); the list is then republished to the phase table's column-1 editor.
        _conditionMdl.clear();

        final Simulation sim = _simDataObj.getSimulation();

        // get the list of all the saved conditions in the database list if there are
        // any saved
        final Collection<ConditionDbo> conditions = _wizard._db.getConditions();

        // grab all the possible conditions that can be solved for in this
        // particular
        // simulation
        int itemCount = _solverCbx.getItemCount();
        // Template snapshot used both here and by loadProperty.
        _settings = new ConditionSettings[itemCount];

        for(int i = 0 ; i < itemCount ; i++) {
          Object itemAt = _solverCbx.getItemAt(i);
          _settings[i] = (ConditionSettings) itemAt;
        }

        CastConditionFactory factory = CastConditionFactory.instance();

        // Load the database, create a condition based on the database info,
        // add it to the list
        for(ConditionDbo cond : conditions) {
          ConditionSettings boundType = findConditionType(cond, _settings);
          // Records whose type matches no template are skipped.
          if (boundType == null) {
            continue;
          }

          CastConditionFactory.ConditionType typeId = boundType.getTypeId();

          ConditionSettings newCondition = factory.build(typeId);
          newCondition.setSimulationObject(_simDataObj);

          newCondition._name = cond._name;
          newCondition._type = cond._type;

          // get the list of properties for this condition. for example
          // BC = {Value, Reference Temperature}
          String[] properties = newCondition.getAllowableProperty();
          // run through all properties. For example , i=0 Value , i=1
          // Reference Temperature
          int k = 0;
          for(String property : properties) {

            // "N/A" ends the property list.
            if(property.equals("N/A")) {
              break;
            }
          
            // findProperty supplies "Condition Off" defaults for the four CFL properties when a
            // record lacks them.
            PropertyDbo condProp = findProperty(property, cond);

            String propName = condProp._name;
            String option = condProp._option;
            String value = condProp._value;

            if (option.contains("Table")) {
              ConditionModel model = condProp._table;
              int colCnt = model.getColumnCount();
              int rowCnt = model.getRowCount();
            
              String[] header = newCondition.getTableHeader(propName, option);
              String[] localHdr = _diction.lookupEnglishToLocal(header);
              // The stored table is copied cell by cell into a new model of the same size, named
              // "property.option" and given the translated header, and is stored with the saved
              // column units.
              ConditionModel newModel = new ConditionModel(rowCnt, colCnt);
              String tableName = propName + "." + option;
              newModel.setName(tableName);
              newModel.setHeader(localHdr);

              for(int i = 0 ; i < rowCnt ; i++) {
                for(int j = 0 ; j < colCnt ; j++) {
                  final Object valueAt = model.getValueAt(i, j);
                  newModel.setValueAt(valueAt, i, j);
                }
              }

              Object[] unitsArray = condProp._unitsList.toArray();
               // create a generic table model
              newCondition.addProperty(propName, option, unitsArray, newModel);
            }

            // if the option for this property selects the CFL panel, use the data load to
            // recreate what the user last used from the database list
            else if(option.equals("Automatic") || option.equals("Condition On")){
              // The stored parameter-set type is read but the set is taken from the CFL panel
              // matching the property.
              String str = condProp._parameterType;
              // display the CFL table for this option

              if (property.equals("Time Steps")) {
                _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
                _cflPnlOrig.repaint();
              }
              else if (property.equals("Flow")) {
                _cflPnlFlow.setPropertyComponent("Flow", true);
                _cflPnlFlow.repaint();
              }
              else if (property.equals("Volume of Fluid")) {
                _cflPnlVof.setPropertyComponent("Volume of Fluid", true);
                _cflPnlVof.repaint();
              }
              else if (property.equals("Energy")) {
                _cflPnlEnergy.setPropertyComponent("Energy", true);
                _cflPnlEnergy.repaint();
              }
              else if (property.equals("Melting/Solidification")) {
                _cflPnlMeltSolid.setPropertyComponent("Melting/Solidification", true);
                _cflPnlMeltSolid.repaint();
              }
                      
              // The parameter set comes from the CFL panel matching the property, after that panel
              // has been set up for it.
              CastParameterSet newCps = null;
              if (property.equals("Time Steps")) {
                  newCps = this._cflPnlOrig.getCastParameterSet();
                }
                else if (property.equals("Flow")) {
                  newCps = this._cflPnlFlow.getCastParameterSet();
                 
                }
                else if (property.equals("Volume of Fluid")) {
                  newCps = this._cflPnlVof.getCastParameterSet();
                }
                else if (property.equals("Energy")) {
                  newCps = this._cflPnlEnergy.getCastParameterSet();
                }
                else if (property.equals("Melting/Solidification")) {
                  newCps = this._cflPnlMeltSolid.getCastParameterSet();
                }
              
              // A stored option without parameters adds nothing for this property, so the
              // condition keeps what the factory built.
              int paramCnt = condProp._paramList.size();
              // if there does not exist a parameter list then skip it
              if(paramCnt == 0) {
                continue;
              }
              
              // Each parameter is looked up by name (with defaults from findParameterProperty),
              // its units and value are converted, and it is added only when the value is not
              // empty.
              final String[] cpsProp = newCps.getAllowableProperty();
              for (int m = 0; m < cpsProp.length; m++) {
                ParameterDbo param = findParameterProperty(cpsProp[m], condProp);
                // Convert unit string
                Units unit = propertyUnitStringToUnits(sim, param._units);
                Object val = propertyValueStringToObject(param._value, unit, false);
                if (val != null) {
                  newCps.addProperty(cpsProp[m], param._option, param._units, val);
                }
              }
              
                // The units recorded for every CFL property come from the time-step panel.
                String units = _cflPnlOrig.getUnits();
                newCondition.addProperty(propName, option, units, newCps);
            }

            // if the option for this property is not a table or time steps
            // cfl panel, setup the assuming the values came in as doubles
            else  {
              // we are going to build the right value based on the dimensions
              // of the property value -- or, possibly find units in the
              // db, if it is there, then create the right value type to
              // match.
              UnitsManager unitsMgr = sim.getUnitsManager();
              // A single space, or text containing "No", uses the preferred units of a default
              // Dimensions; any other text is looked up by name.
              Units units = null;
              // check to see if the dimension is good
              if(!condProp._units.equals(" ")) {
                if( condProp._units.contains("No")) {
                  Dimensions dims = new Dimensions();
                  units = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());                    
                }                  
                else {
                  units = unitsMgr.getUnits(condProp._units);
                }
              }
              else {
                // use the preferred dimensionless units
                Dimensions dims = new Dimensions();               
                units = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
              } 


              // check for value in vector form
              if(!value.isEmpty() && !value.equals(" ")) {
                // An empty or single-space value adds no property. Bracketed text becomes a vector
                // and other text a double, parsed with new Double, which throws on text that is
                // not a number.
                String unitsValue = units.toString();

                if((value.contains("[")) && (value.contains("]"))) {
                  DoubleVector vector = DoubleVector.valueOf(value);
                  DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(vector, units);

                  newCondition.addProperty(propName, option, unitsValue, dvwu);
                }
                else {
                  Double dVal = new Double(value);
                  DoubleWithUnits dwu = new DoubleWithUnits(dVal, units);
                  newCondition.addProperty(propName, option, unitsValue, dwu);
                }              
              }
            }
    
            k++;
          }
          // Every record bound to a template is appended, whatever number of its properties were
          // restored.
          _conditionMdl.addElement(newCondition);
        }
        _ignoreConditionChangedEvent = false;      
        // Publishes the rebuilt list to the phase table's column-1 editor.
        updateConditionCell();
        setSelectedConditions();
      }

      void setSelectedConditions() {
      }

      /**
       * Enables the copy, delete and modify buttons only when a condition is selected,
       * otherwise disables them
       */
      private void conditionListButtonsLogic(){

        // Copy, Delete and Modify need a list selection and follow it.
        if(_conditionLst.getSelectedIndex() == -1) {
          // disable buttons if no item is selected for those that require selection
          this._deleteBtn.setEnabled(false);
          this._modifyBtn.setEnabled(false);
          this._copyBtn.setEnabled(false);
        }
        else {
          // enable
          this._deleteBtn.setEnabled(true);
          this._modifyBtn.setEnabled(true);
          this._copyBtn.setEnabled(true);
        }
      }

      /**
       * Search for property in a condition and return a PropertyDbo if found
       * @param name_
       * @param condition_
       * @return 
       * A PropertyDbo based on the input name
       */
      PropertyDbo findProperty(String name_, ConditionDbo condition_) {
        // Returns the stored property with the given name. For the four CFL properties a missing
        // entry is replaced by a new "Condition Off" record with units "No" and value "0"; any
        // other missing name gives null.
        PropertyDbo found = null;
        PropertyDbo item = null;

        for(int i = 0 ; i < condition_._propertyList.size() ; i++) {
          item = (PropertyDbo) condition_._propertyList.get(i);
          if(name_.equals(item._name)) {
            found = item;
            break;
          }
        }
        if(found == null) {
          if(name_.equals("Flow")) {
            found = new PropertyDbo();
            found._name = "Flow";
            found._option = "Condition Off";
            found._units = "No";
            found._value = "0";
          }
          if(name_.equals("Volume of Fluid")) {
            found = new PropertyDbo();
            found._name = "Volume of Fluid";
            found._option = "Condition Off";
            found._units = "No";
            found._value = "0";
          }
          if(name_.equals("Energy")) {
            found = new PropertyDbo();
            found._name = "Energy";
            found._option = "Condition Off";
            found._units = "No";
            found._value = "0";
          }
          if(name_.equals("Melting/Solidification")) {
            found = new PropertyDbo();
            found._name = "Melting/Solidification";
            found._option = "Condition Off";
            found._units = "No";
            found._value = "0";
          }

          
        }
        
        return found;
      }

      ParameterDbo findParameterProperty(String name_, PropertyDbo property_) {
        ParameterDbo found = null;
        ParameterDbo item = null;

        for(int i = 0 ; i < property_._paramList.size() ; i++) {
          item = (ParameterDbo) property_._paramList.get(i);
          
          // A stored "Max. Time Step Change Factor" held as a single number is rewritten in place
          // as a two-element vector with 1.3 first, so "1.5" becomes "[1.3, 1.5]", and text that
          // cannot be parsed uses 2.0. The record inside the loaded database object itself is
          // changed. This test runs before the exact-name test, so an exact name with a plain
          // number is always converted.
          if(name_.equals("Max. Time Step Change Factor") && name_.contains(item._name) && !item._value.contains("[") && !item._value.contains("]")) {
            double dval = 0.0;
            try {
              dval = Double.parseDouble(item._value);
            } catch (Exception except) {
              dval = 2.0;
            }
            item._value =     "[1.3, "+dval+"]";
            found = item;
            break;
          }
          
          // in case there are multiple entries of a name in the DBO, only the first one is taken
          if(name_.equals(item._name)) {
            found = item;
            break;
          }
        }
        // Missing "Max. Condition Limit" and "Smoothing Steps" parameters get default records with
        // 0.6 and 1.0; any other missing name gives null.
        if(found == null) {
          if(name_.equals("Max. Condition Limit")) {
            found = new ParameterDbo();
            found._name = "Max. Condition Limit";
            found._option = "N/A";
            found._units = "No";
            found._value = "0.6";
          }
          if(name_.equals("Smoothing Steps")) {
            found = new ParameterDbo();
            found._name = "Smoothing Steps";
            found._option = "N/A";
            found._units = "No";
            found._value = "1.0";
          }          
        }
        
        return found;
      }

      /**
       * Takes a given condition and searches the settings list for a match
       * @param cond_
       * The condition we are request a settings of
       * @param list_
       * The list of valid settings
       * @return
       * The matching setting or null if none are found
       */
      ConditionSettings findConditionType(ConditionDbo cond_, ConditionSettings[] list_) {
        ConditionSettings found = null;

        for(ConditionSettings setting : list_) {

          // A record whose type text is "Cast Solver Condition" is renamed in place to
          // "SOLVER_CONDITION" before the factory resolves it and it is compared with each
          // template's type id.
          if( cond_._type.equals("Cast Solver Condition") )
          {
            cond_._type = "SOLVER_CONDITION";
          }
          
          CastConditionFactory.ConditionType typeId = setting._typeId;
          CastConditionFactory factory = CastConditionFactory.instance();
          CastConditionFactory.ConditionType conditionType = factory.find(cond_._type);

          if(typeId == conditionType) {
            found = setting;
            break;
          }
        }

        return found;
      }

      /**
       * validates the tables contents by checking if there is any valid data
       * @param dtm
       * The table to check for any valid data
       * @return
       * True if there is any valid data, otherwise false
       */
      private boolean tableHasContents(DefaultTableModel dtm){
        // check to see if there is any content
        int rCnt = dtm.getRowCount();
        // Returns true at the first cell that is neither null nor empty, scanning row by row;
        // because of the cast, cells must be Strings or null.
        int cCnt = dtm.getColumnCount();
        boolean hasContents = false;

        for(int i = 0; (i < rCnt) && !hasContents ; i ++){
          for(int j = 0 ; j < cCnt ; j++){
            final Object valueAt = dtm.getValueAt(i, j);            
            String str = (String) valueAt;
            if (valueAt != null && !str.isEmpty()){
              hasContents = true;
              break;
            }
          }
        }
        return hasContents;
      }

      /**
       * Tells the user that a table needs to be edited
       * @param tableName_
       * The name of the table that needs updating
       */
      private void showMissingTable(String tableName_){
        // The message is the prompt followed directly by the table name.
        String msg = MISSING_TABLE_ERROR;
        msg += tableName_;
        JOptionPane.showMessageDialog(this, msg, MISSING_TABLE, JOptionPane.ERROR_MESSAGE);
      }

      /**
       * Updates the settings condition table by providing a list of the current conditions to the cell editor for that table
       * which will then return proper information into the table to and from the selection index
       */
      public void updateConditionCell(){
        // get the column
        TableColumnModel columnModel = _phasePnl._solverTbl.getColumnModel();
        // Installs a fresh combo-box editor on the phase table's column 1 with a snapshot of the
        // current list and the phase panel's condition and mouse listeners; it is called after
        // each list change so the editor offers exactly the saved conditions.
        TableColumn column2 = columnModel.getColumn(1);

        Vector<ConditionSettings> settings = getConditionList();

        // create the new Editor
        NeoComboBoxEditor conditionEditor = new NeoComboBoxEditor(_phasePnl._solverTbl , settings, _phasePnl._conditionListener, _phasePnl._conditionMouseListener,1);

        column2.setCellEditor(conditionEditor);
      }

            /**
       * reset all the panel data back to initial values
       */
      private void resetSetting() {
        // Returns the grid to the selected template's defaults: clears the list selection without
        // loading anything, loads the template as the working condition, writes the default
        // values, disables the value cells of row 0 and of the CFL rows, and resets the time-step
        // CFL panel to its factory defaults with the constant view shown.
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;
        
        // The condition listener is muted so that clearing the selection does not call
        // loadProperty with nothing selected.
        _conditionLst.clearSelection();
        _ignoreConditionChangedEvent = false;
        final Object item =  _solverCbx.getSelectedItem();
        ConditionSettings condition = ( ConditionSettings )item;
        loadCondition( condition );

        // gui settings panel defaults:

        // load table 
        String[] allowableProperty = condition.getAllowableProperty();
        int row = 0;
        for(String property : allowableProperty) {
          final Object defaultValue = condition.getDefaultValue(property);
          if(defaultValue != null){
            // Properties without a default keep whatever value cell the frame left.
            _propertyPnl.setValueAt(defaultValue,row,2);           
          }
          JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(row, 2);        
          // The first row's value cell is always disabled.
          if(row == 0){
            // First field must always be disabled.
            cell3.setEnabled(false); 
          }
          else{
            // The four CFL rows show no direct value; their settings live in the CFL panels.
            if( property.equals("Flow") || property.equals("Volume of Fluid") || property.equals("Energy") || property.equals("Melting/Solidification"))
            {
              cell3.setEnabled(false);
            }
          }
          row++;         
        }
        

        // set button states after loading the condition type
        conditionListButtonsLogic();
        
        // set table model to constant        
        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);


        // set the cfl time logic (defaults of CFL for gravity casting)

        _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
        // The time-step panel is shown in the viewport but hidden until an option asks for it.
        _cflPnlOrig.repaint();
        _cflPnl.setViewportView(_cflPnlOrig);
        _cflPnl.setVisible(false);

        // set the panel to its default / factory state
        CastParameterSetFactory.ParameterSetType pst = CastParameterSetFactory.ParameterSetType.CAST_GRAVITY;

        CastParameterSet cps = _cflPnlOrig.getCastParameterSet();
        CastParameterSetFactory f = CastParameterSetFactory.instance();
        CastParameterSet newCps = f.build(pst);
        newCps.setSimulationObject(_simDataObj);
        // A CAST_GRAVITY set is built and made to copy the panel's set, and the factory defaults
        // of its parameters are written into the panel's rows in order.
        newCps.copy(cps);

        final String[] cpsAllowableProperty = newCps.getAllowableProperty();
        int cflRow = 0;
        for (String property : cpsAllowableProperty) {

          final Object obj = newCps.getDefaultValue(property);
          _cflPnlOrig._propertyPnl.setValueAt(obj, cflRow, 1);                       

          cflRow++;
        }

        _cflPnlOrig.getUnits();

        // Only the option listener is unmuted here; the condition listener was unmuted right after
        // the selection was cleared.
        _ignoreOptionChangedEvent = false;
      }

        /*
         * Solver Condition save Listener.
         */
        class SaveConditionListener implements ActionListener
        {
        	/**
        	 * Creates a new saved condition from the grid. The working copy is duplicated, given
        	 * the database's name for the typed text, and every property is rebuilt from the grid:
        	 * table options must hold data, CFL options become parameter sets read from the
        	 * matching CFL panel, and other options take the value cell. The list and the database
        	 * then gain the new condition, the editor is republished and the grid is reset to the
        	 * template.
        	 */
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                _ignoreConditionChangedEvent = true;
                String name = _condNameTxt.getText();
                // Surrounding spaces are dropped, and an empty name is refused with a warning.
                name = name.trim();
                if (name.length() == 0)
                {
                    JOptionPane.showMessageDialog(SolverSettingPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    _ignoreConditionChangedEvent = false;
                    return;                    
                }

                Simulation sim = _simDataObj.getSimulation();
                // The previous working condition is kept so that it can be restored on an abort
                // and after saving.
                ConditionSettings tmpCondition = _curWorkingCondition;
                CastConditionFactory.ConditionType  typeId = _curWorkingCondition.getTypeId();
                CastConditionFactory factory = CastConditionFactory.instance();
                ConditionSettings newCondition = factory.build(typeId);
                newCondition.setSimulationObject(_simDataObj);
                newCondition.copy(_curWorkingCondition);
                _curWorkingCondition = newCondition;
                // The name actually used is the one getConditionName returns for the typed text.
                String newName = _wizard._db.getConditionName(name);                
                _curWorkingCondition.setName(newName);
                String  properties[] = _curWorkingCondition.getAllowableProperty();
                String  unitsList[] = null;
                for (int i =0; i < properties.length; i++)
                {
                    if (properties[i].equals("N/A"))
                    {
                        break;
                    }
                    
                    CastParameterSetFactory f;
                    CastParameterSet         newCps;
                    String units = null;
                    // The option is taken as column 1 shows it, without translation.
                    String option = (String) _propertyPnl.getValueAt(i, 1);
                    Object valueAt = null;

                    if (option.contains("Table"))
                    {
                        ConditionModel model = _tablePnl.getCurrentModel();
                        // An empty table aborts the whole Create after the previous working
                        // condition is restored, so nothing is stored.
                        if (!tableHasContents(model))
                        {
                            _curWorkingCondition = tmpCondition;
                            showMissingTable(properties[i]);
                            _ignoreConditionChangedEvent = false;
                            return;
                        }
                    }
                    else if (option.equals("Automatic") || (option.equals("Condition On"))) // condition On  
                    {
                        // The parameter-set type follows the property: gravity casting for "Time
                        // Steps", then the flow, VOF, energy and melting/solidification sets.
                        CastParameterSetFactory.ParameterSetType pst = null;
                        if (properties[i].equals("Time Steps"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_GRAVITY;
                        }
                        else if (properties[i].equals("Flow"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_FLOW;
                        }
                        else if (properties[i].equals("Volume of Fluid"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_VOF;
                        }
                        else if (properties[i].equals("Energy"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_ENERGY;
                        }
                        else if (properties[i].equals("Melting/Solidification"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_MELT_SOLID;
                        }
                        f = CastParameterSetFactory.instance();
                        newCps = f.build(pst);
                        newCps.setSimulationObject(_simDataObj);

                        String[] cpsProp = newCps.getAllowableProperty();
                        for (int m = 0; m < cpsProp.length; m++)
                        {
                            Object obj = null;

                            if (properties[i].equals("Time Steps"))
                            {
                                obj =  _cflPnlOrig._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Flow"))
                            {
                                obj =  _cflPnlFlow._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Volume of Fluid"))
                            {
                                obj =  _cflPnlVof._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Energy"))
                            {
                                obj =  _cflPnlEnergy._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Melting/Solidification"))
                            {
                                obj =  _cflPnlMeltSolid._propertyPnl.getValueAt(m, 1);
                            }
                            // Each parameter is replaced by the panel's value in row m, with units
                            // from PropertyUnits.
                            units = PropertyUnits.getUnits(cpsProp[m]);
                            newCps.removeProperty(cpsProp[m]);
                            newCps.addProperty(cpsProp[m], "N/A", units, obj);
                        }
                        // The property itself is stored with the simulation's preferred units and
                        // the filled set as its value.
                        units = PropertyUnits.getPreferredUnits(sim);
                        _curWorkingCondition.removeProperty(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, newCps);
                    }                    
                    else
                    {
                        valueAt = _propertyPnl.getValueAt(i, 2);
                        _curWorkingCondition.removeProperty(properties[i]);
                        units = PropertyUnits.getUnits(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                    }
                }                
                
                // If a list entry is selected and the panel is dirty, that entry is restored from
                // the database, so unsaved edits to it are dropped.
                Object selectedCondition = _conditionLst.getSelectedValue();
                if (selectedCondition != null)
                {
                    ConditionSettings condition = (ConditionSettings) selectedCondition;
                    restoreConditionSetting(condition);
                }
                
                // The new condition is appended at the end of the list.
                _conditionMdl.addElement(_curWorkingCondition);
                // -1 makes saveDatabase allocate a fresh oid.
                _oid = -1;
                saveDatabase(_curWorkingCondition);
                // The phase table's editor is republished so it offers the new condition.
                updateConditionCell();
                _curWorkingCondition = tmpCondition;
                _modifyBtn.setEnabled(false);
                _ignoreConditionChangedEvent = false;
                // The grid returns to the template defaults, with no list entry selected.
                resetSetting();
            }
        }

        /*
         * Solver Condition copy Listener.
         */
         
        class CopyConditionListener implements ActionListener
        {
        	/**
        	 * Copies the selected condition under the database's name for its current name, saves
        	 * it with a fresh oid and appends it; Copy is enabled only while a condition is
        	 * selected.
        	 */
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                Object   obj = _conditionLst.getSelectedValue();
                ConditionSettings selectedCondition = (ConditionSettings ) obj;
                CastConditionFactory.ConditionType  typeId = selectedCondition.getTypeId();
                CastConditionFactory factory = CastConditionFactory.instance();
                _curWorkingCondition = factory.build(typeId);
                _curWorkingCondition.setSimulationObject(_simDataObj);
                _curWorkingCondition.copy(selectedCondition);                
                String newName = _wizard._db.getConditionName(selectedCondition._name);
                _curWorkingCondition.setName(newName);                
                _oid = -1;
                saveDatabase(_curWorkingCondition);
                _conditionMdl.addElement(_curWorkingCondition);
                updateConditionCell();
            }
        }

        class DeleteConditionListener implements ActionListener
        {
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                // Deletes the selected condition unless a phase selection uses it as its solver
                // condition, in which case a warning is shown and nothing changes; a name missing
                // from the database is not deleted either.
                _ignoreConditionChangedEvent = true;

                boolean okToDelete = false;
                Object obj = _conditionLst.getSelectedValue();
                ConditionSettings condition = (ConditionSettings) obj;

                // check if this condition can be deleted
                ConditionDbo dbo = new ConditionDbo(_wizard._db);
                // The stored record is found by the condition's name.
                dbo._name = condition._name;
                PhaseSelectionDbo searchDbo;
                ConditionDbo condObj = (ConditionDbo) _wizard._db.findByName(dbo);
                if (condObj != null)
                {
                    searchDbo = new PhaseSelectionDbo(_wizard._db);

                    // condition setting associate id
                    searchDbo._settingOid = condObj._oid;
                    // The search record carries only the solver slot, so only pairings that use
                    // this condition as a solver block the deletion.
                    PhaseSelectionDbo foundSelection = (PhaseSelectionDbo) _wizard._db.isConditionInUsed(searchDbo);
                    if (foundSelection != null)
                    {
                        JOptionPane.showMessageDialog(SolversTabPanel.this, DELETE_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    }
                    else
                    {
                        okToDelete = true;
                    }
                }

                if (okToDelete)
                {
                    _conditionMdl.removeElement(obj);
                    _wizard._db.delete(condObj);
                    
                    // The editor refresh and the reset run after the current event has been
                    // processed.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                    	@Override
						public void run()
                        {
                            updateConditionCell();
                            resetSetting();
                        }
                    });
                }

                _ignoreConditionChangedEvent = false;
            }
        }

        /*
         * Handle user press the modify button of the Solver Condition panel.
         */
         
        class ModifyConditionListener implements ActionListener
        {
        	/**
        	 * Saves the grid's edits into the selected condition under the same database oid,
        	 * optionally renaming it, and applies it again to every phase that uses it.
        	 */
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                // Modify selected condition in the list:
                String oldName = _curWorkingCondition.getName();
                String newName = _condNameTxt.getText();
                newName = newName.trim();
                
                // An empty name is refused before anything changes.
                if (newName.length() == 0)
                {
                    JOptionPane.showMessageDialog(SolverSettingPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    return;                    
                }
                
                // A rename is accepted only if the database returns the name unchanged, meaning no
                // other condition has it.
                if (!oldName.equals(newName))
                {
                    String uniqueName = _wizard._db.getConditionName(newName);
                    if (!newName.equals(uniqueName))
                    {
                        JOptionPane.showMessageDialog(SolverSettingPanel.this, NAME_USED, ERROR, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                
                CastParameterSetFactory f;
                CastParameterSet         newCps;
                Simulation sim = _simDataObj.getSimulation();
                _curWorkingCondition.setName(newName);
                
                ConditionDbo  condDbo = new ConditionDbo(_wizard._db);
                condDbo._name = oldName;
                ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(condDbo);
                // The old record must exist; its oid is reused so that phase selections referring
                // to it stay valid after the record is replaced.
                _oid = condition._oid;

                String  properties[] = _curWorkingCondition.getAllowableProperty();
                for (int i =0; i < properties.length; i++)
                {
                    // Unlike Create, "N/A" entries are skipped and the scan goes on.
                    if (properties[i].equals("N/A"))
                    {
                        continue;
                    }
                    
                    String units = null;
                    String option = (String) _propertyPnl.getValueAt(i, 1);
                    Object valueAt = null;

                    // The table check runs only when the panel has a current model.
                    if (option.contains("Table"))
                    {
                        ConditionModel model = _tablePnl.getCurrentModel();
                        if ((model != null))
                        {
                            if (!tableHasContents(model))
                            {
                                _curWorkingCondition.setName(oldName);
                                showMissingTable(properties[i]);
                                return;
                            }
                        }
                    }
                    else if (option.equals("Automatic") || (option.equals("Condition On"))) // condition On  
                    {
                        CastParameterSetFactory.ParameterSetType pst = null;
                        if (properties[i].equals("Time Steps"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_GRAVITY;
                        }
                        else if (properties[i].equals("Flow"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_FLOW;
                        }
                        else if (properties[i].equals("Volume of Fluid"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_VOF;
                        }
                        else if (properties[i].equals("Energy"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_ENERGY;
                        }
                        else if (properties[i].equals("Melting/Solidification"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_MELT_SOLID;
                        }
                        f = CastParameterSetFactory.instance();
                        newCps = f.build(pst);
                        newCps.setSimulationObject(_simDataObj);

                        String[] cpsProp = newCps.getAllowableProperty();
                        for (int m = 0; m < cpsProp.length; m++)
                        {
                            Object obj = null;

                            if (properties[i].equals("Time Steps"))
                            {
                                obj =  _cflPnlOrig._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Flow"))
                            {
                                obj =  _cflPnlFlow._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Volume of Fluid"))
                            {
                                obj =  _cflPnlVof._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Energy"))
                            {
                                obj =  _cflPnlEnergy._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Melting/Solidification"))
                            {
                                obj =  _cflPnlMeltSolid._propertyPnl.getValueAt(m, 1);
                            }
                            // Each parameter is taken from the CFL panel row with the same index.
                            units = PropertyUnits.getUnits(cpsProp[m]);
                            newCps.removeProperty(cpsProp[m]);
                            newCps.addProperty(cpsProp[m], "N/A", units, obj);
                        }
                        units = PropertyUnits.getPreferredUnits(sim);
                        _curWorkingCondition.removeProperty(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, newCps);
                    }                    
                    else
                    {
                        valueAt = _propertyPnl.getValueAt(i, 2);
                        _curWorkingCondition.removeProperty(properties[i]);
                        units = PropertyUnits.getUnits(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                    }
                }                
                // The old record is removed and the edited condition is saved under the same oid.
                _wizard._db.delete(condition);
                saveDatabase(_curWorkingCondition);
                _ignoreConditionChangedEvent = true;
                Object   obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf(obj);
                ConditionSettings selectedItem = (ConditionSettings) obj;
                // The list entry is emptied and refilled from the working copy in place, so the
                // objects that phase table cells hold from the list reflect the change.
                selectedItem._properties.clear();
                selectedItem.copy(_curWorkingCondition);
                _conditionLst.setSelectedIndex(inx);
                _ignoreConditionChangedEvent = false;
                updateConditionCell();
                // Reselecting the same phase row fires the selection listener again so the
                // read-only grids show the change; with no row selected the interval call throws
                // IllegalArgumentException, which is ignored.
                try
                {
                    int tmpRow = _phasePnl._solverTbl.getSelectedRow();
                    _phasePnl._solverTbl.clearSelection();
                    _phasePnl._solverTbl.setRowSelectionInterval(tmpRow, tmpRow);
                }
                catch (IllegalArgumentException ie)
                {
                    // the previously selected row is no longer valid
                }

                // Applies the modified condition to the phases again in the background.
                UpdateTask task = new UpdateTask();
                task.execute();
                _conditionLst.repaint();
            }
        }

        /*
         * Restore a condition setting from the database when the panel is dirty.
         */
        public void restoreConditionSetting(ConditionSettings condition)
        {
            // When the panel is dirty, reloads the condition from its database record and replaces
            // the selected list entry with it at the end of the list.
            if (_dirtyState)
            {
                Simulation sim = _simDataObj.getSimulation();
                ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
                ConditionDbo dbo = adaptor.findDbo(condition, _wizard._db);
                
                if (dbo != null)
                {
                    adaptor.dboToCondition(dbo, condition);
                    
                    Object obj = _conditionLst.getSelectedValue();
                    _conditionMdl.removeElement(obj);
                    _conditionMdl.addElement(condition);
                }
            }
        }

        class UpdateTask extends SwingWorker<SolversTableModel, Object>
        {
            int row = 0;
            boolean initialize = true;
            
            @Override
            protected SolversTableModel doInBackground()
                throws Exception
            {
                
                // For each phase row whose column-1 condition name equals the working condition's,
                // runs a lock operation with the updated list entry.
                for (int row = 0; row < _phasePnl._solverMdl.getRowCount(); row++)
                {
                    Object cell1 = _phasePnl._solverMdl.getValueAt(row, 0);
                    Object cell2 = _phasePnl._solverMdl.getValueAt(row, 1);

                    if (cell2 != null)
                    {
                        ConditionSettings condition = (ConditionSettings) cell2;
                        String name = condition.getName();
                        ConditionSettings modCondition = findSelectedCondition(name, _conditionMdl);
                        if (_curWorkingCondition.getName().equals(name))
                        {
                            String keyString = (String) cell1;
                            ModifySolverConditionOperation op = new ModifySolverConditionOperation(modCondition, keyString);
                            op.execute();
                            // The 250 ms pause separates the operations started for consecutive
                            // rows.
                            Thread.sleep(250);
                        }
                    }
                }

                return _phasePnl._solverMdl;

            }

        }

        @StarOperation(title="Solver Condition to SolverPhase Modify Op")
        public class ModifySolverConditionOperation extends SimulationLockOperation
        {
            ConditionSettings _condition = null;
            String _keyString;

            public ModifySolverConditionOperation(ConditionSettings condition_, String keyString_)
            {
                super(SolverSettingPanel.this._simDataObj);
                _condition = condition_;
                _keyString = keyString_;
                _condition.setSimulationObject(SolverSettingPanel.this._simDataObj);
            }

            /**
             * Tags the condition with the phase name and executes it with the phase panel's
             * settings grid.
             */
            protected void performAction()
            {
                // Nothing is applied unless the phase panel exists.
                if (_phasePnl != null)
                {
                    _condition.setSolverPhaseName(_keyString);

                    _condition.execute(_phasePnl._settingPropertyPnl);
                }
            }
        }

        private void updateModelUnits(ConditionModel model_, String units_)
        {
            // Sets the given units on every column in the model's units group.
            int[] cols = model_.getColumnsUnitsGroup();
            for (int col : cols)
            {
               model_.setColumnUnits(col, units_);
            }
        }

        /**
         * Records the selected simulation type or process type; a process type
         * change re-enables the CFL property components.
         */
         @Override
         public void vetoableChange(PropertyChangeEvent evt)
            throws PropertyVetoException
        {
            // Records the simulation type and whether one is selected; a "Process Type" event
            // stores that type and sets up the time-step CFL panel for each of the five component
            // names.
            String  propName = evt.getPropertyName();
            Object  obj = evt.getNewValue();
            String  str;

            //this function occurred when user make a change of simulation type.
            if (propName.equals("Simulation Type") && (obj instanceof String))
            {
                str = (String) obj;
                if (str.equals("- Not Selected -"))
                {
                    _simulationTypeSelectedFlag = false;
                }
                else
                {
                    _simulationTypeSelectedFlag = true;
                }

                // The marker text "- Not Selected -" is stored as the type as well.
                _simType = str;
                if (str == null)
                {
                    return;
                }
            }

            if (propName.equals("Process Type") && (obj instanceof String))
            {
                str = (String) obj;
                _processType = str;
                
                // The five setup calls run on every process type change, whatever the new type is.
                _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
                _cflPnlOrig.setPropertyComponent("Flow", true);
                _cflPnlOrig.setPropertyComponent("Volume of Fluid", true);
                _cflPnlOrig.setPropertyComponent("Energy", true);
                _cflPnlOrig.setPropertyComponent("Melting/Solidification", true);
            }
        }

        /**
         * This class keeps the fluid and solid energy URF check boxes
         * in the same checked state.
         * 
         */ 
        class SolverStateListener implements ItemListener
        {
             /**
              * Mirrors the state of the fluid and solid energy check boxes onto each other. The
              * mirrored setSelected fires the other box's listener, which sets the first box to
              * the state it already has; that produces no further item event, so the exchange
              * stops.
              */
             @Override
            public void itemStateChanged(ItemEvent e)
            {
                Object item = e.getItem();
                if (item instanceof JCheckBox)
                {
                    JCheckBox selectedItem = (JCheckBox) item;
                    String name = selectedItem.getName();
                    boolean state = selectedItem.isSelected();
                    // Boxes are told apart by their component name.
                    if (name.equals(SOLID_ENERGY))
                    {
                        JComponent[] get = _editorList.get(FLUID_ENERGY);
                        JCheckBox box = (JCheckBox) get[1];
                        box.setSelected(state);
                    }
                    else if (name.equals(FLUID_ENERGY))
                    {
                        JComponent[] get = _editorList.get(SOLID_ENERGY);
                        JCheckBox box = (JCheckBox) get[1];
                        box.setSelected(state);
                    }
                }
            }
        }

        public class TabChangeListener implements ChangeListener
        {
            public void stateChanged(ChangeEvent evt)
            {
                if (_dirtyState)                    // avoid updating when Condition !have been updated
                {
                    // Any tab switch with unsaved edits reloads the working condition from the
                    // database, puts it back into the list at the same index and reloads the grid,
                    // discarding those edits.
                    _ignoreOptionChangedEvent = true;
                    _ignoreConditionChangedEvent = true;

                    Simulation sim = _simDataObj.getSimulation();
                    ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);

                    ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);

                    if (dbo != null)
                    {
                        adaptor.dboToCondition(dbo, _curWorkingCondition);

                        Object obj =_conditionLst.getSelectedValue();
                        int inx = _conditionMdl.indexOf(obj);
                        // The refreshed condition takes the old entry's place, so the list order
                        // is kept.
                        _conditionMdl.removeElement(obj);
                        _conditionMdl.add(inx, _curWorkingCondition);
                        _conditionLst.setSelectedIndex(inx);

                        _propertyPnl.setSelectedRow(0);
                        loadProperty(_conditionLst);

                        conditionListButtonsLogic();
                    }

                    _ignoreOptionChangedEvent = false;
                    _ignoreConditionChangedEvent = false;

                    // The dirty flag is cleared even when no stored record was found.
                    _dirtyState = false;
                }
            }
        }

        class OptionRunnable implements Runnable
        {
            /**
             * Sets the enabled state of the four CFL rows while keeping their value cells
             * disabled; the rows must be present in the grid.
             */
            private void setEnabledCflProperties(boolean b)
            {
                String[] arr = {"Flow","Volume of Fluid", "Energy", "Melting/Solidification"};
                int cflRow;
                for (int i = 0; i < arr.length; i++)
                {
                    // findRow looks rows up by the property name shown in column 0.
                    cflRow = _propertyPnl.findRow(arr[i]);
                    _propertyPnl.setEnabledRow(cflRow, b);
                    JComponent cell3 = (JComponent)_propertyPnl.getFieldComponentAt(cflRow, 2);
                    cell3.setEnabled(false);
                }
            }

            /**
             * Replaces a property's value with a new empty table for the option, carrying over the
             * panel's units and the option's column unit groups, and records the option as the
             * previous one.
             */
            private void setupNewTableModel(String propertyName, String option)
            {
                ConditionModel newModel = createModel(_curWorkingCondition, propertyName, option);

                String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);

                String units = _tablePnl.getUnits();
                newModel.setColumnsUnitsGroup(tableCols);
                _tablePnl.setAllowableUnits(tableUnits);

                _tablePnl.setModel(newModel);
                _curWorkingCondition.removeProperty(propertyName);
                _curWorkingCondition.addProperty(propertyName, option, units, newModel);
                // The option now shown becomes the one to revert to.
                _preOption = option;

            }

            /**
             * Fills the CFL panel matching the property with its parameter set's default values
             * and stores that set as the property's value.
             */
            private void setupParameterSetView(String propertyName, String option, PropertyEntry property)
            {
                CastParameterSet cps = null;
                Simulation sim = _simDataObj.getSimulation();
                if (propertyName.equals("Time Steps"))
                {
                    cps = _cflPnlOrig.getCastParameterSet();
                }
                else if (propertyName.equals("Flow"))
                {
                    cps = _cflPnlFlow.getCastParameterSet();
                }
                else if (propertyName.equals("Energy"))
                {
                    cps = _cflPnlEnergy.getCastParameterSet();
                }
                else if (propertyName.equals("Volume of Fluid"))
                {
                    cps = _cflPnlVof.getCastParameterSet();
                }
                else if (propertyName.equals("Melting/Solidification"))
                {
                    cps = _cflPnlMeltSolid.getCastParameterSet();
                }
                String[] cpsAllowableProperty = cps.getAllowableProperty();
                int cflRow = 0;
                for (String str : cpsAllowableProperty)
                {
                    Object obj = cps.getDefaultValue(str);
                    if (propertyName.equals("Time Steps"))
                    {
                        _cflPnlOrig._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    else if (propertyName.equals("Flow"))
                    {
                        _cflPnlFlow._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    else if (propertyName.equals("Energy"))
                    {
                         _cflPnlEnergy._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    else if (propertyName.equals("Volume of Fluid"))
                    {
                        _cflPnlVof._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    else if (propertyName.equals("Melting/Solidification"))
                    {
                        _cflPnlMeltSolid._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    String units = PropertyUnits.getUnits(str);
                    cflRow++;
                }
                // The property is stored with the simulation's preferred units.
                String units = PropertyUnits.getPreferredUnits(sim);
                if (property == null)
                {
                    _curWorkingCondition.removeProperty(propertyName);
                }
                _curWorkingCondition.addProperty(propertyName, option, units, cps);
            }

            /**
             * Handles an option change for the combo held in _source: table options set up or
             * reuse a table, "Constant" and "Condition Off" show the constant view, and
             * "Automatic" or "Condition On" show and fill the matching CFL panel. The panel is
             * marked dirty at the end.
             */
            public void run()
            {
                String localProperty = _source.getName();
                String localOption = (String)_source.getSelectedItem();
                String option = localOption;
                String propertyName =  SolversTabPanel.this._diction.lookupLocalToEnglish(localProperty);
                PropertyEntry property = _curWorkingCondition.getProperty(propertyName);
                // The row is found by the combo's name, which setPropertyFrame set to the
                // property.
                int r = _propertyPnl.findRow(localProperty);
                JComponent cell3 = (JComponent)_propertyPnl.getFieldComponentAt(r, 2);

                if (option.contains("Table"))
                {
                    // The table editor replaces the CFL panel in the shared cell.
                    _tablePnl.setVisible(true);
                    _cflPnl.setVisible(false);

                    // With no stored value yet, a new table is created and the panel's current
                    // units are applied to its unit group columns.
                    if (property == null)
                    {
                        ConditionModel model = createModel(_curWorkingCondition, propertyName, option);

                        String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                        _tablePnl.setAllowableUnits(tableUnits);

                        _tablePnl.setModel(model);

                        String currentUnits = _tablePnl.getCurrentUnits();

                        updateModelUnits(model, currentUnits);
                        _curWorkingCondition.addProperty(propertyName, option, currentUnits, model);
                        _preOption = option;
                    }
                    else
                    {
                        if (property._value instanceof ConditionModel)
                        {
                            ConditionModel model = ((ConditionModel)property._value);
                            String modelName = model.getName();
                            String tableName = propertyName + "." + option;
                            // A stored table named "property.option" for this option is reused as
                            // it is.
                            if (modelName.equals(tableName))
                            {
                                _tablePnl.setModel(model);
                                _preOption = option;
                            }
                            else
                            {
                                // A table for another option that holds data needs confirmation
                                // before it is cleared; declining returns the combo to _preOption,
                                // which fires the option listener again for that option.
                                if (tableHasContents(model))
                                {
                                    String msg = SolversTabPanel.CLEAR_DATA+SolversTabPanel.CONTINUE_MESSAGE;
                                    int rc = JOptionPane.showConfirmDialog(SolverSettingPanel.this,msg, SolversTabPanel.WARNING,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                                    if (rc == JOptionPane.YES_OPTION)
                                    {
                                        // Confirming replaces the old table with an empty one for
                                        // the new option.
                                        setupNewTableModel(propertyName, option);
                                    }
                                    else
                                    {
                                        if (_preOption != null)
                                        {
                                            _source.setSelectedItem(_preOption);
                                            // Returning to "Constant" only shows the constant view
                                            // and ends here.
                                            if (_preOption.equals("Constant"))
                                            {
                                                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                                                _ignoreOptionChangedEvent = false;
                                                return;
                                            }
                                            _ignoreOptionChangedEvent = false;
                                        }
                                        else
                                        {
                                            _preOption = option;
                                        }
                                    }
                                }
                                else
                                {
                                    setupNewTableModel(propertyName, option);
                                }
                            }
                        }
                        else
                        {
                            setupNewTableModel(propertyName, option);
                        }
                    }
                    // Table options show the table view, disable the value cell and disable the
                    // CFL rows.
                    _tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);

                    cell3.setEnabled(false);

                    setEnabledCflProperties(false);
                }
                else if ((option.equals("Constant")) || (option.equals("Condition Off")))
                {
                    // "Constant" enables the value cell and disables the CFL rows; "Condition Off"
                    // disables the value cell and leaves the CFL rows as they are.
                    _tablePnl.setVisible(false);
                    _cflPnl.setVisible(false);
                    _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    if (option.equals("Constant"))
                    {
                        cell3.setEnabled(true);
                        setEnabledCflProperties(false);
                    }
                    else
                        cell3.setEnabled(false);
                }
                else if ((option.equals("Automatic")) || (option.equals("Condition On")))
                { 
                    // CFL options hide the table and show the CFL panel matching the property; any
                    // property not named earlier gets the melting/solidification panel.
                    _tablePnl.setVisible(false);
                    _cflPnl.setVisible(true);
                    _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    // The value cell is disabled because the CFL panel holds the settings.
                    cell3.setEnabled(false);


                    if (propertyName.equals("Time Steps"))
                    {
                        _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
                        _cflPnl.setViewportView(_cflPnlOrig);
                    }
                    else if (propertyName.equals("Flow"))
                    {
                        _cflPnlFlow.setPropertyComponent("Flow", true);
                        _cflPnl.setViewportView(_cflPnlFlow);
                    }
                    else if (propertyName.equals("Energy"))
                    {
                        _cflPnlEnergy.setPropertyComponent("Energy", true);
                        _cflPnl.setViewportView(_cflPnlEnergy);
                    }
                    else if (propertyName.equals("Volume of Fluid"))
                    {
                        _cflPnlVof.setPropertyComponent("Volume of Fluid", true);
                        _cflPnl.setViewportView(_cflPnlVof);
                    }
                    else
                    {
                        _cflPnlMeltSolid.setPropertyComponent("Melting/Solidification", true);
                        _cflPnl.setViewportView(_cflPnlMeltSolid);
                    }
                    // An existing parameter set takes the values currently in the panel's rows;
                    // without one, the panel's defaults are loaded into a set through
                    // setupParameterSetView.
                    if (property != null)
                    {
                        if (property._value instanceof CastParameterSet)
                        {
                            CastParameterSet cps = (CastParameterSet) property._value;
                            Simulation sim = _simDataObj.getSimulation();
                            String[] cpsAllowableProperty = cps.getAllowableProperty();
                            int cflRow = 0;
                            for (String str : cpsAllowableProperty)
                            {
                                Object obj = null;
                                if (propertyName.equals("Time Steps"))
                                {
                                    obj = _cflPnlOrig._propertyPnl.getValueAt(cflRow, 1);
                                }
                                else if (propertyName.equals("Flow"))
                                {
                                    obj = _cflPnlFlow._propertyPnl.getValueAt(cflRow, 1);
                                }
                                else if (propertyName.equals("Energy"))
                                {
                                    obj = _cflPnlEnergy._propertyPnl.getValueAt(cflRow, 1);
                                }
                                else if (propertyName.equals("Volume of Fluid"))
                                {
                                    obj = _cflPnlVof._propertyPnl.getValueAt(cflRow, 1);
                                }
                                else if (propertyName.equals("Melting/Solidification"))
                                {
                                    obj = _cflPnlMeltSolid._propertyPnl.getValueAt(cflRow, 1);
                                }
                                String units = PropertyUnits.getUnits(str);
                                cps.removeProperty(str);
                                cps.addProperty(str, "N/A", units, obj);
                                cflRow++;
                            }
                            String units = PropertyUnits.getPreferredUnits(sim);
                            _curWorkingCondition.removeProperty(propertyName);
                            _curWorkingCondition.addProperty(propertyName, option, units, cps);
                        }
                        else
                        {
                            setupParameterSetView(propertyName, option, property);
                        }
                    }
                    else
                    {
                        setupParameterSetView(propertyName, option, property);
                    }

                    // Only "Automatic" enables the four CFL rows.
                    if (option.equals("Automatic"))
                        setEnabledCflProperties(true);
                }
                SolverSettingPanel.this.repaint();
                // Any option change leaves unsaved edits, which Create or a tab switch then
                // handles.
                _dirtyState = true;
            }
        }
    }
    //</editor-fold>

   /**
    * Criteria selection panel.
    * Lists the available conditions and allows the user to change the
    * properties of an existing condition, or create a new condition using
    * the selected criteria template.
    */
    class SolverCriteriaPanel extends StarCastPanel
    {
        /**
         * Stopping criteria panel: the same structure as the solver settings panel, but built from
         * the STOP_CONDITION template, with an "Asymptotic" option backed by one energy-asymptotic
         * parameter panel instead of the CFL panels, and publishing its list to the phase table's
         * column 2.
         */
        private final String ERROR = SolversTabPanel.ERROR;   // not the ImageObserver.ERROR that the panel inherits

        /**
         * The same guards as the setting panel's list listener: adjusting events and muted phases
         * are ignored.
         */
        class ConditionListListener implements ListSelectionListener
        {
            public void valueChanged(ListSelectionEvent e)
            {
                JList source = (JList) e.getSource();
                if (source.getValueIsAdjusting())
                    return;
                if (_ignoreConditionChangedEvent)
                {
                    return;
                }
                else
                    loadProperty(source);
            }
        }

        class ResetConditionListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                resetSetting();
            }
        }

        GridBagLayout _layout;
        LayoutConstraint _constr;
        /**
         * Inside this class the name refers to this JPanel and hides the outer panel's field of
         * the same name.
         */
        JPanel _settingPnl;
        JPanel _topPnl;
        JPanel _midPnl;
        JPanel _botPnl;
        JList _conditionLst;
        JButton _copyBtn;
        JButton _deleteBtn;
        JButton _createBtn;
        JButton _modifyBtn;
        JButton _resetBtn;
        JScrollPane _spane;
        JSplitPane _bottomSpane;

        JTextField _condNameTxt;
        JTextField[] _viewerList;
        DefaultListModel _conditionMdl;
        NeoComboBox _solverCbx;

        String _simType = null;

        ConditionPanel _tablePnl;
        OptionListener _optionListener;

        OptionItemListener _optionItemListener;
        CastPropertyComponent _propertyPnl;
        CastPropertyComponent _selectionPropertyPnl;
        EditorViewModel _editorViewMdl;
        NumberTable _selectionTable;

        HashMap<String, JComponent[]> _editorList;
        ConditionSettings _sourceCondition = null;
        ConditionSettings[] _settings;
        ConditionSettings _curWorkingCondition = null;
        /**
         * The single parameter panel used by the "Asymptotic" option.
         */
        CastEnergyAsymptoticPanel _critAsymptoticPnl;

        /**
         * Scroll pane that shows _critAsymptoticPnl.
         */
        JScrollPane _cflPnl;

        int _longestPropertyList = 1;
        
        int _oid = -1;

        int _selectedRow = -1;

        private final static int SELECTION_TABLE_ROW_HEIGHT = 20;

        boolean _loadDb = true;

        boolean _simulationTypeSelectedFlag = false;

        private String _preOption = null;
        private ConditionSettings _preCondition = null;
        private boolean _ignoreOptionChangedEvent = false;
        private boolean _ignoreTypeChangedEvent = false;
        private boolean _ignoreConditionChangedEvent = false;
        private HashMap<CastConditionFactory.ConditionType, ConditionSettings> _allCondition;


        public SolverCriteriaPanel(SimulationProcessObject spo)
        {
            super(spo);

            setName(SolversTabPanel.PHYSICAL_MODELS_TAB_PANEL);
            _helpText = SolversTabPanel.TOOL_TIP_TEXT;

            _editorList = new HashMap<String, JComponent[]>(5);

            _allCondition = new HashMap<CastConditionFactory.ConditionType, ConditionSettings>(25);

            initComponents();
        }

        protected void buildWidgets()
        {
            _layout = new GridBagLayout();
            _constr = new LayoutConstraint();
            setLayout(new BorderLayout());

            _settingPnl = new JPanel();
            buildMainPanel();
            add(_settingPnl, BorderLayout.CENTER);
        }

        /**
         * The tab change listener registered here discards unsaved criteria edits on any tab
         * switch.
         */
        protected void addHandlers()
        {
            _propertyPnl.addVetoableChangeListener(new PropertySettingListener());

            _createBtn.addActionListener(new SaveConditionListener());
            _deleteBtn.addActionListener(new DeleteConditionListener());
            _copyBtn.addActionListener(new CopyConditionListener());

            _optionListener = new OptionListener();
            _optionItemListener = new OptionItemListener();

            ConditionListListener listListener = new ConditionListListener();

            _conditionLst.addListSelectionListener(listListener);
            _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());

            FileActionListener fileListener = new FileActionListener(_simDataObj, _tablePnl);
            _tablePnl._fileBtn.addActionListener(fileListener);

            _resetBtn.addActionListener(new ResetConditionListener());

            _modifyBtn.addActionListener(new ModifyConditionListener());

            // Add the tab change listener.
            SolversTabPanel.this._tabPane.addChangeListener(new TabChangeListener());
        }

        private void buildMainPanel()
        {
            _settingPnl.setLayout(new BorderLayout());

            _topPnl = new JPanel();
            buildTopPanel();

            _midPnl = new JPanel();
            buildMiddlePanel();
            _botPnl = new JPanel();
            buildBottomPanel();

            JSplitPane spane = new JSplitPane();
            spane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            _bottomSpane = new JSplitPane();
            _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);

            spane.setTopComponent(_topPnl);
            spane.setBottomComponent(_bottomSpane);
            _bottomSpane.setTopComponent(_midPnl);
            _bottomSpane.setBottomComponent(_botPnl);

            _settingPnl.add(spane);
        }

      private void buildTopPanel() {
         _topPnl.setLayout(_layout);
         _topPnl.setPreferredSize(new Dimension(200, 100));

         _conditionMdl = new DefaultListModel();
         String conditionStr = _diction.lookupEnglishToLocal("Conditions");
         TitledSeparator t1 = new TitledSeparator(conditionStr);
         _conditionLst = new JList(_conditionMdl);
         _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         _conditionLst.setFixedCellHeight(20);
         JScrollPane spane = new JScrollPane();
         spane.setViewportView(_conditionLst);
         spane.setPreferredSize(new Dimension(200, 100));

         String deleteStr = _diction.lookupEnglishToLocal("Delete");
         String copyStr = _diction.lookupEnglishToLocal("Copy");
         _deleteBtn = new JButton(deleteStr);
         _copyBtn = new JButton(copyStr);

         _constr.set(0, 0, 3, 1, 1, 0, 2, null);
         _topPnl.add(t1, _constr);

         _constr.set(0, 1, 3, 1, 1, 1, 1, null);
         _topPnl.add(spane, _constr);

         _constr.set(0, 2, 1, 1, 1, 0, 2, null);
         _topPnl.add(_copyBtn, _constr);

         _constr.set(1, 2, 1, 1, 1, 0, 2, null);
         _topPnl.add(_deleteBtn, _constr);

      }

      private void buildMiddlePanel() {
         _midPnl.setLayout(_layout);

         // the combo box and text field should line up
         _midPnl.setPreferredSize(new Dimension(200, 100));

         String nameStr = _diction.lookupEnglishToLocal("Name");
         JLabel condNameLbl = new JLabel(nameStr);
         condNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);
         _condNameTxt = new JTextField(DEFAULT_CONDITION);
         _solverCbx = new NeoComboBox();

         String[] header = {"Properties", "Options", "Values"};
         String[] localHdr = _diction.lookupEnglishToLocal(header);

         _propertyPnl = new CastPropertyComponent();
         _propertyPnl.setDimension(3, 3);
         _propertyPnl.setHeader(localHdr);

         _spane = new JScrollPane();
         _spane.setViewportView(_propertyPnl);

         JPanel buttonPnl = new JPanel();
         buttonPnl.setLayout(_layout);

         String createStr = _diction.lookupEnglishToLocal("Create");
         String modifyStr = _diction.lookupEnglishToLocal("Modify");
         String resetStr = _diction.lookupEnglishToLocal("Reset");
         _createBtn = new JButton(createStr);
         _modifyBtn = new JButton(modifyStr);
         _resetBtn = new JButton(resetStr);
         _resetBtn.setToolTipText(RESET_MESSAGE);

         Insets inset = new Insets(10, 2, 2, 5);
         Insets inset2 = new Insets(10, 2, 2, 2);
         Insets inset3 = new Insets(5, 2, 2, 5);

         // name panel

         _constr.set(0, 1, 1, 1, 1, 0, 2, inset);
         _midPnl.add(condNameLbl, _constr);

         _constr.set(1, 1, 1, 1, 15, 0, 2, inset);
         _midPnl.add(_condNameTxt, _constr);

         // property and button panel

         _constr.set(0, 4, 2, 1, 1, 1, 1, inset2);
         _midPnl.add(_spane, _constr);

         _constr.set(0, 5, 2, 1, 1, 0, 2, null);
         _midPnl.add(buttonPnl, _constr);

         // button panel

         _constr.set(0, 0, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_createBtn, _constr);

         _constr.set(1, 0, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_modifyBtn, _constr);

         _constr.set(2, 0, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_resetBtn, _constr);
      }

      private void buildBottomPanel() {
         _botPnl.setLayout(_layout);
         _botPnl.setPreferredSize(new Dimension(200, 100));

         _tablePnl = new ConditionPanel();
         _tablePnl.setSimulation(_simDataObj.getSimulation());
         _tablePnl.setPreferredSize(new Dimension(200, 200));
         _constr.set(0, 0, 1, 1, 1, 1, 1, null);
         // The table panel and the asymptotic pane share one grid cell, and their visibility
         // decides which one shows.
         _botPnl.add(_tablePnl, _constr);

         _modifyBtn.setEnabled( false );
         _critAsymptoticPnl = new CastEnergyAsymptoticPanel(_simDataObj, true);
         _critAsymptoticPnl.setPreferredSize(new Dimension(200, 200));
         _cflPnl = new JScrollPane();
         _cflPnl.setViewportView(_critAsymptoticPnl);
         _botPnl.add(_cflPnl, _constr);

         buildProperties();
      }

      /**
       * Builds the stopping template and its editor trios, stopping at "N/A"; an integer default
       * gets an integer field limited to the range 1 to Integer.MAX_VALUE.
       */
      private void buildProperties() {
         // create units for default value
         int i;
         Simulation sim = _simDataObj.getSimulation();
         Dimensions dims = new Dimensions();
         sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
         _tablePnl.getTimeUnits(sim);

         CastConditionFactory.ConditionType[] conditions = {
               CastConditionFactory.ConditionType.STOP_CONDITION,

         };

         ArrayList<ConditionSettings> sortConditions = new ArrayList<ConditionSettings>();
         CastConditionFactory factory = CastConditionFactory.instance();

         for (i=0; i<conditions.length; i++) {
            ConditionSettings cond = factory.build(conditions[i]);
            cond.setSimulationObject( _simDataObj );
            _allCondition.put(conditions[i], cond);
            sortConditions.add(cond);
            String[] allowableProperty = cond.getAllowableProperty();
            // The longest property list is recorded for the phase panel's criteria pool.
            if (allowableProperty.length > _longestPropertyList) _longestPropertyList = allowableProperty.length;
            for (String propName : allowableProperty) {
               if (propName.equals("N/A")) break;
               
               JComponent[] comp = new JComponent[3];
               
               String localName = propName;
               JTextField field1 = new JTextField(localName);
               field1.setEditable(false);
               field1.setBackground(Color.WHITE);
               comp[0] = field1;
               
               String tip = cond.getToolTip(propName);
               
               if (tip != null) {
                  field1.setToolTipText(tip);
               }

               String[] options = cond.getAllowableOptions(propName);
               String localOptions[] = options;
               
               // Only a single "Constant" option gets a read-only field; several options get a
               // combo box.
               if (options.length == 1) {
                  if (options[0].equals("Constant")) {
                     JTextField txt = new JTextField(localOptions[0]);
                     txt.setEditable(false);
                     comp[1] = txt;
                  }
               } else {
                  NeoComboBox box = new NeoComboBox(localOptions);
                  comp[1] = box;
               }
               
               Object objType = cond.getDefaultValue(propName);

               if (objType instanceof DoubleWithUnits) {
                  DoubleWithUnits value= (DoubleWithUnits) objType;
                  DoubleWithUnitsField doubleField = new DoubleWithUnitsField(value, null);
                  comp[2] = doubleField;
               } else if (objType instanceof Integer) {
                  Integer value = (Integer) objType;
                  NeoIntegerField field = new NeoIntegerField(value);
                  // Values below 1 fall outside the field's range.
                  ScalarRange sr = new ScalarRange(1L, (long) Integer.MAX_VALUE);
                  field.setRange( sr );
                  comp[2] = field;
               } else if (objType instanceof DoubleVectorWithUnits) {
                  DoubleVectorWithUnits value= (DoubleVectorWithUnits) objType;
                  
                  DoubleVectorWithUnitsField vectorField = 
                        new DoubleVectorWithUnitsField(value.getRawValues(), value.getUnits());

                  comp[2] = vectorField;
               }
               _editorList.put(propName, comp);
            }
         }

         // insert the conditions into the solver combo box in sorted order
         Object[] toArray = sortConditions.toArray();
         // Templates are added to the combo sorted by their display text.
         Arrays.sort(toArray, new ConditionComparator());

         for (Object obj : toArray) {
            _solverCbx.addItem(obj);
         }
      }

      public Vector<ConditionSettings> getConditionList() {
         int size = _conditionMdl.size();
         Vector<ConditionSettings> vector = new Vector<ConditionSettings>(size);

         for (int i=0; i<size; i++) {
            Object elementAt = _conditionMdl.elementAt(i);
            ConditionSettings condition = (ConditionSettings) elementAt;
            vector.add(condition);
         }

         return vector;
      }

      class DefaultSettingState extends PanelState {

         DefaultSettingState(SimulationProcessObject obj_) {
            super(obj_);
         }

         @Override
         public boolean doAction() {
            boolean nextState = setDefaultUiSettings();
            return nextState;
         }
      }

      /**
       * Without a simulation type the edit controls are disabled, the lower panels hidden and the
       * chain stopped; otherwise they are enabled. The button logic at the end makes Copy, Delete
       * and Modify follow the list selection.
       */
      private boolean setDefaultUiSettings() {
         boolean nextState = true;
         Object selectedValue = _conditionLst.getSelectedValue();

         if (_simType == null) {
            _modifyBtn.setEnabled(false);
            _resetBtn.setEnabled(false);
            _deleteBtn.setEnabled(false);
            _copyBtn.setEnabled(false);
            _condNameTxt.setEnabled(false);
            _propertyPnl.setEnabled(false);
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            _tablePnl.setVisible(false);
            _cflPnl.setVisible(false);
            nextState = false;
         } else {
            if (selectedValue != null) _modifyBtn.setEnabled(true);
            else _modifyBtn.setEnabled(false);
            _resetBtn.setEnabled(true);
            _deleteBtn.setEnabled(true);
            _copyBtn.setEnabled(true);
            _condNameTxt.setEnabled(true);
            _propertyPnl.setEnabled(true);
         }

         conditionListButtonsLogic();
         return nextState;
      }

      class QueryXmlState extends PanelState {

         QueryXmlState(SimulationProcessObject obj_) {
            super(obj_);
         }

         @Override
         public boolean doAction() {
            boolean nextState = true;

            // With a simulation type selected, column 2's editor is published before the first
            // load; loadDatabase republishes it with the loaded list.
            if (_simulationTypeSelectedFlag) {
               SolversTableModel solverTableModel = _phasePnl._solverMdl;
               initializeTable(solverTableModel);
            }

            if (_loadDb) {
               loadDatabase();

               _loadDb = false;
               // With saved conditions the first is selected, which loads it through the list
               // listener; otherwise the template is loaded unsaved.
               if (_conditionMdl.getSize() > 0) _conditionLst.setSelectedIndex(0);
               else {
                  Object item = _solverCbx.getSelectedItem();
                  ConditionSettings condition = (ConditionSettings) item;
                  loadCondition(condition);
                  _propertyPnl.setSelectedRow(0);
               }
            }
            return nextState;
         }

      }

      // we need to update the view inorder for the conditions panels to match up with the XML
      class CheckXmlUiConsistencyState extends PanelState {

         CheckXmlUiConsistencyState(SimulationProcessObject obj_) {
            super(obj_);
         }

         @Override
         public boolean doAction() {
            boolean nextState = true;
            checkConsistency();
            return nextState;
         }
      }

      /**
       * The same chain and post-chain reset as the setting panel's updateView.
       */
      @Override
      protected void updateView() {
         PanelState[] states = {
               new DefaultSettingState(_simDataObj), new QueryXmlState(_simDataObj),
               new CheckXmlUiConsistencyState(_simDataObj)
         };

         for (PanelState curState : states) {
            if (!curState.doAction()) break;
         }

         // Nothing is selected after a reset, so the template defaults fill the grid.
         if (_simType != null) {
            if (_conditionLst != null) {
               if (_conditionLst.getSelectedIndex() == -1) {
                  resetSetting();
               }
            }
         }
      }

      /**
       * Check to see if the item selected in the control list does not match
       * the XML. If it does not match we refresh the control list so that the UI
       * reflects the actual state of the XML.
       */
      private void checkConsistency() {
         // Runs only after the first database load has happened.
         if (!_loadDb) {
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);

            if (dbo != null) {
               _ignoreConditionChangedEvent = true;
               adaptor.dboToCondition(dbo, _curWorkingCondition);
               //        Once we have done that we have to refresh the UI so we can see the new selections.

               Object obj = _conditionLst.getSelectedValue();
               int inx = _conditionMdl.indexOf(obj);
               _conditionMdl.removeElement(obj);  // remove from model
               _conditionMdl.add(inx, _curWorkingCondition); // re-insert the updated condition at the same index

               _conditionLst.setSelectedIndex(inx);

               _ignoreConditionChangedEvent = false;

               loadProperty(_conditionLst);
            }
         }
      }

      /**
       * Publishes the current list to column 2; the model argument is not read.
       */
      private void initializeTable(SolversTableModel tableModel) {
         updateConditionCell();
      }

      /**
       * This method is used to sort the different types of conditions used in our Simulation.
       * The conditions will be sorted alphabetically.
       *
       */
      public class ConditionComparator implements Comparator {

         @Override
         public int compare(Object o1, Object o2) {

            ConditionSettings obj1 = (ConditionSettings)o1;
            ConditionSettings obj2 = (ConditionSettings)o2;
            String value1 = obj1.toString();
            String value2 = obj2.toString();
            return value1.compareTo(value2);
         }
      }

      // stores the condition and its property values in the wizard database
      void saveDatabase(ConditionSettings condition_) {
         // Criteria records: "Asymptotic" stores the parameter set's type and each parameter as a
         // ParameterDbo, and any other option stores the value and units from grid row i, column
         // 2, so the grid rows must be in property order.
         ConditionDbo condObj = new ConditionDbo();
         condObj._name = condition_._name;
         condObj._type = condition_._typeId.name();

         if (_oid == -1) {
            condObj._oid = _wizard._db.getNextConditionOid();
         } else condObj._oid = _oid;

         int i = 0;
         String[] properties = condition_.getAllowableProperty();
         for (String property : properties) {
            if (property.equals("N/A")) break;
            
            PropertyEntry entry = condition_.getProperty(property);
            PropertyDbo prop = new PropertyDbo();
            prop._name = property;
            String localOption = entry.getOption();
            String option = localOption;
            prop._option = option;

            // Only "Asymptotic" carries a parameter set in this panel.
            if (prop._option.equals("Asymptotic")) {
               CastParameterSet cps = (CastParameterSet) entry._value;

               if (cps != null) {
                  prop._parameterType = cps._paramTypeId.name();

                  String[] cpsProp0 = cps.getAllowableProperty();

                  for (int m = 0; m < cpsProp0.length; m++) {
                     PropertyEntry propEnt = cps.getProperty(cpsProp0[m]);
                     String unit = getPropertyUnits(propEnt._units);
                     String value = getPropertyValue(propEnt._value);
                     ParameterDbo param = new ParameterDbo();
                     param._name = propEnt._name;
                     param._option = propEnt._option;
                     param._units = unit;
                     param._value = value;
                     prop._paramList.add(param);
                  }
               }
            }

            else {
               // Row i of the grid is this property's row, as laid out by setPropertyFrame.
               Object obj = _propertyPnl.getValueAt(i, 2);
               prop._units = getPropertyUnits(obj);
               prop._value = getPropertyValue(obj);
            }

            condObj._propertyList.add(prop);
            i++;
         }

         _dirtyState = false;
         _wizard._db.add(condObj);
      }

      /**
       * Fills _selectionPropertyPnl with three pooled fields per property, showing values except
       * for "Asymptotic".
       */
      public void loadSelectionProperty(ConditionSettings condition_) {
         String[] properties = condition_.getAllowableProperty();
         _selectionPropertyPnl.clear();
         for (int i = 0; i < properties.length*3; i += 3) {
            JComponent[] comp = new JComponent[3];
            comp[0] = _viewerList[i];
            comp[1] = _viewerList[i+1];
            comp[2] = _viewerList[i+2];
            _selectionPropertyPnl.addRow(comp);
         }

         // put the values in the row
         String[] allowableProperty = condition_.getAllowableProperty();
         for (int row = 0; row < allowableProperty.length; row++) {
            PropertyEntry entry = condition_.getProperty(allowableProperty[row]);
            if (entry !=null) {
               String localProperty = entry._name;
               String localOption = entry._option;
               _selectionPropertyPnl.setValueAt(localProperty, row, 0);
               _selectionPropertyPnl.setValueAt(localOption, row, 1);

               if (!entry._option.equals("Asymptotic")) {
                  _selectionPropertyPnl.setValueAt(entry._value, row, 2);
               }
            }
         }
         repaint();
      }

        /**
         * Handles option changes at once, whereas the setting panel defers them to a Runnable.
         * Table options create, reuse or replace a table as in the setting panel, "Asymptotic"
         * shows the asymptotic panel, and other options hide both panels; the value cell stays
         * editable only for "Constant" and "Minimum".
         */
        class OptionListener implements ActionListener {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (SolverCriteriaPanel.this._ignoreOptionChangedEvent) {
                    return;
                }
                NeoComboBox source = (NeoComboBox) e.getSource();
                String localProperty = source.getName();
                String localOption = (String) source.getSelectedItem();
                String option = localOption;
                int selectedRow = SolverCriteriaPanel.this._propertyPnl.findRow(localProperty);
                JComponent cell = (JComponent) SolverCriteriaPanel.this._propertyPnl.getFieldComponentAt(selectedRow,
                        2);
                if (option.contains("Table")) {
                    String propertyName = SolversTabPanel.this._diction.lookupLocalToEnglish(localProperty);
                    PropertyEntry property = SolverCriteriaPanel.this._curWorkingCondition.getProperty(propertyName);
                    SolverCriteriaPanel.this._tablePnl.setVisible(true);
                    SolverCriteriaPanel.this._cflPnl.setVisible(false);
                    // With no stored value yet, a fresh table is created for the option.
                    if (property == null) {
                        ConditionModel model = SolverCriteriaPanel.this.createModel(SolverCriteriaPanel.this._curWorkingCondition,
                                propertyName, option);
                        String units = SolverCriteriaPanel.this._tablePnl.getUnits();
                        SolverCriteriaPanel.this._curWorkingCondition.addProperty(propertyName, option, units, model);
                        SolverCriteriaPanel.this._tablePnl.setModel(model);
                        SolverCriteriaPanel.this._preOption = option;
                    } else {
                        String units = SolverCriteriaPanel.this._tablePnl.getUnits();
                        if (property._value instanceof ConditionModel) {
                            ConditionModel model = (ConditionModel) property._value;
                            String modelName = model.getName();
                            String tableName = propertyName + "." + option;
                            if (modelName.equals(tableName)) {
                                SolverCriteriaPanel.this._tablePnl.setModel(model);
                                SolverCriteriaPanel.this._preOption = option;
                            } else if (SolverCriteriaPanel.this.tableHasContents(model)) {
                                String msg = SolversTabPanel.CLEAR_DATA;
                                msg = msg + SolversTabPanel.CONTINUE_MESSAGE;
                                int rc = JOptionPane.showConfirmDialog(SolverCriteriaPanel.this, msg,
                                        SolversTabPanel.WARNING, 0, 3);
                                // Confirming swaps in an empty table for the new option.
                                if (rc == 0) {
                                    ConditionModel newModel = SolverCriteriaPanel.this.createModel(SolverCriteriaPanel.this._curWorkingCondition,
                                            propertyName, option);
                                    SolverCriteriaPanel.this._curWorkingCondition.removeProperty(propertyName);
                                    SolverCriteriaPanel.this._curWorkingCondition.addProperty(propertyName, option,
                                            units, newModel);
                                    SolverCriteriaPanel.this._tablePnl.setModel(newModel);
                                    SolverCriteriaPanel.this._preOption = option;
                                } else if (SolverCriteriaPanel.this._preOption != null) {
                                    source.setSelectedItem(SolverCriteriaPanel.this._preOption);
                                } else {
                                    SolverCriteriaPanel.this._preOption = option;
                                }
                            } else {
                                ConditionModel newModel = SolverCriteriaPanel.this.createModel(SolverCriteriaPanel.this._curWorkingCondition,
                                        propertyName, option);
                                SolverCriteriaPanel.this._curWorkingCondition.removeProperty(propertyName);
                                SolverCriteriaPanel.this._curWorkingCondition.addProperty(propertyName, option, units,
                                        newModel);
                                SolverCriteriaPanel.this._tablePnl.setModel(newModel);
                                SolverCriteriaPanel.this._preOption = option;
                            }
                        } else {
                            ConditionModel newModel = SolverCriteriaPanel.this.createModel(SolverCriteriaPanel.this._curWorkingCondition,
                                    propertyName, option);
                            SolverCriteriaPanel.this._curWorkingCondition.removeProperty(propertyName);
                            SolverCriteriaPanel.this._curWorkingCondition.addProperty(propertyName, option, units,
                                    newModel);
                            SolverCriteriaPanel.this._tablePnl.setModel(newModel);
                            SolverCriteriaPanel.this._preOption = option;
                        }
                    }
                    SolverCriteriaPanel.this._tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);
                    cell.setEnabled(false);
                } else if (option.equals("Asymptotic")) {
                    String propertyName = SolversTabPanel.this._diction.lookupLocalToEnglish(localProperty);
                    PropertyEntry property = SolverCriteriaPanel.this._curWorkingCondition.getProperty(propertyName);
                    SolverCriteriaPanel.this._tablePnl.setVisible(false);
                    SolverCriteriaPanel.this._cflPnl.setVisible(true);
                    SolverCriteriaPanel.this._tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    cell.setEnabled(false);
                    SolverCriteriaPanel.this._critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
                    // A property whose value is not yet a parameter set gets the panel's default
                    // values shown.
                    if (property != null && !(property._value instanceof CastParameterSet)) {
                        CastParameterSet cps = SolverCriteriaPanel.this._critAsymptoticPnl.getCastParameterSet();
                        String[] cpsAllowableProperty = cps.getAllowableProperty();
                        int cflRow = 0;
                        for (String cpsProp : cpsAllowableProperty) {
                            Object obj = cps.getDefaultValue(cpsProp);
                            SolverCriteriaPanel.this._critAsymptoticPnl._propertyPnl.setValueAt(obj, cflRow, 1);
                            cflRow++;
                        }
                    }
                } else {
                    SolverCriteriaPanel.this._tablePnl.setVisible(false);
                    SolverCriteriaPanel.this._cflPnl.setVisible(false);
                    SolverCriteriaPanel.this._tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    // Only "Constant" and "Minimum" take a direct value.
                    if (!option.equals("Constant") && !option.equals("Minimum")) {
                        cell.setEnabled(false);
                    } else {
                        cell.setEnabled(true);
                    }
                }
                SolverCriteriaPanel.this.repaint();
                SolverCriteriaPanel.this._dirtyState = true;
            }
        }

        class OptionItemListener implements ItemListener {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (SolverCriteriaPanel.this._ignoreOptionChangedEvent) {
                    return;
                }
                // Records the item of this state change in _preOption, so a declined table switch
                // can return to it.
                if (e.getStateChange() != 1) {
                    SolverCriteriaPanel.this._preOption = e.getItem().toString();
                }
            }
        }

        /**
         * Same sequence as the setting panel's loadProperty, with "Asymptotic" filling the
         * asymptotic panel up to an "N/A" parameter and disabling the value cell.
         */
        private void loadProperty(JList source) {
            _ignoreTypeChangedEvent = true;
            _ignoreOptionChangedEvent = true;
            _ignoreConditionChangedEvent = true;
            Object selectedValue = source.getSelectedValue();
            _curWorkingCondition = (ConditionSettings) selectedValue;
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);
            if (dbo != null) {
                adaptor.dboToCondition(dbo, _curWorkingCondition);
                Object obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf(obj);
                _conditionMdl.removeElement(obj);
                _conditionMdl.add(inx, _curWorkingCondition);
                _conditionLst.setSelectedIndex(inx);
                loadCondition(_curWorkingCondition);
            }
            conditionListButtonsLogic();
            // The name field shows the loaded condition's name, ready for Modify.
            _condNameTxt.setText(_curWorkingCondition._name);
            String typeName = _curWorkingCondition.getTypeName();
            for (ConditionSettings condition : _settings) {
                String name = condition.getTypeName();
                if (typeName.equals(name)) {
                    _solverCbx.setSelectedItem(condition);
                    break;
                }
            }
            setPropertyFrame(_curWorkingCondition, false);
            String[] properties = _curWorkingCondition.getAllowableProperty();
            int i = 0;
            for (String propName : properties) {
                if (propName.equals("N/A")) {
                    break;
                }
                PropertyEntry property = _curWorkingCondition.getProperty(propName);
                JComponent cell = (JComponent) _propertyPnl.getFieldComponentAt(i, 2);
                String localOption = property._option;
                _propertyPnl.setValueAt(localOption, i, 1);
                // Table options hand the stored model and allowed units to the table panel.
                if (property._option.contains("Table")) {
                    ConditionModel model = (ConditionModel) property._value;
                    String[] tableUnits = _curWorkingCondition.getTableUnits(propName, localOption);
                    _tablePnl.setAllowableUnits(tableUnits);
                    _tablePnl.setModel(model);
                } else if (property._option.equals("Asymptotic")) {
                    if (property._value != null && property._value instanceof CastParameterSet) {
                        CastParameterSet cps = (CastParameterSet) property._value;
                        _critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
                        _critAsymptoticPnl.repaint();
                        String[] cflProps = cps.getAllowableProperty();
                        for (int k = 0; k < cflProps.length && !cflProps[k].equals("N/A"); k++) {
                            Object obj = cps.getProperty(cflProps[k]).getValue();
                            _critAsymptoticPnl._propertyPnl.setValueAt(obj, k, 1);
                        }
                    }
                    cell.setEnabled(false);
                } else {
                    _propertyPnl.setValueAt(property._value, i, 2);
                }
                i++;
            }
            // A leading "N/A" leaves no rows, so the constant view is shown instead.
            if (!properties[0].equals("N/A")) {
                _propertyPnl.setSelectedRow(0);
            } else {
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            }
            repaint();
            _preCondition = _curWorkingCondition;
            _ignoreOptionChangedEvent = false;
            _ignoreTypeChangedEvent = false;
            _ignoreConditionChangedEvent = false;
        }

        /**
         * Like the setting panel's createModel, but without column unit groups.
         */
        private ConditionModel createModel(ConditionSettings condition_, String propertyName_, String option_) {
            ConditionModel model = null;
            String[] header = condition_.getTableHeader(propertyName_, option_);
            String[] localHdr = header;
            if (header != null) {
                String tableName = propertyName_ + "." + option_;
                model = new ConditionModel(20, header.length);
                model.setName(tableName);
                model.setHeader(localHdr);
            }
            return model;
        }

        private void loadCondition(ConditionSettings condition_) {
            CastConditionFactory.ConditionType typeId = condition_.getTypeId();
            CastConditionFactory factory = CastConditionFactory.instance();
            _curWorkingCondition = factory.build(typeId);
            _curWorkingCondition.setSimulationObject(_simDataObj);
            _curWorkingCondition.copy(condition_);
            setPropertyFrame(_curWorkingCondition, true);
        }

        /**
         * Like the setting panel's version, except that a reset disables the value cells and check
         * boxes get no special handling.
         */
        void setPropertyFrame(ConditionSettings condition_, boolean reset_) {
            String[] properties = condition_.getAllowableProperty();
            _propertyPnl.clear();
            for (String property : properties) {
                JComponent[] comp = _editorList.get(property);
                if (comp == null) {
                    break;
                }
                _propertyPnl.addRow(comp);
                if (comp[1] instanceof NeoComboBox) {
                    NeoComboBox box = (NeoComboBox) comp[1];
                    String localProperty = property;
                    box.setName(localProperty);
                    // A reset returns each combo to its first option.
                    if (reset_) {
                        box.setSelectedIndex(0);
                        comp[2].setEnabled(false);
                    }
                    ActionListener[] listeners = box.getActionListeners();
                    // Listeners are attached once per combo, detected by the combo having no
                    // action listener.
                    if (listeners.length == 0) {
                        box.addItemListener(_optionItemListener);
                        box.addActionListener(_optionListener);
                    }
                }
            }
            repaint();
        }

        /**
         * On a row change in the criteria grid, "Asymptotic" disables the value cell and fills and
         * shows the asymptotic panel from the stored parameter set; other options hide both panels
         * and keep the value editable only for "Constant" and "Minimum".
         */
        class PropertySettingListener implements VetoableChangeListener {
            @Override
            public void vetoableChange(PropertyChangeEvent evt) {
                int selectedRow = SolverCriteriaPanel.this._propertyPnl.getSelectedRow();
                String localProp = (String) SolverCriteriaPanel.this._propertyPnl.getValueAt(selectedRow, 0);
                String localOption = (String) SolverCriteriaPanel.this._propertyPnl.getValueAt(selectedRow, 1);
                String option = SolversTabPanel.this._diction.lookupLocalToEnglish(localOption);
                JComponent cell = (JComponent) SolverCriteriaPanel.this._propertyPnl.getFieldComponentAt(selectedRow,
                        2);
                if (option.equals("Asymptotic")) {
                    String propName = SolversTabPanel.this._diction.lookupLocalToEnglish(localProp);
                    PropertyEntry property = SolverCriteriaPanel.this._curWorkingCondition.getProperty(propName);
                    cell.setEnabled(false);
                    if (property != null && property._value instanceof CastParameterSet) {
                        CastParameterSet cps = (CastParameterSet) property._value;
                        SolverCriteriaPanel.this._critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
                        SolverCriteriaPanel.this._critAsymptoticPnl.repaint();
                        String[] cpsAllowableProperty = cps.getAllowableProperty();
                        int cflRow = 0;
                        for (String cpsProp : cpsAllowableProperty) {
                            Object obj = cps.getProperty(cpsProp).getValue();
                            SolverCriteriaPanel.this._critAsymptoticPnl._propertyPnl.setValueAt(obj, cflRow, 1);
                            cflRow++;
                        }
                    }
                    SolverCriteriaPanel.this._tablePnl.setVisible(false);
                    SolverCriteriaPanel.this._cflPnl.setVisible(true);
                } else {
                    SolverCriteriaPanel.this._tablePnl.setVisible(false);
                    SolverCriteriaPanel.this._cflPnl.setVisible(false);
                    SolverCriteriaPanel.this._tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    if (!option.equals("Constant") && !option.equals("Minimum")) {
                        cell.setEnabled(false);
                    } else {
                        cell.setEnabled(true);
                    }
                }
            }
        }

        /**
         * Rebuilds the criteria list from the database like the setting panel's loadDatabase:
         * "Asymptotic" properties are restored from their parameters (and skipped when none are
         * stored), other properties from their value and units; "Number of Samples" and the inner
         * iteration limits become Integers.
         */
        void loadDatabase() {
            _ignoreConditionChangedEvent = true;
            _conditionMdl.clear();
            Simulation sim = _simDataObj.getSimulation();
            Dimensions dims = new Dimensions();
            Collection<ConditionDbo> conditions = _wizard._db.getConditions();
            sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            int itemCount = _solverCbx.getItemCount();
            _settings = new ConditionSettings[itemCount];
            for (int i = 0; i < itemCount; i++) {
                Object itemAt = _solverCbx.getItemAt(i);
                _settings[i] = (ConditionSettings) itemAt;
            }
            CastConditionFactory factory = CastConditionFactory.instance();
            for (ConditionDbo cond : conditions) {
                ConditionSettings boundType = findConditionType(cond, _settings);
                if (boundType == null) {
                    continue;
                }
                CastConditionFactory.ConditionType typeId = boundType.getTypeId();
                ConditionSettings newCondition = factory.build(typeId);
                newCondition.setSimulationObject(_simDataObj);
                newCondition._name = cond._name;
                newCondition._type = cond._type;
                int propIndex = 0;
                String[] properties = newCondition.getAllowableProperty();
                for (String property : properties) {
                    if (property.equals("N/A")) {
                        break;
                    }
                    PropertyDbo condProp = findProperty(property, cond);
                    String propName = condProp._name;
                    String option = condProp._option;
                    String value = condProp._value;
                    // The asymptotic panel is set up first so that its parameter set can receive
                    // the stored values.
                    if (option.equals("Asymptotic")) {
                        String parameterType = condProp._parameterType;
                        _critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
                        _critAsymptoticPnl.repaint();
                        CastParameterSet newCps = _critAsymptoticPnl.getCastParameterSet();
                        int paramCnt = condProp._paramList.size();
                        // Without stored parameters, the property is not added.
                        if (paramCnt != 0) {
                            String[] cpsProp = newCps.getAllowableProperty();
                            for (int cpsIndex = 0; cpsIndex < cpsProp.length; cpsIndex++) {
                                ParameterDbo param = findParameterProperty(cpsProp[cpsIndex], condProp);
                                Units unit = SolversTabPanel.this.propertyUnitStringToUnits(sim, param._units);
                                boolean setInteger = false;
                                // "Number of Samples" is restored as an Integer; every other
                                // parameter becomes a value with units.
                                if (cpsProp[cpsIndex].equals("Number of Samples")) {
                                    setInteger = true;
                                }
                                Object val = SolversTabPanel.this.propertyValueStringToObject(param._value, unit,
                                        setInteger);
                                if (val != null) {
                                    newCps.addProperty(cpsProp[cpsIndex], param._option, param._units, val);
                                }
                            }
                            String units = _critAsymptoticPnl.getUnits();
                            newCondition.addProperty(propName, option, units, newCps);
                        }
                    } else {
                        Units unit = SolversTabPanel.this.propertyUnitStringToUnits(sim, condProp._units);
                        boolean setInteger = false;
                        // Integer properties are truncated on load, so "5.0" becomes 5.
                        if (property.equals("Maximum Inner Iteration") || property.equals("Minimum Inner Iteration")) {
                            setInteger = true;
                        }
                        Object val = SolversTabPanel.this.propertyValueStringToObject(value, unit, setInteger);
                        // A blank stored value adds no property.
                        if (val != null) {
                            newCondition.addProperty(propName, option, condProp._units, val);
                        }
                    }
                    propIndex++;
                }
                _conditionMdl.addElement(newCondition);
            }
            _ignoreConditionChangedEvent = false;
            updateConditionCell();
            setSelectedConditions();
        }

        void setSelectedConditions() {
        }

        private void conditionListButtonsLogic() {
            if (_conditionLst.getSelectedIndex() == -1) {
                _copyBtn.setEnabled(false);
                _deleteBtn.setEnabled(false);
                _modifyBtn.setEnabled(false);
            } else {
                _copyBtn.setEnabled(true);
                _deleteBtn.setEnabled(true);
                _modifyBtn.setEnabled(true);
            }
        }

        /**
         * Returns the stored property with the given name. Defaults for four names are created
         * inside the loop at the first entry that does not match, and a later exact match replaces
         * them; an empty property list therefore gives null.
         */
        PropertyDbo findProperty(String name_, ConditionDbo condition_) {
            PropertyDbo found = null;
            PropertyDbo item = null;
            for (int i = 0; i < condition_._propertyList.size(); i++) {
                item = (PropertyDbo) condition_._propertyList.get(i);
                if (name_.equals(item._name)) {
                    found = item;
                    break;
                }
                // Stored "Maximum Physical Time" or "Maximum Inner Iteration" entries whose name
                // is contained in the requested one and whose option is "N/A" are switched in
                // place to "Constant" and returned. An exact match breaks out earlier, so only a
                // requested name that contains but differs from the stored one reaches this step.
                if (item._name.equals("Maximum Physical Time")) {
                    if (name_.contains(item._name) && item._option.equals("N/A")) {
                        item._option = "Constant";
                        found = item;
                        return found;
                    }
                } else if (item._name.equals("Maximum Inner Iteration") && name_.contains(item._name)
                        && item._option.equals("N/A")) {
                    item._option = "Constant";
                    found = item;
                    return found;
                }
                // Defaults: "Maximum Time Step" 0.0 and "Minimum Inner Iteration" 5 as "Constant",
                // and "Mass Error Rate" 1.0 per second and "Energy Criterion" 10.0 as "Off".
                if (found == null) {
                    if (name_.equals("Maximum Time Step")) {
                        found = new PropertyDbo();
                        found._name = "Maximum Time Step";
                        found._option = "Constant";
                        found._units = "No";
                        found._value = "0.0";
                    }
                    if (name_.equals("Minimum Inner Iteration")) {
                        found = new PropertyDbo();
                        found._name = "Minimum Inner Iteration";
                        found._option = "Constant";
                        found._units = "No";
                        found._value = "5";
                    }
                    if (name_.equals("Mass Error Rate")) {
                        found = new PropertyDbo();
                        found._name = "Mass Error Rate";
                        found._option = "Off";
                        found._units = "/s";
                        found._value = "1.0";
                    }
                    if (name_.equals("Energy Criterion")) {
                        found = new PropertyDbo();
                        found._name = "Energy Criterion";
                        found._option = "Off";
                        found._units = "No";
                        found._value = "10.0";
                    }
                }
            }
            return found;
        }

        /**
         * Defaults are "Min-Max Limit" 1 and "Number of Samples" 10 when they are not stored; any
         * other missing name gives null.
         */
        ParameterDbo findParameterProperty(String name_, PropertyDbo property_) {
            ParameterDbo found = null;
            ParameterDbo item = null;
            for (int i = 0; i < property_._paramList.size(); i++) {
                item = (ParameterDbo) property_._paramList.get(i);
                if (name_.equals(item._name)) {
                    found = item;
                    break;
                }
            }
            if (found == null) {
                if (name_.equals("Min-Max Limit")) {
                    found = new ParameterDbo();
                    found._name = "Min-Max Limit";
                    found._option = "N/A";
                    found._units = "No";
                    found._value = "1";
                }
                if (name_.equals("Number of Samples")) {
                    found = new ParameterDbo();
                    found._name = "Number of Samples";
                    found._option = "N/A";
                    found._units = "No";
                    found._value = "10";
                }
            }
            return found;
        }

        /**
         * A record whose type text is "Cast Stop Condition" is renamed in place to
         * "STOP_CONDITION" before matching.
         */
        ConditionSettings findConditionType(ConditionDbo cond_, ConditionSettings[] list_) 
        {
            ConditionSettings found = null;
            for (ConditionSettings setting : list_) 
            {
                if (cond_._type.equals("Cast Stop Condition")) {
                    cond_._type = "STOP_CONDITION";
                }
                
                CastConditionFactory.ConditionType typeId = setting._typeId;
                CastConditionFactory factory = CastConditionFactory.instance();
                CastConditionFactory.ConditionType conditionType = factory.find(cond_._type);
                
                if (typeId == conditionType) 
                {
                    found = setting;
                    break;
                }
            }
            return found;
        }

        private boolean tableHasContents(DefaultTableModel dtm) 
        {
            int rCnt = dtm.getRowCount();
            int cCnt = dtm.getColumnCount();
            boolean hasContents = false;

            for (int i=0 ; i < rCnt && !hasContents ; i++) 
            {
                for (int j=0 ; j < cCnt ; j++) 
                {
                    Object valueAt = dtm.getValueAt(i, j);
                    // Because of the cast, cells must be Strings or null.
                    String str = (String)valueAt;
                    
                    if (valueAt != null && !str.isEmpty()) 
                    {
                        hasContents = true;
                        break;
                    }
                }
            }
            return hasContents;
        }

        /**
         * Installs a fresh column-2 editor on the phase table with the current list, the criteria
         * cell listener and the shared mouse listener.
         */
        public void updateConditionCell() 
        {
            TableColumnModel columnModel = _phasePnl._solverTbl.getColumnModel();
            TableColumn column3 = columnModel.getColumn(2);
            Vector<ConditionSettings> criteria = getConditionList();
            NeoComboBoxEditor conditionEditor = new NeoComboBoxEditor(_phasePnl._solverTbl, criteria, _phasePnl._criteriaListener, _phasePnl._conditionMouseListener, 2);

            column3.setCellEditor(conditionEditor);
        }

        /**
         * Same reset as the setting panel, except that every default value is written without
         * disabling cells and the asymptotic panel is reset to its defaults.
         */
        private void resetSetting() 
        {
            _ignoreOptionChangedEvent = true;
            _ignoreConditionChangedEvent = true;
            _conditionLst.clearSelection();
            _ignoreConditionChangedEvent = false;
            Object item = _solverCbx.getSelectedItem();
            ConditionSettings condition = (ConditionSettings)item;
            loadCondition(condition);
            
            String[] allowableProperty = condition.getAllowableProperty();
            int row = 0;
            
            for (String property : allowableProperty) 
            {
                Object defaultValue = condition.getDefaultValue(property);
                // Properties without a default keep their current value cell.
                if (defaultValue != null)
                    _propertyPnl.setValueAt(defaultValue, row, 2);
                row++;
            }
            
            conditionListButtonsLogic();
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            _cflPnl.setVisible(false);
            
            // The asymptotic panel's rows receive its parameter set's defaults in order.
            _critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
            _critAsymptoticPnl.repaint();
            CastParameterSet cps = _critAsymptoticPnl.getCastParameterSet();
            String[] cpsAllowableProperty = cps.getAllowableProperty();
            
            int cflRow = 0;
            
            for (String property : cpsAllowableProperty) 
            {
                Object obj = cps.getDefaultValue(property);
                _critAsymptoticPnl._propertyPnl.setValueAt(obj, cflRow, 1);
                cflRow++;
            }
            
            _ignoreOptionChangedEvent = false;
        }

        /**
         * Create for stopping criteria: like the setting panel's, but only "Asymptotic" builds a
         * parameter set (CAST_ENERGY_ASYMPTOTIC, from the asymptotic panel's rows) and table data
         * is not checked. The list selection is cleared before the reset.
         */
        class SaveConditionListener implements ActionListener 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // The list listener stays muted until the save is complete.
                _ignoreConditionChangedEvent = true;
                String name = _condNameTxt.getText();
                name = name.trim();
                
                if (name.length() == 0) 
                {
                    JOptionPane.showMessageDialog(SolverCriteriaPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    _ignoreConditionChangedEvent = false;
                    return;
                }
                
                ConditionSettings tmpCondition = _curWorkingCondition;
                CastConditionFactory.ConditionType typeId = _curWorkingCondition.getTypeId();
                CastConditionFactory factory = CastConditionFactory.instance();
                ConditionSettings newCondition = factory.build(typeId);
                newCondition.setSimulationObject(_simDataObj);
                newCondition.copy(_curWorkingCondition);
                
                _curWorkingCondition = newCondition;
                String newName = _wizard._db.getConditionName(name);
                _curWorkingCondition.setName(newName);
                
                String[] properties = _curWorkingCondition.getAllowableProperty();
                
                for (int i = 0; i < properties.length; i++) 
                {
                    if (properties[i].equals("N/A")) 
                    {
                        break;
                    }
                    
                    String units;
                    String option = (String) _propertyPnl.getValueAt(i, 1);
                    Object valueAt = null;
                    
                    // Each parameter is taken from the asymptotic panel row with the same index.
                    if (option.equals("Asymptotic")) 
                    {
                        CastParameterSetFactory.ParameterSetType pst = CastParameterSetFactory.ParameterSetType.CAST_ENERGY_ASYMPTOTIC;
                        CastParameterSetFactory f = CastParameterSetFactory.instance();
                        CastParameterSet newCps = f.build(pst);
                        newCps.setSimulationObject(_simDataObj);
                        String[] cpsProp = newCps.getAllowableProperty();
                        
                        for (int m = 0; m < cpsProp.length; m++) 
                        {
                            Object obj = _critAsymptoticPnl._propertyPnl.getValueAt(m, 1);
                            units = PropertyUnits.getUnits(cpsProp[m]);
                            newCps.addProperty(cpsProp[m], "N/A", units, obj);
                        }
                        
                        units = _critAsymptoticPnl.getUnits();
                        _curWorkingCondition.removeProperty(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, newCps);
                    } 
                    else 
                    {
                        valueAt = _propertyPnl.getValueAt(i, 2);
                        _curWorkingCondition.removeProperty(properties[i]);
                        units = PropertyUnits.getUnits(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                    }
                }
                
                Object selectedCondition = _conditionLst.getSelectedValue();
                if (selectedCondition != null) 
                {
                    ConditionSettings condition = (ConditionSettings)selectedCondition;
                    restoreConditionSetting(condition);
                }
                // The new condition is appended and saved with a fresh oid, and the column-2
                // editor is republished.
                _conditionMdl.addElement(_curWorkingCondition);
                _oid = -1;
                saveDatabase(_curWorkingCondition);
                updateConditionCell();
                
                _conditionLst.clearSelection();
                _curWorkingCondition = tmpCondition;
                _modifyBtn.setEnabled(false);
                _ignoreConditionChangedEvent = false;
                resetSetting(); 
            }
        }

        class CopyConditionListener implements ActionListener 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // Copy is enabled only while a condition is selected.
                Object obj = _conditionLst.getSelectedValue();
                ConditionSettings selectedCondition = (ConditionSettings) obj;
                CastConditionFactory.ConditionType typeId = selectedCondition.getTypeId();
                CastConditionFactory factory = CastConditionFactory.instance();
                _curWorkingCondition = factory.build(typeId);
                _curWorkingCondition.setSimulationObject(_simDataObj);
                _curWorkingCondition.copy(selectedCondition);
                String newName = _wizard._db.getConditionName(selectedCondition._name);
                _curWorkingCondition.setName(newName);
                
                _oid = -1;
                saveDatabase(_curWorkingCondition);
                _conditionMdl.addElement(_curWorkingCondition);
                updateConditionCell();
            }
        }

        /**
         * Deletion is refused when a phase selection uses the condition as its stopping condition;
         * the search record carries -1 in the solver slot.
         */
        class DeleteConditionListener implements ActionListener 
        {
            public void actionPerformed(ActionEvent e) 
            {
                _ignoreConditionChangedEvent = true;
                boolean okToDelete = false;
                Object obj = _conditionLst.getSelectedValue();
                ConditionSettings condition = (ConditionSettings) obj;
                ConditionDbo dbo = new ConditionDbo(_wizard._db);
                dbo._name = condition._name;

                ConditionDbo condObj = (ConditionDbo)_wizard._db.findByName(dbo);
                
                if (condObj != null) 
                {
                    PhaseSelectionDbo searchDbo = new PhaseSelectionDbo(_wizard._db);
                    // Only the stopping slot is searched for this condition.
                    searchDbo._settingOid = -1;
                    searchDbo._criteriaOid = condObj._oid;
                    
                    PhaseSelectionDbo foundSelection = (PhaseSelectionDbo)_wizard._db.isConditionInUsed(searchDbo);
                    
                    if(foundSelection != null) 
                    {
                        JOptionPane.showMessageDialog(SolversTabPanel.this, DELETE_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    } else 
                    {
                        okToDelete = true;
                    }
                }
                
                if (okToDelete) 
                {
                    _conditionMdl.removeElement(obj);
                    _wizard._db.delete(condObj);
                    
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() 
                        {
                            updateConditionCell();
                            resetSetting();
                        }
                    });
                }
                _ignoreConditionChangedEvent = false;
            }
        }

        /**
         * Same flow as the setting panel's Modify: validate and possibly rename, rebuild the
         * properties from the grid, replace the record under the same oid, refresh the list entry
         * in place, reselect the phase row and apply the condition to the phases again in the
         * background.
         */
        class ModifyConditionListener implements ActionListener 
        {
            public void actionPerformed(ActionEvent e) 
            {
                String oldName = _curWorkingCondition.getName();
                String newName = _condNameTxt.getText();
                newName = newName.trim();

                if (newName.length() == 0) 
                {
                    JOptionPane.showMessageDialog(SolverCriteriaPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    return;
                }

                if (!oldName.equals(newName)) 
                {
                    String uniqueName = _wizard._db.getConditionName(newName);
                    if (!newName.equals(uniqueName)) 
                    {
                        JOptionPane.showMessageDialog(SolverCriteriaPanel.this, NAME_USED, ERROR, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                _curWorkingCondition.setName(newName);
                ConditionDbo condDbo = new ConditionDbo(_wizard._db);
                condDbo._name = oldName;
                ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(condDbo);
                
                // The old record must exist, and its oid is reused for the replacement.
                _oid = condition._oid;
                String[] properties = _curWorkingCondition.getAllowableProperty();
                
                for (int i = 0; i < properties.length; i++) 
                {
                    if (properties[i].equals("N/A")) 
                    {
                        continue;
                    }

                    String units;
                    String option = (String) _propertyPnl.getValueAt(i, 1);
                    Object valueAt = null;

                    if (option.equals("Asymptotic")) 
                    {
                        CastParameterSetFactory.ParameterSetType pst = null;
                        _critAsymptoticPnl.getCastParameterSet();
                        pst = CastParameterSetFactory.ParameterSetType.CAST_ENERGY_ASYMPTOTIC;
                        
                        CastParameterSetFactory f = CastParameterSetFactory.instance();
                        CastParameterSet newCps = f.build(pst);
                        newCps.setSimulationObject(_simDataObj);
                        String[] cpsProp = newCps.getAllowableProperty();
                        
                        for (int m = 0; m < cpsProp.length; m++) 
                        {
                            Object obj = _critAsymptoticPnl._propertyPnl.getValueAt(m, 1);
                            units = PropertyUnits.getUnits(cpsProp[m]);
                            newCps.addProperty(cpsProp[m], "N/A", units, obj);
                        }
                        
                        units = _critAsymptoticPnl.getUnits();
                        _curWorkingCondition.removeProperty(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, newCps);
                    } 
                    else 
                    {                      
                        valueAt = _propertyPnl.getValueAt(i, 2);
                        _curWorkingCondition.removeProperty(properties[i]);
                        units = PropertyUnits.getUnits(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                    }
                }
                
                // The old record goes before the new one is saved under the same oid.
                _wizard._db.delete(condition);
                saveDatabase(_curWorkingCondition);
                _ignoreConditionChangedEvent = true;
                
                //update the condition list and the table cell form
                Object obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf( obj );
                ConditionSettings selectedItem = (ConditionSettings)obj;
                // Refilling the entry in place updates the objects that phase cells hold.
                selectedItem._properties.clear();
                selectedItem.copy( _curWorkingCondition );

                _conditionLst.setSelectedIndex(inx);
                _ignoreConditionChangedEvent = false;
                
                updateConditionCell();
                try
                {
                    int tmpRow = _phasePnl._solverTbl.getSelectedRow();
                    
                    _phasePnl._solverTbl.clearSelection();
                    _phasePnl._solverTbl.setRowSelectionInterval( tmpRow, tmpRow );
                }
                catch( IllegalArgumentException ex )
                {
                    // Ignore 
                }
                
                UpdateTask task = new UpdateTask();
                
                task.execute();
                _conditionLst.repaint();
            }
        }

        /**
         * When the panel is dirty, reloads the condition from its record and moves the selected
         * entry to the end of the list.
         */
        public void restoreConditionSetting(ConditionSettings condition) 
        {
            if (_dirtyState) 
            {
                Simulation sim = _simDataObj.getSimulation();
                ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
                ConditionDbo dbo = adaptor.findDbo(condition, _wizard._db);
                
                if (dbo != null) 
                {
                    adaptor.dboToCondition(dbo, condition);
                    Object obj = _conditionLst.getSelectedValue();
                    _conditionMdl.removeElement(obj);
                    _conditionMdl.addElement(condition);
                }
            }
        }

        /**
         * Applies the condition again to each phase row whose column-2 condition has the working
         * condition's name, passing the cell's own object.
         */
        class UpdateTask extends SwingWorker<SolversTableModel, Object> 
        {
            int row=0;
            boolean initialize =true;

            @Override
            protected SolversTableModel doInBackground() throws Exception 
            {
                for (int row = 0; row < _phasePnl._solverMdl.getRowCount(); row++) 
                {
                    Object cell1 = _phasePnl._solverMdl.getValueAt(row, 0);
                    Object cell2 = _phasePnl._solverMdl.getValueAt(row, 2);

                    if (cell2 != null) 
                    {
                        ConditionSettings condition = (ConditionSettings)cell2;
                        String name = condition.getName();
                        findSelectedCondition(name, _conditionMdl);
                        
                        // Only rows that use the edited condition are touched.
                        if (_curWorkingCondition.getName().equals(name)) 
                        {
                            String keyString = (String)cell1;
                            ModifyStoppingConditionOperation op = new ModifyStoppingConditionOperation(condition, keyString);
                            op.execute();
                            // The 250 ms pause separates the operations started for consecutive
                            // rows.
                            Thread.sleep(250);
                        }
                    }
                }
                return _phasePnl._solverMdl;
            }
        }

        @StarOperation( title = "Stopping Condition to SolverPhase Modify Op")
        public class ModifyStoppingConditionOperation extends SimulationLockOperation 
        {
            ConditionSettings _condition = null;
            String _keyString;

            public ModifyStoppingConditionOperation(ConditionSettings condition_, String keyString_) 
            {
                super(_simDataObj);
                _condition = condition_;
                _keyString = keyString_;
                _condition.setSimulationObject(_simDataObj);
            }

            /**
             * Executes the stopping condition with the phase name as its argument.
             */
            protected void performAction() 
            {
                if (_phasePnl != null)
                    _condition.execute(_keyString);
            }
        }

        /**
         * Only the simulation type is tracked here; the marker text "- Not Selected -" is stored
         * as well.
         */
        public void vetoableChange( PropertyChangeEvent evt ) throws PropertyVetoException 
        {
            String propName = evt.getPropertyName();

            if (propName.equals("Simulation Type")) 
            {
                Object obj = evt.getNewValue();

                if (obj instanceof String) 
                {
                    String str = (String) obj;

                    if (str.equals("- Not Selected -")) 
                    {
                        _simulationTypeSelectedFlag = false;
                    } 
                    else 
                    {
                        _simulationTypeSelectedFlag = true;
                    }

                    _simType = str;

                    if (str == null) 
                    {
                        return;
                    }
                }
            }
        }

        public class TabChangeListener implements ChangeListener 
        {

            /**
             * The same discard-on-tab-change behaviour as the setting panel: unsaved edits are
             * replaced by the stored record.
             */
            public void stateChanged(ChangeEvent evt) 
            {
                // Clean panels are left untouched by tab switches.
                if (_dirtyState) 
                {
                    _ignoreOptionChangedEvent = true;
                    _ignoreConditionChangedEvent = true;
                    Simulation sim = _simDataObj.getSimulation();
                    ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
                    ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);
                    
                    if (dbo != null) 
                    {
                        adaptor.dboToCondition(dbo, _curWorkingCondition);
                        Object obj = _conditionLst.getSelectedValue();
                        int inx = _conditionMdl.indexOf( obj );

                        _conditionMdl.removeElement(obj);
                        _conditionMdl.add(inx, _curWorkingCondition);
                        _conditionLst.setSelectedIndex(inx);
                        
                        _propertyPnl.setSelectedRow(0);
                        loadProperty(_conditionLst);
                        conditionListButtonsLogic();
                    }
                    _ignoreOptionChangedEvent = false;
                    _ignoreConditionChangedEvent = false;
                    // The dirty flag is cleared whether or not a stored record was found.
                    _dirtyState = false;
                }
            }
        }
    }
}

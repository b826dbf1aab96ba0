package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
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

import org.openide.nodes.Node;
import org.openide.util.Exceptions;

import star.assistant.ui.AbstractTaskController;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoErrorManager;
import star.base.neo.TitledSeparator;
import star.casting.CastingModel;
import star.casting.SolidificationTimeModel;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.EulerianPhaseManager;
import star.common.FileTable;
import star.common.FluidRegion;
import star.common.ImplicitUnsteadyModel;
import star.common.ModelManager;
import star.common.MultiPhaseInteractionModel;
import star.common.PhaseInteraction;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.RegionType;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.SolidRegion;
import star.common.Units;
import star.common.UserFieldFunction;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.RegionNode;
import star.common.ui.SimulationProcessNode;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNode;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.SimulationView;
import star.energy.PolynomialSpecificHeat;
import star.energy.SpecificHeatEnthalpyMethod;
import star.energy.SpecificHeatProperty;
import star.energy.StandardStateTemperatureProperty;
import star.energy.TemperatureTableMethod;
import star.energy.ThermalConductivityProperty;
import star.flow.ConstantDensityModel;
import star.flow.DynamicViscosityProperty;
import star.flow.IdealGasModel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.material.ConstantMaterialPropertyMethod;
import star.material.DataBaseGas;
import star.material.DataBaseLiquid;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialPhase;
import star.material.DataBaseMaterialPropertyDensity;
import star.material.DataBaseMaterialTemperatureTablePropertyMethod;
import star.material.DataBaseSolid;
import star.material.EulerianMultiPhaseModel;
import star.material.FunctionMaterialPropertyMethod;
import star.material.Material;
import star.material.MaterialPropertyManager;
import star.material.MaterialTable;
import star.material.PhaseInteractionMaterialModel;
import star.material.SinglePhaseGasModel;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;
import star.material.Solid;
import star.material.SolidModel;
import star.metrics.CellQualityRemediationModel;
import star.metrics.ThreeDimensionalModel;
import star.mixturemultiphase.SegregatedVolumeFluxBasedFlowModel;
import star.multiphase.FractionSolidCurveProperty;
import star.multiphase.FractionSolidCurveTemperatureTableMethod;
import star.radiation.common.GrayThermalRadiationModel;
import star.radiation.common.RadiationModel;
import star.radiation.common.RadiationTemperature;
import star.radiation.s2s.S2sModel;
import star.segregatedenergy.SegregatedSolidEnergyModel;
import star.segregatedenergy.VariableSolidDensityCompensationModel;
import star.userdefinedeos.UserDefinedDensityProperty;
import star.userdefinedeos.UserDefinedDrhoDTProperty;
import star.userdefinedeos.UserDefinedDrhoDpProperty;
import star.userdefinedeos.UserDefinedEnthalpyProperty;
import star.userdefinedeos.UserDefinedEosModel;
import star.viewfactors.ViewfactorsCalculatorModel;
import star.vof.MassErrorRateModel;
import star.vof.SegregatedVofModel;
import star.vof.SurfaceTensionModel;
import star.vof.VofEnthalpyMeltingModel;
import star.vof.VofInterfaceMomentumDissipationModel;
import star.vof.VofPhaseInteractionModel;
import star.vof.VofSchnerrSauerCavitationSingleComponentModel;
import star.vof.VofWallPorosityModel;

 public class RegionsTabPanel extends StarCastPanel
{
    @StarField("Regions")
    private static final String TOOL_TIP_TEXT = 
            Localizer.getField("TOOL_TIP_TEXT");
    @StarField("Name")
    private static final String CONDITION_NAME = 
            Localizer.getField("CONDITION_NAME");
    @StarField("Default_Condition")
    private static final String DEFAULT_CONDITION = 
            Localizer.getField("DEFAULT_CONDITION");
    @StarField("Regs.")
    private static final String REGIONS_TAB_PANEL = 
            Localizer.getField("REGIONS_TAB_PANEL");
    @StarField("Missing Table Data")
    private static final String MISSING_TABLE = 
            Localizer.getField("MISSING_TABLE");
    @StarField("Please enter the data for the following table: ")
    private static final String MISSING_TABLE_ERROR = 
            Localizer.getField("MISSING_TABLE_ERROR");
    @StarField("This selection will clear the existing data.\n")
    private static final String CLEAR_DATA = 
           Localizer.getField("CLEAR_DATA");
    @StarField("Do you want to continue ?")
    private static final String CONTINUE_MESSAGE = 
            Localizer.getField("CONTINUE_MESSAGE");
    @StarField("Warning")
    private static final String WARNING = 
            Localizer.getField("WARNING");
    @StarField("This condition cannot be deleted because it is in use.")
    private static final String DELETE_MESSAGE = 
            Localizer.getField("DELETE_MESSAGE");
    @StarField("Error")
    private static final String ERROR_TITLE = 
            Localizer.getField("ERROR_TITLE");
    @StarField("The new condition name is already being used.")
    private static final String NAME_USED = 
            Localizer.getField("NAME_USED");
    @StarField("Assignment to Region Denied")
    private static final String AIR_SETUP_MSG_TITLE = 
            Localizer.getField("AIR_SETUP_MSG_TITLE");
    @StarField("Air is setup automatically once a melt is assigned to a region.")
    private static final String AIR_SETUP_MSG_TOP = 
            Localizer.getField("AIR_SETUP_MSG_TOP");
    @StarField("Any gas to a region assignment will be denied.")
    private static final String AIR_SETUP_MSG_BOT = 
            Localizer.getField("AIR_SETUP_MSG_BOT");
    @StarField("Only one Casting Melt Material is allowed")
    private static final String MELT_MATERIAL_MSG_TITLE = 
            Localizer.getField("MELT_MATERIAL_MSG_TITLE");
    @StarField("Assigning this melt material to this region will automatically")
    private static final String MELT_MSG1 = 
            Localizer.getField("MELT_MSG1");
    @StarField("assign other current melt regions to this material. Proceed?")
    private static final String MELT_MSG2 = 
            Localizer.getField("MELT_MSG2");
    @StarField("The Condition name is empty.  Please enter a name.")
    private static final String NAME_MESSAGE = 
            Localizer.getField("NAME_MESSAGE");
    @StarField("<html>Reset the property section to its default state.  This action <br>does not reset the property values of an existing condition.")
    private static final String RESET_MESSAGE = 
            Localizer.getField("RESET_MESSAGE");
    @StarField("This option is invalid.  It is only intended for UI component initialization.")
    private static final String BAD_SELECTION = 
            Localizer.getField("BAD_SELECTION");
    @StarField("You have not committed the changes.\nDo you want to commit the changes ?")
    private static final String COMMIT_MSG = 
            Localizer.getField("COMMIT_MSG");
    @StarField("This Melt Material does not have Density Property.\nPlease Proceed at Your Own Risk.")
    private static final String NO_DENSITY = 
            Localizer.getField("NO_DENSITY");
    @StarField("No Temperature Dependent Density has been created")
    private static final String NO_DENSITY_TABLE_CREATION = 
            Localizer.getField("NO_DENSITY_TABLE_CREATION");
    @StarField("Table Created Does Not Have Two Columns")
    private static final String NO_TWO_COLUMNS = 
            Localizer.getField("NO_TWO_COLUMNS");
    @StarField("Press Reset button to switch to condition type selection.")
    private static final String RESET_TYPE = 
            Localizer.getField("RESET_TYPE");
    /**
     * Plain English keys used as option names, property-event names and dictionary keys; labels
     * are translated through _diction, but many comparisons use these strings directly.
     */
    private static final String UNIT_CELSIUS = "C";
    private static final String UNIT_KELVIN = "K";
    private static final String TEMPERATURE_CONST = "Temperature";
    private static final String VELOCITY_CONST = "Velocity";
    private static final String CONSTANT_CONST = "Constant";
    private static final String TABLE_CONST = "Table";
    private static final String VOLUME_FRACT_CONST = "Volume Fraction";
    private static final String NO_UNITS_CONST = "NoUnits";
    /**
     * vetoableChange dispatches on the incoming property name, matching it against MATERIAL_CONST,
     * AMBIENT_TEMP_CONST, CAST_TEMP_CONST, CASTING_PROCESS_CONST, PROCESS_T_CONST and
     * SIM_TYPE_CONST.
     */
    private static final String CASTING_PROCESS_CONST = "Casting Process";
    private static final String PROCESS_T_CONST = "Process Type";
    private static final String SIM_TYPE_CONST = "Simulation Type";
    private static final String CAST_TEMP_CONST = "Casting Temperature";
    private static final String MATERIAL_REGION_CONST = "MaterialsFromRegion";
    /**
     * Public event name fired through fireVetoableChange with a Boolean that is true only when
     * every region row has a condition.
     */
    public static final String CONDITION_REGION_CONST  = "ConditionsFromRegion";
    private static final String MATERIAL_CONST = "MATERIAL";
    private static final String AMBIENT_TEMP_CONST = "Ambient Temperature";      
    private static final String SPACE = " ";
    private static final String DOT = ".";
    /**
     * Simulation type names compared against _simType; ISOTHERMAL limits the type combo to the
     * isothermal fluid condition and gives the melt a constant reference density, and the other
     * two show the fluid and solid types.
     */
    private static final String PERMANENT_DIE = "Permanent Die";
    private static final String ISOTHERMAL  = "Isothermal Filling";
    private static final String SOLIDIFICATION  = "Filling and Solidification";
    private static final String PURETHERMAL  = "Pure Thermal";
    private static final String NA = "N/A";
    private static final String CREATE_CONST = "Create";
    private static final String MODIFY_CONST = "Modify";
    private static final String RESET_CONST = "Reset";    
    private static final String DELETE_CONST = "Delete";
    private static final String COPY_CONST = "Copy";
    private static final String OPTIONS = "Options";
    private static final String PROPERTY_HDR = "Properties";
    private static final String VALUES = "Values";
    private static final String SELECTIONS = "Selections";
    /**
     * SETTINGS and CONDITIONS share the same text: the first labels the settings tab, the second
     * heads the condition list.
     */
    private static final String SETTINGS = "Initial Conditions";
    private static final String CONDITIONS = "Initial Conditions";
    private static final String TYPE = "Type";
    private static final String NO = "No";
    private static final String IMPORT = "Import";
    /**
     * An option equal to Gas or Melt keeps the value field disabled in loadProperty and
     * OptionRunnable.
     */
    private static final String GAS_CONST = "Gas" ;
    private static final String MELT_CONST = "Melt" ;
    /**
     * Density-table warnings go to the logger named after AbstractTaskController, at the
     * NeoErrorManager.USER_WARNING level.
     */
    private static final Logger logger = Logger.getLogger(AbstractTaskController.class.getName());
   
    
    /**
     * Fired when a region's material changes phase: RESET_PISTONHEAD carries the operation's
     * replace flag, MATL_PHASE_CHANGED carries true.
     */
    public static final String RESET_PISTONHEAD = "ResetPistonHead";
    public static final String MATL_PHASE_CHANGED = "MatlPhaseChanged";
    
    // Settings
    NeoComboBox _source = null;
    JTabbedPane _mainTabPne;
    JPanel _settingPnl;
    JPanel _selectionPnl;
    JPanel _topPnl;
    JPanel _midPnl;
    JPanel _botPnl;
    JList _conditionLst;
    DefaultListModel _conditionMdl;
    JButton _copyBtn;
    JButton _deleteBtn;
    JButton _createBtn;
    JButton _modifyBtn;
    JButton _resetBtn;
    JScrollPane _spane;
    JSplitPane _bottomSpane;
    String _simType = null;
    /**
     * Bottom panel of the settings tab, switched between a constant view and a table view that
     * edits the ConditionModel of the selected table property.
     */
    ConditionPanel _tablePnl;
    /**
     * Editable property sheet with three columns (property, option, value); its rows must follow
     * the working condition's getAllowableProperty order, because several methods read it by that
     * index.
     */
    CastPropertyComponent _propertyPnl;
    /**
     * Read-only copy of the property sheet on the selection tab, filled by loadSelectionProperty
     * for the condition of the selected region row.
     */
    CastPropertyComponent _selectionPropertyPnl;
    EditorViewModel _editorViewMdl;
    JLabel _condNameLbl;
    JTextField _condNameTxt;
    NeoComboBox _regionTypeCbx;
    JLabel _regionTypeRdOnlyLbl;
    JTextField _regionTypeRdOnlyTxt;
    GridBagLayout _layout;
    LayoutConstraint _constr;
    SelectionTable _regionTbl;
    RegionsTableModel _regionMdl;
    DefaultListModel _materialMdl = null;
    OptionListener  _optionListener;
    OptionItemListener  _optionItemListener;
    NumberTable _selectionTable;
    JScrollPane _selectionTablePane;
    JSplitPane _splitPane2;
    JLabel _regionTypeLbl = null;
    JLabel _typeLl = null;
    JTextField _typeTxt = null;
    /**
     * Editor triples (name field, option combo, value field) keyed by property name and built once
     * in buildProperties; condition types that share a property name share the triple built last.
     */
    HashMap<String, JComponent[]> _editorList;
    /**
     * Read-only text fields, used three per row by loadSelectionProperty; the array is sized from
     * _longestPropertyList, so it must be built after buildProperties has scanned every condition
     * type.
     */
    JTextField _viewerList[];
    /**
     * One template condition per type, filled by buildProperties; the type combo shows these, and
     * loadCondition copies one when a new working condition starts.
     */
    HashMap<CastConditionFactory.ConditionType,ConditionSettings>_allCondition;
    ConditionSettings _sourceCondition = null;
    /**
     * _selectedCondition2 is the condition of the selected region row, read by
     * PropertySelectionListener; _selectedCondition3 is the condition just picked in the condition
     * column, which the queue worker applies.
     */
    ConditionSettings _selectedCondition2 = null;
    ConditionSettings _selectedCondition3 = null;
    ConditionSettings[] _settings;
    /**
     * Condition being edited on the settings tab; Create, Modify and the option handlers read and
     * change it, and database reloads replace the selected list entry with it.
     */
    ConditionSettings _curWorkingCondition = null;
    /**
     * Material name in the edited cell before and after a combo edit in the material column,
     * captured on alternate events by MaterialCellListener.
     */
    Object _rollbackMaterial = null;
    Object _newMaterial = null;
    private DoubleWithUnits _ambientTemperature = null;
    private DoubleWithUnits _castingTemperature = null;
    private DoubleWithUnits _referencePressure = null;
    /**
     * True when the process type is exactly "High Pressure Die"; solid continua then use constant
     * density, and the melt continuum gains a steam phase and a cavitation interaction.
     */
    boolean _hpdcOnFlag = false;
    boolean _simulationTypeSelectedFlag = false;
    boolean _pureThermalSimulationFlag = false;
    /**
     * Completion flag polled every WAIT_TIME ms by the background tasks; each operation's finish
     * sets it, and the tasks clear it before starting the next operation.
     */
    boolean _finish = false;
    /**
     * When set, the next operation calls waitForServer at the start of performAction and then
     * clears the flag.
     */
    boolean _waitForServer = false;
    int _selectedCol = -1;
    /**
     * _selectedRow is the selected region row; _currentRow is the row the running operation
     * targets, read inside performAction, so operations must run one at a time for it to stay
     * valid.
     */
    int _selectedRow = -1;
    int _currentRow = -1;
    /**
     * Largest count of allowable properties of any condition type, and never below 1.
     */
    int _longestPropertyList = 1;
    boolean _loadDb = true; // force the stored settings to be reloaded
    int _oid = -1; // an update operation generates a record to delete and then re-insert with this oid
    /**
     * Counts action events from the material combo editor: odd counts record the material before
     * the edit, even counts the new choice; ConditionMouseListener sets it back to 1 on a press in
     * the material column.
     */
    int _invokeCnt = 0;
    /**
     * Row height of the region table and condition list; WIDGET_HEIGHT is the per-row height used
     * to size the property sheets and place split dividers.
     */
    private static final int SELECTION_TABLE_ROW_HEIGHT = 20;
    private static final int WIDGET_HEIGHT = 25;
    /**
     * Fixed column order of the region table: the Region, its material name (a String, SPACE when
     * none) and its ConditionSettings or null.
     */
    private static final int REGIONS_COL = 0;
    private static final int MATERIALS_COL = 1;
    private static final int CONDITIONS_COL = 2;
    /**
     * Row count of every new ConditionModel, and the polling interval in milliseconds for the
     * background tasks.
     */
    private final int MAX_ROW = 20;
    private final int WAIT_TIME = 250;
    /**
     * Phases cached from CastingInfo; most methods fetch them again before use.
     */
    private EulerianPhase _epGas = null;
    private EulerianPhase _epMelt = null;
    private EulerianPhase _epSteam = null;
    
    
    private PhaseInteraction _phaseInteraction = null;
    private PhaseInteraction _phaseCavitation = null;
    
    
    /**
     * Listeners passed to each new NeoComboBoxEditor, so rebuilding the cell editors keeps the
     * same handlers.
     */
    private ActionListener _materialListener = null;
    private ActionListener _conditionListener = null;
    private MouseListener _conditionMouseListener = null;
    private MouseListener _materialMouseListener = null;
    /**
     * Option that was selected before the latest change; OptionRunnable switches the combo back to
     * it when the user refuses to clear table data.
     */
    private String _preOption = null;
    /**
     * Suppression flags: each is set while the code itself changes the option combos, type combo,
     * condition list or region-table selection, so the matching listener returns at once.
     */
    private boolean _ignoreOptionChangedEvent = false;
    private boolean _ignoreTypeChangedEvent = false;
    private boolean _ignoreConditionChangedEvent = false;
    private boolean _ignoreSelectionChangedEvent = false;
    private boolean _markForTerminate = false;
    /**
     * Snapshots of the material column before and after an edit; findSelectedRowInRange compares
     * them to find the edited row.
     */
    private Vector<Object> _preMaterialState = new Vector(10);
    private Vector<Object> _curMaterialState = new Vector(10);
    
    /**
     * Long-running worker that applies a picked condition to selected rows; componentActivate
     * creates it, componentDeactivate clears it, and callers lock on it before notify.
     */
    QueueWorker _qWorker = null;
    /**
     * List index of the condition loaded into the editor, or -1 when the editor holds a fresh
     * condition from the type combo.
     */
    private int _selectedInx = -1;
    LocalizeDictionary _diction = LocalizeDictionary.instance();
    
    /**
     * _editorList and _allCondition are created before initComponents runs, because
     * buildProperties fills both.
     */
    public RegionsTabPanel(SimulationProcessObject spo)
    {
        super(spo);
        setName(REGIONS_TAB_PANEL);
        
        _helpText = TOOL_TIP_TEXT;
        _editorList = new HashMap(5);
        _allCondition = new HashMap(3);
        initComponents();
    }
    
    /**
     * Order matters here: buildSettingPanel runs buildProperties, which sets _longestPropertyList
     * before buildSelectionPanel sizes _viewerList from it.
     */
    @Override
    protected void buildWidgets()
    {
        TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, 0);
        _layout   = new GridBagLayout();
        _constr   = new LayoutConstraint();
        setLayout(new BorderLayout());
        _mainTabPne = new JTabbedPane();
        
        //Settings
        _settingPnl = new JPanel();
        buildSettingPanel();
        
        // Selection
        _selectionPnl = new JPanel();
        buildSelectionPanel();
        
        String selStr = _diction.lookupEnglishToLocal(SELECTIONS);
        String setStr = _diction.lookupEnglishToLocal(SETTINGS);
        _mainTabPne.add(setStr, _settingPnl);
        _mainTabPne.add(selStr, _selectionPnl);
        add(_mainTabPne, BorderLayout.CENTER);
        // After this, conditionListButtonsLogic disables Copy, Delete and Modify, because the
        // condition list starts with nothing selected.
        add(title, BorderLayout.NORTH);
        // disable buttons
        conditionListButtonsLogic();
    }

    
    /**
     * Wires the widgets built in buildWidgets and must run after it. The region table's row
     * selection drives the read-only condition view and the queue worker, and both property sheets
     * report row selection as vetoable changes.
     */
    @Override
    protected void addHandlers()
    {
          // selection table
          _regionTbl.getSelectionModel().addListSelectionListener(
                  new RegionTableSelectionListener());
          _selectionPropertyPnl.addVetoableChangeListener(new PropertySelectionListener());
          _propertyPnl.addVetoableChangeListener(new PropertySettingListener());
          // combo box listener
          _materialListener = new MaterialCellListener();
          // The material mouse listener is a ConditionMouseListener too: a press realigns
          // _invokeCnt in the material column, and a release dispatches to selectMaterial or
          // selectCondition by the active column.
          _materialMouseListener = new ConditionMouseListener();
          _conditionMouseListener = new ConditionMouseListener();
          _regionTypeCbx.addItemListener(new RegionTypeListener()); 
          _createBtn.addActionListener(new SaveConditionListener());
          // The option listeners are not attached here; setPropertyFrame adds them to each option
          // combo the first time it shows the combo.
          _optionListener = new OptionListener();
          _optionItemListener = new OptionItemListener();
          _deleteBtn.addActionListener(new DeleteConditionListener());
          _copyBtn.addActionListener(new CopyConditionListener());
          _conditionLst.addListSelectionListener(new ConditionListListener());
          _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());
          FileActionListener fileListener = new FileActionListener(_simDataObj, _tablePnl);
          _tablePnl._fileBtn.addActionListener(fileListener);
          _resetBtn.addActionListener(new ResetConditionListener());
          _modifyBtn.addActionListener(new ModifyConditionListener());
          // Switching tabs with unsaved edits reloads the working condition from the database, and
          // any table edit marks the panel dirty.
          _mainTabPne.addChangeListener(new TabChangeListener());
          _tablePnl.addVetoableChangeListener(new TableValueChangedListener());

         
    }
    
    /**
     * Lays out the settings tab as three stacked panels: the condition list, then the name, type
     * and property sheet with buttons, then the ConditionPanel table, joined by two vertical split
     * panes.
     */
    private void buildSettingPanel()
    {
        // build top panel, subpanel of _settingPnl
        _settingPnl.setLayout(new BorderLayout());
        _topPnl = new JPanel();
        buildTopSettingPanel();
        
        // build middle panel, subpanel of _settingPnl
        _midPnl = new JPanel();
        buildMiddleSettingPanel();
        
        // build the bottom panel
        _botPnl = new JPanel();
        // Must run after buildMiddleSettingPanel, because it disables _modifyBtn and its
        // buildProperties fills _regionTypeCbx.
        buildBottomSettingPanel();
        
        // link top, middle panel
        JSplitPane spane = new JSplitPane();
        spane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        spane.setDividerLocation(150);
        
        // link middle and bottom panel
        _bottomSpane = new JSplitPane();
        _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // Starting divider positions only; setPropertyFrame moves the _bottomSpane divider to fit
        // the current property count.
        _bottomSpane.setDividerLocation(250);
        
        // add three panels to this frame
        spane.setTopComponent(_topPnl);
        spane.setBottomComponent(_bottomSpane);
        _bottomSpane.setTopComponent(_midPnl);
        _bottomSpane.setBottomComponent(_botPnl);
        _settingPnl.add(spane); 
    }
    
    /**
     * Shares _layout with the other panels and sets _constr again before every add, so each
     * component gets its own grid cell: title, list, then Copy and Delete side by side.
     */
    private void buildTopSettingPanel()
    {    
        _topPnl.setLayout(_layout);
        
         //-------- add conditions -------------
        _conditionMdl = new DefaultListModel();
        String initStr = _diction.lookupEnglishToLocal(CONDITIONS);
        TitledSeparator t1 = new TitledSeparator(initStr);
        _conditionLst = new JList(_conditionMdl);
        _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _conditionLst.setFixedCellHeight(SELECTION_TABLE_ROW_HEIGHT);
        JScrollPane spane = new JScrollPane();
        spane.setViewportView(_conditionLst);
        spane.setPreferredSize(new Dimension(200, 150));
        
        // ---------- add buttons ---------------
        String deleteStr = _diction.lookupEnglishToLocal(DELETE_CONST);
        String copyStr   = _diction.lookupEnglishToLocal(COPY_CONST);
        _deleteBtn = new JButton(deleteStr);
        
        _copyBtn   = new JButton(copyStr);
        //----------------------------
        // row=0, fill = horizontal
        _constr.set(0,0, 3,1,1,0,GridBagConstraints.HORIZONTAL,null);
        _topPnl.add(t1,_constr);

        // row 1
        _constr.set(0,1, 3,1,1,1,GridBagConstraints.BOTH,null);
        _topPnl.add(spane,_constr);
        
        // row 2
        _constr.set(0,2, 1,1,1,0,GridBagConstraints.HORIZONTAL,null);
        _topPnl.add(_copyBtn,_constr);
        // add delete button
        _constr.set(1,2, 1,1,1,0,GridBagConstraints.HORIZONTAL,null);
        _topPnl.add(_deleteBtn,_constr);
    }
    
    private void buildMiddleSettingPanel()
    {     
        _midPnl.setLayout(_layout);
        String nameStr = _diction.lookupEnglishToLocal(CONDITION_NAME);
        String typeStr = _diction.lookupEnglishToLocal(TYPE);
        _condNameLbl = new JLabel(nameStr);
        _condNameLbl.setHorizontalAlignment(JLabel.RIGHT);
        _regionTypeLbl = new JLabel(typeStr);
        _regionTypeLbl.setHorizontalAlignment(JLabel.RIGHT);
        
        _condNameTxt = new JTextField(DEFAULT_CONDITION);
        _regionTypeCbx = new NeoComboBox();
         //-------- read-only region type selection -------------
        _regionTypeRdOnlyLbl = new JLabel(typeStr);
        _regionTypeRdOnlyLbl.setHorizontalAlignment(JLabel.RIGHT);
        _regionTypeRdOnlyTxt = new JTextField();
        _regionTypeRdOnlyTxt.setEditable(false);
        _regionTypeRdOnlyTxt.setToolTipText(RESET_TYPE);
        //---------- add property  sheet -----------------
        String[] header = new String[]{PROPERTY_HDR,OPTIONS,VALUES};
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        // Sized for three rows and three columns; setPropertyFrame later clears it and adds one
        // editor row per allowable property.
        _propertyPnl = new CastPropertyComponent();
        _propertyPnl.setDimension(3,3);
        _propertyPnl.setHeader(localHdr);
        _spane = new JScrollPane();
        _spane.setViewportView(_propertyPnl);
        
        // -------- buttons --------------
        JPanel buttonPnl = new JPanel();
        buttonPnl.setLayout(_layout);

        String createStr = _diction.lookupEnglishToLocal(CREATE_CONST);
        String modifyStr = _diction.lookupEnglishToLocal(MODIFY_CONST);
        String resetStr  = _diction.lookupEnglishToLocal(RESET_CONST);
        _createBtn = new JButton(createStr);
        _modifyBtn = new JButton(modifyStr);
        _resetBtn  = new JButton(resetStr);
        _resetBtn.setToolTipText(RESET_MESSAGE);
        
        Insets inset = new Insets(10,2,2,5);
        Insets inset2 = new Insets(10,2,2,2);
        Insets inset3 = new Insets(5, 2, 2,5);
        
        
        // Grid rows 1 to 5 hold name, type combo, read-only type, property sheet and buttons; the
        // value widgets get weight 15 against 1 for the labels, so the labels stay narrow.
        _constr.set(0,1, 1,1,1,0,GridBagConstraints.HORIZONTAL,inset);
        _midPnl.add(_condNameLbl,_constr);
  
        _constr.set(1,1, 1,1,15,0,GridBagConstraints.HORIZONTAL,inset);
        _midPnl.add(_condNameTxt,_constr); 
        
        
        _constr.set(0,2,1,1,1,0,GridBagConstraints.HORIZONTAL,inset3);
        _midPnl.add(_regionTypeLbl, _constr);
        
        _constr.set(1,2,1,1,15,0,GridBagConstraints.HORIZONTAL,inset3);
        _midPnl.add(_regionTypeCbx, _constr);

        _constr.set(0,3,1,1,1,0,GridBagConstraints.HORIZONTAL,inset3);
        _midPnl.add(_regionTypeRdOnlyLbl, _constr);
        
        _constr.set(1,3,1,1,15,0,GridBagConstraints.HORIZONTAL,inset3);
        _midPnl.add(_regionTypeRdOnlyTxt, _constr);
        
        _constr.set(0,4, 2,1,1,5,GridBagConstraints.BOTH,inset2);
        _midPnl.add(_spane,_constr);
        
        
        _constr.set(0,5,2,1,1,0,GridBagConstraints.HORIZONTAL,null);
        _midPnl.add(buttonPnl,_constr);
        
        
        _constr.set(0,0,1,1,1,0,GridBagConstraints.HORIZONTAL,null);
        buttonPnl.add(_createBtn,_constr);
        
        _constr.set(1,0,1,1,1,0,GridBagConstraints.HORIZONTAL,null);
        buttonPnl.add(_modifyBtn,_constr);
        
        _constr.set(2,0,1,1,1,0,GridBagConstraints.HORIZONTAL,null);
        buttonPnl.add(_resetBtn,_constr);
    }
    
    private void buildBottomSettingPanel()
    {        
         //--------------- Table Panel --------------------
        _botPnl.setLayout(_layout);
        // The table panel needs the Simulation before any model is set on it.
        _tablePnl = new ConditionPanel();
        _tablePnl.setSimulation(_simDataObj.getSimulation());
        _tablePnl.setPreferredSize(new Dimension(200, 200));
        _constr.set(0,0,1,1,1,1,GridBagConstraints.BOTH,null);
        _botPnl.add(_tablePnl,_constr);
        _modifyBtn.setEnabled(false);
        buildProperties();
    }
    
    private void buildSelectionPanel()
    {
        _selectionPnl.setLayout(new BorderLayout());
        
        JScrollPane spane = new JScrollPane();
        // The region table and its model are linked both ways: the model is built with the table,
        // then installed on it.
        _regionTbl = new SelectionTable(10,3);
        _regionMdl = new RegionsTableModel(_regionTbl);
        _regionTbl.setModel(_regionMdl);
        _regionTbl.setRowHeight(SELECTION_TABLE_ROW_HEIGHT);
        // SINGLE_INTERVAL_SELECTION lets a block of adjacent rows be selected; those rows are
        // saved as steady rows, and the material and condition tasks apply the same choice to each
        // of them.
        _regionTbl.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Reordering is off because the code reads cells by fixed column index (REGIONS_COL,
        // MATERIALS_COL, CONDITIONS_COL).
        _regionTbl.getTableHeader().setReorderingAllowed(false);
        spane.setViewportView(_regionTbl);
        spane.setPreferredSize(new Dimension(200, 100));
        
         // Property Table
        _editorViewMdl = new EditorViewModel();
        JPanel panel = new JPanel();
        panel.setLayout(_layout);
        panel.setPreferredSize(new Dimension(200, 100));
        String typeStr = _diction.lookupEnglishToLocal(TYPE);
        _typeLl = new JLabel(typeStr);
        _typeLl.setHorizontalAlignment(JLabel.RIGHT);
        _typeTxt = new JTextField();
        _typeTxt.setEditable(false);
        _typeTxt.setBackground(Color.white);
        //--------------------------------------------------------------
        //----------add property table -------------
        //--------------------------------------------------------------
        JScrollPane spane2 = new JScrollPane();
        _selectionPropertyPnl = new CastPropertyComponent();
        _selectionPropertyPnl.setDimension(3,3);
        _selectionPropertyPnl.setPreferredSize(new Dimension(200,100));
        spane2.setViewportView(_selectionPropertyPnl);
        spane2.setPreferredSize(new Dimension(200, 100));
       
        Insets inset = new Insets(10,2,10,5);
        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        panel.add(_typeLl, _constr);
        _constr.set(1,0,1,1,15,0,GridBagConstraints.HORIZONTAL,inset);
        panel.add(_typeTxt, _constr);
        _constr.set(0,1,3,1,1,5,GridBagConstraints.BOTH,null);
        panel.add(spane2,_constr);
        
        JPanel panel2 = new JPanel();
        panel2.setLayout(_layout);
        panel2.setPreferredSize(new Dimension(200, 100));
        
        
        _selectionTablePane = new JScrollPane();
        _selectionTable = new NumberTable();
        _selectionTablePane.setViewportView(_selectionTable);
        _constr.set(0,0,1,1,1,1,GridBagConstraints.BOTH,null);
        panel2.add(_selectionTablePane,_constr);
        
        
        
 
        // link top, middle panel
        JSplitPane splitPane = new JSplitPane();
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerLocation(150);
        
        // link middle and bottom panel
        _splitPane2 = new JSplitPane();
        _splitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        
        // add three panels to this frame
        splitPane.setTopComponent(spane);
        splitPane.setBottomComponent(_splitPane2);
        _splitPane2.setTopComponent(panel);
        _splitPane2.setBottomComponent(panel2);
        
        _splitPane2.setDividerLocation(250);
        
        _selectionPnl.add(splitPane);
        
        String[] header = new String[]{PROPERTY_HDR,OPTIONS,VALUES};
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        _selectionPropertyPnl.setHeader(localHdr);
        // Three shared read-only fields per possible property row, so loadSelectionProperty can
        // show any condition type without building widgets.
        _viewerList = new JTextField[3*_longestPropertyList];
        for (int i = 0; i<3*_longestPropertyList; i++)
        {
            _viewerList[i] = new JTextField();
            _viewerList[i].setEditable(false);
            _viewerList[i].setBackground(Color.white);
        }
        
        // One renderer instance serves all three columns, because it carries the last rendered
        // region (currentReg) into the material and condition cells.
        CustomRenderer regTblRend = new CustomRenderer();
        _regionTbl.getColumnModel().getColumn(REGIONS_COL).setCellRenderer(regTblRend);
        _regionTbl.getColumnModel().getColumn(MATERIALS_COL).setCellRenderer(regTblRend);
        _regionTbl.getColumnModel().getColumn(CONDITIONS_COL).setCellRenderer(regTblRend);
    }
    
    /**
     * Builds one template condition per type and, for each allowable property that has a value
     * type, an editor triple: a read-only name field, an option combo and a value field chosen
     * from the default value's class.
     */
    private void buildProperties()
    {
        Simulation sim = _simDataObj.getSimulation();
        Dimensions dim = new Dimensions();
        CastConditionFactory.ConditionType conditions[] = 
        {
            CastConditionFactory.ConditionType.FLUID_REGION,
            CastConditionFactory.ConditionType.FLUID_REGION_ISOTHERMAL,
            CastConditionFactory.ConditionType.SOLID_REGION,
        };
        int i =0;
        CastConditionFactory factory = CastConditionFactory.instance();
         
        for (CastConditionFactory.ConditionType condition: conditions)
        {
            ConditionSettings cond = factory.build(condition);
            cond.setSimulationObject(_simDataObj);
            _allCondition.put(condition,cond);
            
            i++;
            _regionTypeCbx.addItem(cond);
        
            String[] allowableProperty = cond.getAllowableProperty();
            // Tracks the longest property list; for example, types with 3, 5 and 4 properties
            // leave it at 5, and _viewerList then holds 15 fields.
            if (allowableProperty.length > _longestPropertyList)
            {
                _longestPropertyList = allowableProperty.length;
            }
            for (String propName: allowableProperty)
            { 
                JComponent[] comp = new JComponent[3];

                String localName = propName;
                JTextField field1 = new JTextField(localName);
                field1.setEditable(false);
                field1.setBackground(Color.WHITE);
                String tip =  cond.getToolTip(propName);
                if (tip !=  null)
                {
                    field1.setToolTipText(tip);
                }
                
                String[] options = cond.getAllowableOptions(propName);
                String[] localOptions = options;

                NeoComboBox<String> box = new NeoComboBox<String>(localOptions);
                if (tip !=  null)
                {
                    box.setToolTipText(tip);
                }
                
                comp[0] = field1;
                comp[1] = box;
                
                String type = cond.getValueType(propName);       
                if (type != null)
                {
                    // The value editor follows the default value's class: a DoubleWithUnits gets a
                    // DoubleWithUnitsField, and a DoubleVectorWithUnits gets a vector field built
                    // from its raw values and units.
                    Object objType = cond.getDefaultValue(propName);
                    if (objType instanceof DoubleWithUnits)
                    {
                        DoubleWithUnits value = (DoubleWithUnits)objType;
                        DoubleWithUnitsField doubleField = new DoubleWithUnitsField(value,null);
                        comp[2] = doubleField;
                        
                    }
                    else if (objType instanceof DoubleVectorWithUnits){
                        DoubleVectorWithUnits value = (DoubleVectorWithUnits)objType;
                        DoubleVectorWithUnitsField vectorField = new DoubleVectorWithUnitsField(value.getRawValues(),value.getUnits());
                        comp[2] = vectorField;
                    }
                    
                    if (tip !=  null)
                    {
                        comp[2].setToolTipText(tip);
                    }  
                    
                    // Properties whose getValueType is null get no triple, and setPropertyFrame
                    // stops adding rows when it reaches one.
                    _editorList.put(propName,comp);
                }
            }
        }
    }
    
    /**
     * Brings the region table in line with the simulation's region manager, matching regions by
     * presentation name.
     */
    private void initializeTable(RegionsTableModel tableModel)
    {
        Simulation sim = _simDataObj.getSimulation();
        
        Collection<Region>regions = (Collection<Region>)sim.getRegionManager().getRegions();
        boolean found = false;
        int rowCount = tableModel.getRowCount();
        // Drops rows whose region name no longer exists; i and rowCount step back after each
        // removal, so the row that shifts into slot i is checked too. For rows A, B, C with B
        // gone, B is removed at i=1, i returns to 0 and the loop next reads C at 1.
        for(int i = 0;i<rowCount;i++){
            found =false;
            Object valueAt = tableModel.getValueAt(i, REGIONS_COL);
            Region region = (Region)valueAt;
            String tableRegionName = region.getPresentationName();
            for(Region reg : regions){
                String managerRegionName = reg.getPresentationName();
                if(tableRegionName.equals(managerRegionName)){
                    found = true;
                    break;
                }
                
            }
            if(!found){
                 tableModel.removeTableRowObject(i);
                 --rowCount;
                 --i;
            }
        }
        
        // Adds a row for every current region, with the material name of its continuum when that
        // material is listed in _materialMdl and SPACE otherwise, and makes sure each region has a
        // RegionDbo.
        for (Region reg: regions) 
	{
	  RegionType regType = reg.getRegionType();
          DataBaseMaterial datam = materialFromRegion(reg);
          
          DataBaseMaterial dbm = null;
          if(datam != null)
            dbm = findMaterial(datam.toString());
          String materialName = SPACE;
          if(dbm != null)
            materialName = dbm.toString();
          _regionMdl.addTableRowObject(reg,regType,materialName,null);
          addRegionToDatabase(reg);
	}
    }
    
    /**
     * Finds the database material now used by a region's continuum, or null. Fluid regions count
     * only when their first Eulerian phase is the melt phase; solid regions use the SolidModel
     * material.
     */
    private DataBaseMaterial materialFromRegion(Region reg)
    {
        DataBaseMaterial dbm = null;
        RegionType regType = reg.getRegionType();
        PhysicsContinuum physicsCtm = reg.getPhysicsContinuum();
        if (physicsCtm != null)
        {
            if(regType instanceof FluidRegion){
                EulerianMultiPhaseModel eulerMdl = (EulerianMultiPhaseModel)physicsCtm.getModelManager().hasModel(EulerianMultiPhaseModel.class);
                if(eulerMdl != null){
                    EulerianPhaseManager epMgr = eulerMdl.getPhaseManager();
                    if(!epMgr.isEmpty()){
                        EulerianPhase ep = (EulerianPhase) epMgr.getNamedObject(0);
                        // As a side effect, refreshes the _epMelt field from CastingInfo.
                        _epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
                        if(ep == _epMelt){
                            SinglePhaseLiquid spLiquid = (SinglePhaseLiquid)((SinglePhaseLiquidModel)_epMelt.getModelManager().getModel(SinglePhaseLiquidModel.class)).getMaterial();
                            dbm = spLiquid.getDataBaseMaterial();
                        }

                    }
                }
                
            }else if(regType instanceof SolidRegion){
                SolidModel solidMdl = (SolidModel)physicsCtm.getModelManager().hasModel(SolidModel.class);
                if(solidMdl != null){
                     Solid sld = (Solid)solidMdl.getMaterial();
                     dbm = sld.getDataBaseMaterial();
                }
            }
      
        }
        
        return dbm;
    }
    
    /**
     * Keeps one RegionDbo per region presentation name, with oid equal to the region index; a name
     * already stored is left unchanged.
     */
    private void addRegionToDatabase(Region region_)
    {
        RegionDbo findRegion = null;
        String regionName = region_.getPresentationName();
        RegionDbo regionDbo = new RegionDbo(_wizard._db);
        regionDbo._name = regionName;
        findRegion = (RegionDbo)_wizard._db.findByName(regionDbo);
        
        if (findRegion == null)
        {
            RegionDbo regionObj = new RegionDbo(_wizard._db);
            regionObj._name = regionName;
            regionObj._oid = region_.getIndex();
            _wizard._db.add(regionObj);
        }
    }

    /**
     * Rebuilds the material column editor: its choices are SPACE, meaning no material, then each
     * material's name in list order. Requires _materialMdl to have been set by a MATERIAL event.
     */
    private void updateMaterialCell()
    {
        TableColumnModel columnModel = _regionTbl.getColumnModel();
        TableColumn column1 = columnModel.getColumn(MATERIALS_COL);
        int cnt = _materialMdl.size();
        Vector materials = new Vector(cnt);
        materials.add(SPACE);
        for (int i = 0; i < cnt; i++)
        {
            DataBaseMaterial mat = (DataBaseMaterial) _materialMdl.elementAt(i);
            materials.add(mat.toString());
        }
        NeoComboBoxEditor materialEditor = new NeoComboBoxEditor(_regionTbl, materials,_materialListener,_materialMouseListener,MATERIALS_COL);
         materialEditor.setComboBoxItemsListModel(_materialMdl);
        column1.setCellEditor(materialEditor);
    }
    
    /**
     * Rebuilds the condition column editor from the current condition list and material list, so
     * new, renamed or deleted conditions show up in the combo.
     */
    private void updateConditionCell()
    {
        TableColumnModel columnModel = _regionTbl.getColumnModel();
        TableColumn column2 = columnModel.getColumn(CONDITIONS_COL);
        ConditionFilter conditionFilter = new ConditionFilter(_simDataObj, _regionTbl,_conditionMdl,MATERIALS_COL);
        conditionFilter.setMaterial(_materialMdl);
        NeoComboBoxEditor conditionEditor = new NeoComboBoxEditor(_regionTbl, conditionFilter,null,_conditionMouseListener,CONDITIONS_COL);
        column2.setCellEditor(conditionEditor);
    }
    
    /**
     * Receives property changes from the other wizard panels and dispatches on the property name.
     * Whatever the event, once a simulation type is chosen the method ends by refreshing the
     * region table and reporting whether every row has a material.
     */
    @Override
    public void vetoableChange(PropertyChangeEvent evt)
            throws PropertyVetoException
    {
        _epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
        String propName = evt.getPropertyName();
        // A new material list replaces _materialMdl and rebuilds the material editor from it.
        if (propName.equals(MATERIAL_CONST))
        {
            Object obj = evt.getNewValue();
            if (obj instanceof DefaultListModel)
            {
                _materialMdl = (DefaultListModel) obj;
                updateMaterialCell();
            }
        }
        else if (propName.equals("materialDeletion"))
        {
            // Deletion of a material still named in any row's material cell sets
            // _canDeleteMaterialFlag to false; the search stops at the first row that uses it.
            Object obj = evt.getNewValue();
            if (obj instanceof DataBaseMaterial)
            {
                DataBaseMaterial dbm = (DataBaseMaterial) obj;
                int rowSize = _regionMdl.getRowCount();
                for (int r = 0; r < rowSize; r++)
                {
                    String mat = (String)_regionTbl.getValueAt(r, MATERIALS_COL);
                    if (dbm.toString().equals(mat))
                    {
                        _canDeleteMaterialFlag = false;
                        break;
                    }
                }
            }
        }
        else if (propName.equals(AMBIENT_TEMP_CONST))
        {
            // The first ambient value is wrapped in a new DoubleWithUnits, and later values
            // replace the field with the event's object. Material operations copy its raw value
            // and units into the gray-radiation environment temperature.
            Object obj = evt.getNewValue();
            if (obj instanceof DoubleWithUnits)
            {
                if(_ambientTemperature != null) {
                    _ambientTemperature = (DoubleWithUnits)obj;
                }else{
                    _ambientTemperature = new DoubleWithUnits((DoubleWithUnits)obj);
                }
            }
        }
        else if (propName.equals(CAST_TEMP_CONST))
        {
            // With no stored condition selected (_selectedInx -1), the editor first resets to the
            // type combo's defaults. For an existing melt in an isothermal run whose old event
            // value reads ISOTHERMAL or "0", the melt's density table is exported again and the
            // ReferenceMeltDensity function rebuilt for the new casting temperature.
            Object obj = evt.getNewValue();
            if (obj instanceof DoubleWithUnits)
            {
                if(_selectedInx == -1)
                    resetSetting();
                if((_epMelt != null) && (_simType.equals(ISOTHERMAL))){
                    String beforeSim = evt.getOldValue().toString();
                    if(beforeSim.equals(ISOTHERMAL) || beforeSim.equals("0")){
                        SinglePhaseLiquid liq = (SinglePhaseLiquid)((SinglePhaseLiquidModel)_epMelt.getModelManager().getModel(SinglePhaseLiquidModel.class)).getMaterial();
                        DataBaseMaterial dbm = liq.getDataBaseMaterial();
                        FileTable densityTbl = createDensityTable(dbm);
                        if (densityTbl != null)
                            createReferenceMeltDensityFF(densityTbl);
                    }
                    beforeSim = _simType;
                }
            }
        }
        else if (propName.equals(CASTING_PROCESS_CONST))
        {
            Object obj = evt.getNewValue();
            if (obj instanceof String)
            {
                String s = (String) obj;
            }
        }
        else if (propName.equals(PROCESS_T_CONST))
        {
            // Only the exact text "High Pressure Die" turns HPDC handling on; any other process
            // type turns it off.
            Object obj = evt.getNewValue();
            if (obj instanceof String)
            {
                String str = (String) obj;
                _hpdcOnFlag = str.equals("High Pressure Die");
            }
        }
        else if (propName.equals(SIM_TYPE_CONST))
        {
            // "- Not Selected -" marks the type as unset and disables the panel icon; any other
            // type marks it set, and PURETHERMAL also sets the pure-thermal flag. The type combo
            // is then rebuilt, and updateView runs its state chain again.
            Object obj = evt.getNewValue();
            if (obj instanceof String)
            {
                String str = (String) obj;
                _simType = str;
                if (str == null)
                {
                    return;
                }
                if (str.equals("- Not Selected -"))
                {
                    _simulationTypeSelectedFlag = false;
                }
                else
                {
                    _simulationTypeSelectedFlag = true;
                    if (str.equals(PURETHERMAL))
                    {
                        _pureThermalSimulationFlag = true;
                    }
                    else
                    {
                        _pureThermalSimulationFlag = false;
                    }
                }
                activateBaseTabPanelIconAt(REGIONS_PANEL, _simulationTypeSelectedFlag);
                updateSimulationType(str);
                updateView();
            }

        }
        else if (propName.equals("Reference Pressure"))
        {
            // A new reference pressure only triggers setDensityLimits; the value itself is not
            // stored here.
            Object obj = evt.getNewValue();
            if (obj instanceof DoubleWithUnits)
            {
                setDensityLimits();                
            }
        }
        else if (propName.equals("Density_Compressibility_Setup"))
        {
           // Density setup runs as a locked simulation operation, and only when a melt phase
           // already exists.
           if(_epMelt != null){
                DensityPropertyOperation operation = new DensityPropertyOperation(_epMelt);
                operation.execute();
           }
        }
        // Reached after every event, handled or not.
        if (_simulationTypeSelectedFlag)
        {
            initializeTable(_regionMdl);
            Boolean state = isAllMaterialsToRegionsSet(_regionMdl,MATERIALS_COL);
            fireVetoableChange(MATERIAL_REGION_CONST, 0, state);            
        }
    }
    /**
     * Rebuilds _regionsAltered, whose rows CustomRenderer paints red. A row is added when its
     * condition's region type (Fluid or Solid) no longer matches the region's type and removed
     * when it matches; rows with no condition are left alone. Attention alert 3 stays on while any
     * row remains.
     */
    public class ResetIncompatibleRunnable implements Runnable
    {
        @Override
        public void run()
        { 
            int rowSize = _regionMdl.getRowCount();
            for (int r = 0; r < rowSize; r++)
            {
                Region currentReg = (Region)_regionMdl.getValueAt(r, REGIONS_COL);
                RegionType rt = currentReg.getRegionType();
                ConditionSettings cs = (ConditionSettings)_regionMdl.getValueAt(r, CONDITIONS_COL);
                if (cs != null){
                    String csType = cs.getRegionType();
                    // && binds tighter than ||, so this reads as (fluid region and "Fluid") or
                    // (solid region and "Solid").
                    if((rt instanceof FluidRegion) && csType.equals("Fluid") || ((rt instanceof SolidRegion) && csType.equals("Solid") ))
                        _regionsAltered.remove(currentReg);
                    else
                        _regionsAltered.addElement(currentReg);
                }
            }
            if (!_regionsAltered.isEmpty()){
                setAttentionAlert(3, true);
            }
            else{
                setAttentionAlert(3, false);
            }
        }
    }   
    /**
     * Returns true only when the table has rows and every row has a value in the given column; a
     * null cell, or SPACE in the material column, gives false. For example, rows "Steel", SPACE
     * gives false at row 1, and an empty table also gives false.
     */
    private Boolean isAllMaterialsToRegionsSet(RegionsTableModel regionMdl,int column)
    {
        Boolean b = true;
        int rcnt = regionMdl.getRowCount();
        
        if (rcnt != 0)
        {
            for (int i = 0; i < rcnt; i++)
            {
                Object obj = regionMdl.getValueAt(i, column);
                if (obj == null)
                { 
                    b = false;
                    return b;
                } 
                if (column ==  MATERIALS_COL)
                {
                    String val = (String)obj;
                    if (val.equals(SPACE))
                    {
                        b = false;
                        return b;
                    }
                }
                else if (column == CONDITIONS_COL)
                {
                    ConditionSettings cs = (ConditionSettings)obj;
                    if (cs.equals(""))
                    {
                        b = false;
                        return b;
                    }
                }               
            }  
                                                
        }
        else
        { 
            b = false;
            return b;
        }
            
        return b;
    }

    /**
     * Writes a condition and each of its properties to the wizard database as a ConditionDbo.
     * Table properties store a copy of their model plus each column's units; constant properties
     * store value and units as separate strings, read from the editable property sheet.
     */
    void saveDatabase(ConditionSettings condition_)
    {
        ConditionDbo condObj = new ConditionDbo();
        condObj._name = condition_._name;
        condObj._type = condition_._typeId.name();
        // _oid -1 asks for the next free oid; modifyCondition sets _oid to the old record's oid
        // first, so the record it deletes and re-adds keeps its oid.
        if (_oid == -1)
        {
            condObj._oid = _wizard._db.getNextConditionOid();
        }
        else
        {
            condObj._oid = _oid;
        }
        // i counts rows of _propertyPnl, which must list the properties in getAllowableProperty
        // order for the value lookup below to match.
        int i = 0;
        String[] properties = condition_.getAllowableProperty();
        for (String property : properties)
        {
           PropertyEntry entry = condition_.getProperty(property);
           
           PropertyDbo prop = new PropertyDbo(); 
           prop._name = property;
           String localOption = entry.getOption();
           String option =  localOption;
           prop._option = option;

           if (prop._option.contains(TABLE_CONST))
           {
               ConditionModel model =  (ConditionModel)entry._value;
               ConditionModel newModel = new ConditionModel(model);
               prop._table = newModel;
               condition_.getTableHeader(prop._name,prop._option);
               // Each column's units are appended both to the stored property and to the live
               // entry's _unitsList; PropertySettingListener later treats the last unit in that
               // list as the table's selected units.
               int colCnt = model.getColumnCount();
               for (int col = 0; col < colCnt; col++)
               {
                   String units = model.getColumnUnits(col);
                   prop._unitsList.add(units);
                   entry._unitsList.add(units);
               }
               prop._colCnt = newModel.getColumnCount();
           }
           else
           {
               Object obj3 = _propertyPnl.getValueAt(i,2);
               // Splits a vector cell at its first "]": for "[0.0, 1.0, 0.0] m/s" the "]" is at
               // index 14, so inx is 15, the value is "[0.0, 1.0, 0.0]" and the units start at 16,
               // giving "m/s". When nothing follows the bracket and its space, the units are NO.
               if (obj3 instanceof DoubleVectorWithUnits)
               {
                    DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits)obj3;
                    String cell3 =  dvwu.getRawValues().toString() + " " + dvwu.getUnits();
                    if (cell3.contains("]"))
                    {
                        int inx = cell3.indexOf("]")+1;   
                        String value = cell3.substring(0, inx);
                        prop._value = value;
                        if ((inx+1) < cell3.length())
                        {   
                            String units = cell3.substring(inx+1);
                            prop._units = units;
                        }
                        else
                        {
                            prop._units = NO;
                        }
                    }
               }
               else if (obj3 instanceof DoubleWithUnits)
               {
                   DoubleWithUnits dwu = (DoubleWithUnits)obj3;
                   String cell3 =  dwu.toString();
                   String []tokens = cell3.split(" ");
                   prop._value = tokens[0];
                   if (tokens.length > 1)
                    prop._units = tokens[1];
                   else
                    prop._units = NO;
               }
           }
           condObj._propertyList.add(prop);
           i++;
        }
        // Clearing the dirty flag marks the sheet as matching the stored record, so
        // TabChangeListener and restoreConditionSetting will not reload it.
        _dirtyState = false;
        _wizard._db.add(condObj);
    }
    
    /**
     * Shows a condition read-only on the selection tab: the type name, one row per allowable
     * property with its option and value text, and the table pane for table options; the property
     * panel, scroll pane and divider are then resized to fit.
     */
    public void loadSelectionProperty(ConditionSettings condition_)
    {
        PropertyEntry property = null;
        condition_.setSimulationObject(_simDataObj);
        String option = null;
        String[] properties = condition_.getAllowableProperty();
        _selectionPropertyPnl.clear();

        _typeTxt.setText(condition_.getTypeName());
        
        int rowCnt = 0;
        // Each row reuses three fields from _viewerList, starting at i, so properties.length may
        // not exceed _longestPropertyList.
        for (int i=0; i<(properties.length*3); i+=3)
        {
            JComponent[] comp = new JComponent[3];
            comp[0] = _viewerList[i];
            comp[1] = _viewerList[i+1];
            comp[2] = _viewerList[i+2];
            _selectionPropertyPnl.addRow(comp);
            rowCnt++;
        }
        
        String[] allowableProperty = condition_.getAllowableProperty();
        boolean[] activeProperty = condition_.getActiveProperty();
        int row = 0;
        for (row = 0; row < allowableProperty.length; row++)
        {
            property = condition_.getProperty(allowableProperty[row]);
            if (property != null)
            {
                _selectionPropertyPnl.setBackgroundColor(row, 1, Color.WHITE);
                JComponent cell3 = (JComponent)_selectionPropertyPnl.getFieldComponentAt(row, 2);
                String localProperty = property._name;
                
                option = property._option;
                String localOption = option;
                
                _selectionPropertyPnl.setValueAt(localProperty, row, 0);
                _selectionPropertyPnl.setValueAt(localOption, row, 1);
                _selectionPropertyPnl.setEnabledRow(row, activeProperty[row]);
                
                if (!property._option.contains(TABLE_CONST))
                {
                    if (property._value instanceof DoubleVectorWithUnits)
                    {
                        DoubleVectorWithUnits field = (DoubleVectorWithUnits)property._value;
                        DoubleVector sIValues = field.getRawValues();
                        // Volume fraction vectors are shown with only two components, padded with
                        // 0.0 when shorter.
                        if (localProperty.equals(VOLUME_FRACT_CONST) && sIValues.size() > 2)
                            sIValues.setSizeWithPad(2, 0.0);
                        Units units1 = field.getUnits();
                        String unitStr = units1.toString();
                        String val = sIValues.toString();
                        val += (" " + unitStr);
                        _selectionPropertyPnl.setValueAt(val, row, 2);
                    }
                    else if (property._value instanceof DoubleWithUnits)
                    {
                        DoubleWithUnits field = (DoubleWithUnits)property._value;
                        double sIValue = field.getRawValue();
                        Units units1 = field.getUnits();
                        String unitStr = units1.toString();
                        String val = Double.toString(sIValue);
                        val += (" " + unitStr);
                        _selectionPropertyPnl.setValueAt(val, row, 2);
                    }
                    // An active Volume Fraction value stays enabled only when its option text
                    // contains "Under".
                    if (activeProperty[row] && localProperty.equals(VOLUME_FRACT_CONST))
                    {
                        boolean state = true;
                        if (!localOption.contains("Under"))
                            state = false;
                        cell3.setEnabled(state);
                    }
                }
            }
        } 
        // rowCnt equals the number of properties, so a condition with none hides the table pane
        // instead of selecting row 0.
        if (rowCnt > 0)
            _selectionPropertyPnl.setSelectedRow(0);
        else
            _selectionTablePane.setVisible(false);
        //  set up selection table
        double len1 = (double)allowableProperty.length + 1.0;
        // Height is (rows + 1) and (rows + 2) widget heights; with 3 properties that gives 100 and
        // 125 pixels, and the divider moves to 150.
        double len2 = (double)allowableProperty.length + 2.0;
        int newHeight1 = (int)(len1 * WIDGET_HEIGHT);
        int newHeight2 = (int)(len2 * WIDGET_HEIGHT);
        _selectionPropertyPnl.setPreferredSize(new Dimension(200, newHeight1));
        _spane.setPreferredSize(new Dimension(200, newHeight2));
        _splitPane2.setDividerLocation(newHeight2+WIDGET_HEIGHT);
        repaint();
    }
        
    class OptionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (_ignoreOptionChangedEvent)
                return;
            // Runs the handler later with invokeLater, so the combo finishes its own selection
            // first; _source carries the box to OptionRunnable.
            _source = (NeoComboBox) e.getSource();
            SwingUtilities.invokeLater(new OptionRunnable());
        }
    }
    
    class OptionItemListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            if (_ignoreOptionChangedEvent)
                return;
            // The DESELECTED half of an item change names the option being left; it is saved so
            // OptionRunnable can switch back.
            if (e.getStateChange() != ItemEvent.SELECTED)
            {
                _preOption =  e.getItem().toString();
            }
        }
    }
    
    class ConditionListListener  implements ListSelectionListener
    {
        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            JList source = (JList) e.getSource();
            // Ignores intermediate events while the selection is still adjusting, and changes made
            // by the code under _ignoreConditionChangedEvent.
            if (source.getValueIsAdjusting())
            {
                return;
            }
            
            if (_ignoreConditionChangedEvent)
                return;
            loadProperty(source); 
        }
    }
    
    class RegionTypeListener  implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            if (_ignoreTypeChangedEvent)
                return;
            // Choosing a template type starts a new working copy with that type's default values,
            // disables Modify and clears the list selection, muted so that loadProperty does not
            // run.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                ConditionSettings item = (ConditionSettings) e.getItem();
                loadCondition(item);
                String[] allowableProperty = item.getAllowableProperty();
                int row = 0;

                for (String property: allowableProperty)
                {
                    Object defaultValue = item.getDefaultValue(property);
                    if (defaultValue != null)
                    {
                        _propertyPnl.setValueAt(defaultValue,row,2);
                    }
                    row++;
                }
                _modifyBtn.setEnabled(false);
                _ignoreConditionChangedEvent = true;
                _conditionLst.clearSelection();
                _ignoreConditionChangedEvent = false;
            }
        }
    }
    
    /**
     * Linear search by display name: returns the first material whose toString equals name_, or
     * null when none does.
     */
    private DataBaseMaterial findMaterial(String name_)
    {
        int cnt = _materialMdl.size();
        for (int i=0; i<cnt; i++)
        {
            Object elementAt = _materialMdl.elementAt(i);
            DataBaseMaterial mat = (DataBaseMaterial) elementAt;
            String materialName = mat.toString();
            if (materialName.equals(name_))
            {
                return mat;
            }
        }
        return null;
    }
    /**
     * Returns null when the condition defines no table header for this property and option.
     * Otherwise it builds a MAX_ROW-row model named "property.option", so "Temperature" with
     * option "Table" gives "Temperature.Table"; OptionRunnable uses that name to tell whether a
     * stored model belongs to the selected option.
     */
    private ConditionModel createModel(ConditionSettings condition_,String propertyName_,String option_)
    {
        ConditionModel model = null;
        
        // get property table header. Key is property name
        String localName = propertyName_;
        String localOption = option_;
         
        String[] header = condition_.getTableHeader(localName,localOption);
        String[] localHdr = header;
        if (header != null)
        {
            String tableName = propertyName_ + DOT + option_;
            int[] cols = condition_.getAssociatedColumns(localName, localOption); 
            model = new ConditionModel(MAX_ROW, header.length);
            model.setName(tableName);
            model.setHeader(localHdr);
            model.setColumnsUnitsGroup(cols);
        }
        return model;
    }
    
    /**
     * Edits go to a new object of the same type filled by copy, rather than to the given template
     * or list entry; the property sheet is then rebuilt with its options reset.
     */
    private void loadCondition(ConditionSettings condition_)
    {
        CastConditionFactory.ConditionType typeId = condition_.getTypeId();
        CastConditionFactory factory = CastConditionFactory.instance();
        _curWorkingCondition = factory.build(typeId);
        _curWorkingCondition.setSimulationObject(_simDataObj);
        _curWorkingCondition.copy(condition_);
        setPropertyFrame(_curWorkingCondition,true);
    }
    
    /**
     * Rebuilds the editable sheet from the shared editor triples in allowable-property order, and
     * enables each row by the condition's active flags. With reset_ each option combo returns to
     * its first choice and the value field is enabled.
     */
    void setPropertyFrame(ConditionSettings condition_,boolean reset_)
    {
        String[] properties = condition_.getAllowableProperty();
        boolean[] propertyState = condition_.getActiveProperty();
        // add name and combox
        _propertyPnl.clear();

        int i = 0;
        for (String property: properties)
        {
            JComponent[] comp = _editorList.get(property);
            // A property without an editor triple ends the sheet there, so later properties are
            // not shown.
            if(comp == null)
                break;
            _propertyPnl.addRow(comp);
            if (comp[1] instanceof NeoComboBox)
            {
                NeoComboBox box = (NeoComboBox)comp[1];
                String localProperty = property;
                box.setName(localProperty);
                if (reset_)
                {
                    box.setSelectedIndex(0);
                    comp[2].setEnabled(true);
                }
                ActionListener[] listeners = box.getActionListeners();
                // Listeners are added only while the box has no action listeners, so reusing the
                // shared triples does not stack duplicate handlers.
                if (listeners.length == 0)
                {
                    box.addItemListener(_optionItemListener);
                    box.addActionListener(_optionListener);
                }
            }
            _propertyPnl.setEnabledRow(i, propertyState[i]);
            i++;
        }
        // The scroll pane gets (properties + 4.5) widget heights; with 4 properties that is 212
        // pixels after truncation, and the divider moves to 237.
        double len = (double)properties.length + 4.5;
        int newHeight = (int)(len * WIDGET_HEIGHT);
        _spane.setPreferredSize(new Dimension(200,newHeight));
        _bottomSpane.setDividerLocation(newHeight+WIDGET_HEIGHT);
        repaint();
    }
    
    /**
     * Runs when a row of the editable sheet is selected. A table option loads that property's
     * model into the table panel with its allowed units and its last recorded units; any other
     * option switches the panel to the constant view.
     */
    class PropertySettingListener implements VetoableChangeListener
    {  
        @Override
        public void vetoableChange(PropertyChangeEvent evt)
        {
            int selectedRow = _propertyPnl.getSelectedRow();
            String localProp =(String) _propertyPnl.getValueAt(selectedRow, 0);
            String localOption =(String) _propertyPnl.getValueAt(selectedRow, 1);
            String option = _diction.lookupLocalToEnglish(localOption);
            if (option.contains(TABLE_CONST))
            {
                String propName = _diction.lookupLocalToEnglish(localProp);
                PropertyEntry property = _curWorkingCondition.getProperty(propName);
                ConditionModel model = (ConditionModel) property._value;
                model.linkPropertyUnits(property._unitsList);
                String[] tableUnits = _curWorkingCondition.getTableUnits(propName, option);
                _tablePnl.setAllowableUnits(tableUnits);
                _tablePnl.setModel(model);
                // lastCol is -1 when no units were recorded, and the table panel then keeps its
                // current units.
                int lastCol = property._unitsList.size()-1;
                if (lastCol >= 0)
                {
                    String selectedUnits =  property._unitsList.get(lastCol);
                    _tablePnl.setSelectedUnitsForceUpdate(selectedUnits);
                }
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);
            }
            else
            {
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            }
           
        }
    }
    
    /**
     * Runs when a row of the read-only sheet is selected. It finds the list condition named like
     * _selectedCondition2, and for a table option shows an uneditable copy of its model with
     * localized headers that include units; otherwise it hides the table.
     */
    class PropertySelectionListener implements VetoableChangeListener
    {  
        @Override
        public void vetoableChange(PropertyChangeEvent evt)
        {
            try
            {
                String condName = _selectedCondition2._name;
                int selectedRow = _selectionPropertyPnl.getSelectedRow();
                String localProp =(String) _selectionPropertyPnl.getValueAt(selectedRow, 0);
                String option =(String) _selectionPropertyPnl.getValueAt(selectedRow, 1);
                ListModel model = _conditionLst.getModel();
                for (int i=0; i<model.getSize(); i++)
                {
                    Object elementAt = model.getElementAt(i);
                    ConditionSettings condition = (ConditionSettings) elementAt;
                    if (condition._name.equals(condName))
                    {

                        String propName = _diction.lookupLocalToEnglish(localProp);
                        PropertyEntry entry = condition.getProperty(propName);
                        if (entry._option.contains(TABLE_CONST))
                        {
                            _splitPane2.setDividerLocation(250);
                            _selectionTablePane.setVisible(true);
                            ConditionModel mdl =  (ConditionModel)entry._value;
                            ConditionModel newModel = new ConditionModel(mdl);
                            String[] tableHeader = condition.getTableHeader(propName,entry._option);
                            String[] localHdr = _diction.lookupEnglishToLocal(tableHeader);
                            newModel.setEditable(false);
                            _selectionTable.setModel(newModel);
                            TableColumnModel colModel = _selectionTable.getColumnModel();
                            for (int j=0; j<localHdr.length; j++)
                            {
                                // this will automatically add units to header
                                newModel.setColumnHeaderSilent(j, localHdr[j]);
                                TableColumn column = colModel.getColumn(j);
                                String headerWithUnits = newModel.getHeaderWithUnits(j);
                                column.setHeaderValue(headerWithUnits);
                            }
                        }
                        else
                        {
                            _selectionTablePane.setVisible(false);
                        }
                        // Stops after the first condition whose name matches.
                        return;
                    }
                }
            } catch(NullPointerException npe){

            }
        }
    }
    
    /**
     * Rebuilds the condition list from the stored ConditionDbo records, muting list events while
     * it fills. It then refreshes the condition editor, restores region-to-condition assignments
     * and schedules the type-mismatch check.
     */
    void loadDatabase()
    {
        int inx = 0;
        _ignoreConditionChangedEvent = true;
        _conditionMdl.clear();
        Simulation sim = _simDataObj.getSimulation();
        Collection<ConditionDbo>conditions = _wizard._db.getConditions();  
        
        // _settings takes the three templates in HashMap key order.
        Set<CastConditionFactory.ConditionType> keySet = _allCondition.keySet();
        _settings = new ConditionSettings[keySet.size()];
        Iterator<CastConditionFactory.ConditionType> iterator = keySet.iterator();
        while (iterator.hasNext())
        {
            CastConditionFactory.ConditionType typeId = iterator.next();
            ConditionSettings item = _allCondition.get(typeId);
            _settings[inx] = item;
            inx++;
        }
        
        ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
        CastConditionFactory factory = CastConditionFactory.instance();
        for (ConditionDbo condition: conditions)
        {
            // Records whose type is not one of the three templates are skipped.
            ConditionSettings boundType = findRegionType(condition,_settings);
            if (boundType == null)
                continue;
            CastConditionFactory.ConditionType typeId = boundType.getTypeId();
            ConditionSettings newCondition = factory.build(typeId);
            adaptor.dboToCondition(condition,newCondition);
            _conditionMdl.addElement(newCondition);
        }
        // List events stay muted until the refill ends, so loadProperty does not run once per
        // added element.
        _ignoreConditionChangedEvent = false;
        updateConditionCell();
        setSelectedConditions();
        SwingUtilities.invokeLater(new ResetIncompatibleRunnable()); 
    }
    
    private void conditionListButtonsLogic()
    {
        if (_conditionLst.getSelectedIndex() == -1)
        {
            _copyBtn.setEnabled(false);
            _deleteBtn.setEnabled(false);
            _modifyBtn.setEnabled(false);
        }
        else
        {
            _copyBtn.setEnabled(true);
            _deleteBtn.setEnabled(true);
            _modifyBtn.setEnabled(true);
        }
    }
    
    /**
     * Refills the type combo for a simulation type: isothermal offers only the isothermal fluid
     * condition, while pure thermal and filling-with-solidification offer fluid and solid. The
     * choices are sorted by display text, and the condition list selection and _selectedInx are
     * cleared.
     */
    private void updateSimulationType(String simType_)
    {
        ArrayList<ConditionSettings>sortConditions = new ArrayList();   
        Object[]toArray = null;
        _regionTypeCbx.removeAllItems();    
        
        CastConditionFactory.ConditionType[] isothermalBase =
        {
            CastConditionFactory.ConditionType.FLUID_REGION_ISOTHERMAL,
        };
        
        CastConditionFactory.ConditionType[] otherBase =
        {
            CastConditionFactory.ConditionType.FLUID_REGION, 
            CastConditionFactory.ConditionType.SOLID_REGION,
        }; 
        
        CastConditionFactory.ConditionType[] base = null; 
        if (simType_.equals(ISOTHERMAL))
        {
            base = isothermalBase;
        }
        else if (simType_.equals(PURETHERMAL))
        {
            base = otherBase;
        }
        else if(simType_.equals(SOLIDIFICATION))
        {
            base= otherBase;
        }
        
        for (int i = 0; i < base.length; i++)
        {
            ConditionSettings get = _allCondition.get(base[i]);
            sortConditions.add(get);
        }
        toArray = sortConditions.toArray();
        Arrays.sort(toArray,new ConditionComparator());
        for (Object obj: toArray)
        {
            _regionTypeCbx.addItem(obj);
        }
        _conditionLst.clearSelection();
        _selectedInx = -1;
    }
    /**
     * Puts each region's stored condition into the condition column: region index to
     * RegionSelectionDbo, its condition oid to ConditionDbo, then that record's name to the list
     * entry with the same name.
     */
    private void setSelectedConditions(){
        for (int row = 0; row < _regionMdl.getRowCount(); row++)
        {
            Object valueAt = _regionMdl.getValueAt(row,REGIONS_COL);
            Object valueAt2 = _regionMdl.getValueAt(row,MATERIALS_COL);
            Region region = (Region)valueAt;
            // Rows whose material cell is null are skipped.
            if(valueAt2 !=null){
                int regionInx = region.getIndex();    
                RegionSelectionDbo dbo = new RegionSelectionDbo(_wizard._db);
                dbo._regionOid = new Integer(regionInx);
                RegionSelectionDbo foundSelection = (RegionSelectionDbo) _wizard._db.find(dbo);
                if (foundSelection != null)
                {
                    ConditionDbo conditionDbo = new ConditionDbo(_wizard._db);
                    conditionDbo._oid = foundSelection._conditionOid;
                    ConditionDbo find = (ConditionDbo) _wizard._db.find(conditionDbo);
                    if (find != null)
                    {
                        for(int i = 0; i<_conditionMdl.size(); i++){
                            Object get = _conditionMdl.get(i);
                            ConditionSettings cso = (ConditionSettings)get;
                            if (find._name.equals(cso._name))
                            {
                                _regionMdl.setValueAt(get, row, CONDITIONS_COL);
                            }
                        } 
                    }
                }  
            }
        }

    }
    /**
     * Linear search of a stored condition's properties by name; returns the first match or null.
     */
    PropertyDbo findProperty(String name_, ConditionDbo condition_)
    {
        PropertyDbo found = null;
        PropertyDbo item = null;
        for (int i=0; i < condition_._propertyList.size(); i++)
        {
            item = (PropertyDbo) condition_._propertyList.get(i);
            if (name_.equals(item._name))
            {
                found = item;
                break;
            }
        }
        return found;
    }
    
    /**
     * Loads the selected list condition into the editor. All three ignore flags stay set
     * throughout, so the list, type-combo and option changes made here do not call back into it;
     * every exit clears them again.
     */
    private void loadProperty(JList source)
    {
        _ignoreTypeChangedEvent = true;
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;
        Object selectedValue = source.getSelectedValue();
        if (selectedValue == null)
        {
            conditionListButtonsLogic();
            _ignoreOptionChangedEvent = false;
            _ignoreTypeChangedEvent = false;
            _ignoreConditionChangedEvent = false;
            return;
        }
        _curWorkingCondition = (ConditionSettings) selectedValue;
        _curWorkingCondition.setSimulationObject(_simDataObj);
        _selectedInx = _conditionMdl.indexOf(_curWorkingCondition);
        Simulation sim = _simDataObj.getSimulation();
         ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
        // When a stored record exists, the entry is refreshed from it and put back at the same
        // index, then selected again; this also resets the working copy through loadCondition.
        ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition,_wizard._db);
                if (dbo != null)
                {
                    adaptor.dboToCondition(dbo,_curWorkingCondition);
                    Object obj = _conditionLst.getSelectedValue();
                    int inx = _conditionMdl.indexOf(obj);
                    _conditionMdl.removeElement(obj);
                    _conditionMdl.add(inx, _curWorkingCondition);
                    _conditionLst.setSelectedIndex(inx);
                    loadCondition(_curWorkingCondition);
                }    
        // disable/enable buttons
        conditionListButtonsLogic();
        _condNameTxt.setText(_curWorkingCondition._name);
        boolean found = false;
        String typeName = _curWorkingCondition.getTypeName();
        int itemCount = _regionTypeCbx.getItemCount();
        // Selects the type combo entry whose type name matches; the loop stops at the first match.
        for (int i=0; i < itemCount; i++)
        {
            Object itemAt = _regionTypeCbx.getItemAt(i);
            ConditionSettings item = (ConditionSettings) itemAt;
            String name =  item.getTypeName();
            if (name.equals(typeName))
            {
                _regionTypeCbx.setSelectedItem(item);
                found = true;
                break;
            }
        }
        // A type not offered for the current simulation type is shown read-only, and Create is
        // disabled so no new condition of that type can be made from it.
        if (!found)
        {
            _regionTypeRdOnlyLbl.setVisible(true);
            _regionTypeRdOnlyTxt.setVisible(true);
            _regionTypeRdOnlyTxt.setText(_curWorkingCondition.getTypeName());  
            _createBtn.setEnabled(false);
            _regionTypeCbx.setVisible(false);
            _regionTypeLbl.setVisible(false);
        }
        else
        {
            _regionTypeRdOnlyLbl.setVisible(false);
            _regionTypeRdOnlyTxt.setVisible(false);
            _createBtn.setEnabled(true);
            _regionTypeCbx.setVisible(true);
            _regionTypeLbl.setVisible(true);
        }
        setPropertyFrame(_curWorkingCondition,false);
        String[] properties = _curWorkingCondition.getAllowableProperty();
        boolean[] activeProperty = _curWorkingCondition.getActiveProperty();
        int i = 0;
        for (String propName: properties)
        {
            PropertyEntry property = _curWorkingCondition.getProperty(propName);
            JComponent cell3 = (JComponent)_propertyPnl.getFieldComponentAt(i, 2);
            String localOption = property._option;
            _propertyPnl.setValueAt(localOption,i,1);
            _propertyPnl.setEnabledRow(i, activeProperty[i]);
            
            // A table option loads its model into the table panel and disables the value field;
            // Gas and Melt also disable it; any other option shows the stored value in an enabled
            // field. Disabling is done only for active rows.
            if (property._option.contains(TABLE_CONST))
            {
                ConditionModel model =  (ConditionModel)property._value;
                String[] tableUnits = _curWorkingCondition.getTableUnits(propName, localOption);
                _tablePnl.setAllowableUnits(tableUnits);
                _tablePnl.setModel(model);
                
                if (activeProperty[i])
                    cell3.setEnabled(false);
            }
            else if (property._option.equals(GAS_CONST) || property._option.equals(MELT_CONST))
            {
                if (activeProperty[i])
                    cell3.setEnabled(false);
            }
            else
            {
                _propertyPnl.setValueAt(property._value,i,2);
                if (activeProperty[i])
                    cell3.setEnabled(true);
            }
            i++;
        }
        // A first property named N/A marks a condition with no editable properties, so no row is
        // selected and the constant view is shown.
        if (!properties[0].equals(NA))
        {
            _propertyPnl.setSelectedRow(0);
        }
        else
        {
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
        }
        repaint();
        _ignoreOptionChangedEvent = false; 
        _ignoreTypeChangedEvent = false;
        _ignoreConditionChangedEvent = false;
    }

    
    /**
     * Maps a stored type name to its template; a name that is not an enum constant makes valueOf
     * throw, which is caught, and the result is null.
     */
    ConditionSettings findRegionType(ConditionDbo cond_,ConditionSettings[] list_)
    {
        ConditionSettings found = null;
        try {
            CastConditionFactory.ConditionType valueOf = CastConditionFactory.ConditionType.valueOf(cond_._type);
            boolean containsKey = _allCondition.containsKey(valueOf);
            if (containsKey)
            {
                found = _allCondition.get(valueOf);
            }
        } catch (Exception e){

        }
        return found;
    }

    /**
     * Lists the conditions that fit a material: liquids get Fluid conditions, solids get Solid
     * ones, and gases or a null material get an empty Vector.
     */
    private Vector getConditionsBaseOnMaterial(DataBaseMaterial dbm)
    {
        Vector conditionsFiltered = new Vector();
        if (dbm != null)
        {
            Object[] toArray = _conditionMdl.toArray();
            Vector conditions = new Vector(Arrays.asList(toArray));
            for (Object obj: conditions)
            {
                ConditionSettings cond = (ConditionSettings) obj;
                if (dbm instanceof DataBaseLiquid)
                {
                    if (cond._regionType.equals("Fluid"))
                    {
                        conditionsFiltered.add(cond);
                    }
                }
                else if (dbm instanceof DataBaseSolid)
                {
                    if (cond._regionType.equals("Solid"))
                    {
                        conditionsFiltered.add(cond);
                    }
                }
                else if(dbm instanceof DataBaseGas){
                    
                    
                }
            }
        }
        return conditionsFiltered;
        
    }
    
    /**
     * Records a region-to-condition assignment with material oid -1; nothing is stored when no
     * condition has that name.
     */
    private void addSelectionToDatabase(int regionInx_,String conditionName_)
    {
        ConditionDbo dbo = new ConditionDbo(_wizard._db);
        dbo._name = conditionName_;
        ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(dbo);
        if (condition != null)
        {
            RegionSelectionDbo selection = new RegionSelectionDbo(_wizard._db);
            selection._conditionOid = condition._oid;
            selection._materialOid = new Integer(-1);
            selection._regionOid = new Integer(regionInx_);
            _wizard._db.add(selection);
        }
    }

    /**
     * Returns true at the first cell that is not null and not an empty string; cells are cast to
     * String, so the model must hold only strings.
     */
    private boolean tableHasContents(DefaultTableModel dtm)
    {
        int rCnt = dtm.getRowCount();
        int cCnt = dtm.getColumnCount();
        boolean hasContents = false;
        for (int i = 0; i < rCnt; i++)
        {
            if(hasContents)
                break;
            for (int j = 0; j < cCnt; j++)
            {
                Object valueAt = dtm.getValueAt(i, j);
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
     * The table name is appended to the message text.
     */
    private void showMissingTable(String tableName_)
    {
        String msg = MISSING_TABLE_ERROR;
        msg += tableName_;
        JOptionPane.showMessageDialog(this, msg, MISSING_TABLE, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns the editor to the type combo's selected template: clears the list selection
     * silently, loads a new working copy with default values, disables the Volume Fraction value,
     * shows the type combo again, enables Create and shows the constant view. Option events stay
     * muted until the end.
     */
    private void resetSetting()
    {
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;
        _conditionLst.clearSelection();
        _ignoreConditionChangedEvent = false;
        _selectedInx = -1;
        
        Object item = _regionTypeCbx.getSelectedItem();
        ConditionSettings condition = (ConditionSettings) item;
        loadCondition(condition);
        String[] allowableProperty = condition.getAllowableProperty();
        int row = 0;
        for (String property: allowableProperty)
        {
            Object defaultValue = condition.getDefaultValue(property);
            if (defaultValue != null)
            {
                _propertyPnl.setValueAt(defaultValue,row,2);
            }
            if (property.equals(VOLUME_FRACT_CONST))
            {
                JComponent cell3 = (JComponent)_propertyPnl.getFieldComponentAt(row,2);
                cell3.setEnabled(false);
            }
            row++;
        }
        // disable/enable buttons
        conditionListButtonsLogic();
        _regionTypeRdOnlyLbl.setVisible(false);
        _regionTypeRdOnlyTxt.setVisible(false);
        _createBtn.setEnabled(true);
        _regionTypeCbx.setVisible(true);
        _regionTypeLbl.setVisible(true);
        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
        _ignoreOptionChangedEvent = false;
    }
    
    /**
     * Saves the editor's contents over the selected stored condition. An empty name is refused,
     * and so is a new name that getConditionName would change, meaning it is already taken.
     */
    private void modifyCondition()
    {
        String oldName = _curWorkingCondition.getName();
        String newName = _condNameTxt.getText();
        newName = newName.trim();
        if (newName.length()==0)
        {
             JOptionPane.showMessageDialog(RegionsTabPanel.this, NAME_MESSAGE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
             return;
        }           
        // error checking. Condition was renamed. Does new one conflict?             
        if (!oldName.equals(newName))
        {
            String uniqueName = _wizard._db.getConditionName(newName);
            if (!newName.equals(uniqueName))
            {
                JOptionPane.showMessageDialog(RegionsTabPanel.this, NAME_USED, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        _curWorkingCondition.setName(newName);
        
        ConditionDbo condDbo = new ConditionDbo(_wizard._db);
        condDbo._name = oldName;
        ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(condDbo);
        // Keeps the old record's oid so saveDatabase re-inserts the condition under it.
        _oid = condition._oid;
        
        String[] properties = _curWorkingCondition.getAllowableProperty();
        for (int i=0; i < properties.length; i++)
        {
            String option = (String) _propertyPnl.getValueAt(i, 1);
            Object valueAt = null;
            // Only the model now shown in the table panel is checked for contents; an empty one
            // restores the old name and stops before the database is touched.
            if (option.contains(TABLE_CONST))
            {
                ConditionModel model = _tablePnl.getCurrentModel();
                // check if table has contents.
                if (model != null && !tableHasContents(model))
                {
                    _curWorkingCondition.setName(oldName);
                    showMissingTable(properties[i]);
                    return;
                }
            }
            else
            {
                valueAt = _propertyPnl.getValueAt(i, 2);
                _curWorkingCondition.removeProperty(properties[i]);
                String units = PropertyUnits.getUnits(properties[i]);
                _curWorkingCondition.addProperty(properties[i],option,units,valueAt);
            }
        }
        // The old record is deleted and a new one added with the same oid.
        _wizard._db.delete(condition);
        saveDatabase(_curWorkingCondition);
        _ignoreConditionChangedEvent = true;
        Object obj = _conditionLst.getSelectedValue();
        int inx = _conditionMdl.indexOf(obj);
        ConditionSettings selectedItem = (ConditionSettings) obj;
        // The list entry is updated in place by clearing its properties and copying the working
        // condition, so the region rows that refer to it see the change.
        selectedItem._properties.clear();
        selectedItem.copy(_curWorkingCondition);
        _conditionLst.setSelectedIndex(inx);
        _ignoreConditionChangedEvent = false;
        updateConditionCell();
        try {
            // Selecting the region row again refreshes the selection view; an invalid row such as
            // -1 throws IllegalArgumentException, which is ignored.
            int tmpRow = _selectedRow;
            _regionTbl.clearSelection();
            _regionTbl.setRowSelectionInterval(tmpRow, tmpRow);
        }   catch(IllegalArgumentException e){

            }
        // Reapplies the modified condition in the background to every region that uses it.
        UpdateTask task = new UpdateTask();
        task.execute();
        _conditionLst.repaint();
    }
    
    /**
     * Only when there are unsaved edits, reloads the condition from its stored record and moves
     * the selected list entry to the end of the list as the reloaded condition.
     */
    public void restoreConditionSetting(ConditionSettings condition)
    {
        if (_dirtyState)
        {
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(condition,_wizard._db);
            if (dbo != null)
            {
                adaptor.dboToCondition(dbo,condition);
                Object obj = _conditionLst.getSelectedValue();
                _conditionMdl.removeElement(obj);
                _conditionMdl.addElement(condition);
            }
        }
    }
    
    // ---------------- listeners----------------------
    class SaveConditionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Creates a new condition from the editor: a copy of the working condition, named
            // through getConditionName so it is unique, with constant values read from the sheet.
            // Every table option requires the table panel's current model to have contents.
            _ignoreConditionChangedEvent = true;

            Object valueAt = null;
            String name = _condNameTxt.getText();
            name = name.trim();
            if (name.length()==0)
            {
                 JOptionPane.showMessageDialog(RegionsTabPanel.this, NAME_MESSAGE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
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
            String units[] = null;
            for (int i=0; i < properties.length; i++)
            {
                String option = (String) _propertyPnl.getValueAt(i, 1);

                if (option.contains(TABLE_CONST))
                {
                    ConditionModel model = _tablePnl.getCurrentModel();
                    // check if table has contents.
                    if (!tableHasContents(model))
                    {
                            // On an empty table the original working condition is restored before
                            // returning, so the editor state is unchanged.
                            _curWorkingCondition = tmpCondition;
                            showMissingTable(properties[i]);
                            _ignoreConditionChangedEvent = false;
                            return;
                    }
                }
                else
                {
                    
                    valueAt = _propertyPnl.getValueAt(i, 2);
                    _curWorkingCondition.removeProperty(properties[i]);
                    String units1 = PropertyUnits.getUnits(properties[i]);
                    _curWorkingCondition.addProperty(properties[i],option,units1,valueAt);
                }
            }
            
            Object selectedCondition = _conditionLst.getSelectedValue();
            // Unsaved edits to a selected list condition are discarded by reloading it from its
            // stored record before the new one is added.
            if (selectedCondition != null)
            {
                ConditionSettings condition = (ConditionSettings) selectedCondition;
                restoreConditionSetting(condition);
            }

                _conditionMdl.addElement(_curWorkingCondition);
                // _oid -1 makes saveDatabase assign a fresh oid.
                _oid = -1;
                saveDatabase(_curWorkingCondition);
                updateConditionCell();
            _conditionLst.clearSelection();
            _curWorkingCondition = tmpCondition;
            _ignoreConditionChangedEvent = false;
            resetSetting();
     
        }
    }
    
    class CopyConditionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Copies the selected condition under a new name from getConditionName, stores it with
            // a fresh oid and appends it to the list; the working condition becomes the copy.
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
    
    class DeleteConditionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Deletes the selected condition only when no region uses it. The list and database
            // entries go at once; the cell editor refresh and editor reset run later on the event
            // queue.
            _ignoreConditionChangedEvent = true;
            boolean okToDelete = false;
            Object obj = _conditionLst.getSelectedValue();
            ConditionSettings condition = (ConditionSettings) obj;
            _selectedInx = -1;
            ConditionDbo dbo = new ConditionDbo(_wizard._db);
            dbo._name = condition._name;
            ConditionDbo condObj = (ConditionDbo) _wizard._db.findByName(dbo);
            if (condObj != null)
            {
                RegionSelectionDbo searchDbo = new RegionSelectionDbo(_wizard._db);
                searchDbo._conditionOid = condObj._oid;
                RegionSelectionDbo foundSelection = (RegionSelectionDbo)_wizard._db.isConditionInUsed(searchDbo);
                
                if (foundSelection != null)
                {
                    JOptionPane.showMessageDialog(RegionsTabPanel.this, DELETE_MESSAGE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
                }
                else
                {
                    okToDelete = true;
                }

            }
            if (okToDelete){
                _conditionMdl.removeElement(obj);
                _wizard._db.delete(condObj);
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
    class ResetConditionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            resetSetting();
        }
    }
    
    class ModifyConditionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            modifyCondition();
        }
    }
    
    /**
     * Background task that reapplies the working condition to every region row whose condition has
     * the same name, using the list's instance of that condition and pausing WAIT_TIME ms after
     * each operation.
     */
    class UpdateTask extends  SwingWorker<RegionsTableModel,Object>
    {
        int row = 0;
        boolean initialize = true;
        
        @Override
        protected RegionsTableModel doInBackground() throws Exception
        {
            Object cell1;
            Object cell2;
            for (int row=0; row < _regionMdl.getRowCount(); row++)
            {
                cell1 = _regionMdl.getValueAt(row,REGIONS_COL);
                cell2 = _regionMdl.getValueAt(row,CONDITIONS_COL);
                if (cell2 != null)
                {
                    ConditionSettings condition = (ConditionSettings)cell2;
                    String name = condition.getName();
                    ConditionSettings modCondition = findSelectedCondition(name);
                    if (_curWorkingCondition.getName().equals(name))
                    {
                        Region region = (Region)cell1;
                        ModifyRegionConditionOperation op = new ModifyRegionConditionOperation(modCondition,region);
                        op.execute();
                        Thread.sleep(WAIT_TIME);
                    }

                }
            }
            return _regionMdl;
        }  
    }
    
    class RegionTableSelectionListener implements ListSelectionListener
    {
        
        @Override
        public void valueChanged(ListSelectionEvent listEvt)
        {   
            // Handles a change in the region table's selection: it saves the steady rows, shows
            // the selected row's condition read-only (or clears the view) and selects the matching
            // nodes in the simulation tree. It then wakes the queue worker, which requires
            // componentActivate to have created _qWorker.
            boolean valueIsAdjusting = listEvt.getValueIsAdjusting();
            if (valueIsAdjusting)
                return;
            if (_ignoreSelectionChangedEvent)
                return;
            updateConditionCell();
            _selectedRow = _regionTbl.getSelectedRow();
            _regionTbl.saveSteadyRows();
            if (_selectedRow == -1)
            {
                _selectionPropertyPnl.clear();
                _selectionTablePane.setVisible(false);
                return;
            }
             
            Object obj = _regionTbl.getValueAt(_selectedRow, CONDITIONS_COL);
                // Node selection in the simulation view runs later on the event queue, after the
                // steady rows are saved.
                SwingUtilities.invokeLater(new NodeSelectionRunnable());

            if(obj !=null){
                _selectedCondition2 = (ConditionSettings)obj;
                String conditionName = _selectedCondition2.getName();
                ConditionSettings cond = findSelectedCondition(conditionName);
                _selectionTablePane.setVisible(true);
                loadSelectionProperty(cond);
                _typeTxt.setText(_selectedCondition2.getTypeName());
            }else{
                _typeTxt.setText(SPACE);
                _selectionPropertyPnl.clear();
                _selectionTablePane.setVisible(false);
            }
            repaint(); 
            // The lock on _qWorker is needed for notify; it wakes the worker's wait so it can
            // apply any condition queued by selectCondition.
            synchronized (_qWorker)
            {
                _qWorker.setRowIsSelected();
                _qWorker.notify();
            }
        }
    }
    
    /**
     * Selects the region nodes of all steady rows in the simulation view, or only the selected
     * row's region when there are no steady rows.
     */
    class NodeSelectionRunnable implements Runnable
    {
        @Override
        public void run()
        {
            
            int[] steadyRows = _regionTbl.getSteadyRows();
            if (steadyRows != null)
            {
                Node[] nodeArray = new Node[steadyRows.length];
                for (int i=0; i < steadyRows.length; i++)
                {
                    int row = steadyRows[i];
                    Object valueAt = _regionTbl.getValueAt(row, REGIONS_COL);
                   Region region = (Region)valueAt;
                    RegionNode nodeForRegion = getNodeForRegion(region,_simDataObj);
                    Node node = (Node)nodeForRegion;
                    nodeArray[i] = node;
                }
                SimulationProcessNode simulationProcessNode = _simDataObj.getSimulationProcessNode();
                SimulationView simulationView = simulationProcessNode.getSimulationView();
                simulationView.selectNodes(nodeArray);
            } 
            else
            {
                Object obj = _regionTbl.getValueAt(_selectedRow, REGIONS_COL);
                if (obj instanceof Region)
                {
                    Region r = (Region)obj;
                    RegionNode rn = getNodeForRegion(r,_simDataObj);
                    Node na = (Node)rn;
                    _simDataObj.getSimulationProcessNode().getSimulationView().selectNode(na);
                }
            }
        }
    }
    
    /**
     * Looks up the tree node of a region under the simulation process node; a null region gives
     * null.
     */
    public RegionNode getNodeForRegion(Region r,SimulationProcessObject simDataObj)
    {
        if (r==null)
            return null;

        return (RegionNode) StarBeanNode.getNode(simDataObj.getSimulationProcessNode(), r);
    }
    /**
     * Creates the melt/air phase interaction in the given continuum, enables its VOF, surface
     * tension, material and interface momentum dissipation models, and registers it in CastingInfo
     * so later operations reuse it.
     */
    protected void createMultiPhaseInteraction(PhysicsContinuum _meltPC){
        
        MultiPhaseInteractionModel multiPhaseInteractionMdl = (MultiPhaseInteractionModel) _meltPC.getModelManager().getModel(MultiPhaseInteractionModel.class);
        _phaseInteraction = multiPhaseInteractionMdl.createPhaseInteraction();
        _phaseInteraction.setPresentationName("Casting_Phase_Interaction");
        
        _phaseInteraction.enable(VofPhaseInteractionModel.class);
        _phaseInteraction.enable(SurfaceTensionModel.class);
        _phaseInteraction.enable(PhaseInteractionMaterialModel.class);
        
        _phaseInteraction.enable(VofInterfaceMomentumDissipationModel.class);
        CastingInfo.instance().setPhaseInteraction(_phaseInteraction, _simDataObj);
        
        
        
    }
    class MaterialCellListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Events from the material combo editor arrive in pairs: the odd one records the
            // current material and a snapshot of the column, and the even one records the new
            // choice, ends the edit and starts selectMaterial.
            _invokeCnt++;
            Object source = e.getSource();
            NeoComboBox box = (NeoComboBox)source;
            if ((_invokeCnt % 2) != 0)
            {
                _rollbackMaterial = box.getSelectedItem();
                getMaterialState(_preMaterialState);
                int sz =  _preMaterialState.size();
                return;
            } 
            else
            {
                _newMaterial = box.getSelectedItem();
                _regionTbl.editingStopped(null);
                selectMaterial();
            }
        }
    }
    
    /**
     * Exports the material's temperature-table density to a CSV file named "DensityTable_" plus
     * the material symbol, then builds a FileTable from that file. If the density property is
     * missing, the NullPointerException is caught, a warning is logged and null is returned.
     */
    private FileTable createDensityTable(DataBaseMaterial dbm)
    {
        FileTable tableFile = null;
        DataBaseMaterialPropertyDensity dbmProp = null;
        try {
        dbmProp = (DataBaseMaterialPropertyDensity)dbm.hasObject("DataBaseMaterialPropertyDensity");
        DataBaseMaterialTemperatureTablePropertyMethod dbmTempTblMtd = (DataBaseMaterialTemperatureTablePropertyMethod)dbmProp.getMethod("DataBaseMaterialTemperatureTablePropertyMethod");
        MaterialTable materialTbl = dbmTempTblMtd.getTable();
        String fileStr = "DensityTable_" + dbm.getSymbol() + ".csv";
        materialTbl.export(fileStr);
        CsvFileTableCreator csvFileTableCreator = new CsvFileTableCreator(_simDataObj);
        tableFile = csvFileTableCreator.createFileTable(fileStr);
        } catch (NullPointerException npe){
            if (dbmProp == null){
                logger.log(NeoErrorManager.USER_WARNING,NO_DENSITY);
            }
        }
        return tableFile;
    }
    
    /**
     * Builds a constant ReferenceMeltDensity function from the table row whose temperature is
     * nearest the casting temperature, in kelvin. Without a casting temperature the fixed default
     * in castingTemp is used.
     */
    private UserFieldFunction createReferenceMeltDensityFF(FileTable fileTbl)
    {
        double castingTemp = 300.15;
        DoubleWithUnits castingTempDwu = CastingInfo.instance().getCastingTemperature(_simDataObj);
        if(castingTempDwu != null){
            castingTemp = castingTempDwu.getRawValue();
            String unitDesc = castingTempDwu.getUnits().getDescription();
            // Converts to kelvin: Celsius adds 273.15, Fahrenheit uses (t + 459.67) * 5/9, so 50
            // becomes 283.15, and Rankine uses t * 5/9; any other unit is taken as kelvin.
            double conv = 5.0/9.0;
            if(unitDesc.equals("Celsius"))
                castingTemp = castingTemp + 273.15;
            else if (unitDesc.equals("Fahrenheit"))
                castingTemp = (castingTemp + 459.67) * conv;
            else if (unitDesc.equals("Rankine"))
                castingTemp = castingTemp * conv;
        }

        
        // pick the density of the table row whose temperature is nearest the casting temperature
        double refRho = 0.0;
        double tdata = 0.0;
        int numRows = fileTbl.getNumRows();
        for (int r=0; r < numRows; r++)
        {
            // Column 0 holds density and column 1 temperature, with rows expected in rising
            // temperature; a one-row table gives its only density.
            if (numRows == 1){
                refRho = (Double)fileTbl.getTableDataItem(r, 0);
                break;
            }
            tdata = (Double)fileTbl.getTableDataItem(r, 1);      
            // The first row hotter than the casting temperature ends the search, and its midpoint
            // with the previous row picks the side. With rows at 900, 1000 and 1100 and a casting
            // temperature of 960, the search stops at row 1; the midpoint is 950 and 960 is above
            // it, so row 1's density is used. Below the first row, row 0 is used.
            if (castingTemp < tdata)
            {
                if (r == 0)
                    refRho = (Double)fileTbl.getTableDataItem(r, 0);
                else
                {
                    double prevData = (Double)fileTbl.getTableDataItem(r-1, 1);
                    double mid = (prevData + tdata)/2.0;
                    if (castingTemp < mid)
                        refRho = (Double)fileTbl.getTableDataItem(r-1, 0);
                    else
                        refRho = (Double)fileTbl.getTableDataItem(r, 0);
                }
                break;
            }
            // A casting temperature above every row takes the last row's density.
            if (r == numRows-1)
            {
                refRho = (Double)fileTbl.getTableDataItem(r, 0);
                break;
            }
        }
        
        String funcName = "ReferenceMeltDensity";
        String presName = "Reference_Melt_Density";
        String definition =  String.valueOf(refRho);
        return createUserFieldFunction(_simDataObj, funcName, presName, definition,true);   
    }
    
    /**
     * The minimum density, like the other functions below, is a constant written as text into the
     * function definition.
     */
    private UserFieldFunction createMinimumMeltDensityFF(double minVal)
    {
        String funcName = "MinimumMeltDensity";
        String presName = "Minimum_Melt_Density";
        String definition =  Double.toString(minVal);
        return createUserFieldFunction(_simDataObj, funcName, presName, definition,false);
    }
    
    private UserFieldFunction createMeltDensityFF(UserFieldFunction rhoMin, UserFieldFunction ff, UserFieldFunction rhoDp)
    {
        String rhoMinStr = rhoMin.getFunctionName();
        String ffStr = ff.getFunctionName();
        String rhoDpStr = rhoDp.getFunctionName();
        
        String funcName = "MeltDensity";
        String presName = "Melt_Density";
        // With function names a, b and c, the definition reads max($a,$b+$c*$Pressure): the base
        // density plus a pressure term, never below the minimum function.
        String definition =  "max($" + rhoMinStr + ",$" + ffStr + "+$" + rhoDpStr + "*$Pressure)";
        
        return createUserFieldFunction(_simDataObj, funcName, presName, definition,false);    
    }
    private UserFieldFunction createMeltDensityPressureDerivativeFF(double value)
    {
        String funcName = "MeltDensityPressureDerivative";
        String presName = "Melt_Density_Pressure_Derivative";
        String definition =  Double.toString(value);
        return createUserFieldFunction(_simDataObj, funcName, presName, definition,false);
    }
    
    private UserFieldFunction createMeltDensityTemperatureDerivativeFF(FileTable fileTbl,UserFieldFunction ff)
    {
        String tblName = removeFileExtension(fileTbl.getFile().getName());
        String funcName = "MeltDensityTemperatureDerivative";
        String presName = "Melt_Density_Temperature_Derivative";
        // Estimates dρ/dT as a one-unit forward difference: the table read at $Temperature+1 minus
        // the interpolated density at $Temperature.
        String def1 = "interpolateTable(@Table(\"" + tblName + "\"), \"" +  TEMPERATURE_CONST + "\", LINEAR, \"" + "Density" + "\", $Temperature+1)";
        String def2 = "$" + ff.getFunctionName();
        String definition = def1 + " - " + def2;
        return createUserFieldFunction(_simDataObj, funcName, presName, definition,false);
    }
    
    private UserFieldFunction createTableInterpolationFF(FileTable fileTbl,String matProp)
    {
       String tblName = removeFileExtension(fileTbl.getFile().getName());
       String funcName = "MeltTemperatureDensityTableInterpolation";
       String presName = "Melt_Temperature_Density_Table_Interpolation";    
       // Reads the named material property column of the exported table by linear interpolation at
       // the cell temperature; the table is referred to by its file name without extension.
       String definition = "interpolateTable(@Table(\"" +  tblName +  "\"), \"" + TEMPERATURE_CONST + "\", LINEAR, \"" + matProp  +  "\", $Temperature)";
       return createUserFieldFunction(_simDataObj, funcName, presName, definition,false);
    }
    
    protected String removeFileExtension(String fileName)
    {
		if (fileName == null)
			return null;

		// Removes only the last extension: "DensityTable_X.csv" becomes "DensityTable_X", while a
		// name with no dot or a dot only at index 0, such as ".csv", is returned as is.
		int index = fileName.lastIndexOf(DOT);
		if (index <= 0)
			return fileName;

		return fileName.substring(0, index);
	}

    
    /**
     * Makes the melt's equation of state compressible and sets its density, dρ/dp and dρ/dT from
     * field functions built on the material's exported density table. It stops with a warning when
     * the table cannot be made or does not have exactly two columns.
     */
    private void setDensityProperties(MaterialPropertyManager mpMgr,EulerianPhase epMelt,DataBaseMaterial dbm)
    {
        
        if (epMelt != null){
            UserDefinedEosModel eosMdl = (UserDefinedEosModel) epMelt.getModelManager().getModel(UserDefinedEosModel.class);
            if (!eosMdl.getCompressible()){
                eosMdl.setCompressible(true);
            }
        }

        FileTable tblFile = createDensityTable(dbm);
        if (tblFile == null){
            logger.log(NeoErrorManager.USER_WARNING,NO_DENSITY_TABLE_CREATION);
            return;
        }
        tblFile.extract();
        if (tblFile.getNumColumns() != 2){
            logger.log(NeoErrorManager.USER_WARNING,NO_TWO_COLUMNS);
            return;
        }
        
        UserFieldFunction rhoMinFF = null;
        UserFieldFunction rhoRefFF = null;
        UserFieldFunction rhoTblFF = null;
        UserFieldFunction densityFF = null;
        UserFieldFunction densityDpFF = null;
        UserFieldFunction densityDtFF = null;
        
        // Isothermal runs use the nearest-row reference density with zero temperature derivative;
        // other runs interpolate density from the table in temperature and use the
        // forward-difference derivative.
        if(_simType.equals(ISOTHERMAL)){
            rhoMinFF = createMinimumMeltDensityFF(1.0);
            rhoRefFF = createReferenceMeltDensityFF(tblFile);
            densityDpFF = createMeltDensityPressureDerivativeFF(1.0E-05);
            densityFF = createMeltDensityFF(rhoMinFF,rhoRefFF, densityDpFF);
        }else{
            rhoMinFF = createMinimumMeltDensityFF(1.0);
            rhoTblFF = createTableInterpolationFF(tblFile,"Density");
            densityDpFF = createMeltDensityPressureDerivativeFF(1.0E-05);
            densityDtFF = createMeltDensityTemperatureDerivativeFF(tblFile, rhoTblFF);
            densityFF = createMeltDensityFF(rhoMinFF,rhoTblFF, densityDpFF);
        }
        
        UserDefinedDensityProperty densityProp = (UserDefinedDensityProperty)mpMgr.getMaterialProperty(UserDefinedDensityProperty.class);
        densityProp.setMethod(FunctionMaterialPropertyMethod.class);
        FunctionMaterialPropertyMethod rhoMeth = (FunctionMaterialPropertyMethod)densityProp.getMethod();
        rhoMeth.setFieldFunction(densityFF);
        
        UserDefinedDrhoDpProperty drhoDpProp = (UserDefinedDrhoDpProperty)mpMgr.getMaterialProperty(UserDefinedDrhoDpProperty.class);
        drhoDpProp.setMethod(FunctionMaterialPropertyMethod.class);
        FunctionMaterialPropertyMethod drhoDpMeth = (FunctionMaterialPropertyMethod)drhoDpProp.getMethod();
        drhoDpMeth.setFieldFunction(densityDpFF);
        
        UserDefinedDrhoDTProperty drhoDtProp = (UserDefinedDrhoDTProperty)mpMgr.getMaterialProperty(UserDefinedDrhoDTProperty.class);
        
        if(_simType.equals(ISOTHERMAL)){    
            drhoDtProp.setMethod(ConstantMaterialPropertyMethod.class);
            ConstantMaterialPropertyMethod constMeth = (ConstantMaterialPropertyMethod)drhoDtProp.getMethod();
            constMeth.getQuantity().setValue(0.0);     
        }else{
            drhoDtProp.setMethod(FunctionMaterialPropertyMethod.class);
            FunctionMaterialPropertyMethod drhoDtMeth = (FunctionMaterialPropertyMethod)drhoDtProp.getMethod();
            drhoDtMeth.setFieldFunction(densityDtFF);
        }
    }
    
    @StarOperation(title="Set up Density Properties Operation")
    class DensityPropertyOperation extends SimulationLockOperation 
    {     
        /**
         * This field hides the panel's _epMelt, so the operation works on the phase passed in at
         * construction.
         */
        EulerianPhase _epMelt = null;
        
        public DensityPropertyOperation(EulerianPhase epMelt_) 
        {  
            super(_simDataObj);     
            _epMelt = epMelt_;
        }
           
        @Override
        protected void performAction() 
        {  
            SinglePhaseLiquid liq = (SinglePhaseLiquid)((SinglePhaseLiquidModel)_epMelt.getModelManager().getModel(SinglePhaseLiquidModel.class)).getMaterial();
            MaterialPropertyManager mpMgr = liq.getMaterialProperties();
            DataBaseMaterial dbm = liq.getDataBaseMaterial();
            setDensityProperties(mpMgr,_epMelt,dbm); 
            setDensityLimits();
        }
    }
        
    /**
     * Locked operation that assigns the material _newMaterial to the region at _currentRow. A
     * SPACE material removes the region from its continuum; gases are refused; solids go to a
     * matching or new solid continuum; liquids become the single melt phase of the casting
     * continuum. Its String fields hide the panel's Object fields of the same names.
     */
    @StarOperation(title="Material to Region Assignment Operation")
    class CastingRegionMaterialOperation extends SimulationLockOperation 
    {     
        String _rollbackMaterial;
        String _newMaterial;
        boolean _setAllRows; 
        boolean _firstOperation = true;
        boolean _replaceFlag = true;
        
        public void setFirstOperation(boolean value_)
        {
            _firstOperation = value_;
        }
        
        public CastingRegionMaterialOperation()
        {  
            super(_simDataObj);      
            _setAllRows = true;
        }
        
        public void setRollBackMaterial(String material_)
        { 
            _rollbackMaterial = material_;
        }
       
        public void setNewMaterial(String material_)
        { 
            _newMaterial = material_;       
        }
          
        /**
         * False after a refusal or a declined melt change, which tells MaterialTask not to spread
         * the material to the other selected rows.
         */
        public boolean continueToSetRows()
        {
            return _setAllRows;
        }
           
        @Override
        protected void performAction()
        {    
            if (_waitForServer){
                waitForServer();
                _waitForServer = false;
            }
            PhysicsContinuum meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj); 
            EulerianMultiPhaseModel eulerMdl = (EulerianMultiPhaseModel)meltPContinuum.getModelManager().getModel(EulerianMultiPhaseModel.class);
            int selectedRow = _currentRow;
            DataBaseMaterial dbm = findMaterial(_newMaterial);
            Object valueAt = _regionMdl.getValueAt(selectedRow, REGIONS_COL);
            Region reg = (Region)valueAt;
            // an empty material removes the region from its continuum
            if (_newMaterial.equals(SPACE))
            {
                PhysicsContinuum physicsCtm = reg.getPhysicsContinuum();
                if (physicsCtm != null) 
                {
                    physicsCtm.erase(reg);
                }
                // erase condition
                _regionTbl.setValueAt(null, selectedRow, CONDITIONS_COL);
                _regionTbl.repaint();
                // delete from database
                RegionSelectionDbo regDbo = new RegionSelectionDbo(_wizard._db);
                regDbo._regionOid = reg.getIndex();
                _wizard._db.delete(regDbo);
            }
            // A name with no matching material ends the operation here.
            if (dbm == null)
            {
                return;
            }          
            // Gas is not allowed in a region: the cell returns to the previous material and an
            // error is shown.
            if (dbm.getDataBaseMaterialPhase() == DataBaseMaterialPhase.Type.GAS)
            {
                _regionTbl.setValueAt(_rollbackMaterial, selectedRow, MATERIALS_COL);
                _setAllRows = false;
                _regionTbl.editingStopped(null);
                String msg = AIR_SETUP_MSG_TOP + "\n" + AIR_SETUP_MSG_BOT;
                JOptionPane.showMessageDialog(RegionsTabPanel.this,msg,AIR_SETUP_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
            }      
            else if (dbm.getDataBaseMaterialPhase() != DataBaseMaterialPhase.Type.LIQUID)
            {
                PhysicsContinuum solidPContinuum = null;
                boolean hasFlag = false;

                // Reuses a continuum whose solid material has a presentation name equal to the
                // database material's trimmed title, and on a match calls solidContinuumHpdcSetup
                // with the current HPDC and pure-thermal flags.
                Iterator itr = getSimulation().getContinuumManager().getObjectsOf(PhysicsContinuum.class).iterator();
                while (itr.hasNext())
                {
                    PhysicsContinuum p = (PhysicsContinuum)(itr.next());
                    SolidModel sm = (SolidModel)p.getModelManager().hasModel(SolidModel.class);
                    if (sm == null)
                        continue;
                    Material origSol = sm.getMaterial();
                    if (origSol.getPresentationName().equals(dbm.getTitle().trim()))
                    {
                        hasFlag = true;
                        solidPContinuum = p;
                        solidContinuumHpdcSetup(_hpdcOnFlag,_pureThermalSimulationFlag);
                        break;
                    }
                }
                // A new solid continuum gets the unsteady 3D solid energy setup. Outside HPDC it
                // adds surface-to-surface gray radiation and uses the user equation of state in
                // place of constant density; under HPDC it uses constant density instead. It is
                // named after the material.
                if (!hasFlag)        
                {
                    solidPContinuum = (PhysicsContinuum)getSimulation().
                    getContinuumManager().createContinuum(PhysicsContinuum.class);
                    solidPContinuum.enable(ThreeDimensionalModel.class);
                    solidPContinuum.enable(ImplicitUnsteadyModel.class);
                    solidPContinuum.enable(SolidModel.class);
                    solidPContinuum.enable(SegregatedSolidEnergyModel.class);
                    solidPContinuum.enable(UserDefinedEosModel.class);
                    solidPContinuum.enable(CastingModel.class);
                    solidPContinuum.enable(CellQualityRemediationModel.class);
                    if (!_hpdcOnFlag)
                    {
                        solidPContinuum.enable(RadiationModel.class); 
                        solidPContinuum.enable(S2sModel.class);
                        solidPContinuum.enable(ViewfactorsCalculatorModel.class);
                        solidPContinuum.enable(GrayThermalRadiationModel.class);
                        ConstantDensityModel densMdl = (ConstantDensityModel)solidPContinuum.getModelManager().hasModel(ConstantDensityModel.class);
                        if (densMdl != null)
                        {
                            solidPContinuum.disableModel(densMdl);
                        }
                        solidPContinuum.enable(UserDefinedEosModel.class);
                    }
                    else
                    {
                        UserDefinedEosModel eosMdl = (UserDefinedEosModel)solidPContinuum.getModelManager().hasModel(UserDefinedEosModel.class);
                        if (eosMdl != null)
                        {
                            solidPContinuum.disableModel(eosMdl);
                        }
                        solidPContinuum.enable(ConstantDensityModel.class);
                    }
                    solidPContinuum.setPresentationName(dbm.getUniqueName());
                } 
                // Solid density compensation is on only for pure-thermal runs and is removed
                // otherwise.
                if (_pureThermalSimulationFlag)
                {
                    solidPContinuum.enable(VariableSolidDensityCompensationModel.class);
                }
                else
                {
                    VariableSolidDensityCompensationModel vsdcm = (VariableSolidDensityCompensationModel)solidPContinuum.getModelManager().hasModel(VariableSolidDensityCompensationModel.class);
                    if (vsdcm != null)
                    {
                        solidPContinuum.disableModel(vsdcm);
                    }
                }
                ModelManager mMgr = solidPContinuum.getModelManager();
                Solid origS = (Solid)((SolidModel)mMgr.getModel(SolidModel.class)).getMaterial();
                // Replaces the continuum's solid with the chosen material; outside HPDC its
                // density then comes from a temperature table.
                Solid newSol = (Solid)((SolidModel)mMgr.getModel(SolidModel.class)).replaceMaterial(origS,dbm);
                MaterialPropertyManager mpMgr = newSol.getMaterialProperties();
                if (!_hpdcOnFlag)
                {
                    UserDefinedDensityProperty densityProperty = (UserDefinedDensityProperty)mpMgr.getMaterialProperty(UserDefinedDensityProperty.class);
                    densityProperty.setMethod(TemperatureTableMethod.class);
                }
                setNonDensityMaterialProperties(mpMgr,dbm);

                // With gray radiation present, the environment temperature takes the ambient
                // temperature's raw value and units, so _ambientTemperature must already be set
                // (setDefaultUiSettings gives it a default).
                GrayThermalRadiationModel grayThermalRadMdl = (GrayThermalRadiationModel)mMgr.hasModel(GrayThermalRadiationModel.class);
                if (grayThermalRadMdl != null)
                {
                    ScalarPhysicalQuantity envTemp = ((RadiationTemperature)grayThermalRadMdl.getThermalEnvironmentManager().get(RadiationTemperature.class)).getEnvRadTemp();
                    double dval = _ambientTemperature.getRawValue();
                    Units unit = _ambientTemperature.getUnits();
                    envTemp.setValue(dval);
                    envTemp.setUnits(unit);
                } 
                solidPContinuum.add(reg);

            }
            else
            {
                // Liquid case: only one melt material may exist, in the melt phase of the casting
                // continuum.
                HashMap<Integer,DataBaseMaterial>liquidRowDbmsMap = new HashMap();
                SinglePhaseLiquid newLiq = null;
                _epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
                _epGas = CastingInfo.instance().getGasPhase(_simDataObj);
               
             
                if (_epMelt != null){
                    ModelManager meltMdlMgr = _epMelt.getModelManager();
                    SinglePhaseLiquid origLiq = (SinglePhaseLiquid)((SinglePhaseLiquidModel)meltMdlMgr.getModel(SinglePhaseLiquidModel.class)).getMaterial();
                   
                    // Only a liquid different from the current melt material can trigger the
                    // one-melt rule below.
                    if (dbm != origLiq.getDataBaseMaterial())
                    {
                        int numRows = _regionTbl.getRowCount();
                        for (int row=0; row < numRows; row++)
                        {
                            Object o = _regionTbl.getValueAt(row, MATERIALS_COL);
                            if (o != null){
                                String matName = (String)o;
                                DataBaseMaterial otherDbm = findMaterial(matName);
                                if (otherDbm != null)
                                {
                                    if (otherDbm.getDataBaseMaterialPhase() == DataBaseMaterialPhase.Type.LIQUID)
                                    {
                                        liquidRowDbmsMap.put(row, otherDbm);
                                    } 
                                }
                            }
                        }
                        
                        // Asks once, on the first operation, whenever any row holds a liquid. OK
                        // renames every such row to the new melt; Cancel puts the edited row back
                        // and stops the spread to other rows. Follow-up operations from
                        // MaterialTask skip the question.
                        if ((liquidRowDbmsMap.size() >= 1) && (_firstOperation))
                        {
                            String message = MELT_MSG1 + "\n" + MELT_MSG2;
                            int response = JOptionPane.showConfirmDialog(RegionsTabPanel.this, message,MELT_MATERIAL_MSG_TITLE,JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
                         
                            if (response == JOptionPane.OK_OPTION)
                            {
                                for (int row=0; row < numRows; row++)
                                {
                                    DataBaseMaterial d = liquidRowDbmsMap.get(row);
                                    if (d != null)
                                    {
                                        String matName = dbm.toString();
                                        _regionTbl.setValueAt(matName, row, MATERIALS_COL);
                                    }
                                }  
                                _replaceFlag = true;
                            }
                            else
                            {
                                _replaceFlag = false;
                                _regionTbl.setValueAt(_rollbackMaterial,selectedRow,MATERIALS_COL);
                                _setAllRows = false;
                            }
                            _regionTbl.editingStopped(null);
                        }
                    }
                    // After a declined change the melt keeps its material and the operation ends;
                    // ResetIncompatibleRunnable is not scheduled on this path.
                    if (!_replaceFlag)
                    {
                        newLiq = origLiq;
                        return;
                    }

                    newLiq = (SinglePhaseLiquid)((SinglePhaseLiquidModel)meltMdlMgr.getModel(SinglePhaseLiquidModel.class)).replaceMaterial(origLiq, dbm);
                    _epMelt.setPresentationName(dbm.getUniqueName());
                }
                else
                {
                    // The first liquid creates the melt phase (with melting and
                    // solidification-time models unless isothermal) and an ideal-gas "Air" phase,
                    // and registers both in CastingInfo.
                    _epMelt = eulerMdl.createPhase();
                    _epMelt.enable(SinglePhaseLiquidModel.class);
                    _epMelt.enable(UserDefinedEosModel.class);
                    _epMelt.enable(MassErrorRateModel.class);
                    if(!_simType.equals(ISOTHERMAL)){
                        _epMelt.enable(VofEnthalpyMeltingModel.class);
                        _epMelt.enable(SolidificationTimeModel.class);
                    }
                    _epMelt.setPresentationName(dbm.getUniqueName());
                    CastingInfo.instance().setMeltPhase(_epMelt, _simDataObj);
                    _epGas = eulerMdl.createPhase();
                    _epGas.enable(SinglePhaseGasModel.class);
                    _epGas.enable(IdealGasModel.class);
                    _epGas.setPresentationName("Air");
                    CastingInfo.instance().setGasPhase(_epGas, _simDataObj);
                    setDensityLimits();
                    SinglePhaseLiquid origLiq = (SinglePhaseLiquid)((SinglePhaseLiquidModel) _epMelt.getModelManager().getModel(SinglePhaseLiquidModel.class)).getMaterial();
                    newLiq = (SinglePhaseLiquid)((SinglePhaseLiquidModel) _epMelt.getModelManager().getModel(SinglePhaseLiquidModel.class)).replaceMaterial(origLiq, dbm);
                }
                if (_epGas != null)
                {
                    // The gas phase's wall porosity model is on exactly when CastingInfo reports
                    // porous boundaries.
                    VofWallPorosityModel mdl = (VofWallPorosityModel)_epGas.getModelManager().hasModel(VofWallPorosityModel.class);
                    int porousCnt = CastingInfo.instance().getPorousBoundaryCount();
                    if(porousCnt !=0){
                        if (mdl == null){
                            _epGas.enable(VofWallPorosityModel.class);
                        }
                    }
                    else{
                       if(mdl != null){
                           _epGas.disableModel(mdl);
                       }
                    }
                    setDensityLimits();
                }

                SegregatedVolumeFluxBasedFlowModel vofFlowMdl = (SegregatedVolumeFluxBasedFlowModel)meltPContinuum.getModelManager().getModel(SegregatedVolumeFluxBasedFlowModel.class);
                vofFlowMdl.getMinAbsolutePressure().setValue(-1.0E7);
                // The region joins the melt continuum before the melt material's properties are
                // set.
                meltPContinuum.add(reg);
                
                MaterialPropertyManager mpMgr = newLiq.getMaterialProperties();
                setDensityProperties(mpMgr,_epMelt,dbm);
                setNonDensityMaterialProperties(mpMgr,dbm);

                // Except in pure-thermal runs, the melt/air interaction is created once and then
                // reused, with the melt as primary and air as secondary phase.
                if (!_pureThermalSimulationFlag)
                {
                    _phaseInteraction = CastingInfo.instance().getPhaseInteraction(_simDataObj);
                    if (_phaseInteraction == null){
                        createMultiPhaseInteraction(meltPContinuum);
                        
                    }
                    VofPhaseInteractionModel vofInteractionMdl = (VofPhaseInteractionModel)_phaseInteraction.getModelManager().getModel(VofPhaseInteractionModel.class);
                    vofInteractionMdl.setPrimaryPhase(_epMelt);
                    vofInteractionMdl.setSecondaryPhase(_epGas); 
                }
                
                SegregatedVofModel segVofMdl = (SegregatedVofModel)meltPContinuum.getModelManager().getModel(SegregatedVofModel.class);
                // Under HPDC a constant-density steam phase and a melt/steam cavitation
                // interaction are created once each, and the cavitation models are enabled on it.
                if(_hpdcOnFlag)
                {
                    _epSteam = CastingInfo.instance().getSteamPhase(_simDataObj);
                    if(_epSteam == null)
                    {
                        _epSteam = eulerMdl.createPhase();
                        _epSteam.enable(SinglePhaseGasModel.class);
                        _epSteam.enable(ConstantDensityModel.class);
                        _epSteam.setPresentationName("Steam_Phase");
                        CastingInfo.instance().setSteamPhase(_epSteam, _simDataObj);
                    }                   
                    _phaseCavitation = CastingInfo.instance().getPhaseCavitation(_simDataObj);
                    if (_phaseCavitation == null)
                    {
                        _phaseCavitation = createMultiPhaseCavitation(meltPContinuum);
                    }

                    VofPhaseInteractionModel vofInteractionMdl = (VofPhaseInteractionModel)_phaseCavitation.getModelManager().getModel(VofPhaseInteractionModel.class);
                    vofInteractionMdl.setPrimaryPhase(_epMelt);
                    vofInteractionMdl.setSecondaryPhase(_epSteam); 
                    _phaseCavitation.enable(VofSchnerrSauerCavitationSingleComponentModel.class);        
                    _phaseCavitation.enable(PhaseInteractionMaterialModel.class);
                    
                    _phaseCavitation.enable(VofInterfaceMomentumDissipationModel.class);
                    
                }
                // The VOF model is highly compressible except in pure-thermal runs.
                segVofMdl.setIsHighlyCompressible(!_pureThermalSimulationFlag);
            }
            SwingUtilities.invokeLater(new ResetIncompatibleRunnable());
            
        }
        
        /**
         * Sets the property methods a casting material needs. Liquids get table viscosity and,
         * unless isothermal, a table fraction-solid curve; all materials except solids under HPDC
         * get enthalpy from specific heat. All get table conductivity, polynomial specific heat
         * and a standard-state temperature of 0 K.
         */
        protected void setNonDensityMaterialProperties(MaterialPropertyManager mpMgr,DataBaseMaterial dbm)
        {    
            if(dbm.getDataBaseMaterialPhase() == DataBaseMaterialPhase.Type.LIQUID)
            {

                DynamicViscosityProperty viscosityProperty = (DynamicViscosityProperty)mpMgr.getMaterialProperty(DynamicViscosityProperty.class);
                viscosityProperty.setMethod(TemperatureTableMethod.class);
            
                if(!_simType.equals(ISOTHERMAL))
                {
                    FractionSolidCurveProperty fractionSolidProperty = (FractionSolidCurveProperty)mpMgr.getMaterialProperty(FractionSolidCurveProperty.class);
                    fractionSolidProperty.setMethod(FractionSolidCurveTemperatureTableMethod.class);
                }
            }  
            
            if(!_hpdcOnFlag || (dbm.getDataBaseMaterialPhase() != DataBaseMaterialPhase.Type.SOLID))
            {
                UserDefinedEnthalpyProperty enthalpyProperty = (UserDefinedEnthalpyProperty)mpMgr.getMaterialProperty(UserDefinedEnthalpyProperty.class);
                enthalpyProperty.setMethod(SpecificHeatEnthalpyMethod.class);
            }        
            ThermalConductivityProperty conductivityProperty = (ThermalConductivityProperty)mpMgr.getMaterialProperty(ThermalConductivityProperty.class);
            conductivityProperty.setMethod(TemperatureTableMethod.class);

            SpecificHeatProperty cpProperty = (SpecificHeatProperty)mpMgr.getMaterialProperty(SpecificHeatProperty.class);
            cpProperty.setMethod(PolynomialSpecificHeat.class);

            StandardStateTemperatureProperty sstProperty = (StandardStateTemperatureProperty)mpMgr.getMaterialProperty(StandardStateTemperatureProperty.class);
            sstProperty.setMethod(ConstantMaterialPropertyMethod.class);
            ConstantMaterialPropertyMethod constMethod = (ConstantMaterialPropertyMethod)sstProperty.getMethod();
            Units unitsTemp = _simDataObj.getSimulation().getUnitsManager().getUnits("K");
            constMethod.getQuantity().setUnits(unitsTemp);
            constMethod.getQuantity().setValue(0.0);
        }
        
        /**
         * Sets _finish so the polling task moves on, then reports material, phase and piston-head
         * changes, restores the default cursor and re-enables the table rows.
         */
        @Override
        protected void finish() 
        {
            super.finish();
            _finish = true;

             materialsFromRegionsChanged();
             materialPhaseFromRegionsChanged(_rollbackMaterial,_newMaterial);
             hpdcPistonHeadChanged(_rollbackMaterial,_newMaterial,_replaceFlag);
             Cursor defaultCursor = Cursor.getDefaultCursor();
            RegionsTabPanel.this.setCursor(defaultCursor);
            _regionMdl.disableAllExceptCurrent(false, -1, -1);
             

        } 
    }
    
     /**
      * Tells listeners whether every region row now has a material.
      */
     private void materialsFromRegionsChanged()
    {
        Boolean state;
        try
        {
            state = isAllMaterialsToRegionsSet(_regionMdl,MATERIALS_COL);       
            fireVetoableChange(RegionsTabPanel.MATERIAL_REGION_CONST,0,state);
        } catch (PropertyVetoException ex) {
           Exceptions.printStackTrace(ex);
        }
    }
     
      /**
       * Fires RESET_PISTONHEAD with the operation's replace flag when both materials are known and
       * differ in phase, for example liquid to solid.
       */
      private void hpdcPistonHeadChanged(String prevMat,String newMat, boolean b)
    {
        try
        {
            DataBaseMaterial prevDbm = findMaterial(prevMat);
            DataBaseMaterial newDbm = findMaterial(newMat);
            if(prevDbm != null && newDbm != null)
            {
                if(prevDbm.getDataBaseMaterialPhase() != newDbm.getDataBaseMaterialPhase())
                {
                    fireVetoableChange(RegionsTabPanel.RESET_PISTONHEAD,0,b);
                }
            }       
        } catch (PropertyVetoException ex) {
           Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Fires MATL_PHASE_CHANGED when a known material changes phase, or when a row gets a known
     * material where it had none.
     */
    private void materialPhaseFromRegionsChanged(String prevMat,String newMat)
    {
        
        try
        {
            DataBaseMaterial prevDbm = findMaterial(prevMat);
            DataBaseMaterial newDbm = findMaterial(newMat);
            boolean b = true;
            if(prevDbm != null && newDbm != null)
            {
                if(prevDbm.getDataBaseMaterialPhase() != newDbm.getDataBaseMaterialPhase())
                {
                    fireVetoableChange(RegionsTabPanel.MATL_PHASE_CHANGED,0,b);
                }
            }
            else if(prevDbm == null && newDbm != null)
            {
                fireVetoableChange(RegionsTabPanel.MATL_PHASE_CHANGED,0,b);
            }    
        } catch (PropertyVetoException ex) {
           Exceptions.printStackTrace(ex);
        }
    }
    
    class ConditionMouseListener implements MouseListener
    {

        @Override
        public void mouseClicked(MouseEvent e)
        {
            
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            // Sets the counter to 1 on a press in the material column when it is even, so the next
            // combo event counts as the user's final choice.
            if ((_regionTbl.activeColumn() == MATERIALS_COL) && (_invokeCnt%2) == 0)
                _invokeCnt = 1;
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {

            // Ends cell editing before the deferred dispatch, so the table already holds the
            // chosen value.
            _regionTbl.editingStopped(null);
            SwingUtilities.invokeLater(new SelectRunnable());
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
    class SelectRunnable implements Runnable
    {
        @Override
        public void run()
        {

            // Dispatches on the active cell once the event queue is clear: the material column
            // starts a material assignment, any other column a condition assignment; no active row
            // does nothing.
            int activeRow = _regionTbl.activeRow();
            int activeColumn = _regionTbl.activeColumn();
            if (activeRow == -1)
                return;

            if (activeColumn == MATERIALS_COL)
            {
                selectMaterial();
            }
            else
            {
                selectCondition();
            }
        }
    }
    /**
     * Clears _finish and starts a MaterialTask for the edited row.
     */
    private void selectMaterial()
    {
        int activeRow = _regionTbl.activeRow();
        Object valueAt = _regionMdl.getValueAt(activeRow, MATERIALS_COL);
        _finish = false;
        MaterialTask task = new MaterialTask();
        task.execute(); 
    }
    /**
     * Shows the condition just picked in the active row's cell (with selection events muted) and
     * hands it to the queue worker. When steady rows exist but exclude the active row, the
     * selection is reset to that row alone first.
     */
    private void selectCondition()
    {
        updateConditionCell();
        int activeRow = _regionTbl.activeRow();
        Object valueAt = _regionMdl.getValueAt(activeRow, CONDITIONS_COL);
        _selectedCondition3 = (ConditionSettings)valueAt;
        _selectedCondition2 = (ConditionSettings)valueAt;
        _ignoreSelectionChangedEvent = true;
        if (_selectedCondition3 != null)
        {
            loadSelectionProperty(_selectedCondition3);
        }

        _ignoreSelectionChangedEvent = false;

        int[] newRows = _regionTbl.getSteadyRows();
        if (newRows == null)
        {
            synchronized(_qWorker)
            {
                _qWorker.setSelectedCondition(_selectedCondition3);
                _qWorker.setRowIsSelected();
                _qWorker.notify();
            }
        }
        else
        {

            int foundRow  = searchSelectedRow(activeRow, newRows);

            if(foundRow >= 0)
            {
                synchronized(_qWorker)
                {
                    _qWorker.setSelectedCondition(_selectedCondition3);
                    _qWorker.setRowIsSelected();
                    _qWorker.notify();
                }
            }
            else
            {
                _regionTbl.clearSelection();
                _regionTbl.changeSelection(activeRow, MATERIALS_COL, true, false);
                synchronized(_qWorker)
                {
                    _qWorker.setSelectedCondition(_selectedCondition3);
                    _qWorker.setRowIsSelected();
                    _qWorker.notify();
                }
            }

        }
    }
    
    /**
     * Locked operation that runs a condition on the region at _currentRow, records the assignment
     * in the database and removes the region from _regionsAltered. An invalid row index throws
     * IndexOutOfBoundsException, which is ignored.
     */
    @StarOperation(title="Condition to Region Assignment Operation")
    public class CastingRegionConditionOperation extends SimulationLockOperation 
    {     
        ConditionSettings _condition = null;
   
        public CastingRegionConditionOperation(ConditionSettings condition_)
        {  
            super(_simDataObj);   
            _condition = condition_;
            _condition.setSimulationObject(_simDataObj);
        }
           
        @Override
        protected void performAction() 
        {   
            if (_waitForServer)
            {
                waitForServer();
                _waitForServer = false;
            }
            
            try
            {
               Region currentRegion = (Region)_regionMdl.getValueAt(_currentRow,REGIONS_COL);
                _condition.execute(currentRegion);
                String regionName = currentRegion.toString();
                int regionInx = currentRegion.getIndex();
                addSelectionToDatabase(regionInx,_condition._name);
                _regionsAltered.remove(currentRegion);
            }
            catch (IndexOutOfBoundsException e)
            {
               
            }
            
        }
        
        @Override
        protected void finish() 
        {
            super.finish();
            _finish = true;

            conditionsFromRegionsChanged();

        } 
    }
    
    /**
     * Clears attention alert 3 when no region is mismatched, then tells listeners whether every
     * row has a condition.
     */
    private void conditionsFromRegionsChanged()
    {
        Boolean state;
        try
        {
            state = isAllMaterialsToRegionsSet(_regionMdl,CONDITIONS_COL);
            if (_regionsAltered.isEmpty())
            {
                setAttentionAlert(3, false);
            }
            fireVetoableChange(RegionsTabPanel.CONDITION_REGION_CONST,0,state);
        } catch (PropertyVetoException ex) {
           Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Colors cells by kind: fluid regions, liquids and fluid conditions get FLUID_BLUE; solid ones
     * get SOLID_GRAY; a region without a continuum, an unknown material or an empty condition gets
     * white. Selected cells get raised borders.
     */
    class CustomRenderer extends DefaultTableCellRenderer
    {
        Region currentReg = null;
        
        public CustomRenderer()
        {

        }
        
        @Override
        public Component getTableCellRendererComponent(JTable tbl, Object valObj,boolean isSelected, boolean hasFocus, int row, int col)
        {
             Component rendComp = super.getTableCellRendererComponent(tbl, valObj, isSelected, hasFocus, row, col);
            if (isSelected)
            {
                if (col ==  REGIONS_COL)
                {
                    setBorder(new EtchedBorder(EtchedBorder.RAISED));

                }
                if (col == MATERIALS_COL || col == CONDITIONS_COL)
                {
                    setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
                }
            }
            
            // currentReg keeps the region from the last region-column cell rendered; material and
            // condition cells use it for their text color.
            if (col == REGIONS_COL)
            {
                currentReg = (Region)valObj;
                if (currentReg != null)
                {
                    RegionType rt = currentReg.getRegionType();
                    if (rt != null){
                        if(currentReg.getPhysicsContinuum() != null){
                            if(rt instanceof FluidRegion){
                                rendComp.setBackground(FLUID_BLUE);
                            }else if(rt instanceof SolidRegion){
                                rendComp.setBackground(SOLID_GRAY);
                            }
                        }
                        else{
                            rendComp.setBackground(Color.white);
                        }    
                    }       
                }
            } 
            else if (col == MATERIALS_COL)
            {
                String matStr = (String)valObj;
                DataBaseMaterial dbm = findMaterial(matStr);
                if (dbm != null)
                {
                    if(dbm instanceof DataBaseLiquid){
                         rendComp.setBackground(FLUID_BLUE);
                    }else if(dbm instanceof DataBaseSolid){
                        rendComp.setBackground(SOLID_GRAY);   
                    } 
                }
                else
                {
                    rendComp.setBackground(Color.white);
                }   
            }
            else if (col == CONDITIONS_COL)
            {

                ConditionSettings cs = (ConditionSettings)valObj;
                if (cs != null){
                    
                    if((cs instanceof CastFluidRegion)|| (cs instanceof CastFluidRegionIsothermal))
                        rendComp.setBackground(FLUID_BLUE);
                    else if(cs instanceof CastSolidRegion)
                        rendComp.setBackground(SOLID_GRAY);
                }
                else{
                    rendComp.setBackground(Color.white);
                }
            }
            // In an enabled table, rows of regions in _regionsAltered get red text and the rest
            // the selection foreground color; a disabled table shows light gray.
            if (currentReg != null)
            {
                if (tbl.isEnabled()){
                    if (_regionsAltered.contains(currentReg)){
                        rendComp.setForeground(Color.RED);
                    }
                    else{
                        rendComp.setForeground(tbl.getSelectionForeground());
                    }

                }
                else{
                    rendComp.setForeground(Color.lightGray);
                }
            }
            return rendComp;
                
        }
            
    }
    
    /**
     * Locked operation that reapplies a condition to one region without touching the database;
     * UpdateTask runs one per region after a modify.
     */
    @StarOperation(title="Condition to Region Modify Operation")
    public class ModifyRegionConditionOperation extends SimulationLockOperation 
    {     
        ConditionSettings _condition = null;
        Region _region;
        
        public ModifyRegionConditionOperation(ConditionSettings condition_,Region region_)
        {  
            super(_simDataObj);   
            _condition = condition_;
            _region = region_;
            _condition.setSimulationObject(_simDataObj);
        }
           
        @Override
        protected void performAction() 
        {   
            _condition.execute(_region);
        }        
    }
    
    /**
     * Orders conditions by their display text.
     */
    public class ConditionComparator implements Comparator{

        @Override
        public int compare(Object o1, Object o2)
        {
            ConditionSettings obj1 = (ConditionSettings)o1;
            ConditionSettings obj2 = (ConditionSettings)o2;
            
            String value1 = obj1.toString();
            String value2 = obj2.toString();
            
            return value1.compareTo(value2);
            
        }
    }
    
    /**
     * Applies _selectedCondition3: with no steady rows, one operation at _currentRow; otherwise,
     * one at a time for each steady row whose region type matches, writing the condition into the
     * cell after each finishes.
     */
    class UpdateCellTask extends  SwingWorker<Void,Void>
    {
        @Override
        public Void doInBackground() throws Exception
        {
            int[] selectedRows = _regionTbl.getSteadyRows();
            if (selectedRows == null)
            {
               
                CastingRegionConditionOperation op = new CastingRegionConditionOperation(_selectedCondition3);
                op.execute();
            }
            else
            {
                for(int i=0; i<selectedRows.length; i++)
                {
                    _currentRow = selectedRows[i];
                    if (isConditionTypeMatch())
                    {
                        _finish = false;
                        CastingRegionConditionOperation op = new CastingRegionConditionOperation(_selectedCondition3);
                        op.execute();
                        while (!_finish)
                            Thread.sleep(WAIT_TIME);
                        _regionTbl.setValueAt(_selectedCondition3, _currentRow, CONDITIONS_COL);
                    }             
                }
                _regionTbl.resetSteadyRows();
            } 
            loadSelectionProperty(_selectedCondition3);
            _ignoreSelectionChangedEvent = false;
            
            return null;
        }
    }
    
    /**
     * Finds the edited row by comparing material snapshots and assigns the new material there,
     * keeping the table disabled while it polls _finish. Unless refused, it then repeats the
     * assignment for each other steady row without the melt question, writing the material name
     * into each cell.
     */
    class MaterialTask extends SwingWorker<Void,Void>
    {
        @Override
        public Void doInBackground() throws Exception
        {
            getMaterialState(_curMaterialState);
            int selectedRow = findSelectedRowInRange();
           
            if (selectedRow > -1)
            {
                _waitForServer = true;
                _currentRow = selectedRow;
                CastingRegionMaterialOperation op = new CastingRegionMaterialOperation();
                op.setRollBackMaterial((String)_rollbackMaterial);
                op.setNewMaterial((String)_newMaterial);
                op.execute();
                  
                while (!_finish)
                {
                    Thread.sleep(WAIT_TIME);
                    _regionTbl.setEnabled(false);
                }
                _regionTbl.setEnabled(true);
                if (op.continueToSetRows())
                {
                    int[] steadyRows = _regionTbl.getSteadyRows(); 
                    for(int i=0; steadyRows != null && i < steadyRows.length; i++)
                    {
                        _currentRow = steadyRows[i];
                        if(_currentRow != selectedRow)
                        {
                            String curMat = (String)_regionTbl.getValueAt(_currentRow, MATERIALS_COL);
                            _waitForServer = true;
                            _finish = false;
                            op = new CastingRegionMaterialOperation();
                            // Each follow-up operation rolls back to that row's own current
                            // material.
                            op.setRollBackMaterial(curMat);
                            op.setNewMaterial((String)_newMaterial);
                            op.setFirstOperation(false);
                            op.execute();                          
                            while (!_finish)
                                Thread.sleep(WAIT_TIME);
                            _regionTbl.setValueAt(_newMaterial, _currentRow, MATERIALS_COL);           
                        }
                    }
                }
            }
            _regionTbl.resetSteadyRows();
         
            return null;
       } 
    }
    
    /**
     * Copies the material column into the given Vector, one entry per row.
     */
    private void getMaterialState(Vector<Object> state_)
    {
        state_.clear();
        int rowCnt = _regionTbl.getRowCount();
        for (int row = 0; row < rowCnt; row++)
        {
            Object obj = _regionTbl.getValueAt(row, MATERIALS_COL);
            state_.add(obj);
        }
    } 
    
    /**
     * Returns the first row whose material differs between the two snapshots, or -1. For [A, B,
     * SPACE] before and [A, C, SPACE] after, it returns 1.
     */
    private int findSelectedRowInRange()
    {
        int rowChanged = -1;
        String omat;
        String nmat;
        int cnt = _preMaterialState.size();
        for(int row=0; row<cnt; row++)
        {
            omat = (String)_preMaterialState.elementAt(row);
            nmat = (String)_curMaterialState.elementAt(row);
            if(!omat.equals(nmat))
            {
                rowChanged = row;
                break;
            }
        }
        return rowChanged;
    }
    /**
     * Fluid regions match conditions of type "Fluid"; every other region type is matched against
     * "Solid".
     */
    private boolean isConditionTypeMatch()
    {
        boolean match = false;
        Object obj = _regionTbl.getValueAt(_currentRow, REGIONS_COL);
       
        Region region  = (Region)obj;
        RegionType regionType = region.getRegionType();
        String regionTypeStr = _selectedCondition3._regionType;
        if (regionType instanceof FluidRegion)
        {
            if (regionTypeStr.equals("Fluid"))
            {
                match = true;
            }
        }
        else
        {
            if (regionTypeStr.equals("Solid"))
            {
                match = true;
            }
        }
        return match;
    }
    
    /**
     * Sets the given units on every column in the model's units group.
     */
    private void updateModelUnits(ConditionModel model_, String units_)
    {
        int[] cols = model_.getColumnsUnitsGroup();
        for (int col : cols)
        {
            model_.setColumnUnits(col, units_);
        }
    }

    /**
     * Waits on its own monitor until notified, then applies a queued condition to each selected
     * row whose region type matches, one operation at a time. Only terminate plus notify ends the
     * loop.
     */
    class QueueWorker extends SwingWorker
    {

        boolean _rowIsSelected = false;
        ConditionSettings _condition = null;
        boolean _continueRunning = true;
        
        public void setRowIsSelected()
        {
            _rowIsSelected = true;
        }
        
        public void resetSelectedRow()
        {
            _rowIsSelected = false;
        }
        
        public boolean isRowSelected()
        {
            return _rowIsSelected;
        }
        
        public void terminate()
        {
            _continueRunning = false;
        }
        
        public void setSelectedCondition(ConditionSettings condition_)
        {
            _condition = condition_;
        }
        
        @Override
        protected Object doInBackground() throws Exception
        {
            while (_continueRunning)
            {
                if ((_rowIsSelected) && (_condition != null))
                {

                    // Reads the table's current selection at the time the worker runs, not the
                    // selection at the moment it was queued.
                    int[] selectedRows = _regionTbl.getSelectedRows();

                    for(int row : selectedRows)
                    {
                        _currentRow = row;
                        if (isConditionTypeMatch())
                        {
                            _finish = false;
                            CastingRegionConditionOperation op = new CastingRegionConditionOperation(_condition);
                            op.execute();
                            while (!_finish)
                                Thread.sleep(WAIT_TIME);
                            _regionTbl.setValueAt(_condition, _currentRow, CONDITIONS_COL);
                        }

                    }
                    // The row flag is set again after clearing, but with _condition now null the
                    // next pass goes back to waiting.
                    _rowIsSelected = false;
                    _condition = null;
                    _regionTbl.resetSteadyRows();
                    _qWorker.setRowIsSelected();
                }
                else
                {            
                    synchronized(this)
                    {
                        wait();
                    }
                }

            }
            return null;
        }

    }
    
    /**
     * Returns row_ when it is in the list, or -1.
     */
    private int searchSelectedRow(int row_, int[] rowList_)
    {
        int foundRow = -1;
        for (int curRow: rowList_)
        {
            if (row_ == curRow)
            {
                foundRow = curRow;
                break;
            }
        }
        return foundRow;
    }
    
    /**
     * Leaving or entering a tab with unsaved edits reverts the working condition to its stored
     * record, reloads the editor and clears the dirty flag.
     */
    public class TabChangeListener implements  ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent evt)
        {
            if (_dirtyState)
            {
                _ignoreOptionChangedEvent = true;
                _ignoreConditionChangedEvent = true;
                Simulation sim = _simDataObj.getSimulation();
                ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
                ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition,_wizard._db);
                        if (dbo != null)
                        {
                            adaptor.dboToCondition(dbo,_curWorkingCondition);
                            Object obj = _conditionLst.getSelectedValue();
                            int inx = _conditionMdl.indexOf(obj);
                            _conditionMdl.removeElement(obj);
                            _conditionMdl.add(inx, _curWorkingCondition);
                            _conditionLst.setSelectedIndex(inx);
                            _propertyPnl.setSelectedRow(0);
                            loadProperty(_conditionLst);
                            conditionListButtonsLogic();
                        } 
                _ignoreOptionChangedEvent = false;
                _ignoreConditionChangedEvent= false;
                _dirtyState = false;
            }
        }
    }
    
    /**
     * Any edit in the table panel marks the condition as unsaved.
     */
    class TableValueChangedListener implements VetoableChangeListener
    {
        @Override
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
        {
            _dirtyState = true;
        }

    }
    
    /**
     * Linear search of the condition list by name; returns the first match or null.
     */
    private ConditionSettings findSelectedCondition(String conditionName_)
    {
        ConditionSettings found = null;
            for (int i=0; i<_conditionMdl.getSize(); i++)
            {
                Object element = _conditionMdl.getElementAt(i);
                ConditionSettings condition = (ConditionSettings) element;
                if (condition._name.equals(conditionName_))
                {
                    found = condition;
                    break;
                }
            }
        return found;
    }
    
    /**
     * Stops any previous worker before starting a new one, so only one QueueWorker runs.
     */
    @Override
    public void componentActivate()
    {
        if (_qWorker != null)
            componentDeactivate();

        _qWorker = new QueueWorker();
        _qWorker.execute();

    }
     
    /**
     * Ends the worker's loop and wakes it; with no worker, the NullPointerException from the lock
     * is ignored.
     */
    @Override
    public void componentDeactivate()
    {
        try
        {
            synchronized (_qWorker)
            {
                _qWorker.terminate();
                _qWorker.notify();
                _qWorker = null;
            }
        }
        catch (NullPointerException e)
        {

        }
    }
    
    /**
     * Runs the panel states in order (server check, default UI settings, region table refresh,
     * condition database load, consistency check) and stops at the first that returns false.
     */
    @Override
    protected void updateView()
    {
        PanelState states[] = new PanelState[]{new CheckServerState(_simDataObj),new DefaultSettingState(_simDataObj),new QueryCcmState(_simDataObj),new QueryXmlState(_simDataObj),new CheckXmlUiConsistencyState(_simDataObj)};
        boolean curState = true;
        for (PanelState curState1 : states) {
            curState = curState1.doAction();
            if (curState == false) {
                break;
            }
        }
    }
    /**
     * Handles an option change for one property row. A table option reuses the property's model
     * when its name matches "property.option", and otherwise builds a new one; when the old table
     * holds data the user must confirm, and declining restores the previous option. Gas and Melt
     * disable the value field, and any other option enables it. The condition is marked unsaved.
     */
    class OptionRunnable implements Runnable
    {
        @Override
        public void run()
        {
            String localProperty =  _source.getName();
            String localOption =  (String) _source.getSelectedItem();
            String option =  localOption;

            int selectedRow = _propertyPnl.findRow(localProperty);
            JComponent cell3 = (JComponent)_propertyPnl.getFieldComponentAt(selectedRow, 2);

            if (option.contains(TABLE_CONST))
            {
                String propertyName = _diction.lookupLocalToEnglish(localProperty);
                PropertyEntry property = _curWorkingCondition.getProperty(propertyName);
                if (property == null)
                {
                    // A property with no entry yet gets a new model, taking the table panel's
                    // current units for its units group.
                    ConditionModel model = createModel(_curWorkingCondition,propertyName,option);
                    String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                    _tablePnl.setAllowableUnits(tableUnits);
                    _tablePnl.setModel(model);
                    String currentUnits = _tablePnl.getCurrentUnits();
                    updateModelUnits(model, currentUnits);
                    _curWorkingCondition.addProperty(propertyName,option,currentUnits,model);
                    _preOption = option;
                }
                else
                {
                    String units = _tablePnl.getUnits();
                    if (property._value instanceof ConditionModel)
                    {
                        ConditionModel model = (ConditionModel)property._value;
                        String modelName = model.getName();
                        String tableName = propertyName + DOT + option;
                        if (modelName.equals(tableName))
                        {
                            _tablePnl.setModel(model);
                            _preOption = option;
                        }
                        else
                        {
                            if (tableHasContents(model))
                            {
                                String msg = CLEAR_DATA;
                                msg += CONTINUE_MESSAGE;
                                int rc = JOptionPane.showConfirmDialog(RegionsTabPanel.this, msg, WARNING,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                                if (rc == JOptionPane.YES_OPTION)
                                {
                                    ConditionModel newModel = createModel(_curWorkingCondition,propertyName,option);
                                    String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                                    int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
                                    newModel.setColumnsUnitsGroup(tableCols);
                                    _tablePnl.setAllowableUnits(tableUnits);
                                    _tablePnl.setModel(newModel);
                                    units = _tablePnl.getUnits();
                                    _curWorkingCondition.removeProperty(propertyName);
                                    _curWorkingCondition.addProperty(propertyName, option, units, newModel);
                                    _preOption = option;
                                }
                                else
                                {
                                    // Declining switches the combo back to the previous option
                                    // with option events muted; returning to Constant shows the
                                    // constant view and stops here.
                                    if (_preOption != null)
                                    {
                                        _ignoreOptionChangedEvent = true;
                                        _source.setSelectedItem(_preOption);
                                        if (_preOption.equals(CONSTANT_CONST))
                                        {
                                            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                                            _ignoreOptionChangedEvent = false;
                                            return;
                                        }
                                        else
                                        {
                                            _ignoreOptionChangedEvent = false;
                                        }
                                    }
                                    else
                                    {
                                        _preOption = option;
                                    } 
                                }
                            }
                            else
                            {
                                ConditionModel newModel = createModel(_curWorkingCondition,propertyName,option);
                                String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                                int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
                                newModel.setColumnsUnitsGroup(tableCols);
                                _tablePnl.setAllowableUnits(tableUnits);
                                _tablePnl.setModel(newModel);
                                units = _tablePnl.getUnits();
                                _curWorkingCondition.removeProperty(propertyName);
                                _curWorkingCondition.addProperty(propertyName,option,units,newModel);
                                _preOption = option;
                            }
                        }
                    }
                    else
                    {
                        ConditionModel newModel = createModel(_curWorkingCondition,propertyName,option);
                        String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                        int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
                        newModel.setColumnsUnitsGroup(tableCols);
                        _tablePnl.setAllowableUnits(tableUnits);
                        _tablePnl.setModel(newModel);
                        units = _tablePnl.getUnits();
                        _curWorkingCondition.removeProperty(propertyName);
                        _curWorkingCondition.addProperty(propertyName,option,units,newModel);
                        _preOption = option;
                    }
                } 
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);
                cell3.setEnabled(false);
            }
            else if (option.equals(GAS_CONST) || option.equals(MELT_CONST))
            {
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                cell3.setEnabled(false);
            }
            else
            {
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                cell3.setEnabled(true);
            }
            repaint();
            _dirtyState = true;
        }
    }
    /**
     * An import sets the reload flag, so the next QueryXmlState reloads the conditions from the
     * database.
     */
    @Override
    public void update(String event_)
    {
        if (event_.equals(IMPORT))
        {
            _loadDb = true;
        }
    }
    
    /**
     * The panel is viewable only when waitForServer returns false.
     */
    class CheckServerState extends PanelState
    {
        CheckServerState(SimulationProcessObject obj_)
        {
            super(obj_);
        }
        
        @Override
        public boolean doAction()
        {
            boolean serverIsBusy = waitForServer();
            _viewable = (serverIsBusy == false);
            return _viewable;
        }
    }
    /**
     * Reloads the condition list when flagged, then selects the first condition; with no
     * conditions, the type combo's template is loaded.
     */
    class QueryXmlState extends PanelState
    {
        QueryXmlState(SimulationProcessObject obj_)
        {
            super(obj_);
        }
        
        @Override
        public boolean doAction()
        {
            boolean good = true;
            if (_loadDb)
            {
                loadDatabase();
                _loadDb = false;
            }
            if (_conditionMdl.getSize() > 0)
            {
                _conditionLst.setSelectedIndex(0);
            }  
            else
            {
                Object item = _regionTypeCbx.getSelectedItem();
                ConditionSettings condition = (ConditionSettings) item;
                loadCondition(condition);

                _propertyPnl.setSelectedRow(0);
            }
            return good;
        }
    }
    
    /**
     * Refreshes the region table once a simulation type is chosen, and sets the density limits
     * every time.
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
            boolean good = true;
            if (_simulationTypeSelectedFlag)
            {
                initializeTable(_regionMdl);
            }
            setDensityLimits();   
            return good;
        }
    }
    
    /**
     * Stops the chain when no simulation type is set.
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
            boolean good = setDefaultUiSettings();
            return good;
        }
    }
    
    /**
     * Never stops the chain.
     */
    class CheckXmlUiConsistencyState extends PanelState
    {
        CheckXmlUiConsistencyState(SimulationProcessObject obj_)
        {
            super(obj_);
        }
        
        @Override
        public boolean doAction()
        {
            boolean good = true;
            checkConsistency(); 
            return good;
        }
    }
    
    /**
     * Skipped while a reload is pending. If the working condition has a stored record, the list
     * entry and both views are reloaded from it. Otherwise the remembered list index is selected
     * again, or the working copy is reloaded when there is none.
     */
    private void checkConsistency()
    {
        if (!_loadDb)
        {
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition,_wizard._db);
                    if (dbo != null)
                    {
                        _ignoreConditionChangedEvent = true;
                        adaptor.dboToCondition(dbo,_curWorkingCondition);
                        Object obj = _conditionLst.getSelectedValue();
                        int inx = _conditionMdl.indexOf(obj);
                        _conditionMdl.removeElement(obj);
                        _conditionMdl.add(inx, _curWorkingCondition);
                        _conditionLst.setSelectedIndex(inx);

                        _ignoreConditionChangedEvent = false;
                        loadProperty(_conditionLst);
                        if (_selectedCondition2 != null)
                        {
                            loadSelectionProperty(_selectedCondition2);
                        }   
                    }
                    else
                    {
                        if(_selectedInx != -1)
                        {
                            _conditionLst.setSelectedIndex(_selectedInx);
                        }
                        else{
                            loadCondition(_curWorkingCondition);
                            if (_selectedCondition2 != null)
                            {
                                loadSelectionProperty(_selectedCondition2);
                            }
                        }
                    }
        }
    }
    
    /**
     * Disables every editing widget and clears the sheet when no simulation type is set, returning
     * false to stop the state chain; otherwise it enables them, with Modify enabled only when a
     * condition is selected.
     */
    private boolean setDefaultUiSettings()
    {
        boolean nextState = true;
        if (_simType == null)
        {  
            _mainTabPne.setEnabled(false);
            _typeLl.setEnabled(false);
            _typeTxt.setEnabled(false);
            Component[] comps = _selectionPropertyPnl.getComponents();
            for (Component comp : comps) {
                comp.setEnabled(false);
            }
            _createBtn.setEnabled(false);
            _modifyBtn.setEnabled(false);
            _resetBtn.setEnabled(false);
            _deleteBtn.setEnabled(false);
            _copyBtn.setEnabled(false);
            _propertyPnl.setEnabled(false);        
            _condNameLbl.setEnabled(false);
            _condNameTxt.setEnabled(false);
            _regionTypeLbl.setVisible(false);
            _regionTypeCbx.setVisible(false);
            _regionTypeRdOnlyLbl.setVisible(true);
            _regionTypeRdOnlyLbl.setEnabled(false); 
            _regionTypeRdOnlyTxt.setVisible(true);
            _regionTypeRdOnlyTxt.setEnabled(false);
            Component[] settingsComps = _propertyPnl.getComponents();
            for (Component comp : settingsComps){
                comp.setEnabled(false);
            }
            _propertyPnl.clear();
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            nextState = false;
        }
        else
        {
            _mainTabPne.setEnabled(true);

            _typeLl.setEnabled(true);
            _typeTxt.setEnabled(true);
            Component[] comps = _selectionPropertyPnl.getComponents();
            for (Component comp : comps) {
                comp.setEnabled(true);
            }
            Object selectedValue = _conditionLst.getSelectedValue();
            if (selectedValue != null){
                _modifyBtn.setEnabled(true);
            }
            else{
                _modifyBtn.setEnabled(false);
            }
            _resetBtn.setEnabled(true);
            _deleteBtn.setEnabled(true);
            _copyBtn.setEnabled(true);
            _condNameLbl.setEnabled(true);
            _condNameTxt.setEnabled(true);
            _propertyPnl.setEnabled(true);
            Component[] settingsComps = _propertyPnl.getComponents();
            for (Component comp : settingsComps)
            {
                comp.setEnabled(true);
            }  
        }
        
        // The ambient temperature defaults to 27 °C when no ambient value has arrived yet.
        if (_ambientTemperature == null)
        {
            
            Simulation sim = _simDataObj.getSimulation();
            Units unitsTemp = sim.getUnitsManager().getUnits("C");
            _ambientTemperature = new DoubleWithUnits(27.0, unitsTemp);
        }
        conditionListButtonsLogic();
        return nextState;
    }
 }

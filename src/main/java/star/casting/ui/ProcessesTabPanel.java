package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.TitledSeparator;
import star.base.report.MaxReport;
import star.casting.ui.ConditionPanel.DISPLAY_TYPE;
import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.BoundaryType;
import star.common.ContactBoundary;
import star.common.ContactInterface;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.FilterModel;
import star.common.InterfaceBoundary;
import star.common.InterfaceType;
import star.common.InternalBoundary;
import star.common.PhysicsConditionManager;
import star.common.PhysicsValueManager;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.PartSelectorPanel;
import star.common.ui.SimulationProcessNode;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNode;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.energy.WallThermalOption;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.morpher.GridVelocityProfile;
import star.morpher.MorpherSpecification;
import star.morpher.MorpherSpecification.Type;
import star.motion.MorphingMotion;
import star.motion.Motion;
import star.motion.MotionManager;
import star.motion.MotionSpecification;
import star.motion.RotatingAndTranslatingMotion;
import star.motion.RotatingMotion;
import star.motion.StationaryMotion;
import star.motion.TranslatingMotion;

/**
 * Fields such as _simDataObj, _wizard, _helpText and _dirtyState are not declared here and come
 * from the StarCastPanel superclass chain, which also supplies the vetoableChange, update and
 * updateView hooks this class overrides.
 */
public class ProcessesTabPanel extends StarCastPanel {
    /**
     * Each localized text below is fetched from Localizer by the key given, and the annotation
     * carries its English wording.
     */
    @StarField("Procs.")
    public static final String PROCESSES_TAB_PANEL = Localizer.getField("PROCESSES_TAB_PANEL");
    @StarField("Process Parameters")
    private static final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");
    @StarField("Regions")
    private static final String REGIONS = Localizer.getField("REGIONS");
    @StarField("Boundaries")
    private static final String BOUNDARIES = Localizer.getField("BOUNDARIES");
    @StarField("Default_Condition")
    private static final String DEFAULT_CONDITION = Localizer.getField("DEFAULT_CONDITION");
    @StarField("Assign Materials to all regions to activate this tab")
    private static final String ASSIGN_REGION = Localizer.getField("ASSIGN_REGION");
    @StarField("Missing Table Data")
    private static final String MISSING_TABLE = Localizer.getField("MISSING_TABLE");
    @StarField("Please enter the data for the following table: ")
    private static final String MISSING_TABLE_ERROR = Localizer.getField("MISSING_TABLE_ERROR");
    @StarField("This selection will clear the existing data.\n")
    private static final String CLEAR_DATA = Localizer.getField("CLEAR_DATA");
    @StarField("Do you want to continue ?")
    private static final String CONTINUE_MESSAGE = Localizer.getField("CONTINUE_MESSAGE");
    @StarField("Warning")
    private static final String WARNING = Localizer.getField("WARNING");
    @StarField("This condition cannot be deleted because it is in use.")
    private static final String DELETE_MESSAGE = Localizer.getField("DELETE_MESSAGE");
    @StarField("Error")
    private static final String ERROR_TITLE = Localizer.getField("ERROR_TITLE");
    @StarField("The new condition name is already being used.")
    private static final String NAME_USED = Localizer.getField("NAME_USED");
    @StarField("The Condition name is empty.  Please enter a name.")
    private static final String NAME_MESSAGE = Localizer.getField("NAME_MESSAGE");
    @StarField("<html>Reset the property section to its default state.  This action <br>does not reset the property values of an existing condition.")
    private static final String RESET_MESSAGE = Localizer.getField("RESET_MESSAGE");
    @StarField("Press Reset button to switch to condition type selection.")
    private static final String RESET_TYPE = Localizer.getField("RESET_TYPE");
    @StarField("Piston Head")
    private static final String PISTONHEAD = Localizer.getField("PISTONHEAD");
    @StarField("No Settings are needed for Gravity Casting Process")
    private static final String GRAVITY_SETTING_TOOLTIP = Localizer.getField("GRAVITY_SETTING_TOOLTIP");
    // Variable declaration
    // *****************************************************************************
    private static final String NO_CONST = "No";
    /**
     * Placeholder property name that ends a property list; loadProperty and the create listener
     * stop at it, and a first entry equal to it means the condition has nothing to edit.
     */
    private static final String NA_CONST = "N/A";
    // PropertyList Bridgman
    private static final String TABLE_CONST = "Table";
    /**
     * Compared with equals in OptionRunnable: choosing exactly this option shows the constant view
     * and makes the value cell editable.
     */
    private static final String CONSTANT_CONST = "Constant";
    private static final String SPACE_CONST = " ";
    private static final String DOT_CONST = ".";
    private static final String AXIS_ORIGIN_CONST = "Axis Origin";
    private static final String AXIS_DIRECTION_CONST = "Axis Direction";
    private static final String TRANS_VELOCITY_CONST = "Translational Velocity";
    // PropertyList Centrifugal
    private static final String ROTATIONAL_RATE_CONST = "Rotational Rate";
    // constants
    private static final String CREATE_CONST = "Create";
    private static final String MODIFY_CONST = "Modify";
    private static final String RESET_CONST = "Reset";
    private static final String DELETE_CONST = "Delete";
    private static final String COPY_CONST = "Copy";
    private static final String OPTIONS = "Options";
    private static final String PROPERTY_HDR = "Properties";
    private static final String VALUES = "Values";
    private static final String SELECTIONS = "Selections";
    private static final String SETTINGS = "Settings";
    private static final String TYPE = "Type";
    private static final String CONDITION_CONST = "Condition";
    private static final String CONDITIONS = "Conditions";
    private static final String CONDITION_NAME = "Name";
    private static final String IMPORT = "Import";
    /**
     * These names must equal _processType, which vetoableChange builds by appending " Casting" to
     * the incoming process name; for example "Tilt" becomes "Tilt Casting" and matches the tilt
     * entry.
     */
    private static final String GRAVITY_CASTING_CONST = "Gravity Casting";
    private static final String BRIDGMAN_PROCESS_CONST = "Bridgman Casting";
    private static final String CENTRIFUGAL_PROCESS_CONST = "Centrifugal Casting";
    private static final String TILT_PROCESS_CONST = "Tilt Casting";
    private static final String HPDC_PROCESS_CONST = "High Pressure Die Casting";
    /**
     * Lower-case fragment matched with contains; an option holding it disables the value cell in
     * both property panes.
     */
    private static final String LC_AXIS_CONST = "axis";
    private static final String GAS_TREATMENT_CONST = "Gas Treatment";
    /**
     * Name of the change event that reports whether every region has a material; its Boolean value
     * drives _materialsAllSetFlag.
     */
    private static final String MATERIAL_REGION_CONST = "MaterialsFromRegion";
    // Swing components
    // *****************************************************************************
    JTabbedPane _mainTabPne;
    JPanel _settingPnl;
    JPanel _selectionPnl;
    JPanel _topPnl;
    JPanel _midPnl;
    JPanel _botPnl;
    JPanel _panel;
    JPanel _panel2;
    JPanel _panel3;
    JList _conditionLst;
    DefaultListModel _conditionMdl;
    JButton _copyBtn;
    JButton _deleteBtn;
    JButton _createBtn;
    JButton _modifyBtn;
    JButton _resetBtn;
    JScrollPane _spane;
    JScrollPane _spane2;
    JSplitPane _bottomSpane;
    JLabel _processTypeLl;
    JLabel _processTypeLbl;
    JLabel _processType3Ll;
    /**
     * Full process name such as "Bridgman Casting"; it is null until the first "Process Type"
     * event, and several methods call equals or contains on it, so they depend on that event
     * having arrived.
     */
    String _processType;
    OptionListener _optionListener;
    OptionItemListener _optionItemListener;
    /**
     * The option combo whose action fired last; OptionListener stores it and OptionRunnable reads
     * it later from the event queue.
     */
    NeoComboBox _source = null;
    ConditionPanel _tablePnl;
    CastPropertyComponent _propertyPnl;
    CastPropertyComponent _selectionPropertyPnl;
    EditorViewModel _editorViewMdl;
    JLabel _condNameLbl;
    JTextField _condNameTxt;
    /**
     * Holds the per-type templates from _allCondition, narrowed by updateCastingProcess to the
     * current process; its items are templates, never the user's saved conditions.
     */
    NeoComboBox _processCbx;
    JLabel _conditionLl;
    /**
     * Holds the saved conditions of the current process type, the same instances as in
     * _conditionMdl; picking one applies it to the selected regions through ConditionCellListener.
     */
    NeoComboBox _conditionCbx;
    JLabel _processRdOnlyLbl;
    JTextField _processRdOnlyTxt;
    /**
     * Null until a "Simulation Type" event delivers a value; while null, setDefaultUiSettings
     * disables the panel and stops the updateView chain.
     */
    String _simType = null;
    GridBagLayout _layout;
    LayoutConstraint _constr;
    NumberTable _selectionTable;
    JScrollPane _selectionTablePane;
    /**
     * Property name to its three editor components (name field, option widget, value field), built
     * once in buildProperties and reused whenever a condition is shown; a later condition type
     * with the same property name replaces the earlier entry.
     */
    HashMap<String, JComponent[]> _editorList;
    /**
     * Read-only fields for the Selections tab property pane, taken three at a time per row by
     * loadSelectionProperty.
     */
    JTextField[] _viewerList;
    /**
     * One template ConditionSettings per condition type, filled in buildProperties; new conditions
     * and loaded records are built as fresh instances of a template's type.
     */
    HashMap<CastConditionFactory.ConditionType, ConditionSettings> _allCondition;
    ConditionSettings _selectedCondition = null;
    /**
     * Condition chosen in _conditionCbx on the Selections tab; it becomes null when
     * filterConditionComboBox leaves the combo without a choice.
     */
    ConditionSettings _selectedCondition2 = null;
    ConditionSettings _sourceCondition = null;
    /**
     * Templates copied out of _allCondition by loadDatabase so findProcessType can match a stored
     * type name against them.
     */
    ConditionSettings[] _settings;
    /**
     * Working copy shown in the Settings property pane; loadCondition replaces it with a fresh
     * instance so edits do not change the template it came from.
     */
    ConditionSettings _curWorkingCondition = null;
    /**
     * Largest allowable property count over all condition types, starting at 1; it sizes
     * _viewerList, so buildProperties must raise it before buildSelectionPanel runs.
     */
    int _longestPropertyList = 1;
    /**
     * True makes the next QueryXmlState reload all conditions from the database; it starts true
     * and update sets it again after an import.
     */
    boolean _loadDb = true;
    /**
     * Object id for the next saveDatabase: -1 asks the database for a new id, while the modify
     * listener sets the existing id so the rewritten record keeps it.
     */
    int _oid = -1;
    /**
     * Divider position computed by loadSelectionProperty and reused when PropertySelectionListener
     * shows a table.
     */
    int _splitLocation = 0;
    // size of the rows on the condition list.
    private static final int SELECTION_TABLE_ROW_HEIGHT = 20;
    private static final int INTERFACES_COL = 0;
    private static final int CONDITIONS_COL = 1;
    /**
     * Pixel height of one property row, used in the size arithmetic of setPropertyFrame and
     * loadSelectionProperty.
     */
    private static final int WIDGET_HEIGHT = 25;
    /**
     * Row count given to each new table model by createModel.
     */
    private final int MAX_ROW = 20;
    private boolean _simulationTypeSelectedFlag = false; // true --- Simulation Type selected
    // false -- Simulation Type not selected
    boolean _materialsAllSetFlag = false;
    // this flag is for material set tab
    // false -- not all regions have materials set
    // true --- all regions have materials set
    private String _preOption = null;
    private ConditionSettings _preCondition = null;
    /**
     * Raised while code changes widgets itself so the matching listeners return at once; each path
     * that sets one must clear it again or those listeners stay silent.
     */
    private boolean _ignoreOptionChangedEvent = false;
    private boolean _ignoreTypeChangedEvent = false;
    private boolean _ignoreConditionChangedEvent = false;
    private LocalizeDictionary _diction;
    /**
     * Index in _conditionMdl of the condition loaded into the Settings tab, or -1 when none;
     * vetoableChange resets the settings whenever it is -1.
     */
    private int _selectedInx = -1;
    DoubleSelectionList _regionList;
    /**
     * Objects selected at the last assignment; UpdateTask reapplies a modified condition to
     * exactly these.
     */
    Object[] _selectedRegions;
    JSplitPane _splitPane;
    JLabel _regionL1;
    PartSelectorPanel _regionSelector;
    SelectionListener _regionSelectorListener;
    ConditionCellListener _conditionCellListener = null;

    /**
     * The dictionary and both maps are created before initComponents because the widget builders
     * look up text through _diction and buildProperties fills the maps. _processCbx is read
     * straight after, so its first template is loaded into the property pane, and the tab pane
     * stays disabled until setDefaultUiSettings sees a simulation type.
     */
    public ProcessesTabPanel(SimulationProcessObject spo) {
        super(spo);
        _diction = LocalizeDictionary.instance();
        setName(PROCESSES_TAB_PANEL);
        // set tool tip text
        _helpText = TOOL_TIP_TEXT;
        // create hash map that will hold the condition's property pane
        _editorList = new HashMap<String, JComponent[]>(5);
        // hash map to hold reference of all condition types.
        _allCondition = new HashMap<CastConditionFactory.ConditionType, ConditionSettings>(25);
        initComponents();
        Object item = _processCbx.getSelectedItem();
        ConditionSettings condition = (ConditionSettings) item;
        loadCondition(condition);
        _tablePnl.show(DISPLAY_TYPE.CONSTANT);
        _mainTabPne.setEnabled(false);
    }

    /**
     * The setting panel is built before the selection panel because buildProperties, reached from
     * buildSettingPanel, sets _longestPropertyList, which sizes the viewer fields in
     * buildSelectionPanel. The second tab starts with the placeholder _panel3;
     * switchModeSpecificFrame later swaps in _selectionPnl unless the process is gravity casting.
     */
    @Override
    protected void buildWidgets() {
        // Create the widgets for the panel.
        TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, 0);
        _layout = new GridBagLayout();
        _constr = new LayoutConstraint();
        setLayout(new BorderLayout());
        _mainTabPne = new JTabbedPane();
        _settingPnl = new JPanel();
        buildSettingPanel();
        _selectionPnl = new JPanel();
        buildSelectionPanel();
        //
        // create dummy panels to replace the selection panel for gravity casting
        // and 'No Settings Needed' label.
        //
        _processType3Ll = new JLabel(SPACE_CONST);
        _processType3Ll.setHorizontalAlignment(SwingConstants.CENTER);
        _panel3 = new JPanel();
        _panel3.setLayout(new BorderLayout());
        _panel3.add(_processType3Ll, BorderLayout.NORTH);
        String selStr = _diction.lookupEnglishToLocal(SELECTIONS);
        String setStr = _diction.lookupEnglishToLocal(SETTINGS);
        _mainTabPne.add(setStr, _settingPnl);
        _mainTabPne.add(selStr, _panel3);
        add(_mainTabPne, BorderLayout.CENTER);
        add(title, BorderLayout.NORTH);
    }

    /**
     * Listeners for the property option combos are not added here; setPropertyFrame attaches
     * _optionListener and _optionItemListener to each combo when it is first shown.
     */
    @Override
    protected void addHandlers() {
        // Add listeners to the widgets
        //
        _processCbx.addItemListener(new ProcessTypeListener());
        // PropertySettingListener reacts to the Settings property pane and
        // PropertySelectionListener to the read-only pane on the Selections tab; both work from
        // the pane's selected row.
        _propertyPnl.addVetoableChangeListener(new PropertySettingListener());
        _selectionPropertyPnl.addVetoableChangeListener(new PropertySelectionListener());
        _createBtn.addActionListener(new SaveConditionListener());
        //
        // special tab listener for conditionCbx and the Create button on the settings
        // tab
        _optionListener = new OptionListener();
        _optionItemListener = new OptionItemListener();
        // Kept in a field because filterConditionComboBox and the delete listener detach it while
        // they rebuild the condition combo, so rebuilding does not apply a condition.
        _conditionCellListener = new ConditionCellListener(); // used when assigning a condition to a selected region.
        _conditionCbx.addItemListener(_conditionCellListener);
        // add listeners to buttons
        _deleteBtn.addActionListener(new DeleteConditionListener());
        _copyBtn.addActionListener(new CopyConditionListener());
        _conditionLst.addListSelectionListener(new ConditionListListener());
        _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());
        // add file listener to the Import button
        FileActionListener fileListener = new FileActionListener(_simDataObj, _tablePnl);
        _tablePnl._fileBtn.addActionListener(fileListener);
        // add listener to ResetConditionListener
        _resetBtn.addActionListener(new ResetConditionListener());
        _modifyBtn.addActionListener(new ModifyConditionListener());
        // listener on the tabs (Settings and Selection)
        _mainTabPne.addChangeListener(new TabChangeListener());
        //
        // listener for table changes for tracking dirty state.
        _tablePnl.addVetoableChangeListener(new TableValueChangedListener());
    }

    //
    // Helpers for buildWidgets
    //
    private void buildSettingPanel() {
        // Two nested vertical splits: the condition list on top, and below it a split between the
        // property editor and the table panel, whose divider setPropertyFrame moves to fit the row
        // count.
        _settingPnl.setLayout(new BorderLayout());
        _topPnl = new JPanel();
        buildTopSettingPanel();
        _midPnl = new JPanel();
        buildMiddleSettingPanel();
        _botPnl = new JPanel();
        buildBottomSettingPanel();
        JSplitPane spane = new JSplitPane();
        spane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        spane.setDividerLocation(200);
        _bottomSpane = new JSplitPane();
        _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        spane.setTopComponent(_topPnl);
        spane.setBottomComponent(_bottomSpane);
        _bottomSpane.setTopComponent(_midPnl);
        _bottomSpane.setBottomComponent(_botPnl);
        _settingPnl.add(spane);
    }

    private void buildTopSettingPanel() {
        // Single-selection list of saved conditions; copy and delete act on its selected entry,
        // and conditionListButtonsLogic enables them only while something is selected.
        _topPnl.setLayout(_layout);
        // create model
        _conditionMdl = new DefaultListModel();
        // create TitleSeparator
        String initStr = _diction.lookupEnglishToLocal(CONDITIONS);
        TitledSeparator t1 = new TitledSeparator(initStr);
        // create the JList using the model
        _conditionLst = new JList(_conditionMdl);
        _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _conditionLst.setFixedCellHeight(SELECTION_TABLE_ROW_HEIGHT);
        JScrollPane spane = new JScrollPane();
        spane.setViewportView(_conditionLst);
        spane.setPreferredSize(new Dimension(200, 150));
        String deleteStr = _diction.lookupEnglishToLocal(DELETE_CONST);
        String copyStr = _diction.lookupEnglishToLocal(COPY_CONST);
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

    private void buildMiddleSettingPanel() {
        _midPnl.setLayout(_layout);
        // create label for text field
        String nameStr = _diction.lookupEnglishToLocal(CONDITION_NAME);
        String typeStr = _diction.lookupEnglishToLocal(TYPE);
        _condNameLbl = new JLabel(nameStr);
        _condNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _processTypeLbl = new JLabel(typeStr);
        _processTypeLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        // A new condition starts with the localized default name; the create listener trims it and
        // rejects an empty name.
        _condNameTxt = new JTextField(DEFAULT_CONDITION);
        _processCbx = new NeoComboBox();
        ////
        // create JTextField for read only text.
        _processRdOnlyLbl = new JLabel(typeStr);
        _processRdOnlyLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _processRdOnlyTxt = new JTextField();
        _processRdOnlyTxt.setEditable(false);
        // set help string
        _processRdOnlyTxt.setToolTipText(RESET_TYPE);
        // create header list
        String[] header = { PROPERTY_HDR, OPTIONS, VALUES };
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        // create the property Panel
        _propertyPnl = new CastPropertyComponent();
        _propertyPnl.setDimension(3, 3);
        // Set header
        //
        _propertyPnl.setHeader(localHdr);
        _spane = new JScrollPane();
        _spane.setViewportView(_propertyPnl);
        //
        // create button panel
        JPanel buttonPnl = new JPanel();
        buttonPnl.setLayout(_layout);
        String createStr = _diction.lookupEnglishToLocal(CREATE_CONST);
        String modifyStr = _diction.lookupEnglishToLocal(MODIFY_CONST);
        String resetStr = _diction.lookupEnglishToLocal(RESET_CONST);
        _createBtn = new JButton(createStr);
        _modifyBtn = new JButton(modifyStr);
        _resetBtn = new JButton(resetStr);
        _resetBtn.setToolTipText(RESET_MESSAGE);
        //
        // Build gui
        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(10, 2, 2, 2);
        Insets inset3 = new Insets(5, 2, 2, 5);
        // _condNameLbl
        _constr.set(0, 1, 1, 1, 1, 0, 2, inset);
        _midPnl.add(_condNameLbl, _constr);
        // _condNameTxt
        _constr.set(1, 1, 1, 1, 15, 0, 2, inset);
        _midPnl.add(_condNameTxt, _constr);
        // _processTypeLbl
        _constr.set(0, 2, 1, 1, 1, 0, 2, inset3);
        _midPnl.add(_processTypeLbl, _constr);
        // _processCbx
        _constr.set(1, 2, 1, 1, 15, 0, 2, inset3);
        _midPnl.add(_processCbx, _constr);
        // _processRdOnlyLbl
        _constr.set(0, 3, 1, 1, 1, 0, 2, inset3);
        _midPnl.add(_processRdOnlyLbl, _constr);
        // _processRdOnlyTxt
        _constr.set(1, 3, 1, 1, 15, 0, 2, inset3);
        _midPnl.add(_processRdOnlyTxt, _constr);
        // _spane
        _constr.set(0, 4, 2, 1, 1, 1, 1, inset2);
        _midPnl.add(_spane, _constr);
        // buttonPnl
        _constr.set(0, 5, 2, 1, 1, 0, 2, null);
        _midPnl.add(buttonPnl, _constr);
        // _createBtn
        _constr.set(0, 0, 1, 1, 1, 0, 2, null);
        buttonPnl.add(_createBtn, _constr);
        // _modifyBtn
        _constr.set(1, 0, 1, 1, 1, 0, 2, null);
        buttonPnl.add(_modifyBtn, _constr);
        // _resetBtn
        _constr.set(2, 0, 1, 1, 1, 0, 2, null);
        buttonPnl.add(_resetBtn, _constr);
    }

    private void buildBottomSettingPanel() {
        _botPnl.setLayout(_layout);
        //
        // create tablePanel
        _tablePnl = new ConditionPanel();
        _tablePnl.setSimulation(_simDataObj.getSimulation());
        _tablePnl.setPreferredSize(new Dimension(200, 200));
        _constr.set(0, 0, 1, 1, 1, 1, 1, null);
        _botPnl.add(_tablePnl, _constr);
        // disable modify settings button
        _modifyBtn.setEnabled(false);
        // build the condition blocks for the properties.
        buildProperties();
    }

    /**
     * Runs inside the assignment and piston-head reset operations. It schedules selecting the
     * chosen objects in the simulation tree, marks the morpher option of boundaries next to
     * selected boundaries, sets every region to stationary motion, empties the parts of the two
     * piston-head max reports, executes the chosen condition on each selected region or boundary
     * and finally picks a fixed or floating morpher option for those boundaries. Because all
     * regions are reset first, a region that is no longer selected is left with stationary motion.
     */
    private void updateMotion() {
        // create reference to the model
        Simulation sim = _simDataObj.getSimulation();
        SimulationProcessNode processNode = _simDataObj.getSimulationProcessNode();
        // get selected regions
        final List<ClientServerObject> selectedRegions = SelectorUtils.createObjects(sim, _regionSelector.getSelected());
        if (!selectedRegions.isEmpty()) {
            // Tree selection is deferred to the Swing event queue and only happens when something
            // is selected; it runs after this method has carried on.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Node[] nodes = new Node[selectedRegions.size()];
                    int i = 0;
                    for (ClientServerObject cso : selectedRegions) {
                        nodes[i] = StarBeanNode.getNode(processNode, cso);
                        ++i;
                    }
                    processNode.getSimulationView().selectNodes(nodes);
                }
            });
        }

        //
        // need to set the morpher mesh parameter on the interface between the two
        // morphing regions.
        //
        for (ClientServerObject cso : selectedRegions) {
            if (cso instanceof Boundary) {
                Boundary bnd = (Boundary) cso;
                Region reg = bnd.getRegion();
                Collection<Boundary> motionBnds = new Vector<Boundary>();
                motionBnds.addAll(reg.getBoundaryManager().getBoundaries());
                for (Boundary bndry : motionBnds) {
                    PhysicsConditionManager conditionMgr = bndry.has(PhysicsConditionManager.class);

                    if (conditionMgr == null) {
                        continue;
                    }

                    MorpherSpecification mmOpt = conditionMgr.has(MorpherSpecification.class);

                    if (mmOpt != null) {
                        mmOpt.setSelected(1);
                    }
                } // end for(Boundary..
            }
        }

        // Set all regions to stationary motion
        StationaryMotion stationaryMotion = (StationaryMotion) sim.get(MotionManager.class).getObject("Stationary");
        Collection<Region> regions = sim.getRegionManager().getRegions();

        for (Region region : regions) {
            MotionSpecification motionSpec = ((MotionSpecification) region.getValues().get(MotionSpecification.class));
            motionSpec.setMotion(stationaryMotion);
        }

        // reset maxReport
        // since the regions change, the max report parts are cleared.
        MaxReport maxRpt = (MaxReport) sim.getReportManager().hasObject("StarCast_PistonHead_Pressure");
        Vector emptyVtr = new Vector();

        if (maxRpt != null) {
            maxRpt.getParts().setObjects(emptyVtr);
        }

        maxRpt = (MaxReport) sim.getReportManager().hasObject("StarCast_PistonHead_Velocity");

        if (maxRpt != null) {
            maxRpt.getParts().setObjects(emptyVtr);
        }

        //
        // apply the selected condition to the selected regions.
        //
        // get selected condition from conditionCbx
        Object obj = _conditionCbx.getSelectedItem();

        // see if there was any selected
        if ((obj == null) || !(obj instanceof ConditionSettings)) {
        } else {
            // Nothing is executed when the combo holds no condition; otherwise the condition runs
            // on each selected Region or Boundary and other object kinds are passed over.
            ConditionSettings cs = (ConditionSettings) obj;
            cs.setSimulationObject(_simDataObj);

            for (ClientServerObject cso : selectedRegions) {
                if (cso instanceof Region) {
                    Region reg = (Region) cso;
                    cs.execute(reg);
                } else if (cso instanceof Boundary) {
                    Boundary bnd = (Boundary) cso;
                    cs.execute(bnd);
                }
            }
        }

        //
        // need to set the morpher mesh parameter on the interface between the two
        // morphing regions again so that the condition change is not overwritten.
        //
        for (ClientServerObject cso : selectedRegions) {
            if (cso instanceof Boundary) {
                Boundary bnd = (Boundary) cso;
                Region reg = bnd.getRegion();
                Collection<Boundary> motionBnds = new Vector<Boundary>();
                motionBnds.addAll(reg.getBoundaryManager().getBoundaries());
                for (Boundary bndry : motionBnds) {
                    PhysicsConditionManager conditionMgr = bndry.has(PhysicsConditionManager.class);

                    if (conditionMgr == null) {
                        continue;
                    }

                    MorpherSpecification mmOpt = conditionMgr.has(MorpherSpecification.class);

                    if (mmOpt != null) {
                        // keep a displacement setting as it is.
                        if (Type.DISPLACEMENT == mmOpt.getSelectedElement()) {
                            continue;
                        }
                    }

                    // set morpher
                    MorpherSpecification.Type option = Type.FIXED;

                    if (bndry instanceof InterfaceBoundary) {
                        BoundaryType bt = bndry.getBoundaryType();

                        if (bt instanceof InternalBoundary) {
                            option = Type.FIXED;
                        } else if (bt instanceof ContactBoundary) {
                            option = Type.FLOATING;
                        }
                    } else {
                        // if node, check thermal option, if its Thermostat, then free.
                        WallThermalOption wtOpt = conditionMgr.has(WallThermalOption.class);

                        if (wtOpt != null) {
                            int i = wtOpt.getSelected();

                            if (i == 3) // Thermostat
                            {
                                option = Type.FLOATING;
                            } // end if
                        } // end if

                        // check the dependent interface to see what kind of interface is attached to
                        // it...
                        Vector<BoundaryInterface> vtr = bndry.getDependentInterfaces();

                        if (!vtr.isEmpty()) {
                            // Only the first dependent interface is inspected; later ones do not
                            // affect the choice.
                            InterfaceType itType = (vtr.elementAt(0)).getInterfaceType();

                            if (itType instanceof ContactInterface) {
                                option = Type.FLOATING;
                            } // end if
                        }
                    } // end else

                    if (mmOpt != null) {
                        mmOpt.setSelected(option);
                    }
                }
            }
        }
    } // end of call

    /**
     * The region selector starts without a model descriptor; vetoableChange gives it one listing
     * regions or, for high pressure die casting, boundaries when the process type arrives. Its
     * listener is kept in a field so that code can detach it while changing the descriptor.
     */
    private void buildSelectionPanel() {
        _selectionPnl.setLayout(new BorderLayout());
        Simulation sim = _simDataObj.getSimulation();
        _regionSelector = new PartSelectorPanel(null);
        _regionSelectorListener = new RegionSelectorListener();
        _regionSelector.addSelectionListener(_regionSelectorListener);
        _regionL1 = NeoGui.createLabeledComponent(REGIONS, _regionSelector);

        _processTypeLl = new JLabel();

        String condStr = _diction.lookupEnglishToLocal(CONDITION_CONST);
        _conditionLl = new JLabel(condStr);
        _conditionLl.setHorizontalAlignment(SwingConstants.RIGHT);
        _conditionCbx = new NeoComboBox();

        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
        // Three rows: the process name label, the region selector and the condition combo.
        components.add(Arrays.asList(NeoGui.createCenteredHorizontalBoxPanel(_processTypeLl)));
        components.add(Arrays.asList(_regionL1, _regionSelector));
        components.add(Arrays.asList(_conditionLl, _conditionCbx));

        JPanel topPanel = NeoGui.createGroupLayoutPanel(components);
        topPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 12, 6));
        _selectionPnl.add(topPanel, BorderLayout.NORTH);

        _panel = new JPanel();
        _panel.setLayout(_layout);
        // Read-only property pane for the top half of the split; the bottom half shows the table
        // of the selected table-valued property, and loadSelectionProperty sets both sizes and the
        // divider.
        _selectionPropertyPnl = new CastPropertyComponent();
        _selectionPropertyPnl.setDimension(3, 3);
        _selectionPropertyPnl.setPreferredSize(new Dimension(200, 100));
        _spane2 = new JScrollPane();
        _spane2.setViewportView(_selectionPropertyPnl);
        _spane2.setPreferredSize(new Dimension(200, 100));
        _constr.set(0, 2, 2, 1, 1, 5, 1, null);
        _panel.add(_spane2, _constr);

        _splitPane = new JSplitPane();
        _splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        _splitPane.setDividerLocation(200);
        _panel2 = new JPanel();
        _panel2.setLayout(_layout);
        _panel2.setPreferredSize(new Dimension(200, 100));
        _selectionTablePane = new JScrollPane();
        // Receives a non-editable table model from PropertySelectionListener whenever a
        // table-valued row is selected.
        _selectionTable = new NumberTable();
        _selectionTablePane.setViewportView(_selectionTable);
        _constr.set(0, 0, 1, 1, 1, 1, 1, null);
        _panel2.add(_selectionTablePane, _constr);

        _selectionPnl.add(_splitPane, BorderLayout.CENTER);

        _splitPane.setTopComponent(_panel);
        _splitPane.setBottomComponent(_panel2);

        // Set header
        String[] header = { PROPERTY_HDR, OPTIONS, VALUES };
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        _selectionPropertyPnl.setHeader(localHdr);

        // read-only fields reused by the selection property pane, three per property row.
        //
        _viewerList = new JTextField[_longestPropertyList * 3];

        // The same fields serve every condition: row r of the pane uses entries 3r to 3r+2, so no
        // condition may list more properties than _longestPropertyList; with five properties at
        // most the array holds fifteen fields.
        for (int i = 0; i < (_longestPropertyList * 3); ++i) {
            _viewerList[i] = new JTextField();
            _viewerList[i].setEditable(false);
            _viewerList[i].setBackground(Color.white);
        }
    }

    private void buildProperties() {
        // For each of the four condition types a template is built, registered in _allCondition
        // and offered in _processCbx, and for each of its allowable properties a row of three
        // editor components is created.
        Simulation sim = _simDataObj.getSimulation();

        Dimensions dims = new Dimensions();

        _tablePnl.getTemperatureUnits(sim, "C");

        _tablePnl.getVelocityUnits(sim);

        sim.getUnitsManager().getPreferredUnits(dims.getDimensions());

        _tablePnl.getCoordinateUnits(sim);

        _tablePnl.getRotationalUnits(sim);

        //
        // build the condition blocks here the for the properties.
        //
        CastConditionFactory.ConditionType[] conditions = { CastConditionFactory.ConditionType.CAST_BRIDGMAN_PROCESS,
                CastConditionFactory.ConditionType.CAST_TILT_PROCESS,
                CastConditionFactory.ConditionType.CAST_CENTRIFUGAL_PROCESS, CastConditionFactory.ConditionType.CAST_HPDC_PROCESS };
        CastConditionFactory factory = CastConditionFactory.instance();

        // The order of this array fixes the order of _processCbx, so the Bridgman template is the
        // combo's first item after construction.
        for (CastConditionFactory.ConditionType condition : conditions) {
            ConditionSettings cond = factory.build(condition);
            cond.setSimulationObject(_simDataObj);
            _allCondition.put(condition, cond);
            _processCbx.addItem(cond);// put in the apply frame
            String[] allowableProperty = cond.getAllowableProperty();

            // Tracks the longest property list; for example property counts 3, 5, 4 and 2 leave 5.
            if (allowableProperty.length > _longestPropertyList) {
                _longestPropertyList = allowableProperty.length;
            }

            for (String propName : allowableProperty) {
                JComponent[] comp = new JComponent[3];

                // create text field for property
                String localName = propName;
                JTextField field1 = new JTextField(localName);
                field1.setEditable(false);
                field1.setBackground(Color.WHITE);
                comp[0] = field1;

                // create combo box or text field for options.
                String[] options = cond.getAllowableOptions(propName);
                String[] localOptions = options;

                // More than one allowed option gives a combo the user can switch; a single option
                // is shown as fixed text taken from the first array entry.
                if (options.length > 1) {
                    NeoComboBox<String> box = new NeoComboBox<String>(localOptions);
                    comp[1] = box;
                } else {
                    JTextField field2 = new JTextField(localOptions[0]);
                    field2.setEditable(false);
                    comp[1] = field2;
                }

                // get the default property.
                String type = cond.getValueType(propName);

                // Only properties with a value type are stored in _editorList, and
                // setPropertyFrame stops at the first property missing from it. The value
                // component is a scalar or vector field with units, chosen by the default value's
                // class; any other default leaves the third slot empty.
                if (type != null) {
                    Object objType = cond.getDefaultValue(propName);

                    // create text field for property
                    if (objType instanceof DoubleWithUnits) {
                        DoubleWithUnits value = (DoubleWithUnits) objType;
                        DoubleWithUnitsField doubleField = new DoubleWithUnitsField(value, null);
                        comp[2] = doubleField;
                    } else if (objType instanceof DoubleVectorWithUnits) {
                        DoubleVectorWithUnits value = (DoubleVectorWithUnits) objType;
                        DoubleVectorWithUnitsField vectorField = new DoubleVectorWithUnitsField(value.getRawValues(),
                                value.getUnits());
                        comp[2] = vectorField;
                    }
                    _editorList.put(propName, comp);
                }
            } // for
        } // for
    }

    /**
     * Rebuilds _processCbx so it holds only the template of the named process; for example
     * "Centrifugal Casting" skips the Bridgman, tilt and die casting types and keeps one item. A
     * name matching none of the four, such as gravity casting, keeps all four templates. Adding to
     * the emptied combo makes the first item current and fires an item event, so
     * ProcessTypeListener loads that template unless its ignore flag is raised.
     */
    private void updateCastingProcess(String process_) {
        _processCbx.removeAllItems();
        CastConditionFactory.ConditionType[] conditions = { CastConditionFactory.ConditionType.CAST_BRIDGMAN_PROCESS,
                CastConditionFactory.ConditionType.CAST_TILT_PROCESS,
                CastConditionFactory.ConditionType.CAST_CENTRIFUGAL_PROCESS, CastConditionFactory.ConditionType.CAST_HPDC_PROCESS };

        for (int i = 0; i < conditions.length; ++i) {
            if (process_.equals(BRIDGMAN_PROCESS_CONST)) {
                if ((conditions[i] == CastConditionFactory.ConditionType.CAST_TILT_PROCESS)
                        || (conditions[i] == CastConditionFactory.ConditionType.CAST_CENTRIFUGAL_PROCESS)
                        || (conditions[i] == CastConditionFactory.ConditionType.CAST_HPDC_PROCESS)) {
                    continue;
                }
            } else if (process_.equals(CENTRIFUGAL_PROCESS_CONST)) {
                if ((conditions[i] == CastConditionFactory.ConditionType.CAST_TILT_PROCESS)
                        || (conditions[i] == CastConditionFactory.ConditionType.CAST_BRIDGMAN_PROCESS)
                        || (conditions[i] == CastConditionFactory.ConditionType.CAST_HPDC_PROCESS)) {
                    continue;
                }
            } else if (process_.equals(TILT_PROCESS_CONST)) {
                if ((conditions[i] == CastConditionFactory.ConditionType.CAST_CENTRIFUGAL_PROCESS)
                        || (conditions[i] == CastConditionFactory.ConditionType.CAST_BRIDGMAN_PROCESS)
                        || (conditions[i] == CastConditionFactory.ConditionType.CAST_HPDC_PROCESS)) {
                    continue;
                }
            } else if (process_.equals(HPDC_PROCESS_CONST)) {
                if ((conditions[i] == CastConditionFactory.ConditionType.CAST_CENTRIFUGAL_PROCESS)
                        || (conditions[i] == CastConditionFactory.ConditionType.CAST_BRIDGMAN_PROCESS)
                        || (conditions[i] == CastConditionFactory.ConditionType.CAST_TILT_PROCESS)) {
                    continue;
                }
            }

            ConditionSettings setting = _allCondition.get(conditions[i]);
            _processCbx.addItem(setting);
        }

        // clear selection
        _conditionLst.clearSelection();
        _selectedInx = -1;
    }

    /**
     * Runs when the user picks a condition on the Selections tab; only the SELECTED half of a
     * change counts. The list entry with the same name is shown read-only and then applied to the
     * current region selection inside a CastingProcessConditionOperation.
     */
    class ConditionCellListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (_ignoreConditionChangedEvent) {
                return;
            }

            Object selectedItem = _conditionCbx.getSelectedItem();

            if (selectedItem == null) {
                return;
            }

            if (e.getStateChange() == ItemEvent.SELECTED) {
                _selectedCondition2 = (ConditionSettings) selectedItem;
                String conditionName = _selectedCondition2.getName();
                ConditionSettings cond = findSelectedCondition(conditionName);
                loadSelectionProperty(cond);
                new CastingProcessConditionOperation(cond).execute();
            }
        }
    }

    //
    /**
     * Action when region selection changes in the region selector.
     */
    //
    class RegionSelectorListener implements SelectionListener {
        /**
         * Reapplies the chosen condition whenever the region selection changes, so the stored
         * assignment follows the selector; without a chosen condition it does nothing.
         */
        @Override
        public void selectionChanged(SelectionEvent e) {
            Object selectedItem = _conditionCbx.getSelectedItem();

            if (selectedItem == null) {
                return;
            }

            _selectedCondition2 = (ConditionSettings) selectedItem;

            String conditionName = _selectedCondition2.getName();
            ConditionSettings cond = findSelectedCondition(conditionName);
            loadSelectionProperty(cond);
            new CastingProcessConditionOperation(cond).execute();
        }
    }

    //
    /**
     * Saves the condition information into the database.
     *
     * @param condition_ the condition object from the GUI
     *
     */
    //
    void saveDatabase(ConditionSettings condition_) {
        // Builds a ConditionDbo with the condition's name, type name and oid plus one PropertyDbo
        // per allowable property, then adds it to the database and clears the dirty flag. Table
        // properties store a model built from the entry's model together with its column units;
        // other properties take their value from row i, column 2 of the Settings property pane, so
        // that pane must show this condition's rows in getAllowableProperty order.
        ConditionDbo condObj = new ConditionDbo();
        condObj._name = condition_._name;
        condObj._type = condition_._typeId.name();

        // With _oid at -1 a fresh oid is drawn; the modify listener sets _oid to the old record's
        // id before calling, so the replacement keeps it.
        if (_oid == -1) {
            condObj._oid = _wizard._db.getNextConditionOid();
        } else {
            condObj._oid = _oid;
        }

        //
        // save the property values.
        //
        String[] properties = condition_.getAllowableProperty();
        int i = 0;

        for (String property : properties) {
            PropertyEntry entry = condition_.getProperty(property);
            PropertyDbo prop = new PropertyDbo();
            prop._name = property;

            String localOption = entry.getOption();
            // The option text shown in the pane is translated back to English before it is stored.
            String option = _diction.lookupLocalToEnglish(localOption);

            prop._option = option;

            //
            // if table
            //
            if (prop._option.contains(TABLE_CONST)) {
                // The record gets a new ConditionModel constructed from the entry's model rather
                // than the entry's model object itself.
                ConditionModel model = (ConditionModel) entry._value;
                ConditionModel newModel = new ConditionModel(model);
                prop._table = newModel;

                //
                // query the table header
                //
                condition_.getTableHeader(prop._name, prop._option);

                //
                // save the units
                //
                int colCnt = model.getColumnCount();

                // Each column's units are appended both to the record and to the entry's own units
                // list.
                for (int col = 0; col < colCnt; ++col) {
                    String units = model.getColumnUnits(col);
                    prop._unitsList.add(units);
                    entry._unitsList.add(units);
                }

                prop._colCnt = newModel.getColumnCount();
            } else {
                //
                // single value
                //
                Object obj3 = _propertyPnl.getValueAt(i, 2);

                if (obj3 instanceof DoubleVectorWithUnits) {
                    DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj3;
                    // Vector values are split at the closing bracket: a text of "[0.0, 0.0, 1.0]
                    // m" gives value "[0.0, 0.0, 1.0]" and units "m", while a text with nothing
                    // after the bracket and its space gives units "No". Text without a bracket
                    // leaves value and units unset.
                    String cell3 = dvwu.getRawValues().toString() + SPACE_CONST + dvwu.getUnits();

                    if (cell3.contains("]")) {
                        int inx = cell3.indexOf("]") + 1;
                        String value = cell3.substring(0, inx);
                        // save the value
                        prop._value = value;

                        //
                        // save the units also
                        if ((inx + 1) < cell3.length()) {
                            String units = cell3.substring(inx + 1);
                            prop._units = units;
                        } else {
                            prop._units = NO_CONST;
                        }
                    }
                } else if (obj3 instanceof DoubleWithUnits) {
                    DoubleWithUnits dwu = (DoubleWithUnits) obj3;
                    // Scalar text is split on spaces: "300.0 K" stores value "300.0" and units
                    // "K", and without a second token the units stay unset.
                    String cell3 = dwu.toString();
                    String[] tokens = cell3.split(SPACE_CONST);
                    prop._value = tokens[0];

                    if (tokens.length > 1) {
                        prop._units = tokens[1];
                    } // end if
                }
            }

            condObj._propertyList.add(prop);
            ++i;
        }

        _dirtyState = false;

        // add to db.
        _wizard._db.add(condObj);
    } // end of call

    //
    /**
     * Shows the properties of the given condition in the selection property pane.
     *
     * @param condition_ the condition to show; null clears the pane
     *
     */
    //
    public void loadSelectionProperty(ConditionSettings condition_) {
        if (condition_ == null) {
            _selectionPropertyPnl.clear();
            return;
        }

        // One row of three viewer fields is added per property, then name, option and value text
        // are filled in; table options leave the value cell alone for PropertySelectionListener to
        // handle. Values show the raw number followed by the units text, so a raw value 300.0 with
        // units K reads "300.0 K".
        String[] properties = condition_.getAllowableProperty();

        // clear the property pane.
        _selectionPropertyPnl.clear();

        //
        int rowCnt = 0;

        // display the properties
        for (int i = 0; i < (properties.length * 3); i += 3) {
            JComponent[] comp = new JComponent[3];
            comp[0] = _viewerList[i];
            comp[1] = _viewerList[i + 1];
            comp[2] = _viewerList[i + 2];
            _selectionPropertyPnl.addRow(comp);
            ++rowCnt;
        }

        String[] allowableProperty = condition_.getAllowableProperty();

        // update the values
        for (int row = 0; row < allowableProperty.length; ++row) {
            PropertyEntry entry = condition_.getProperty(allowableProperty[row]);

            if (entry != null) {
                //
                // property
                //
                String localProperty = entry._name;
                String localOption = entry._option;

                _selectionPropertyPnl.setValueAt(localProperty, row, 0);

                // option
                _selectionPropertyPnl.setValueAt(localOption, row, 1);

                JComponent cell3 = (JComponent) _selectionPropertyPnl.getFieldComponentAt(row, 2);

                //
                // Turn off piston direction and speed and gas treatment selector
                //
                if (localProperty.equals(GAS_TREATMENT_CONST) || localProperty.equals("Piston Direction")
                        || localProperty.equals("Piston Speed")) {
                    cell3.setEnabled(false);
                }

                if (!entry._option.contains(TABLE_CONST)) {
                    //// value
                    if (entry._value instanceof DoubleVectorWithUnits) {
                        DoubleVectorWithUnits field = (DoubleVectorWithUnits) entry._value;
                        DoubleVector sIValues = field.getRawValues();
                        Units units = field.getUnits();
                        String unitStr = units.toString();
                        String val = sIValues.toString();
                        val = val + " " + unitStr;
                        _selectionPropertyPnl.setValueAt(val, row, 2);
                    } else if (entry._value instanceof DoubleWithUnits) {
                        DoubleWithUnits field = (DoubleWithUnits) entry._value;
                        double sIValue = field.getRawValue();
                        Units units = field.getUnits();
                        String unitStr = units.toString();
                        String val = Double.toString(sIValue);
                        val = val + " " + unitStr;
                        _selectionPropertyPnl.setValueAt(val, row, 2);
                    }
                } else if (entry._option.contains(LC_AXIS_CONST)) {
                    cell3.setEnabled(false);
                }
            } // end if valid entry
        } // end of loop

        //
        // select the first property
        //
        if (rowCnt > 0) {
            _selectionPropertyPnl.setSelectedRow(0);
        } // end if
        else {
            _selectionTablePane.setVisible(false);
        }

        // ************* set the sizes ******************
        double len1 = allowableProperty.length + 1;
        double len2 = allowableProperty.length + 2;

        int newHeight1 = (int) (len1 * WIDGET_HEIGHT);
        int newHeight2 = (int) (len2 * WIDGET_HEIGHT);
        _splitLocation = newHeight2 + WIDGET_HEIGHT;

        _selectionPropertyPnl.setPreferredSize(new Dimension(200, newHeight1));
        _spane2.setPreferredSize(new Dimension(200, newHeight2));
        _splitPane.setDividerLocation(_splitLocation);
        repaint();
    } // END OF CALL

    /**
     * The option change itself is handled later on the event queue by OptionRunnable; _source is a
     * single field, so the runnable works on whichever combo fired most recently.
     */
    class OptionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (_ignoreOptionChangedEvent) {
                return;
            }

            _source = (NeoComboBox) e.getSource();
            SwingUtilities.invokeLater(new OptionRunnable());
        }
    }

    /**
     * JComboBox fires the deselection of the old item before the selection of the new one and
     * before the action event, so _preOption holds the option that was in place when
     * OptionRunnable runs.
     */
    class OptionItemListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (_ignoreOptionChangedEvent) {
                return;
            }

            if (e.getStateChange() != ItemEvent.SELECTED) {
                _preOption = e.getItem().toString();
            }
        }
    }

    //
    /**
     * Assigns a condition to the selected regions and records the assignment in the
     * database.
     */
    //
    @StarOperation(title = "Condition Assignment Operation")
    public class CastingProcessConditionOperation extends SimulationLockOperation {
        /**
         * Runs under the simulation lock. performAction resets motion and applies the condition
         * through updateMotion, deletes every stored selection and then records a single
         * selection: the index of the first selected region or boundary paired with the
         * condition's name. The database therefore holds at most one process selection after an
         * assignment, even when several objects are selected.
         */
        ConditionSettings cs = null;

        public CastingProcessConditionOperation(ConditionSettings obj) {
            super(_simDataObj);
            cs = obj;
            cs.setSimulationObject(_simDataObj);
        }

        @Override
        protected void performAction() {
            try {
                updateMotion();

                // delete current data
                deleteAllSelectionsFromDatabase();

                Simulation sim = _simDataObj.getSimulation();
                List<ClientServerObject> selectedRegions = SelectorUtils.createObjects(sim,
                        _regionSelector.getSelected());
                // The snapshot taken here is what UpdateTask reapplies after a later modify.
                _selectedRegions = selectedRegions.toArray();

                // insert data into database
                if (_selectedRegions.length > 0) {
                    Integer regionIndex = null;

                    if (_selectedRegions[0] instanceof Region) {
                        Region region = (Region) _selectedRegions[0];
                        regionIndex = new Integer(region.getIndex());
                    } else if (_selectedRegions[0] instanceof Boundary) {
                        Boundary bnd = (Boundary) _selectedRegions[0];
                        regionIndex = new Integer(bnd.getIndex());
                    }

                    int inxOfInterest = regionIndex;
                    addSelectionToDatabase(inxOfInterest, cs._name);
                }
            } catch (Exception e) {
            }
        }
    }

    //
    /**
     * Applies a modified condition to a region or boundary.
     */
    //
    @StarOperation(title = "Condition Modify Operation")
    public class ModifyProcessConditionOperation extends SimulationLockOperation {
        /**
         * _obj has static type Object, so the cast routes boundaries to the Boundary overload of
         * execute and everything else, regions included, to the overload that accepts an Object.
         */
        ConditionSettings _condition = null;
        Object _obj;

        public ModifyProcessConditionOperation(ConditionSettings condition_, Object obj_) {
            super(_simDataObj);
            _condition = condition_;
            _obj = obj_;
            _condition.setSimulationObject(_simDataObj);
        }

        @Override
        protected void performAction() {
            if (_obj instanceof Boundary) {
                _condition.execute((Boundary) _obj);
            } else {
                _condition.execute(_obj);
            }
        }
    }

    //
    /**
     * Records in the database that the named condition is assigned to the region.
     */
    //
    private void addSelectionToDatabase(int regionInx, String conditionName_) {
        // The condition record is looked up by name; when none exists nothing is stored.
        ConditionDbo dbo = new ConditionDbo(_wizard._db);
        dbo._name = conditionName_;
        ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(dbo);

        if (condition != null) {
            ProcessSelectionDbo selection = new ProcessSelectionDbo(_wizard._db);
            selection._conditionOid = condition._oid;
            selection._regionOid = new Integer(regionInx);
            _wizard._db.add(selection);
        }
    } // end of call

    //
    /**
     * Removes all process selections from the database.
     */
    //
    @SuppressWarnings("unchecked")
    private void deleteAllSelectionsFromDatabase() {
        // Every ProcessSelectionDbo in the database is deleted, whichever condition or region it
        // refers to.
        ProcessSelectionDbo selection = new ProcessSelectionDbo(_wizard._db);
        @SuppressWarnings("rawtypes")
        Collection col = _wizard._db.getAll(selection);

        for (Object obj : col) {
            ProcessSelectionDbo psDbo = (ProcessSelectionDbo) obj;
            _wizard._db.delete(psDbo);
        }
    } // end of call

    //
    /**
     * Action when user selects items in the JList.
     */
    //
    class ConditionListListener implements ListSelectionListener {
        /**
         * Ignores events while the selection is still adjusting and while code changes the list
         * itself.
         */
        @Override
        public void valueChanged(ListSelectionEvent e) {
            JList source = (JList) e.getSource();

            if (source.getValueIsAdjusting()) {
                return;
            }

            if (_ignoreConditionChangedEvent) {
                return;
            }

            loadProperty(source);
        }
    } // end of class

    // load the values base on the condition selected
    private void loadProperty(JList source) {
        // All three ignore flags are raised because this method sets list, combo and option
        // widgets itself, and both exits clear them again. The chosen entry is refilled from its
        // database record, so unsaved edits are dropped, and it is replaced in place and
        // reselected; loadCondition then makes _curWorkingCondition a fresh copy, while without a
        // record it stays the list instance itself.
        _ignoreTypeChangedEvent = true;
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;

        Object selectedValue = source.getSelectedValue();
        if (selectedValue == null) {
            conditionListButtonsLogic();
            _ignoreOptionChangedEvent = false;
            _ignoreTypeChangedEvent = false;
            _ignoreConditionChangedEvent = false;
            return;
        }
        _curWorkingCondition = (ConditionSettings) selectedValue;
        _selectedInx = _conditionMdl.indexOf(_curWorkingCondition);

        //
        Simulation sim = _simDataObj.getSimulation();
        ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
        ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);

        if (dbo != null) {
            adaptor.dboToCondition(dbo, _curWorkingCondition);
            //
            Object obj = _conditionLst.getSelectedValue();
            int inx = _conditionMdl.indexOf(obj);
            // Removing and re-adding at the same index keeps the list order, and the raised flag
            // stops the reselection from re-entering this method.
            _conditionMdl.removeElement(obj);
            _conditionMdl.add(inx, _curWorkingCondition);
            _conditionLst.setSelectedIndex(inx);

            loadCondition(_curWorkingCondition);
        }

        // enable/disable the delete command buttons.
        conditionListButtonsLogic();
        _condNameTxt.setText(_curWorkingCondition._name);

        //
        // set the correct casting process combo box entry.
        //
        boolean found = false;
        String typeName = _curWorkingCondition.getTypeName();
        int itemCount = _processCbx.getItemCount();

        // Picks the template with the same type name; setSelectedItem would reload a template
        // through ProcessTypeListener, which is muted here.
        for (int i = 0; i < itemCount; ++i) {
            Object itemAt = _processCbx.getItemAt(i);
            ConditionSettings item = (ConditionSettings) itemAt;
            String name = item.getTypeName();

            if (typeName.equals(name)) {
                _processCbx.setSelectedItem(item);
                found = true;
                break;
            } // end if
        } // end loop

        // type not offered in the process combo box: show it read-only
        if (!found) {
            _processRdOnlyLbl.setVisible(true);
            _processRdOnlyTxt.setVisible(true);
            _processRdOnlyTxt.setText(_curWorkingCondition.getTypeName());
            _createBtn.setEnabled(false);
            _processCbx.setVisible(false);
            _processTypeLbl.setVisible(false);
        } // end if
        else {
            _processRdOnlyLbl.setVisible(false);
            _processRdOnlyTxt.setVisible(false);
            _createBtn.setEnabled(true);
            _processCbx.setVisible(true);
            _processTypeLbl.setVisible(true);
        }

        setPropertyFrame(_curWorkingCondition, false);
        // get property set from condition_
        String[] properties = _curWorkingCondition.getAllowableProperty();
        boolean[] activeProperty = _curWorkingCondition.getActiveProperty();

        int i = 0;

        // For each property up to "N/A": the option column and row enabling come from the
        // condition, a table option sends its model and allowed units to _tablePnl (with several
        // tables the last one stays shown), an axis option disables the value, and other options
        // write the stored value. Row i must belong to property i, which setPropertyFrame ensures
        // by adding rows in the same order.
        for (String propName : properties) {
            // end if no more rows
            if (propName.equals(NA_CONST)) {
                break;
            }

            PropertyEntry property = _curWorkingCondition.getProperty(propName);
            JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(i, 2);

            String localOption = property._option;
            _propertyPnl.setValueAt(localOption, i, 1);
            _propertyPnl.setEnabledRow(i, activeProperty[i]);

            if (property._option.contains(TABLE_CONST)) {
                ConditionModel model = (ConditionModel) property._value;
                String[] tableUnits = _curWorkingCondition.getTableUnits(propName, localOption);
                _tablePnl.setAllowableUnits(tableUnits);
                _tablePnl.setModel(model);

                // An active table row gets its value cell disabled, since the data lives in the
                // table panel.
                if (activeProperty[i]) {
                    cell3.setEnabled(false);
                }
            } // end if
            else if (property._option.contains(LC_AXIS_CONST)) {
                cell3.setEnabled(false);
            } // end else
            else {
                _propertyPnl.setValueAt(property._value, i, 2);

                if (activeProperty[i]) {
                    cell3.setEnabled(true);
                }
            } // end else

            // the gas treatment value is not editable.
            if (propName.equals(GAS_TREATMENT_CONST)) {
                cell3.setEnabled(false);
            } // end if

            ++i;
        } // end of loop

        // A first property of "N/A" means the condition has nothing to edit, so the constant view
        // is shown; otherwise the first row is selected.
        if (!properties[0].equals(NA_CONST)) {
            _propertyPnl.setSelectedRow(0);
        } else {
            _tablePnl.show(DISPLAY_TYPE.CONSTANT);
        }

        repaint();
        _preCondition = _curWorkingCondition;

        _ignoreOptionChangedEvent = false;
        _ignoreTypeChangedEvent = false;
        _ignoreConditionChangedEvent = false;
    }

    // create TableModel
    private ConditionModel createModel(ConditionSettings condition_, String propertyName_, String option_) {
        // Returns null when the condition has no header for this property and option. Otherwise
        // the model has MAX_ROW rows and one column per header entry and is named property + "." +
        // option, so property "P" with option "O" gives "P.O"; OptionRunnable compares that name
        // to tell whether a stored table belongs to the option now chosen.
        ConditionModel model = null;
        String[] header = condition_.getTableHeader(propertyName_, option_);
        String[] localHdr = header;

        if (header != null) {
            String tableName = propertyName_ + DOT_CONST + option_;
            int[] cols = condition_.getAssociatedColumns(propertyName_, option_);
            model = new ConditionModel(MAX_ROW, header.length);
            model.setName(tableName);
            model.setHeader(localHdr);
            model.setColumnsUnitsGroup(cols);
        }

        return model;
    }

    /**
     * Builds a new instance of the given condition's type and copies it, so later edits go to the
     * copy, then rebuilds the property pane with reset, which puts each option combo back on its
     * first entry.
     */
    private void loadCondition(ConditionSettings condition_) {
        CastConditionFactory.ConditionType typeId = condition_.getTypeId();
        CastConditionFactory factory = CastConditionFactory.instance();
        _curWorkingCondition = factory.build(typeId);
        _curWorkingCondition.setSimulationObject(_simDataObj);
        _curWorkingCondition.copy(condition_);
        setPropertyFrame(_curWorkingCondition, true);
    }

    /**
     * Rows come from the shared components in _editorList in getAllowableProperty order, and the
     * loop stops at the first property with no components. Each option combo is named after its
     * property so OptionRunnable can find the row, and listeners are attached only while the combo
     * has no action listener, so rebuilding the frame does not add them twice. The height is
     * (n+4.5)·25 pixels truncated: three properties give 187 and a divider at 212.
     */
    void setPropertyFrame(ConditionSettings condition_, boolean reset_) {
        String[] properties = condition_.getAllowableProperty();
        _propertyPnl.clear();

        //
        // update property frame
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

                if (reset_) {
                    box.setSelectedIndex(0);
                    comp[2].setEnabled(true);
                }

                ActionListener[] listeners = box.getActionListeners();

                if (listeners.length == 0) {
                    box.addItemListener(_optionItemListener);
                    box.addActionListener(_optionListener);
                }
            } // end if
        } // end of loop

        //
        // Adjust size of the _propertyPnl here.
        double len = properties.length + 4.5;
        int newHeight = (int) (len * WIDGET_HEIGHT);
        _spane.setPreferredSize(new Dimension(150, newHeight));
        _bottomSpane.setDividerLocation(newHeight + WIDGET_HEIGHT);
        repaint();
    }

    //
    /**
     * Action when user selects condition type from combo box.
     */
    //
    class ProcessTypeListener implements ItemListener {
        /**
         * Choosing another type loads its template as a new, unsaved condition, which is why
         * modify is turned off and the list selection is cleared with the list listener muted.
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (_ignoreTypeChangedEvent) {
                return;
            }

            if (e.getStateChange() == ItemEvent.SELECTED) {
                ConditionSettings item = (ConditionSettings) e.getItem();
                loadCondition(item);
                _modifyBtn.setEnabled(false);

                // clear selection
                _ignoreConditionChangedEvent = true;
                _conditionLst.clearSelection();
                _ignoreConditionChangedEvent = false;
            }
        }
    } // end of class

    /**
     * Reacts to changes from the Settings property pane using its selected row, after first
     * putting the type combo back on the working condition's type. For a table option it shows the
     * stored table or, when the condition has no entry for the property yet, creates an empty
     * model, gives its unit columns the table panel's current units and stores it as a new entry;
     * other options show the constant view.
     */
    class PropertySettingListener implements VetoableChangeListener {
        @Override
        public void vetoableChange(PropertyChangeEvent evt) {
            int selectedRow = _propertyPnl.getSelectedRow();
            String localProp = (String) _propertyPnl.getValueAt(selectedRow, 0);
            String localOption = (String) _propertyPnl.getValueAt(selectedRow, 1);
            String option = _diction.lookupLocalToEnglish(localOption);
            JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(selectedRow, 2);

            //
            // Restore the correct casting process condition entry just incase it was changed
            //
            boolean found = false;
            String typeName = _curWorkingCondition.getTypeName();
            int itemCount = _processCbx.getItemCount();

            for (int i = 0; i < itemCount; ++i) {
                Object itemAt = _processCbx.getItemAt(i);
                ConditionSettings item = (ConditionSettings) itemAt;
                String name = item.getTypeName();

                if (typeName.equals(name)) {
                    _processCbx.setSelectedItem(item);
                    found = true;
                    break;
                } // end if
            } // end loop

            if (option.contains(TABLE_CONST)) {
                String propName = _diction.lookupLocalToEnglish(localProp);
                PropertyEntry property = _curWorkingCondition.getProperty(propName);

                if (property == null) {
                    ConditionModel model = createModel(_curWorkingCondition, propName, option);
                    String[] tableUnits = _curWorkingCondition.getTableUnits(propName, option);
                    _tablePnl.setAllowableUnits(tableUnits);
                    _tablePnl.setModel(model);
                    String currentUnits = _tablePnl.getCurrentUnits();

                    updateModelUnits(model, currentUnits);
                    _curWorkingCondition.addProperty(propName, option, currentUnits, model);
                } else {
                    ConditionModel model = (ConditionModel) property._value;
                    model.linkPropertyUnits(property._unitsList);
                    String[] tableUnits = _curWorkingCondition.getTableUnits(propName, option);
                    _tablePnl.setAllowableUnits(tableUnits);
                    _tablePnl.setModel(model);

                    // The last stored unit string is forced onto the table panel; an empty units
                    // list leaves the panel's units as they are.
                    int lastCol = property._unitsList.size() - 1;

                    if (lastCol >= 0) {
                        String selectedUnits = (String) property._unitsList.get(lastCol);
                        _tablePnl.setSelectedUnitsForceUpdate(selectedUnits);
                    }
                }

                _tablePnl.show(DISPLAY_TYPE.TABLE);
            } else {
                _tablePnl.show(DISPLAY_TYPE.CONSTANT);

                if (option.contains(LC_AXIS_CONST)) {
                    cell3.setEnabled(false);
                }
            }
        } // end of vetochange
    } // end of class

    /**
     * Shows the table of the selected row on the Selections tab as a non-editable model built from
     * the stored one, with localized headers followed by their units in brackets, so a header H
     * whose units are U reads "H (U)". Non-table rows hide the table, and with no condition chosen
     * the method ends in the catch without changing the view.
     */
    class PropertySelectionListener implements VetoableChangeListener {
        @Override
        public void vetoableChange(PropertyChangeEvent evt) {
            try {
                String condName = _selectedCondition2._name;
                int selectedRow = _selectionPropertyPnl.getSelectedRow();
                String localProp = (String) _selectionPropertyPnl.getValueAt(selectedRow, 0);
                String option = (String) _selectionPropertyPnl.getValueAt(selectedRow, 1);
                PropertyEntry entry = _selectedCondition2.getProperty(localProp);

                if (option.contains(TABLE_CONST)) {
                    _splitPane.setDividerLocation(_splitLocation);
                    _selectionTablePane.setVisible(true);
                    ConditionModel mdl = (ConditionModel) entry._value;
                    ConditionModel newModel = new ConditionModel(mdl);

                    String propName = _diction.lookupLocalToEnglish(localProp);
                    String[] tableHeader = _selectedCondition2.getTableHeader(propName, option);
                    String[] localHdr = _diction.lookupEnglishToLocal(tableHeader);

                    //
                    // append units
                    //
                    for (int j = 0; j < localHdr.length; ++j) {
                        String units = PropertyUnits.getUnits(localHdr[j]);

                        if (!units.equals(NO_CONST)) {
                            localHdr[j] = localHdr[j] + " (" + units + ")";
                        }
                    }

                    newModel.setHeader(localHdr);
                    newModel.setEditable(false);
                    _selectionTable.setModel(newModel);
                    TableColumnModel colModel = _selectionTable.getColumnModel();

                    // Each header is set both in the model and directly on the table column, whose
                    // text comes from getHeaderWithUnits.
                    for (int j = 0; j < localHdr.length; ++j) {
                        newModel.setColumnHeaderSilent(j, localHdr[j]);

                        TableColumn column = colModel.getColumn(j);
                        String headerWithUnits = newModel.getHeaderWithUnits(j);
                        column.setHeaderValue(headerWithUnits);
                    }
                } // end if
                else {
                    _selectionTablePane.setVisible(false);
                }
            } // end try
            catch (NullPointerException e) {
            }
        } // end of call
    } // end of class

    ///////////////////////////////////////////////////////////////////////////////// Serialization methods

    //
    /**
     * Loads the conditions from the database.
     */
    //
    void loadDatabase() {
        // The list listener is muted while the list is emptied and refilled. Each stored condition
        // is matched to a template by type name, rebuilt as a new instance of that type from the
        // record and added to both the list and the condition combo, and records of unknown types
        // are skipped. The combo is not emptied first because filterConditionComboBox rebuilds it
        // right after.
        try {
            _ignoreConditionChangedEvent = true;
            _conditionMdl.clear();
            Simulation sim = _simDataObj.getSimulation();
            @SuppressWarnings("unchecked")
            Collection<ConditionDbo> conditions = _wizard._db.getConditions();

            int inx = 0;
            Set<CastConditionFactory.ConditionType> keySet = _allCondition.keySet();
            // Filled in HashMap key order, which is unspecified; findProcessType matches by name,
            // so the order does not matter.
            _settings = new ConditionSettings[keySet.size()];
            Iterator<CastConditionFactory.ConditionType> iterator = keySet.iterator();

            while (iterator.hasNext()) {
                CastConditionFactory.ConditionType typeId = iterator.next();
                ConditionSettings item = _allCondition.get(typeId);
                _settings[inx] = item;

                inx++;
            }

            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            CastConditionFactory factory = CastConditionFactory.instance();

            for (ConditionDbo condition : conditions) {
                ConditionSettings boundType = findProcessType(condition, _settings);

                if (boundType == null) {
                    continue;
                }

                CastConditionFactory.ConditionType typeId = boundType.getTypeId();
                ConditionSettings newCondition = factory.build(typeId);
                newCondition.setSimulationObject(_simDataObj);
                adaptor.dboToCondition(condition, newCondition);
                // add to list box
                _conditionMdl.addElement(newCondition);
                _conditionCbx.addItem(newCondition);
            }

            _ignoreConditionChangedEvent = false;

            /**
             * Filter the selection combo box by process and select the condition stored
             * for the selected region.
             */
            filterConditionComboBox();
            setSelectedCondition();
        } // end try
        catch (NullPointerException e) {
        }
    } // end of call

    /**
     * Goes through the selected objects in order and stops at the first with a stored selection;
     * its condition record is found by oid and the combo entry whose toString equals the record's
     * name is chosen. Choosing it fires ConditionCellListener, which applies the condition again,
     * and a missing condition record ends the search.
     */
    private void setSelectedCondition() {
        Simulation sim = _simDataObj.getSimulation();
        List<ClientServerObject> selectedRegions = SelectorUtils.createObjects(sim, _regionSelector.getSelected());
        _selectedRegions = selectedRegions.toArray();

        if (_selectedRegions.length > 0) {
            Integer regionIndex = null;

            for (int n = 0; n < _selectedRegions.length; ++n) {
                if (_selectedRegions[n] instanceof Region) {
                    Region region = (Region) _selectedRegions[n];
                    regionIndex = new Integer(region.getIndex());
                } else if (_selectedRegions[n] instanceof Boundary) {
                    Boundary bnd = (Boundary) _selectedRegions[n];
                    regionIndex = new Integer(bnd.getIndex());
                }

                ProcessSelectionDbo dbo = new ProcessSelectionDbo(_wizard._db);
                dbo._regionOid = regionIndex;
                ProcessSelectionDbo find = (ProcessSelectionDbo) _wizard._db.find(dbo);

                if (find == null) {
                    continue;
                }

                ConditionDbo conditionDbo = new ConditionDbo(_wizard._db);
                conditionDbo._oid = find._conditionOid;
                CastDatabaseObject find2 = _wizard._db.find(conditionDbo);

                if (find2 == null) {
                    return;
                }

                ConditionDbo condition = (ConditionDbo) find2; // navigate the combo box
                int itemCount = _conditionCbx.getItemCount();

                for (int i = 0; i < itemCount; ++i) {
                    Object get = _conditionCbx.getItemAt(i);

                    if (condition._name.equals(get.toString())) {
                        _conditionCbx.setSelectedIndex(i);
                        break;
                    }
                }

                break;
            }
        }
    }

    /**
     * When the condition process type is changed/selected, the selection condition
     * combo box should only show those conditions that match the process that is
     * selected.
     */
    private void filterConditionComboBox() {
        // turn off listener
        _conditionCbx.removeItemListener(_conditionCellListener);
        // Rebuilds the combo with its listener detached, keeping only list entries whose type name
        // equals _processType, and leaves nothing chosen; as a result _selectedCondition2 becomes
        // null and the read-only pane is cleared.
        NeoComboBox tmpComboBox = _conditionCbx;
        tmpComboBox.removeAllItems();
        ListModel mdl = _conditionLst.getModel();

        for (int i = 0; i < mdl.getSize(); ++i) {
            Object elementAt = mdl.getElementAt(i);
            ConditionSettings setting = (ConditionSettings) elementAt;
            String typeName = setting.getTypeName();

            if (typeName.equals(_processType)) {
                tmpComboBox.addItem(setting);
            } // end if
        } // end of for

        tmpComboBox.setSelectedIndex(-1);
        _conditionCbx = tmpComboBox;
        // turn on listener
        _conditionCbx.addItemListener(_conditionCellListener);
        Object selectedItem = _conditionCbx.getSelectedItem();
        _selectedCondition2 = (ConditionSettings) selectedItem;
        loadSelectionProperty(_selectedCondition2);
    }

    //
    /**
     * Enables/disables the buttons based on the condition list selection.
     */
    //
    private void conditionListButtonsLogic() {
        // Copy, delete and modify are enabled exactly when the list has a selection.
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
     * Linear search returning the first property record with the given name, or null.
     */
    PropertyDbo findProperty(String name_, ConditionDbo condition_) {
        PropertyDbo found = null;
        PropertyDbo item = null;

        for (int i = 0; i < condition_._propertyList.size(); ++i) {
            item = (PropertyDbo) condition_._propertyList.get(i);

            if (name_.equals(item._name)) {
                found = item;
                break;
            }
        }

        return found;
    } // end of call

    /**
     * Matches the type name saved by saveDatabase (the enum constant's name) against each
     * template's type id and returns null for a name none of them has.
     */
    ConditionSettings findProcessType(ConditionDbo cond_, ConditionSettings[] list_) {
        ConditionSettings found = null;

        for (ConditionSettings setting : list_) {
            if (cond_._type.equals(setting.getTypeId().name())) {
                found = setting;
                break;
            }
        }

        return found;
    } // end of call

    //
    /**
     * Determine if the table contains any content.
     */
    //
    private boolean tableHasContents(DefaultTableModel dtm) {
        // Any non-null, non-empty cell counts as content, and the cells are read as Strings; a
        // 20-row table whose only text is "5" in one cell returns true.
        int rCnt = dtm.getRowCount();
        int cCnt = dtm.getColumnCount();
        boolean hasContents = false;

        // check contents
        for (int i = 0; (i < rCnt) && !hasContents; ++i) {
            for (int j = 0; j < cCnt; ++j) {
                Object valueAt = dtm.getValueAt(i, j);
                String str = (String) valueAt;

                if ((valueAt != null) && !str.isEmpty()) {
                    hasContents = true;
                    break;
                }
            }
        }

        return hasContents;
    } // end of call

    //
    /**
     * Called when there is no data in the table and the user tries to create the
     * condition.
     *
     * @param tableName_ - name of the table
     *
     */
    //
    private void showMissingTable(String tableName_) {
        String msg = MISSING_TABLE_ERROR;
        msg += tableName_;

        JOptionPane.showMessageDialog(this, msg, MISSING_TABLE, JOptionPane.ERROR_MESSAGE);
    } // end of call

    //
    /**
     * Resets the property section to its default state. If a name/setting has been
     * given, that remains for new entry. This action does not reset the property
     * values of an existing condition.
     */
    //
    private void resetSetting() {
        // The option listener stays muted throughout, so putting combos back on their first option
        // does not start OptionRunnable, while the list listener is muted only around clearing the
        // selection. The type combo's current template is loaded, its default values are written
        // into the value column row by row, and the piston and gas treatment values are disabled;
        // with no selection the copy, delete and modify buttons end up disabled.
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;

        _conditionLst.clearSelection();
        _ignoreConditionChangedEvent = false;
        _selectedInx = -1;

        Object item = _processCbx.getSelectedItem();
        ConditionSettings condition = (ConditionSettings) item;
        loadCondition(condition);
        // reset default values
        //
        // update property frame
        String[] allowableProperty = condition.getAllowableProperty();
        int row = 0;

        for (String property : allowableProperty) {
            Object defaultValue = condition.getDefaultValue(property);

            if (defaultValue != null) {
                _propertyPnl.setValueAt(defaultValue, row, 2);
            }

            //
            // Turn off piston direction and speed selector
            //
            if (property.equals("Piston Direction") || property.equals(GAS_TREATMENT_CONST)
                    || property.equals("Piston Speed")) {
                // get component
                JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(row, 2);
                cell3.setEnabled(false);
            } // end if

            ++row;
        }

        //
        // disable command buttons
        conditionListButtonsLogic();
        //
        //
        // enable casting process selector
        _processRdOnlyLbl.setVisible(false);
        _processRdOnlyTxt.setVisible(false);
        _createBtn.setEnabled(true);
        _processCbx.setVisible(true);
        _processTypeLbl.setVisible(true);
        //
        // reset table GUI to constant view
        _tablePnl.show(DISPLAY_TYPE.CONSTANT);
        _ignoreOptionChangedEvent = false;
    }

    //
    /**
     * Creates a new condition from the current settings.
     */
    //
    class SaveConditionListener implements ActionListener {
        //
        /**
         * Method called when the create Condition button is pushed.
         *
         * @param e the action event
         *
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            //
            // disable action listener during save
            _ignoreConditionChangedEvent = true;

            // get the title
            String name = _condNameTxt.getText();
            // Leading and trailing spaces are dropped, so an all-space name counts as empty and is
            // rejected, with the list listener unmuted again before returning.
            name = name.trim();

            String newName;

            if (name.length() == 0) {
                JOptionPane.showMessageDialog(ProcessesTabPanel.this, NAME_MESSAGE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
                _ignoreConditionChangedEvent = false;
                return;
            }

            // create a copy just encase an info and/or warning message is shown and we have
            // to cancel.
            ConditionSettings tmpCondition = _curWorkingCondition;
            // The new condition is a copy of the working one, and the working reference is
            // restored from tmpCondition on each exit after this point, so an aborted create
            // leaves the editor as it was.
            CastConditionFactory.ConditionType typeId = _curWorkingCondition.getTypeId();
            CastConditionFactory factory = CastConditionFactory.instance();
            ConditionSettings newCondition = factory.build(typeId);
            newCondition.setSimulationObject(_simDataObj);
            newCondition.copy(_curWorkingCondition);
            _curWorkingCondition = newCondition;

            // The name saved is what getConditionName returns for the typed name; the modify
            // listener treats a result different from its input as a name already in use.
            newName = _wizard._db.getConditionName(name);
            _curWorkingCondition.setName(newName);

            // get property set from condition_
            String[] properties = _curWorkingCondition.getAllowableProperty();
            String[] unitsList = null;

            // Each property up to "N/A" is taken from the pane: a table option needs content in
            // the table currently shown, or the create is aborted with an error, and any other
            // option replaces the property with the pane value and the units PropertyUnits gives
            // for the property name.
            for (int i = 0; i < properties.length; ++i) {
                if (properties[i].equals(NA_CONST)) {
                    break;
                }

                String option = (String) _propertyPnl.getValueAt(i, 1);
                Object valueAt = null;

                // if table
                if (option.contains(TABLE_CONST)) {
                    ConditionModel model = _tablePnl.getCurrentModel();

                    if (!tableHasContents(model)) {
                        _curWorkingCondition = tmpCondition;
                        showMissingTable(properties[i]);
                        _ignoreConditionChangedEvent = false;
                        return;
                    } // end if table doesn't has content
                } // end if table
                else {
                    valueAt = _propertyPnl.getValueAt(i, 2);
                    _curWorkingCondition.removeProperty(properties[i]);
                    String units = PropertyUnits.getUnits(properties[i]);
                    _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                } // end else
            } // end for

            String type = _curWorkingCondition.getTypeName();

            // Only conditions of the current process go into the condition combo. When nothing was
            // chosen, the add makes the new item current (muted by the ignore flag) and the index
            // is set back to -1 so nothing gets applied.
            if (type.equals(_processType)) {
                ConditionSettings selectedConditionItem = (ConditionSettings) _conditionCbx.getSelectedItem();

                if (selectedConditionItem == null) {
                    _conditionCbx.addItem(_curWorkingCondition);
                    _conditionCbx.setSelectedIndex(-1);
                } else {
                    _conditionCbx.addItem(_curWorkingCondition);
                }
            } // end if

            // restore the selected condition from the database if it was edited.
            Object selectedCondition = _conditionLst.getSelectedValue();

            // A condition loaded from the list is refilled from the database if edits were made,
            // so the create does not leave those edits on the list entry.
            if (selectedCondition != null) {
                ConditionSettings condition = (ConditionSettings) selectedCondition;
                restoreConditionSetting(condition);
            }

            _conditionMdl.addElement(_curWorkingCondition);
            // Forces saveDatabase to draw a new oid for this record.
            _oid = -1; // will force a new oid on create
            saveDatabase(_curWorkingCondition);
            // deselect the selection condition
            _conditionLst.clearSelection();
            _curWorkingCondition = tmpCondition;
            _ignoreConditionChangedEvent = false;

            // disable the command buttons
            resetSetting();
        }
    } // end of class

    //
    /**
     * Copies the selected condition block and appends to bottom of list.
     */
    //
    class CopyConditionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The copy gets a unique name derived from the original's and a new oid. Its non-table
            // values are written by saveDatabase from the Settings pane rows, which loadProperty
            // filled from the selected condition.
            Object obj = _conditionLst.getSelectedValue();
            ConditionSettings selectedCondition = (ConditionSettings) obj;
            CastConditionFactory.ConditionType typeId = selectedCondition.getTypeId();
            CastConditionFactory factory = CastConditionFactory.instance();
            _curWorkingCondition = factory.build(typeId);
            _curWorkingCondition.setSimulationObject(_simDataObj);
            _curWorkingCondition.copy(selectedCondition);
            String newName = _wizard._db.getConditionName(selectedCondition._name);
            _curWorkingCondition.setName(newName);
            _oid = -1; // will force a new oid on copy
            saveDatabase(_curWorkingCondition);
            _conditionMdl.addElement(_curWorkingCondition);

            String type = _curWorkingCondition.getTypeName();

            if (type.equals(_processType)) {
                _conditionCbx.addItem(_curWorkingCondition);
            } // end if
        }
    } // end of class

    //
    /**
     * Deletes the selected condition unless it is in use.
     */
    //
    class DeleteConditionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            //
            // disable action listener during delete
            _ignoreConditionChangedEvent = true;

            // A condition referenced by a process selection is refused with a warning, and one
            // without a database record is not deleted either. On delete, the list entry goes, the
            // combo is rebuilt for the current process with its listener detached, the previous
            // combo choice is kept unless it was the deleted condition, and the settings are
            // reset.
            boolean okToDelete = false;
            Object obj = _conditionLst.getSelectedValue();
            ConditionSettings condition = (ConditionSettings) obj;
            _selectedInx = -1;

            // check to see if the condition is being used.
            ConditionDbo dbo = new ConditionDbo(_wizard._db);
            dbo._name = condition._name;
            ConditionDbo condObj = (ConditionDbo) _wizard._db.findByName(dbo);

            if (condObj != null) {
                ProcessSelectionDbo searchDbo = new ProcessSelectionDbo(_wizard._db);
                searchDbo._conditionOid = condObj._oid;
                ProcessSelectionDbo foundSelection = (ProcessSelectionDbo) _wizard._db.isConditionInUsed(searchDbo);

                if (foundSelection != null) {
                    JOptionPane.showMessageDialog(ProcessesTabPanel.this, DELETE_MESSAGE, ERROR_TITLE,
                            JOptionPane.WARNING_MESSAGE);
                } else {
                    okToDelete = true;
                }
            }

            if (okToDelete) {
                ConditionSettings selectedConditionItem = (ConditionSettings) _conditionCbx.getSelectedItem();
                //
                // clear combo box list and repopulate except for the deleted item.
                //
                _conditionMdl.removeElement(obj);
                _conditionCbx.removeItemListener(_conditionCellListener);
                _conditionCbx.removeAllItems();
                ListModel mdl = _conditionLst.getModel();

                for (int i = 0; i < mdl.getSize(); ++i) {
                    Object elementAt = mdl.getElementAt(i);
                    ConditionSettings setting = (ConditionSettings) elementAt;
                    String typeName = setting.getTypeName();

                    if (typeName.equals(_processType)) {
                        _conditionCbx.addItem(setting);
                    } // end if
                } // end of for

                _conditionCbx.addItemListener(_conditionCellListener);

                //
                // restore the previous selection if not same as the one being deleted
                if (selectedConditionItem != null) {
                    String selectedConditionItemName = selectedConditionItem.getName();
                    String conditionName = condition.getName();

                    // Compared both by equals and by name, so another instance carrying the
                    // deleted name also counts as the deleted one.
                    if (!selectedConditionItem.equals(condition) && !selectedConditionItemName.equals(conditionName)) {
                        // select and set the load on the condition
                        _conditionCbx.setSelectedItem(selectedConditionItem);
                        loadSelectionProperty(selectedConditionItem);
                    } // end if
                    else {
                        _conditionCbx.setSelectedIndex(-1);
                        loadSelectionProperty(null);
                    }
                } // end if

                _wizard._db.delete(condObj);
                resetSetting();
            } // end if

            _ignoreConditionChangedEvent = false;
        }
    } // end of class

    //
    /**
     * Resets the current settings and re-enables process mode combo box and create
     * button.
     */
    //
    class ResetConditionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            resetSetting();
        }
    } // end of class

    //
    /**
     * Modifies the selected condition with the current settings.
     */
    //
    class ModifyConditionListener implements ActionListener {
        //
        /**
         * Method called when the modify Condition button is pushed.
         *
         * @param e the action event
         *
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // The typed name is checked only when it differs from the old one, and a different
            // result from getConditionName means it is taken. The old record is looked up by the
            // old name for its oid, values are read from the pane, and the record is deleted and
            // saved again under the same oid. The list entry is then overwritten from the working
            // copy and UpdateTask reapplies it to the last assigned objects.
            String oldName = _curWorkingCondition.getName();
            String newName = _condNameTxt.getText();
            newName = newName.trim();

            if (newName.length() == 0) {
                JOptionPane.showMessageDialog(ProcessesTabPanel.this, NAME_MESSAGE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
                return;
            } // end if

            //
            // check to see if another condition have the same name.
            if (!oldName.equals(newName)) {
                String uniqueName = _wizard._db.getConditionName(newName);

                if (!newName.equals(uniqueName)) {
                    JOptionPane.showMessageDialog(ProcessesTabPanel.this, NAME_USED, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            _curWorkingCondition.setName(newName);
            //
            // get the originating id of the condition from the database.
            ConditionDbo condDbo = new ConditionDbo(_wizard._db);
            condDbo._name = oldName;
            ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(condDbo);
            _oid = condition._oid; // copy the original id so that its will overwrite in database.

            // get property set from condition_
            String[] properties = _curWorkingCondition.getAllowableProperty();

            for (int i = 0; i < properties.length; ++i) {
                String option = (String) _propertyPnl.getValueAt(i, 1);
                Object valueAt = null;

                if (option.contains(TABLE_CONST)) {
                    ConditionModel model = _tablePnl.getCurrentModel();

                    // A table option with no current model passes; one whose model is empty aborts
                    // and puts the old name back.
                    if ((model != null) && !tableHasContents(model)) {
                        _curWorkingCondition.setName(oldName);
                        showMissingTable(properties[i]);
                        return;
                    } // end if table doesn't has content
                } // end if table
                else {
                    valueAt = _propertyPnl.getValueAt(i, 2);
                    _curWorkingCondition.removeProperty(properties[i]);
                    String units = PropertyUnits.getUnits(properties[i]);
                    _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                } // end else
            } // end for

            //
            // remove and re-add to db
            //
            _wizard._db.delete(condition);
            saveDatabase(_curWorkingCondition);

            //
            // disable action listener during save
            //
            _ignoreConditionChangedEvent = true;

            //
            // update the list
            //
            Object obj = _conditionLst.getSelectedValue();
            int inx = _conditionMdl.indexOf(obj);
            ConditionSettings selectedItem = (ConditionSettings) obj;
            selectedItem._properties.clear();
            selectedItem.copy(_curWorkingCondition);
            _conditionLst.setSelectedIndex(inx);

            //
            // turn the listener back on
            //
            _ignoreConditionChangedEvent = false;

            //
            // run update manually
            //
            UpdateTask task = new UpdateTask();
            // UpdateTask runs on a worker thread, so this listener returns before the condition is
            // reapplied.
            task.execute();

            _conditionLst.repaint();
        }
    } // end of class

    //
    /**
     * Restore the previous settings.
     *
     * @param condition - condition to be restored.
     *
     */
    //
    public void restoreConditionSetting(ConditionSettings condition) {
        // Acts only when there are unsaved changes. The condition is refilled from its record, and
        // the selected list entry is removed and the condition appended, so it moves to the end of
        // the list.
        if (_dirtyState) {
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(condition, _wizard._db);

            if (dbo != null) {
                adaptor.dboToCondition(dbo, condition);
                //
                // get item
                Object obj = _conditionLst.getSelectedValue();
                // remove from list
                _conditionMdl.removeElement(obj);
                _conditionMdl.addElement(condition);
            }
        } // end if
    } // end of call

    /**
     * Tab 1 and the selection pane's components follow the materials flag; when not all regions
     * have materials the Settings tab is forced and tab 1's tooltip says why.
     */
    private void setSelectionTabComponentsBaseOnMaterialsAllSet() {
        Component[] comps = _selectionPropertyPnl.getComponents();

        for (Component comp : comps) {
            comp.setEnabled(_materialsAllSetFlag);
        }

        _mainTabPne.setEnabledAt(1, _materialsAllSetFlag);

        if (!_materialsAllSetFlag) {
            _mainTabPne.setSelectedIndex(0);
            _mainTabPne.setToolTipTextAt(1, ASSIGN_REGION);
        } else {
            _mainTabPne.setToolTipTextAt(1, "");
        }
    } // END OF CALL

    /**
     * A "Process Type" event is handled on its own and returns; any other event first resets the
     * settings when no list condition is loaded, then each recognised name is handled in turn.
     */
    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        // get the property name
        String propName = evt.getPropertyName();

        if (propName.equals("Process Type")) {
            // set the process type
            _processType = (String) evt.getNewValue();
            // For example "Bridgman" becomes "Bridgman Casting", matching BRIDGMAN_PROCESS_CONST.
            _processType = _processType + " Casting";
            String process = _diction.lookupEnglishToLocal(_processType);
            _processTypeLl.setText(process);
            _processType3Ll.setText(process);

            // Gravity casting needs no settings: the selection panel is hidden, the Settings tab
            // is disabled with an explaining tooltip and the second tab is brought forward.
            if (_processType.equals(GRAVITY_CASTING_CONST)) {
                _selectionPnl.setVisible(false);
                _mainTabPne.setEnabledAt(0, false);
                _mainTabPne.setToolTipTextAt(0, GRAVITY_SETTING_TOOLTIP);
                _mainTabPne.setSelectedIndex(1);
            } else {
                _selectionPnl.setVisible(true);
                _mainTabPne.setEnabledAt(0, true);
                _mainTabPne.setToolTipTextAt(0, "");
            }

            updateCastingProcess(_processType);

            //
            // Set region filter based on the HPDC
            //
            Simulation sim = _simDataObj.getSimulation();
            FilterModel model = null;

            // For high pressure die casting the selector lists boundaries and is labelled piston
            // head; other processes list regions. The selector listener is removed around the
            // descriptor change, so that change does not reapply a condition through
            // RegionSelectorListener.
            if (_processType.equals(HPDC_PROCESS_CONST)) {
                _regionL1.setText(PISTONHEAD);
                model = FilterModel.BoundariesFilterModel;
            } else {
                _regionL1.setText(REGIONS);
                model = FilterModel.RegionsFilterModel;
            }

            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, model).build();
            _regionSelector.removeSelectionListener(_regionSelectorListener);
            _regionSelector.setModelDescriptor(descriptor);
            _regionSelector.addSelectionListener(_regionSelectorListener);

            filterConditionComboBox();
            return;
        } // end if

        //
        // when a process is changed, the selected indice gets removed and when the tab
        // changes,
        // the
        // check logic gets fooled.
        if (_selectedInx == -1) {
            resetSetting();
        } // end if

        //
        // update part of simulation_type
        if (propName.equals("Simulation Type")) {
            // get value
            String value = (String) evt.getNewValue();
            _simType = value;

            // safety net
            if (_simType == null) {
                return;
            }

            // update flag based on SimulationType selection
            Object obj = evt.getNewValue();

            if (obj instanceof String) {
                String str = (String) obj;

                // The text "- Not Selected -" clears the flag and any other text sets it.
                if (str.equals("- Not Selected -")) {
                    _simulationTypeSelectedFlag = false;
                } else {
                    _simulationTypeSelectedFlag = true;
                }
            }

            activateBaseTabPanelIconAt(PROCESSES_PANEL, _simulationTypeSelectedFlag);
        }

        //
        // update the mesh morpher settings for piston head
        if (propName.equals("ResetPistonHead")) {
            Object obj = evt.getNewValue();

            // Acts only for high pressure die casting with a true value. With a condition chosen
            // only the selector is emptied; with none, ResetPistonHeadOperation resets motion and
            // deletes the stored selections.
            if (_processType.equals(HPDC_PROCESS_CONST) && (obj instanceof Boolean)) {
                Boolean b = (Boolean) obj;

                if (b) {
                    // clear the region selector
                    Vector<ClientServerObject> v = new Vector<ClientServerObject>();
                    Object item = _conditionCbx.getSelectedItem();

                    if (item != null) {
                        _regionSelector.setSelected(v);
                    } else {
                        new ResetPistonHeadOperation().execute();
                    }
                }
            } // end if
        }

        //
        // update flag based on materials assignment
        if (propName.equals(MATERIAL_REGION_CONST)) {
            // get value
            Object obj = evt.getNewValue();
            //
            if (obj instanceof Boolean) {
                Boolean val = (Boolean) obj;
                _materialsAllSetFlag = val.booleanValue();
                setSelectionTabComponentsBaseOnMaterialsAllSet();
            }
        } // END OF MATERIAL SET
    } // END OF CALL

    //
    /**
     * Resets the motion settings and removes all process selections from the
     * database.
     */
    //
    @StarOperation(title = "Set up Density Properties Operation")
    class ResetPistonHeadOperation extends SimulationLockOperation {
        /**
         * Under the simulation lock it runs updateMotion and deletes all stored selections; it is
         * started when no condition is chosen, so updateMotion applies none and every region ends
         * with stationary motion.
         */
        public ResetPistonHeadOperation() {
            super(_simDataObj);
        }

        @Override
        protected void performAction() {
            try {
                updateMotion();

                // delete current data
                deleteAllSelectionsFromDatabase();
            } catch (Exception e) {
            }
        }

        @Override
        protected void finish() {
            super.finish();
        }
    }

    //
    // update based on unit changes
    //
    private void updateModelUnits(ConditionModel model_, String units_) {
        // Sets the given units on each column in the model's units group; for a group {1, 2} both
        // columns receive them and other columns keep theirs.
        int[] cols = model_.getColumnsUnitsGroup();

        for (int col : cols) {
            model_.setColumnUnits(col, units_);
        }
    }

    //
    // reapply the modified condition to the selected regions
    //
    class UpdateTask extends SwingWorker<Object[], Object> {
        /**
         * Works off the Swing thread on the objects captured when the task is created, and a null
         * snapshot ends it at once. For each object it reads the chosen condition on the event
         * thread with invokeAndWait and refreshes the read-only pane; when that condition has the
         * working condition's name it starts a ModifyProcessConditionOperation for the region or
         * boundary and pauses 250 ms before the next.
         */
        int row = 0;
        boolean initialize = true;
        final Object[] _regions = _selectedRegions;

        @Override
        protected Object[] doInBackground() throws Exception {
            if (_regions == null) {
                return null;
            }

            for (final Object obj : _regions) {
                // One-element array so the event-thread runnable can hand its result back to the
                // worker thread.
                final ConditionSettings[] modified = new ConditionSettings[1];
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        Object item = _conditionCbx.getSelectedItem();

                        if (item != null) {
                            // get the condition for this region
                            ConditionSettings condition = (ConditionSettings) item;
                            String name = condition.getName();
                            ConditionSettings modCondition = findSelectedCondition(name);
                            loadSelectionProperty(modCondition);

                            // is it in the propertyPanel?
                            if (_curWorkingCondition.getName().equals(name)) {
                                modified[0] = modCondition;
                            }
                        }
                    }
                });

                if (modified[0] != null) {
                    if (obj instanceof Region) {
                        Region region = (Region) obj;
                        new ModifyProcessConditionOperation(modified[0], region).execute();
                    } else if (obj instanceof Boundary) {
                        Boundary bnd = (Boundary) obj;
                        new ModifyProcessConditionOperation(modified[0], bnd).execute();
                    }

                    // short pause between operations.
                    Thread.sleep(250);
                }
            } // end loop

            return _regions;
        } // end of call
    } // end of class

    //
    /**
     * Called when the user selects a different tab. This is used to validate the
     * state of the current condition selected with respect to the database.
     */
    //
    public class TabChangeListener implements ChangeListener {
        /**
         * On any tab change with unsaved edits, the working condition is refilled from its
         * database record, put back at its list position and reloaded into the pane, so the edits
         * are dropped. loadProperty clears the ignore flags itself; they and the dirty state are
         * cleared here as well.
         */
        @Override
        public void stateChanged(ChangeEvent evt) {
            if (_dirtyState) {
                _ignoreOptionChangedEvent = true;
                _ignoreConditionChangedEvent = true;

                Simulation sim = _simDataObj.getSimulation();
                ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
                ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);

                if (dbo != null) {
                    adaptor.dboToCondition(dbo, _curWorkingCondition);
                    //
                    // get item
                    Object obj = _conditionLst.getSelectedValue();
                    // get index of this element
                    int inx = _conditionMdl.indexOf(obj);
                    // remove from list
                    _conditionMdl.removeElement(obj);
                    // add back to list in same location selected
                    _conditionMdl.add(inx, _curWorkingCondition);
                    _conditionLst.setSelectedIndex(inx);
                    // load the property for the first row
                    _propertyPnl.setSelectedRow(0);
                    loadProperty(_conditionLst);
                    conditionListButtonsLogic();
                } // end if
                _ignoreOptionChangedEvent = false;
                _ignoreConditionChangedEvent = false;
                _dirtyState = false;
            } // end if dirty.
        } // end of call
    } // end of class

    //
    /**
     * Table value Changed listener.
     */
    //
    class TableValueChangedListener implements VetoableChangeListener {
        /**
         * Any change reported by the table panel marks the panel dirty, which TabChangeListener
         * and restoreConditionSetting check.
         */
        @Override
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            _dirtyState = true;
        } // end of change
    } // end of class

    /**
     * Returns the first list entry with the given name, or null; the condition combo and the list
     * hold the same instances, but callers match by name.
     */
    private ConditionSettings findSelectedCondition(String conditionName_) {
        ConditionSettings found = null;

        for (int i = 0; i < _conditionMdl.getSize(); ++i) {
            Object element = _conditionMdl.getElementAt(i);
            ConditionSettings condition = (ConditionSettings) element;

            if (condition._name.equals(conditionName_)) {
                found = condition;
                break;
            }
        }

        return found;
    }

    /**
     * An import only marks the database for reloading; the reload happens in the next updateView.
     */
    @Override
    public void update(String event_) {
        if (event_.equals(IMPORT)) {
            _loadDb = true;
        }
    }

    /*
     * Update view using State Machine to control the flow of the gui updates.
     */
    @Override
    protected void updateView() {
        // The states run in order and the chain stops at the first that returns false; only
        // DefaultSettingState can do so, when no simulation type is set, which skips the region
        // query, database load and consistency check. Afterwards the settings are reset if a type
        // is set and no list entry is selected, and the dirty state is cleared.
        PanelState[] states = { new ProcessModeState(_simDataObj), new DefaultSettingState(_simDataObj),
                new QueryCcmState(_simDataObj), new QueryXmlState(_simDataObj), new CheckXmlUiConsistencyState(_simDataObj)

        };

        for (PanelState curState : states) {
            if (curState.doAction() == false) {
                break;
            } // end if
        } // end of loop

        if ((_simType != null) && (_conditionLst != null) && (_conditionLst.getSelectedIndex() == -1)) {
            resetSetting();
        }

        //
        // reset dirty state
        _dirtyState = false;
    } // end of call

    ///////////////////////////////////////////////////////////////////////////////// class Terminals

    class ProcessModeState extends PanelState {
        /**
         * Continues the chain after switchModeSpecificFrame has put the right content into the
         * second tab.
         */
        ProcessModeState(SimulationProcessObject obj_) {
            super(obj_);
        }

        @Override
        public boolean doAction() {
            boolean nextStep = true;
            switchModeSpecificFrame();
            return nextStep;
        } // end of state
    } // end of class

    class DefaultSettingState extends PanelState {
        DefaultSettingState(SimulationProcessObject obj_) {
            super(obj_);
        }

        @Override
        public boolean doAction() {
            boolean nextStep = setDefaultUiSettings();
            return nextStep;
        } // end of state
    } // end of class

    /**
     * Selects regions whose motion matches the process, then applies the materials flag to the
     * Selections tab, and continues.
     */
    class QueryCcmState extends PanelState {
        QueryCcmState(SimulationProcessObject obj_) {
            super(obj_);
        }

        @Override
        public boolean doAction() {
            boolean nextStep = true;
            queryCcm();
            setSelectionTabComponentsBaseOnMaterialsAllSet();
            return nextStep;
        } // end of state
    } // end of class

    /**
     * Loads the database only when _loadDb is set and then clears it. With saved conditions the
     * first is selected, which loads it through ConditionListListener; without any, the current
     * template is loaded and its first row selected.
     */
    class QueryXmlState extends PanelState {
        QueryXmlState(SimulationProcessObject obj_) {
            super(obj_);
        }

        @Override
        public boolean doAction() {
            boolean nextStep = true;

            if (_loadDb) {
                loadDatabase();
                _loadDb = false;

                if (_conditionMdl.getSize() > 0) {
                    _conditionLst.setSelectedIndex(0);
                } else {
                    Object item = _processCbx.getSelectedItem();
                    ConditionSettings condition = (ConditionSettings) item;
                    loadCondition(condition);
                    _propertyPnl.setSelectedRow(0);
                } // end else
            } // end if

            return nextStep;
        } // end of state
    } // end of class

    /**
     * Runs checkConsistency and continues; it is the last state of the chain.
     */
    class CheckXmlUiConsistencyState extends PanelState {
        CheckXmlUiConsistencyState(SimulationProcessObject obj_) {
            super(obj_);
        }

        @Override
        public boolean doAction() {
            boolean nextStep = true;
            checkConsistency();
            return nextStep;
        } // end of state
    } // end of class

    //
    /**
     * Disable all settings if simulation type has not yet been selected.
     *
     * @return false if no simulation type is selected
     *
     */
    //
    private boolean setDefaultUiSettings() {
        // Without a simulation type every control is disabled, the type combo is swapped for the
        // read-only row, the pane is emptied and false stops the updateView chain. With a type the
        // controls are enabled and the list buttons follow the selection, which
        // conditionListButtonsLogic settles at the end in both cases.
        boolean nextStep = true;
        Object selectedValue = _conditionLst.getSelectedValue();

        if (_simType == null) {
            _mainTabPne.setEnabled(false);
            _conditionLl.setEnabled(false);
            _conditionCbx.setEnabled(false);
            Component[] comps = _selectionPropertyPnl.getComponents();

            for (Component comp : comps) {
                comp.setEnabled(false);
            } // end loop
            _createBtn.setEnabled(false);
            _modifyBtn.setEnabled(false);
            _resetBtn.setEnabled(false);
            _deleteBtn.setEnabled(false);
            _copyBtn.setEnabled(false);
            _condNameLbl.setEnabled(false);
            _condNameTxt.setEnabled(false);
            _propertyPnl.setEnabled(false);
            _processTypeLbl.setVisible(false);
            _processCbx.setVisible(false);
            _processRdOnlyLbl.setVisible(true);
            _processRdOnlyLbl.setEnabled(false);
            _processRdOnlyTxt.setVisible(true);
            _processRdOnlyTxt.setEnabled(false);
            Component[] settingComps = _propertyPnl.getComponents();

            for (Component comp : settingComps) {
                comp.setEnabled(false);
            } // end loop
            _propertyPnl.clear();
            _tablePnl.show(DISPLAY_TYPE.CONSTANT);
            _regionL1.setEnabled(false);
            _regionSelector.setEnabled(false);
            nextStep = false;
        } // end if
        else {
            _mainTabPne.setEnabled(true);
            _conditionLl.setEnabled(true);
            _conditionCbx.setEnabled(true);

            if (selectedValue != null) {
                _modifyBtn.setEnabled(true);
                _deleteBtn.setEnabled(true);
                _copyBtn.setEnabled(true);
            } // end if object selected
            else {
                _modifyBtn.setEnabled(false);
                _deleteBtn.setEnabled(false);
                _copyBtn.setEnabled(false);
            } // end if no object selected

            _resetBtn.setEnabled(true);
            _condNameLbl.setEnabled(true);
            _condNameTxt.setEnabled(true);
            _propertyPnl.setEnabled(true);
            _regionL1.setEnabled(true);
            _regionSelector.setEnabled(true);
            Component[] settingComps = _propertyPnl.getComponents();

            for (Component comp : settingComps) {
                comp.setEnabled(true);
            } // end loop
        } // end else

        conditionListButtonsLogic();
        return nextStep;
    }

    //
    /**
     * Check for consistency between the selection lists and the settings. If a
     * selection is made and its settings have changed, the selection model needs to
     * be updated.
     */
    //
    private void checkConsistency() {
        // Skipped while a reload is pending. Otherwise the working condition is refilled from its
        // record, put back at the selected list position and reloaded into the Settings pane, so
        // the pane matches the database; since QueryXmlState clears _loadDb just before, this also
        // runs right after a load.
        if (!_loadDb) {
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);

            if (dbo != null) {
                _ignoreConditionChangedEvent = true;
                adaptor.dboToCondition(dbo, _curWorkingCondition);

                // get item
                Object obj = _conditionLst.getSelectedValue();
                // get index of this element
                int inx = _conditionMdl.indexOf(obj);
                // remove from list
                _conditionMdl.removeElement(obj);
                // add back to list in same location selected
                _conditionMdl.add(inx, _curWorkingCondition);
                _conditionLst.setSelectedIndex(inx);
                loadProperty(_conditionLst);

                _ignoreConditionChangedEvent = false;
            } // end if
        } // end of if
    }

    /**
     * Puts the placeholder into tab 1 for gravity casting and the selection panel otherwise,
     * removing the other first, then selects tab 1 if it was selected and tab 0 otherwise. Before
     * the first process type arrives _processType is null and the method ends in the catch with
     * the tabs unchanged.
     */
    private void switchModeSpecificFrame() {
        try {
            int inx = _mainTabPne.getSelectedIndex();

            if (inx == 1) {
                if (_processType.equals(GRAVITY_CASTING_CONST)) {
                    _mainTabPne.remove(_selectionPnl);
                    String selStr = _diction.lookupEnglishToLocal(SELECTIONS);
                    _mainTabPne.insertTab(selStr, null, _panel3, null, 1);
                } // end if
                else {
                    _mainTabPne.remove(_panel3);
                    String selStr = _diction.lookupEnglishToLocal(SELECTIONS);
                    _mainTabPne.insertTab(selStr, null, _selectionPnl, null, 1);
                }

                _mainTabPne.setSelectedIndex(1);
            } else {
                if (_processType.equals(GRAVITY_CASTING_CONST)) {
                    _mainTabPne.remove(_selectionPnl);
                    String selStr = _diction.lookupEnglishToLocal(SELECTIONS);
                    _mainTabPne.insertTab(selStr, null, _panel3, null, 1);
                } // end if
                else {
                    _mainTabPne.remove(_panel3);
                    String selStr = _diction.lookupEnglishToLocal(SELECTIONS);
                    _mainTabPne.insertTab(selStr, null, _selectionPnl, null, 1);
                }

                _mainTabPne.setSelectedIndex(0);
            } // end else

            _mainTabPne.repaint();
        } // end of try
        catch (NullPointerException npe) {
        }
    }

    /*
     * Selects in the region selector the regions whose motion matches the current
     * process; for high pressure die casting, the boundaries of morphing regions that
     * have a grid velocity profile.
     */
    private void queryCcm() {
        // Regions are tested against the process name with contains, and only regions that have a
        // motion specification are considered.
        Simulation sim = _simDataObj.getSimulation();
        Collection<Region> regions = sim.getRegionManager().getRegions();
        Vector<Region> vtr = new Vector<Region>(regions.size());
        Collection<Boundary> allRegBnds = new Vector<Boundary>();

        for (Region reg : regions) {
            MotionSpecification motionSpec = reg.getValues().has(MotionSpecification.class);

            if (motionSpec != null) {
                Motion motion = motionSpec.getMotion();

                // Bridgman matches translating motion, centrifugal rotating, tilt
                // rotating-and-translating, and high pressure die casting morphing motion, whose
                // region boundaries are also collected for the boundary test below.
                if (_processType.contains("Bridgman")) {
                    if (motion instanceof TranslatingMotion) {
                        vtr.add(reg);
                    }
                } else if (_processType.contains("Centrifugal")) {
                    if (motion instanceof RotatingMotion) {
                        vtr.add(reg);
                    }
                } else if (_processType.contains("Tilt")) {
                    if (motion instanceof RotatingAndTranslatingMotion) {
                        vtr.add(reg);
                    }
                } else if (_processType.contains("High Pressure Die")) {
                    if (motion instanceof MorphingMotion) {
                        vtr.add(reg);
                        allRegBnds.addAll(reg.getBoundaryManager().getBoundaries());
                    }
                }
            }
        } // end loop

        Vector<ClientServerObject> csoVtr = new Vector<ClientServerObject>();
        ModelDescriptor old = _regionSelector.getModelDescriptor();

        if (!_processType.contains("High Pressure Die")) {
            if (vtr != null) {
                csoVtr.addAll(vtr);
            }
        } else // HPDC uses boundary
        {
            // find the boundaries in all morphing regions that have the GridVelocityProfile
            // set.
            Vector<Boundary> bndVtr = new Vector<Boundary>();

            // Of those boundaries only ones whose value manager has a grid velocity profile are
            // selected.
            for (Boundary bnd : allRegBnds) {
                // Check to see if Grid Velocity has been set.
                PhysicsValueManager valueMgr = bnd.has(PhysicsValueManager.class);

                if ((valueMgr != null) && (valueMgr.has(GridVelocityProfile.class) != null)) {
                    bndVtr.add(bnd);
                }
            }

            if (bndVtr != null) {
                csoVtr.addAll(bndVtr);
            }
        }

        //
        // now set
        if (!csoVtr.isEmpty()) {
            // An empty result leaves the selector's current selection; otherwise a descriptor is
            // built from the existing one with the new selection and validation turned on.
            ModelDescriptor modelDescr = _regionSelector.getModelDescriptor();
            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(old).selected(csoVtr).build();
            descriptor.setSelectionValidationRequired(true);
            _regionSelector.setModelDescriptor(descriptor);
        }
    } // end of state

    //
    /**
     * Applies an option change made in the property pane.
     */
    //
    class OptionRunnable implements Runnable {
        /**
         * Runs on the event queue after an option combo changes, finding the row by the combo's
         * name. Table options reuse, create or replace the property's table model; "Constant"
         * shows the constant view with the value editable; axis options disable the value. Each
         * path except declining to clear a table while the previous option was "Constant" marks
         * the panel dirty.
         */
        @Override
        public void run() {
            String localProperty = _source.getName();
            String localOption = (String) _source.getSelectedItem();
            String option = localOption;

            int selectedRow = _propertyPnl.findRow(localProperty);

            JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(selectedRow, 2);

            if (option.contains(TABLE_CONST)) {
                String propertyName = _diction.lookupLocalToEnglish(localProperty);
                PropertyEntry property = _curWorkingCondition.getProperty(propertyName);

                if (property == null) {
                    ConditionModel model = createModel(_curWorkingCondition, propertyName, option);
                    String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                    _tablePnl.setAllowableUnits(tableUnits);
                    _tablePnl.setModel(model);
                    String currentUnits = _tablePnl.getCurrentUnits();
                    updateModelUnits(model, currentUnits);
                    _curWorkingCondition.addProperty(propertyName, option, currentUnits, model);
                    _preOption = option;
                } // end if
                else {
                    // get the current unit.
                    String units = _tablePnl.getUnits();

                    // A model named for this property and option is reused. A model made for
                    // another option is replaced by a new empty one, after a confirmation when it
                    // holds data; if the user declines, the combo is set back to _preOption with
                    // option events muted.
                    if (property._value instanceof ConditionModel) {
                        ConditionModel model = (ConditionModel) property._value;
                        String modelName = model.getName();
                        String tableName = propertyName + "." + option;

                        if (modelName.equals(tableName)) {
                            _tablePnl.setModel(model);
                            _preOption = option;
                        } // end if
                        else if (tableHasContents(model)) {
                            String msg = CLEAR_DATA;
                            msg += CONTINUE_MESSAGE;

                            int rc = JOptionPane.showConfirmDialog(ProcessesTabPanel.this, msg, WARNING,
                                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                            if (rc == JOptionPane.YES_OPTION) {
                                // Replacement gets the unit column group of the new option and the
                                // panel's allowed units, and the property entry is swapped for one
                                // holding the new model and the panel's units.
                                ConditionModel newModel = createModel(_curWorkingCondition, propertyName, option);
                                String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                                int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
                                newModel.setColumnsUnitsGroup(tableCols);
                                _tablePnl.setAllowableUnits(tableUnits);
                                _tablePnl.setModel(newModel);
                                units = _tablePnl.getUnits();
                                _curWorkingCondition.removeProperty(propertyName);
                                _curWorkingCondition.addProperty(propertyName, option, units, newModel);
                                _preOption = option;
                            } // end if yes to the continuation message
                            else {
                                if (_preOption != null) {
                                    _ignoreOptionChangedEvent = true;
                                    _source.setSelectedItem(_preOption);

                                    if (_preOption.equals(CONSTANT_CONST)) {
                                        _tablePnl.show(DISPLAY_TYPE.CONSTANT);
                                        _ignoreOptionChangedEvent = false;
                                        return;
                                    }

                                    _ignoreOptionChangedEvent = false;
                                    // display the table
                                } // end proc
                                else {
                                    _preOption = option;
                                }
                            } // end else leave as is
                        } // end else must regenerate...
                        else {
                            ConditionModel newModel = createModel(_curWorkingCondition, propertyName, option);
                            String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                            int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
                            newModel.setColumnsUnitsGroup(tableCols);
                            _tablePnl.setAllowableUnits(tableUnits);
                            _tablePnl.setModel(newModel);
                            units = _tablePnl.getUnits();
                            _curWorkingCondition.removeProperty(propertyName);
                            _curWorkingCondition.addProperty(propertyName, option, units, newModel);
                            _preOption = option;
                        } // end else
                    } // END IF MODEL
                    else {
                        // A property whose stored value is not a table model gets a fresh model in
                        // the same way.
                        ConditionModel newModel = createModel(_curWorkingCondition, propertyName, option);
                        String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                        int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
                        newModel.setColumnsUnitsGroup(tableCols);
                        _tablePnl.setAllowableUnits(tableUnits);
                        _tablePnl.setModel(newModel);
                        units = _tablePnl.getUnits();
                        _curWorkingCondition.removeProperty(propertyName);
                        _curWorkingCondition.addProperty(propertyName, option, units, newModel);
                        _preOption = option;
                    } // end else
                } // END IF PROPERTY
                //
                // display the table
                _tablePnl.show(DISPLAY_TYPE.TABLE);
                // While a table is shown the value cell is disabled, since the data lives in the
                // table panel.
                cell3.setEnabled(false);
            } // end if setting
            else if (option.equals(CONSTANT_CONST)) {
                // display the constant panel
                _tablePnl.show(DISPLAY_TYPE.CONSTANT);
                cell3.setEnabled(true);
            } // end else if
            else if (option.contains(LC_AXIS_CONST)) {
                cell3.setEnabled(false);
            } // end else if
            repaint();
            _dirtyState = true;
        }
    }
}

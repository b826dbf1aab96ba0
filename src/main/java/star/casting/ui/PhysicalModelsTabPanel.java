/*
 * Builds and drives a two-tab Swing panel for casting physical models. The Settings tab creates,
 * modifies, copies and deletes named conditions of each model type. The Selections tab assigns
 * those conditions to the models listed for the chosen simulation type. Conditions are held on
 * screen in _conditionMdl and stored as ConditionDbo, ModelDbo and ModelSelectionDbo records in
 * _wizard._db, with ConditionDboAdaptor converting between the two. Edits are made on
 * _curWorkingCondition, a copy built by loadCondition, and written back through saveDatabase;
 * assignments reach the simulation through SimulationLockOperation subclasses run from SwingWorker
 * tasks. External events arrive in vetoableChange, and updateView then runs a chain of states,
 * while the _ignore flags keep listeners from reacting to changes the code makes itself.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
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
import java.util.logging.Level;
import java.util.logging.Logger;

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

import star.assistant.ui.AbstractTaskController;
import star.base.neo.NeoComboBox;
import star.base.neo.TitledSeparator;
import star.casting.ui.CastConditionFactory.ConditionType;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.ModelManager;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialPropertySurfaceTension;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;

/**
 * Panel for defining physical model conditions and assigning them to models.
 */
public class PhysicalModelsTabPanel extends StarCastPanel {

    /**
     * Each localized text is fetched from Localizer under the constant's own name, paired with the
     * English wording given in its annotation.
     */
    @StarField("Mdls")
    private static final String PHYSICAL_MODELS_TAB_PANEL = Localizer.getField("PHYSICAL_MODELS_TAB_PANEL");
    @StarField("Physical Models")
    private static final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");
    @StarField("Model")
    private static final String MODEL_TYPE = Localizer.getField("MODEL_TYPE");
    @StarField("Conditions")
    private static final String CONDITIONS = Localizer.getField("CONDITIONS");
    @StarField("Name")
    private static final String CONDITION_NAME = Localizer.getField("CONDITION_NAME");
    @StarField("csv")
    private static final String CSV = Localizer.getField("CSV");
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
    @StarField("Forchheimer On")
    private static final String FORCHHEIMER_ON = Localizer.getField("FORCHHEIMER_ON");
    @StarField("Forchheimer Off")
    private static final String FORCHHEIMER_OFF = Localizer.getField("FORCHHEIMER_OFF");
    @StarField("The new condition name is already being used.")
    private static final String NAME_USED = Localizer.getField("NAME_USED");
    @StarField("Use Forchheimer")
    private static final String USE_FORCHHEIMER = Localizer.getField("USE_FORCHHEIMER");
    @StarField("The Condition name is empty.  Please enter a name.")
    private static final String NAME_MESSAGE = Localizer.getField("NAME_MESSAGE");

    @StarField("<html>Reset the property section to its default state.  "
            + "This action <br>does not reset the property values of an existing condition.")
    private static final String RESET_MESSAGE = Localizer.getField("RESET_MESSAGE");

    @StarField("Melting and Solidification model is required for non-Isothermal simulations.")
    private static final String MELT_MESSAGE = Localizer.getField("MELT_MESSAGE");
    @StarField("Surface Tension model is required at all times.")
    private static final String SURFACE_MESSAGE = Localizer.getField("SURFACE_MESSAGE");

    @StarField("Press Reset button to switch to Condition type selection.")
    private static final String RESET_TYPE = Localizer.getField("RESET_TYPE");

    /**
     * These constants are not localized. They are compared with property names, option strings and
     * stored types, so they must match the values that condition classes report and that the
     * database holds.
     */
    private static final String FLOWABILITY_THRESHOLD_CONST = "Flowability Threshold";
    private static final String FS_RELATIVE_SOLID_FRACTION_CONST = "Flow Stop Relative Solid Fraction";
    private static final String RELATIVE_SOLID_FRACTION_CONST = "Relative Solid Fraction";
    private static final String FS_SOLID_FRACTION_CONST = "Flow Stop Solid Fraction";
    private static final String SOLID_FRACTION_CONST = "Solid Fraction";
    /**
     * The old name is renamed to the new one by findProperty when older database content is read.
     */
    private static final String OLD_CTC_CONST = "Contact Time Condition";
    private static final String NEW_CTC_CONST = "Solid Volume Fraction Limit";
    /**
     * Option values: an option containing "Table" switches the editor to a table model, while
     * "Material DBS" and "Off" disable the value cell.
     */
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String TABLE_CONST = "Table";
    private static final String CONSTANT_CONST = "Constant";
    private static final String MATERIAL_REGION_CONST = "MaterialsFromRegion";
    private static final String MODEL_CHANGE_CONST = "ModelsChanged";

    private static final String SPACE_CONST = " ";
    private static final String DOT_CONST = ".";
    private static final String NA_CONST = "N/A";
    private static final String NO_CONST = "No";

    /**
     * These are the simulation type names that arrive in vetoableChange; they select the model
     * rows in initializeTable and the combo entries in updateSimulationType.
     */
    private static final String PURE_THERMAL_CONST = "Pure Thermal";
    private static final String ISOTHERMAL_CONST = "Isothermal Filling";
    private static final String FILL_SOLID_CONST = "Filling and Solidification";

    /**
     * CHECK as the only allowed option turns that row's option cell into a checkbox. The stored
     * True/False options are shown as On/Off texts on the Selections tab.
     */
    private static final String CHECK_CONST = "CHECK";
    private static final String TRUE_CONST = "True";
    private static final String FALSE_CONST = "False";
    private static final String ERGUN_COEFFICIENT = "Ergun Coefficient";
    private static final String CHECK_FORCHHEIMER_CONST = "Use Forchheimer's Term";
    private static final String VOID_PRESSURE_CONST = "Void Pressure";

    /**
     * English button labels, translated through _diction before use.
     */
    private static final String CREATE_CONST = "Create";
    private static final String MODIFY_CONST = "Modify";
    private static final String RESET_CONST = "Reset";
    private static final String DELETE_CONST = "Delete";
    private static final String COPY_CONST = "Copy";

    /**
     * Header and label keys, also translated through _diction; OFF is also compared with option
     * values in several listeners.
     */
    private static final String OPTIONS = "Options";
    private static final String PROPERTY_HDR = "Properties";
    private static final String VALUES = "Values";
    private static final String SELECTIONS = "Selections";
    private static final String SETTINGS = "Settings";
    private static final String TYPE = "Type";
    private static final String MODEL_CONST = "Model";
    private static final String OFF = "Off";
    private static final String USE_SWITCHING = "Use Switching";
    private static final String SWITCHING_ON = "Switching On";
    private static final String SWITCHING_OFF = "Switching Off";
    private static final String IMPORT = "Import";

    JTabbedPane _mainTabPne;
    JPanel _settingPnl, _selectionPnl, _topPnl, _midPnl, _botPnl;
    /**
     * _conditionLst shows _conditionMdl, which holds every saved condition. _selectionMdl is
     * rebuilt from it by updateConditionCell, with the delete entry first, and feeds the combo
     * editor of the models table.
     */
    JList _conditionLst;
    DefaultListModel _conditionMdl, _selectionMdl;
    JButton _copyBtn, _deleteBtn, _createBtn, _modifyBtn, _resetBtn;
    JSplitPane _splitPane2;
    JScrollPane _spane, _spane2;
    JSplitPane _bottomSpane;

    /**
     * _simType stays null until a "Simulation Type" event arrives; while it is null,
     * setDefaultUiSettings disables most widgets and stops the updateView chain.
     */
    String _simType = null;
    ActionListener _conditionListener = null;
    MouseListener _conditionMouseListener = null;

    /**
     * _tablePnl shows either a constant view or the ConditionModel table of the property selected
     * in _propertyPnl.
     */
    ConditionPanel _tablePnl;
    OptionListener _optionListener;
    OptionItemListener _optionItemListener;
    CastPropertyComponent _propertyPnl, _selectionPropertyPnl;
    EditorViewModel _editorViewMdl;
    NeoComboBox _source = null;
    JLabel _typeLl = null;
    JTextField _typeTxt = null;
    JLabel _physicalModelRdOnlyLbl = null;
    JTextField _physicalModelRdOnlyTxt = null;
    JLabel _physicalModelLbl = null;
    JLabel _condNameLbl;
    JTextField _condNameTxt;
    NeoComboBox _physicalModelCbx;
    GridBagLayout _layout;
    LayoutConstraint _constr;
    JTable _modelsTbl;
    PhysicalModelsTableModel _physicalModelsTblMdl
            = null;
    NumberTable _selectionTable;
    JScrollPane _selectionTablePane;

    HashMap<String, JComponent[]> _editorList;  // property name to its editor components
    /**
     * _viewerList holds read-only fields reused on the Selections tab: three per row (property,
     * option, value), sized once from _longestPropertyList.
     */
    JTextField[] _viewerList;
    /**
     * _allCondition holds one template condition per type, built once by buildProperties. The
     * model type combo holds these same objects, so choosing a type hands loadCondition a template
     * to copy.
     */
    HashMap<CastConditionFactory.ConditionType, ConditionSettings> _allCondition;
    /**
     * _selectedCondition is the condition chosen in the models table and is read by
     * UpdateCellTask. _curWorkingCondition is the copy being edited on the Settings tab.
     */
    ConditionSettings _selectedCondition = null;
    ConditionSettings _selectedCondition2 = null;
    ConditionSettings _sourceCondition = null;
    ConditionSettings _settings[];
    ConditionSettings _curWorkingCondition = null;
    /**
     * These are set in buildProperties to the surface tension and contact time templates.
     */
    ConditionSettings _surfaceTension = null;
    ConditionSettings _contactTime = null;
    /**
     * Starts at 1 and is raised by buildProperties to the largest allowable property count of any
     * type.
     */
    int _longestPropertyList = 1;
    /**
     * When true, QueryXmlState reloads conditions from the database on the next updateView.
     * update("Import") sets it again.
     */
    boolean _loadDb = true;
    /**
     * A value of -1 makes saveDatabase take a fresh condition oid; Modify sets it to the existing
     * record's oid so the rewritten record keeps it.
     */
    int _oid = -1;
    int _selectedCol = -1;
    int _selectedRow = -1;
    /**
     * Parity counter for ConditionCellListener, reset to 0 on mouse release in the condition cell.
     */
    int _invokeCnt = 0;
    /**
     * Row height in pixels for both the condition list and the models table.
     */
    private static final int SELECTION_TABLE_ROW_HEIGHT = 20;
    private static final int MODELS_COL = 0;
    private static final int CONDITIONS_COL = 1;
    /**
     * Pixel height per property row; used to size scroll panes and place split dividers.
     */
    private static final int WIDGET_HEIGHT = 25;
    /**
     * Rows of the models table that get the melting and surface tension tooltips.
     */
    private static final int MELT_ROW = 0;
    private static final int SURFACE_ROW = 5;
    /**
     * Row count of every table model that createModel builds.
     */
    private final int MAX_ROW = 20;

    /**
     * initializeTable runs only when both flags are true.
     */
    boolean _simulationTypeSelectedFlag = false;
    boolean _materialsAllSetFlag = false;
    /**
     * _preOption is the option last left in an option combo; OptionRunnable uses it to revert when
     * the user declines to clear table data.
     */
    private String _preOption = null;
    private ConditionSettings _preCondition = null;
    /**
     * While set, the matching listeners return at once, so selections the code makes do not start
     * a reload or re-dispatch.
     */
    private boolean _ignoreOptionChangedEvent = false;
    private boolean _ignoreTypeChangedEvent = false;
    private boolean _ignoreConditionChangedEvent = false;
    private boolean _ignoreSelectionChangedEvent = false;

    /**
     * Set on mouse press in the condition cell; the next action or mouse release stops table
     * editing and clears it.
     */
    private boolean _markForTerminate = false;
    private boolean _finish = false;
    /**
     * A special condition placed first in the condition combo; assigning it removes the model's
     * selection record instead of adding one.
     */
    private ConditionSettings _deleteModel = null;
    /**
     * Index in _conditionMdl of the condition loaded into the editor, or -1 for none; -1 makes
     * vetoableChange call resetSetting.
     */
    private int _selectedInx = -1;
    UpdateCellTask _task = null;
    private LocalizeDictionary _diction;
    private static final Logger logger = Logger.getLogger(AbstractTaskController.class.getName());
    PhysicsContinuum _pc = null;

    /** Creates a new instance of PhysicalModelsTabPanel */
    public PhysicalModelsTabPanel(SimulationProcessObject spo_) {
        super(spo_);
        _diction = LocalizeDictionary.instance();
        setName(PHYSICAL_MODELS_TAB_PANEL);
        _helpText = TOOL_TIP_TEXT;

        // Both maps are filled by buildProperties; the capacities are only initial sizes.
        _editorList = new HashMap<String, JComponent[]>(5);
        _allCondition = new HashMap<CastConditionFactory.ConditionType, ConditionSettings>(25);

        initComponents();
    }

    @Override
    protected void buildWidgets() {
        TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, SwingConstants.CENTER);

        _layout = new GridBagLayout();
        _constr = new LayoutConstraint();
        setLayout(new BorderLayout());
        _mainTabPne = new JTabbedPane();

        // buildSettingPanel must run before buildSelectionPanel. buildProperties, reached through
        // the settings build, sets _longestPropertyList, which sizes _viewerList. The Settings tab
        // becomes index 0 and Selections index 1, and
        // setSelectionTabComponentsBaseOnMaterialsAllSet enables or disables index 1.
        _settingPnl = new JPanel();
        buildSettingPanel();
        _selectionPnl = new JPanel();
        buildSelectionPanel();
        String selStr = _diction.lookupEnglishToLocal(SELECTIONS);
        String setStr = _diction.lookupEnglishToLocal(SETTINGS);
        _mainTabPne.add(setStr, _settingPnl);
        _mainTabPne.add(selStr, _selectionPnl);

        add(_mainTabPne, BorderLayout.CENTER);
        add(title, BorderLayout.NORTH);

    }

    /**
     * Do various back end set up with these actions.
     */
    @Override
    protected void addHandlers() {

        _modelsTbl.getSelectionModel().addListSelectionListener(new ModelsTableSelectionListener());

        _physicalModelCbx.addItemListener(new PhysicalModelTypeListener());

        _propertyPnl.addVetoableChangeListener(new PropertySettingListener());

        _createBtn.addActionListener(new SaveConditionListener());

        _selectionPropertyPnl.addVetoableChangeListener(new PropertySelectionListener());

        // These two listeners are not attached here; updateConditionCell hands them to each
        // NeoComboBoxEditor it installs on the conditions column.
        _conditionListener = new ConditionCellListener();
        _conditionMouseListener = new ConditionMouseListener();

        _deleteBtn.addActionListener(new DeleteConditionListener());
        _copyBtn.addActionListener(new CopyConditionListener());


        // Created once and attached per option combo box by setPropertyFrame.
        _optionListener = new OptionListener();
        _optionItemListener = new OptionItemListener();

        _conditionLst.addListSelectionListener(new ConditionListListener());
        _conditionLst.addKeyListener(new StarCastPanel.ConditionListDeleteKeyListener());

        // The file button of the table panel loads table data through FileActionListener.
        FileActionListener fileListener = new FileActionListener(_simDataObj, _tablePnl);
        _tablePnl._fileBtn.addActionListener(fileListener);

        _resetBtn.addActionListener(new ResetConditionListener());
        _modifyBtn.addActionListener(new ModifyConditionListener());

        _mainTabPne.addChangeListener(new TabChangeListener());
        // Any table edit marks the panel dirty, which TabChangeListener and
        // restoreConditionSetting check.
        _tablePnl.addVetoableChangeListener(new TableValueChangedListener());
    }

    private void buildSettingPanel() {

        _settingPnl.setLayout(new BorderLayout());
        // Build order matters: the middle section creates _modifyBtn and _physicalModelCbx, which
        // the bottom section disables and fills.
        _topPnl = new JPanel();
        buildTopSettingPanel();
        _midPnl = new JPanel();
        buildMiddleSettingPanel();
        _botPnl = new JPanel();
        buildBottomSettingPanel();

        // Three sections are stacked in two vertical split panes; the lower divider is moved later
        // by setPropertyFrame to fit the property count.
        JSplitPane spane = new JSplitPane();
        spane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        spane.setDividerLocation(150);

        _bottomSpane = new JSplitPane();
        _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        _bottomSpane.setDividerLocation(250);

        spane.setTopComponent(_topPnl);
        spane.setBottomComponent(_bottomSpane);
        _bottomSpane.setTopComponent(_midPnl);
        _bottomSpane.setBottomComponent(_botPnl);
        _settingPnl.add(spane);
    }

    private void buildTopSettingPanel() {
        _topPnl.setLayout(_layout);

        // The selection model starts with the delete entry, so it is always the first choice in
        // the models table combo.
        _conditionMdl = new DefaultListModel();
        _selectionMdl = new DefaultListModel();
        CastConditionFactory factory = CastConditionFactory.instance();
        _deleteModel = (ConditionSettings) factory.build(CastConditionFactory.ConditionType.DELETE_MODEL);
        _deleteModel.setSimulationObject(_simDataObj);
        _selectionMdl.addElement(_deleteModel);

        String initStr = _diction.lookupEnglishToLocal(CONDITIONS);
        TitledSeparator t1 = new TitledSeparator(initStr);
        _conditionLst = new JList(_conditionMdl);
        // Single selection keeps one condition loaded in the editor at a time.
        _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _conditionLst.setFixedCellHeight(SELECTION_TABLE_ROW_HEIGHT);

        JScrollPane spane = new JScrollPane();
        spane.setViewportView(_conditionLst);
        spane.setPreferredSize(new Dimension(200, 150));

        String deleteStr = _diction.lookupEnglishToLocal(DELETE_CONST);
        String copyStr = _diction.lookupEnglishToLocal(COPY_CONST);
        _deleteBtn = new JButton(deleteStr);
        _copyBtn = new JButton(copyStr);


        // layout
        _constr.set(0, 0, 3, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(t1, _constr);
        _constr.set(0, 1, 3, 1, 1, 1, GridBagConstraints.BOTH, null);
        _topPnl.add(spane, _constr);
        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(_copyBtn, _constr);
        _constr.set(1, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(_deleteBtn, _constr);
    }

    private void buildMiddleSettingPanel() {
        _midPnl.setLayout(_layout);

        String nameStr = _diction.lookupEnglishToLocal(CONDITION_NAME);
        String typeStr = _diction.lookupEnglishToLocal(MODEL_CONST);
        _condNameLbl = new JLabel(nameStr);
        _condNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _physicalModelLbl = new JLabel(typeStr);
        _physicalModelLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        // Name proposed for a new condition; Create passes it through getConditionName.
        _condNameTxt = new JTextField(DEFAULT_CONDITION);
        _physicalModelCbx = new NeoComboBox();
        // The read-only type label and field replace the combo when a loaded condition's type is
        // not offered for the current simulation type; see loadProperty.
        _physicalModelRdOnlyLbl = new JLabel(typeStr);
        _physicalModelRdOnlyLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _physicalModelRdOnlyTxt = new JTextField();
        _physicalModelRdOnlyTxt.setEditable(false);
        _physicalModelRdOnlyTxt.setToolTipText(RESET_TYPE);

        String[] header = {PROPERTY_HDR, OPTIONS, VALUES};
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        // Property editor with three columns: name, option and value.
        _propertyPnl = new CastPropertyComponent();
        _propertyPnl.setHeader(localHdr);

        _spane = new JScrollPane();
        _spane.setViewportView(_propertyPnl);

        JPanel buttonPnl = new JPanel();
        buttonPnl.setLayout(_layout);

        String createStr = _diction.lookupEnglishToLocal(CREATE_CONST);
        String modifyStr = _diction.lookupEnglishToLocal(MODIFY_CONST);
        String resetStr = _diction.lookupEnglishToLocal(RESET_CONST);

        _createBtn = new JButton(createStr);
        _modifyBtn = new JButton(modifyStr);
        _resetBtn = new JButton(resetStr);
        _resetBtn.setToolTipText(RESET_MESSAGE);

        // Layout
        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(10, 2, 2, 2);
        Insets inset3 = new Insets(5, 2, 2, 5);
        _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _midPnl.add(_condNameLbl, _constr);
        _constr.set(1, 1, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset);
        _midPnl.add(_condNameTxt, _constr);

        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_physicalModelLbl, _constr);
        _constr.set(1, 2, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_physicalModelCbx, _constr);

        _constr.set(0, 3, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_physicalModelRdOnlyLbl, _constr);
        _constr.set(1, 3, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_physicalModelRdOnlyTxt, _constr);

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

    private void buildBottomSettingPanel() {
        _botPnl.setLayout(_layout);

        // Table panel that shows constants or table data for the selected property.
        _tablePnl = new ConditionPanel();
        _tablePnl.setSimulation(_simDataObj.getSimulation());
        _tablePnl.setPreferredSize(new Dimension(200, 200));
        _constr.set(0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
        _botPnl.add(_tablePnl, _constr);

        // Modify stays disabled until a condition is selected in the list.
        _modifyBtn.setEnabled(false);
        // buildProperties fills _physicalModelCbx, so it must run after buildMiddleSettingPanel.
        buildProperties();
    }

    private void buildSelectionPanel() {
        _selectionPnl.setLayout(new BorderLayout());
        JScrollPane spane = new JScrollPane();

        // Only rows MELT_ROW and SURFACE_ROW get a tooltip; every other row returns null, which
        // shows none.
        _modelsTbl = new JTable(getPhysicalModelsTableModel()) {

            @Override
            public String getToolTipText(MouseEvent e) {
                String tip = null;
                Point p = e.getPoint();
                int row = rowAtPoint(p);
                if (row == MELT_ROW) {
                    tip = MELT_MESSAGE;
                } else if (row == SURFACE_ROW) {
                    tip = SURFACE_MESSAGE;
                }
                return tip;

            }
        };
        _modelsTbl.setRowHeight(SELECTION_TABLE_ROW_HEIGHT);
        _modelsTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _modelsTbl.getTableHeader().setReorderingAllowed(false); // this will avoid column to be moved
        spane.setViewportView(_modelsTbl);
        spane.setPreferredSize(new Dimension(200, 100));

        _editorViewMdl = new EditorViewModel();

        JPanel panel = new JPanel();
        panel.setLayout(_layout);
        panel.setPreferredSize(new Dimension(200, 100));

        String typeStr = _diction.lookupEnglishToLocal(TYPE);
        _typeLl = new JLabel(typeStr);
        _typeLl.setHorizontalAlignment(SwingConstants.RIGHT);
        _typeTxt = new JTextField();
        _typeTxt.setEditable(false);
        _typeTxt.setBackground(Color.white);

        _selectionPropertyPnl = new CastPropertyComponent();
        _selectionPropertyPnl.setPreferredSize(new Dimension(200, 100));

        _spane2 = new JScrollPane();
        _spane2.setViewportView(_selectionPropertyPnl);
        _spane2.setPreferredSize(new Dimension(200, 100));

        Insets inset = new Insets(10, 2, 10, 5);
        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        panel.add(_typeLl, _constr);
        _constr.set(1, 0, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset);
        panel.add(_typeTxt, _constr);
        _constr.set(0, 1, 3, 1, 1, 5, GridBagConstraints.BOTH, null);
        panel.add(_spane2, _constr);
        // Below the selection properties, this read-only table shows the data of a table-valued
        // property, filled by PropertySelectionListener.
        _selectionTablePane = new JScrollPane();
        _selectionTable = new NumberTable();

        // To add a table
        _selectionTablePane.setViewportView(_selectionTable);
        _selectionTablePane.setPreferredSize(new Dimension(200, 100));
        JSplitPane splitPane = new JSplitPane();
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerLocation(150);

        _splitPane2 = new JSplitPane();
        _splitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        _splitPane2.setDividerLocation(250);

        splitPane.setTopComponent(spane);
        splitPane.setBottomComponent(_splitPane2);

        _splitPane2.setTopComponent(panel);
        _splitPane2.setBottomComponent(_selectionTablePane);

        _selectionPnl.add(splitPane);
        String[] header = {PROPERTY_HDR, OPTIONS, VALUES};
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        _selectionPropertyPnl.setHeader(localHdr);

        _viewerList = new JTextField[_longestPropertyList * 3]; // 3 columns of properties/options/values

        // For example, a longest list of 4 properties gives 12 fields, enough for four rows of
        // three cells.
        for (int i = 0; i < _longestPropertyList * 3; i++) {
            _viewerList[i] = new JTextField();
            _viewerList[i].setEditable(false);
            _viewerList[i].setBackground(Color.white);
        }

        // custom cell renderer for both columns
        CustomRenderer mdlTblRend = new CustomRenderer();
        // One renderer serves both columns and only changes the border of selected cells.
        _modelsTbl.getColumnModel().getColumn(MODELS_COL).setCellRenderer(mdlTblRend);
        _modelsTbl.getColumnModel().getColumn(CONDITIONS_COL).setCellRenderer(mdlTblRend);

    }

    @SuppressWarnings("unchecked")
    private void buildProperties() {
        // Builds one template condition for each of the seven types, in this order, and adds it to
        // the type combo. For every allowable property it creates a three-component editor row and
        // stores it in _editorList by property name. A later type with the same property name
        // replaces the earlier entry, so editors are shared by name.
        _pc = CastingInfo.instance().getContinuum(_simDataObj);
        Simulation sim = _simDataObj.getSimulation();

        Dimensions dims = new Dimensions();

        ConditionType[] conditions = {
            ConditionType.MELTING_SOLIDIFY_MODEL,
            ConditionType.MUSHY_ZONE_MODEL,
            ConditionType.SLURRY_VISCOSITY_MODEL,
            ConditionType.LIQUID_RESIDENCE_TIME_MODEL,
            ConditionType.MACRO_POROSITY_MODEL,
            ConditionType.SURFACE_TENSION_MODEL,
            ConditionType.CONTACT_TIME_MODEL
        };

        CastConditionFactory factory = CastConditionFactory.instance();
        for (ConditionType condition : conditions) {

            ConditionSettings cond = factory.build(condition);
            cond.setSimulationObject(_simDataObj);
            _allCondition.put(condition, cond);
            _physicalModelCbx.addItem(cond);

            if (condition == ConditionType.SURFACE_TENSION_MODEL) {
                _surfaceTension = cond;
            }

            if (condition == ConditionType.CONTACT_TIME_MODEL) {
                _contactTime = cond;
            }

            // Track the longest allowable list so _viewerList can hold every row of any type.
            String[] allowableProperty = cond.getAllowableProperty();
            if (allowableProperty.length > _longestPropertyList) {
                _longestPropertyList = allowableProperty.length;
            }

            for (String propName : allowableProperty) {

                JComponent comp[] = new JComponent[3];

                // Column 0 holds the read-only property name.
                String localName = propName;
                JTextField field1 = new JTextField(localName);
                field1.setEditable(false);
                field1.setBackground(Color.WHITE);
                comp[0] = field1;

                String[] options = cond.getAllowableOptions(propName);
                String[] localOptions = options;
                // With several options the option cell is a combo. A single option equal to CHECK
                // becomes a checkbox named after the property. Any other single option becomes
                // read-only text. options[0] is read, so each property needs at least one option.
                if (options.length > 1) {
                    NeoComboBox box = new NeoComboBox(localOptions);
                    comp[1] = box;
                } else if (options[0].equals(CHECK_CONST)) {
                    JCheckBox box = new JCheckBox(USE_SWITCHING);
                    box.setName(propName);
                    box.setBackground(Color.WHITE);
                    comp[1] = box;
                } else {
                    JTextField field2 = new JTextField(localOptions[0]);
                    field2.setEditable(false);
                    comp[1] = field2;
                }

                // Only properties with a value type get an editor row. Properties without one are
                // absent from _editorList, and setPropertyFrame stops at the first such property.
                String type = cond.getValueType(propName);
                if (type != null) {
                    // The value editor is chosen by the class of the default value: a scalar field
                    // for DoubleWithUnits, a vector field for DoubleVectorWithUnits.
                    Object objType = cond.getDefaultValue(propName);
                    if (objType instanceof DoubleWithUnits) {
                        DoubleWithUnits value = (DoubleWithUnits) objType;
                        DoubleWithUnitsField doubleField = new DoubleWithUnitsField(value, null);
                        comp[2] = doubleField;
                    } else if (objType instanceof DoubleVectorWithUnits) {
                        DoubleVectorWithUnits value = (DoubleVectorWithUnits) objType;
                        DoubleVectorWithUnitsField vectorField = new DoubleVectorWithUnitsField(value.getRawValues(), value.getUnits());
                        comp[2] = vectorField;
                    }

                    // to enable / disable the value when the option changes
                    if (comp[1] instanceof NeoComboBox) {
                        NeoComboBox box = ((NeoComboBox) comp[1]);
                        CheckOptionListener listener = new CheckOptionListener();
                        listener.link(comp[2]);
                        box.addActionListener(listener);
                    }
                    _editorList.put(propName, comp);
                }

            }
        }
    }

    /**
     *
     * @return PhysicalModelsTableModel
     */
    private PhysicalModelsTableModel getPhysicalModelsTableModel() {
        // Created lazily, so buildSelectionPanel and
        // setSelectionTabComponentsBaseOnMaterialsAllSet share the same instance.
        if (_physicalModelsTblMdl == null) {
            _physicalModelsTblMdl = new PhysicalModelsTableModel();
        }

        return _physicalModelsTblMdl;
    }

    /**
     * This function will create the necessary models based on where the model
     * needed to be used.
     */
    private void initializeTable(PhysicalModelsTableModel tm) {

        //      first loop through the current table and delete the necessary models
        //      and add the new ones as required by the Simulation type
        String[] fillingSolidModelNames = {"Melting and Solidification", "Mushy Zone", "Slurry Viscosity", "Liquid Residence Time", "Macro Porosity", "Surface Tension", "Contact Time"};
        // Each name must match the text in the models column and the ModelDbo name. An
        // unrecognized _simType leaves col empty, so the pass below removes every row.
        String[] isothermalModelNames = {"Surface Tension", "Contact Time"};
        String[] pureThermalModelNames = {"Melting and Solidification", "Liquid Residence Time", "Macro Porosity"};
        
        Collection<String> col = new Vector<String>();

        if (_simType.equals(FILL_SOLID_CONST)) {
            col.addAll(Arrays.asList(fillingSolidModelNames));
        } else if (_simType.equals(PURE_THERMAL_CONST)) {
            col.addAll(Arrays.asList(pureThermalModelNames));
        } else if (_simType.equals(ISOTHERMAL_CONST)) {
            col.addAll(Arrays.asList(isothermalModelNames));
        } 

        boolean found = false;
        // Rows whose model is not in col are removed from the table, and their selection records
        // are deleted through the model's oid. After a removal the later rows shift down, so i and
        // rowCount are reduced to re-examine the same index: with rows A, B, C and B removed at i
        // = 1, C moves to index 1 and is checked next.
        int rowCount = tm.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            found = false;
            Object valueAt = tm.getValueAt(i, MODELS_COL);
            String physicalModelNames = (String) valueAt;

//            for loop to find out if the table usage is valid
            if (col != null) {
                for (String mdlName : col) {
                    if (physicalModelNames.equals(mdlName)) {
                        found = true;
                        break;
                    }
                }
            }

            if (!found) {
//                Remove the row at the given location
                tm.removeTableRowObject(i);

                // find it in database and remove
                ModelDbo modelDbo = new ModelDbo(_wizard._db);
                modelDbo._name = physicalModelNames;
                ModelDbo modelObj = (ModelDbo) _wizard._db.findByName(modelDbo);
                Integer inx = modelObj._oid;
                deleteSelectionFromDatabase(inx);

                // adjust the run condition
                rowCount--;
                i--;
            }
        }

        // loop through the model names and add each one
        for (String mdlName : col) {
            // Every listed name is passed to addTableRowObject, including names whose rows
            // survived the removal pass; addModelToDatabase adds a record only when none exists.
            _physicalModelsTblMdl.addTableRowObject(mdlName, null);
            // find it in database, if it doesn't exist, then add it
            addModelToDatabase(mdlName);
        }
        // at this point, the table should be all set.
        // order the list
        _physicalModelsTblMdl.sort();
        // The condition editor is rebuilt after the rows are reordered.
        updateConditionCell();
    }

    /**
     * This function will add the name of the table into the database file
     *
     */
    private void addModelToDatabase(String model_) {
        // Looks up a model record by name and adds one with the next model oid only when none is
        // found, so repeated calls leave one record per name.
        ModelDbo modelDbo = new ModelDbo(_wizard._db);
        modelDbo._name = model_;
        ModelDbo findModel = (ModelDbo) _wizard._db.findByName(modelDbo);

        if (findModel == null) {
            modelDbo._oid = _wizard._db.getNextModelOid();
            _wizard._db.add(modelDbo);
        }
    }

    class ModelsTableSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent listEvt) {

            // Reacts only to the final selection event, and not while a cell assignment is running
            // in UpdateCellTask.
            boolean valueIsAdjusting = listEvt.getValueIsAdjusting();
            if (valueIsAdjusting) {
                return;
            }

            if (_ignoreSelectionChangedEvent) {
                return;
            }

            // The editor is rebuilt before the row is read, so its choices reflect the current
            // condition list.
            updateConditionCell();
            _selectedRow = _modelsTbl.getSelectedRow();
            if (_selectedRow == -1) {
                _selectionPropertyPnl.clear();
                _selectionTablePane.setVisible(false);
                return;
            }
            // The conditions column holds a ConditionSettings, or null when no condition has been
            // assigned yet.
            Object obj = _modelsTbl.getValueAt(_selectedRow, CONDITIONS_COL);
            String modelName = (String) _modelsTbl.getValueAt(_selectedRow, MODELS_COL);
            if (obj != null) {
                _selectedCondition = (ConditionSettings) obj;
                // The cell's object is resolved by name to the current list instance, so the view
                // shows the latest saved edits; the delete entry passes through unchanged.
                ConditionSettings cond = findSelectedCondition(_selectedCondition);
                _selectionTablePane.setVisible(true);
                loadSelectionProperty(cond);

                _typeTxt.setText(_selectedCondition.getTypeName());
                // Passing false only recolors missing properties without logging a warning.
                checkMissingProperty(modelName, _selectedCondition, false);

            } else {
                _typeTxt.setText(SPACE_CONST);
                _selectionPropertyPnl.clear();
                _selectionTablePane.setVisible(false);
            }
            repaint();
        }
    }

    /**
     * the user clicks on the combo box to select a condition
     */
    class ConditionCellListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Acts only on even-numbered calls; odd calls return at once. Starting from 0, the
            // first event returns, the second runs, and a mouse release resets the count to 0.
            _invokeCnt++;
            // return only if it is odd time
            if ((_invokeCnt % 2) != 0) {
                return;
            }

            Object source = e.getSource();
            NeoComboBox box = (NeoComboBox) source;
            Object selectedItem = box.getSelectedItem();

            if (selectedItem == null) {
                return;
            }

            _selectedCondition = (ConditionSettings) selectedItem;
            // If a mouse press is pending, editing is stopped first so the chosen value is
            // committed to the cell.
            if (_markForTerminate) {
                _modelsTbl.editingStopped(null);
                _markForTerminate = false;
            }

            // Selection events stay ignored until UpdateCellTask.done clears the flag, so the
            // background assignment is not disturbed by a table reload.
            _ignoreSelectionChangedEvent = true;
            _finish = false;
            loadSelectionProperty(_selectedCondition);
            _task = new UpdateCellTask();
            _task.execute();
        }
    }

    class ConditionMouseListener implements MouseListener {

        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Marks that editing should be stopped on release or on the next action.
            _markForTerminate = true;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Release ends editing and restarts the parity count used by ConditionCellListener.
            if (_markForTerminate) {
                _modelsTbl.editingStopped(null);
                _markForTerminate = false;
                _invokeCnt = 0;
            }
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }

    private void updateConditionCell() {


        TableColumnModel columnModel = _modelsTbl.getColumnModel();
        TableColumn column2 = columnModel.getColumn(CONDITIONS_COL);
        // Rebuilds the choices from scratch: the delete entry first, then each condition in list
        // order, skipping any already present by equals.
        _selectionMdl.clear();
        _selectionMdl.addElement(_deleteModel);
        for (int i = 0; i < _conditionMdl.size(); i++) {
            Object get = _conditionMdl.get(i);
            boolean contains = _selectionMdl.contains(get);
            if (!contains) {
                _selectionMdl.addElement(get);
            }
        }

        // A new filter and editor are installed on every call, so the combo always matches the
        // current list and rows.
        ConditionFilter conditionFilter = new ConditionFilter(_simDataObj, _modelsTbl, _selectionMdl, MODELS_COL);

        NeoComboBoxEditor conditionEditor = new NeoComboBoxEditor(_modelsTbl, conditionFilter, _conditionListener, _conditionMouseListener, CONDITIONS_COL);
        column2.setCellEditor(conditionEditor);


    }

    /**
     * Converts a condition into a ConditionDbo with one PropertyDbo per allowable property up to
     * the first "N/A", then adds it to the database. Non-table values are read from the editor
     * rows of _propertyPnl, so the condition must be the one shown there.
     */
    void saveDatabase(ConditionSettings condition_) {

        ConditionDbo condObj = new ConditionDbo();
        condObj._name = condition_._name;
        condObj._type = condition_._typeId.name();
        // A value of -1 means a new record and takes the next oid; otherwise the oid set by Modify
        // is kept.
        if (_oid == -1) {
            condObj._oid = _wizard._db.getNextConditionOid();
        } else {
            condObj._oid = _oid;
        }

String[] properties = condition_.getAllowableProperty();
        // i counts saved properties; since the loop stops at "N/A", it also equals the editor row
        // index.
        int i = 0;
       
        for (String property : properties) {

            if (property.equals(NA_CONST)) {
                break;
            }

            PropertyEntry entry = condition_.getProperty(property);

            PropertyDbo prop = new PropertyDbo();
            prop._name = property;
            String localOption = entry.getOption();
            // Options are stored in English so they compare correctly when read back.
            String option = _diction.lookupLocalToEnglish(localOption);
            prop._option = option;

            if (prop._option.contains(TABLE_CONST)) {

                // Table options keep a copy of the table. The units of each column are appended
                // both to the stored property and to the live entry's units list.
                ConditionModel model = (ConditionModel) (entry._value);
                ConditionModel newModel = new ConditionModel(model);

                prop._table = newModel; 
                String[] header = condition_.getTableHeader(prop._name, prop._option);

                int colCnt = model.getColumnCount();
                for(int col = 0; col < colCnt; col++){
                    String units = model.getColumnUnits(col);
                    prop._unitsList.add(units);
                    entry._unitsList.add(units);
                }
                
                prop._colCnt = newModel.getColumnCount();

            } else {
                // Non-table values come from the value column of the editor row, not from the
                // condition entry.
                Object obj3 = _propertyPnl.getValueAt(i, 2);

                // Vector values are split at the first "]". For example, "[1.0, 2.0] m" gives
                // value "[1.0, 2.0]" and units "m" (the single space after "]" is skipped); with
                // nothing after it, units become "No".
                if (obj3 instanceof DoubleVectorWithUnits) {
                    DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj3;
                    String cell3 = dvwu.getRawValues().toString() + SPACE_CONST + dvwu.getUnits();
                    if (cell3.contains("]")) {
                        int inx = cell3.indexOf("]") + 1;
                        String value = cell3.substring(0, inx);
                        prop._value = value;
                        if (inx + 1 < cell3.length()) {
                            String units = cell3.substring(inx + 1);
                            prop._units = units;
                        } else {
                            prop._units = NO_CONST;
                        }
                    }
                } else if (obj3 instanceof DoubleWithUnits) {
                    // Scalar values are split at spaces: "300.0 K" gives value "300.0" and units
                    // "K", and a lone "0.5" gives units "No".
                    DoubleWithUnits dwu = (DoubleWithUnits) obj3;
                    String cell3 = dwu.toString();
                    String[] tokens = cell3.split(SPACE_CONST);
                    prop._value = tokens[0];
                    if (tokens.length > 1) {
                        prop._units = tokens[1];
                    } else {
                        prop._units = NO_CONST;
                    }
                }
            }
            condObj._propertyList.add(prop);
            i++;
        }

        // The saved state counts as clean. Modify deletes the old record before calling this
        // method; Create and Copy add a new one.
        _dirtyState = false;
        _wizard._db.add(condObj);

    }

    public void loadSelectionProperty(ConditionSettings condition_) {

        // Fills the Selections tab property view for a condition using the shared _viewerList
        // fields.
        String[] properties = condition_.getAllowableProperty();
        _selectionPropertyPnl.clear();

        _typeTxt.setText(condition_.getTypeName());
        int rowCnt = 0, j = -1;

        // i steps through _viewerList three fields at a time while j walks the properties. For
        // example, properties [A, B] use fields 0 to 2 and 3 to 5, giving rowCnt 2; "N/A" entries
        // add no row.
        for (int i = 0; i < properties.length * 3; i += 3) {
            j++;

            if (!properties[j].equals(NA_CONST)) {
                JComponent comp[] = new JComponent[3];
                comp[0] = _viewerList[i];
                comp[1] = _viewerList[i + 1];
                comp[2] = _viewerList[i + 2];

                _selectionPropertyPnl.addRow(comp);
                rowCnt++;
            }
        }

        String[] allowableProperty = condition_.getAllowableProperty();
        boolean[] activeProperty = condition_.getActiveProperty();
        for (int row = 0; row < allowableProperty.length; row++) {
            PropertyEntry entry = condition_.getProperty(allowableProperty[row]);
            if (entry == null) {
                continue;
            }
            // Each property that has an entry resets its option color, shows its name, and is
            // enabled according to the condition's active flags.
            _selectionPropertyPnl.setBackgroundColor(row, 1, Color.WHITE);
            JComponent cell3 = (JComponent) _selectionPropertyPnl.getFieldComponentAt(row, 2);
            _selectionPropertyPnl.setValueAt(entry._name, row, 0);
            _selectionPropertyPnl.setEnabledRow(row, activeProperty[row]);
            // A stored True or False is shown as Forchheimer On/Off for the Ergun coefficient and
            // as Switching On/Off for any other property.
            if (entry._option.equals(TRUE_CONST)) {
                if (entry._name.equals(ERGUN_COEFFICIENT)) {
                    _selectionPropertyPnl.setValueAt(FORCHHEIMER_ON, row, 1);
                } else {
                    _selectionPropertyPnl.setValueAt(SWITCHING_ON, row, 1);

                }
            } else if (entry._option.equals(FALSE_CONST)) {
                if (entry._name.equals(ERGUN_COEFFICIENT)) {
                    _selectionPropertyPnl.setValueAt(FORCHHEIMER_OFF, row, 1);
                } else {
                    _selectionPropertyPnl.setValueAt(SWITCHING_OFF, row, 1);

                }
            } else {
                _selectionPropertyPnl.setValueAt(entry._option, row, 1);
            }

            // Table values are not put in the value cell; PropertySelectionListener shows them in
            // the table below.
            if (!entry._option.contains(TABLE_CONST)) {
                _selectionPropertyPnl.setValueAt(entry._value, row, 2);
            }

            if (!activeProperty[row]) {
                cell3.setEnabled(false);
            }

        }

        // With no rows the table pane is hidden; otherwise the first row is selected.
        if (rowCnt > 0) {
            _selectionPropertyPnl.setSelectedRow(0);
        } else {
            _selectionTablePane.setVisible(false);
        }
        
        // Sizes follow the property count: with 3 properties the panel is 4 × 25 = 100 pixels, the
        // scroll pane 5 × 25 = 125, and the divider is placed at 150.
        double len1 = (double)allowableProperty.length + 1d;
        double len2 = (double)allowableProperty.length + 2d;
        int newHeight1 = (int) (len1 * WIDGET_HEIGHT);
        int newHeight2 = (int) (len2 * WIDGET_HEIGHT);
        _selectionPropertyPnl.setPreferredSize(new Dimension(200, newHeight1));
        _spane2.setPreferredSize(new Dimension(200, newHeight2));

        _splitPane2.setDividerLocation(newHeight2 + WIDGET_HEIGHT);

        repaint();

    }

    class OptionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            if (_ignoreOptionChangedEvent) {
                return;
            }

            // The source box is kept in the shared _source field, and the work is deferred to
            // OptionRunnable on the event queue, which reads it when it runs.
            _source = (NeoComboBox) e.getSource();
            SwingUtilities.invokeLater(new OptionRunnable());

        }
    }

    class OptionItemListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            if (_ignoreOptionChangedEvent) {
                return;
            }

            // Only non-SELECTED events record the item, so _preOption holds the option being left.
            if (e.getStateChange() != ItemEvent.SELECTED) {
                _preOption = e.getItem().toString();
            }
        }
    }

    class ConditionListListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {

            JList source = (JList) e.getSource();
            boolean valueIsAdjusting = source.getValueIsAdjusting();
            if (valueIsAdjusting) {
                return;
            }

            if (_ignoreConditionChangedEvent) {
                return;
            }

            // loadProperty sets all three ignore flags itself, so its own list changes do not call
            // back here.
            loadProperty(source);

        }
    }

    /**
     * loadProperty method will load the condition
     *
     */
    private void loadProperty(JList source) {
        // All three ignore flags are set for the duration of the load, and both exit paths clear
        // them.
        _ignoreTypeChangedEvent = true;
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;

        Object selectedValue = source.getSelectedValue();
        // With nothing selected, only the buttons are updated.
        if (selectedValue == null) {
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
        // When a stored record exists, the list entry is reloaded from it and replaced at the same
        // index, so the list keeps its order and unsaved changes to that entry are discarded.
        ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);
        if (dbo != null) {
            adaptor.dboToCondition(dbo, _curWorkingCondition);
            Object obj = _conditionLst.getSelectedValue();
            int inx = _conditionMdl.indexOf(obj);
            _conditionMdl.removeElement(obj);
            _conditionMdl.add(inx, _curWorkingCondition);
            _conditionLst.setSelectedIndex(inx);
            // loadCondition replaces _curWorkingCondition with a fresh copy and rebuilds the
            // editors with options reset, so the code below fills the copy.
            loadCondition(_curWorkingCondition);

        }
        conditionListButtonsLogic();
        // Display the name
        _condNameTxt.setText(_curWorkingCondition._name);

        // Set the _physicalModelCbx
        boolean found = false;
        // Combo entries are matched by type name; the entries depend on the simulation type set in
        // updateSimulationType.
        String typeName = _curWorkingCondition.getTypeName();
        int itemCount = _physicalModelCbx.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            Object itemAt = _physicalModelCbx.getItemAt(i);
            ConditionSettings item = (ConditionSettings) itemAt;
            String name = item.getTypeName();
            if (name.equals(typeName)) {
                _physicalModelCbx.setSelectedItem(item);
                found = true;
                break;
            }
        }

        // A type absent from the combo is shown read-only and Create is disabled, so no new
        // condition of an unoffered type can be made from it.
        if (!found) {
            _physicalModelRdOnlyLbl.setVisible(true);
            _physicalModelRdOnlyTxt.setVisible(true);
            _physicalModelRdOnlyTxt.setText(_curWorkingCondition.getTypeName());
            _createBtn.setEnabled(false);
            _physicalModelCbx.setVisible(false);
            _physicalModelLbl.setVisible(false);
        } else {
            _physicalModelRdOnlyLbl.setVisible(false);
            _physicalModelRdOnlyTxt.setVisible(false);
            _createBtn.setEnabled(true);
            _physicalModelCbx.setVisible(true);
            _physicalModelLbl.setVisible(true);
        }

        // The frame is rebuilt without reset, so combo selections are left for the loop below to
        // set from the stored options.
        setPropertyFrame(_curWorkingCondition, false);


        // Set the property frame

        String[] properties = _curWorkingCondition.getAllowableProperty();
        boolean[] activeProperty = _curWorkingCondition.getActiveProperty();

        // i is both the property index and the editor row, and stops at the first "N/A".
        int i = 0;
        for (String propName : properties) {

            if (propName.equals(NA_CONST)) {
                break;
            }

            PropertyEntry property = _curWorkingCondition.getProperty(propName);

            JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(i, 2);
            String localOption = property._option;

            _propertyPnl.setValueAt(localOption, i, 1);
            _propertyPnl.setEnabledRow(i, activeProperty[i]);
            // For a table option, the table panel gets the stored model and units, and the value
            // cell is disabled while the row is active.
            if (property._option.contains(TABLE_CONST)) {

                ConditionModel model = (ConditionModel) property._value;
                String[] tableUnits = _curWorkingCondition.getTableUnits(propName, localOption);
                _tablePnl.setAllowableUnits(tableUnits);
                _tablePnl.setModel(model);
                if (activeProperty[i]) {
                    cell3.setEnabled(false);
                }
            } else {
                _propertyPnl.setValueAt(property._value, i, 2);
                // A non-table value cell is enabled only when the row is active and the option is
                // not "Off".
                if (activeProperty[i]) {

                    boolean state = true;
                    if (property._option.equals(OFF)) {
                        state = false;
                    }
                    cell3.setEnabled(state);
                } else {
                    cell3.setEnabled(false);
                }
            }

            i++;
        }

        // If the first property is "N/A", the type has no editable properties and the constant
        // view is shown.
        if (!properties[0].equals(NA_CONST)) {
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

    private ConditionModel createModel(ConditionSettings condition_, String propertyName_, String option_) {

        // Returns null when the condition defines no header for this property and option.
        // Otherwise it returns an empty model of MAX_ROW rows, named property + "." + option (for
        // example "P" with "Table" gives "P.Table"); OptionRunnable compares this name later.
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
     * Builds a working copy of the given condition and shows its property editors.
     */
    private void loadCondition(ConditionSettings condition_) {
        // Builds a new instance of the source's type, copies the source into it, and shows its
        // editors with options reset to their first entries.
        CastConditionFactory.ConditionType typeId = condition_.getTypeId();
        CastConditionFactory factory = CastConditionFactory.instance();
        _curWorkingCondition = factory.build(typeId);
        _curWorkingCondition.setSimulationObject(_simDataObj);
        _curWorkingCondition.copy(condition_);

        setPropertyFrame(_curWorkingCondition, true);

    }

    void setPropertyFrame(ConditionSettings condition_, boolean reset_) {
        // Puts the shared editor rows for each allowable property into _propertyPnl and sizes the
        // pane. With reset_ true, each option combo returns to its first entry and its value cell
        // is enabled.
        String[] properties = condition_.getAllowableProperty();
        boolean[] propertyState = condition_.getActiveProperty();
        _propertyPnl.clear();


        // first set the property frame
        int i = 0;
        for (String property : properties) {

            // Stops at the first property with no editor row, such as "N/A" or a property without
            // a value type.
            JComponent[] comp = _editorList.get(property);
            if (comp == null) {
                break;
            }

            _propertyPnl.addRow(comp);
            if (comp[1] instanceof NeoComboBox) {
                NeoComboBox box = (NeoComboBox) comp[1];

                String localProperty = property;
                box.setName(localProperty);
                Object value = box.getSelectedItem();
                // The current option is read before any reset, so the Forchheimer check below
                // still sees the earlier choice.
                if (reset_) {
                    box.setSelectedIndex(0);
                    comp[2].setEnabled(true);
                }
                // For the Forchheimer property, an earlier "Off" disables the value cell; any
                // other earlier value is selected again, which undoes a reset.
                if (localProperty.equals(CHECK_FORCHHEIMER_CONST)) {
                    if (value.toString().equals(OFF)) {
                        comp[2].setEnabled(false);
                    } else {
                        box.setSelectedItem(value);
                    }
                }

                // The shared option listeners are added only while the box has a single action
                // listener, as after buildProperties linked its CheckOptionListener, so repeated
                // calls do not stack them.
                ActionListener[] listeners = box.getActionListeners();
                if (listeners.length == 1) {
                    box.addItemListener(_optionItemListener);
                    box.addActionListener(_optionListener);
                }



            } else if (condition_ instanceof CastMacroPorosityModel) {
                // for macro porosity model, set the value to the default void pressure

                DoubleWithUnits dwu = (DoubleWithUnits) ((CastMacroPorosityModel) condition_).getDefaultValue(VOID_PRESSURE_CONST);
                // For macro porosity rows without an option combo, the value cell is set to the
                // default void pressure every time the frame is built.
                DoubleWithUnitsField dwuf = (DoubleWithUnitsField) comp[2];
                dwuf.set(dwu.getRawValue(), dwu.getUnits());
            }

            // Inactive properties have all three cells disabled, whatever the branches above
            // enabled.
            if (!propertyState[i]) {
                comp[0].setEnabled(false);
                comp[1].setEnabled(false);
                comp[2].setEnabled(false);
            }
            i++;
        }

        // The pane height covers the rows plus five rows of margin: 3 properties give 8 × 25 = 200
        // pixels, and the divider is placed at 225.
        double len = (double)properties.length + 5d;
        int newHeight = (int) (len * WIDGET_HEIGHT);
        _spane.setPreferredSize(new Dimension(200, newHeight));

        _bottomSpane.setDividerLocation(newHeight + WIDGET_HEIGHT);

        repaint();

    }

    /**
     *  User selects a physical model type from the combo box
     */
    class PhysicalModelTypeListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {

            if (_ignoreTypeChangedEvent) {
                return;
            }
            // Only the SELECTED half of a change loads the chosen type's template into the editor.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                ConditionSettings item = (ConditionSettings) e.getItem();

                loadCondition(item);
                // A fresh type starts a new condition, so Modify is disabled and the list
                // selection is cleared without running loadProperty.
                _modifyBtn.setEnabled(false);
                _ignoreConditionChangedEvent = true;
                _conditionLst.clearSelection();
                _ignoreConditionChangedEvent = false;
            }
        }
    }

    class PropertySettingListener implements VetoableChangeListener {

        public void vetoableChange(PropertyChangeEvent evt) {


            // Runs when the selected row of _propertyPnl changes, and switches the table panel
            // between table and constant views for that row's option.
            int selectedRow = _propertyPnl.getSelectedRow();
            String localProp = (String) _propertyPnl.getValueAt(selectedRow, 0);
            String localOption = (String) _propertyPnl.getValueAt(selectedRow, 1);
            String option = _diction.lookupLocalToEnglish(localOption);

            if (option.contains(TABLE_CONST)) {

                String propName = _diction.lookupLocalToEnglish(localProp);
                PropertyEntry property = _curWorkingCondition.getProperty(propName);

                ConditionModel model = (ConditionModel) (property._value);
                // The table model is linked to the entry's units list before display, so unit
                // changes made in the panel reach the entry.
                model.linkPropertyUnits(property._unitsList);

                String[] tableUnits = _curWorkingCondition.getTableUnits(propName, option);
                _tablePnl.setAllowableUnits(tableUnits);
                _tablePnl.setModel(model);
                // The units of the last recorded column are reapplied; an empty units list leaves
                // the panel's units unchanged.
                int lastCol = property._unitsList.size() - 1;
                if (lastCol >= 0) {
                    String selectedUnits = property._unitsList.get(lastCol);
                    _tablePnl.setSelectedUnitsForceUpdate(selectedUnits);
                }
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);
            } else {
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            }

        }
    }

    class PropertySelectionListener implements VetoableChangeListener {

        public void vetoableChange(PropertyChangeEvent evt) {

            // Looks up the list condition with the same name as _selectedCondition and shows the
            // selected row's data. A NullPointerException anywhere in the lookup ends the handler
            // without any change.
            try {
                String condName = _selectedCondition._name;

                int selectedRow = _selectionPropertyPnl.getSelectedRow();
                String localProp = (String) _selectionPropertyPnl.getValueAt(selectedRow, 0);
                String option = (String) _selectionPropertyPnl.getValueAt(selectedRow, 1);

                ListModel model = _conditionLst.getModel();
                for (int i = 0; i < model.getSize(); i++) {
                    Object elementAt = model.getElementAt(i);
                    ConditionSettings condition = (ConditionSettings) elementAt;
                    if (condition._name.equals(condName)) {
                        String propName = _diction.lookupLocalToEnglish(localProp);
                        PropertyEntry entry = condition.getProperty(propName);
                        if (entry._option.contains(TABLE_CONST)) {
                            // Table options show a read-only copy of the stored table, with the
                            // divider moved back to make room.
                            _splitPane2.setDividerLocation(250);
                            _selectionTablePane.setVisible(true);
                            ConditionModel mdl = (ConditionModel) (entry._value);
                            ConditionModel newModel = new ConditionModel(mdl);
                            String[] tableHeader = condition.getTableHeader(propName, entry._option);
                            String[] localHdr = _diction.lookupEnglishToLocal(tableHeader);

                            // Each header gets its units appended unless PropertyUnits reports
                            // "No": header "H" with units "U" becomes "H (U)".
                            for (int j = 0; j < localHdr.length; j++) {
                                String header = _diction.lookupLocalToEnglish(localHdr[j]);
                                String units = PropertyUnits.getUnits(header);
                                if (!units.equals(NO_CONST)) {
                                    localHdr[j] += " (" + units + ")";

                                }
                            }
                            newModel.setHeader(localHdr);
                            newModel.setEditable(false);
                            _selectionTable.setModel(newModel);
                            TableColumnModel colModel = _selectionTable.getColumnModel();
                            for (int j = 0; j < localHdr.length; j++) {
                                // Headers are set silently on the model, then each column header
                                // shows the model's header-with-units text.
                                newModel.setColumnHeaderSilent(j, localHdr[j]);
                                TableColumn column = colModel.getColumn(j);
                                String headerWithUnits = newModel.getHeaderWithUnits(j);
                                column.setHeaderValue(headerWithUnits);
                            }
                            _selectionPropertyPnl.setValueAt(SPACE_CONST, selectedRow, 2);
                        } else if (entry._option.contains(MATERIAL_DATABASE)) {
                            // Material database values have no table, and the value cell is
                            // blanked.
                            _selectionTablePane.setVisible(false);
                            _selectionPropertyPnl.setValueAt(SPACE_CONST, selectedRow, 2);
                        } else {
                            _selectionTablePane.setVisible(false);
                        }
                        return;
                    }
                }
            } catch (NullPointerException nex) {
            }
        }

    }

    void loadDatabase() {

        // Rebuilds _conditionMdl from stored condition records, skipping records whose type
        // matches no template. List events stay ignored while the list is rebuilt.
        _ignoreConditionChangedEvent = true;
        _conditionMdl.clear();
        Simulation sim = _simDataObj.getSimulation();
        Collection<ConditionDbo> conditions = _wizard._db.getConditions();

        int inx = 0;
        Set<ConditionType> keySet = _allCondition.keySet();
        // _settings is a snapshot of the templates in the map's iteration order; findModelType
        // searches it.
        _settings = new ConditionSettings[keySet.size()];
        Iterator<ConditionType> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            ConditionType typeId = iterator.next();
            ConditionSettings item = _allCondition.get(typeId);
            _settings[inx] = item;
            inx++;
        }

        ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
        CastConditionFactory factory = CastConditionFactory.instance();
        for (ConditionDbo cond : conditions) {
            ConditionSettings boundType = findModelType(cond, _settings);
            if (boundType == null) {
                continue;
            }
            ConditionType typeId = boundType.getTypeId();
            // Each stored record gets its own new instance of the matching type, filled by the
            // adaptor.
            ConditionSettings newCondition = factory.build(typeId);
            newCondition.setSimulationObject(_simDataObj);
            adaptor.dboToCondition(cond, newCondition);
            _conditionMdl.addElement(newCondition);
        }

        // The flag is cleared before the cell editor and model assignments are rebuilt from the
        // new list.
        _ignoreConditionChangedEvent = false;
        // re-establish the condition combo box in the conditions column of the models table
        updateConditionCell();
        setSelectedConditions();

    }

    private void conditionListButtonsLogic() {
        // Copy, Delete and Modify are enabled only while a condition is selected in the list.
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

    private void setSelectedConditions() {
        // For each model row, follows model name to ModelDbo, ModelSelectionDbo, ConditionDbo and
        // then the list entry of that name, and puts the entry in the conditions cell. A missing
        // link at any step leaves the row's cell unchanged.
        for (int row = 0; row < _physicalModelsTblMdl.getRowCount(); row++) {
            Object valueAt = _physicalModelsTblMdl.getValueAt(row, MODELS_COL);

            ModelDbo modelDbo = new ModelDbo(_wizard._db);
            modelDbo._name = valueAt.toString();
            ModelDbo foundModel = (ModelDbo) _wizard._db.findByName(modelDbo);
            if (foundModel == null) {
                continue;
            }
            ModelSelectionDbo dbo = new ModelSelectionDbo(_wizard._db);
            dbo._modelOid = foundModel._oid;
            ModelSelectionDbo foundSelection = (ModelSelectionDbo) _wizard._db.find(dbo);
            if (foundSelection == null) {
                continue;
            }

            ConditionDbo conditionDbo = new ConditionDbo(_wizard._db);
            conditionDbo._oid = foundSelection._conditionOid;
            ConditionDbo find = (ConditionDbo) _wizard._db.find(conditionDbo);

            if (find == null) {
                continue;
            }

            for (int i = 0; i < _conditionMdl.size(); i++) {
                Object get = _conditionMdl.get(i);
                ConditionSettings cso = (ConditionSettings) get;
                if (find._name.equals(cso._name)) {
                    _physicalModelsTblMdl.setValueAt(cso, row, CONDITIONS_COL);
                    break;
                }

            }
        }


    }

    PropertyDbo findProperty(String name_, ConditionDbo condition_) {
        // Finds a stored property by name and maps older property names to current ones. The
        // rename is written into the stored item itself, so later lookups see the new name.
        PropertyDbo found = null;
        PropertyDbo item = null;
        for (int i = 0; i < condition_._propertyList.size(); i++) {
            item = (PropertyDbo) condition_._propertyList.get(i);
            if (name_.equals(item._name)) {
                found = item;
                break;
            }

            // A stored "Relative Solid Fraction" or "Flow Stop Relative Solid Fraction" matches
            // any requested name that contains it and is renamed to "Flowability Threshold". A
            // stored "Solid Fraction" matches a name containing it and becomes "Flow Stop Solid
            // Fraction"; for example, a request for "Flow Stop Solid Fraction" finds it.
            if (item._name.equals(RELATIVE_SOLID_FRACTION_CONST) || item._name.equals(FS_RELATIVE_SOLID_FRACTION_CONST)) {
                if (name_.contains(item._name)) {
                    item._name = FLOWABILITY_THRESHOLD_CONST;
                    found = item;
                    break;
                }
            } else if (item._name.equals(SOLID_FRACTION_CONST)) {
                if (name_.contains(item._name)) {
                    item._name = FS_SOLID_FRACTION_CONST;
                    found = item;
                    break;
                }
            } else if (item._name.equals(OLD_CTC_CONST)) {
                // An old contact time entry is renamed and returned whatever name was requested.
                item._name = NEW_CTC_CONST;
                found = item;
                break;
            }
        }

        // A record without a Forchheimer entry gets a default one: option "Off", units "No", value
        // "0.55".
        if (found == null) {
            if (name_.equals(CHECK_FORCHHEIMER_CONST)) {
                found = new PropertyDbo();
                found._name = CHECK_FORCHHEIMER_CONST;
                found._option = OFF;
                found._units = NO_CONST;
                found._value = "0.55";
            }
        }


        return found;
    }

    ConditionSettings findModelType(ConditionDbo cond_, ConditionSettings[] list_) {
        // Returns the template in list_ whose type matches the record's type, or null. Older
        // records store display names, which are rewritten in place to enum names, for example
        // "Surface Tension" becomes "SURFACE_TENSION_MODEL", before factory.find converts them.
        ConditionSettings found = null;
        for (ConditionSettings setting : list_) {
            if (cond_._type.equals("Melting and Solidification")) {
                cond_._type = "MELTING_SOLIDIFY_MODEL";
            } else if (cond_._type.equals("Mushy Zone")) {
                cond_._type = "MUSHY_ZONE_MODEL";
            } else if (cond_._type.equals("Slurry Viscosity")) {
                cond_._type = "SLURRY_VISCOSITY_MODEL";
            } else if (cond_._type.equals("Liquid Residence Time")) {
                cond_._type = "LIQUID_RESIDENCE_TIME_MODEL";
            } else if (cond_._type.equals("Macro Porosity")) {
                cond_._type = "MACRO_POROSITY_MODEL";
            } else if (cond_._type.equals("Surface Tension")) {
                cond_._type = "SURFACE_TENSION_MODEL";
            } else if (cond_._type.equals("Contact Time")) {
                cond_._type = "CONTACT_TIME_MODEL";
            }

            ConditionType typeId = setting._typeId;
            CastConditionFactory factory = CastConditionFactory.instance();
            ConditionType conditionType = factory.find(cond_._type);
            if (typeId == conditionType) {
                found = setting;
                break;
            }
        }
        return found;
    }

    private boolean tableHasContents(DefaultTableModel dtm) {
        int rCnt = dtm.getRowCount();
        int cCnt = dtm.getColumnCount();
        boolean hasContents = false;
        // Returns true as soon as any cell holds a non-empty string; an empty table, or one with
        // only null or "" cells, returns false.
        for (int i = 0; i < rCnt; i++) {
            if (hasContents) {
                break;
            }
            for (int j = 0; j < cCnt; j++) {
                Object valueAt = dtm.getValueAt(i, j);
                String str = (String) valueAt;
                if ((valueAt == null) || str.isEmpty()) {
                    continue;
                }
                hasContents = true;
                break;
            }
        }
        return hasContents;
    }

    private void showMissingTable(String tableName_) {
        String msg = MISSING_TABLE_ERROR;
        // The message is the localized prefix followed by the property name.
        msg += tableName_;
        JOptionPane.showMessageDialog(this, msg, MISSING_TABLE, JOptionPane.ERROR_MESSAGE);
    }

    private void resetSetting() {
        // Returns the editor to a new condition of the type selected in the combo: clears the list
        // selection, loads the template copy, then writes default values, first options and
        // unchecked checkboxes row by row.
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;
        _conditionLst.clearSelection();
        _ignoreConditionChangedEvent = false;
        _selectedInx = -1;
        Object item = _physicalModelCbx.getSelectedItem();
        ConditionSettings condition = (ConditionSettings) item;
        _curWorkingCondition = condition;
        loadCondition(condition);
        String[] allowableProperty = condition.getAllowableProperty();

        int row = 0;
        for (String property : allowableProperty) {
            Object defaultValue = condition.getDefaultValue(property);
            if (defaultValue != null) {
                _propertyPnl.setValueAt(defaultValue, row, 2);
            }

            // Option combos take their first option, and checkboxes get "False".
            JComponent comp = (JComponent) _propertyPnl.getFieldComponentAt(row, 1);
            if (comp instanceof NeoComboBox) {
                String[] options = condition.getAllowableOptions(property);
                _propertyPnl.setValueAt(options[0], row, 1);
            } else if (comp instanceof JCheckBox) {
                _propertyPnl.setValueAt(FALSE_CONST, row, 1);

            }
            row++;
        }

        conditionListButtonsLogic();
        // The type combo replaces the read-only type field and Create is enabled again.
        _physicalModelRdOnlyLbl.setVisible(false);
        _physicalModelRdOnlyTxt.setVisible(false);
        _createBtn.setEnabled(true);
        _physicalModelCbx.setVisible(true);
        _physicalModelLbl.setVisible(true);

        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
        _ignoreOptionChangedEvent = false;
    }

    private Boolean isAllModelsSet() {
        // True only when the table has rows and every conditions cell is filled; an empty table
        // counts as not set.
        Boolean b = true;
        int rcnt = _modelsTbl.getRowCount();
        if (rcnt == 0) {
            b = false;
        } else {
            for (int i = 0; i < rcnt; i++) {
                Object obj = _modelsTbl.getValueAt(i, CONDITIONS_COL);
                if (obj == null) {
                    b = false;
                }
            }
        }
        return b;
    }

    class ResetConditionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            resetSetting();

        }
    }

    class ModifyConditionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Applies the edited properties to the condition selected in the list and rewrites its
            // database record under the same oid.
            String oldName = _curWorkingCondition.getName();
            String newName = _condNameTxt.getText();
            newName = newName.trim();

            // A blank name after trimming is refused.
            if (newName.length() == 0) {
                JOptionPane.showMessageDialog(PhysicalModelsTabPanel.this, NAME_MESSAGE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
                return;
            }

            // A rename is refused when getConditionName returns anything other than the typed
            // name; the code treats that difference as a clash.
            if (!oldName.equals(newName)) {
                String uniqueName = _wizard._db.getConditionName(newName);
                if (!newName.equals(uniqueName)) {
                    JOptionPane.showMessageDialog(PhysicalModelsTabPanel.this, NAME_USED, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // The new name is set before the property checks; a failed table check restores the
            // old name.
            _curWorkingCondition.setName(newName);

            // Find the existing condition in the database
            ConditionDbo condDbo = new ConditionDbo(_wizard._db);
            condDbo._name = oldName;
            ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(condDbo);
            // The existing oid is kept so saveDatabase reuses it.
            _oid = condition._oid;

            // Add the existing properties
            String[] properties = _curWorkingCondition.getAllowableProperty();
            // "N/A" entries are skipped here, while Create stops at the first one.
            for (int i = 0; i < properties.length; i++) {
                if (properties[i].equals(NA_CONST)) {
                    continue;
                }
                String option = (String) _propertyPnl.getValueAt(i, 1);
                Object valueAt = null;
                // A table property is checked against the model currently shown in the table panel
                // and is skipped when none is shown; other properties are rebuilt from the editor
                // value with units from PropertyUnits.
                if (option.contains(TABLE_CONST)) {
                    ConditionModel model = _tablePnl.getCurrentModel();
                    if (model != null) {
                        if (!tableHasContents(model)) {
                            _curWorkingCondition.setName(oldName);
                            showMissingTable(properties[i]);
                            return;
                        }
                    }

                } else {
                    valueAt = _propertyPnl.getValueAt(i, 2);
                    _curWorkingCondition.removeProperty(properties[i]);
                    String units = PropertyUnits.getUnits(properties[i]);
                    _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                }
            }
            // The old record is removed and a new one saved under the same oid.
            _wizard._db.delete(condition);
            saveDatabase(_curWorkingCondition);

            // The list entry is cleared and refilled from the working copy, then reselected while
            // list events are ignored.
            _ignoreConditionChangedEvent = true;
            Object obj = _conditionLst.getSelectedValue();
            int inx = _conditionMdl.indexOf(obj);
            ConditionSettings selectedItem = (ConditionSettings) obj;
            selectedItem._properties.clear();
            selectedItem.copy(_curWorkingCondition);
            _conditionLst.setSelectedIndex(inx);
            _ignoreConditionChangedEvent = false;
            updateConditionCell();

            try {
                // Clearing and reselecting the models row makes ModelsTableSelectionListener
                // redraw the Selections tab. A row of -1 or past the end throws
                // IllegalArgumentException, which is ignored.
                int tmpRow = _selectedRow;
                _modelsTbl.clearSelection();
                _modelsTbl.setRowSelectionInterval(tmpRow, tmpRow);
            } catch (IllegalArgumentException ex) {
                // in case the row is greater than table row count
            }
            // Pushes the modified condition to every model that uses it.
            UpdateTask task = new UpdateTask();
            task.execute();

            _conditionLst.repaint();
        }
    }

    class SaveConditionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Creates a new condition from the editor contents, adds it to the list and database,
            // then resets the editor. List events stay ignored throughout, and each early return
            // clears the flag.
            _ignoreConditionChangedEvent = true;
            String name = _condNameTxt.getText();
            name = name.trim();
            if (name.length() == 0) {
                JOptionPane.showMessageDialog(PhysicalModelsTabPanel.this, NAME_MESSAGE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
                _ignoreConditionChangedEvent = false;
                return;
            }

            // tmpCondition is the edited copy; it is restored after the new instance is saved, and
            // also when a table check fails.
            ConditionSettings tmpCondition = _curWorkingCondition;

            ConditionType typeId = _curWorkingCondition.getTypeId();
            CastConditionFactory factory = CastConditionFactory.instance();
            ConditionSettings newCondition = factory.build(typeId);
            newCondition.setSimulationObject(_simDataObj);
            newCondition.copy(_curWorkingCondition);

            _curWorkingCondition = newCondition;

            // The saved name can differ from the typed one when getConditionName returns another
            // name.
            String newName = _wizard._db.getConditionName(name);

            _curWorkingCondition.setName(newName);

            String[] properties = _curWorkingCondition.getAllowableProperty();

            String[] unitsList = null;
            for (int i = 0; i < properties.length; i++) {
                // Stops at the first "N/A" entry; the loop index also serves as the editor row.
                if (properties[i].equals(NA_CONST)) {
                    break;
                }

                String option = (String) _propertyPnl.getValueAt(i, 1);
                Object valueAt = null;
                if (option.contains(TABLE_CONST)) {

                    ConditionModel model = _tablePnl.getCurrentModel();
                    if (!tableHasContents(model)) {
                        _curWorkingCondition = tmpCondition;
                        showMissingTable(properties[i]);
                        _ignoreConditionChangedEvent = false;
                        return;
                    }

                } else {
                    valueAt = _propertyPnl.getValueAt(i, 2);
                    _curWorkingCondition.removeProperty(properties[i]);
                    String units = PropertyUnits.getUnits(properties[i]);
                    _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                }
            }


            // get it from the table
            Object selectedCondition = _conditionLst.getSelectedValue();
            // If a list entry is selected and the panel is dirty, that entry is reloaded from the
            // database so unsaved edits do not stay on it.
            if (selectedCondition != null) {
                ConditionSettings condition = (ConditionSettings) selectedCondition;
                restoreConditionSetting(condition);
            }

            // The new condition takes a fresh oid.
            _conditionMdl.addElement(_curWorkingCondition);
            _oid = -1;
            saveDatabase(_curWorkingCondition);
            updateConditionCell();
            // reset required property
            _curWorkingCondition = tmpCondition;
            // resetSetting clears the list selection, so the editor returns to the template of the
            // selected type.
            _ignoreConditionChangedEvent = false;
            resetSetting();
        }
    }

   

    class CopyConditionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Duplicates the selected condition under a unique name and saves it with a fresh oid.
            // It reads the list selection directly and expects one.
            Object obj = _conditionLst.getSelectedValue();
            ConditionSettings selectedCondition = (ConditionSettings) obj;

            ConditionType typeId = selectedCondition.getTypeId();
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

   class DeleteConditionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Deletes the selected condition only when its record exists and no model selection
            // record refers to its oid; otherwise a warning is shown, or nothing happens when no
            // record is found.
            _ignoreConditionChangedEvent = true;
            boolean okToDelete = false;
            Object obj = _conditionLst.getSelectedValue();
            ConditionSettings condition = (ConditionSettings) obj;
            _selectedInx = -1;
            ConditionDbo dbo = new ConditionDbo(_wizard._db);
            dbo._name = condition._name;
            ConditionDbo condObj = (ConditionDbo) _wizard._db.findByName(dbo);
            if (condObj != null) {
                ModelSelectionDbo searchDbo = new ModelSelectionDbo(_wizard._db);
                searchDbo._conditionOid = condObj._oid;
                ModelSelectionDbo foundSelection = (ModelSelectionDbo) _wizard._db.isConditionInUsed(searchDbo);
                if (foundSelection != null) {
                    JOptionPane.showMessageDialog(PhysicalModelsTabPanel.this, DELETE_MESSAGE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);

                } else {
                    okToDelete = true;
                }
            }

            if (okToDelete) {
                _conditionMdl.removeElement(obj);
                _wizard._db.delete(condObj);
                // The cell editor refresh and editor reset run later on the event queue, after
                // this handler has cleared the ignore flag.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        updateConditionCell();
                        resetSetting();
                    }
                });
            }
            _ignoreConditionChangedEvent = false;
        }
    }

    public void restoreConditionSetting(ConditionSettings condition) {
        // Only when the panel is dirty, the condition is reloaded from its record. The selected
        // list value is removed and the condition is appended, so it moves to the end of the list.
        if (this._dirtyState) { 
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(condition, _wizard._db);
            if (dbo != null) {
                adaptor.dboToCondition(dbo, condition);
                Object obj = _conditionLst.getSelectedValue();
                _conditionMdl.removeElement(obj);
                _conditionMdl.addElement(condition);
            }
        }
    }

    private void updateModelUnits(ConditionModel model_, String units_){
        // Applies one unit to every column in the model's units group.
        int[] cols = model_.getColumnsUnitsGroup();
        for(int col: cols){
            model_.setColumnUnits(col, units_);
        }
    }
    
    class CustomRenderer extends DefaultTableCellRenderer {

        public CustomRenderer() {
        }

        /**
         * Selected cells get a raised etched border in the models column and a soft bevel border
         * in the conditions column.
         */
        public Component getTableCellRendererComponent(JTable tbl, Object valObj, boolean isSelected, boolean hasFocus, int row, int col) {
            Component rendComp = super.getTableCellRendererComponent(tbl, valObj, isSelected, hasFocus, row, col);

            if (isSelected) {
                if (col == 0) {
                    setBorder(new EtchedBorder(EtchedBorder.RAISED));
                }
                if (col == 1) {
                    setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
                }
            }
            return rendComp;
        }
    }

    class UpdateTask extends SwingWorker<PhysicalModelsTableModel, Object> {

        int row = 0;
        boolean initialize = true;

        public UpdateTask() {
        }

        /**
         * Runs off the event thread. For each row whose assigned condition has the working
         * condition's name, the list's current instance is applied to that row's model through a
         * locked operation, with a 250 ms pause after each.
         */
        protected PhysicalModelsTableModel doInBackground() throws Exception {

            for (int row = 0; row < _physicalModelsTblMdl.getRowCount(); row++) {
                Object cell1 = _physicalModelsTblMdl.getValueAt(row, 0);
                Object cell2 = _physicalModelsTblMdl.getValueAt(row, 1); // previously selected condition

                if (cell2 != null) {

                    ConditionSettings condition = (ConditionSettings) cell2;
                    String name = condition.getName();
                    // The cell holds an older object, so the current list instance is looked up by
                    // name.
                    ConditionSettings modCondition = findSelectedCondition(condition);


                    if (_curWorkingCondition.getName().equals(name)) {

                        String mdlString = (String) cell1;
                        ModifyPhysicalModelConditionOperation op = new ModifyPhysicalModelConditionOperation(modCondition, mdlString);
                        op.execute();
                        Thread.sleep(250);
                    }
                }
            }


            return _physicalModelsTblMdl;
        }
    }

    @StarOperation(title = "Condition to Models Modify Operation")
    public class ModifyPhysicalModelConditionOperation extends SimulationLockOperation {

        ConditionSettings _condition = null;
        String _mdlString;

        public ModifyPhysicalModelConditionOperation(ConditionSettings condition_, String mdlString_) {
            // Reapplies a condition to one named model under the simulation lock.
            super(PhysicalModelsTabPanel.this._simDataObj);
            _condition = condition_;
            _mdlString = mdlString_;
            _condition.setSimulationObject(PhysicalModelsTabPanel.this._simDataObj);
        }

        protected void performAction() {
            _condition.execute(_mdlString);
        }
    }

    
    
    @StarOperation(title = "Condition to Model Assignment Operation")
    public class CastingPhysicalModelConditionOperation extends SimulationLockOperation {

        ConditionSettings cs = null;

        public CastingPhysicalModelConditionOperation(ConditionSettings obj) {
            // Applies the condition to the model in the currently selected row and records the
            // assignment in the database.
            super(PhysicalModelsTabPanel.this._simDataObj);
            cs = obj;
            cs.setSimulationObject(PhysicalModelsTabPanel.this._simDataObj);
        }

        protected void performAction() {
            try {
                int currentRow = _modelsTbl.getSelectedRow();
                // The model name comes from the selected row at execution time, not when the
                // operation was created.
                String currentMdlName = (String)_physicalModelsTblMdl.getValueAt(currentRow, 0);
                cs.execute(currentMdlName);
                
                Object valueAt = _physicalModelsTblMdl.getValueAt(currentRow, 0);
                String mdlName = valueAt.toString();
                ModelDbo modelDbo = new ModelDbo(_wizard._db);
                modelDbo._name = mdlName;
                ModelDbo modelObj = (ModelDbo) _wizard._db.findByName(modelDbo);
                Integer inx = modelObj._oid;
                // The delete entry removes the model's selection records; any other condition adds
                // a selection record and colors missing properties, with warnings logged.
                if (cs instanceof CastDeleteModel) {
                    deleteSelectionFromDatabase(inx);
                } else {
                    addSelectionToDatabase(inx, cs._name);
                    checkMissingProperty(mdlName, cs, true);
                }
                // Listeners are told whether every model now has a condition. An
                // IndexOutOfBoundsException or a veto ends the action without a message.
                Boolean modelSelected = isAllModelsSet();
                PhysicalModelsTabPanel.this.fireVetoableChange(MODEL_CHANGE_CONST, 0, modelSelected);
            } catch (IndexOutOfBoundsException iex) {
            } catch (PropertyVetoException ex) {
            }
        }
    }

    private void addSelectionToDatabase(int modelInx, String conditionName_) {
        // Adds nothing when no condition record has that name.
        ConditionDbo dbo = new ConditionDbo(_wizard._db);
        dbo._name = conditionName_;
        ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(dbo);

        if (condition != null) {
            ModelSelectionDbo selection = new ModelSelectionDbo(_wizard._db);
            selection._conditionOid = condition._oid;
            selection._modelOid = modelInx;
            _wizard._db.add(selection);
        }
    }

    private void deleteSelectionFromDatabase(Integer modelId) {

        // Passes a probe holding only the model oid to the database's delete.
        ModelSelectionDbo selection = new ModelSelectionDbo(_wizard._db);
        selection._modelOid = modelId;
        _wizard._db.delete(selection);
    }

    private void checkMissingProperty(String modelName_, ConditionSettings condition_, boolean displayMsg_) {
        // Only the "Surface Tension" model is checked. If its Surface Tension property uses the
        // material database and the melt phase's liquid material has no surface tension property,
        // the option cell turns orange and, when displayMsg_ is true, a warning is logged. Other
        // models, except the delete entry, have every option cell reset to white.
        int row = 0;
        String[] allowableProperty = condition_.getAllowableProperty();
        if (modelName_.equals("Surface Tension")) {
            CastingInfo instance = CastingInfo.instance();
            EulerianPhase meltPhase = instance.getMeltPhase(_simDataObj);
            ModelManager modelMgr = meltPhase.getModelManager();
            SinglePhaseLiquidModel smodel = (SinglePhaseLiquidModel) modelMgr.getModel(SinglePhaseLiquidModel.class);
            SinglePhaseLiquid lmaterial = (SinglePhaseLiquid) smodel.getMaterial();
            DataBaseMaterial dbMaterial = lmaterial.getDataBaseMaterial();

            for (String property : allowableProperty) {
                if (property.equals("Surface Tension")) {
                    PropertyEntry property1 = condition_.getProperty(property);
                    if (property1._option.equals(MATERIAL_DATABASE)) {
                        boolean found = findMaterialProperty(dbMaterial, property);
                        if (!found) {
                            if (displayMsg_) {
                                String msg = "Material " + dbMaterial.toString();
                                msg += " does not have property " + property + ".";
                                logger.log(Level.WARNING, msg);
                            }
                            _selectionPropertyPnl.setBackgroundColor(row, 1, Color.ORANGE);
                        }
                    } else {
                        _selectionPropertyPnl.setBackgroundColor(row, 1, Color.WHITE);
                    }
                }
                // row advances for every allowable property so it matches the panel row.
                row++;

            }
        } else if (!(condition_ instanceof CastDeleteModel)) {

            for (row = 0; row < allowableProperty.length; row++) {
                _selectionPropertyPnl.setBackgroundColor(row, 1, Color.WHITE);
            }
        }
    }

    private boolean findMaterialProperty(DataBaseMaterial material, String property_) {
        // Only the "Surface Tension" property is recognized, by looking for a surface tension
        // child of the database material; any other name returns false.
        boolean found = false;
        Collection<Object> children = material.getChildren();
        for (Object obj : children) {
            if (property_.equals("Surface Tension")) {
                if (obj instanceof DataBaseMaterialPropertySurfaceTension) {
                    found = true;
                    break;
                }

            }
        }

        return found;
    }

    private void setSelectionTabComponentsBaseOnMaterialsAllSet() {

        // Both a simulation type and full material assignment are needed before the models table
        // is rebuilt.
        if (_simulationTypeSelectedFlag && _materialsAllSetFlag) {
            initializeTable(getPhysicalModelsTableModel());
        }
        Component[] comps = this._selectionPropertyPnl.getComponents();
        for (Component comp : comps) {
            comp.setEnabled(this._materialsAllSetFlag);
        }
        // Without materials, the Selections tab is disabled, the Settings tab is shown, and the
        // tab tooltip explains why.
        this._mainTabPne.setEnabledAt(1, _materialsAllSetFlag);
        if (!_materialsAllSetFlag) {
            _mainTabPne.setSelectedIndex(0);
            _mainTabPne.setToolTipTextAt(1, ASSIGN_REGION);
        } else {
            _mainTabPne.setToolTipTextAt(1, "");
        }
    }

    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {

        // Handles the "Simulation Type" and material-assignment events, then in every case resets
        // the editor when no condition is loaded and reports whether all models have conditions.
        String propName = evt.getPropertyName();
        Object obj = evt.getNewValue();

        if (propName.equals("Simulation Type") && obj instanceof String) {
            String str = (String) obj;
            _simType = str;
            if (str == null) {
                return;
            }

            // "- Not Selected -" counts as no simulation type, although _simType still holds the
            // text.
            if (str.equals("- Not Selected -")) {
                _simulationTypeSelectedFlag = false;
            } else {
                _simulationTypeSelectedFlag = true;
            }

            updateView();

            activateBaseTabPanelIconAt(MODELS_PANEL, _simulationTypeSelectedFlag);
            updateSimulationType(str);
        }
        if (propName.equals(MATERIAL_REGION_CONST) && obj instanceof Boolean) {
            Boolean val = (Boolean) obj;
            _materialsAllSetFlag = val;
            setSelectionTabComponentsBaseOnMaterialsAllSet();
        }

        if (_selectedInx == -1) {
            resetSetting();
        }
        Boolean modelSelected = isAllModelsSet();
        fireVetoableChange(MODEL_CHANGE_CONST, 0, modelSelected);
    }

    private void updateSimulationType(String simType_) {
        // Refills the type combo with the templates allowed for the simulation type, sorted by
        // their text, and clears the list selection.
        ArrayList<ConditionSettings> sortConditions = new ArrayList<ConditionSettings>();
        ConditionSettings get;
        _physicalModelCbx.removeAllItems();
        CastConditionFactory.ConditionType[] isothermalBase = {ConditionType.SURFACE_TENSION_MODEL, ConditionType.CONTACT_TIME_MODEL};
        CastConditionFactory.ConditionType[] pureThermalBase = {ConditionType.MELTING_SOLIDIFY_MODEL, ConditionType.LIQUID_RESIDENCE_TIME_MODEL, ConditionType.MACRO_POROSITY_MODEL};
        CastConditionFactory.ConditionType[] fillingSolidificationBase = {
            ConditionType.MELTING_SOLIDIFY_MODEL,
            ConditionType.MUSHY_ZONE_MODEL,
            ConditionType.SLURRY_VISCOSITY_MODEL,
            ConditionType.LIQUID_RESIDENCE_TIME_MODEL,
            ConditionType.MACRO_POROSITY_MODEL,
            ConditionType.SURFACE_TENSION_MODEL,
            ConditionType.CONTACT_TIME_MODEL};

        CastConditionFactory.ConditionType[] base = null;
        if (simType_.equals(ISOTHERMAL_CONST)) {
            base = isothermalBase;
        } else if (simType_.equals(PURE_THERMAL_CONST)) {
            base = pureThermalBase;
        } else if (simType_.equals(FILL_SOLID_CONST)) {
            base = fillingSolidificationBase;
        }

        for (int i = 0; i < base.length; i++) {
            get = _allCondition.get(base[i]);
            sortConditions.add(get);
        }

        Object[] toArray = sortConditions.toArray();
        // Sorting uses toString, so the combo order follows the displayed names rather than the
        // order of the arrays above.
        Arrays.sort(toArray, new ConditionComparator());

        for (Object obj : toArray) {
            _physicalModelCbx.addItem(obj);
        }

        _conditionLst.clearSelection();
        _selectedInx = -1;
    }

    @SuppressWarnings("unchecked")
    public class ConditionComparator implements Comparator {

        /**
         * Compares conditions by their toString text, case-sensitively.
         */
        public int compare(Object o1, Object o2) {
            ConditionSettings obj1 = (ConditionSettings) o1;
            ConditionSettings obj2 = (ConditionSettings) o2;
            String value1 = obj1.toString();
            String value2 = obj2.toString();
            return value1.compareTo(value2);
        }
    }

    class UpdateCellTask extends SwingWorker<Void, Void> {

        public UpdateCellTask() {
        }

        /*
         * Main task. Executed in background thread.
         */
        @Override
        public Void doInBackground() {
            // Runs the assignment of _selectedCondition off the event thread; done clears the
            // selection-event guard set by ConditionCellListener.
            CastingPhysicalModelConditionOperation op = new CastingPhysicalModelConditionOperation(_selectedCondition);
            op.execute();
            return null;
        }

        @Override
        protected void done() {
            _ignoreSelectionChangedEvent = false;
        }
    }

    class CheckOptionListener implements ActionListener {

        /**
         * The value editor in the same row, set by link before the listener is added.
         */
        JComponent _valueWidget;

        public void link(JComponent valueWidget_) {
            _valueWidget = valueWidget_;
        }

        public void actionPerformed(ActionEvent e) {
            // "Off" disables the value, the Ergun coefficient and "Constant" enable it, and any
            // other option, such as a table or the material database, disables it.
            Object source = e.getSource();
            NeoComboBox box = (NeoComboBox) source;
            Object selectedItem = box.getSelectedItem();
            if (selectedItem.toString().equals(OFF)) {
                _valueWidget.setEnabled(false);
            } else if (selectedItem.equals(ERGUN_COEFFICIENT)) {
                _valueWidget.setEnabled(true);
            } else if (selectedItem.toString().equals(CONSTANT_CONST)) {
                _valueWidget.setEnabled(true);
            } else {
                _valueWidget.setEnabled(false);
            }
        }
    }

    public class TabChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent evt) {
            // Only when there are unsaved edits, a tab switch reloads the working condition from
            // its record, discarding those edits, and redraws the editor through loadProperty.
            if (!_dirtyState) {
                return;
            }
            _ignoreOptionChangedEvent = true;
            _ignoreConditionChangedEvent = true;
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
                _propertyPnl.setSelectedRow(0);
                loadProperty(_conditionLst);
                conditionListButtonsLogic();
            }
            _ignoreOptionChangedEvent = false;
            _ignoreConditionChangedEvent = false;
            _dirtyState = false;
        }
    }

    /**
     * Marks the panel as dirty when a table value changes.
     */
    class TableValueChangedListener implements VetoableChangeListener {

        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            _dirtyState = true;
        }
    }

    private ConditionSettings findSelectedCondition(ConditionSettings condition_) {
        // Finds the list condition with the same name as condition_, or returns null; the delete
        // entry is returned as is.
        String conditionName_ = condition_.getName();
        ConditionSettings found = null;
        if (!(condition_ instanceof CastDeleteModel)) {

            for (int i = 0; i < _conditionMdl.getSize(); i++) {
                Object element = _conditionMdl.getElementAt(i);
                ConditionSettings condition = (ConditionSettings) element;
                if (condition._name.equals(conditionName_)) {
                    found = condition;
                    break;
                }
            }
        } else {
            found = condition_;
        }
        return found;
    }

    @Override
    public void update(String event_) {
        // An import forces the next updateView to reload conditions from the database.
        if (event_.equals(IMPORT)) {
            _loadDb = true;
        }
    }

    @Override
    protected void updateView() {
        // run the states in order until one of them stops the chain
        PanelState[] states = {new DefaultSettingState(_simDataObj),
            new QueryCcmState(_simDataObj), new QueryXmlState(_simDataObj),
            new CheckXmlUiConsistencyState(_simDataObj)};

        // States run in this order: widget defaults, material check, database load, editor resync.
        // The first state returning false ends the chain, and only DefaultSettingState can return
        // false.
        for (PanelState curState : states) {
            if (!curState.doAction()) {
                break;
            }
        }
        // After the chain the panel counts as clean.
        _dirtyState = false;
    }

    private boolean setDefaultUiSettings() {
        // Returns false when no simulation type is set, after disabling the editing widgets.
        boolean nextStep = true;
        Object selectedValue = _conditionLst.getSelectedValue();

        if (_simType == null) {
            _mainTabPne.setEnabled(false);
            _typeLl.setEnabled(false);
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
            _physicalModelLbl.setVisible(false);
            _physicalModelCbx.setVisible(false);
            _physicalModelRdOnlyLbl.setVisible(true);
            _physicalModelRdOnlyLbl.setEnabled(false);
            _physicalModelRdOnlyTxt.setVisible(true);
            _physicalModelRdOnlyTxt.setEnabled(false);

            Component[] settingComps = _propertyPnl.getComponents();
            for (Component comp : settingComps) {
                comp.setEnabled(false);
            }
            _propertyPnl.clear();
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            nextStep = false;
        } else {
            _mainTabPne.setEnabled(true);
            if (selectedValue != null) {
                _modifyBtn.setEnabled(true);
            } else {
                _modifyBtn.setEnabled(false);
            }
            _resetBtn.setEnabled(true);
            _deleteBtn.setEnabled(true);
            _copyBtn.setEnabled(true);
            _condNameLbl.setEnabled(true);
            _condNameTxt.setEnabled(true);
            _typeLl.setEnabled(true);
            _propertyPnl.setEnabled(true);
            Component[] settingComps = _propertyPnl.getComponents();
            for (Component comp : settingComps) {
                comp.setEnabled(true);
            }
        }
        // Called in both branches, so Copy, Delete and Modify finally follow the list selection.
        conditionListButtonsLogic();
        return nextStep;
    }

    /**
     * Checks the Consistency between what we have in the DBO - XML File - and
     * the UI. This is important since we constantly change objects in the
     * condition panels and we want to reflect those updates in the database.
     */
    private void checkConsistency() {
        // Only after the first database load: reloads the working condition from its record when
        // one exists and refreshes the editor and the Selections view.
        if (!_loadDb) {
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);
            if (dbo != null) {
                _ignoreConditionChangedEvent = true;
                adaptor.dboToCondition(dbo, _curWorkingCondition);
                Object obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf(obj);
                _conditionMdl.removeElement(obj);
                _conditionMdl.add(inx, _curWorkingCondition);
                _conditionLst.setSelectedIndex(inx);
                loadCondition(_curWorkingCondition);
                _ignoreConditionChangedEvent = false;
                resetSetting();
                if ((_selectedCondition != null) && (_selectedRow != -1)) {
                    loadSelectionProperty(_selectedCondition);
                    String modelName = (String) _modelsTbl.getValueAt(_selectedRow, 0);
                    checkMissingProperty(modelName, _selectedCondition, false);
                }

            } else {
                // With no record, a remembered list index is selected again, which runs
                // loadProperty; otherwise the working condition is redisplayed.
                if (_selectedInx != -1) {
                    _conditionLst.setSelectedIndex(_selectedInx);
                } else {
                    loadCondition(_curWorkingCondition);
                    if ((_selectedCondition != null) && (_selectedRow != -1)) {
                        loadSelectionProperty(_selectedCondition);
                        String modelName = (String) _modelsTbl.getValueAt(_selectedRow, 0);
                        checkMissingProperty(modelName, _selectedCondition, false);
                    }
                }
            }
        }
    }

    class DefaultSettingState extends PanelState {

        DefaultSettingState(SimulationProcessObject obj_) {
            super(obj_);
        }

        public boolean doAction() {
            boolean nextStep = setDefaultUiSettings();
            return nextStep;
        }
    }

    class QueryCcmState extends PanelState {

        QueryCcmState(SimulationProcessObject obj_) {
            super(obj_);
        }

        public boolean doAction() {
            boolean nextStep = true;
            setSelectionTabComponentsBaseOnMaterialsAllSet();
            return nextStep;
        }
    }

    class QueryXmlState extends PanelState {

        QueryXmlState(SimulationProcessObject obj_) {
            super(obj_);
        }

        public boolean doAction() {
            boolean nextStep = true;
            // Loads once per _loadDb setting, then selects the first condition, or shows the
            // template of the selected type when the list is empty.
            if (_loadDb) {
                loadDatabase();
                _loadDb = false;
                if (_conditionMdl.getSize() > 0) {
                    _conditionLst.setSelectedIndex(0);
                } else {
                    Object item = _physicalModelCbx.getSelectedItem();
                    ConditionSettings condition = (ConditionSettings) item;
                    loadCondition(condition);
                    _propertyPnl.setSelectedRow(0);
                }
            }
            return nextStep;
        }
    }

    class CheckXmlUiConsistencyState extends PanelState {

        CheckXmlUiConsistencyState(SimulationProcessObject obj_) {
            super(obj_);
        }

        public boolean doAction() {
            boolean nextStep = true;
            checkConsistency();
            return nextStep;
        }
    }

    class OptionRunnable implements Runnable {

        public void run() {
            // Handles an option change on _source. A table option gets a table model: a new one
            // when the property has no entry, the stored one when its name matches
            // property.option, or a replacement. A replacement happens silently when the old table
            // is empty, and only after the user confirms when it has data.
            boolean cellState = true;
            String localProperty = _source.getName();
            String localOption = (String) _source.getSelectedItem();
            String option = localOption;
            if (option.contains(TABLE_CONST)) {
                String propertyName = _diction.lookupLocalToEnglish(localProperty);
                PropertyEntry property = _curWorkingCondition.getProperty(propertyName);

                if (property == null) { // a new table option was selected
                    ConditionModel model = createModel(_curWorkingCondition, propertyName, option);
                    String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                    _tablePnl.setAllowableUnits(tableUnits);
                    _tablePnl.setModel(model);
                    String currentUnits = _tablePnl.getCurrentUnits();
                    updateModelUnits(model, currentUnits);
                    _curWorkingCondition.addProperty(propertyName, option, currentUnits, model);
                    _preOption = option;
                } // else the property already exists
                else {
                    // The property already has an entry; its stored value decides whether the
                    // table is reused or replaced.
                    String units = _tablePnl.getUnits();
                    if (property._value instanceof ConditionModel) {
                        ConditionModel model = (ConditionModel) (property._value);
                        String modelName = model.getName();
                        String tableName = propertyName + DOT_CONST + option;
                        // A matching name means this option's table already exists and is shown
                        // again.
                        if (modelName.equals(tableName)) {
                            _tablePnl.setModel(model);
                            _preOption = option;
                        } else {
                            if (!tableHasContents(model)) {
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

                            } else {
                                String msg = CLEAR_DATA;
                                msg += CONTINUE_MESSAGE;
                                int rc = JOptionPane.showConfirmDialog(PhysicalModelsTabPanel.this, msg, WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (rc == JOptionPane.YES_OPTION) {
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

                                } else if (_preOption != null) {
                                    // When the user declines, the combo is set back to _preOption
                                    // with events ignored; a constant or material database option
                                    // also restores the constant view and ends here.
                                    _ignoreOptionChangedEvent = true;
                                    _source.setSelectedItem(_preOption);
                                    if (_preOption.equals(CONSTANT_CONST) || (_preOption.equals(MATERIAL_DATABASE))) {
                                        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                                        _ignoreOptionChangedEvent = false;
                                        return;
                                    } else {
                                        _ignoreOptionChangedEvent = false;
                                    }
                                } else {
                                    _preOption = option;
                                }
                            }
                        }
                    } else {

                        // The stored value is not a table, so a new table replaces it.
                        ConditionModel newModel = createModel(_curWorkingCondition, propertyName, option);
                        String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                        int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
                        newModel.setColumnsUnitsGroup(tableCols);
                        _tablePnl.setAllowableUnits(tableUnits);
                        _tablePnl.setModel(newModel);
                        units = _tablePnl.getUnits();
                        _curWorkingCondition.removeProperty(propertyName);
                        _curWorkingCondition.addProperty(propertyName, option, units, newModel);
                        _tablePnl.setModel(newModel);
                        _preOption = option;
                    }
                }
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);
                // Table options leave the value cell disabled.
                cellState = false;
            } else {
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);

                // "Constant" enables the value cell, "Material DBS" and "Off" disable it, and any
                // other non-table option leaves it enabled.
                if (option.equals(CONSTANT_CONST)) {
                    cellState = true;
                } else if (option.equals(MATERIAL_DATABASE) || (option.equals(OFF))) {
                    cellState = false;
                }
            }

            // The row is found by the box's name, which setPropertyFrame set to the property name.
            int selectedRow = _propertyPnl.findRow(localProperty);

            if (selectedRow > -1) {
                JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(selectedRow, 2);
                cell3.setEnabled(cellState);
            }

            repaint();
            // Any option change marks the panel dirty.
            _dirtyState = true;

        }
    }
}

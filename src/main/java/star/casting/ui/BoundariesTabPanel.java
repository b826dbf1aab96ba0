/*
 * Builds a two-tab Swing panel: named boundary conditions are defined on a Settings tab and
 * assigned to simulation boundaries on a Selections tab. buildProperties creates one template
 * ConditionSettings per ConditionType and one editor-widget triple per property name. Selecting a
 * saved condition loads it into _curWorkingCondition, whose rows are edited through those widgets;
 * the Create, Modify, Copy and Delete handlers write the results to the wizard database. Choosing
 * a condition in a boundary table cell goes through SelectRunnable to the QueueWorker background
 * thread, which applies it row by row through simulation-locked operations and polls _finish after
 * each one. updateView runs a chain of PanelState steps, and the _ignore...Event flags stop
 * programmatic list, combo and option changes from re-entering their listeners.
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

import org.openide.nodes.Node;

import star.assistant.ui.AbstractTaskController;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.TitledSeparator;
import star.casting.ui.CastConditionFactory.ConditionType;
import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.FluidRegion;
import star.common.InterfaceBoundary;
import star.common.ModelManager;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.RegionType;
import star.common.Simulation;
import star.common.SolidRegion;
import star.common.Units;
import star.common.ui.BoundaryNode;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.SimulationProcessNode;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNode;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.SimulationView;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialPropertyEmissivity;
import star.material.DataBaseMaterialPropertyWettingAngle;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;
import star.material.Solid;
import star.material.SolidModel;

public class BoundariesTabPanel extends StarCastPanel {
    /**
     * Each localized string is resolved once, when the class loads, by passing the field's own
     * name to Localizer.getField.
     */
    @StarField("Type")
    private static final String BOUND_TYPE = Localizer.getField("BOUND_TYPE"); //$NON-NLS-1$
    @StarField("Bnds.")
    private static final String BOUNDARIES_TAB_PANEL = Localizer.getField("BOUNDARIES_TAB_PANEL"); //$NON-NLS-1$
    @StarField("csv")
    private static final String CSV = Localizer.getField("CSV"); //$NON-NLS-1$
    @StarField("Default_Condition")
    private static final String DEFAULT_CONDITION = Localizer.getField("DEFAULT_CONDITION"); //$NON-NLS-1$

    @StarField("Delete")
    private static final String DELETE = Localizer.getField("DELETE"); //$NON-NLS-1$

    @StarField("Boundaries")
    private static final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT"); //$NON-NLS-1$

    @StarField("Assign Materials to all regions to activate this tab")
    private static final String ASSIGN_REGION = Localizer.getField("ASSIGN_REGION"); //$NON-NLS-1$

    @StarField("Missing Table Data")
    private static final String MISSING_TABLE = Localizer.getField("MISSING_TABLE"); //$NON-NLS-1$

    @StarField("Please enter the data for the following table: ")
    private static final String MISSING_TABLE_ERROR = Localizer.getField("MISSING_TABLE_ERROR"); //$NON-NLS-1$

    @StarField("This selection will clear the existing data.\n")
    private static final String CLEAR_DATA = Localizer.getField("CLEAR_DATA"); //$NON-NLS-1$

    @StarField("Do you want to continue ?")
    private static final String CONTINUE_MESSAGE = Localizer.getField("CONTINUE_MESSAGE"); //$NON-NLS-1$

    @StarField("Warning")
    private static final String WARNING = Localizer.getField("WARNING"); //$NON-NLS-1$

    @StarField("This condition cannot be deleted because it is in use.")
    private static final String DELETE_MESSAGE = Localizer.getField("DELETE_MESSAGE"); //$NON-NLS-1$

    @StarField("Error")
    private static final String ERROR_TITLE = Localizer.getField("ERROR_TITLE"); //$NON-NLS-1$

    @StarField("The new condition name is already being used.")
    private static final String NAME_USED = Localizer.getField("NAME_USED"); //$NON-NLS-1$

    @StarField("The Condition name is empty.  Please enter a name.")
    private static final String NAME_MESSAGE = Localizer.getField("NAME_MESSAGE"); //$NON-NLS-1$

    @StarField("<html>Reset the property section to its default state.  This action <br>does not reset the property values of an existing condition.")
    private static final String RESET_MESSAGE = Localizer.getField("RESET_MESSAGE"); //$NON-NLS-1$

    @StarField("You have not committed the changes.\nDo you want to commit the changes ?")
    private static final String COMMIT_MSG = Localizer.getField("COMMIT_MSG"); //$NON-NLS-1$

    @StarField("Press Reset button to switch to condition type selection.")
    private static final String RESET_TYPE = Localizer.getField("RESET_TYPE"); //$NON-NLS-1$

    /**
     * Untranslated literals that are compared directly against property names, option names,
     * process types and simulation types coming from ConditionSettings and castingInfo events.
     * Changing any of them breaks those equals or contains tests.
     */
    private static final String CELSIUS = "C"; //$NON-NLS-1$
    private static final String TABLE_CONST = "Table"; //$NON-NLS-1$
    private static final String CONSTANT_CONST = "Constant"; //$NON-NLS-1$
    private static final String AMBIENT_TEMP_CONST = "Ambient Temperature"; //$NON-NLS-1$
    private static final String VELOCITY_CONST = "Velocity"; //$NON-NLS-1$
    private static final String TEMPERATURE_CONST = "Temperature"; //$NON-NLS-1$
    private static final String SLIP_COND_CONST = "Slip Condition"; //$NON-NLS-1$
    private static final String VOLUME_FRACT_CONST = "Volume Fraction"; //$NON-NLS-1$
    private static final String POROUS_A_CONST = "Porous Inertia Coefficient"; //$NON-NLS-1$
    private static final String POROUS_B_CONST = "Porous Viscous Coefficient"; //$NON-NLS-1$
    private static final String PRESSURE_CONST = "Pressure"; //$NON-NLS-1$
    private static final String FLOW_RATE_CONST = "Mass Flow Rate"; //$NON-NLS-1$
    private static final String HTC_CONST = "HTC"; //$NON-NLS-1$
    private static final String HEAT_FLUX_CONST = "Heat Flux"; //$NON-NLS-1$
    private static final String HEAT_TRANS_CONST = "Heat Transfer Coefficient"; //$NON-NLS-1$
    private static final String ANGLE_CONST = "Angle"; //$NON-NLS-1$

    private static final String CONTACT_ANGLE_CONST = "Contact Angle"; //$NON-NLS-1$
    private static final String NO_UNITS_CONST = "NoUnits"; //$NON-NLS-1$
    private static final String CASTING_PROCESS_CONST = "Casting Process"; //$NON-NLS-1$
    private static final String SIM_TYPE_CONST = "Simulation Type"; //$NON-NLS-1$
    private static final String CAST_TEMP_CONST = "Casting Temperature"; //$NON-NLS-1$
    private static final String MATERIAL_REGION_CONST = "MaterialsFromRegion"; //$NON-NLS-1$

    private static final String SPACE_CONST = " "; //$NON-NLS-1$
    private static final String DOT_CONST = "."; //$NON-NLS-1$
    private static final String NO_CONST = "No"; //$NON-NLS-1$
    private static final String YES_CONST = "Yes"; //$NON-NLS-1$
    private static final String SOLIDIFICATION = "Filling and Solidification"; //$NON-NLS-1$
    private static final String PURETHERMAL = "Pure Thermal"; //$NON-NLS-1$
    private static final String PERMANENT_DIE = "Permanent Die"; //$NON-NLS-1$
    private static final String ISOTHERMAL = "Isothermal Filling"; //$NON-NLS-1$

    private static final String CREATE_CONST = "Create"; //$NON-NLS-1$
    private static final String MODIFY_CONST = "Modify"; //$NON-NLS-1$
    private static final String RESET_CONST = "Reset"; //$NON-NLS-1$
    private static final String DELETE_CONST = "Delete"; //$NON-NLS-1$
    private static final String COPY_CONST = "Copy"; //$NON-NLS-1$
    private static final String OPTIONS = "Options"; //$NON-NLS-1$
    private static final String PROPERTY_HDR = "Properties"; //$NON-NLS-1$
    private static final String VALUES = "Values"; //$NON-NLS-1$
    private static final String SELECTIONS = "Selections"; //$NON-NLS-1$
    private static final String SETTINGS = "Settings"; //$NON-NLS-1$
    private static final String CONDITIONS = "Boundary Conditions"; //$NON-NLS-1$
    private static final String TYPE = "Type"; //$NON-NLS-1$
    private static final String NA = "N/A"; //$NON-NLS-1$
    private static final String MATERIAL_DATABASE = "Material DBS"; //$NON-NLS-1$
    private static final String CONDITION_NAME = "Name"; //$NON-NLS-1$
    private static final String IMPORT = "Import"; //$NON-NLS-1$
    private static final String GAS_CONST = "Gas"; //$NON-NLS-1$
    private static final String MELT_CONST = "Melt"; //$NON-NLS-1$

    /**
     * Row height in pixels, shared by the boundary table rows and the condition list cells.
     */
    private static final int SELECTION_TABLE_ROW_HEIGHT = 20;
    /**
     * Column 0 of the boundary table holds Boundary objects. Column 1 holds the assigned
     * ConditionSettings, or null when none is assigned. Every cast on table cells in this class
     * relies on that layout.
     */
    private static final int BOUNDARIES_COL = 0;
    private static final int CONDITIONS_COL = 1;
    /**
     * Pixel height of one property row, used to size the property scroll panes and to place the
     * split dividers.
     */
    private static final int WIDGET_HEIGHT = 25;

    /**
     * Row count of every table model built by createModel.
     */
    private final int MAX_ROW = 20;
    /**
     * Milliseconds slept while polling _finish after a boundary operation, and between consecutive
     * operations in UpdateTask.
     */
    private final int WAIT_TIME = 250;
    /**
     * Background loop that applies a chosen condition to the selected rows. componentActivate
     * creates it and componentDeactivate sets it to null. Its monitor carries the wait/notify
     * handoff from the event thread, so every notify on it must hold that lock.
     */
    @SuppressWarnings("rawtypes")
    QueueWorker _qWorker = null;
    /**
     * Tab 0 is Settings and tab 1 is Selections; setSelectionTabComponentsBaseOnMaterialsAllSet
     * addresses them by those indexes.
     */
    JTabbedPane _mainTabPne;
    // --- selection tab --
    JPanel _selectionPnl;
    JPanel _settingPnl;
    SelectionTable _boundariesTbl;
    BoundariesTableModel _bndTblMdl;
    RegionsTableModel _regTblMdl = null;

    ActionListener _conditionListener = null;
    /**
     * Given to each new condition cell editor, so that a mouse release inside the editor schedules
     * SelectRunnable.
     */
    MouseListener _conditionMouseListener = null;
    EditorViewModel _editorViewMdl;

    // --- settings tab --
    ConditionPanel _tablePnl;
    /**
     * One instance of each option listener is shared by all option combo boxes; setPropertyFrame
     * attaches them to each box only once.
     */
    OptionListener _optionListener;
    OptionItemListener _optionItemListener;
    JPanel _condPnl;
    JPanel _midPnl;
    JPanel _bottomPnl;
    JButton _deleteBtn;
    JButton _copyBtn;
    JButton _createBtn;
    JButton _modifyBtn;
    JButton _resetBtn;
    JScrollPane _spane;
    JScrollPane _spane2;
    JSplitPane _bottomSpane;
    /**
     * Shows the saved conditions held in _conditionMdl. Its selection drives loadProperty through
     * ConditionListListener.
     */
    JList _conditionLst;
    /**
     * True until QueryXmlState first loads the database. An Import event sets it again, so the
     * next updateView reloads the list. While it is false, checkConsistency runs instead.
     */
    boolean _loadDb = true;
    /**
     * Set to false before each operation runs and set to true by
     * CastingBoundaryConditionOperation.finish. The background loops sleep until it turns true
     * before they touch the next row.
     */
    boolean _finish = false;
    JLabel _condNameLbl;
    JTextField _condNameTxt;
    NeoComboBox _boundTypeCbx;
    DefaultListModel _conditionMdl;
    CastPropertyComponent _propertyPnl; // the property of the working
                                        // condition
    CastPropertyComponent _selectionPropertyPnl; // the property frame for
                                                 // selection tab
    HashMap<String, JComponent[]> _editorList; // property -> editor map
    /**
     * Read-only fields reused by loadSelectionProperty, three per displayed row (property, option,
     * value). buildSelectionPanel sizes the array from _longestPropertyList.
     */
    JTextField[] _viewerList;
    /**
     * Holds one template per ConditionType, filled by buildProperties. Its keys decide which
     * stored condition types findBoundaryType can load, and its values fill the type combo box.
     */
    HashMap<ConditionType, ConditionSettings> _allCondition;

    /**
     * Snapshot of the templates in _allCondition, rebuilt by loadDatabase.
     */
    ConditionSettings[] _settings = null;
    ConditionSettings _sourceCondition = null;
    /**
     * Condition assigned to the boundary row last selected in the table; read by
     * PropertySelectionListener and checkConsistency.
     */
    ConditionSettings _selectedCondition2 = null;
    /**
     * Condition last chosen in a table cell editor; the background workers and their operations
     * apply this one.
     */
    ConditionSettings _selectedCondition3 = null;
    /**
     * Condition being edited on the Settings tab. loadCondition makes it a fresh copy, while
     * loadProperty may first point it at the list element itself. Create and Modify read the
     * editor rows back into it.
     */
    ConditionSettings _curWorkingCondition = null;
    /**
     * Both are set by vetoableChange. A null _simType makes setDefaultUiSettings disable the panel
     * and stop the updateView chain.
     */
    String _processType = null;
    String _simType = null;
    /**
     * Object id that saveDatabase writes. -1 makes it take the database's next id; modifyCondition
     * sets the existing id so the replaced record keeps its identity.
     */
    int _oid = -1;
    int _selectedCol = -1;
    /**
     * Row selected in the boundary table, or -1 when nothing is selected.
     */
    int _selectedRow = -1;
    /**
     * Row the background workers are processing. CastingBoundaryConditionOperation.performAction
     * and isConditionTypeMatch both read it, so it must be set before an operation is created.
     */
    int _currentRow = -1;
    /**
     * Largest number of allowable properties over all condition types; computed in buildProperties
     * and used to size _viewerList.
     */
    int _longestPropertyList = 0;
    int _invokeCnt = 0;
    int _prevRow = 0;
    GridBagLayout _layout;
    LayoutConstraint _constr;
    NumberTable _selectionTable;
    JScrollPane _selectionTablePane;
    JSplitPane _splitPane2;
    NeoComboBox _source;
    JLabel _boundTypeLbl = null;
    JLabel _typeLl = null;
    JTextField _typeTxt = null;
    String _prevSetting = ""; //$NON-NLS-1$
    JLabel _boundType2Lbl = null;
    JTextField _boundType2Txt = null;
    /**
     * Both flags must be true before refreshTable runs; the second one also enables the Selections
     * tab.
     */
    boolean _simulationTypeSelectedFlag = false;
    boolean _materialsAllSetFlag = false;
    /**
     * Option shown before the latest option change. OptionItemListener records it and
     * OptionRunnable uses it to roll a combo box back.
     */
    private String _preOption = null;
    /**
     * Each flag is raised around programmatic changes to the option boxes, type combo, condition
     * list or boundary table, so that the matching listener returns at once. Every raise must be
     * paired with a reset, or that listener stays silent.
     */
    private boolean _ignoreOptionChangedEvent = false;
    private boolean _ignoreTypeChangedEvent = false;
    private boolean _ignoreConditionChangedEvent = false;
    private boolean _ignoreSelectionChangedEvent = false;
    private boolean _markForTerminate = false;
    /**
     * Temperatures that setPropertyFrame pushes into the Ambient Temperature and Temperature value
     * editors when they are not null.
     */
    private DoubleWithUnits _ambientTemperature = null;
    private DoubleWithUnits _castingTemperature = null;
    /**
     * Index of the selected condition in the list, or -1 while the editor shows an unsaved type. A
     * casting temperature change resets the editor only while this is -1.
     */
    private int _selectedInx = -1;

    // ------------------------------------------------------------------------
    // Static Data
    // ------------------------------------------------------------------------
    private static final Logger logger = Logger.getLogger(AbstractTaskController.class
            .getName());

    /**
     * Maps English labels to local ones and back, for headers and for property names read out of
     * the panels.
     */
    LocalizeDictionary _diction;
    UpdateCellTask _task = null;
    String _prevCondition = ""; //$NON-NLS-1$

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------
    public BoundariesTabPanel(SimulationProcessObject simdataobj) {
        super(simdataobj);
        _diction = LocalizeDictionary.instance();
        setName(BOUNDARIES_TAB_PANEL);
        _helpText = TOOL_TIP_TEXT;
        // buildProperties fills both maps, so they must exist before initComponents runs.
        _editorList = new HashMap<String, JComponent[]>(5);
        _allCondition = new HashMap<ConditionType, ConditionSettings>(25);
        initComponents();
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------
    @Override
    protected void buildWidgets() {
        // Lays out a titled separator above two tabs. The Settings tab is built first because
        // buildProperties, reached from it, computes _longestPropertyList, and buildSelectionPanel
        // needs that value to size _viewerList. Reversing the two calls would leave _viewerList
        // empty. The method ends with the list buttons disabled, since no condition is selected
        // yet, and the table panel in constant mode.
        TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, SwingConstants.CENTER);

        _layout = new GridBagLayout();
        _constr = new LayoutConstraint();
        setLayout(new BorderLayout());

        // main tabs
        _mainTabPne = new JTabbedPane();

        // --- Setting Tab ---
        _settingPnl = new JPanel();
        buildSettingPanel();

        // --- Selection Tab ---
        _selectionPnl = new JPanel();
        buildSelectionPanel();

        String selStr = _diction.lookupEnglishToLocal(SELECTIONS);
        String setStr = _diction.lookupEnglishToLocal(SETTINGS);
        _mainTabPne.add(setStr, _settingPnl);
        _mainTabPne.add(selStr, _selectionPnl);

        add(_mainTabPne, BorderLayout.CENTER);
        add(title, BorderLayout.NORTH);

        conditionListButtonsLogic();
        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
    }

    /**
     * Builds the Selections tab: the boundary table on top, then a split that holds the read-only
     * type field and property viewer above a read-only value table that PropertySelectionListener
     * fills.
     */
    private void buildSelectionPanel() {
        _selectionPnl.setLayout(new BorderLayout());

        // top panel (boundary/interface table)
        _boundariesTbl = new SelectionTable(getBoundariesTableModel());

        _boundariesTbl.setRowHeight(SELECTION_TABLE_ROW_HEIGHT);
        // A contiguous block of rows can be selected, so one condition can be assigned to several
        // boundaries at once.
        _boundariesTbl.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Columns stay fixed, so BOUNDARIES_COL and CONDITIONS_COL keep naming the same columns.
        _boundariesTbl.getTableHeader().setReorderingAllowed(false);

        JScrollPane spane = new JScrollPane();
        spane.setViewportView(_boundariesTbl);
        spane.setPreferredSize(new Dimension(200, 100));

        // -- middle panel (type/properties/options/values) --
        _editorViewMdl = new EditorViewModel();
        JPanel panel = new JPanel();
        panel.setLayout(_layout);
        panel.setPreferredSize(new Dimension(200, 100));

        String typeStr = _diction.lookupEnglishToLocal(BOUND_TYPE);
        _typeLl = new JLabel(typeStr);
        _typeLl.setHorizontalAlignment(SwingConstants.RIGHT);
        _typeTxt = new JTextField();
        _typeTxt.setEditable(false);
        _typeTxt.setBackground(Color.white);
        _selectionPropertyPnl = new CastPropertyComponent();
        _selectionPropertyPnl.setDimension(3, 3);
        _selectionPropertyPnl.setPreferredSize(new Dimension(200, 100));
        _spane2 = new JScrollPane();
        _spane2.setViewportView(_selectionPropertyPnl);

        Insets inset = new Insets(10, 2, 10, 5);
        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        panel.add(_typeLl, _constr);
        _constr.set(1, 0, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset);
        panel.add(_typeTxt, _constr);
        _constr.set(0, 1, 3, 1, 1, 5, GridBagConstraints.BOTH, null);
        panel.add(_spane2, _constr);

        // -- value (table)panel
        JPanel panel2 = new JPanel();
        panel2.setLayout(_layout);
        panel2.setPreferredSize(new Dimension(200, 100));
        _selectionTablePane = new JScrollPane();
        _selectionTable = new NumberTable();
        _selectionTablePane.setViewportView(_selectionTable);
        _constr.set(0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
        panel2.add(_selectionTablePane, _constr);

        JSplitPane splitPane = new JSplitPane();
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerLocation(200);

        _splitPane2 = new JSplitPane();
        _splitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);

        splitPane.setTopComponent(spane);
        splitPane.setBottomComponent(_splitPane2);

        _splitPane2.setTopComponent(panel);
        _splitPane2.setBottomComponent(panel2);
        _splitPane2.setDividerLocation(250);

        _selectionPnl.add(splitPane);

        // values
        String[] header = { PROPERTY_HDR, OPTIONS, VALUES };
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        _selectionPropertyPnl.setHeader(localHdr);
        // Three fields per property row. For example, a longest type with 5 properties gives 15
        // fields, indexes 0 to 14.
        _viewerList = new JTextField[_longestPropertyList * 3];

        for (int i = 0; i < _longestPropertyList * 3; i++) {
            _viewerList[i] = new JTextField();
            _viewerList[i].setEditable(false);
            _viewerList[i].setBackground(Color.white);
        }

        // One renderer instance serves both columns, so it can carry the row's Boundary from
        // column 0 to column 1.
        CustomRenderer bndTblRend = new CustomRenderer();
        _boundariesTbl.getColumnModel().getColumn(BOUNDARIES_COL).setCellRenderer(bndTblRend);
        _boundariesTbl.getColumnModel().getColumn(CONDITIONS_COL).setCellRenderer(bndTblRend);

    }

    /**
     * Builds the Settings tab from three parts nested in two vertical split panes. The top holds
     * the condition list with Copy and Delete. The middle holds the name, type and property editor
     * with Create, Modify and Reset. The bottom holds the table panel.
     */
    private void buildSettingPanel() {
        _settingPnl.setLayout(new BorderLayout());
        _condPnl = new JPanel();
        buildTopSettingPanel();
        _midPnl = new JPanel();
        buildMiddleSettingPanel();

        _bottomPnl = new JPanel();
        buildBottomSettingPanel();

        JSplitPane spane = new JSplitPane();
        spane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        spane.setDividerLocation(200);
        _bottomSpane = new JSplitPane();
        _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        spane.setTopComponent(_condPnl);
        spane.setBottomComponent(_bottomSpane);
        _bottomSpane.setDividerLocation(250);

        _bottomSpane.setTopComponent(_midPnl);
        _bottomSpane.setBottomComponent(_bottomPnl);
        _settingPnl.add(spane);
    }

    private void buildTopSettingPanel() {
        _condPnl.setLayout(_layout);

        _conditionMdl = new DefaultListModel();
        String initStr = _diction.lookupEnglishToLocal(CONDITIONS);
        TitledSeparator t1 = new TitledSeparator(initStr);
        _conditionLst = new JList(_conditionMdl);
        _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _conditionLst.setFixedCellHeight(SELECTION_TABLE_ROW_HEIGHT);

        JScrollPane spane = new JScrollPane();
        spane.setViewportView(_conditionLst);

        String deleteStr = _diction.lookupEnglishToLocal(DELETE_CONST);
        String copyStr = _diction.lookupEnglishToLocal(COPY_CONST);
        _deleteBtn = new JButton(deleteStr);
        _copyBtn = new JButton(copyStr);

        _constr.set(0, 0, 3, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _condPnl.add(t1, _constr);
        _constr.set(0, 1, 3, 1, 1, 1, GridBagConstraints.BOTH, null);
        _condPnl.add(spane, _constr);
        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _condPnl.add(_copyBtn, _constr);
        _constr.set(1, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _condPnl.add(_deleteBtn, _constr);
    }

    private void buildMiddleSettingPanel() {
        _midPnl.setLayout(_layout);
        String nameStr = _diction.lookupEnglishToLocal(CONDITION_NAME);
        String typeStr = _diction.lookupEnglishToLocal(TYPE);
        _condNameLbl = new JLabel(nameStr);
        _condNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        _boundTypeLbl = new JLabel(typeStr);
        _boundTypeLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        _condNameTxt = new JTextField(DEFAULT_CONDITION);
        _boundTypeCbx = new NeoComboBox();

        // Shown in place of the type combo when the selected condition's type is not among the
        // combo's current items. loadProperty and resetSetting switch between the two rows.
        _boundType2Lbl = new JLabel(typeStr);
        _boundType2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _boundType2Txt = new JTextField();
        _boundType2Txt.setEditable(false);
        _boundType2Txt.setToolTipText(RESET_TYPE);

        String[] header = { PROPERTY_HDR, OPTIONS, VALUES };
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        _propertyPnl = new CastPropertyComponent();
        _propertyPnl.setDimension(3, 3);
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

        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(10, 2, 2, 2);
        Insets inset3 = new Insets(5, 2, 2, 5);

        // first row
        _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _midPnl.add(_condNameLbl, _constr);
        _constr.set(1, 1, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset);
        _midPnl.add(_condNameTxt, _constr);
        // second row
        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_boundTypeLbl, _constr);
        _constr.set(1, 2, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_boundTypeCbx, _constr);
        // third row for bound type change
        _constr.set(0, 3, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_boundType2Lbl, _constr);
        _constr.set(1, 3, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_boundType2Txt, _constr);

        // fourth row
        _constr.set(0, 4, 2, 1, 1, 1, GridBagConstraints.BOTH, inset2);
        _midPnl.add(_spane, _constr);
        // last row
        _constr.set(0, 5, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _midPnl.add(buttonPnl, _constr);
        // insert the buttons into the sub-panel
        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_createBtn, _constr);
        _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_modifyBtn, _constr);
        _constr.set(2, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_resetBtn, _constr);
    }

    /**
     * The ConditionPanel shows either a constant view or an editable table for the selected
     * property. buildProperties then fills the type combo, so the combo has items as soon as the
     * widgets exist.
     */
    private void buildBottomSettingPanel() {
        _bottomPnl.setLayout(_layout);
        _tablePnl = new ConditionPanel();
        _tablePnl.setSimulation(_simDataObj.getSimulation());
        _tablePnl.setPreferredSize(new Dimension(200, 100));
        _constr.set(0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
        _bottomPnl.add(_tablePnl, _constr);

        buildProperties();
    }

    /**
     * Builds one template per listed ConditionType through CastConditionFactory. For each property
     * name it builds a triple of name field, option widget and value editor, stored in
     * _editorList. The templates are then sorted with ConditionComparator and added to the type
     * combo.
     */
    private void buildProperties() {
        Simulation sim = _simDataObj.getSimulation();
        Dimensions d = new Dimensions();

        ConditionType[] conditions = { ConditionType.FLUID_WALL1_BOUNDARY,
                ConditionType.FLUID_WALL2_BOUNDARY, ConditionType.FLUID_WALL3_BOUNDARY,
                ConditionType.FLUID_WALL4_BOUNDARY, ConditionType.FLUID_WALL5_BOUNDARY,
                ConditionType.FLUID_WALL6_BOUNDARY, ConditionType.SOLID_WALL_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL1_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL5_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL6_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL2_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL3_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL4_BOUNDARY,
                ConditionType.ADIABIATIC_SOLID_WALL_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID1_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID2_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID3_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID4_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID5_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID6_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_SOLID_BOUNDARY, ConditionType.SYMMETRY_BOUNDARY,
                ConditionType.PRESSURE_OUTLET_BOUNDARY, ConditionType.PRESSURE_OUTLET2_BOUNDARY,
                ConditionType.PRESSURE_OUTLET3_BOUNDARY, ConditionType.MASS_FLOW_INLET_BOUNDARY,
                ConditionType.MASS_FLOW_INLET2_BOUNDARY, ConditionType.MASS_FLOW_INLET3_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID1_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID2_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID3_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID4_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID5_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID6_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_SOLID_BOUNDARY,
                ConditionType.VELOCITY_INLET_BOUNDARY, ConditionType.VELOCITY_INLET2_BOUNDARY,
                ConditionType.VELOCITY_INLET3_BOUNDARY };

        ArrayList<ConditionSettings> sortConditions = new ArrayList<ConditionSettings>();
        int i = 0;

        CastConditionFactory factory = CastConditionFactory.instance();

        for (ConditionType condition : conditions) {
            ConditionSettings cond = factory.build(condition);
            cond.setSimulationObject(_simDataObj);
            _allCondition.put(condition, cond);
            i++;
            sortConditions.add(cond);

            String[] allowableProperty = cond.getAllowableProperty();

            if (allowableProperty.length > _longestPropertyList) {
                _longestPropertyList = allowableProperty.length;
            }

            for (String propName : allowableProperty) {
                // NA ends a property list, so properties after it get no editor.
                if (propName.equals(NA)) {
                    break;
                }

                JComponent[] comp = new JComponent[3];
                String localName = propName;
                JTextField nameField = new JTextField(localName);
                nameField.setEditable(false);
                nameField.setBackground(Color.WHITE);
                comp[0] = nameField;

                String tip = cond.getToolTip(propName);

                if (tip != null) {
                    nameField.setToolTipText(tip);
                }

                String[] options = cond.getAllowableOptions(propName);
                String[] localOptions = options;

                // Several options get a combo box; a single option gets a read-only field. Every
                // property must therefore list at least one option.
                if (localOptions.length > 1) {
                    NeoComboBox<String> box = new NeoComboBox<String>(localOptions);
                    comp[1] = box;
                } else {
                    JTextField optionField = new JTextField(localOptions[0]);
                    optionField.setEditable(false);
                    comp[1] = optionField;
                }

                if (tip != null) {
                    comp[1].setToolTipText(tip);
                }

                // Only properties with a value type get an entry in _editorList; setPropertyFrame
                // stops at the first property without one.
                String type = cond.getValueType(propName);

                if (type != null) {
                    Object objType = cond.getDefaultValue(propName);

                    // A scalar default becomes a DoubleWithUnitsField; a vector default becomes a
                    // DoubleVectorWithUnitsField built from its raw values and units.
                    if (objType instanceof DoubleWithUnits) {
                        DoubleWithUnits value = (DoubleWithUnits) objType;
                        DoubleWithUnitsField doubleField = new DoubleWithUnitsField(value, null);
                        comp[2] = doubleField;
                    } else if (objType instanceof DoubleVectorWithUnits) {
                        DoubleVectorWithUnits value = (DoubleVectorWithUnits) objType;
                        DoubleVector rawValues = value.getRawValues();
                        Units units = value.getUnits();
                        DoubleVectorWithUnitsField vectorField = new DoubleVectorWithUnitsField(rawValues, units);
                        comp[2] = vectorField;
                    }

                    if (tip != null) {
                        comp[2].setToolTipText(tip);
                    }

                    // Entries are keyed by property name alone. When several types share a
                    // property name, the widgets built for the last such type in the conditions
                    // array replace the earlier ones, and all those types then share that triple.
                    _editorList.put(propName, comp);
                }
            }
        }

        // sort the alphabetical order and copy to combo-box
        Object[] toArray = sortConditions.toArray();
        Arrays.sort(toArray, new ConditionComparator());

        for (Object obj : toArray) {
            _boundTypeCbx.addItem(obj);
        }
    }

    /**
     * Every component wired here is created in buildWidgets, so that method must run first.
     */
    @Override
    protected void addHandlers() {
        _boundariesTbl.getSelectionModel().addListSelectionListener(
                new BoundariesTableSelectionListener());

        FileActionListener fileListener = new FileActionListener(
                _simDataObj, _tablePnl);
        _tablePnl._fileBtn.addActionListener(fileListener);
        _boundTypeCbx.addItemListener(new BoundTypeListener());
        _conditionMouseListener = new ConditionMouseListener();
        _createBtn.addActionListener(new SaveConditionListener());
        _modifyBtn.addActionListener(new ModifyConditionListener());
        _resetBtn.addActionListener(new ResetConditionListener());
        _optionListener = new OptionListener();
        _optionItemListener = new OptionItemListener();
        // Row changes in the Settings property panel reach PropertySettingListener, which switches
        // the table panel. Row changes in the Selections viewer reach PropertySelectionListener.
        _propertyPnl.addVetoableChangeListener(new PropertySettingListener());
        _selectionPropertyPnl.addVetoableChangeListener(new PropertySelectionListener());
        _conditionLst.addListSelectionListener(new ConditionListListener());
        _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());
        _deleteBtn.addActionListener(new DeleteConditionListener());
        _copyBtn.addActionListener(new CopyConditionListener());
        // Switching tabs reloads the working condition from the database when there are
        // uncommitted edits.
        _mainTabPne.addChangeListener(new tabChangeListener());
        // Any edit in the table panel marks the panel dirty.
        _tablePnl.addVetoableChangeListener(new TableValueChangedListener());
    }

    /**
     * Display the boundary's condition properties
     * 
     * @param condition_ the blueprint with the properties
     */
    public void loadSelectionProperty(ConditionSettings condition_) {
        // Shows a condition read-only on the Selections tab. It builds one row of _viewerList
        // fields for each property other than NA, fills each row with property, option and value
        // text, then resizes the viewer to fit.
        condition_.setSimulationObject(_simDataObj);
        String[] properties = condition_.getAllowableProperty();

        _selectionPropertyPnl.clear();
        _typeTxt.setText(condition_.getTypeName());

        int rowCnt = 0;

        // i walks the viewer fields three at a time while j walks the properties; for properties
        // {A, NA, B} the rows are built from fields 0-2 and 6-8. The loop needs properties.length
        // to be no greater than _longestPropertyList, which holds because that maximum is taken
        // over every template.
        for (int i = 0, j = -1; i < properties.length * 3; i += 3) {
            j++;

            if (!(properties[j].equals(NA))) {
                JComponent[] comp = new JComponent[3];
                comp[0] = _viewerList[i];
                comp[1] = _viewerList[i + 1];
                comp[2] = _viewerList[i + 2];
                _selectionPropertyPnl.addRow(comp);
                rowCnt++;
            }
        }

        String[] allowableProperty = condition_.getAllowableProperty();
        boolean[] activeProperty = condition_.getActiveProperty();

        // row indexes both allowableProperty and the panel rows. Properties without an entry in
        // the condition are left blank.
        for (int row = 0; row < allowableProperty.length; row++) {
            PropertyEntry entry = condition_.getProperty(allowableProperty[row]);

            if (entry != null) {
                _selectionPropertyPnl.setBackgroundColor(row, 1, Color.WHITE);
                JComponent valueComp = (JComponent) _selectionPropertyPnl.getFieldComponentAt(row,
                        2);
                String localProperty = entry._name;
                String localOption = entry._option;
                _selectionPropertyPnl.setValueAt(localProperty, row, 0);
                _selectionPropertyPnl.setValueAt(localOption, row, 1);
                _selectionPropertyPnl.setEnabledRow(row, activeProperty[row]);

                // Table options carry a ConditionModel rather than a number, so no value text is
                // written and an active row's value field is disabled.
                if (!(entry._option.contains(TABLE_CONST))) {
                    if (entry._value instanceof DoubleVectorWithUnits) {
                        DoubleVectorWithUnits vecValue = (DoubleVectorWithUnits) entry._value;
                        DoubleVector sIValues = vecValue.getRawValues();

                        // Volume fraction vectors are cut to their first two components for
                        // display.
                        if (localProperty.equals(VOLUME_FRACT_CONST) && sIValues.size() > 2) {
                            sIValues.setSizeWithPad(2, 0.000);
                        }

                        Units units = vecValue.getUnits();
                        String unitStr = units.toString();
                        String val = sIValues.toString();
                        // The value text is the raw numbers, a space, then the units text.
                        val += (SPACE_CONST + unitStr);

                        _selectionPropertyPnl.setValueAt(val, row, 2);
                    } else if (entry._value instanceof DoubleWithUnits) {
                        DoubleWithUnits scalarValue = (DoubleWithUnits) entry._value;
                        double sIValue = scalarValue.getRawValue();
                        Units units = scalarValue.getUnits();

                        // A value without units shows the bare number.
                        if (units == null) {
                            String val = Double.toString(sIValue);
                            _selectionPropertyPnl.setValueAt(val, row, 2);
                        } else {
                            String unitStr = units.toString();
                            String val = Double.toString(sIValue);
                            val += (SPACE_CONST + unitStr);

                            _selectionPropertyPnl.setValueAt(val, row, 2);
                        }
                    }

                    // set the selection property frame's value editor based on
                    // the option
                    if (activeProperty[row]) {
                        // Yes, Material DBS, Melt and Gas options disable the value field; other
                        // options leave it enabled.
                        boolean state = true;

                        if (localOption.contains(YES_CONST)
                                || localOption.contains(MATERIAL_DATABASE)) {
                            state = false;
                        }

                        if (localOption.equals(MELT_CONST) || localOption.equals(GAS_CONST)) {
                            state = false;
                        }

                        valueComp.setEnabled(state);
                    }
                } else {
                    if (activeProperty[row]) {
                        valueComp.setEnabled(false);
                    }
                }
            }
        }

        // Selecting the first row lets the viewer show that row. With no rows, the value table is
        // hidden.
        if (rowCnt > 0) {
            _selectionPropertyPnl.setSelectedRow(0);
        } else {
            _selectionTablePane.setVisible(false);
        }

        // For 4 properties the viewer is 5 * 25 = 125 pixels tall, its scroll pane is 6 * 25 =
        // 150, and the divider sits at 175.
        double len1 = allowableProperty.length + 1;
        double len2 = allowableProperty.length + 2;
        int newHeight1 = (int) (len1 * WIDGET_HEIGHT);
        int newHeight2 = (int) (len2 * WIDGET_HEIGHT);

        _selectionPropertyPnl.setPreferredSize(new Dimension(200, newHeight1));
        _spane2.setPreferredSize(new Dimension(200, newHeight2));
        _splitPane2.setDividerLocation(newHeight2 + WIDGET_HEIGHT);
        repaint();

    }

    // -------------------------
    // Private Methods
    // -------------------------

    private BoundariesTableModel getBoundariesTableModel() {
        // Created on first use and then kept, so the table and every refresh share one model.
        if (_bndTblMdl == null) {
            _bndTblMdl = new BoundariesTableModel();
        }

        return _bndTblMdl;
    }

    @SuppressWarnings("rawtypes")
    private void refreshTable(BoundariesTableModel tableModel) {
        Simulation sim = _simDataObj.getSimulation();
        Collection<Region> regions = sim.getRegionManager().getRegions();
        Collection<Boundary> bnds = new Vector<Boundary>();

        Iterator iterator;

        for (Region reg : regions) {
            bnds.addAll(reg.getBoundaryManager().getBoundaries());
        }

        Collection<Object> allObj = sim.getInterfaceManager().getChildren();
        Collection<BoundaryInterface> intfCollection = new Vector<BoundaryInterface>();

        if (allObj != null) {
            for (Object obj : allObj) {
                if (obj instanceof BoundaryInterface) {
                    BoundaryInterface dbi = (BoundaryInterface) obj;

                    if (dbi.isDirect()) {
                        intfCollection.add(dbi);
                    }
                }
            }
        }

        // remove invalid boundaries
        boolean found = false;
        // After a removal the rows below move up, so i and rowCount are both lowered to test the
        // row that slid into place. Removing row 2 of 5 rechecks the new row 2, and the loop stops
        // after row 3.
        int rowCount = tableModel.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            found = false;

            Object valueAt = tableModel.getValueAt(i, BOUNDARIES_COL);
            Boundary boundary = (Boundary) valueAt;
            String tableBoundaryName = boundary.toString();

            searchLoop: {
                if (bnds != null) {
                    iterator = bnds.iterator();

                    while (iterator.hasNext()) {
                        Boundary bnd = (Boundary) iterator.next();
                        String managerBoundaryName = bnd.toString();

                        if (tableBoundaryName.equals(managerBoundaryName)) {
                            found = true;
                            break searchLoop;
                        }
                    }
                }
            }

            if (found == false) {
                tableModel.removeTableRowObject(i);
                rowCount--;
                i--;
            }
        }

        // add new boundaries or interfaces
        boolean match = false;

        if (bnds != null) {
            for (Boundary boundary : bnds) {
                if (!(boundary instanceof InterfaceBoundary)) {
                    getBoundariesTableModel().addTableRowObject(boundary, null);
                }
            }
        }

        // Rebuilds the cell editor so its choices match the current condition list.
        updateConditionCell();
    }

    /**
     * Row or cell selection in the top table
     */
    class BoundariesTableSelectionListener implements ListSelectionListener {
        /**
         * Reacts to a finished selection in the boundary table. It shows the row's condition on
         * the Selections tab, mirrors the selection in the simulation tree, and wakes the worker.
         */
        @Override
        public void valueChanged(ListSelectionEvent listEvt) {
            // Ignore intermediate selection changes
            boolean valueIsAdjusting = listEvt.getValueIsAdjusting();

            if (valueIsAdjusting) {
                return;
            }

            // SelectRunnable raises this flag while it loads properties, so its own table updates
            // do not loop back here.
            if (_ignoreSelectionChangedEvent) {
                return;
            }

            updateConditionCell();
            _selectedRow = _boundariesTbl.getSelectedRow();
            // Keeps a snapshot of the selected rows for NodeSelectionRunnable and the workers,
            // which run later.
            _boundariesTbl.saveSteadyRows();

            if (_selectedRow == -1) {
                _selectionPropertyPnl.clear();
                _selectionTablePane.setVisible(false);
                return;
            }

            Object obj = _boundariesTbl.getValueAt(_selectedRow, CONDITIONS_COL);
            Boundary bnd = (Boundary) _boundariesTbl.getValueAt(_selectedRow, BOUNDARIES_COL);

            // Deferred to the event queue so the tree update follows the table's own selection
            // handling.
            SwingUtilities.invokeLater(new NodeSelectionRunnable());

            if (obj != null) {
                _selectedCondition2 = (ConditionSettings) obj;
                String conditionName = _selectedCondition2.getName();
                // Looks the condition up in the list by name, so the display shows the list's
                // current version rather than the object stored in the cell.
                ConditionSettings cond = findSelectedCondition(conditionName);
                _selectionTablePane.setVisible(true);
                loadSelectionProperty(cond);
                _typeTxt.setText(_selectedCondition2.getTypeName());
                // Marks material-database properties that the boundary's material lacks, without
                // logging.
                checkMissingProperty(bnd, _selectedCondition2, false);
                repaint();

                // notify needs the worker's monitor. The worker acts only when it also holds a
                // condition, and SelectRunnable supplies that.
                synchronized (_qWorker) {
                    _qWorker.setRowIsSelected();
                    _qWorker.notify();
                }
            } else {
                _typeTxt.setText(SPACE_CONST);
                _selectionPropertyPnl.clear();
                _selectionTablePane.setVisible(false);
                repaint();
            }
        }
    }

    /**
     * Mirrors the table selection in the simulation tree. When a snapshot exists it selects every
     * saved row's boundary node; otherwise it selects the node of _selectedRow.
     */
    class NodeSelectionRunnable implements Runnable {

        @Override
        public void run() {
            int[] steadyRows = _boundariesTbl.getSteadyRows();

            if (steadyRows != null) {
                Node[] nodeArray = new Node[steadyRows.length];

                for (int i = 0; i < steadyRows.length; i++) {
                    int row = steadyRows[i];
                    Object valueAt = _boundariesTbl.getValueAt(row, BOUNDARIES_COL);
                    Boundary bound = (Boundary) valueAt;
                    BoundaryNode nodeForBound = getNodeForBoundary(bound, _simDataObj);
                    Node node = nodeForBound;
                    nodeArray[i] = node;
                }

                SimulationProcessNode simulationProcessNode = _simDataObj.getSimulationProcessNode();
                SimulationView simulationView = simulationProcessNode.getSimulationView();
                simulationView.selectNodes(nodeArray);
            } else {
                Object obj = _boundariesTbl.getValueAt(_selectedRow, BOUNDARIES_COL);

                if (obj instanceof Boundary) {
                    Boundary bound = (Boundary) obj;
                    BoundaryNode nodeForBound = getNodeForBoundary(bound, _simDataObj);
                    Node node = nodeForBound;
                    _simDataObj.getSimulationProcessNode().getSimulationView().selectNode(node);
                }
            }
        }
    }

    /**
     * Find the tree node of a boundary
     * 
     * @param b Boundary
     * @param simDataObj the simulation process object
     * @return BoundaryNode, or null if the boundary is null
     */
    public BoundaryNode getNodeForBoundary(Boundary b, SimulationProcessObject simDataObj) {
        // A null boundary gives null; otherwise the node is looked up under the simulation process
        // node.
        if (b == null) {
            return null;
        }

        return (BoundaryNode) StarBeanNode.getNode(simDataObj
                .getSimulationProcessNode(), b);
    }

    /**
     * Only a mouse release matters. It stops editing so the chosen condition is committed to the
     * cell, then defers SelectRunnable until the commit has gone through.
     */
    class ConditionMouseListener implements MouseListener {
        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            _boundariesTbl.editingStopped(null);
            SwingUtilities.invokeLater(new SelectRunnable());
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }

    /**
     * Takes the condition just placed in the edited row, shows it on the Selections tab and hands
     * it to the worker. With a multi-row snapshot, the selection is kept when the edited row is
     * part of it; otherwise the selection shrinks to the edited row first.
     */
    class SelectRunnable implements Runnable {
        @Override
        public void run() {
            int activeRow = _boundariesTbl.activeRow();

            // No active row means there is no edit to apply.
            if (activeRow == -1) {
                return;
            }

            Object valueAt = _bndTblMdl.getValueAt(activeRow, CONDITIONS_COL);
            _selectedCondition2 = (ConditionSettings) valueAt;
            _selectedCondition3 = (ConditionSettings) valueAt;

            // SelectRunnable loads the viewer itself, so table selection events raised meanwhile
            // must not reload it.
            _ignoreSelectionChangedEvent = true;

            if (_selectedCondition3 != null) {
                loadSelectionProperty(_selectedCondition3);
            }

            _ignoreSelectionChangedEvent = false;

            // A null snapshot means a single-row selection.
            int[] newRows = _boundariesTbl.getSteadyRows();

            if (newRows == null) {
                // single-row selections
                synchronized (_qWorker) {
                    _qWorker.setSelectedCondition(_selectedCondition3);
                    _qWorker.setRowIsSelected();
                    _qWorker.notify();
                }
            } else {
                // multiple-row selections
                int foundRow = searchSelectedRow(activeRow, newRows);

                if (foundRow >= 0) {
                    synchronized (_qWorker) {
                        _qWorker.setSelectedCondition(_selectedCondition3);
                        _qWorker.setRowIsSelected();
                        _qWorker.notify();
                    }
                } else {
                    _boundariesTbl.clearSelection();
                    // After clearSelection, toggling the edited cell selects that row alone.
                    _boundariesTbl.changeSelection(activeRow, CONDITIONS_COL, true, false);

                    synchronized (_qWorker) {
                        _qWorker.setSelectedCondition(_selectedCondition3);
                        _qWorker.setRowIsSelected();
                        _qWorker.notify();
                    }
                }
            }
        }
    }

    /**
     * Builds a new filter and combo editor on every call, so the dropdown reflects the current
     * _conditionMdl. It is called after every change to the list.
     */
    private void updateConditionCell() {
        TableColumnModel columnModel = _boundariesTbl.getColumnModel();
        TableColumn column2 = columnModel.getColumn(CONDITIONS_COL);
        ConditionFilter conditionFilter = new ConditionFilter(_simDataObj, _boundariesTbl,
                _conditionMdl, BOUNDARIES_COL);

        NeoComboBoxEditor conditionEditor = new NeoComboBoxEditor(_boundariesTbl,
                conditionFilter, null, _conditionMouseListener, CONDITIONS_COL);
        column2.setCellEditor(conditionEditor);
    }

    /**
     * Create a new ConditionModel, one per table
     * 
     * @param condition_ the condition owning the table
     * @param propertyName_ name of the property e.g. velocity
     * @param option_ physics option e.g. sinusoidal
     * @return ConditionModel newly created table model, or null without a table header
     */
    private ConditionModel createModel(ConditionSettings condition_, String propertyName_,
            String option_) {
        // The model name is the property and option joined by a dot, for example "Velocity.Table".
        // OptionRunnable compares that name to tell whether a stored table belongs to the selected
        // option. Rows come from MAX_ROW and columns from the header length.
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
     * Make a working copy of the condition and display its properties
     * 
     * @param condition_ the selected casting condition
     */
    private void loadCondition(ConditionSettings condition_) {
        // The working copy is a new factory instance of the same type, so editing it leaves the
        // passed condition untouched.
        ConditionType typeId = condition_.getTypeId();
        CastConditionFactory factory = CastConditionFactory.instance();
        _curWorkingCondition = factory.build(typeId);
        _curWorkingCondition.setSimulationObject(_simDataObj);
        _curWorkingCondition.copy(condition_);
        // The table panel starts in constant mode; PropertySettingListener switches it when a
        // table row is chosen.
        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
        setPropertyFrame(_curWorkingCondition, true);
    }

    /**
     * Given a blueprint, display its properties in the frame
     * 
     * @param condition_
     */
    void setPropertyFrame(ConditionSettings condition_, boolean reset_) {
        // Adds the shared editor triple of each property to the Settings panel until it meets NA
        // or a property without editors, prefills the temperatures, and resizes the pane. reset_
        // true puts every option box on its first choice and enables its value editor. false
        // leaves the boxes as they are, for the caller to set.
        String[] properties = condition_.getAllowableProperty();
        boolean[] propertyState = condition_.getActiveProperty();

        _propertyPnl.clear();
        int i = 0;

        for (String property : properties) {
            if (property.equals(NA)) {
                break;
            }

            JComponent[] comp = _editorList.get(property);

            if (comp == null) {
                break;
            }

            _propertyPnl.addRow(comp);

            // The ambient and casting temperatures, once known, override whatever the value editor
            // held.
            if (property.equals(AMBIENT_TEMP_CONST) && comp[2] instanceof DoubleWithUnitsField) {
                DoubleWithUnitsField dwuf = (DoubleWithUnitsField) comp[2];

                if (_ambientTemperature != null) {
                    double dval = _ambientTemperature.getRawValue();
                    Units unit = _ambientTemperature.getUnits();
                    dwuf.set(dval, unit);
                }
            }

            if (property.equals(TEMPERATURE_CONST) && comp[2] instanceof DoubleWithUnitsField) {
                DoubleWithUnitsField dwuf = (DoubleWithUnitsField) comp[2];

                if (_castingTemperature != null) {
                    double dval = _castingTemperature.getRawValue();
                    Units unit = _castingTemperature.getUnits();

                    dwuf.set(dval, unit);
                }
            }

            if (comp[1] instanceof NeoComboBox) {
                NeoComboBox box = (NeoComboBox) comp[1];
                String localProperty = property;
                // The box is named after its property, so OptionRunnable can find its row with
                // findRow.
                box.setName(localProperty);

                if (reset_) {
                    box.setSelectedIndex(0);
                    comp[2].setEnabled(true);
                }

                ActionListener[] listeners = box.getActionListeners();

                // The widgets are shared and keep their listeners across calls, so listeners are
                // added only to a box that has no action listener yet.
                if (listeners.length == 0) {
                    box.addItemListener(_optionItemListener);
                    box.addActionListener(_optionListener);
                }
            }

            // Row i of the panel matches property i because the loop stops at NA rather than
            // skipping it.
            _propertyPnl.setEnabledRow(i, propertyState[i]);
            i++;
        }

        // For 3 properties the pane is (3 + 4.5) * 25 = 187 pixels tall, and the divider sits at
        // 212.
        double len = (double) properties.length + 4.50;
        int newHeight = (int) (len * WIDGET_HEIGHT);
        _spane.setPreferredSize(new Dimension(200, newHeight));
        _bottomSpane.setDividerLocation(newHeight + WIDGET_HEIGHT);
        repaint();
    }

    // ------------------------
    // Listener Classes
    // ------------------------
    class BoundTypeListener implements ItemListener {
        /**
         * Picking a type in the combo loads a fresh copy of that type's template with its default
         * values and drops the list selection. The editor then describes a new, unsaved condition.
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (_ignoreTypeChangedEvent) {
                return;
            }

            // The combo also reports the DESELECTED old item, which is ignored.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                ConditionSettings item = (ConditionSettings) e.getItem();
                // loadCondition sets _curWorkingCondition to a fresh copy of the chosen template
                // and resets its option boxes.
                loadCondition(item);
                String[] allowableProperty = item.getAllowableProperty();
                int row = 0;

                for (String property : allowableProperty) {
                    Object defaultValue = item.getDefaultValue(property);

                    if (defaultValue != null) {
                        _propertyPnl.setValueAt(defaultValue, row, 2);
                    }

                    // Volume fraction is never editable here.
                    if (property.equals(VOLUME_FRACT_CONST)) {
                        JComponent valueComp = (JComponent) _propertyPnl.getFieldComponentAt(row, 2);
                        valueComp.setEnabled(false);
                    }

                    row++;
                }

                // Modify needs a saved condition, so it stays off until one is selected. The list
                // is cleared under the flag so loadProperty is not triggered.
                _modifyBtn.setEnabled(false);
                _ignoreConditionChangedEvent = true;
                _conditionLst.clearSelection();
                _ignoreConditionChangedEvent = false;
            }

        }
    }

    /**
     * Handles Create. It validates the name, builds a copy of the working condition under a
     * database-unique name, reads each non-table row from the panel into it, and saves it as a new
     * record appended to the list. The previous working condition is put back afterwards and the
     * editor is reset.
     */
    class SaveConditionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            _ignoreConditionChangedEvent = true;
            String name = _condNameTxt.getText();
            name = name.trim();

            if (name.length() == 0) {
                JOptionPane.showMessageDialog(BoundariesTabPanel.this, NAME_MESSAGE,
                        ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
                _ignoreConditionChangedEvent = false;
                return;
            }

            // Kept so that every exit, including the missing-table return, restores the working
            // condition.
            ConditionSettings tmpCondition = _curWorkingCondition;

            // create a brand new one
            ConditionType typeId = _curWorkingCondition.getTypeId();
            CastConditionFactory factory = CastConditionFactory.instance();
            ConditionSettings newCondition = factory.build(typeId);
            newCondition.setSimulationObject(_simDataObj);
            newCondition.copy(_curWorkingCondition);
            _curWorkingCondition = newCondition;
            // The database returns the name unchanged when it is free and a different one
            // otherwise, so Create does not reject a taken name.
            String newName = _wizard._db.getConditionName(name);
            _curWorkingCondition.setName(newName);

            String[] properties = _curWorkingCondition.getAllowableProperty();
            String[] unitsList = null;

            // i is also the panel row, so properties and rows stay aligned; the loop stops at NA,
            // as setPropertyFrame does.
            for (int i = 0; i < properties.length; i++) {
                if (properties[i].equals(NA)) {
                    break;
                }

                String option = (String) _propertyPnl.getValueAt(i, 1);
                Object valueAt = null;

                // Table data is not read here, because OptionRunnable already stored the model as
                // the property's value. Only the table panel's current model is checked for
                // contents.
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
                    // Removing first makes addProperty replace the entry instead of adding a
                    // second one.
                    _curWorkingCondition.removeProperty(properties[i]);
                    String units = PropertyUnits.getUnits(properties[i]);
                    _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                }
            }

            Object selectedCondition = _conditionLst.getSelectedValue();

            // If a saved condition is selected and has uncommitted edits, restoreConditionSetting
            // reloads it from the database, which drops those edits.
            if (selectedCondition != null) {
                ConditionSettings condition = (ConditionSettings) selectedCondition;
                restoreConditionSetting(condition);
            }

            _conditionMdl.addElement(_curWorkingCondition);
            // -1 makes saveDatabase assign a new object id.
            _oid = -1;
            saveDatabase(_curWorkingCondition);
            updateConditionCell();
            // Once the previous working condition is restored, the new list element is no longer
            // the one in the editor; resetSetting then reloads the combo's template.
            _curWorkingCondition = tmpCondition;
            _ignoreConditionChangedEvent = false;
            resetSetting();
        }
    }

    /**
     * Links a boundary index to a condition's object id in the database. Nothing is recorded when
     * no condition carries that name.
     */
    private void addSelectionToDatabase(int boundaryInx_, String conditionName_) {
        ConditionDbo dbo = new ConditionDbo(_wizard._db);
        dbo._name = conditionName_;
        ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(dbo);

        if (condition != null) {
            BoundarySelectionDbo selection = new BoundarySelectionDbo(_wizard._db);
            selection._conditionOid = condition._oid;
            selection._boundaryOid = new Integer(boundaryInx_);
            _wizard._db.add(selection);
        }
    }

    /**
     * Returns true once any cell holds a non-empty string. A model with no rows, or with only null
     * or empty cells, gives false. Cells are cast to String, so any other cell type fails the
     * cast.
     */
    private boolean tableHasContents(DefaultTableModel dtm) {
        int rCnt = dtm.getRowCount();
        int cCnt = dtm.getColumnCount();
        boolean hasContents = false;

        for (int i = 0; i < rCnt && !hasContents; i++) {
            for (int j = 0; j < cCnt; j++) {
                Object valueAt = dtm.getValueAt(i, j);
                String str = (String) valueAt;

                if (valueAt != null && !str.isEmpty()) {
                    hasContents = true;
                    break;
                }
            }
        }

        return hasContents;
    }

    /**
     * Shows an error dialog naming the property whose table is empty.
     */
    private void showMissingTable(String tableName_) {
        String msg = MISSING_TABLE_ERROR;
        msg += tableName_;
        JOptionPane.showMessageDialog(this, msg, MISSING_TABLE,
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Save the condition to DB. The name and properties are saved.
     * 
     * @param condition_
     */
    void saveDatabase(ConditionSettings condition_) {
        // Writes the condition's name, type and properties as one record. Table properties store a
        // copy of their model and each column's units. Other properties store a value and units
        // parsed from row i of the Settings panel, so that panel must show this condition.
        ConditionDbo condObj = new ConditionDbo();
        condObj._name = condition_._name;
        condObj._type = condition_._typeId.name();

        // -1 requests a fresh id; otherwise the caller's id is reused.
        if (_oid == -1) {
            condObj._oid = _wizard._db.getNextConditionOid();
        } else {
            condObj._oid = _oid;
        }

        int i = 0;
        String[] properties = condition_.getAllowableProperty();

        for (String property : properties) {
            if (property.equals(NA)) {
                break;
            }

            PropertyEntry entry = condition_.getProperty(property);
            PropertyDbo prop = new PropertyDbo();
            prop._name = property;
            String localOption = entry.getOption();
            String option = localOption;
            prop._option = option;

            // Table options keep a ConditionModel as their value, and the record gets its own copy
            // of it.
            if (prop._option.contains(TABLE_CONST)) {
                ConditionModel model = (ConditionModel) entry._value;
                ConditionModel newModel = new ConditionModel(model);
                prop._table = newModel;

                // record which units is set into the db and the entry
                String[] tableHeader = condition_.getTableHeader(prop._name, prop._option);
                int colCnt = model.getColumnCount();

                // Column units are appended both to the record and to the entry's own units list;
                // PropertySettingListener later reads that list's last element.
                for (int col = 0; col < colCnt; col++) {
                    String units = model.getColumnUnits(col);
                    prop._unitsList.add(units);
                    entry._unitsList.add(units);
                }

                prop._colCnt = newModel.getColumnCount();

            } else {
                // i counts rows in the same order setPropertyFrame added them.
                Object propValue = _propertyPnl
                        .getValueAt(i, 2);

                if (propValue instanceof DoubleVectorWithUnits) {
                    DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) propValue;
                    String cellText = dvwu.getRawValues().toString() + " "
                            + dvwu.getUnits();

                    // For "[1.0, 2.0, 0.0] m/s", inx is 15 and the value becomes "[1.0, 2.0,
                    // 0.0]". The units start one past the space, giving "m/s". With nothing after
                    // the bracket, the units are recorded as "No".
                    if (cellText.contains("]")) {
                        int inx = cellText.indexOf("]") + 1;
                        String value = cellText.substring(0, inx);
                        prop._value = value;

                        if ((inx + 1) < cellText.length()) {
                            String units = cellText.substring((inx + 1));
                            prop._units = units;
                        } else {
                            prop._units = NO_CONST;
                        }
                    }
                } else if (propValue instanceof DoubleWithUnits) {
                    DoubleWithUnits dwu = (DoubleWithUnits) propValue;
                    String cellText = dwu.toString();
                    // Text of the form "300.0 K" splits into value "300.0" and units "K". Text
                    // without a space takes the property's default units.
                    String[] tokens = cellText.split(" ");
                    prop._value = tokens[0];

                    if (tokens.length > 1) {
                        prop._units = tokens[1];
                    } else {
                        prop._units = PropertyUnits.getUnits(property);
                    }
                }
            }

            condObj._propertyList.add(prop);
            i++;
        }

        // A completed save clears the dirty flag.
        _dirtyState = false;
        _wizard._db.add(condObj);
    }

    /**
     * Rebuilds the condition list from the database. Each stored record whose type names a known
     * template is rebuilt on a fresh factory instance and kept only if the conversion succeeds.
     * Afterwards the cell editor and the boundary table assignments are refreshed, and the
     * incompatibility check is queued.
     */
    void loadDatabase() {
        _ignoreConditionChangedEvent = true;
        _conditionMdl.clear();
        Simulation sim = _simDataObj.getSimulation();
        Collection<ConditionDbo> conditions = _wizard._db.getConditions();

        int inx = 0;
        Set<ConditionType> keySet = _allCondition.keySet();
        // The array order follows the HashMap's key order, not the combo order.
        _settings = new ConditionSettings[keySet.size()];
        ConditionType typeId;
        ConditionSettings item;

        for (Iterator<ConditionType> iterator = keySet.iterator(); iterator.hasNext();) {
            typeId = iterator.next();
            item = _allCondition.get(typeId);
            _settings[inx] = item;
            inx++;
        }

        ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);

        CastConditionFactory factory = CastConditionFactory.instance();

        for (ConditionDbo condition : conditions) {
            // Records whose type is unknown are skipped.
            ConditionSettings boundType = findBoundaryType(condition, _settings);

            if (boundType == null) {
                continue;
            }

            typeId = boundType.getTypeId();
            ConditionSettings newCondition = factory.build(typeId);
            newCondition.setSimulationObject(_simDataObj);

            // conversionIsGood decides whether the rebuilt condition joins the list; records that
            // fail stay out of the list but are not removed from the database here.
            adaptor.dboToCondition(condition, newCondition);

            if (adaptor.conversionIsGood()) {
                _conditionMdl.addElement(newCondition);
            }
        }

        _ignoreConditionChangedEvent = false;
        updateConditionCell();
        // Needs the list filled first, because assignments are matched to list elements by name.
        setSelectedConditions();
        SwingUtilities.invokeLater(new ResetIncompatibleRunnable());
    }

    /**
     * Enable the copy, delete and modify buttons only while a condition is
     * selected
     */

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
     * Refreshes the boundary table only when a simulation type is chosen and the materials flag is
     * set. Otherwise the Selections tab is disabled, the Settings tab is shown, and a tooltip
     * explains why.
     */
    private void setSelectionTabComponentsBaseOnMaterialsAllSet() {
        if (_simulationTypeSelectedFlag && _materialsAllSetFlag) {
            refreshTable(getBoundariesTableModel());
        }

        _typeLl.setEnabled(_materialsAllSetFlag);
        _typeTxt.setEnabled(_materialsAllSetFlag);

        Component[] comps = _selectionPropertyPnl.getComponents();

        for (Component comp : comps) {
            comp.setEnabled(_materialsAllSetFlag);
        }

        _splitPane2.setEnabled(_materialsAllSetFlag);

        // Index 1 is the Selections tab.
        _mainTabPne.setEnabledAt(1, _materialsAllSetFlag);

        if (!_materialsAllSetFlag) {
            _mainTabPne.setSelectedIndex(0);
            _mainTabPne.setToolTipTextAt(1, ASSIGN_REGION);
        } else {
            _mainTabPne.setToolTipTextAt(1, ""); //$NON-NLS-1$
        }
    }

    /**
     * Captures the castingInfo change to update the condition list
     * 
     * @param evt PropertyChangeEvent
     */
    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        // Handles castingInfo property events: ambient temperature, casting temperature,
        // simulation type, casting process, region materials and phase changes.
        String propName = evt.getPropertyName();
        Object obj = evt.getNewValue();

        if (propName.equals(AMBIENT_TEMP_CONST) && obj instanceof DoubleWithUnits) {
            // The first value is copied; later values replace the stored reference.
            if (_ambientTemperature != null) {
                _ambientTemperature = (DoubleWithUnits) obj;
            } else {
                _ambientTemperature = new DoubleWithUnits((DoubleWithUnits) obj);
            }
        }

        // Resetting only while no saved condition is selected keeps a loaded condition's values
        // from being replaced by defaults.
        if (_selectedInx == -1 && propName.equals(CAST_TEMP_CONST)) {
            resetSetting();
        }

        if (propName.equals(SIM_TYPE_CONST) && obj instanceof String) {
            String value = (String) obj;
            _simType = value;
            // The "- Not Selected -" entry counts as no simulation type.
            _simulationTypeSelectedFlag = !(value.equals("- Not Selected -")); //$NON-NLS-1$
            activateBaseTabPanelIconAt(BOUNDARIES_PANEL, _simulationTypeSelectedFlag);
            // updateSimulationType reads _processType, so the casting process must be known before
            // the simulation type arrives.
            updateSimulationType(value);
            updateView();
        }

        if (propName.equals(CASTING_PROCESS_CONST)) {
            String value = (String) obj;
            _processType = value;
        }

        if (propName.equals(MATERIAL_REGION_CONST) && obj instanceof Boolean) {
            Boolean val = (Boolean) obj;
            _materialsAllSetFlag = val;
            setSelectionTabComponentsBaseOnMaterialsAllSet();
        }

        if (propName.equals("ConditionsFromRegion") && obj instanceof Boolean) { //$NON-NLS-1$
            Boolean val = (Boolean) obj;
            val.booleanValue();
        }

        // Deferred so the check runs after the phase change has been handled.
        if (propName.equals("MatlPhaseChanged")) { //$NON-NLS-1$
            SwingUtilities.invokeLater(new ResetIncompatibleRunnable());
        }
    }

    /**
     * Marks boundaries whose assigned condition no longer fits their region. A fluid region
     * accepts "Fluid" or "All" conditions, and a solid region accepts "Solid" or "All". Mismatched
     * boundaries join _boundariesAltered, which the renderer draws in red, and attention alert 4
     * is raised while any remain.
     */
    public class ResetIncompatibleRunnable implements Runnable {

        @Override
        public void run() {
            Boundary currentBnd;
            RegionType rt;
            int rowSize = _bndTblMdl.getRowCount();
            ConditionSettings cs;

            for (int r = 0; r < rowSize; r++) {
                currentBnd = (Boundary) _bndTblMdl.getValueAt(r, BOUNDARIES_COL);
                // Each row's boundary must have a region, because the check uses its region type.
                rt = currentBnd.getRegion().getRegionType();
                cs = (ConditionSettings) _bndTblMdl.getValueAt(r, CONDITIONS_COL);

                if (cs != null) {
                    String csType = cs.getRegionType();

                    if ((rt instanceof FluidRegion && (csType.equals("Fluid") || csType.equals("All")))
                            || (rt instanceof SolidRegion && (csType.equals("Solid") || csType.equals("All")))) {
                        _boundariesAltered.remove(currentBnd);
                    } else {
                        _boundariesAltered.addElement(currentBnd);
                    }
                }
            }

            if (!_boundariesAltered.isEmpty()) {
                setAttentionAlert(4, true);
            } else {
                setAttentionAlert(4, false);
            }
        }
    }

    /**
     * Colors the boundary column by region type and the condition column by the condition's region
     * type; "All" conditions use the row's boundary region. Boundaries in _boundariesAltered get
     * red text.
     */
    class CustomRenderer extends DefaultTableCellRenderer {

        /**
         * Set while rendering column 0 and reused for later cells, so the red text in column 1
         * follows the boundary last rendered in column 0.
         */
        Boundary currentBnd = null;

        public CustomRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable tbl, Object valObj, boolean isSelected,
                boolean hasFocus, int row, int col) {
            Component rendComp = super.getTableCellRendererComponent(tbl, valObj, isSelected,
                    hasFocus, row, col);

            // Selected cells get a raised border: etched for boundaries, bevelled for conditions.
            if (isSelected) {
                if (col == BOUNDARIES_COL) {
                    setBorder(new EtchedBorder(EtchedBorder.RAISED));
                }

                if (col == CONDITIONS_COL) {
                    setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
                }
            }

            if (col == BOUNDARIES_COL) {
                currentBnd = (Boundary) valObj;

                if (currentBnd != null) {
                    Region reg = currentBnd.getRegion();

                    if (reg != null) {
                        RegionType rt = reg.getRegionType();

                        if (rt != null) {
                            if (rt instanceof FluidRegion) {
                                rendComp.setBackground(FLUID_BLUE);
                            } else if (rt instanceof SolidRegion) {
                                rendComp.setBackground(SOLID_GRAY);
                            }
                        } else {
                            rendComp.setBackground(Color.white);
                        }
                    }
                }
            } else if (col == CONDITIONS_COL) {
                ConditionSettings cs = (ConditionSettings) valObj;

                if (cs != null) {
                    if (cs.getRegionType().equals("Fluid")) {
                        rendComp.setBackground(FLUID_BLUE);
                    } else if (cs.getRegionType().equals("Solid")) {
                        rendComp.setBackground(SOLID_GRAY);
                    } else if (cs.getRegionType().equals("All")) {
                        // An "All" condition takes the color of the row's boundary region.
                        Boundary curBnd = (Boundary) _bndTblMdl.getValueAt(row, BOUNDARIES_COL);

                        if (curBnd != null) {
                            RegionType rt = curBnd.getRegion().getRegionType();

                            if (rt != null) {
                                if (rt instanceof FluidRegion) {
                                    rendComp.setBackground(FLUID_BLUE);
                                } else if (rt instanceof SolidRegion) {
                                    rendComp.setBackground(SOLID_GRAY);
                                }
                            }
                        }
                    }
                } else {
                    rendComp.setBackground(Color.white);
                }
            }

            // The foreground is set only once a boundary has been seen; red marks a boundary in
            // _boundariesAltered.
            if (currentBnd != null) {
                if (_boundariesAltered.contains(currentBnd)) {
                    rendComp.setForeground(Color.RED);
                } else {
                    rendComp.setForeground(tbl.getSelectionForeground());
                }
            }

            return rendComp;
        }
    }

    /**
     * Refills the type combo with every template except those tied to the other process. Permanent
     * Die hides the nonPermDie types, and any other process hides the permanentDie types.
     * Afterwards the first saved condition is selected when the list is not empty.
     */
    @Deprecated
    private void updateCastingProcess(String process_) {
        _ignoreOptionChangedEvent = true;
        ArrayList<ConditionSettings> sortConditions = new ArrayList<ConditionSettings>();

        ConditionType[] permanentDie = { ConditionType.FLUID_WALL2_BOUNDARY,
                ConditionType.FLUID_WALL3_BOUNDARY, ConditionType.FLUID_WALL4_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID2_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID3_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID4_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL2_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL3_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL4_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID2_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID3_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID4_BOUNDARY };

        ConditionType[] nonPermDie = { ConditionType.FLUID_WALL1_BOUNDARY,

                ConditionType.FLUID_WALL5_BOUNDARY, ConditionType.FLUID_WALL6_BOUNDARY,

                ConditionType.HEAT_FLUX_TO_FLUID1_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID5_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID6_BOUNDARY,

                ConditionType.ADIABIATIC_FLUID_WALL1_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL5_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL6_BOUNDARY,

                ConditionType.FIXED_TEMPERATURE_FLUID1_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID5_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID6_BOUNDARY };

        _boundTypeCbx.removeAllItems();
        Set<ConditionType> keySet = _allCondition.keySet();
        ConditionType typeId;

        for (Iterator<ConditionType> iterator = keySet.iterator(); iterator.hasNext();) {
            typeId = iterator.next();
            boolean found = false;

            // found marks types to leave out of the combo.
            if (process_.equals(PERMANENT_DIE)) {
                for (int j = 0; j < nonPermDie.length; j++) {
                    if (typeId == nonPermDie[j]) {
                        found = true;
                    }
                }
            } else {
                for (int j = 0; j < permanentDie.length; j++) {
                    if (typeId == permanentDie[j]) {
                        found = true;
                    }
                }
            }

            if (!found) {
                ConditionSettings condition = _allCondition.get(typeId);
                sortConditions.add(condition);
            }
        }

        Object[] toArray = sortConditions.toArray();
        Arrays.sort(toArray, new ConditionComparator());

        for (Object obj : toArray) {
            _boundTypeCbx.addItem(obj);
        }

        _ignoreOptionChangedEvent = false;

        // Selecting the first saved condition reloads it, through ConditionListListener, against
        // the new combo items.
        if (_conditionMdl.getSize() > 0) {
            _conditionLst.setSelectedIndex(0);
        }
    }

    /**
     * Refills the type combo for a process and simulation type: a base group plus a special group,
     * sorted by name. For Permanent Die with Isothermal Filling that is Symmetry plus four types,
     * five items in all. Any process other than Permanent Die takes the porous groups. The list
     * selection is cleared and _selectedInx set to -1, so the editor counts as unsaved.
     */
    private void updateSimulationType(String simType_) {
        ArrayList<ConditionSettings> sortConditions = new ArrayList<ConditionSettings>();
        _boundTypeCbx.removeAllItems();

        ConditionType[] isothermal_base = { ConditionType.SYMMETRY_BOUNDARY };

        ConditionType[] base = { ConditionType.SOLID_WALL_BOUNDARY,
                ConditionType.ADIABIATIC_SOLID_WALL_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_SOLID_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_SOLID_BOUNDARY,
                ConditionType.SYMMETRY_BOUNDARY };

        ConditionType[] perm_isothermal = { ConditionType.ADIABIATIC_FLUID_WALL3_BOUNDARY,
                ConditionType.VELOCITY_INLET2_BOUNDARY,
                ConditionType.PRESSURE_OUTLET2_BOUNDARY,
                ConditionType.MASS_FLOW_INLET2_BOUNDARY };

        ConditionType[] perm_purethermal = { ConditionType.FLUID_WALL4_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID4_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL4_BOUNDARY,
                ConditionType.VELOCITY_INLET_BOUNDARY,
                ConditionType.PRESSURE_OUTLET_BOUNDARY,
                ConditionType.MASS_FLOW_INLET_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID4_BOUNDARY };

        ConditionType[] perm_solidification = { ConditionType.FLUID_WALL2_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID2_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL2_BOUNDARY,
                ConditionType.VELOCITY_INLET3_BOUNDARY,
                ConditionType.PRESSURE_OUTLET3_BOUNDARY,
                ConditionType.MASS_FLOW_INLET3_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID2_BOUNDARY };

        ConditionType[] porous_isothermal = { ConditionType.ADIABIATIC_FLUID_WALL6_BOUNDARY,
                ConditionType.VELOCITY_INLET2_BOUNDARY,
                ConditionType.PRESSURE_OUTLET2_BOUNDARY,
                ConditionType.MASS_FLOW_INLET2_BOUNDARY };

        ConditionType[] porous_purethermal = { ConditionType.FLUID_WALL1_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID1_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL1_BOUNDARY,
                ConditionType.VELOCITY_INLET_BOUNDARY,
                ConditionType.PRESSURE_OUTLET_BOUNDARY,
                ConditionType.MASS_FLOW_INLET_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID1_BOUNDARY };

        ConditionType[] porous_solidifcation = { ConditionType.FLUID_WALL5_BOUNDARY,
                ConditionType.HEAT_FLUX_TO_FLUID5_BOUNDARY,
                ConditionType.ADIABIATIC_FLUID_WALL5_BOUNDARY,
                ConditionType.VELOCITY_INLET3_BOUNDARY,
                ConditionType.PRESSURE_OUTLET3_BOUNDARY,
                ConditionType.MASS_FLOW_INLET3_BOUNDARY,
                ConditionType.FIXED_TEMPERATURE_FLUID5_BOUNDARY };

        ConditionType[] special = null;
        ConditionType[] base2 = null;

        // _processType must be non-null here.
        if (_processType.equals(PERMANENT_DIE)) {
            if (simType_.equals(ISOTHERMAL)) {
                special = perm_isothermal;
                base2 = isothermal_base;
            } else if (simType_.equals(PURETHERMAL)) {
                special = perm_purethermal;
                base2 = base;
            } else if (simType_.equals(SOLIDIFICATION)) {
                special = perm_solidification;
                base2 = base;
            }
        } else {
            // porous
            if (simType_.equals(ISOTHERMAL)) {
                special = porous_isothermal;
                base2 = isothermal_base;
            } else if (simType_.equals(PURETHERMAL)) {
                special = porous_purethermal;
                base2 = base;
            } else if (simType_.equals(SOLIDIFICATION)) {
                special = porous_solidifcation;
                base2 = base;
            }
        }

        // Only the three known simulation types choose both arrays, and these loops need both to
        // be set.
        for (int i = 0; i < base2.length; i++) {
            ConditionSettings get = _allCondition.get(base2[i]);
            sortConditions.add(get);
        }

        for (int j = 0; j < special.length; j++) {
            ConditionSettings get = _allCondition.get(special[j]);
            sortConditions.add(get);
        }

        Object[] toArray = sortConditions.toArray();
        Arrays.sort(toArray, new ConditionComparator());

        for (Object obj : toArray) {
            _boundTypeCbx.addItem(obj);
        }

        _conditionLst.clearSelection();
        _selectedInx = -1;
    }

    /**
     * Restores boundary assignments from the database. For each row, the selection record for the
     * boundary's index gives a condition id, that id gives a record, and the list element with the
     * record's name goes into the condition cell.
     */
    private void setSelectedConditions() {
        for (int row = 0; row < _bndTblMdl.getRowCount(); row++) {
            Object valueAt = _bndTblMdl.getValueAt(row, BOUNDARIES_COL);
            Boundary boundary = (Boundary) valueAt;
            int boundaryInx = boundary.getIndex();
            BoundarySelectionDbo dbo = new BoundarySelectionDbo(_wizard._db);
            dbo._boundaryOid = new Integer(boundaryInx);
            BoundarySelectionDbo foundSelection = (BoundarySelectionDbo) _wizard._db
                    .find(dbo);

            if (foundSelection != null) {
                ConditionDbo conditionDbo = new ConditionDbo(_wizard._db);
                conditionDbo._oid = foundSelection._conditionOid;
                ConditionDbo find = (ConditionDbo) _wizard._db.find(conditionDbo);

                if (find != null) {
                    // Every list element with the record's name is written into the cell; with
                    // unique names this is at most one.
                    for (int i = 0; i < _conditionMdl.size(); i++) {
                        Object get = _conditionMdl.get(i);
                        ConditionSettings cso = (ConditionSettings) get;

                        if (find._name.equals(cso._name)) {
                            _bndTblMdl.setValueAt(get, row, CONDITIONS_COL);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first property record with the given name, or null.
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
        }

        return found;
    }

    /**
     * Turns the stored type name into a ConditionType and returns its template. A name that is not
     * a constant makes valueOf throw; the exception is caught, so the result is null.
     */
    ConditionSettings findBoundaryType(ConditionDbo cond_, ConditionSettings[] list_) {
        ConditionSettings found = null;

        try {
            ConditionType valueOf = ConditionType.valueOf(cond_._type);
            boolean containsKey = _allCondition.containsKey(valueOf);

            if (containsKey) {
                found = _allCondition.get(valueOf);
            }
        } catch (Exception ex) {
        }

        return found;
    }

    /**
     * Loads the selected list condition into the Settings editor with all three ignore flags
     * raised. When its database record exists, the element is refreshed from it, put back at the
     * same index and copied by loadCondition. The name, type row, option boxes and values are then
     * set from it. With no selection, only the buttons are updated.
     */
    private void loadProperty(JList source) {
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
        _curWorkingCondition.setSimulationObject(_simDataObj);
        // Remembered so checkConsistency can reselect it later.
        _selectedInx = _conditionMdl.indexOf(_curWorkingCondition);

        Simulation sim = _simDataObj.getSimulation();
        ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
        ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);

        // Without a record, the list element itself stays the working condition, so later edits
        // act on it directly.
        if (dbo != null) {
            adaptor.dboToCondition(dbo, _curWorkingCondition);
            Object obj = _conditionLst.getSelectedValue();
            int inx = _conditionMdl.indexOf(obj);
            // Removing and re-adding at the same index refreshes the list display.
            _conditionMdl.removeElement(obj);
            _conditionMdl.add(inx, _curWorkingCondition);
            // Reselecting triggers no loadProperty, because the condition flag is raised.
            _conditionLst.setSelectedIndex(inx);
            loadCondition(_curWorkingCondition);
        }

        conditionListButtonsLogic();
        // Set the name
        _condNameTxt.setText(_curWorkingCondition._name);
        // Set bound type
        boolean found = false;
        String typeName = _curWorkingCondition.getTypeName();
        int itemCount = _boundTypeCbx.getItemCount();

        // The type combo is matched by type name, since its items are templates rather than this
        // condition.
        for (int i = 0; i < itemCount; i++) {
            Object itemAt = _boundTypeCbx.getItemAt(i);
            ConditionSettings item = (ConditionSettings) itemAt;
            String name = item.getTypeName();

            if (name.equals(typeName)) {
                _boundTypeCbx.setSelectedItem(item);
                found = true;
                break;
            }
        }

        // the current bound type is no longer available
        if (found == false) {
            // The type is shown read-only and Create is disabled, since no new condition can be
            // made from a type the combo does not offer.
            _boundType2Lbl.setVisible(true);
            _boundType2Txt.setVisible(true);
            _boundType2Txt.setText(_curWorkingCondition.getTypeName());
            _createBtn.setEnabled(false);
            _boundTypeCbx.setVisible(false);
            _boundTypeLbl.setVisible(false);
        } else {
            _boundType2Lbl.setVisible(false);
            _boundType2Txt.setVisible(false);
            _createBtn.setEnabled(true);
            _boundTypeCbx.setVisible(true);
            _boundTypeLbl.setVisible(true);
        }

        // load all property/option/values
        setPropertyFrame(_curWorkingCondition, false);
        // The frame was filled with reset_ false, so the loop below sets each option box from the
        // stored entry.
        JComponent valueComp;
        String[] properties = _curWorkingCondition.getAllowableProperty();
        boolean[] activeProperty = _curWorkingCondition.getActiveProperty();
        int i = 0;

        for (String propName : properties) {
            if (propName.equals(NA)) {
                break;
            }

            PropertyEntry property = _curWorkingCondition.getProperty(propName);
            // Value editor of row i, enabled or disabled below according to the option.
            valueComp = (JComponent) _propertyPnl.getFieldComponentAt(i, 2);
            String localOption = property._option;
            _propertyPnl.setValueAt(localOption, i, 1);
            _propertyPnl.setEnabledRow(i, activeProperty[i]);

            // A table option shows the stored model in the table panel with its allowable units;
            // the last table property visited is the one that stays shown.
            if (property._option.contains(TABLE_CONST)) {
                ConditionModel model = (ConditionModel) property._value;
                String[] tableUnits = _curWorkingCondition.getTableUnits(propName, localOption);
                _tablePnl.setAllowableUnits(tableUnits);
                _tablePnl.setModel(model);

                if (activeProperty[i]) {
                    valueComp.setEnabled(false);
                }
            } else if (property._option.equals(GAS_CONST) || property._option.equals(MELT_CONST)) {
                if (activeProperty[i]) {
                    valueComp.setEnabled(false);
                }
            } else {
                // write the value
                _propertyPnl.setValueAt(property._value, i, 2);

                if (activeProperty[i]) {
                    boolean state = true;

                    if (property._option.contains(YES_CONST) || property._option.contains(MATERIAL_DATABASE)) {
                        state = false;
                    }

                    valueComp.setEnabled(state);
                }
            }
            i++;
        }

        // Selecting the first row lets the panel show that row's table or constant view. When NA
        // comes first, the constant view is shown directly.
        if (!properties[0].equals(NA)) {
            _propertyPnl.setSelectedRow(0);
        } else {
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
        }

        repaint();
        // All three flags are lowered only at the end, so the programmatic changes above trigger
        // no listener.
        _ignoreOptionChangedEvent = false;
        _ignoreTypeChangedEvent = false;
        _ignoreConditionChangedEvent = false;
    }

    /**
     * Hands the option change to OptionRunnable through the shared _source field; deferring it
     * lets the combo settle its selection first.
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

    class OptionItemListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (_ignoreOptionChangedEvent) {
                return;
            }

            // A DESELECTED event carries the option being left, which is kept for rollback.
            if (e.getStateChange() != ItemEvent.SELECTED) {
                _preOption = e.getItem().toString();
            }
        }
    }

    /**
     * When a row of the Selections viewer is chosen, finds the list condition with the name of
     * _selectedCondition2. For a table option it shows a read-only copy of that property's table
     * with localized headers and units; for other options it hides the table pane.
     */
    class PropertySelectionListener implements VetoableChangeListener {
        @Override
        public void vetoableChange(PropertyChangeEvent evt) {
            try {
                // A NullPointerException anywhere in here, such as no condition selected or no
                // entry for the property, is caught below and leaves the display unchanged.
                String condName = _selectedCondition2._name;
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
                            _selectionTablePane.setVisible(true);
                            ConditionModel mdl = (ConditionModel) entry._value;
                            ConditionModel newModel = new ConditionModel(mdl);
                            String[] tableHeader = condition.getTableHeader(propName,
                                    entry._option);

                            String[] localHdr = _diction.lookupEnglishToLocal(tableHeader);
                            // The shown copy is read-only, so nothing typed here reaches the
                            // stored model.
                            newModel.setEditable(false);
                            _selectionTable.setModel(newModel);
                            TableColumnModel colModel = _selectionTable.getColumnModel();

                            // Each header is set silently, then the column title is replaced by
                            // the header with its units.
                            for (int j = 0; j < localHdr.length; j++) {
                                newModel.setColumnHeaderSilent(j, localHdr[j]);
                                TableColumn column = colModel.getColumn(j);
                                String headerWithUnits = newModel.getHeaderWithUnits(j);
                                column.setHeaderValue(headerWithUnits);
                            }

                            return;
                        } else {
                            _selectionTablePane.setVisible(false);
                            return;
                        }
                    }
                }

            } catch (NullPointerException e) {
            }

        }
    }

    /**
     * When a Settings property row is chosen with a table option, links the property's units to
     * its stored model and shows that model with the allowed units and the last recorded column
     * units. Any other option shows the constant view.
     */
    class PropertySettingListener implements VetoableChangeListener {
        @Override
        public void vetoableChange(PropertyChangeEvent evt) {
            int selectedRow = _propertyPnl.getSelectedRow();
            String localProp = (String) _propertyPnl.getValueAt(selectedRow, 0);
            String localOption = (String) _propertyPnl.getValueAt(selectedRow, 1);
            String option = _diction.lookupLocalToEnglish(localOption);

            if (option.contains(TABLE_CONST)) {
                String propName = _diction.lookupLocalToEnglish(localProp);
                PropertyEntry property = _curWorkingCondition.getProperty(propName);
                ConditionModel model = (ConditionModel) property._value;
                model.linkPropertyUnits(property._unitsList);
                String[] tableUnits = _curWorkingCondition.getTableUnits(propName, option);
                _tablePnl.setAllowableUnits(tableUnits);
                _tablePnl.setModel(model);
                // The units list grows with every save, so its last element holds the latest
                // units. An empty list leaves the panel's units alone.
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

    /**
     * Applies cs to the boundary at _currentRow under the simulation lock, records the assignment,
     * and clears the boundary's mismatch mark. finish raises _finish for the waiting worker.
     */
    @StarOperation(title = "Condition to Boundary Assignment Operation")
    public class CastingBoundaryConditionOperation extends SimulationLockOperation {
        ConditionSettings cs = null;

        public CastingBoundaryConditionOperation(ConditionSettings obj) {
            super(_simDataObj);
            cs = obj;
            cs.setSimulationObject(_simDataObj);
        }

        protected void performAction() {
            // An IndexOutOfBoundsException raised in this block is caught, and the assignment is
            // neither completed nor recorded.
            try {
                Boundary currentBnd = (Boundary) _bndTblMdl
                        .getValueAt(_currentRow, BOUNDARIES_COL);

                cs.execute(currentBnd);

                Object valueAt = _bndTblMdl.getValueAt(_currentRow, BOUNDARIES_COL);
                String bndToString = valueAt.toString();

                int boundaryInx = currentBnd.getIndex();
                // The selection record links the boundary index to the condition id.
                // setSelectedConditions reads it, and Delete's in-use check searches it.
                addSelectionToDatabase(boundaryInx, cs._name);
                _boundariesAltered.remove(currentBnd);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        protected void finish() {
            super.finish();

            _finish = true;

            // Alert 4 is cleared once no boundary remains marked.
            if (_boundariesAltered.isEmpty()) {
                setAttentionAlert(4, false);
            }
        }
    }

    /**
     * Loads the chosen condition into the editor once the selection settles, unless the change
     * came from code holding the ignore flag.
     */
    class ConditionListListener implements ListSelectionListener {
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
    }

    /**
     * Handles Delete. The selected condition is removed from the list and the database only when
     * its record exists and no boundary selection refers to it. A condition still in use gets a
     * warning; when no record matches, nothing happens.
     */
    class DeleteConditionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            _ignoreConditionChangedEvent = true;
            boolean okToDelete = false;
            Object obj = _conditionLst.getSelectedValue();
            ConditionSettings condition = (ConditionSettings) obj;
            // After a delete no condition is selected, so the editor treats the next state as
            // unsaved.
            _selectedInx = -1;

            // cannot delete a condition until all its uses are removed
            ConditionDbo dbo = new ConditionDbo(_wizard._db);
            dbo._name = condition._name;
            ConditionDbo condObj = (ConditionDbo) _wizard._db.findByName(dbo);

            if (condObj != null) {
                BoundarySelectionDbo searchDbo = new BoundarySelectionDbo(_wizard._db);
                searchDbo._conditionOid = condObj._oid;
                BoundarySelectionDbo foundSelection = (BoundarySelectionDbo) _wizard._db
                        .isConditionInUsed(searchDbo);

                if (foundSelection != null) {
                    JOptionPane.showMessageDialog(BoundariesTabPanel.this, DELETE_MESSAGE,
                            ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
                } else {
                    okToDelete = true;
                }
            }

            if (okToDelete) {
                _conditionMdl.removeElement(obj);
                _wizard._db.delete(condObj);
                // Deferred so the cell editor refresh and editor reset run after the list removal
                // has been processed.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        updateConditionCell();
                        resetSetting();
                    }
                });
            }
            _ignoreConditionChangedEvent = false;
        }
    }

    /**
     * Handles Copy. It builds a new instance of the selected condition's type, copies the
     * condition into it under a database-unique name, saves it as a new record and appends it to
     * the list. The non-table values saved are read from the Settings panel, which shows the
     * selected condition.
     */
    class CopyConditionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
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

    class ModifyConditionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            modifyCondition();
        }
    }

    /**
     * When there are uncommitted edits, reloads the condition from its database record. The
     * selected element is removed and the condition appended, so it moves to the end of the list.
     */
    public void restoreConditionSetting(ConditionSettings condition) {
        if (_dirtyState) {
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

    /**
     * Runs off the event thread after Modify. For every row whose condition has the working
     * condition's name, it reapplies the list version of that condition to the boundary, pausing
     * WAIT_TIME between operations.
     */
    class UpdateTask extends SwingWorker<BoundariesTableModel, Object> {
        int row = 0;
        boolean initialize = true;

        @Override
        protected BoundariesTableModel doInBackground() throws Exception {
            for (int row = 0; row < _bndTblMdl.getRowCount(); row++) {
                Object cell1 = _bndTblMdl.getValueAt(row, BOUNDARIES_COL);
                Object cell2 = _bndTblMdl.getValueAt(row, CONDITIONS_COL);

                if (cell2 != null) {
                    ConditionSettings condition = (ConditionSettings) cell2;
                    String name = condition.getName();
                    ConditionSettings modCondition = findSelectedCondition(name);

                    // Only rows holding the edited condition's name are reapplied.
                    if (_curWorkingCondition.getName().equals(name)) {
                        Boundary boundary = (Boundary) cell1;
                        ModifyBoundaryConditionOperation op = new ModifyBoundaryConditionOperation(
                                modCondition, boundary);
                        op.execute();
                        // The pause spaces the operations out; unlike the assignment loops, this
                        // one does not wait for _finish.
                        Thread.sleep(WAIT_TIME);
                    }
                }
            }

            return _bndTblMdl;
        }
    }

    /**
     * Clears the list selection and loads a fresh copy of the type combo's selected template with
     * its defaults, restoring the combo row and the Create button. The combo must have a selected
     * item.
     */
    private void resetSetting() {
        // deselect the selected condition
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;
        // Cleared under the condition flag so loadProperty does not reload.
        _conditionLst.clearSelection();
        _ignoreConditionChangedEvent = false;
        _selectedInx = -1;

        Object item = _boundTypeCbx.getSelectedItem();
        ConditionSettings condition = (ConditionSettings) item;
        // loadCondition replaces this at once with a fresh copy, so the template itself is never
        // edited.
        _curWorkingCondition = condition;
        loadCondition(condition);

        // Defaults are written over the fresh copy's rows in property order.
        String[] allowableProperty = condition.getAllowableProperty();
        int row = 0;

        for (String property : allowableProperty) {
            Object defaultValue = condition.getDefaultValue(property);

            if (defaultValue != null) {
                _propertyPnl.setValueAt(defaultValue, row, 2);
            }

            if (property.equals(VOLUME_FRACT_CONST)) {
                JComponent valueComp = (JComponent) _propertyPnl.getFieldComponentAt(row, 2);
                valueComp.setEnabled(false);
            }

            row++;
        }

        conditionListButtonsLogic();
        _boundType2Lbl.setVisible(false);
        _boundType2Txt.setVisible(false);
        _createBtn.setEnabled(true);
        _boundTypeCbx.setVisible(true);
        _boundTypeLbl.setVisible(true);
        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
        _ignoreOptionChangedEvent = false;
    }

    /**
     * Handles Modify. It validates the new name and copies the editor rows into the working
     * condition. It then replaces the old database record with one that keeps the same id and
     * updates the list element in place. Finally UpdateTask reapplies the condition to every
     * boundary using it.
     */
    private void modifyCondition() {
        // get the old name
        String oldName = _curWorkingCondition.getName();
        String newName = _condNameTxt.getText();
        newName = newName.trim();

        // empty name
        if (newName.length() == 0) {
            JOptionPane.showMessageDialog(BoundariesTabPanel.this, NAME_MESSAGE,
                    ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
            return;
        }

        // duplicate name
        if (!oldName.equals(newName)) {
            // A free name comes back unchanged, so a different result means the name is taken.
            // Keeping the old name skips this check.
            String uniqueName = _wizard._db.getConditionName(newName);

            if (!newName.equals(uniqueName)) {
                JOptionPane.showMessageDialog(BoundariesTabPanel.this, NAME_USED,
                        ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // name is good
        _curWorkingCondition.setName(newName);

        ConditionDbo condDbo = new ConditionDbo(_wizard._db);
        condDbo._name = oldName;
        ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(condDbo);
        // The record found under the old name must exist. Its id is reused, so boundary selections
        // that point to it stay valid.
        _oid = condition._oid;

        String[] properties = _curWorkingCondition.getAllowableProperty();

        for (int i = 0; i < properties.length; i++) {
            if (properties[i].equals(NA)) {
                break;
            }

            // i is also the panel row; Modify reads option and value from the panel, as Create
            // does.
            String option = (String) _propertyPnl.getValueAt(i, 1);
            Object valueAt = null;

            if (option.contains(TABLE_CONST)) {
                ConditionModel model = _tablePnl.getCurrentModel();

                // A null current model skips the check. A present but empty model rolls the name
                // back and stops.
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

        // The old record is deleted first, and the new one is then added under the same id.
        _wizard._db.delete(condition);
        saveDatabase(_curWorkingCondition);

        // Reselecting the same index under the flag keeps loadProperty from reloading the element
        // during the update.
        _ignoreConditionChangedEvent = true;
        Object obj = _conditionLst.getSelectedValue();
        int inx = _conditionMdl.indexOf(obj);
        ConditionSettings selectedItem = (ConditionSettings) obj;
        // The list element is emptied and refilled from the working copy, so table cells holding
        // it see the new values.
        selectedItem._properties.clear();
        selectedItem.copy(_curWorkingCondition);
        _conditionLst.setSelectedIndex(inx);
        _ignoreConditionChangedEvent = false;

        updateConditionCell();

        // Reselecting the row refreshes the Selections tab. With no row selected, -1 makes
        // setRowSelectionInterval throw IllegalArgumentException, which is ignored.
        try {
            int tmpRow = _selectedRow;
            _boundariesTbl.clearSelection();
            _boundariesTbl.setRowSelectionInterval(tmpRow, tmpRow);
        } catch (IllegalArgumentException ex) {
            // doesn't matter
        }

        // The simulation update runs in the background so the event thread stays free.
        UpdateTask task = new UpdateTask();
        task.execute();
        _conditionLst.repaint();
    }

    class ResetConditionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            resetSetting();
        }
    }

    /**
     * Applies a condition to one given boundary under the simulation lock, without touching the
     * database.
     */
    @StarOperation(title = "Condition to Boundary Modify Operation")
    public class ModifyBoundaryConditionOperation extends SimulationLockOperation {
        ConditionSettings _condition = null;
        Boundary _boundary;

        public ModifyBoundaryConditionOperation(ConditionSettings condition_, Boundary boundary_) {
            super(_simDataObj);
            _condition = condition_;
            _boundary = boundary_;
            _condition.setSimulationObject(_simDataObj);
        }

        protected void performAction() {
            _condition.execute(_boundary);
        }
    }

    /**
     * Order is case-sensitive on the toString text; for example "Wall" sorts before "adiabatic"
     * because capitals come first.
     */
    public class ConditionComparator implements Comparator {
        /*
         * This will sort all ConditionSettings object in alphabetical order based
         * on their toString() value.
         */
        @Override
        public int compare(Object o1, Object o2) {
            ConditionSettings obj1 = (ConditionSettings) o1;
            ConditionSettings obj2 = (ConditionSettings) o2;
            String value1 = obj1.toString();
            String value2 = obj2.toString();

            return value1.compareTo(value2);
        }
    }

    /**
     * Applies _selectedCondition3 off the event thread. Without a row snapshot, one operation runs
     * on the current _currentRow. With a snapshot, each row whose region type fits gets an
     * operation, waits for _finish, then shows the condition. Finally the Selections viewer is
     * reloaded and selection events are re-enabled.
     */
    class UpdateCellTask extends SwingWorker<Void, Void> {

        @Override
        public Void doInBackground() throws Exception {
            // The snapshot taken at the last table selection decides between single-row and
            // multi-row handling.
            int[] selectedRows = _boundariesTbl.getSteadyRows();

            if (selectedRows == null) {
                CastingBoundaryConditionOperation op = new CastingBoundaryConditionOperation(_selectedCondition3);
                op.execute();
            } else {
                for (int i = 0; i < selectedRows.length; i++) {
                    _currentRow = selectedRows[i];

                    // Rows whose region does not fit the condition are skipped and keep their cell
                    // value.
                    if (isConditionTypeMatch()) {
                        _finish = false;
                        CastingBoundaryConditionOperation op = new CastingBoundaryConditionOperation(_selectedCondition3);
                        op.execute();

                        while (!_finish) {
                            Thread.sleep(WAIT_TIME);
                        }

                        _boundariesTbl.setValueAt(_selectedCondition3, _currentRow,
                                CONDITIONS_COL);
                    }
                }

                // The snapshot is cleared once used, so the next selection starts fresh.
                _boundariesTbl.resetSteadyRows();
            }

            loadSelectionProperty(_selectedCondition3);
            // Re-enables the table selection listener that SelectRunnable paused.
            _ignoreSelectionChangedEvent = false;

            return null;
        }
    }

    /**
     * Returns true when the boundary at _currentRow lies in a fluid region and the condition is
     * for "Fluid" or "All", or in a solid region and the condition is for "Solid" or "All". Any
     * other region type gives false.
     */
    private boolean isConditionTypeMatch() {
        boolean match = false;
        Object obj = _boundariesTbl.getValueAt(_currentRow, BOUNDARIES_COL);
        Boundary bound = (Boundary) obj;
        String procType = _selectedCondition3.getCastingProcess();
        String simType = _selectedCondition3.getSimulationType();
        String regionTypeStr = _selectedCondition3.getRegionType();
        Region region = bound.getRegion();
        RegionType regionType1 = region.getRegionType();

        // Refreshes the shared casting info before the comparison, on every call.
        CastingInfo.instance().updateCastingProcess(_simDataObj);
        CastingInfo.instance().updateSimulationType(_simDataObj);

        if (regionType1 instanceof FluidRegion) {
            if (regionTypeStr.equals("Fluid") || regionTypeStr.equals("All")) {
                match = true;
            }
        } else if (regionType1 instanceof SolidRegion) {
            if (regionTypeStr.equals("Solid") || regionTypeStr.equals("All")) {
                match = true;
            }
        }

        return match;
    }

    /**
     * Sets the given units on every column in the model's units group.
     */
    private void updateModelUnits(ConditionModel model_, String units_) {
        int[] cols = model_.getColumnsUnitsGroup();

        for (int col : cols) {
            model_.setColumnUnits(col, units_);
        }
    }

    /**
     * For Contact Angle and Emissivity rows set to Material DBS, checks that the database material
     * has that property. When it does not, the option cell turns orange, and a warning is logged
     * if displayMsg_ is set. Other options reset the cell to white. Fluid regions take the
     * material from the melt phase's liquid model; other regions take it from the region
     * continuum's solid model.
     */
    private void checkMissingProperty(Boundary bound_, ConditionSettings condition_,
            boolean displayMsg_) {
        DataBaseMaterial dbMaterial = null;
        Region region = bound_.getRegion();
        RegionType regionType = region.getRegionType();

        if (regionType instanceof FluidRegion) {
            CastingInfo instance = CastingInfo.instance();

            EulerianPhase meltPhase = instance.getMeltPhase(_simDataObj);
            ModelManager modelMgr = meltPhase.getModelManager();
            SinglePhaseLiquidModel smodel = (SinglePhaseLiquidModel) modelMgr
                    .getModel(SinglePhaseLiquidModel.class);
            SinglePhaseLiquid lmaterial = (SinglePhaseLiquid) smodel.getMaterial();
            dbMaterial = lmaterial.getDataBaseMaterial();
        } else {
            // Non-fluid regions read their material from the region's continuum, which must have a
            // solid model.
            PhysicsContinuum pContinuum = region.getPhysicsContinuum();
            ModelManager modelMgr = pContinuum.getModelManager();
            SolidModel smodel = (SolidModel) modelMgr.getModel(SolidModel.class);
            Solid smaterial = (Solid) smodel.getMaterial();
            dbMaterial = smaterial.getDataBaseMaterial();
        }

        String[] allowableProperty = condition_.getAllowableProperty();

        for (String property : allowableProperty) {
            if (property.equals(CONTACT_ANGLE_CONST) || property.equals("Emissivity")) { //$NON-NLS-1$
                PropertyEntry property1 = condition_.getProperty(property);
                // findRow gives a negative row when the property is not shown, and the orange
                // branch checks for that.
                int row = _selectionPropertyPnl.findRow(property);

                if (property1._option.equals(MATERIAL_DATABASE)) {
                    boolean found = findMaterialProperty(dbMaterial, property);

                    if (found == false) {
                        if (displayMsg_) {
                            String msg = "Material " + dbMaterial.toString();
                            msg += " does not have property " + property + ".";
                            logger.log(Level.WARNING, msg);
                        }

                        // set the background
                        if (row >= 0) {
                            _selectionPropertyPnl.setBackgroundColor(row, 1, Color.ORANGE);
                        }
                    }
                } else {
                    _selectionPropertyPnl.setBackgroundColor(row, 1, Color.WHITE);
                }
            }
        }
    }

    /**
     * Scans the material's children for a wetting-angle property (for Contact Angle) or an
     * emissivity property (for Emissivity). Any other property name, or a material with no
     * children, gives false.
     */
    private boolean findMaterialProperty(DataBaseMaterial material, String property_) {
        boolean found = false;
        Collection<Object> children = material.getChildren();

        for (Object obj : children) {
            if (property_.equals(CONTACT_ANGLE_CONST)) {
                if (obj instanceof DataBaseMaterialPropertyWettingAngle) {
                    found = true;
                } else {
                    continue;
                }

                break;
            } else if (property_.equals("Emissivity")) { //$NON-NLS-1$
                if (obj instanceof DataBaseMaterialPropertyEmissivity) {
                    found = true;
                } else {
                    continue;
                }

                break;
            }
        }

        return found;
    }

    // ------------------------------------------------------------------------
    // Inner classes
    // ------------------------------------------------------------------------
    @SuppressWarnings("rawtypes")
    class QueueWorker extends SwingWorker {
        /**
         * Set from the event thread and cleared by the worker after each pass.
         */
        boolean _rowIsSelected = false;
        ConditionSettings _condition = null;
        /**
         * Cleared by terminate. The loop tests it only between passes, so a waiting worker also
         * needs a notify.
         */
        boolean _continueRunning = true;

        public QueueWorker() {
        }

        /**
         * Stops the worker loop. The worker must be notified afterwards to wake
         * up from its wait state.
         */
        public void terminate() {
            _continueRunning = false;
        }

        public void setRowIsSelected() {
            _rowIsSelected = true;
        }

        public void resetSelectedRow() {
            _rowIsSelected = false;
        }

        public boolean isRowSelected() {
            return _rowIsSelected;
        }

        public void setSelectedCondition(ConditionSettings condition_) {
            _condition = condition_;
        }

        @Override
        protected Object doInBackground() throws Exception {
            // A pass that has both a selected row and a condition applies it to every currently
            // selected row whose region fits, one locked operation at a time. It then checks
            // material properties on the last row processed. Otherwise the worker waits on its own
            // monitor until the event thread notifies it.
            while (_continueRunning) {
                if (_rowIsSelected && _condition != null) {
                    // The rows come from the table's current selection, not the saved snapshot.
                    int[] selectedRows = _boundariesTbl.getSelectedRows();

                    for (int row : selectedRows) {
                        _currentRow = row;

                        if (isConditionTypeMatch()) {
                            _finish = false;
                            CastingBoundaryConditionOperation op = new CastingBoundaryConditionOperation(_selectedCondition3);
                            op.execute();

                            // Polls until the operation's finish sets _finish, so operations never
                            // overlap.
                            while (!_finish) {
                                Thread.sleep(WAIT_TIME);
                            }

                            // The cell shows _condition while the operation applied
                            // _selectedCondition3; SelectRunnable passes _selectedCondition3 as
                            // _condition, so the two agree for its requests.
                            _boundariesTbl.setValueAt(_condition, _currentRow, CONDITIONS_COL);
                        }
                    }

                    // _currentRow still holds the last row visited; with no rows selected, it
                    // keeps its earlier value.
                    Boundary boundary = (Boundary) _bndTblMdl.getValueAt(_currentRow,
                            BOUNDARIES_COL);

                    checkMissingProperty(boundary, _condition, true);
                    // Clearing the condition makes the next pass wait, even though the row flag is
                    // raised again just below.
                    _rowIsSelected = false; // single-trigger
                    _condition = null;
                    _boundariesTbl.resetSteadyRows();
                    _qWorker.setRowIsSelected();
                } else {
                    // wait releases the monitor so the event thread can set flags and notify; a
                    // wake-up only re-tests the loop conditions.
                    synchronized (this) {
                        wait();
                    }
                }
            }

            return null;
        }
    }

    /**
     * Search the row in the list of selected rows.
     * 
     * @param row_ selected row
     * @param rowList_ selection list
     * @return the row if found and -1 otherwise
     */
    private int searchSelectedRow(int row_, int[] rowList_) {
        // For example, row 3 in {2, 3, 4} gives 3, and row 6 gives -1.
        int foundRow = -1;

        for (int curRow : rowList_) {
            if (row_ == curRow) {
                foundRow = curRow;
                break;
            }
        }

        return foundRow;
    }

    /**
     * On a tab change, reloads the working condition from the database if there
     * are uncommitted changes.
     */
    public class tabChangeListener implements ChangeListener {
        /**
         * Runs only when there are uncommitted edits. The working condition is refreshed from its
         * record, put in place of the selected element and loaded again, then the dirty flag is
         * cleared. Without a record, only the flag is cleared.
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
    }

    class TableValueChangedListener implements VetoableChangeListener {
        @Override
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            // Any value change in the table panel counts as an uncommitted edit.
            _dirtyState = true;
        }
    }

    /**
     * Scan the list of boundary conditions, if not found return null
     * 
     * @param conditionName_ the condition name to find
     * @return ConditionSettings the found condition
     */
    private ConditionSettings findSelectedCondition(String conditionName_) {
        // The first list element whose name matches exactly wins.
        ConditionSettings found = null;

        for (int i = 0; i < _conditionMdl.getSize(); i++) {
            Object element = _conditionMdl.getElementAt(i);
            ConditionSettings condition = (ConditionSettings) element;

            if (condition._name.equals(conditionName_)) {
                found = condition;
                break;
            }
        }

        return found;
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------
    /**
     * Starts a new QueueWorker, shutting down any previous one first.
     */
    @Override
    public void componentActivate() {
        // Only one worker runs at a time: an existing one is stopped before a new one starts.
        if (_qWorker != null) {
            componentDeactivate();
        }

        _qWorker = new QueueWorker();
        _qWorker.execute();
    }

    /**
     * Stops the QueueWorker.
     */
    @Override
    public void componentDeactivate() {
        // Sets the stop flag and notifies under the worker's monitor, so a waiting loop wakes,
        // sees the flag and ends. A null worker makes the synchronized block throw, and the
        // exception is caught.
        try {
            synchronized (_qWorker) {
                _qWorker.terminate();
                _qWorker.notify(); // free the wait state
                _qWorker = null;
            }
        } catch (NullPointerException e) {
            // _qWorker may already be null
        }
    }

    /**
     * Listen for the following event
     * 
     * @param event_
     */
    @Override
    public void update(String event_) {
        // An Import event makes the next updateView reload the condition list from the database.
        if (event_.equals(IMPORT)) {
            _loadDb = true;
        }
    }

    /**
     * Runs the states in order: default widget state, Selections tab state, first database load,
     * consistency check. It stops at the first state that returns false, which only the first
     * state does, and only when no simulation type is set. The dirty flag is cleared afterwards.
     */
    @Override
    protected void updateView() {
        // New state objects are built on each call.
        PanelState[] states = {
                new DefaultSettingState(_simDataObj),
                new QueryCcmState(_simDataObj),
                new QueryXmlState(_simDataObj),
                new CheckXmlUiConsistencyState(_simDataObj)
        };

        for (PanelState curState : states) {
            if (!curState.doAction()) {
                break;
            }
        }

        // Whatever the states did, the panel counts as matching the database afterwards.
        _dirtyState = false;
    }

    /**
     * With no simulation type, disables the tab pane and all editing widgets, shows the read-only
     * type row, empties the property panel and returns false to stop the chain. Otherwise it
     * enables them, with Modify on only while a condition is selected, and returns true. The list
     * button rule is applied last.
     */
    private boolean setDefaultUiSettings() {
        Object selectedValue = _conditionLst.getSelectedValue();
        boolean nextState = true;

        if (_simType == null) {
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
            _boundTypeLbl.setVisible(false);
            _boundTypeCbx.setVisible(false);
            _boundType2Lbl.setVisible(true);
            _boundType2Lbl.setEnabled(false);
            _boundType2Txt.setVisible(true);
            _boundType2Txt.setEnabled(false);

            Component[] settingComps = _propertyPnl.getComponents();

            for (Component comp : settingComps) {
                comp.setEnabled(false);
            }

            // clean up
            _propertyPnl.clear();
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            nextState = false;
        } else {
            _mainTabPne.setEnabled(true);

            // Modify needs a selected condition. Reset, Delete and Copy are enabled here, then
            // narrowed by conditionListButtonsLogic.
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
            _propertyPnl.setEnabled(true);

            Component[] settingComps = _propertyPnl.getComponents();

            for (Component comp : settingComps) {
                comp.setEnabled(true);
            }
        }

        conditionListButtonsLogic();

        return nextState;
    }

    /**
     * Runs when _loadDb is false, which QueryXmlState ensures before this step. If the working
     * condition has a database record, the list element is refreshed and reloaded. Otherwise a
     * remembered list index is reselected, or the unsaved working condition is reloaded. The
     * Selections viewer is refreshed when a boundary condition is shown.
     */
    private void checkConsistency() {
        if (!_loadDb) {
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);

            // A record exists for the working condition, so it is refreshed and the editor is
            // reloaded from it.
            if (dbo != null) {
                _ignoreConditionChangedEvent = true;
                adaptor.dboToCondition(dbo, _curWorkingCondition);
                Object obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf(obj);
                _conditionMdl.removeElement(obj);
                _conditionMdl.add(inx, _curWorkingCondition);
                _conditionLst.setSelectedIndex(inx);

                _ignoreConditionChangedEvent = false;
                loadProperty(_conditionLst);

                if (_selectedCondition2 != null) {
                    loadSelectionProperty(_selectedCondition2);
                    Boundary bnd = (Boundary) _boundariesTbl
                            .getValueAt(_selectedRow, BOUNDARIES_COL);
                    checkMissingProperty(bnd, _selectedCondition2, false);
                }
            } else if (_selectedInx != -1) {
                // Reselecting fires ConditionListListener, which reloads the condition.
                _conditionLst.setSelectedIndex(_selectedInx);
            } else {
                // An unsaved working condition is reloaded as a fresh copy of itself.
                loadCondition(_curWorkingCondition);
                if (_selectedCondition2 != null) {
                    loadSelectionProperty(_selectedCondition2);
                    Boundary bnd = (Boundary) _boundariesTbl
                            .getValueAt(_selectedRow, BOUNDARIES_COL);
                    checkMissingProperty(bnd, _selectedCondition2, false);
                }
            }
        }
    }

    /**
     * First step of updateView's chain; its result decides whether the chain goes on.
     */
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
     * Second step: enables or disables the Selections tab from the materials flag and never stops
     * the chain.
     */
    class QueryCcmState extends PanelState {
        QueryCcmState(SimulationProcessObject obj_) {
            super(obj_);
        }

        @Override
        public boolean doAction() {
            boolean nextState = true;

            // Query the CCM for the State
            setSelectionTabComponentsBaseOnMaterialsAllSet();

            return nextState;
        }
    }

    /**
     * Third step: loads the database on the first run or after an Import.
     */
    class QueryXmlState extends PanelState {
        QueryXmlState(SimulationProcessObject obj_) {
            super(obj_);
        }

        @Override
        public boolean doAction() {
            boolean nextState = true;

            // Load XML if it's the first time (xml -> ui)
            if (_loadDb) {
                // After loading, the first saved condition is selected; with none, the editor
                // shows the combo's selected template.
                loadDatabase();
                _loadDb = false;

                if (_conditionMdl.getSize() > 0) {
                    _conditionLst.setSelectedIndex(0);
                } else {
                    Object item = _boundTypeCbx.getSelectedItem();
                    ConditionSettings condition = (ConditionSettings) item;
                    loadCondition(condition);
                    _propertyPnl.setSelectedRow(0);
                }
            }

            return nextState;
        }
    }

    /**
     * Last step: reconciles the editor with the database through checkConsistency.
     */
    class CheckXmlUiConsistencyState extends PanelState {
        CheckXmlUiConsistencyState(SimulationProcessObject obj_) {
            super(obj_);
        }

        @Override
        public boolean doAction() {
            boolean nextState = true;

            // The panel may be out of sync with ccm after a substantive
            // change occurred. Check consistency between xml and ui and correct
            // the panel if needed. The call to loadProperty will adjust the
            // UI.
            checkConsistency();

            return nextState;
        }
    }

    /**
     * Applies a changed option on the Settings panel. For table options: a property with no entry
     * gets a new model, and a stored model whose name matches property.option is reused. A
     * mismatched model with data asks before replacing it, and otherwise rolls the box back to
     * _preOption. An empty table or a non-table value is replaced by a new model. Gas and Melt
     * disable the value editor, Constant and No enable it, and Material DBS and Yes disable it.
     */
    class OptionRunnable implements Runnable {
        @Override
        public void run() {
            String localProperty = _source.getName();
            String localOption = (String) _source.getSelectedItem();
            String option = localOption;
            // The box name is its property name, set in setPropertyFrame.
            int selectedRow = _propertyPnl.findRow(localProperty);
            JComponent valueComp = (JComponent) _propertyPnl.getFieldComponentAt(selectedRow, 2);

            if (option.contains(TABLE_CONST)) {
                String propertyName = _diction.lookupLocalToEnglish(localProperty);
                PropertyEntry property = _curWorkingCondition.getProperty(propertyName);

                // new item
                if (property == null) {
                    // create a new model
                    ConditionModel model = createModel(_curWorkingCondition, propertyName, option);
                    String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                    _tablePnl.setAllowableUnits(tableUnits);
                    _tablePnl.setModel(model);

                    // repaint table cells with the first tab unit
                    String currentUnits = _tablePnl.getCurrentUnits();
                    // The new model's unit group takes the panel's first offered units before the
                    // property is stored.
                    updateModelUnits(model, currentUnits);

                    // Add the new property to the condition
                    _curWorkingCondition.addProperty(propertyName, option, currentUnits, model);
                    _preOption = option;
                }
                // existing item
                else {
                    // Units currently offered by the table panel, used when a new model replaces
                    // the stored one.
                    String units = _tablePnl.getUnits();

                    if (property._value instanceof ConditionModel) {
                        ConditionModel model = (ConditionModel) property._value;
                        String modelName = model.getName();
                        String tableName = propertyName + "." + option;

                        // A name such as "Velocity.Table" shows the model was built for this
                        // option, so it is reused as it is.
                        if (modelName.equals(tableName)) {
                            _tablePnl.setModel(model);
                            _preOption = option;
                        } else {
                            // non empty table
                            if (tableHasContents(model)) {
                                String msg = CLEAR_DATA;
                                msg += CONTINUE_MESSAGE;

                                // Replacing a filled table loses its data, so the user must
                                // confirm.
                                int rc = JOptionPane.showConfirmDialog(BoundariesTabPanel.this,
                                        msg, WARNING, JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE);

                                // create a new table
                                if (rc == JOptionPane.YES_OPTION) {
                                    ConditionModel newModel = createModel(_curWorkingCondition,
                                            propertyName, option);
                                    String[] tableUnits = _curWorkingCondition.getTableUnits(
                                            propertyName, option);
                                    int[] tableCols = _curWorkingCondition
                                            .getAssociatedColumns(propertyName, option);
                                    newModel.setColumnsUnitsGroup(tableCols);
                                    _tablePnl.setAllowableUnits(tableUnits);
                                    _tablePnl.setModel(newModel);
                                    units = _tablePnl.getUnits();
                                    _curWorkingCondition.removeProperty(propertyName);
                                    _curWorkingCondition.addProperty(propertyName, option, units,
                                            newModel);
                                    _preOption = option;

                                }
                                // roll back
                                else if (_preOption != null) {
                                    try {
                                        _ignoreOptionChangedEvent = true;
                                        _source.setSelectedItem(_preOption);

                                        // The box is reset under the ignore flag so this change
                                        // does not trigger another run. Only a rollback to
                                        // Constant shows the constant view and returns early,
                                        // skipping the dirty mark; other rollbacks fall through to
                                        // the table view.
                                        if (_preOption.equals(CONSTANT_CONST)) {
                                            _tablePnl
                                                    .show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                                            return;
                                        }
                                    } finally {
                                        _ignoreOptionChangedEvent = false;
                                    }
                                }
                                // first time
                                else {
                                    // With no earlier option on record, the new option is kept
                                    // even though the old table stays in place.
                                    _preOption = option;
                                }
                            }
                            // empty table, use the new table
                            else {
                                ConditionModel newModel = createModel(_curWorkingCondition,
                                        propertyName, option);
                                String[] tableUnits = _curWorkingCondition.getTableUnits(
                                        propertyName, option);
                                int[] tableCols = _curWorkingCondition.getAssociatedColumns(
                                        propertyName, option);
                                newModel.setColumnsUnitsGroup(tableCols);
                                _tablePnl.setAllowableUnits(tableUnits);
                                _tablePnl.setModel(newModel);
                                units = _tablePnl.getUnits();
                                _curWorkingCondition.removeProperty(propertyName);
                                _curWorkingCondition.addProperty(propertyName, option, units,
                                        newModel);
                                _preOption = option;
                            }
                        }
                    }
                    // the stored value is not a table model
                    else {
                        // A stored non-table value, such as a number from a constant option, is
                        // replaced by a new model.
                        ConditionModel newModel = createModel(_curWorkingCondition, propertyName,
                                option);
                        String[] tableUnits = _curWorkingCondition
                                .getTableUnits(propertyName, option);
                        int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName,
                                option);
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
                // Table values live in the table panel, so the single value editor is disabled.
                valueComp.setEnabled(false);
            } else if (option.equals(GAS_CONST) || option.equals(MELT_CONST)) {
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                valueComp.setEnabled(false);
            } else {
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);

                // Constant and No enable the value editor, and Material DBS and Yes disable it;
                // any other option leaves the editor as it was.
                if (option.equals(CONSTANT_CONST) || option.equals(NO_CONST)) {
                    valueComp.setEnabled(true);
                } else if (option.equals(MATERIAL_DATABASE) || option.equals(YES_CONST)) {
                    valueComp.setEnabled(false);
                }
            }

            repaint();
            // Marks the change as uncommitted for the tab-change and consistency checks.
            _dirtyState = true;
        }
    }
}

/*
 * Swing panel with two tabs. In Settings, named interface conditions are created, copied,
 * modified, deleted and reset; in Selections, those conditions are assigned to the simulation's
 * direct boundary interfaces. Each condition is a ConditionSettings kept in the list model and
 * stored as a ConditionDbo in the wizard database, and each assignment becomes an
 * InterfaceSelectionDbo that links an interface OID to a condition OID. updateView runs a chain of
 * PanelState steps: it gates the widgets on simulation type and materials, loads the database once
 * per import, and brings the editor back in line with stored data. A QueueWorker thread, started
 * in componentActivate, waits on its own monitor until table events wake it with notify, and then
 * applies assignments through lock operations. The _ignore* flags let code change widgets without
 * their listeners reacting.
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
import java.util.Collection;
import java.util.HashMap;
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
import javax.swing.table.JTableHeader;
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
import star.common.ContactInterface;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.FluidRegion;
import star.common.Interface;
import star.common.InterfaceBoundary;
import star.common.InterfaceType;
import star.common.InternalInterface;
import star.common.ModelManager;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.RegionType;
import star.common.Simulation;
import star.common.SolidRegion;
import star.common.Units;
import star.common.ui.BoundaryInterfaceNode;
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
import star.material.DataBaseMaterialPropertyWettingAngle;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;
import star.material.Solid;
import star.material.SolidModel;

/**
 * Holds the state both tabs share: the condition list model is where names are looked up,
 * _curWorkingCondition is the object being edited, and the interface table holds the live
 * assignments. Swing listeners run on the Event Dispatch Thread, while QueueWorker and the
 * SwingWorker tasks read and write the same fields from background threads.
 */
public class InterfacesTabPanel extends StarCastPanel
{  
  /**
   * Localized UI strings, each resolved once at class load through Localizer.getField with its
   * key; the annotation pairs each key with its English text.
   */
  @StarField("Ifaces")
  private static final String INTERFACES_TAB_PANEL = Localizer.getField("INTERFACES_TAB_PANEL");

  @StarField("Interfaces")
  private static final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");

  @StarField("Conditions")
  private static final String CONDITIONS = Localizer.getField("CONDITIONS");

  @StarField("csv")
  private static final String CSV = Localizer.getField("CSV");

  @StarField("Boundaries")
  private static final String MAIN_NAME = Localizer.getField("MAIN_NAME");
  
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
  
  @StarField("C")
  private static final String CELSIUS = Localizer.getField("CELSIUS");

  @StarField("Press Reset button to switch to condition type selection.")
	private static final String RESET_TYPE = Localizer.getField("RESET_TYPE");
  
  /**
   * Fixed English strings. Some are compared directly with property names and option text returned
   * by ConditionSettings, for example contains(TABLE_CONST) or equals(NA_CONST); others are passed
   * to _diction for translation. They must match those returned strings exactly, or the
   * comparisons quietly fail.
   */
  private static final String MATERIAL_DBS_CONST     = "Material DBS";
  private static final String NO_CONST               = "No";
  private static final String YES_CONST              = "Yes";
  private static final String TABLE_CONST            = "Table";
  private static final String CONSTANT_CONST         = "Constant";
  private static final String AMBIENT_TEMP_CONST     = "Ambient Temperature";
  private static final String VELOCITY_CONST         = "Velocity";
  private static final String TEMPERATURE_CONST      = "Temperature";
  private static final String SLIP_COND_CONST        = "Slip Condition";
  private static final String VOLUME_FRACT_CONST     = "Volume Fraction";
  private static final String POROUS_B_CONST         = "Porous Viscous Coefficient";
  private static final String HTC_CONST              = "HTC";
  private static final String HEAT_FLUX_CONST        = "Heat Flux";
  private static final String ANGLE_CONST            = "Angle";
  private static final String NO_UNITS_CONST         = "NoUnits";
  private static final String MATERIAL_REGION_CONST  = "MaterialsFromRegion";
  private static final String SPACE_CONST            = " ";
  private static final String OFF_CONST              = "Off";
  private static final String DOT_CONST              = ".";
  private static final String NA_CONST               = "N/A";
  private static final String ISOTHERMAL_CONST       = "Isothermal Filling";
  private static final String PURE_THERMAL_CONST     = "Pure Thermal";
  private static final String HEAT_TRANS_CONST       = "Heat Transfer Coefficient";
  private static final String PRESSURE_CONST         = "Pressure";
  private static final String FLOW_RATE_CONST        = "Mass Flow Rate";
  private static final String POROUS_A_CONST         = "Porous Inertia Coefficient";
  private static final String CONTACT_ANGLE_CONST    = "Contact Angle";
  private static final String CREATE_CONST           = "Create";
  private static final String MODIFY_CONST           = "Modify";
  private static final String RESET_CONST            = "Reset";
  private static final String DELETE_CONST           = "Delete";
  private static final String COPY_CONST             = "Copy";
  private static final String OPTIONS                = "Options";
  private static final String PROPERTY_HDR           = "Properties";
  private static final String VALUES                 = "Values";
  private static final String SELECTIONS             = "Selections";
  private static final String SETTINGS               = "Settings";
  private static final String TYPE                   = "Type";
  private static final String CONDITION_NAME         = "Name";
  private static final String DEFAULT_CONDITION      = "Default_Condition";
  private static final String IMPORT                 = "Import";
  
	JTabbedPane _mainTabPne;
	
	JPanel _settingPnl;
	JPanel _selectionPnl;
	
	// the three sections of _settingPnl
	JPanel _topPnl;
	JPanel _midPnl;
	JPanel _botPnl;
	
	// lists
	JList                  _conditionLst;
	/**
	 * Holds the ConditionSettings objects shown in the list. Name lookups (findSelectedCondition,
	 * setSelectedConditions, PropertySelectionListener) read from it and take the first match, and
	 * the table's combo filter is built on it. Names stay distinct through the database's
	 * getConditionName.
	 */
	DefaultListModel     _conditionMdl;
	
	// buttons
	JButton _copyBtn;
	JButton _deleteBtn;
	JButton _createBtn;
	JButton _modifyBtn;
	JButton _resetBtn;
	
	// scrollpanes
	JScrollPane _spane;
	JScrollPane _spane2;
	
	// split panes
	JSplitPane _bottomSpane;
	
	// listeners
	ActionListener        _conditionListener      = null;
	/**
	 * Created in addHandlers but not attached there. updateConditionCell passes it to each new
	 * NeoComboBoxEditor, so releasing the mouse on a condition cell starts the assignment.
	 */
	MouseListener         _conditionMouseListener = null;

	// panels
	ConditionPanel              _tablePnl;
	
	// property
	CastPropertyComponent   _propertyPnl;
	CastPropertyComponent _selectionPropertyPnl;
	EditorViewModel       _editorViewMdl;
	
	// labels
	JLabel _condNameLbl;
	
	// text
	JTextField _condNameTxt;
	
	// combo box
	NeoComboBox _interfaceCbx;
	
	// for enforcing simulation type
	String _simType = null;
	
	GridBagLayout _layout;
	
	LayoutConstraint _constr;
	
	OptionListener            _optionListener;
	OptionItemListener      _optionItemListener;
	
	/**
	 * The option combo that fired the last OptionListener event. OptionRunnable reads it later on
	 * the Event Dispatch Thread, so a second event before the runnable runs replaces it.
	 */
	NeoComboBox                  _source = null;
	
	/**
	 * Column INTERFACES_COL holds a BoundaryInterface and CONDITIONS_COL holds the assigned
	 * ConditionSettings or null. saveSteadyRows and getSteadyRows record a multi-row selection,
	 * which the assignment loops walk.
	 */
	SelectionTable      _interfacesTbl;

	InterfacesTableModel _interfaceMdl = null;
	
	JSplitPane _splitPane2;
	
	NumberTable      _selectionTable;
	
	JScrollPane      _selectionTablePane;
	
	JLabel _interfaceTypeLbl       = null;
	JLabel _interfaceTypeRdOnlyLbl = null;
	JTextField _interfaceTypeRdOnlyTxt = null;
	
	
	JLabel _typeLl     = null;
	JTextField _typeTxt = null;
	
	// property mapped to editor list
	HashMap<String, JComponent[]>        _editorList;
	/**
	 * One prototype ConditionSettings per ConditionType, built in buildProperties. The type combo
	 * holds these same objects. findInterfaceType resolves stored type names against this map, so
	 * it covers all five types even while the combo is filtered by simulation type.
	 */
	HashMap<ConditionType, ConditionSettings>  _allCondition;
	
	/**
	 * Read-only fields, three per property row (name, option, value), reused by
	 * loadSelectionProperty for each condition shown. Its length is fixed at three times the
	 * longest allowable-property list.
	 */
	JTextField []             _viewerList;
	
	/**
	 * Condition in the interface-table row selected last; PropertySelectionListener and
	 * checkConsistency read it.
	 */
	ConditionSettings           _selectedCondition   = null;
	/**
	 * Condition picked in a table cell editor, set by SelectRunnable. isConditionTypeMatch checks
	 * interfaces against this field, so it has to agree with the condition QueueWorker applies;
	 * SelectRunnable sets both to the same object.
	 */
	ConditionSettings           _selectedCondition2  = null;
	
	ConditionSettings _sourceCondition      = null;

	// all conditions filter by simulation type
	ConditionSettings []      _settings;
	
	// current condition for retrieving and setting data for the settings panel
	ConditionSettings            _curWorkingCondition = null;

	// the row indicated by the last user selection
	int _selectedRow = -1;
	
	// the row indicated by the cell editor
	int _currentRow = -1;
	
	// longest list of property
	int _longestPropertyList = 1;
	
	// used to signify when the database should be loaded
	boolean                 _loadDb       = true;
	
	// used to signify when a cast operation is complete
	boolean                 _finish       = false;

	// oid of the condition being saved, -1 when a new one is assigned
	int                        _oid       = -1;
	
	int                     _selectedCol  = -1;
	
	int                   _invokeCnt = 0;
	
	/**
	 * Pixel height shared by the condition list cells and the interface table rows.
	 */
	private static final int SELECTION_TABLE_ROW_HEIGHT = 20;
	
	/**
	 * Column indices into the interfaces table model. Renderers, editors and the getValueAt calls
	 * in this class depend on this order.
	 */
	private static final int INTERFACES_COL  = 0;
	private static final int CONDITIONS_COL  = 1;

	/**
	 * Pixel height per property row, used to size scroll panes and place split dividers.
	 */
	private static final int WIDGET_HEIGHT = 25;

	/**
	 * Number of rows allocated in each new ConditionModel built by createModel.
	 */
	private final int MAX_ROW = 20;
	
	/**
	 * Milliseconds between checks of _finish while an assignment operation runs; also the pause
	 * between re-applications in UpdateTask.
	 */
	private final int WAIT_TIME = 250;

	/**
	 * Last ambient temperature received in vetoableChange. setPropertyFrame copies it into the
	 * Ambient Temperature editor whenever that property is shown.
	 */
	private DoubleWithUnits _ambientTemperature = null;
	/**
	 * refreshTable repopulates the interface table only when both flags are true. vetoableChange
	 * sets them from property change events.
	 */
	private boolean _simulationTypeSelectedFlag = false;
	private boolean _materialsAllSetFlag        = false;
		
	// used for unwinding options in the combo box
	private String _preOption = null;

	// used for unwinding options in the condition panel
	private ConditionSettings _preCondition = null;
	
	// used to override option changed event trigger
	private boolean _ignoreOptionChangedEvent = false;
	
	// used to override type changed event trigger
	private boolean _ignoreTypeChangedEvent = false;
	
	// used to override condition list change event trigger
	private boolean _ignoreConditionChangedEvent = false;
	
	// used to override interfaces table selection change event trigger
	private boolean _ignoreSelectionChangedEvent = false;
	
	private boolean _markForTerminate = false;
	
	// location of the selected condition
	private int _selectedInx = -1;
	
	private LocalizeDictionary _diction;

  // used to perform threaded access of the solver
  // threaded is required to free AWT
  QueueWorker _qWorker = null;
  
  /**
   * Logs under the AbstractTaskController class name; findPropertyInCondition writes
   * missing-material warnings here.
   */
  private static final Logger logger = Logger.getLogger(AbstractTaskController.class.getName());

  public InterfacesTabPanel(SimulationProcessObject spo)
  {
    super(spo);

    _diction    = LocalizeDictionary.instance();
    setName(INTERFACES_TAB_PANEL);

    _helpText       = TOOL_TIP_TEXT;

    // Both maps are allocated before initComponents. buildProperties puts entries into them and
    // would fail on null. The help text reuses the tooltip string that also titles the panel.
    _editorList     = new HashMap<>(5);
    _allCondition   = new HashMap<>(25);

    initComponents();
  }
  
  /**
   * Build order matters. buildSettingPanel runs buildProperties, which sets _longestPropertyList,
   * before buildSelectionPanel sizes _viewerList from it. Tab indices follow add order, so
   * Settings is 0 and Selections is 1; setSelectionTabComponentsBaseOnMaterialsAllSet enables or
   * disables index 1.
   */
  @Override
  protected void buildWidgets()
  {
    TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, 0);
    
    _layout = new GridBagLayout();
    _constr = new LayoutConstraint();
    
    setLayout(new BorderLayout());
  
    _mainTabPne = new JTabbedPane();
    
    // build setting panel
    _settingPnl = new JPanel();
    buildSettingPanel();
    
    // build interface panel 
    _selectionPnl = new JPanel();
    buildSelectionPanel();
    
    String selStr = _diction.lookupEnglishToLocal(SELECTIONS);
    String setStr = _diction.lookupEnglishToLocal(SETTINGS);
    _mainTabPne.add(setStr,  _settingPnl);
    _mainTabPne.add(selStr,  _selectionPnl);
    
    add(_mainTabPne, BorderLayout.CENTER);
    
    add(title, BorderLayout.NORTH);
  }
  
  /**
   * Uses the widgets made in buildWidgets, so it must run after it. The option listeners and the
   * mouse listener are only created here: setPropertyFrame attaches the option listeners to each
   * combo, and updateConditionCell passes the mouse listener to the table editors.
   */
  @Override
  protected void addHandlers()
  {
    _interfacesTbl.getSelectionModel().addListSelectionListener(new InterfacesTableSelectionListener());
    
    _selectionPropertyPnl.addVetoableChangeListener(new PropertySelectionListener());
    
    // whenever option combo is changed
    _optionListener = new OptionListener();
    
    // whenever option combo is changed
    _optionItemListener = new OptionItemListener();
    
    _interfaceCbx.addItemListener(new InterfaceTypeListener());
    
    // whenever the property panel changes
    _propertyPnl.addVetoableChangeListener(new PropertySettingListener());
    
    _createBtn.addActionListener(new SaveConditionListener());
     
    // listens to all the mouse click from the combo found on the table
    _conditionMouseListener = new ConditionMouseListener();
 
    // whenever the delete button is pressed
    _deleteBtn.addActionListener(new DeleteConditionListener());
  
    // whenever the copy button is pressed
    _copyBtn.addActionListener(new CopyConditionListener());
      
    // whenever the list is item is selected
    _conditionLst.addListSelectionListener(new ConditionListListener());
    
    // add key listener for delete
    _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());
    
    FileActionListener fileListener = new FileActionListener(_simDataObj, _tablePnl);
    
    _tablePnl._fileBtn.addActionListener(fileListener);
    
    // whenever the reset button is pressed
    _resetBtn.addActionListener(new ResetConditionListener());
    
    // whenever the modify button is pressed
    _modifyBtn.addActionListener(new ModifyConditionListener());
    
    // add a change listener
    _mainTabPne.addChangeListener(new TabChangeListener());
    
    // used to determine if there is a change in the model after loading
    _tablePnl.addVetoableChangeListener(new TableValueChangedListener());
  }
    
  /**
   * Lays out the Settings tab as nested vertical splits. The conditions list sits on top (divider
   * at 200 px); below it come the editor section and the condition table (divider at 250 px).
   * _bottomSpane is a field because setPropertyFrame moves its divider to fit the number of
   * property rows.
   */
  private void buildSettingPanel()
  {
  	_settingPnl.setLayout(new BorderLayout());
  	
  	_topPnl = new JPanel();
  	buildTopSettingPanel();
  	
  	_midPnl = new JPanel();
  	buildMiddleSettingPanel();
  	  	
  	// Must follow buildMiddleSettingPanel, because buildBottomSettingPanel disables _modifyBtn,
  	// which the middle section creates.
  	_botPnl = new JPanel();
  	buildBottomSettingPanel();
  	
  	JSplitPane spane = new JSplitPane();
    spane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    spane.setDividerLocation(200);
 
    _bottomSpane = new JSplitPane();
    _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    _bottomSpane.setDividerLocation(250);
 
    spane.setTopComponent(_topPnl);
    spane.setBottomComponent(_bottomSpane);
    
    _bottomSpane.setTopComponent(_midPnl);
    _bottomSpane.setBottomComponent(_botPnl);
    
    _settingPnl.add(spane);
  }
  
  private void buildTopSettingPanel()
  {
    _topPnl.setLayout(_layout);
    
    // list model
    //
    _conditionMdl = new DefaultListModel<ConditionSettings>();
     
    // label
    //
    String initStr  = _diction.lookupEnglishToLocal(CONDITIONS);
    
    TitledSeparator t1 = new TitledSeparator(initStr);
    
    // Single selection, because the copy, delete and modify handlers each act on the one selected
    // value.
    _conditionLst = new JList<ConditionSettings>(_conditionMdl);
    _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _conditionLst.setFixedCellHeight(SELECTION_TABLE_ROW_HEIGHT);
    JScrollPane spane = new JScrollPane();
    spane.setViewportView(_conditionLst);
    spane.setPreferredSize(new Dimension(200, 100));
    
    String deleteStr = _diction.lookupEnglishToLocal(DELETE_CONST);
    String copyStr   = _diction.lookupEnglishToLocal(COPY_CONST);
    
    // buttons
    _deleteBtn = new JButton(deleteStr);
    _copyBtn   = new JButton(copyStr);
    
    _constr.set(0,0,3,1,1,0,GridBagConstraints.HORIZONTAL,null);
    
    _topPnl.add(t1,_constr);
    
    _constr.set(0,1,3,1,1,1,GridBagConstraints.BOTH,null);
    
    _topPnl.add(spane, _constr);
    
    _constr.set(0,2,1,1,1,0,GridBagConstraints.HORIZONTAL,null);
    
    _topPnl.add(_copyBtn, _constr);
    
    _constr.set(1,2,1,1,1,0,GridBagConstraints.HORIZONTAL,null);
    
    _topPnl.add(_deleteBtn, _constr); 
  }
  
  /**
   * The type row is built twice: an editable combo in grid row 2 and a read-only label and field
   * in grid row 3. loadProperty, resetSetting and setDefaultUiSettings toggle their visibility so
   * only one is shown. The read-only form is used when a condition's type is not among the combo
   * items for the current simulation type.
   */
  private void buildMiddleSettingPanel()
  {
  	_midPnl.setLayout(_layout);
  	_midPnl.setPreferredSize(new Dimension(200,100));
  	
  	// labels
    //
  	String nameStr = _diction.lookupEnglishToLocal(CONDITION_NAME);
  	String typeStr = _diction.lookupEnglishToLocal(TYPE);
    _condNameLbl   = new JLabel(nameStr);
    _condNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);
    
    _interfaceTypeLbl  = new JLabel(typeStr);
    _interfaceTypeLbl.setHorizontalAlignment(SwingConstants.RIGHT);
    
    // textfield
    _condNameTxt = new JTextField(DEFAULT_CONDITION);
    
    _interfaceCbx = new NeoComboBox();
    
    _interfaceTypeRdOnlyLbl  = new JLabel(typeStr);
    _interfaceTypeRdOnlyLbl.setHorizontalAlignment(SwingConstants.RIGHT);
    
    _interfaceTypeRdOnlyTxt = new JTextField();
    _interfaceTypeRdOnlyTxt.setEditable(false);
    _interfaceTypeRdOnlyTxt.setToolTipText(RESET_TYPE);
    
    // property table header
    String [] header    = {PROPERTY_HDR, OPTIONS, VALUES};
    String [] localHdr  = _diction.lookupEnglishToLocal(header);
    
    _propertyPnl = new CastPropertyComponent();
    _propertyPnl.setDimension(3,3);
    _propertyPnl.setHeader(localHdr);
    
    _spane = new JScrollPane();
    _spane.setViewportView(_propertyPnl);
    
    JPanel buttonPnl = new JPanel();
    buttonPnl.setLayout(_layout);
    
    String createStr = _diction.lookupEnglishToLocal(CREATE_CONST);
    String modifyStr = _diction.lookupEnglishToLocal(MODIFY_CONST);
    String resetStr  = _diction.lookupEnglishToLocal(RESET_CONST);
    
    // buttons
    _createBtn   = new JButton(createStr);
    _modifyBtn   = new JButton(modifyStr);
    _resetBtn    = new JButton(resetStr);
    _resetBtn.setToolTipText(RESET_MESSAGE);

  	Insets inset   = new Insets(10,2,2,5);
  	Insets inset2  = new Insets(10,2,2,2);
  	Insets inset3  = new Insets(5,2,2,5);
    
    _constr.set(0,1,1,1,1,0,GridBagConstraints.HORIZONTAL,inset);
    
    _midPnl.add(_condNameLbl, _constr);
   
    _constr.set(1,1,1,1,15,0,GridBagConstraints.HORIZONTAL,inset);
    
    _midPnl.add(_condNameTxt, _constr);
    
    _constr.set(0,2,1,1,1,0,GridBagConstraints.HORIZONTAL,inset3);
    
    _midPnl.add(_interfaceTypeLbl, _constr);
    
    _constr.set(1,2,1,1,15,0,GridBagConstraints.HORIZONTAL,inset3);
    
    _midPnl.add(_interfaceCbx, _constr);
    
    _constr.set(0,3,1,1,1,0,GridBagConstraints.HORIZONTAL,inset3);
    
    _midPnl.add(_interfaceTypeRdOnlyLbl, _constr);

    _constr.set(1,3,1,1,15,0,GridBagConstraints.HORIZONTAL,inset3);
    
    _midPnl.add(_interfaceTypeRdOnlyTxt, _constr);
    
    _constr.set(0,4,2,1,1,1,GridBagConstraints.BOTH,inset2);
    
    _midPnl.add(_spane, _constr);
   
    _constr.set(0,5,2,1,1,0,GridBagConstraints.HORIZONTAL,null);
    
    _midPnl.add(buttonPnl, _constr);
    
    _constr.set(0,0,1,1,1,0,GridBagConstraints.HORIZONTAL,null);
    
    buttonPnl.add(_createBtn, _constr);
    
    _constr.set(1,0,1,1,1,0,GridBagConstraints.HORIZONTAL,null);
    
    buttonPnl.add(_modifyBtn, _constr);
    
    _constr.set(2,0,1,1,1,0,GridBagConstraints.HORIZONTAL,null);
    
    buttonPnl.add(_resetBtn, _constr); 
  }
   
  /**
   * _tablePnl must exist before buildProperties, which asks it for temperature, velocity,
   * heat-flux, HTC and contact-angle units. Modify starts disabled because no saved condition is
   * selected yet.
   */
  private void buildBottomSettingPanel()
  {
  	_botPnl.setLayout(_layout);
  	_botPnl.setPreferredSize(new Dimension(200,100));
  	
    // condition viewer
  	_tablePnl = new ConditionPanel();
    _tablePnl.setSimulation(_simDataObj.getSimulation());
    _tablePnl.setPreferredSize(new Dimension(200,200));

    _constr.set(0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
    
    _botPnl.add(_tablePnl,_constr);
    
    _modifyBtn.setEnabled(false);
    
    buildProperties();
  }
  
  /**
   * SINGLE_INTERVAL_SELECTION lets the user select a contiguous block of interfaces; the
   * assignment loops then apply one condition to each selected row.
   */
  private void buildSelectionPanel()
  {
    _selectionPnl.setLayout(new BorderLayout());
    
    JScrollPane spane = new JScrollPane();

    _interfaceMdl = new InterfacesTableModel();
            
    _interfacesTbl = new SelectionTable(_interfaceMdl);
    _interfacesTbl.setRowHeight(SELECTION_TABLE_ROW_HEIGHT);
    _interfacesTbl.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    
    JTableHeader header = _interfacesTbl.getTableHeader();
    header.setReorderingAllowed(false);
 
    spane.setViewportView(_interfacesTbl);
    spane.setPreferredSize(new Dimension(200, 100));
    
    _editorViewMdl = new EditorViewModel();
    
    JPanel panel = new JPanel();
    panel.setLayout(_layout);
    panel.setPreferredSize(new Dimension(200, 100));
    
    String typeStr = _diction.lookupEnglishToLocal(TYPE);
    
    _typeLl  = new JLabel(typeStr);
    _typeLl.setHorizontalAlignment(SwingConstants.RIGHT);
    
    _typeTxt = new JTextField();
    _typeTxt.setEditable(false);
    _typeTxt.setBackground(Color.white);

    _spane2 = new JScrollPane();
    
    _selectionPropertyPnl = new CastPropertyComponent();
    _selectionPropertyPnl.setDimension(3,3);
    _selectionPropertyPnl.setPreferredSize(new Dimension(200, 100));
    
    _spane2.setViewportView(_selectionPropertyPnl);
    _spane2.setPreferredSize(new Dimension(200, 100));
  	
  	Insets inset   = new Insets(10,2,10,5);
  
    _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
    
    panel.add(_typeLl,_constr);
    
    _constr.set(1, 0, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset);
    
    panel.add(_typeTxt,_constr);
        
    _constr.set(0, 1, 3, 1, 1, 5, GridBagConstraints.BOTH, null);
    
    panel.add(_spane2,_constr);
    
    JPanel panel2 = new JPanel();
    panel2.setLayout(_layout);
    panel2.setPreferredSize(new Dimension(200, 100));
    
    // condition viewer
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
    _splitPane2.setDividerLocation(250);

    splitPane.setTopComponent(spane);
    splitPane.setBottomComponent(_splitPane2);
    _splitPane2.setTopComponent(panel);
    _splitPane2.setBottomComponent(panel2);
    
    _selectionPnl.add(splitPane);
    

    String [] header2    = {PROPERTY_HDR, OPTIONS, VALUES};
    String [] localHdr  = _diction.lookupEnglishToLocal(header2);
    
    _selectionPropertyPnl.setHeader(localHdr);
    
    // allocate for the largest property list
    _viewerList = new JTextField[_longestPropertyList * 3];
    // Sized from _longestPropertyList, which buildProperties set. For example, a longest list of 4
    // properties gives 12 fields: rows 0 to 3 use indices 0-2, 3-5, 6-8 and 9-11.
    for(int i = 0; i < _longestPropertyList * 3; i++)
    {
      _viewerList[i] = new JTextField();
      _viewerList[i].setEditable(false);
      _viewerList[i].setBackground(Color.white);
    }

    //  custom renderer for setting the color of a table cell
    CustomRenderer itfTblRend = new CustomRenderer();
    
    // One CustomRenderer instance colours both columns, and it keeps the last rendered interface
    // in a field between calls.
    TableColumnModel tblModel = _interfacesTbl.getColumnModel();
    
    TableColumn col = tblModel.getColumn(INTERFACES_COL);
   
    col.setCellRenderer(itfTblRend);
    
    col = tblModel.getColumn(CONDITIONS_COL);
   
    col.setCellRenderer(itfTblRend);
  }
  
  /**
   * Creates one prototype per condition type and one set of editor widgets per property name.
   * _editorList is keyed by property name alone, so a property that appears in several types uses
   * the same three components, and the entry built last replaces earlier ones.
   */
  private void buildProperties()
  {
  	Simulation sim = _simDataObj.getSimulation();

    Dimensions dims = new Dimensions();

    _tablePnl.getTemperatureUnits(sim, "C");
    _tablePnl.getVelocityUnits(sim);
    sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    _tablePnl.getHeatFluxUnits(sim);
    _tablePnl.getHtcUnits(sim);
    _tablePnl.getContactAngleUnits(sim, "deg");

    
    // The five types offered. updateSimulationType later filters this same list for the combo.
    ConditionType [] conditions = {ConditionType.FLUID_SOLID_INTERFACE,
    		                           ConditionType.FLUID_SOLID2_INTERFACE,
    		                           ConditionType.FLUID_SOLID3_INTERFACE,
    		                           ConditionType.SOLID_SOLID_INTERFACE,
    		                           ConditionType.FLOW_THROUGH_INTERFACE};
        
    CastConditionFactory factory = CastConditionFactory.instance();
  	for(ConditionType condition: conditions)
  	{
  		ConditionSettings cond = factory.build(condition);
      cond.setSimulationObject(_simDataObj);
      
      _allCondition.put(condition, cond);
      
      _interfaceCbx.addItem(cond);
      
      String [] allowableProperty = cond.getAllowableProperty();
      
      // Tracks the longest property list, which later sizes _viewerList.
      if(allowableProperty.length > _longestPropertyList)
        _longestPropertyList = allowableProperty.length;
      
      for(String propName : allowableProperty)
      {
        JComponent [] comp = new JComponent[3];
        
        String localName = propName;
        
        // property name
        JTextField field = new JTextField(localName);
        field.setEditable(false);
        field.setBackground(Color.WHITE);

        comp[0] = field;
        
        String tip = cond.getToolTip(propName);
        if(tip != null) 
          field.setToolTipText(tip);
        
        // options
        String [] options = cond.getAllowableOptions(propName);

        String[] localOptions = options;
        
        // More than one option gives a combo; a single option is shown as read-only text.
        // localOptions[0] requires at least one option.
        if(options.length > 1)
        {
          NeoComboBox<String> box = new NeoComboBox<String>(localOptions);
          comp[1] = box;
        }
        else
        {
          JTextField field2 = new JTextField(localOptions[0]);
          field2.setEditable(false);
          
          comp[1] = field2;
        }
        
        String type = cond.getValueType(propName);
        
        // A value editor is built, and the property registered in _editorList, only when
        // getValueType returns non-null. A property without a registration stops
        // setPropertyFrame's loop at that point.
        if(type != null)
        {
          Object objType = cond.getDefaultValue(propName);
          
          // The editor class follows the runtime class of the default value: DoubleWithUnitsField
          // for a scalar, or DoubleVectorWithUnitsField built from the raw values and units for a
          // vector.
          if(objType instanceof DoubleWithUnits)
          {
            DoubleWithUnits value = (DoubleWithUnits)objType;
            
            DoubleWithUnitsField doubleField = new DoubleWithUnitsField(value, null);
            
            comp[2] = doubleField;
          }
          else if(objType instanceof DoubleVectorWithUnits)
          {
            DoubleVectorWithUnits value = (DoubleVectorWithUnits)objType;
            
            DoubleVectorWithUnitsField vectorField = new DoubleVectorWithUnitsField(value.getRawValues(), value.getUnits());
            
            comp[2] = vectorField;
          }
          
          if(tip != null)
             comp[2].setToolTipText(tip);
          
          // put replaces any earlier entry with the same property name.
          _editorList.put(propName, comp);
        }
      }
  	}
  }
  
  /**
   * Inserts an InterfaceDbo under the interface's presentation name, using the next interface OID,
   * only when no record with that name exists. Calling it on every refresh therefore adds no
   * duplicate records.
   */
  private void addInterfaceToDatabase(BoundaryInterface interface_)
  {
    String interfaceName = interface_.getPresentationName();
    
    InterfaceDbo interfaceDbo = new InterfaceDbo(_wizard._db);
    
    interfaceDbo._name = interfaceName;
    
    InterfaceDbo findInterface = (InterfaceDbo)_wizard._db.findByName(interfaceDbo);
    
    if(findInterface == null)
    {
      InterfaceDbo interfaceObj = new InterfaceDbo(_wizard._db);
      interfaceObj._name = interfaceName;
      interfaceObj._oid = _wizard._db.getNextInterfaceOid();
      
      _wizard._db.add(interfaceObj);
    }    
  }
  
  /**
   * Rebuilds the type combo from the prototypes in _allCondition. Worked cases: Isothermal Filling
   * keeps only FLOW_THROUGH; Pure Thermal keeps FLUID_SOLID, SOLID_SOLID and FLOW_THROUGH; any
   * other string, including the not-selected value, keeps FLUID_SOLID3, SOLID_SOLID and
   * FLOW_THROUGH.
   */
  private void updateSimulationType(String simType_)
  {
  	_interfaceCbx.removeAllItems();
  	ConditionType [] conditions = {ConditionType.FLUID_SOLID_INTERFACE,
                                   ConditionType.FLUID_SOLID2_INTERFACE,
                                   ConditionType.FLUID_SOLID3_INTERFACE,
                                   ConditionType.SOLID_SOLID_INTERFACE,
                                   ConditionType.FLOW_THROUGH_INTERFACE};
  	
  	for(int i = 0; i < conditions.length; i++)
  	{
  		if(simType_.equals(ISOTHERMAL_CONST))
  		{
  			if(   conditions[i] != ConditionType.FLUID_SOLID_INTERFACE  
  			   && conditions[i] != ConditionType.FLUID_SOLID3_INTERFACE
  			   && conditions[i] != ConditionType.FLUID_SOLID2_INTERFACE
  			   && conditions[i] != ConditionType.SOLID_SOLID_INTERFACE)
  			{
          ConditionSettings setting = _allCondition.get(conditions[i]);
          
          _interfaceCbx.addItem(setting);
  			}
  		}
  		else if(simType_.equals(PURE_THERMAL_CONST))
  		{
  			if(   conditions[i] != ConditionType.FLUID_SOLID2_INTERFACE
   			   && conditions[i] != ConditionType.FLUID_SOLID3_INTERFACE)
  			{
          ConditionSettings setting = _allCondition.get(conditions[i]);
          
          _interfaceCbx.addItem(setting); 				
  			}
  		}
  		else
  		{
  			if(   conditions[i] != ConditionType.FLUID_SOLID_INTERFACE
          && conditions[i] != ConditionType.FLUID_SOLID2_INTERFACE)
        {
          ConditionSettings setting = _allCondition.get(conditions[i]);
          
          _interfaceCbx.addItem(setting);             
        }
  		}
  	}
  	
  	// Clearing the list selection and setting _selectedInx to -1 lets vetoableChange, which calls
  	// this method, go on to resetSetting for the new combo contents.
  	_conditionLst.clearSelection();
  	
  	_selectedInx = -1;
  }
    
  /**
   * Syncs the table with the interface manager in two passes. The first removes rows whose
   * interface name no longer appears there; the second adds each direct BoundaryInterface and
   * registers it in the database. Finally the condition editor is reinstalled.
   */
  private void refreshTable(InterfacesTableModel tableModel)
  {
    Simulation sim = _simDataObj.getSimulation();
  
    Collection<Object> allObj = sim.getInterfaceManager().getChildren();
    
    boolean found = false;
    
    int rowCount = tableModel.getRowCount();

    for(int i = 0; i < rowCount; i++)
      {
        found = false;
        Object valueAt = tableModel.getValueAt(i, INTERFACES_COL);
        
        BoundaryInterface dbi = (BoundaryInterface)valueAt;
        
        String tableInterfaceName = dbi.getPresentationName();
        
        for(Object o: allObj)
        {
          BoundaryInterface iface = (BoundaryInterface)o;
          
          String managerInterfaceName = iface.getPresentationName();
          
          if(tableInterfaceName.equals(managerInterfaceName))
          {
            found = true;
            break;
          }
        }
        
        // Removing a row shifts later rows up, so rowCount shrinks and i steps back. With rows A,
        // B, C and B gone, B is removed at i=1, rowCount becomes 2, and i returns to 1, so C is
        // checked next.
        if (!found)
        {
          tableModel.removeTableRowObject(i);
          rowCount--;
          // the next row has moved into position i
          i--;
        }
      }
    
    if(allObj != null)
    {
      // Only interfaces whose isDirect() is true are added to the table and the database.
      for(Object obj: allObj)
      {
        if(obj instanceof BoundaryInterface)
        {
          BoundaryInterface dbi = (BoundaryInterface)obj;
          
          if(dbi.isDirect())
          {
            _interfaceMdl.addTableRowObject(dbi, null);
            addInterfaceToDatabase(dbi);
          }
        }
      } 
    }
    
    updateConditionCell();
  }
  
  /**
   * Handles a final selection change in the interfaces table, unless SelectRunnable or
   * UpdateCellTask has suppressed it through _ignoreSelectionChangedEvent.
   */
  class InterfacesTableSelectionListener implements ListSelectionListener
  {

    @Override
    public void valueChanged(ListSelectionEvent listEvt)
    {
      // Ignore extra messages.
      boolean valueIsAdjusting = listEvt.getValueIsAdjusting();
      
      // Adjusting events arrive while the user is still dragging; only the settled selection is
      // processed.
      if (valueIsAdjusting)
        return;
      
      if(_ignoreSelectionChangedEvent) return;
      
      // A fresh editor picks up the current condition list before the row is inspected.
      updateConditionCell();

      // saveSteadyRows stores the current multi-row selection, which NodeSelectionRunnable and the
      // assignment loops read later.
      _selectedRow = _interfacesTbl.getSelectedRow();
      _interfacesTbl.saveSteadyRows();
      
      if(_selectedRow == -1)
      {
        _selectionPropertyPnl.clear();
        _selectionTablePane.setVisible(false);
        return;
      }
                  
      Object obj = _interfacesTbl.getValueAt(_selectedRow, CONDITIONS_COL);
      
      Interface inf = (Interface)_interfacesTbl.getValueAt(_selectedRow, INTERFACES_COL);
      
      // Selecting the tree nodes is queued to run after this event has been handled.
      SwingUtilities.invokeLater(new NodeSelectionRunnable());

      if(obj != null)
      {
        _selectedCondition = (ConditionSettings)obj;
        
        String conditionName = _selectedCondition.getName();
        
        // The viewer shows the list entry found by the cell condition's name, not necessarily the
        // object stored in the cell.
        ConditionSettings cond = findSelectedCondition(conditionName);
        
        _selectionTablePane.setVisible(true);
        
        loadSelectionProperty(cond);
        
        if(_selectionPropertyPnl.getRowCount()-1 > 0)
          _selectionPropertyPnl.setSelectedRow(0);
        
        _typeTxt.setText(_selectedCondition.getTypeName());
        checkMissingProperty(inf, _selectedCondition, false);
        
        // for refreshing display
        repaint();
        
        // notify must be called while holding the worker's monitor. Only the row flag is set here;
        // the worker acts once its condition has also been set, which SelectRunnable does.
        synchronized(_qWorker)
        {
          _qWorker.setRowIsSelected();
          _qWorker.notify();
        }
  
        return;
      }
        
      _typeTxt.setText(" ");
      _selectionPropertyPnl.clear();
      _selectionTablePane.setVisible(false);
      
      repaint();
    }
    
  }
  
  /**
   * Mirrors the table selection into the simulation tree. When a multi-row selection was saved,
   * every steady row's interface node is selected; otherwise the node of _selectedRow is selected
   * if that interface is direct.
   */
  class NodeSelectionRunnable implements Runnable
  {

    @Override
    public void run()
    {
      int[] steadyRows = _interfacesTbl.getSteadyRows();
      
      if(steadyRows != null)
      {
        Node [] nodeArray = new Node[steadyRows.length];
        
        for(int i = 0; i < steadyRows.length; i++)
        {
          int row = steadyRows[i];
          
          Object valueAt = _interfacesTbl.getValueAt(row, INTERFACES_COL);
          
          BoundaryInterface dbi = (BoundaryInterface)valueAt;
          
          BoundaryInterfaceNode ni = getNodeForInterface(dbi, _simDataObj);
          Node na = (Node)ni;
          
          nodeArray[i] = na;
        }
        
        SimulationProcessNode simulationProcessNode = _simDataObj.getSimulationProcessNode();
        
        SimulationView simulationView = simulationProcessNode.getSimulationView();
        
        simulationView.selectNodes(nodeArray);
      }
      else
      {
        Object obj = _interfacesTbl.getValueAt(_selectedRow, INTERFACES_COL);
        
        if(obj instanceof BoundaryInterface)
        {
          BoundaryInterface dbi = (BoundaryInterface)obj;
          if(dbi.isDirect())
          {
            BoundaryInterfaceNode ni = getNodeForInterface(dbi, _simDataObj);
            
            Node node = (Node)ni;
            
            _simDataObj.getSimulationProcessNode().getSimulationView().selectNode(node);
          }
        } 
      }
    }
  }
  
  /**
   * Gets the node that corresponds to a given <code>BoundaryInterface</code>.
   *
   * @param dbi The <code>BoundaryInterface</code> to seek the node for.
   * @param simDataObj The <code>SimulationProcessObject</code> containing the interfaces.
   *
   * @return The corresponding <code>BoundaryInterfaceNode</code> in the NeoTree.
   */
  public BoundaryInterfaceNode getNodeForInterface(BoundaryInterface dbi, SimulationProcessObject simDataObj)
  {
    if(dbi == null)
      return null;
    
    SimulationProcessNode simulationProcessNode = simDataObj.getSimulationProcessNode();
    Object obj = StarBeanNode.getNode(simulationProcessNode, dbi);
    
    BoundaryInterfaceNode n = (BoundaryInterfaceNode)obj;
    
    return n;
  }
  
  /**
   * Only mouseReleased does anything; the other callbacks are empty.
   */
  class ConditionMouseListener implements MouseListener
  {

    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
      // Stopping the edit commits the condition chosen in the combo editor into the table cell.
      // SelectRunnable is queued to read it after this mouse event has been handled.
      _interfacesTbl.editingStopped(null);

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
  
  /**
   * Reads the condition just committed in the active row, shows its properties, and hands it to
   * QueueWorker. Both _selectedCondition fields get the same object, so the viewer and
   * isConditionTypeMatch refer to it.
   */
  class SelectRunnable implements Runnable
  {

    @Override
    public void run()
    {
      int activeRow = _interfacesTbl.activeRow();
      
      if(activeRow == -1)
        return;
      
      Object valueAt = _interfaceMdl.getValueAt(activeRow, CONDITIONS_COL);
      
      _selectedCondition2 = (ConditionSettings)valueAt;
      
      _selectedCondition = (ConditionSettings)valueAt;
      
      // to avoid thread synchronization problem with list selection event
      _ignoreSelectionChangedEvent = true;
      
      // Selection events are suppressed while loadSelectionProperty reloads the viewer.
      if(_selectedCondition2 != null)
        loadSelectionProperty(_selectedCondition2);
      
      _ignoreSelectionChangedEvent = false;
      
      int [] newRows = _interfacesTbl.getSteadyRows();
      
      if(newRows == null)
      {
        synchronized(_qWorker)
        {
          _qWorker.setSelectedCondition(_selectedCondition2);
          _qWorker.setRowIsSelected();
          _qWorker.notify();
        }
      }
      else
      {
        // When steady rows exist but the active row is not among them, the selection is cleared
        // and the active row selected again. changeSelection with toggle on an empty selection
        // selects it, so the worker's getSelectedRows covers the row the user edited.
        int foundRow = searchSelectedRow(activeRow, newRows);
        
        if(foundRow >= 0)
        {
          synchronized(_qWorker)
          {
            _qWorker.setSelectedCondition(_selectedCondition2);
            _qWorker.setRowIsSelected();
            _qWorker.notify();
          }

        }
        else
        {
          _interfacesTbl.clearSelection();
          _interfacesTbl.changeSelection(activeRow,1,true,false);
          
          synchronized(_qWorker)
          {
            _qWorker.setSelectedCondition(_selectedCondition2);
            _qWorker.setRowIsSelected();
            _qWorker.notify();
          }

        }
      }
    }
  }
  
  /**
   * Installs a new ConditionFilter and NeoComboBoxEditor on the conditions column each time. It is
   * called after changes to the condition list so the editor offers the current entries.
   */
  private void updateConditionCell()
  {
    TableColumnModel columnModel = _interfacesTbl.getColumnModel();
    
    TableColumn column2 = columnModel.getColumn(CONDITIONS_COL);
    
    ConditionFilter conditionFilter = new ConditionFilter(_simDataObj, _interfacesTbl, _conditionMdl, INTERFACES_COL);
    
    NeoComboBoxEditor conditionEditor = new NeoComboBoxEditor(_interfacesTbl, conditionFilter, null, _conditionMouseListener, CONDITIONS_COL);
    
    column2.setCellEditor(conditionEditor);  
  }
  
  /**
   * Converts a ConditionSettings into a ConditionDbo and adds it to the database. The OID comes
   * from _oid: -1 takes the next free OID (create and copy), and any other value reuses the OID of
   * the record being modified. Non-table values are read from column 2 of _propertyPnl by row
   * index i, so properties must come in the order setPropertyFrame added the rows. The loop stops
   * at the first N/A entry.
   */
  void saveDatabase(ConditionSettings condition_)
  {
    Object obj = null;
    String cell3 = null;
    
    ConditionDbo condObj = new ConditionDbo();
    
    condObj._name = condition_._name;
    condObj._type = condition_._typeId.name();
    
    if(_oid == -1)
    {
      condObj._oid = _wizard._db.getNextConditionOid();
    }
    else
    {
      condObj._oid = _oid;
    }
    
    int i = 0;
    
    String [] properties = condition_.getAllowableProperty();
    
    for(String property: properties)
    {
      if(property.equals(NA_CONST))
        break;
      
      PropertyEntry entry = condition_.getProperty(property);

      PropertyDbo prop = new PropertyDbo();
      prop._name = property;
      String localOption = entry.getOption();
      String option = localOption;
      prop._option = option;
      
      // A table option stores a copy of the model and appends each column's units to both the
      // record and the live entry's units list.
      if(prop._option.contains(TABLE_CONST))
      {
        ConditionModel model = (ConditionModel)entry._value;
        
        ConditionModel newModel = new ConditionModel(model);

        prop._table = newModel;
        
        condition_.getTableHeader(prop._name, prop._option);
        
        int colCnt = model.getColumnCount();
        
        for(int col = 0; col < colCnt; col++)
        {
          String units = model.getColumnUnits(col);
          
          prop._unitsList.add(units);
          entry._unitsList.add(units);
        }
        
        prop._colCnt = newModel.getColumnCount();
      }
      else
      {
        obj   = _propertyPnl.getValueAt(i, 2);
        
        // A vector value is rendered as raw values, a space and units, then split after the
        // closing bracket. For "[1.0, 0.0, 0.0] m/s", inx points just past ']', the value becomes
        // "[1.0, 0.0, 0.0]", and the units start one character later, skipping the space. With
        // nothing after the space, the units are stored as No.
        if(obj instanceof DoubleVectorWithUnits)
        {
          DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits)obj;
          
          cell3 = dvwu.getRawValues().toString() + SPACE_CONST + dvwu.getUnits();
              
          if(cell3.contains("]"))
          {
            int inx = cell3.indexOf("]")+1;
            String value = cell3.substring(0, inx);
            
            prop._value = value;
            
            if(inx+1 < cell3.length())
            {
              String units = cell3.substring(inx+1); 
              prop._units = units;
            }
            else
            {
              prop._units = NO_CONST;
            }
          }
        }
        else if(obj instanceof DoubleWithUnits)
        {
          // A scalar value is split on spaces: the first token is the value and the second the
          // units. A string such as "1.5 m" gives 1.5 and m; with a single token, _units keeps
          // whatever PropertyDbo set.
          DoubleWithUnits dwu = (DoubleWithUnits)obj;
          
          cell3 = dwu.toString();
          
          String [] tokens = cell3.split(SPACE_CONST);
          
          prop._value = tokens[0];
          
          if(tokens.length > 1)
            prop._units = tokens[1];
        }
      }
      
      condObj._propertyList.add(prop);
      i++;
    }
    
    // Saving clears the dirty flag, so TabChangeListener will not reload over the state just
    // saved.
    _dirtyState = false;
    _wizard._db.add(condObj);
  }
  
  /**
   * Fills the read-only Selections viewer for a condition. Rows are built from _viewerList three
   * fields at a time, one row per property that is not N/A. Each property's name, option and value
   * text is then written to its row, and the row enabled according to the active flags. The value
   * text is the raw value followed by the units string; an option containing Off, or a table
   * option, disables the value cell.
   */
  public void loadSelectionProperty(ConditionSettings condition_)
  {   
    condition_.setSimulationObject(_simDataObj);
    
    String [] properties = condition_.getAllowableProperty();
    
    _selectionPropertyPnl.clear();
    
    _typeTxt.setText(condition_.getTypeName());
    
    int rowCnt = 0;
    
    // i walks _viewerList in steps of three while j counts properties. With two properties, i
    // takes 0 and 3 and j takes 0 and 1, so the rows use fields 0-2 and 3-5.
    for(int i = 0, j = -1; i < properties.length * 3; i += 3)
    {
      j += 1;
      
      if(!properties[j].equals(NA_CONST))
      {
        JComponent [] comp = new JComponent[3];
        
        comp[0] = _viewerList[i];
        comp[1] = _viewerList[i+1];
        comp[2] = _viewerList[i+2];
       
        _selectionPropertyPnl.addRow(comp);
        
        rowCnt++;
      }
    }
    
    String[] allowableProperty = condition_.getAllowableProperty();
    
    boolean[] activeProperty   = condition_.getActiveProperty();
    
    // Here the row index equals the property index, which lines up with the rows added above as
    // long as N/A entries come only after real properties.
    for(int row = 0; row < allowableProperty.length; row++)
    {
      PropertyEntry entry = condition_.getProperty(allowableProperty[row]);
      
      if(entry != null)
      {
        _selectionPropertyPnl.setBackgroundColor(row, 1, Color.WHITE);
        
        JComponent cell3 = (JComponent)_selectionPropertyPnl.getFieldComponentAt(row, 2);
        
        // Property
        String localProperty = entry._name;
        
        String localOption = entry._option;
        
        _selectionPropertyPnl.setValueAt(localProperty, row, 0);
        
        _selectionPropertyPnl.setValueAt(localOption, row, 1);
        
        _selectionPropertyPnl.setEnabledRow(row, activeProperty[row]);
        
        if(!entry._option.contains(TABLE_CONST))
        {
          if(entry._value instanceof DoubleVectorWithUnits)
          {
            DoubleVectorWithUnits field  = (DoubleVectorWithUnits)entry._value;
            DoubleVector          sIValues = field.getRawValues();
            Units                      units    = field.getUnits();
            String unitStr = units.toString();
            String val = sIValues.toString();
            val += SPACE_CONST+unitStr;
            _selectionPropertyPnl.setValueAt(val, row, 2);
          }
          else if(entry._value instanceof DoubleWithUnits)
          {
            DoubleWithUnits field  = (DoubleWithUnits)entry._value;
            double               sIValue  = field.getRawValue();
            
            Units                     units    = field.getUnits();
            if(units == null)
            {
              String val = Double.toString(sIValue);
              
              _selectionPropertyPnl.setValueAt(val, row, 2);
            }
            else
            {
              String unitStr = units.toString();
              String val = Double.toString(sIValue);
              val += SPACE_CONST+unitStr;
              _selectionPropertyPnl.setValueAt(val, row, 2);
            }
          }
          
          if(activeProperty[row])
          {
            boolean state = true;
            if(localOption.contains(OFF_CONST))
              state = false;
          
            cell3.setEnabled(state);
          }
        }
        else
        {
          if(activeProperty[row])
            cell3.setEnabled(false);
        }
      }
    }
    
    if(rowCnt > 0)
    {
      _selectionPropertyPnl.setSelectedRow(0);
    }
    else
    {  
      _selectionTablePane.setVisible(false);
    }
    
    // Sizes from the property count. With 3 properties the panel gets (3+1)*25 = 100 px, _spane
    // gets (3+2)*25 = 125 px, and _splitPane2's divider goes to 150 px.
    double len1  = allowableProperty.length+1;
    double len2  = allowableProperty.length+2;

    int    newHeight1 = (int)(len1 * WIDGET_HEIGHT);
    int    newHeight2 = (int)(len2 * WIDGET_HEIGHT);

    _selectionPropertyPnl.setPreferredSize(new Dimension(200, newHeight1));
    _spane.setPreferredSize(new Dimension(200, newHeight2));
    _splitPane2.setDividerLocation(newHeight2+WIDGET_HEIGHT);
    
    // for refreshing display
    repaint();
  }
  
/**
 * Queues the option handling in OptionRunnable, so the combo's selection has settled by the time
 * it runs.
 */
class OptionListener implements ActionListener
{

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if(_ignoreOptionChangedEvent) return;
    
    _source = (NeoComboBox)e.getSource();
    
    SwingUtilities.invokeLater(new OptionRunnable());
  }
}
  
/**
 * Swing fires DESELECTED for the old item before the new one is selected. _preOption therefore
 * holds the previous option when OptionRunnable needs to revert to it.
 */
class OptionItemListener implements ItemListener
{
  @SuppressWarnings("unused")
  @Override
  public void itemStateChanged(ItemEvent e)
  {
    if(_ignoreOptionChangedEvent) return;
    
    if(e.getStateChange() != ItemEvent.SELECTED)
    {
      _preOption = e.getItem().toString();
    }      
  }
  
}

/**
 * Applies cs to the interface at _currentRow, which the caller must set before execute, then
 * records the assignment in the database. Fluid-fluid and solid-solid interfaces get the condition
 * directly. Mixed interfaces get it first on the interface boundary whose region is fluid, then on
 * the interface itself.
 */
@StarOperation(title = "Condition to Interface Assignment Operation")
public class CastingInterfaceConditionOperation extends SimulationLockOperation
{
    ConditionSettings cs = null;
        
    public CastingInterfaceConditionOperation(ConditionSettings obj)
    {
        super(_simDataObj);
        
        cs = obj;
        
        cs.setSimulationObject(_simDataObj);
    }
    
    /**
     * An out-of-range row or a missing record raises one of the caught exceptions, which ends the
     * action without a selection being recorded.
     */
    protected void performAction()
    { 
     try
     {
              
       BoundaryInterface currentDbi = (BoundaryInterface)_interfaceMdl.getValueAt(_currentRow, INTERFACES_COL);
       
       Boundary bnd0 = currentDbi.getParentBoundary0();
       Boundary bnd1 = currentDbi.getParentBoundary1();
       
       RegionType rt0 = bnd0.getRegion().getRegionType();
       RegionType rt1 = bnd1.getRegion().getRegionType();
       
       if((rt0 instanceof FluidRegion) && (rt1 instanceof FluidRegion))
       {
         cs.execute(currentDbi);
       }
       else if((rt0 instanceof SolidRegion) && (rt1 instanceof SolidRegion))
       {
         cs.execute(currentDbi);
       }
       else
       {
         InterfaceBoundary dbiBnd0 = currentDbi.getInterfaceBoundary0();
         InterfaceBoundary dbiBnd1 = currentDbi.getInterfaceBoundary1();
         
         RegionType rtype0 = dbiBnd0.getRegion().getRegionType();
         
         // Interface boundary 0 is used if its region is fluid, otherwise boundary 1.
         InterfaceBoundary dbiBnd = (rtype0 instanceof FluidRegion) ? dbiBnd0 : dbiBnd1;
         
         cs.execute(dbiBnd);
         
         cs.execute(currentDbi);
       }
       
       // The interface record is looked up by presentation name to get its OID for the selection
       // record; refreshTable registers it beforehand through addInterfaceToDatabase.
       String interfaceName = currentDbi.getPresentationName();
       
       InterfaceDbo interfaceDbo = new InterfaceDbo(_wizard._db);
       
       interfaceDbo._name = interfaceName;
       
       InterfaceDbo findInterface = (InterfaceDbo)_wizard._db.findByName(interfaceDbo);
       
       Integer inx = findInterface._oid;
       
       addSelectionToDatabase(inx, cs._name);
       
       // Removing the interface from the altered set clears its red highlight in CustomRenderer.
       _interfacesAltered.remove(currentDbi);
     }
     catch(IndexOutOfBoundsException e){}
     catch(NullPointerException e){}
    }    
    
    /**
     * Setting _finish releases the polling loops in QueueWorker and UpdateCellTask. Attention
     * alert 5 is cleared once no interface is flagged.
     */
    @Override
    protected void finish()
    {
      super.finish();

      _finish = true;
      
      if(_interfacesAltered.isEmpty())
        setAttentionAlert(5, false);
    }
  }
  
  /**
   * Stores a selection that links the interface OID to the condition found by name. If no record
   * with that name exists, nothing is stored.
   */
  private void addSelectionToDatabase(int intfInx_, String conditionName_)
  {
    ConditionDbo dbo = new ConditionDbo(_wizard._db);
    dbo._name = conditionName_;
    
    ConditionDbo condition = (ConditionDbo)_wizard._db.findByName(dbo);
    
    if(condition != null)
    {
      InterfaceSelectionDbo selection = new InterfaceSelectionDbo(_wizard._db);
      
      selection._conditionOid = condition._oid;
      selection._interfaceOid = intfInx_;
      
      _wizard._db.add(selection);
    }
  }
  
  /**
   * Reloads the editor from the selected condition, unless a programmatic change has set
   * _ignoreConditionChangedEvent.
   */
  class ConditionListListener implements ListSelectionListener
  {

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
      JList source = (JList)e.getSource();
      
      if(source.getValueIsAdjusting())
        return;
      
      if(_ignoreConditionChangedEvent) return;
                       
      loadProperty(source);
    } 
  }
  
  /**
   * Returns null when the condition has no table header for this property and option. The model is
   * named property + "." + option, which OptionRunnable later compares to tell whether an existing
   * table belongs to the chosen option; for property HTC with option Table the name is
   * "HTC.Table".
   */
  private ConditionModel createModel(ConditionSettings condition_, String propertyName_, String option_)
  {
    ConditionModel model = null;
    
    String [] header = condition_.getTableHeader(propertyName_, option_);
    
    String [] localHdr = header;
    
    if(header != null)
    {
      String tableName = propertyName_ + DOT_CONST + option_;
      
      int [] cols = condition_.getAssociatedColumns(propertyName_, option_);
      
      model = new ConditionModel(MAX_ROW,header.length);
      model.setName(tableName);
      model.setHeader(localHdr);
      model.setColumnsUnitsGroup(cols);
    }
    
    return model;
  }
  
  /**
   * Makes _curWorkingCondition a new object of the same type, filled through copy, so the editor
   * works on a separate object. Then shows the constant view and rebuilds the editor rows with the
   * options reset.
   */
  private void loadCondition(ConditionSettings condition_)
  {
    ConditionType typeId = condition_.getTypeId();
    
    CastConditionFactory factory = CastConditionFactory.instance();
    
    _curWorkingCondition = factory.build(typeId);
    
    _curWorkingCondition.setSimulationObject(_simDataObj);
    
    _curWorkingCondition.copy(condition_);
    
    _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
    
    setPropertyFrame(_curWorkingCondition, true);
  }
  
  /**
   * Rebuilds _propertyPnl from the editor widgets registered for each allowable property, stopping
   * at the first property with no registered editor. With reset_ true, each option combo goes back
   * to its first entry and its value editor is enabled. With reset_ false the current selections
   * stay, which loadProperty needs before it writes the saved options. Each row's enabled state
   * follows getActiveProperty by index.
   */
  void setPropertyFrame(ConditionSettings condition_, boolean reset_)
  {
    String [] properties = condition_.getAllowableProperty();
    
    boolean [] propertyState = condition_.getActiveProperty();
    
    _propertyPnl.clear();

    int i = 0;

    for(String property: properties)
    {
      JComponent [] comp = _editorList.get(property);      
      if(comp == null) break;
      
      _propertyPnl.addRow(comp);
      
      if(property.equals(AMBIENT_TEMP_CONST) && comp[2] instanceof DoubleWithUnitsField)
      {
        DoubleWithUnitsField dwuf = (DoubleWithUnitsField)comp[2];
        
        if(_ambientTemperature != null)
        {
          double dval = _ambientTemperature.getRawValue();
          
          Units unit = _ambientTemperature.getUnits();
          
          dwuf.set(dval, unit);
        }
      }
        
      
      if(comp[1] instanceof NeoComboBox)
      {
        NeoComboBox<String> box = (NeoComboBox<String>)comp[1];
        
        String localProperty = property;
        // The combo is named after its property; OptionRunnable finds the row through this name.
        box.setName(localProperty);
        
        if(reset_)
        {
          // Selecting index 0 fires the combo's listeners if they are attached. resetSetting sets
          // _ignoreOptionChangedEvent first so OptionRunnable is not queued.
          box.setSelectedIndex(0);
          comp[2].setEnabled(true);
        }
        
        ActionListener[] listeners = box.getActionListeners();
        
        // The widgets are reused across rebuilds, so listeners are attached only to a combo that
        // has no action listener yet; this prevents duplicates.
        if(listeners.length == 0)
        {
          box.addItemListener(_optionItemListener);
          box.addActionListener(_optionListener);
        }
      }
      if(!propertyState[i])
      {
        comp[0].setEnabled(false);
        comp[1].setEnabled(false);
        comp[2].setEnabled(false);
      }
      else
      {
        comp[0].setEnabled(true);
        comp[1].setEnabled(true);
        comp[2].setEnabled(true);
      }
      
      i++;
    }
      
    // Allows 4.5 extra rows of height. For example, 3 properties give (3+4.5)*25 = 187 px after
    // truncation, and the divider goes to 212 px.
    double len = properties.length+4.5;
    
    int    newHeight = (int)(len * WIDGET_HEIGHT);
    
    _spane.setPreferredSize(new Dimension(200, newHeight));
    _bottomSpane.setDividerLocation(newHeight+WIDGET_HEIGHT);
    
    // for refreshing display
    repaint();
  }
  
  /**
   * Picking a type starts a new, unsaved condition from that type's prototype. Modify is disabled,
   * and the list selection is cleared with its listener suppressed, so the list does not reload
   * the editor over the new condition.
   */
  class InterfaceTypeListener implements ItemListener
  { 
    @Override
    public void itemStateChanged(ItemEvent e)
    {
      if(_ignoreTypeChangedEvent) return;
      
      if(e.getStateChange() == ItemEvent.SELECTED)
      {
        ConditionSettings item = (ConditionSettings)e.getItem();
        
        loadCondition(item);
        
        _modifyBtn.setEnabled(false);
        
        // to avoid cyclic change
        _ignoreConditionChangedEvent = true;
        _conditionLst.clearSelection();
        _ignoreConditionChangedEvent = false;
      }
    } 
  }
  
  /**
   * Responds to a row change in the editor. A row whose option contains Table shows its entry's
   * model in the table panel; any other row switches to the constant view.
   */
  class PropertySettingListener implements VetoableChangeListener
  {
    @SuppressWarnings("unused")
    @Override
    public void vetoableChange(PropertyChangeEvent evt)
    {
      int selectedRow = _propertyPnl.getSelectedRow();
      
      String localProp = (String)_propertyPnl.getValueAt(selectedRow, 0);

      String localOption = (String)_propertyPnl.getValueAt(selectedRow, 1);
     
      String option = _diction.lookupLocalToEnglish(localOption);
      
      if(option.contains(TABLE_CONST))
      {
        String propName = _diction.lookupLocalToEnglish(localProp);
        
        PropertyEntry property = _curWorkingCondition.getProperty(propName);
        
        ConditionModel model = (ConditionModel)property._value;
        
        // linkPropertyUnits ties the model to the entry's units list. The last entry picks the
        // panel's units: for example ["s", "K"] gives lastCol 1 and "K". An empty list leaves the
        // units as they are.
        model.linkPropertyUnits(property._unitsList);
        
        String[] tableUnits = _curWorkingCondition.getTableUnits(propName, option);
        
        _tablePnl.setAllowableUnits(tableUnits);
        
        _tablePnl.setModel(model);
        
        int lastCol = property._unitsList.size() - 1;
        
        if(lastCol >= 0)
        {
          String selectedUnits = property._unitsList.get(lastCol);
          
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
   * Rebuilds the condition list from the database with list events suppressed, then refreshes the
   * editor, restores each interface's assignment and queues the mismatch check. _settings
   * snapshots the combo items, but types are resolved through _allCondition, so records of types
   * filtered out of the combo still load. Records with an unknown type are skipped.
   */
  void loadDatabase()
  {
    _ignoreConditionChangedEvent = true;
    
    _conditionMdl.clear();
    
    Simulation sim = _simDataObj.getSimulation();
    
    Collection<ConditionDbo> conditions = _wizard._db.getConditions();
    
    
    int itemCount = _interfaceCbx.getItemCount();
    _settings = new ConditionSettings[itemCount];
    
    for(int i = 0; i < itemCount; i++)
    {
      Object itemAt = _interfaceCbx.getItemAt(i);
      _settings[i] = (ConditionSettings)itemAt;
    }
        
    ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
    
    CastConditionFactory factory = CastConditionFactory.instance();
    
    for(ConditionDbo condition: conditions)
    {
      ConditionSettings boundType = findInterfaceType(condition, _settings);
      
      if(boundType == null)
        continue;
      
      ConditionType typeId = boundType.getTypeId();
      
      // Each record gets a new object from the factory, filled by the adaptor, so list entries are
      // separate from the prototypes.
      ConditionSettings newCondition = factory.build(typeId);
      
      adaptor.dboToCondition(condition, newCondition);
      
      _conditionMdl.addElement(newCondition);
    }
    
    _ignoreConditionChangedEvent = false;
    
    updateConditionCell();
    
    setSelectedConditions();
    
    // flag interfaces whose assigned condition no longer matches their type
    //
    SwingUtilities.invokeLater(new ResetIncompatibleRunnable());
  }
  
  // check to see if there is an item in the condition list is selected
  private void conditionListButtonsLogic()
  {
    // Copy, Delete and Modify are enabled only while a list entry is selected.
    if(_conditionLst.getSelectedIndex() == -1)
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
  
  // used for automatically assigning the condition of the given data based upon interface
  //
  private void setSelectedConditions()
  {
    // For each table row, follows the chain interface name → InterfaceDbo → InterfaceSelectionDbo
    // (by interface OID) → ConditionDbo (by condition OID) → list entry with the same name, and
    // puts that entry in the conditions cell. A missing link at any step leaves the cell
    // unchanged.
    for(int row = 0; row < _interfaceMdl.getRowCount(); row++)
    {
      Object valueAt = _interfaceMdl.getValueAt(row, INTERFACES_COL);
      
      InterfaceDbo interf = new InterfaceDbo(_wizard._db);
      
      interf._name = valueAt.toString();
      
      InterfaceDbo foundInterface = (InterfaceDbo)_wizard._db.findByName(interf);
      
      if(foundInterface != null)
      {       
        InterfaceSelectionDbo dbo = new InterfaceSelectionDbo(_wizard._db);
        
        dbo._interfaceOid = foundInterface._oid;
        
        // finds the selection stored for this interface
        //
        InterfaceSelectionDbo foundSelection = (InterfaceSelectionDbo)_wizard._db.find(dbo);
        
        if(foundSelection != null)
        {
          ConditionDbo conditionDbo = new ConditionDbo(_wizard._db);
          
          conditionDbo._oid = foundSelection._conditionOid;
          
          ConditionDbo find = (ConditionDbo)_wizard._db.find(conditionDbo);
          
          if(find != null)
          {
            for(int i = 0 ; i  < _conditionMdl.size(); i++)
            {
              Object get = _conditionMdl.get(i);
              
              ConditionSettings cso = (ConditionSettings)get;
              
              if(find._name.equals(cso._name))
              {
                _interfaceMdl.setValueAt(cso, row, CONDITIONS_COL);
                break;
              }
            }
          }
        }
      }
    }  
  }
  
  /**
   * Linear search of a record's property list; returns the first property with the given name, or
   * null.
   */
  PropertyDbo findProperty(String name_, ConditionDbo condition_)
  {
    PropertyDbo found = null;
    
    PropertyDbo item = null;
    
    for(int i = 0; i < condition_._propertyList.size(); i++)
    {
      item = (PropertyDbo)condition_._propertyList.get(i);
      
      if(name_.equals(item._name))
      {
        found = item;
        break;
      }
   }
    
    return found;
  }
  
  /**
   * Maps the stored type string to a ConditionType and returns its prototype. valueOf throws for
   * an unknown string; that exception is caught and null returned, just as when the map lacks the
   * type.
   */
  ConditionSettings findInterfaceType(ConditionDbo cond_, ConditionSettings [] list_)
  {
    ConditionSettings found = null;

    try
    {
      Object get = null;
      
      ConditionType valueOf = ConditionType.valueOf(cond_._type);
      
      boolean containsKey = _allCondition.containsKey(valueOf);
      
      if(containsKey)
      {
        get = _allCondition.get(valueOf);
        
        found = (ConditionSettings)get;
      }
    }
    catch(Exception e){}
    
    return found;
  }
  
  /**
   * Loads the selected list entry into the editor. The three ignore flags keep the type combo, the
   * option combos and the list from reacting to these programmatic changes, so both return paths
   * must clear them.
   */
  private void loadProperty(JList source)
  {  
    _ignoreTypeChangedEvent = true;
    _ignoreOptionChangedEvent = true;
    _ignoreConditionChangedEvent = true;
 
    Object selectedValue = source.getSelectedValue();
    if(selectedValue == null)
    {
      conditionListButtonsLogic();
      _ignoreOptionChangedEvent = false;
      _ignoreTypeChangedEvent = false;
      _ignoreConditionChangedEvent = false;
      return;
    }
    _curWorkingCondition = (ConditionSettings)selectedValue;
    
    _curWorkingCondition.setSimulationObject(_simDataObj);
   
    _selectedInx = _conditionMdl.indexOf(_curWorkingCondition);
    
    Simulation sim = _simDataObj.getSimulation();
        
    ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
    
    ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);
    
    // When a database record exists, the entry is refreshed from it (dropping unsaved edits), put
    // back at the same index and reselected; loadCondition then makes _curWorkingCondition a copy.
    // Without a record, the list entry itself stays the working condition.
    if(dbo != null)
    {
      adaptor.dboToCondition(dbo, _curWorkingCondition);
      
      Object obj = _conditionLst.getSelectedValue();
      
      int inx = _conditionMdl.indexOf(obj);
      
      _conditionMdl.removeElement(obj);
      _conditionMdl.add(inx, _curWorkingCondition);
      _conditionLst.setSelectedIndex(inx);
      
      loadCondition(_curWorkingCondition);
    }
    
    conditionListButtonsLogic();
    
    _condNameTxt.setText(_curWorkingCondition._name);
    
    boolean found = false;
    
    // The type is matched by type name against the combo. If the current simulation type has
    // filtered it out, the read-only type field is shown and Create is disabled.
    String typeName = _curWorkingCondition.getTypeName();
    
    int itemCount = _interfaceCbx.getItemCount();
    
    for(int i = 0; i < itemCount; i++)
    {
      Object itemAt = _interfaceCbx.getItemAt(i);
      
      ConditionSettings item = (ConditionSettings)itemAt;
      
      String name = item.getTypeName();
      
      if(name.equals(typeName))
      {  
        _interfaceCbx.setSelectedItem(item);
        found = true;
        break;
      }
    }
    
    if(!found)
    {
      _interfaceTypeRdOnlyLbl.setVisible(true);
      _interfaceTypeRdOnlyTxt.setVisible(true);
      _interfaceTypeRdOnlyTxt.setText(_curWorkingCondition.getTypeName());
      
      _createBtn.setEnabled(false);
      _interfaceCbx.setVisible(false);
      _interfaceTypeLbl.setVisible(false);
    }
    else
    {
      _interfaceTypeRdOnlyLbl.setVisible(false);
      _interfaceTypeRdOnlyTxt.setVisible(false);
      
      _createBtn.setEnabled(true);
      _interfaceCbx.setVisible(true);
      _interfaceTypeLbl.setVisible(true);
    }
    
    // reset_ false keeps the combos as they are; the loop below writes each row's saved option and
    // value.
    setPropertyFrame(_curWorkingCondition, false);
    
    // for row highlight
    //
    String [] properties = _curWorkingCondition.getAllowableProperty();
    
    boolean [] activeProperty   = _curWorkingCondition.getActiveProperty();
    
    int i = 0;
    
    for(String propName: properties)
    {
      if(propName.equals(NA_CONST))
        break;
      
      _propertyPnl.setEnabledRow(i, activeProperty[i]);
      
      // property entry
      PropertyEntry property = _curWorkingCondition.getProperty(propName);
      
      JComponent cell3 = (JComponent)_propertyPnl.getFieldComponentAt(i, 2);
      
      String localOption = property._option;
      
      _propertyPnl.setValueAt(localOption, i, 1);
      
      _propertyPnl.setEnabledRow(i, activeProperty[i]);
      
      if(property._option.contains(TABLE_CONST))
      {
        ConditionModel model = (ConditionModel)property._value;
        
        String[] tableUnits = _curWorkingCondition.getTableUnits(propName, localOption);
        
        _tablePnl.setAllowableUnits(tableUnits);
        
        _tablePnl.setModel(model);
        
        if(activeProperty[i])
          cell3.setEnabled(false);
      }
      else
      {
        _propertyPnl.setValueAt(property._value, i, 2);
        
        if(activeProperty[i])
        {
          boolean state = true;
  
          // A value cell stays editable unless the option contains Yes or Material DBS; table
          // options disable it. When several properties use tables, the panel ends up showing the
          // last one's model.
          if(property._option.contains(YES_CONST) || property._option.contains(MATERIAL_DBS_CONST))
           state = false;
            
          cell3.setEnabled(state);
        }
      }
      
      i++;
    }
    
    // Selecting row 0 lets PropertySettingListener choose the table or constant view. When the
    // first property is N/A there is no such row, so the constant view is forced.
    if(!properties[0].equals(NA_CONST))
      _propertyPnl.setSelectedRow(0);
    else
      _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
    
    // for refreshing display
    repaint();
    
    _preCondition = _curWorkingCondition;
    
    _ignoreOptionChangedEvent = false;
    _ignoreTypeChangedEvent = false;
    _ignoreConditionChangedEvent = false;
  }
  
  /**
   * Returns true once any cell holds a non-empty String. A fresh model from createModel, with
   * MAX_ROW rows of nulls, gives false. Cells are cast to String.
   */
  private boolean tableHasContents(DefaultTableModel dtm)
  {
    int rCnt = dtm.getRowCount();
    int cCnt = dtm.getColumnCount();
    
    boolean hasContents = false;
    
    for(int i = 0; i < rCnt && !hasContents; i++)
    {
      for(int j = 0; j < cCnt; j++)
      {
        Object valueAt = dtm.getValueAt(i, j);
        
        String str = (String)valueAt;
        
        if((valueAt != null) && !str.isEmpty())
        {
          hasContents = true;
          break;
        }
      }
    }
    
    return hasContents;
  }
  
  // encapsulate a simple empty table warning
  private void showMissingTable(String tableName_)
  {
    String msg = MISSING_TABLE_ERROR;
    msg += tableName_;
    
    JOptionPane.showMessageDialog(this, msg, MISSING_TABLE, JOptionPane.ERROR_MESSAGE);
  }
  
  /**
   * Returns the editor to a fresh condition of the combo's current type with default values. The
   * list selection is cleared without a reload, and the create-mode widgets are restored. Option
   * events stay suppressed until the end, so writing the defaults does not queue OptionRunnable.
   */
  private void resetSetting()
  {
    _ignoreOptionChangedEvent = true;
    
    // to avoid updating the combo box and property frame
    _ignoreConditionChangedEvent = true;
    _conditionLst.clearSelection();
    _ignoreConditionChangedEvent = false;
    
    _selectedInx = -1;
    
    Object item = _interfaceCbx.getSelectedItem();
    
    ConditionSettings condition = (ConditionSettings)item;
  
    loadCondition(condition);
        
    String [] allowableProperty = condition.getAllowableProperty();
    
    int row = 0;
    // Defaults go to column 2 by property index; a property with no default keeps whatever
    // loadCondition left there.
    for(String property: allowableProperty)
    {
      Object defaultValue = condition.getDefaultValue(property);
      
      if(defaultValue != null)
      {
        _propertyPnl.setValueAt(defaultValue, row, 2);
      }
      
      row++;
    }
    
    conditionListButtonsLogic();
    
    _interfaceTypeRdOnlyLbl.setVisible(false);
    _interfaceTypeRdOnlyTxt.setVisible(false);
    
    _createBtn.setEnabled(true);
    _interfaceCbx.setVisible(true);
    _interfaceTypeLbl.setVisible(true);
    
    _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
    
    _ignoreOptionChangedEvent = false;
  }
  
  /**
   * Creates a new condition from the editor. It validates the name, copies the working condition
   * into a new object with a unique name, writes each row's option and value into it, adds it to
   * the list, stores it under a new OID, and returns to create mode through resetSetting.
   */
  class SaveConditionListener implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    { 
      // Set at the start so list changes during the save do not run loadProperty; each return path
      // clears it.
      _ignoreConditionChangedEvent = true;
      
      String name = _condNameTxt.getText();
      
      name = name.trim();
      
      if(name.length() == 0)
      {
        JOptionPane.showMessageDialog(InterfacesTabPanel.this, 
            NAME_MESSAGE, 
            ERROR_TITLE, 
            JOptionPane.WARNING_MESSAGE);
        
        _ignoreConditionChangedEvent = false;
        
        return;
      }
      
      ConditionSettings tmpCondition = _curWorkingCondition;
      
      String [] properties = _curWorkingCondition.getAllowableProperty();
      
      String [] unitsList = null;
      
      ConditionType typeId = _curWorkingCondition.getTypeId();
      
      CastConditionFactory factory = CastConditionFactory.instance();
      
      ConditionSettings newCondition = factory.build(typeId);
      
      newCondition.setSimulationObject(_simDataObj);
      
      newCondition.copy(_curWorkingCondition);
      
      _curWorkingCondition = newCondition;
      
      // getConditionName returns a name no other condition uses, so a taken name is changed rather
      // than refused.
      String newName = _wizard._db.getConditionName(name);
      
      _curWorkingCondition.setName(newName);
      
      Object valueAt = null;
      
      for(int i = 0; i < properties.length; i++)
      {
        if(properties[i].equals(NA_CONST))
          break;
        
        // get the option of this property
        String option = (String)_propertyPnl.getValueAt(i, 1);

          valueAt = null;

          // For a table option the value comes from the copied entry. Only the table panel's
          // current model is checked for content; an empty one restores the previous working
          // condition and aborts.
          if(option.contains(TABLE_CONST))
          {
            ConditionModel model = _tablePnl.getCurrentModel();
  
            if(!tableHasContents(model))
            {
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
            
            String units = PropertyUnits.getUnits(properties[i]);
            
            _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
          }
      }

      
      // restore the content of the previous selected condition
      //
      Object selectedCondition = _conditionLst.getSelectedValue();
      
      // If the selected entry has unsaved edits, it is reloaded from the database first, so those
      // edits do not stay in the list.
      if(selectedCondition != null)
      {
        ConditionSettings condition = (ConditionSettings)selectedCondition;
        
        restoreConditionSetting(condition);
      }
      
      _conditionMdl.addElement(_curWorkingCondition);
      
      // -1 makes saveDatabase take a new OID.
      _oid = -1;
          
      saveDatabase(_curWorkingCondition);
      
      updateConditionCell();
      
      _conditionLst.clearSelection();
      
      _curWorkingCondition = tmpCondition;
      
      _ignoreConditionChangedEvent = false;
      
      // make sure that the units link is retained
      resetSetting();
    }  
  }
  
  /**
   * Duplicates the selected condition under a unique name and a new OID. It needs a selection;
   * conditionListButtonsLogic disables Copy when nothing is selected.
   */
  class CopyConditionListener implements ActionListener
  {

    @Override
    public void actionPerformed(ActionEvent e)
    {
      Object obj = _conditionLst.getSelectedValue();
      
      ConditionSettings selectedCondition = (ConditionSettings)obj;
      
      ConditionType typeId = selectedCondition.getTypeId();
      
      CastConditionFactory factory = CastConditionFactory.instance();
   
      _curWorkingCondition = factory.build(typeId);
      
      _curWorkingCondition.setSimulationObject(_simDataObj);
      
      _curWorkingCondition.copy(selectedCondition);
      
      String newName = _wizard._db.getConditionName(selectedCondition._name);
      
      _curWorkingCondition.setName(newName);
      
      // the OID will have to be reassigned
      _oid = -1;
          
      saveDatabase(_curWorkingCondition);
      
      _conditionMdl.addElement(_curWorkingCondition);
      
      updateConditionCell();
    }
  }
  
  /**
   * Deletes the selected condition from the list and the database, unless an InterfaceSelectionDbo
   * still references its OID, in which case a warning is shown instead. A condition with no
   * database record is left in place. The editor refresh and reset are queued to run after this
   * event.
   */
  class DeleteConditionListener implements ActionListener
  {

    @Override
    public void actionPerformed(ActionEvent e)
    { 
      _ignoreConditionChangedEvent = true;
      
      boolean okToDelete = false;
      
      Object obj = _conditionLst.getSelectedValue();
      
      ConditionSettings condition = (ConditionSettings)obj;
      
      //reset this on deletion
      _selectedInx = -1;
      
      ConditionDbo dbo = new ConditionDbo(_wizard._db);
      
      dbo._name = condition._name;
      
      ConditionDbo condObj = (ConditionDbo)_wizard._db.findByName(dbo);
      
      if(condObj != null)
      {
        InterfaceSelectionDbo searchDbo = new InterfaceSelectionDbo(_wizard._db);
        
        searchDbo._conditionOid = condObj._oid;
        
        InterfaceSelectionDbo foundSelection = (InterfaceSelectionDbo)_wizard._db.isConditionInUsed(searchDbo);
        
        if(foundSelection != null)
        {
          JOptionPane.showMessageDialog(InterfacesTabPanel.this, 
                                        DELETE_MESSAGE, 
                                        ERROR_TITLE, 
                                        JOptionPane.WARNING_MESSAGE);
        }
        else
        {
          okToDelete = true;
        }
      }
     
      if(okToDelete)
      {
        _conditionMdl.removeElement(obj);
        
        _wizard._db.delete(condObj);
      
        SwingUtilities.invokeLater(new Runnable(){
        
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
  
  /**
   * Saves the editor's changes over the selected condition, keeping its OID. A rename is accepted
   * only when getConditionName returns the new name unchanged: renaming "A" to "B" while "B"
   * exists returns a different name and is refused.
   */
  class ModifyConditionListener implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {  
      String oldName = _curWorkingCondition.getName();
      
      String newName = _condNameTxt.getText();
      
      newName = newName.trim();
      
      if(newName.length() == 0)
      {
        JOptionPane.showMessageDialog(InterfacesTabPanel.this, 
            NAME_MESSAGE, 
            ERROR_TITLE, 
            JOptionPane.WARNING_MESSAGE);
        
        return;
      }
      
      if(!oldName.equals(newName))
      {
        String uniqueName = _wizard._db.getConditionName(newName);
        
        if(!newName.equals(uniqueName))
        {
          JOptionPane.showMessageDialog(InterfacesTabPanel.this, 
                                        NAME_USED, 
                                        ERROR_TITLE, 
                                        JOptionPane.ERROR_MESSAGE);
          
          return;
        }
      }
      
      // set it the new name regardless
      _curWorkingCondition.setName(newName);
      
      ConditionDbo condDbo = new ConditionDbo(_wizard._db);
      
      condDbo._name = oldName;
      
      // The old record is found by the old name to get its OID. It is deleted below, and
      // saveDatabase writes the new content under that same OID.
      ConditionDbo condition = (ConditionDbo)_wizard._db.findByName(condDbo);
      
      _oid = condition._oid;
      
      String [] properties  = _curWorkingCondition.getAllowableProperty();
      
      for(int i = 0; i < properties.length; i++)
      {
        if(!properties[i].equals(NA_CONST))
        {
          // get the option of this property
          String option = (String)_propertyPnl.getValueAt(i, 1);
          
          Object valueAt = null;
          
          if(option.contains(TABLE_CONST))
          {
            ConditionModel model = _tablePnl.getCurrentModel();
            
            // Unlike Create, this check lets a missing table model through.
            if(model != null && !tableHasContents(model))
            {
              // encapsulate a simple warning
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
              
            _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
          }
        }
      }
      
      // remove the old entry before saving the modified one
      _wizard._db.delete(condition);
      
     
      saveDatabase(_curWorkingCondition);

      _ignoreConditionChangedEvent = true;
      
      Object obj = _conditionLst.getSelectedValue();
      
      int inx = _conditionMdl.indexOf(obj);
      
      ConditionSettings selectedItem = (ConditionSettings)obj;
      
      // The list entry is updated in place (properties cleared, then copied), so table cells
      // holding this object show the new content.
      selectedItem._properties.clear();
      
      selectedItem.copy(_curWorkingCondition);
      
      _conditionLst.setSelectedIndex(inx);
      
      _ignoreConditionChangedEvent = false;
      
      updateConditionCell();
      
      // restore the interface table row selection
      try
      {
        // Reselecting the remembered row refreshes the viewer. When _selectedRow is -1 or out of
        // range, setRowSelectionInterval throws IllegalArgumentException, which is caught.
        int tmpRow = _selectedRow;

        _interfacesTbl.clearSelection();
        
        _interfacesTbl.setRowSelectionInterval(tmpRow, tmpRow);
      }
      catch(IllegalArgumentException ie){}
      
      // UpdateTask re-applies the modified condition to each interface already assigned a
      // condition of this name.
      UpdateTask task = new UpdateTask();
      task.execute();
      
      _conditionLst.repaint();
    }
  }
  
  /**
   * Only when edits are pending: reloads the condition from its database record and moves it to
   * the end of the list in place of the selected entry. Without pending edits, or without a
   * record, nothing changes.
   */
  public void restoreConditionSetting(ConditionSettings condition)
  {
    if(_dirtyState)
    {
      Simulation sim = _simDataObj.getSimulation();
          
      ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
      
      ConditionDbo dbo = adaptor.findDbo(condition, _wizard._db);
      
      if(dbo != null)
      {
        adaptor.dboToCondition(dbo, condition);
        
        Object obj = _conditionLst.getSelectedValue();
        
        _conditionMdl.removeElement(obj);
        _conditionMdl.addElement(condition);
      }
    }    
  }
  
  /**
   * Colours cells by interface kind: column 0 by interface and region types, column 1 by the
   * condition's interface type string. Interfaces in _interfacesAltered are drawn in red.
   */
  class CustomRenderer extends DefaultTableCellRenderer
  {
    /**
     * Kept between calls, so the conditions column's foreground follows whichever interface was
     * rendered last in column 0.
     */
    BoundaryInterface bi = null;
    
    public CustomRenderer()
    {  
    }

    @Override
    public Component getTableCellRendererComponent(JTable tbl, Object valObj, boolean isSelected, boolean hasFocus, int row, int col)
    {
      Component rendComp = super.getTableCellRendererComponent(tbl, valObj, isSelected, hasFocus, row, col);
      
      if(isSelected)
      {
        if(col == INTERFACES_COL)
          setBorder(new EtchedBorder(EtchedBorder.RAISED));
        
        if(col == CONDITIONS_COL)
          setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));  
      }
      
      if(col == INTERFACES_COL)
      {      
        bi = (BoundaryInterface)valObj;

        InterfaceType itype = bi.getInterfaceType();
        
        Boundary bnd0 = bi.getParentBoundary0();
        Boundary bnd1 = bi.getParentBoundary1();
        
        RegionType rt0 = bnd0.getRegion().getRegionType();
        RegionType rt1 = bnd1.getRegion().getRegionType();
        
        // Internal interfaces get the fluid blue. Contact interfaces get the grey when both
        // regions are solid and the mixture colour otherwise. Other interface types keep the
        // default background.
        if(itype instanceof InternalInterface)
        {
          rendComp.setBackground(FLUID_BLUE);
        }
        else if(itype instanceof ContactInterface)
        {
          if((rt0 instanceof SolidRegion) && (rt1 instanceof SolidRegion))
            rendComp.setBackground(SOLID_GRAY);
          else
            rendComp.setBackground(FS_MIXTURE);
        }
        
        if(_interfacesAltered.contains(bi))
          rendComp.setForeground(Color.RED);
        else
          rendComp.setForeground(Color.BLACK);
      }
      else if(col == CONDITIONS_COL)
      {       
        // Empty cells are white; a condition whose type is not one of the three names keeps the
        // default background.
        ConditionSettings cs = (ConditionSettings)valObj;
        
        if(cs != null)
        {
          if(cs.getInterfaceType().equals("Flow Through"))
            rendComp.setBackground(FLUID_BLUE);
          else if(cs.getInterfaceType().equals("Fluid Solid"))
            rendComp.setBackground(FS_MIXTURE);
          else if(cs.getInterfaceType().equals("Solid Solid"))
            rendComp.setBackground(SOLID_GRAY);
        }
        else
        {
          rendComp.setBackground(Color.white);
        }
      }
      
      if(bi != null)
      {
        if(_interfacesAltered.contains(bi))
          rendComp.setForeground(Color.RED);
        else
          rendComp.setForeground(tbl.getSelectionForeground());
      }
        
      return rendComp;
    }

  }
  
  /**
   * Re-executes the condition on each row whose assigned condition has the working condition's
   * name, off the Event Dispatch Thread, pausing WAIT_TIME between rows. The condition executed is
   * the list entry found by that name.
   */
  class UpdateTask extends SwingWorker<InterfacesTableModel, Object>
  {
    int row = 0;
    
    boolean initialize = true;
    
    @Override
    protected InterfacesTableModel doInBackground() throws Exception
    {
      for(int row = 0; row < _interfaceMdl.getRowCount(); row++)
      {
        Object cell1 = _interfaceMdl.getValueAt(row, INTERFACES_COL);
        Object cell2 = _interfaceMdl.getValueAt(row, CONDITIONS_COL);

        if(cell2 != null)
        {
          ConditionSettings condition = (ConditionSettings)cell2;
          
          String name = condition.getName();
          
          ConditionSettings modCondition = findSelectedCondition(name);
          
          if(_curWorkingCondition.getName().equals(name))
          {
            BoundaryInterface dbi = (BoundaryInterface)cell1;
                  
            ModifyInterfaceConditionOperation op = new ModifyInterfaceConditionOperation(modCondition, dbi);
            op.execute();
            
            Thread.sleep(WAIT_TIME);
          }
        }  
      }
      
      return _interfaceMdl;
    }
  }
    
  /**
   * Uses the same dispatch by region types as CastingInterfaceConditionOperation, but for an
   * interface passed in and without writing a database record. finish sets _finish.
   */
  @StarOperation(title = "Condition to Interfaces Modify Operation")
  public class ModifyInterfaceConditionOperation extends SimulationLockOperation
  {
    ConditionSettings _condition = null;
    
    BoundaryInterface _currentDbi;
    
    public ModifyInterfaceConditionOperation(ConditionSettings condition_, BoundaryInterface dbi_)
    {
      super(_simDataObj);
      
      _condition = condition_;
      
      _currentDbi = dbi_;
        
      _condition.setSimulationObject(_simDataObj);
    }
    
    protected void performAction()
    { 
      Boundary bnd0 = _currentDbi.getParentBoundary0();
      Boundary bnd1 = _currentDbi.getParentBoundary1();
      
      RegionType rt0 = bnd0.getRegion().getRegionType();
      RegionType rt1 = bnd1.getRegion().getRegionType();
      
      if((rt0 instanceof FluidRegion) && (rt1 instanceof FluidRegion))
      {
        _condition.execute(_currentDbi);
      }
      else if((rt0 instanceof SolidRegion) && (rt1 instanceof SolidRegion))
      {
        _condition.execute(_currentDbi);
      }
      else
      {
        InterfaceBoundary dbiBnd0 = _currentDbi.getInterfaceBoundary0();
        InterfaceBoundary dbiBnd1 = _currentDbi.getInterfaceBoundary1();
        
        RegionType rtype0 = dbiBnd0.getRegion().getRegionType();
        
        InterfaceBoundary dbiBnd = (rtype0 instanceof FluidRegion) ? dbiBnd0 : dbiBnd1;
        
        _condition.execute(dbiBnd);
        
        _condition.execute(_currentDbi);
      }
    }

    @Override
    protected void finish()
    {
      super.finish();

      _finish = true;
    }
  }  
  
  // used to enable/disable this panel
  private void setSelectionTabComponentsBaseOnMaterialsAllSet()
  {
    // The table is repopulated only when a simulation type is selected and all regions have
    // materials. Selection-side widgets follow the materials flag; without materials, the
    // Selections tab is disabled, the Settings tab is shown, and the tab tooltip gives the reason.
    if(_simulationTypeSelectedFlag && _materialsAllSetFlag)
    {
    	refreshTable(_interfaceMdl);	
    }
		
	  _typeLl.setEnabled(_materialsAllSetFlag);
  	_typeTxt.setEnabled(_materialsAllSetFlag);
    
    Component [] comps = _selectionPropertyPnl.getComponents();
  
    for(Component comp: comps)
      comp.setEnabled(_materialsAllSetFlag);

    _splitPane2.setEnabled(_materialsAllSetFlag);
    _mainTabPne.setEnabledAt(1, _materialsAllSetFlag);
    
    if(!_materialsAllSetFlag)
    {
      _mainTabPne.setSelectedIndex(0);
      _mainTabPne.setToolTipTextAt(1, ASSIGN_REGION);
    }
    
    else
    {
      _mainTabPne.setToolTipTextAt(1, "");
    }
  }
    
  /**
   * Receives property changes from other panels. The ambient temperature is copied the first time
   * and stored by reference after that. A simulation type change refilters the type combo and
   * refreshes the view; the materials flag gates the Selections tab; a phase change queues the
   * mismatch check.
   */
  @Override
  public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
  {
    String propName = evt.getPropertyName();
    
    Object obj = evt.getNewValue();
    
    if(propName.equals(AMBIENT_TEMP_CONST) && obj instanceof DoubleWithUnits)
    {
      // mark down the ambient temperature for usage in other models
      if(_ambientTemperature != null)
      {
        _ambientTemperature = (DoubleWithUnits)obj;
      }
      else
      {
        _ambientTemperature = new DoubleWithUnits((DoubleWithUnits)obj);
      }
    }
    
    if(propName.equals("Simulation Type") && obj instanceof String)
    {
      String value = (String)obj;
      
      _simType = value;
      
      if(_simType == null)
        return;
      
      // The not-selected value clears the flag but still refilters the combo, falling into
      // updateSimulationType's default branch.
      if(value.equals("- Not Selected -"))
        _simulationTypeSelectedFlag = false;
      else
        _simulationTypeSelectedFlag = true;
      
      updateSimulationType(value);
            
      activateBaseTabPanelIconAt(INTERFACES_PANEL, _simulationTypeSelectedFlag);
      
      updateView();
      
    }
    
    if(propName.equals(MATERIAL_REGION_CONST) && obj instanceof Boolean)
    { 
      Boolean val = (Boolean)obj;
      
      _materialsAllSetFlag = val;
    
      setSelectionTabComponentsBaseOnMaterialsAllSet();
    }
    
    // With no list entry selected, any event resets the editor to the combo's current type.
    if(_selectedInx == -1)
    {
    	resetSetting();
    }

    // check for inconsistent condition assignment
    if(propName.equals("MatlPhaseChanged"))
    {
      SwingUtilities.invokeLater(new ResetIncompatibleRunnable());
    }
  }
  
  /**
   * Flags interfaces whose assigned condition type does not match their regions: fluid-fluid needs
   * Flow Through, solid-solid needs Solid Solid, and any other pair needs Fluid Solid. Mismatches
   * are added to _interfacesAltered, matches are removed, and attention alert 5 stays set while
   * any remain. Rows without a condition are not checked.
   */
  public class ResetIncompatibleRunnable implements Runnable
  {
    @Override
    public void run()
    {
      int rowSize = _interfaceMdl.getRowCount();
      
      for(int r = 0; r < rowSize; r++)
      {
        BoundaryInterface currentDbi = (BoundaryInterface)_interfaceMdl.getValueAt(r, INTERFACES_COL);
        
        ConditionSettings cs = (ConditionSettings)_interfaceMdl.getValueAt(r, CONDITIONS_COL);
        
        if(cs != null)
        {
          Boundary bnd0 = currentDbi.getParentBoundary0();
          Boundary bnd1 = currentDbi.getParentBoundary1();
          
          RegionType rt1 = bnd0.getRegion().getRegionType();
          RegionType rt2 = bnd1.getRegion().getRegionType();
          
          String bndIntType = "";
          
          if((rt1 instanceof FluidRegion) && (rt2 instanceof FluidRegion))
            bndIntType = "Flow Through";
          
          else if((rt1 instanceof SolidRegion) && (rt2 instanceof SolidRegion))
            bndIntType = "Solid Solid";
          
          else
            bndIntType = "Fluid Solid";
          
          boolean fluidFluidSame = false;
          boolean solidSolidSame = false;
          boolean fluidSolidSame = false;
          
          String csType = cs.getInterfaceType();
          
          if(bndIntType.equals("Flow Through") && csType.equals("Flow Through"))
          {fluidFluidSame = true;}
          else if(bndIntType.equals("Solid Solid") && csType.equals("Solid Solid"))
          {solidSolidSame = true;}
          else if(bndIntType.equals("Fluid Solid") && csType.equals("Fluid Solid"))
          {fluidSolidSame = true;}
          
          // flag the interface if there is a mismatch
          if(!fluidFluidSame && !solidSolidSame && !fluidSolidSame) 
          {
            // add this to the list
            _interfacesAltered.addElement(currentDbi);
          }
          else
          {
            _interfacesAltered.remove(currentDbi);
          }
        }
      }
      
      if(!_interfacesAltered.isEmpty())
      {
        setAttentionAlert(5, true);
      }
      else
      {
        setAttentionAlert(5, false);
      }
    }
  }
      
  /**
   * When a row is selected in the Selections viewer, shows that property's table from the matching
   * list condition, read-only, with headers that include units. Non-table options hide the table.
   * A null condition or entry raises NullPointerException, which is caught and leaves the display
   * unchanged.
   */
  class PropertySelectionListener implements VetoableChangeListener
  {
    @SuppressWarnings("unused")
    @Override
    public void vetoableChange(PropertyChangeEvent evt)
    {
      try
      {
        String condName = _selectedCondition._name;
        
        int selectedRow = _selectionPropertyPnl.getSelectedRow();
        
        String localProp = (String)_selectionPropertyPnl.getValueAt(selectedRow, 0);

        String option = (String)_selectionPropertyPnl.getValueAt(selectedRow, 1);
        
        ListModel model = _conditionLst.getModel();
        
        for(int i = 0; i < model.getSize(); i++)
        {
          Object elementAt = model.getElementAt(i);
          
          ConditionSettings condition = (ConditionSettings)elementAt;
          
          if(condition._name.equals(condName))
          {
            // property
            String propName = _diction.lookupLocalToEnglish(localProp);
            
            PropertyEntry entry = condition.getProperty(propName);
            
            if(entry._option.contains(TABLE_CONST))
            {
              _splitPane2.setDividerLocation(250);
              _selectionTablePane.setVisible(true);
              
              ConditionModel mdl = (ConditionModel)entry._value;
              
              // The read-only flag and header changes go to this copy of the model.
              ConditionModel newModel = new ConditionModel(mdl);
              
              String [] tableHeader = condition.getTableHeader(propName, option);
              
              String [] localHdr = _diction.lookupEnglishToLocal(tableHeader);
              
              newModel.setEditable(false);
              
              _selectionTable.setModel(newModel);
              
              TableColumnModel colModel = _selectionTable.getColumnModel();
              
              // sets the column header to show units
              for(int j = 0; j < localHdr.length; j++)
              {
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
            
            break;
          }
        }
        
      }
      catch(NullPointerException e){}
      
    }
  }
  
  // used to process the assignment of conditions to interface cells
  class UpdateCellTask extends SwingWorker<Void, Void>
  {  
    /**
     * Applies _selectedCondition2 to the selected rows. Without steady rows, one operation runs on
     * whatever _currentRow holds. Otherwise each steady row is checked with isConditionTypeMatch,
     * the condition applied, and the cell updated once _finish is set. Ends by reloading the
     * viewer and re-enabling selection events.
     */
    @SuppressWarnings("unused")
    @Override
    public Void doInBackground() throws Exception
    {
      int [] selectedRows = _interfacesTbl.getSteadyRows();
            
      // do this only for one row
      if(selectedRows == null)
      {
        CastingInterfaceConditionOperation op = new CastingInterfaceConditionOperation(_selectedCondition2);
        op.execute();
      }
      else
      {  
        for(int i = 0; i < selectedRows.length; i++)
        {
          int row = selectedRows[i];
          
          _currentRow = row;
          
          // make sure the correct type assignment is made to correct interface
          //
          if(isConditionTypeMatch())
          {
            _finish = false;
            
            CastingInterfaceConditionOperation op = new CastingInterfaceConditionOperation(_selectedCondition2);
            op.execute();
            
            // _finish is cleared before execute and set by the operation's finish, so this loop
            // polls every WAIT_TIME ms until the operation completes.
            while(!_finish)
              Thread.sleep(WAIT_TIME);
            
            _interfacesTbl.setValueAt(_selectedCondition2, _currentRow, CONDITIONS_COL);
          }
        }
        
        _interfacesTbl.resetSteadyRows();
      }
     
      loadSelectionProperty(_selectedCondition2);
     
      _ignoreSelectionChangedEvent = false;
      
      return null;
    }    
  }
  
  /**
   * Compares _selectedCondition2's interface type string with the regions of the interface at
   * _currentRow. Fluid-fluid needs Flow Through, solid-solid needs Solid Solid, and anything else
   * needs Fluid Solid. For example, a fluid/solid interface with a Solid Solid condition returns
   * false, and that row is skipped.
   */
  private boolean isConditionTypeMatch()
  {
    boolean match = false;
    
    Object obj = _interfacesTbl.getValueAt(_currentRow, INTERFACES_COL);
    
    BoundaryInterface dbi = (BoundaryInterface)obj;
    
    _selectedCondition2.getSimulationType();
    CastingInfo.instance().updateSimulationType(_simDataObj);

    String interfaceStr = _selectedCondition2.getInterfaceType();
    
    Boundary bnd0 = dbi.getParentBoundary0();
    Boundary bnd1 = dbi.getParentBoundary1();
    
    RegionType rt0 = bnd0.getRegion().getRegionType();
    RegionType rt1 = bnd1.getRegion().getRegionType();
    
    if((rt0 instanceof FluidRegion) && (rt1 instanceof FluidRegion))
    {
      if(interfaceStr.equals("Flow Through"))
        match = true;
    }
    else if((rt0 instanceof SolidRegion) && (rt1 instanceof SolidRegion))
    {
      if(interfaceStr.equals("Solid Solid"))
        match = true;
    }
    else if(interfaceStr.equals("Fluid Solid"))
      match = true;
    
    return match;
  }
  
  /**
   * Sets the given units on each column in the model's units group.
   */
  @SuppressWarnings("unused")
  private void updateModelUnits(ConditionModel model_, String units_)
  {
    int [] cols  = model_.getColumnsUnitsGroup();
    
    for(int col: cols)
    {
      model_.setColumnUnits(col, units_);
    }
  }
  
  /**
   * Uses region0 when its region type is fluid, otherwise region1, fetches that region's material,
   * and checks the condition's contact angle against it.
   */
  private void checkMissingProperty(Interface interface_, ConditionSettings condition_, boolean displayMsg_)
  {
    Region region0 = interface_.getRegion0();
    Region region1 = interface_.getRegion1();
    
    RegionType rt = region0.getRegionType();
    
    // must get the region that has a material if two materials are involved
    
    Region reg = (rt instanceof FluidRegion) ?  region0 : region1;
    
    DataBaseMaterial regMat = getRegionMaterial(reg);
    
    findPropertyInCondition(regMat, condition_, displayMsg_);
  }
  
  /**
   * Checks only the Contact Angle property. With option Material DBS the material must have a
   * wetting-angle property; when it is missing, the option cell turns orange, and if displayMsg_
   * is true a warning is logged and false returned. Any other option turns the cell white.
   * Otherwise the result is true.
   */
  private boolean findPropertyInCondition(DataBaseMaterial material_, ConditionSettings condition_, boolean displayMsg_)
  {
    boolean rc  = true;
    
    String [] allowableProperty = condition_.getAllowableProperty();
    
    for(String property: allowableProperty)
    {
      if(property.equals(CONTACT_ANGLE_CONST))
      {
        PropertyEntry property1 = condition_.getProperty(property);
        
        int row = _selectionPropertyPnl.findRow(property);
        
        if(property1._option.equals(MATERIAL_DBS_CONST))
        {
          boolean found = findMaterialProperty(material_, property);
          
          if(!found)
          {
            if(displayMsg_)
            {
              String msg = "Material " + material_.toString();
              
              msg += " does not have property " + property + DOT_CONST;
              
              logger.log(Level.WARNING, msg);
              
              rc = false;
            }
            
            if(row >= 0)
            _selectionPropertyPnl.setBackgroundColor(row, 1, Color.ORANGE);
          }
        }
        else
          _selectionPropertyPnl.setBackgroundColor(row, 1, Color.WHITE);
      }
    }
    
    return rc;
  }
  
  /**
   * Contact Angle is the only property recognised; it counts as found when the material has a
   * DataBaseMaterialPropertyWettingAngle child. Any other property name returns false.
   */
  private boolean findMaterialProperty(DataBaseMaterial material, String property_)
  {
    boolean found = false;
    
    Collection<Object> children = material.getChildren();
    
    for(Object obj: children)
    {
      if(property_.equals(CONTACT_ANGLE_CONST))
      {
        if(obj instanceof DataBaseMaterialPropertyWettingAngle)
        {
          found = true;
          break;
        }
      }
    }
    
    return found;
  }
  
  /**
   * A fluid region's material comes from the melt phase's single-phase liquid model; any other
   * region's comes from the solid model of its physics continuum. The casts require those models
   * to be present.
   */
  private DataBaseMaterial getRegionMaterial(Region region_)
  {
    DataBaseMaterial material = null;
    
    RegionType regionType = region_.getRegionType();
    
    if(regionType instanceof FluidRegion)
    {
      CastingInfo instance = CastingInfo.instance();
      
      EulerianPhase meltPhase = instance.getMeltPhase(_simDataObj);
      
      ModelManager modelManager = meltPhase.getModelManager();
      
      SinglePhaseLiquidModel smodel = (SinglePhaseLiquidModel)modelManager.getModel(SinglePhaseLiquidModel.class);
    
      SinglePhaseLiquid lmaterial = (SinglePhaseLiquid)smodel.getMaterial();
      
      material = lmaterial.getDataBaseMaterial();
    }
    else
    {
      PhysicsContinuum pContinuum = region_.getPhysicsContinuum();
      
      ModelManager modelMgr = pContinuum.getModelManager();
     
      SolidModel smodel = (SolidModel)modelMgr.getModel(SolidModel.class);
      
      Solid smaterial = (Solid)smodel.getMaterial();
      
      material = smaterial.getDataBaseMaterial();
    }
    
    return material;
  }
  
  // used to process a queue of jobs
  class QueueWorker extends SwingWorker
  {
    /**
     * Background loop that applies a condition to the selected interface rows. Event handlers set
     * _condition and _rowIsSelected and call notify while holding this object's monitor. The loop
     * handles one request, clears both fields and waits again; terminate followed by notify ends
     * it.
     */
    boolean _rowIsSelected = false;
    
    ConditionSettings _condition      = null;
    
    boolean _continueRunning = true;
    
    public QueueWorker()
    {
      
    }
    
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
      while(_continueRunning)
      {   
        if(_rowIsSelected && _condition != null)
        {
          // Uses the table's current selection, which SelectRunnable may have reset to the edited
          // row.
          int[] selectedRows = _interfacesTbl.getSelectedRows();
          
          for(int row: selectedRows)
          {
            _currentRow = row;
  
            if(isConditionTypeMatch())
            {
              _finish = false;            
  
              CastingInterfaceConditionOperation op = new CastingInterfaceConditionOperation(_condition);
              op.execute();
              
              // Waits for the operation's finish to set _finish before recording the condition in
              // the cell.
              while(!_finish)
                Thread.sleep(WAIT_TIME);
  
              _interfacesTbl.setValueAt(_condition, _currentRow, CONDITIONS_COL);
            }
          }
                    
          // The missing-property check uses the last row processed, with messages enabled.
          Interface inf = (Interface)_interfacesTbl.getValueAt(_currentRow, INTERFACES_COL);
          checkMissingProperty(inf, _condition, true);
          
          _rowIsSelected      = false;
          _condition           = null;
         
          _interfacesTbl.resetSteadyRows();
          
          // Setting the flag again does not start another pass, because _condition is now null;
          // the loop goes back to waiting.
          _qWorker.setRowIsSelected();
        }
        else
          synchronized(this)
          {
            wait();
          }
      }
      
      return null;
    } 
  }
  
  /**
   * Returns row_ if it appears in rowList_, else -1.
   */
  private int searchSelectedRow(int row_, int []rowList_)
  {
    int foundRow = -1;
    
    for(int curRow: rowList_)
    {
      if(row_ == curRow)
      {
        foundRow = curRow;
        break;
      }
    }
    
    return foundRow;
  }
  
  /**
   * Switching tabs with unsaved edits drops them. The working condition is reloaded from the
   * database, put back in the list at the same index and reselected, and the editor is reloaded.
   * The dirty flag is then cleared whether or not a record was found.
   */
  public class TabChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent evt)
    {
      if(_dirtyState)
      {
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;
  
        Simulation sim = _simDataObj.getSimulation();
        
        ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
        
        ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);
        
        if(dbo != null)
        {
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
  
  // marks the settings dirty whenever the condition table changes
  class TableValueChangedListener implements VetoableChangeListener
  {

    /**
     * Any edit in the condition table marks the panel dirty, which TabChangeListener and
     * restoreConditionSetting check.
     */
    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
    {
      _dirtyState = true;    
    }  
  }
  
  /**
   * Returns the first list entry with that name, or null.
   */
  private ConditionSettings findSelectedCondition(String conditionName_)
  {
    ConditionSettings found = null;
    
    for(int i = 0; i < _conditionMdl.getSize(); i++)
    {
      Object element = _conditionMdl.getElementAt(i);
      
      ConditionSettings condition = (ConditionSettings)element;
      
      if(condition._name.equals(conditionName_))
      {
        found = condition;
        break;
      }
    }
    
    return found;
  }
  
  /**
   * Any previous worker is told to exit before the new one starts.
   */
  @Override
  public void componentActivate()
  {
    if(_qWorker != null)
    {   
      componentDeactivate();
    }
    
    _qWorker = new QueueWorker();
    
    _qWorker.execute();
  }
  
  /**
   * Stops the worker and wakes it so its loop exits. With no worker, synchronizing on null throws
   * NullPointerException, which is caught, so repeated calls do nothing.
   */
  @Override
  public void componentDeactivate()
  {
    try
    {
      synchronized(_qWorker)
      {
        _qWorker.terminate();
        _qWorker.notify();
        _qWorker = null;
      }
    }
    catch(NullPointerException e){}
  }
  
  /**
   * After an import, the next updateView reloads the condition list from the database.
   */
  @Override
  public void update(String event_)
  {
    if(event_.equals(IMPORT))
    {
      _loadDb = true;
    }
  }
  
  /**
   * Runs the panel states in order and stops at the first one that returns false.
   * DefaultSettingState returns false when no simulation type has been received, which skips the
   * materials, database and consistency steps. The dirty flag is cleared afterwards.
   */
  @Override
  protected void updateView()
  {
    
    PanelState [] states = {new DefaultSettingState(_simDataObj),
                            new QueryCcmState(_simDataObj),
                            new QueryXmlState(_simDataObj),
                            new CheckXmlUiConsistencyState(_simDataObj)};   
    
    
    for(PanelState curState: states)
    {
      if(!curState.doAction())
        break;
    }
    
    _dirtyState = false;
  }
  
  /**
   * With no simulation type, disables the editing widgets of both tabs, shows the read-only type
   * field, clears the editor and returns false. Otherwise enables them, and
   * conditionListButtonsLogic then turns Copy, Delete and Modify off again if no condition is
   * selected.
   */
  private boolean setDefaultUiSettings()
  {
  	boolean nextStep = true;
  	
    Object selectedValue = _conditionLst.getSelectedValue();

    if(_simType == null)
    {
    	_mainTabPne.setEnabled(false);
    	
      _typeLl.setEnabled(false);
    	_typeTxt.setEnabled(false);
    	
      Component [] comps = _selectionPropertyPnl.getComponents();
    
      for(Component comp: comps)
        comp.setEnabled(false);

    	_createBtn.setEnabled(false);
    	_modifyBtn.setEnabled(false);
    	_resetBtn.setEnabled(false);
    	
    	_deleteBtn.setEnabled(false);
    	_copyBtn.setEnabled(false);
    	
    	_condNameLbl.setEnabled(false);
    	_condNameTxt.setEnabled(false);
    	
    	_interfaceTypeLbl.setVisible(false);
    	_interfaceCbx.setVisible(false);
    	
    	_interfaceTypeRdOnlyLbl.setVisible(true);
    	_interfaceTypeRdOnlyLbl.setEnabled(false);
    	_interfaceTypeRdOnlyTxt.setVisible(true);
    	_interfaceTypeRdOnlyTxt.setEnabled(false);
    	
    	_propertyPnl.setEnabled(false);
    	Component [] settingsComps = _propertyPnl.getComponents();
    	for(Component comp: settingsComps)
      {
      	comp.setEnabled(false);
      }
    	
    	_propertyPnl.clear();
    	_tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT); // revert back to constant
    	
    	nextStep = false;
    }
    else
    {
    	_mainTabPne.setEnabled(true);
    	
      if(selectedValue != null)
        _modifyBtn.setEnabled(true);
      else
        _modifyBtn.setEnabled(false);

    	_resetBtn.setEnabled(true);
      
      _deleteBtn.setEnabled(true);
    	_copyBtn.setEnabled(true);
    	
    	_condNameLbl.setEnabled(true);
    	_condNameTxt.setEnabled(true);
    	
    	_propertyPnl.setEnabled(true);
    	
    	Component [] settingsComps = _propertyPnl.getComponents();
    	
    	for(Component comp: settingsComps)
      {
      	comp.setEnabled(true);
      }
    }
    
    conditionListButtonsLogic();
    
    return nextStep;
  }
  
  /**
   * Runs only after the first database load and brings the editor back in line with the database.
   * If the working condition has a record, it is reloaded, reselected and shown, and the
   * Selections viewer is refreshed for _selectedCondition. Otherwise the remembered list index is
   * reselected, or the working condition is loaded as new.
   */
  private void checkConsistency()
  {
  	if(!_loadDb)
    {
	  	Simulation sim = _simDataObj.getSimulation();
	  	
		  ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
	    
		  ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);
	  	
  		if(dbo != null)
	  	{
       _ignoreConditionChangedEvent = true;
	     adaptor.dboToCondition(dbo, _curWorkingCondition);
	     
	     Object obj = _conditionLst.getSelectedValue();
	     int inx = _conditionMdl.indexOf(obj);
	     _conditionMdl.removeElement(obj);
	     _conditionMdl.add(inx, _curWorkingCondition);
	     _conditionLst.setSelectedIndex(inx);
	     _ignoreConditionChangedEvent = false;
      	  
      loadProperty(_conditionLst);
      
      if(_selectedCondition != null)
      {
		    loadSelectionProperty(_selectedCondition);
		    
		    Interface inf = (Interface)_interfacesTbl.getValueAt(_selectedRow, INTERFACES_COL);
		    
		    checkMissingProperty(inf, _selectedCondition, false);
      }
	  	}
      else if(_selectedInx != -1)
      {
        _conditionLst.setSelectedIndex(_selectedInx);
      }
      else
      {
        loadCondition(_curWorkingCondition);
      }
  	}
  }
    
  /**
   * Wrappers that run each updateView step as a PanelState; this first one is the only one that
   * can stop the chain.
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
      boolean nextStep = setDefaultUiSettings();
      return nextStep;
    }
  }
  
  class QueryCcmState extends PanelState
  {
    QueryCcmState(SimulationProcessObject obj_)
    {
      super(obj_);
    }

    @Override
    public boolean doAction()
    {
      boolean nextStep = true;
    	setSelectionTabComponentsBaseOnMaterialsAllSet();
      return nextStep;
    }
  }

  /**
   * Loads the database only while _loadDb is set (initially and after an import). It then selects
   * the first condition, which runs loadProperty through the list listener, or loads the combo's
   * prototype when the list is empty.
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
      boolean nextStep = true;
      
      if(_loadDb)
      {
        loadDatabase();
        _loadDb = false;
          
        // ensure that the current working condition is displayed on the interface
        if(_conditionMdl.getSize() > 0)
        {
          _conditionLst.setSelectedIndex(0);
        }
        else
        {
          Object item = _interfaceCbx.getSelectedItem();
          
          ConditionSettings condition = (ConditionSettings)item;  
          loadCondition(condition);
        }
      }
      
      return nextStep;
    }
  }
  
  class CheckXmlUiConsistencyState extends PanelState
  {
    CheckXmlUiConsistencyState(SimulationProcessObject obj_)
    {
      super(obj_);
    }

    @Override
    public boolean doAction()
    {
      boolean nextStep = true;
      
      checkConsistency();
      
      return nextStep;
    }
  }
  
  /**
   * Runs after an option combo changes. For a table option it makes sure the property holds a
   * table model for that option: one is created when the property has none, reused when the
   * model's name matches property.option, and replaced when the existing table is empty or the
   * user agrees to clear it. If the user declines, the combo reverts to _preOption. The value cell
   * is disabled for tables, Yes and Material DBS and enabled for No and Constant, and the dirty
   * flag is set except on the early return.
   */
  class OptionRunnable implements Runnable
  {
    @Override
    public void run()
    {
      // this is used for condition determination
    	String localProperty = _source.getName();
    	
    	// get the component that will be affected
      //
      String localOption = (String)_source.getSelectedItem();     
      String option = localOption;

      // The row is found through the combo's name, which setPropertyFrame set to the property
      // name.
      int selectedRow = _propertyPnl.findRow(localProperty);
      
      JComponent cell3 = (JComponent)_propertyPnl.getFieldComponentAt(selectedRow, 2);

      if(option.contains(TABLE_CONST))
      {
        String propertyName = _diction.lookupLocalToEnglish(localProperty);
        PropertyEntry property = _curWorkingCondition.getProperty(propertyName);
        
        if(property == null)
        {
          ConditionModel model = createModel(_curWorkingCondition, propertyName, option);
          
          String [] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
          _tablePnl.setAllowableUnits(tableUnits);
          
          _tablePnl.setModel(model);

          String currentUnits = _tablePnl.getCurrentUnits();
          updateModelUnits(model, currentUnits);

          _curWorkingCondition.addProperty(propertyName, option, currentUnits, model);
          
          _preOption = option;
        }
        else
        {  
          // if the existing table has no contents, just replace the model
        	
          String units = _tablePnl.getUnits();
          
          if(property._value instanceof ConditionModel)
          {
            ConditionModel model = (ConditionModel)property._value;

            String modelName = model.getName();
            String tableName = propertyName + DOT_CONST + option;
            // A model named for this property and option, such as HTC.Table, already belongs to
            // the chosen option and is reused.
            if(modelName.equals(tableName))
            {
              _tablePnl.setModel(model);
              
              _preOption = option;
            }
            else
            {
              if(!tableHasContents(model))
              {
                ConditionModel newModel = createModel(_curWorkingCondition, propertyName, option);
                
                String [] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                
                int [] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
                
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
                String msg  = CLEAR_DATA;
                msg        += CONTINUE_MESSAGE;
              
                int rc = JOptionPane.showConfirmDialog(InterfacesTabPanel.this,
                    msg,
                    WARNING, 
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            
                if(rc == JOptionPane.YES_OPTION)
                {
                  ConditionModel newModel = createModel(_curWorkingCondition, propertyName, option);
                  
                  String [] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                  
                  int [] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
                  
                  newModel.setColumnsUnitsGroup(tableCols);
                  
                  _tablePnl.setAllowableUnits(tableUnits);
                  
                  _tablePnl.setModel(newModel);
                  
                  units = _tablePnl.getUnits();
                  
                  _curWorkingCondition.removeProperty(propertyName);
                
                  _curWorkingCondition.addProperty(propertyName, option, units, newModel);
                  
                  _preOption = option;
                }
                else if(_preOption != null)
                {
                  // Reverting the selection fires the combo again; the ignore flag keeps that from
                  // queuing another run.
                  _ignoreOptionChangedEvent = true;
                  
                  _source.setSelectedItem(_preOption);
                  
                  // don't show the table if it is a constant
                  if(_preOption.equals(CONSTANT_CONST))
                  {                  
                    // A revert to Constant shows the constant view and returns without marking the
                    // panel dirty.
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
          }
          else
          {
        	  ConditionModel newModel = createModel(_curWorkingCondition, propertyName, option);
            
            String [] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
            
            int [] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);
            
            newModel.setColumnsUnitsGroup(tableCols);
            
            _tablePnl.setAllowableUnits(tableUnits);
            
            _tablePnl.setModel(newModel);
            
            units = _tablePnl.getUnits();
            
            _curWorkingCondition.removeProperty(propertyName);
          
            _curWorkingCondition.addProperty(propertyName, option, units, newModel);
            
            _preOption = option;
          }
        }
        
        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);
        
        cell3.setEnabled(false);
      }
      // enable the value cell for No and Constant, disable it for Yes and Material DBS
      //
      else if(option.equals(NO_CONST) || option.equals(CONSTANT_CONST))
      {
        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
        cell3.setEnabled(true);
      }
      else if(option.equals(YES_CONST) || option.equals(MATERIAL_DBS_CONST))
      {
        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
        cell3.setEnabled(false);
      }
            
      // for refreshing display
      repaint();
      
      _dirtyState = true;
    }    
  }  
}

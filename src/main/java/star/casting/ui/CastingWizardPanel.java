/*
 * Hosts the casting wizard as a tabbed pane of eleven sub-panels and keeps a casting database
 * whose name is derived from the simulation file path and simulation name. The constructor loads
 * that database, copies a stored "Casting Temperature" into CastingInfo, and runs a locked update
 * that gathers the selected casting materials and fires a vetoable "MATERIAL" event. buildWidgets
 * wires vetoable listeners so that changes in the import, casting, materials, regions and
 * physical-models panels reach the panels that depend on them. Save listeners commit the casting
 * database and save the material database, and a simulation observer disables every tab while the
 * solver iterates.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.Exceptions;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.SimulationIterator;
import star.common.Units;
import star.common.UnitsManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SaveAction;
import star.coremodule.actions.SaveAsAction;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.material.DataBaseMaterialManager;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;

public class CastingWizardPanel extends StarCastPanel {

  @StarField("Casting Wizard")
  private static final String CASTING_WIZARD_PANEL =
          Localizer.getField("CASTING_WIZARD_PANEL");

  @StarField("Casting Wizard")
  private static final String TOOL_TIP_TEXT =
          Localizer.getField("TOOL_TIP_TEXT");
  
  // save action menu item
  private static final String SAVE_ACTION = "SAVE_ACTION";
  
  /**
   * set of predefined vetoable event stringa used for vetoable event handling.
   */
  public final static String IMPORT_CONST = "Import";

  /**
   * Name of the material database that the update operation and saveCastingMaterialDatabase look
   * up; retrieveDatabase compares against the same text as a literal.
   */
  private String selectedCastingMaterial = "Selected_Casting_Materials";
  JTabbedPane _baseTabPne = new JTabbedPane();
  StarCastPanel[] _panelList;
  private DefaultListModel _materialMdl;
  CastDbo _db;
  String _castFileName;
  /**
   * Index of the last tab accepted as viewable, restored when a non-viewable tab is picked; starts
   * at the import/export tab.
   */
  int _prevTab = 0;

  public CastingWizardPanel(SimulationProcessObject spo) {
    super(spo);
    setName(CASTING_WIZARD_PANEL);
    _helpText = TOOL_TIP_TEXT;
    _materialMdl = new DefaultListModel();


    initComponents();

    _db = new CastDbo();
    File file = spo.getFile();

    // the casting database name is derived from the simulation file and name
    String simFile = file.getAbsolutePath();
    String simName = spo.getName();
    // The same simulation file and name always give the same database name, which lets
    // SaveAsListener detect a rename by comparing names.
    _castFileName =_db.getDatabaseName(simFile, simName);
    _db.setFileName(simName, _castFileName);

    _db.loadFile(_castFileName);
    CastingProcessDbo process = _db.getProcess();
    // With no process record the casting temperature is left unset.
    if(process != null) {
      PropertyDbo cTemperature = findTemperature("Casting Temperature",process);
      if(cTemperature != null) {
        String val = cTemperature._value;
        String units = cTemperature._units;
        UnitsManager unitsMgr = _simDataObj.getSimulation().getUnitsManager();
        // The stored value is text, so Double.valueOf throws NumberFormatException if it is not
        // numeric; the units string is resolved through the simulation's units manager.
        Double valueOf = Double.valueOf(val);
        Units tempUnits = (Units)unitsMgr.getUnits(units);
        DoubleWithUnits dwu = new DoubleWithUnits(valueOf,tempUnits);
        CastingInfo instance = CastingInfo.instance();
        instance.setCastingTemperature(spo,dwu);
      }
    }
    // Runs the initial material update; its finish step calls updateView on _panelList entries.
    update();
    SimulationIterator si= spo.getSimulation().getSimulationIterator();
    SimulationObserver observer = new SimulationObserver();
    // Registers for iterator property changes so that SimulationObserver can lock and unlock the
    // tabs.
    si.getPropertyChangeObservable().addObserver(observer);
  }

  protected void buildWidgets() {
    setLayout(new BorderLayout());

    _baseTabPne.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    _baseTabPne.setTabPlacement(JTabbedPane.LEFT);

    // CastingInfo is loaded from the simulation before any sub-panel is constructed.
    CastingInfo.instance().load(_simDataObj);
    CastingInfo.instance().loadMotion(_simDataObj);
    CastingInfo.instance().findPorousBoundaryCount(_simDataObj);
    // The order is fixed because the wiring below uses hard-coded indices: 0 import/export, 1
    // casting, 2 materials, 3 regions, 4 boundaries, 5 interfaces, 6 processes, 7 physical models,
    // 8 solvers, 9 criteria, 10 post; _imageLocationGrayed is read in the same order.
    _panelList = new StarCastPanel[]{
      new ImportExportPanel(_simDataObj),
      new CastingTabPanel(_simDataObj),
      new MaterialsTabPanel(_simDataObj),
      new RegionsTabPanel(_simDataObj),
      new BoundariesTabPanel(_simDataObj),
      new InterfacesTabPanel(_simDataObj),
      new ProcessesTabPanel(_simDataObj),
      new PhysicalModelsTabPanel(_simDataObj),
      new SolversTabPanel(_simDataObj),
      new CriteriaTabPanel(_simDataObj),
      new PostTabPanel(_simDataObj)
    };

    _baseTabPne.setTabPlacement(JTabbedPane.LEFT);
    String toolTip;
    String panelName;
    ImageIcon icon;
    Image img;
    int inx = 0;
    for (StarCastPanel tabPanel : _panelList) {
      toolTip= tabPanel.getHelpText();
      panelName = "";
      img = Utilities.loadImage(_imageLocationGrayed[inx]);
      icon = new ImageIcon(img);
      // Tabs carry no title, so the icon and the tooltip taken from the panel's help text identify
      // them.
      _baseTabPne.addTab(panelName, icon, tabPanel);
      _baseTabPne.setToolTipTextAt(inx++, toolTip);
      // inx has already been advanced, so this is true from the panel at index 1 onward, which
      // means panels 1 to 10 register with the casting panel.
      if (inx > 1) { // every later tab listens to the casting tab
        _panelList[1].addVetoableChangeListener(tabPanel);
      }
      tabPanel.setWizard(this);
    }
    // add vetoable listeners to update panels if lower level changed
    _panelList[0].addVetoableChangeListener(_panelList[1]);
    _panelList[1].addVetoableChangeListener(_panelList[4]);
    // The wizard listens to the import panel so its vetoableChange can pass an "Import" event on
    // to panels 1 to 10.
    _panelList[0].addVetoableChangeListener(this);
    _panelList[2].addVetoableChangeListener(_panelList[3]);
    _panelList[3].addVetoableChangeListener(_panelList[4]);
    _panelList[3].addVetoableChangeListener(_panelList[5]);
    _panelList[3].addVetoableChangeListener(_panelList[6]);
    _panelList[3].addVetoableChangeListener(_panelList[7]);
    _panelList[3].addVetoableChangeListener(_panelList[8]);
    _panelList[3].addVetoableChangeListener(_panelList[9]);
    _panelList[3].addVetoableChangeListener(_panelList[10]);
    _panelList[7].addVetoableChangeListener(_panelList[8]);
    // These panels receive the "MATERIAL" event fired by the update operation; the criteria panel
    // at index 9 is not registered here.
    this.addVetoableChangeListener(_panelList[2]);
    this.addVetoableChangeListener(_panelList[3]);
    this.addVetoableChangeListener(_panelList[4]);
    this.addVetoableChangeListener(_panelList[5]);
    this.addVetoableChangeListener(_panelList[6]);
    this.addVetoableChangeListener(_panelList[7]);
    this.addVetoableChangeListener(_panelList[8]);
    this.addVetoableChangeListener(_panelList[10]);
    add(_baseTabPne);
    // add save action listeners
    final SaveAsAction saveAsAction   = SystemAction.get(SaveAsAction.class);
    // SystemAction.get can return null, so listeners are attached only to actions that exist.
    if (saveAsAction!=null){
      saveAsAction.addPropertyChangeListener(new SaveAsListener());
    }
    final SaveAction saveAction   = SystemAction.get(SaveAction.class);
    if (saveAction!=null){
      saveAction.addPropertyChangeListener(new SaveListener());
    }
  }

  /**
   * Linear search that returns the first property whose name matches exactly, or null if none
   * does; every list element is cast to PropertyDbo.
   */
  PropertyDbo findTemperature(String name, CastingProcessDbo process) {
    PropertyDbo found = null;
    PropertyDbo item = null;
    for (int i = 0; i < process._propertyList.size(); ++i) {
      item = (PropertyDbo) process._propertyList.get(i);
      if (name.equals(item._name)) {
        found = item;
        break;
      }
    }
    return found;
  }

  /**
   * Appends to _materialMdl the materials found exactly three DataBaseMaterialManager levels below
   * each database named "Selected_Casting_Materials"; materials at other depths are not collected.
   */
  private void retrieveDatabase(MaterialDataBaseManager matDbsMgr) {
    // check all material database objects for the selected casting materials
    for (Object dbObj : matDbsMgr.getObjects()) {
      MaterialDataBase matDbs = (MaterialDataBase) dbObj;

      if (matDbs.getMdbName().equals("Selected_Casting_Materials")) {
        // walk three levels of database material managers down to the materials
        for (Object mgrObj1 : matDbs.getObjectsOf(DataBaseMaterialManager.class)) {
          DataBaseMaterialManager level1Mgr = (DataBaseMaterialManager) mgrObj1;
          for (Object mgrObj2 : level1Mgr.getObjectsOf(DataBaseMaterialManager.class)) {
            DataBaseMaterialManager level2Mgr = (DataBaseMaterialManager) mgrObj2;
            for (Object mgrObj3 : level2Mgr.getObjectsOf(DataBaseMaterialManager.class)) {
              DataBaseMaterialManager level3Mgr = (DataBaseMaterialManager) mgrObj3;
              for (Object matObj : level3Mgr.getMaterials()) {
                _materialMdl.addElement(matObj);
              }
            }
          }
        }
      }
    }
  }

  public void update() {
    CastingDatabaseInitialUpdateOperation op = new CastingDatabaseInitialUpdateOperation();
    op.execute();
  }

  @StarOperation(title = "Casting Database Initial Update Operation")
  public class CastingDatabaseInitialUpdateOperation extends SimulationLockOperation {

    public CastingDatabaseInitialUpdateOperation() {
      super(_simDataObj);
    }

    @Override
    protected void performAction() {
      try {

        MaterialDataBase matDbs;
        Simulation sim = _simDataObj.getSimulation();
        MaterialDataBaseManager dbMgr = (MaterialDataBaseManager) sim.has(MaterialDataBaseManager.class);
        if (dbMgr != null) {
          matDbs = null;
          for (Object dbObj : dbMgr.getObjects()) {
            matDbs = (MaterialDataBase) dbObj;
            if (matDbs.getMdbName().equals(selectedCastingMaterial)) {
              // When the database path is not "./", the name is switched to a temporary one, the
              // path is set to "./", and then the original name is restored.
              if (!matDbs.getFilePath().equals("./")) {
                matDbs.setMdbName("tmpCastMdb");
                matDbs.setFilePath("./");
                matDbs.setMdbName(selectedCastingMaterial);
              }
              // Switching this off means the database is saved only through
              // saveCastingMaterialDatabase.
              if (matDbs.getSaveOnSimulationSave()) {
                matDbs.setSaveOnSimulationSave(false);
              }
              break;
            }
          }

          Boolean startFlag = Boolean.valueOf(true);
          retrieveDatabase(dbMgr);
          // Sent to the wizard's vetoable listeners with Boolean true as the old value and the
          // material model as the new value; a veto is only printed.
          fireVetoableChange("MATERIAL", (Boolean) startFlag, _materialMdl);
        }
      } catch (PropertyVetoException ex) {
        Exceptions.printStackTrace(ex);
      }
    }

    @Override
    protected void finish() {
      super.finish();
      // Refreshes the import/export and materials panels once the locked action is complete.
      _panelList[0].updateView();
      _panelList[2].updateView();
    }
  }

  @Override
  protected void addHandlers() {
    // add change handler to tabbed panel
    _baseTabPne.addChangeListener(new tabChangeListener());
    addPropertyChangeListener(new ViewPropertyChangeListener());
  }

  /**
   * Activation property handler
   */
  public class ViewPropertyChangeListener implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      // Only these two property names are handled; each one is passed to sub-panels 2 to 10.
      if (propertyName.equals("CASTING_ACTIVATED")) {
        componentActivate();
      }
      else if (propertyName.equals("CASTING_DEACTIVATED")) {
        componentDeactivate();
      }
    }
  }

  /**
   * TabbedPanel Handler
   */
  public class tabChangeListener implements ChangeListener {

    public void stateChanged(ChangeEvent evt) {
      JTabbedPane jtPne = (JTabbedPane) evt.getSource();
      int selectedTab = jtPne.getSelectedIndex();
      // The panel refreshes before the viewability check, so isViewable sees its current state.
      _panelList[selectedTab].updateView();
      boolean tabIsViewable = _panelList[selectedTab].isViewable();
      if (!tabIsViewable) {
        // Example: on tab 3, picking a non-viewable tab 5 selects tab 3 again; that selection
        // change fires this listener once more, this time for tab 3.
        _baseTabPne.setSelectedIndex(_prevTab);
      } else {
        _prevTab = selectedTab;
      }
    }
  }

  public CastDbo getDatabase() {
    return _db;
  }

  @Override
  public void componentActivate() {
    // Starts at 2, so the import/export and casting panels are not activated.
    for (int i = 2; i < _panelList.length; ++i) {
      _panelList[i].componentActivate();
    }
  }

  @Override
  public void componentDeactivate() {
    for (int i = 2; i < _panelList.length; ++i) {
      _panelList[i].componentDeactivate();
    }
  }

  public class SaveListener implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
      String action = evt.getPropertyName();
      // Matches any property name containing SAVE_ACTION; the casting database is always
      // committed, while the material database is saved only if the simulation is neither active
      // nor exiting.
      if (action.contains(SAVE_ACTION)) {
        // write process database
        _db.commit();
        boolean active = _simDataObj.isActive();
        boolean exit   = _simDataObj.isExiting();
        if (!active && !exit){ 
          saveCastingMaterialDatabase();
         }
      }
    }
  } //end of inner class

  
	/**
	 * Inner class listener association with current Simulation.
	 */
	public class SimulationObserver extends NeoObserver {
		/**
		 * Simulation events destination.
		 * @param source
		 * @param arg return activity state, iteration of step updates
		 */
		public void update(NeoSubject source, Object arg) {
			if (arg instanceof String) {
				String argStr = (String) arg;
				// Only "NumberOfSteps" notifications are handled; whether the iterator is running
				// decides if all tabs are disabled with a busy cursor or enabled again.
				if (argStr.equals("NumberOfSteps")){
					Simulation sim = _simDataObj.getSimulation();
					if ( sim.getSimulationIterator().isIterating()) {
						for (int i = 0; i < _panelList.length; i++) {
							_baseTabPne.setEnabledAt(i, false);
							_panelList[i].setCursorBusy(true);
						}						
					}else{
						for (int i = 0; i < _panelList.length; i++) {
							_baseTabPne.setEnabledAt(i, true);
							_panelList[i].setCursorBusy(false);
						}
					}
				}
			}
		}
	}
        
     
  public class SaveAsListener implements PropertyChangeListener {

    /**
     * Reacts to any property change on the action, but does work only when the file path or
     * simulation name now gives a different database name; it then renames, commits and saves the
     * materials, with no active or exiting check.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      File file = _simDataObj.getFile();
      String simFile = file.getAbsolutePath();
      String simName = _simDataObj.getName();
      String newName =_db.getDatabaseName(simFile, simName);
      if(!_castFileName.equals(newName)) {
        _castFileName = newName;
       _db.setFileName(simName, _castFileName);
       _db.commit();
       saveCastingMaterialDatabase();
       
      }

    }
  } //end of inner class
  
  
/**
 * Saves the state of the first material database with the selected name; it does nothing if there
 * is no simulation or no material database manager.
 */
private void saveCastingMaterialDatabase() {
	MaterialDataBase matDbs=null;
	Simulation sim = _simDataObj.getSimulation();
	if (sim == null) return;
	MaterialDataBaseManager matDbsMgr = (MaterialDataBaseManager) sim.has(MaterialDataBaseManager.class);
	//check if there are any material databases
	if (matDbsMgr != null) {
	  // find the selected casting material database 
	  for (Object dbObj : matDbsMgr.getObjects()) {
		  matDbs = (MaterialDataBase) dbObj;
		  if (matDbs.getMdbName().equals(selectedCastingMaterial)) {
			  matDbs.saveState();
			  break;
		  }
	  }
	}
}
  
public void loadDatabase(String fileName) {
  String simName = _simDataObj.getName();
  // The name comes from the given file rather than from the simulation's own file; the name held
  // by _db is not changed here.
  _castFileName = _db.getDatabaseName(fileName, simName);

      
  _db.loadFile(_castFileName);
}

  public void setTab(int inx){
   // Goes through tabChangeListener, so a non-viewable index is reverted to _prevTab.
   _baseTabPne.setSelectedIndex(inx);
  }

  public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
    String propName = evt.getPropertyName();
    // Only "Import" is handled; it is forwarded to panels 1 to 10, which leaves out the import
    // panel that sends it.
    if (propName.equals("Import")) {
      for (int i = 1; i < _panelList.length; ++i) {
        _panelList[i].update("Import");
      }

    }

  }

}

/*
 * Implements a casting panel tab that lists the materials of the material database named
 * Selected_Casting_Materials and lets the user launch the database tool, import XML properties
 * into it, and delete materials. The list is rebuilt on the Swing event thread by walking the
 * database tree, registering a change observer at each level so that later tree changes call the
 * panel's update. Other components are consulted through vetoable change events: MATERIAL after
 * list changes, and MATERIALDELETION per selected material, after which the inherited
 * _canDeleteMaterialFlag decides whether Delete is enabled. An incoming MATERIAL event with a true
 * Boolean old value reloads the casting database from a .mdb file next to the simulation file.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.util.Exceptions;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.TitledSeparator;
import star.casting.actions.AccessMaterialDataBaseAction;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseLiquid;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialManager;
import star.material.DataBaseSolid;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;
import star.material.ui.ImportCastingPropertiesAction;

public class MaterialsTabPanel extends StarCastPanel {
   /**
    * Backing model of the visible list, refilled from _materialArray; its entries are cast to
    * DataBaseMaterial by the renderer and the delete code.
    */
   private DefaultListModel _materialLstMdl = null;
   /**
    * Re-read from the simulation by updateView and vetoableChange; null when the simulation has no
    * material database manager.
    */
   private MaterialDataBaseManager _matDbsMgr = null;
   private JButton _deleteBtn = null;
   private JPanel _mainVPnl = NeoGui.createVerticalBoxPanel();
   private JList _scrPneLst = null;
   
   private JButton _launchDatabaseBtn;
   private JButton _importXmlBtn;
   private JButton _exportXmlBtn;
  
   /**
    * Staging list of materials gathered from the tree, cleared and refilled on each refresh before
    * being copied into the list model.
    */
   private ArrayList<Object> _materialArray; 
   /**
    * Identifies the casting database; setMdbCurrentWorkingDirectory also renames databases to it.
    */
   private String _castingMdbName = "Selected_Casting_Materials";
   private boolean _simulationTypeSelectedFlag = false;
   
   /**
    * addChangedObserver registers this instance, so it must be assigned before a list refresh
    * reaches that call.
    */
   DbMaterialChangedObserver _dbMatlChangedObserver = null;
  
   // casting middle panel construction
   MaterialsTabPanel(SimulationProcessObject spo) {
      super(spo);
      setName(MATERIALS_TAB_PANEL);
      _helpText = TOOL_TIP_TEXT;
      initComponents();
      _dbMatlChangedObserver = new DbMaterialChangedObserver();
   }
   
   private void addChangedObserver(ClientServerObject cso) {
      cso.getChangedObservable().addObserver(_dbMatlChangedObserver);
   }
   
   @Override
   protected void buildWidgets() {
      TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, 0);
      Dimension squareDim = new Dimension(100, 100);
      
      JPanel matListPnl = NeoGui.createHorizontalBoxPanel();
      
      // Material list
      _materialArray = new ArrayList<Object>(10);
      _materialLstMdl = new DefaultListModel();
      _scrPneLst = new JList(_materialLstMdl);
      // Multiple intervals are allowed, so selections may have gaps that the delete logic skips.
      _scrPneLst.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      JScrollPane scrPne = new JScrollPane(_scrPneLst);
      scrPne.setPreferredSize(squareDim);      
     
      // Accessory buttons
      JPanel btnPnl = NeoGui.createVerticalBoxPanel();
      
      JPanel launchDatabaseBtnPnl = NeoGui.createHorizontalBoxPanel();
      _launchDatabaseBtn = new JButton(LAUNCH_DB);
      _launchDatabaseBtn.setMaximumSize(new Dimension(Integer.MAX_VALUE, 25));
      launchDatabaseBtnPnl.add(_launchDatabaseBtn);
      
      JPanel accessoryBtnPnl = NeoGui.createHorizontalBoxPanel();
      // One row of three equal cells, of which import and delete fill two.
      accessoryBtnPnl.setLayout(new GridLayout(1, 3, 0, 0));
      accessoryBtnPnl.setMaximumSize(new Dimension(Integer.MAX_VALUE, 25));
      
      _importXmlBtn = new JButton(IMPORT_XML);
      _exportXmlBtn =  new JButton(EXPORT_XML);
      _deleteBtn = new JButton(DELETE);
      // Stays disabled until canDeleteValueChanged approves a selection.
      _deleteBtn.setEnabled(false);

      accessoryBtnPnl.add(_importXmlBtn);
      accessoryBtnPnl.add(_deleteBtn);
 
      btnPnl.add(launchDatabaseBtnPnl);
      btnPnl.add(accessoryBtnPnl);
           
      // scrollPane & btnPanel 
      matListPnl.add(scrPne);
      
      _mainVPnl.add(btnPnl);
      _mainVPnl.add(matListPnl);
      
      setLayout(new BorderLayout());
      add(_mainVPnl, BorderLayout.CENTER);
      add(title, BorderLayout.NORTH);
   }
   
   /**
    * Launch and import need a manager; Delete keeps its selection-driven state.
    */
   private void setAccessoryButtonState(MaterialDataBaseManager mdbMgr) {
      boolean state = (mdbMgr != null);
      _launchDatabaseBtn.setEnabled(state);
      _importXmlBtn.setEnabled(state);
   }

   @Override
   protected void addHandlers() {
      _scrPneLst.addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent evt) {
            canDeleteValueChanged(evt);
         }
      });
      _scrPneLst.addKeyListener(new ConditionListDeleteKeyListener()); 
      _scrPneLst.setCellRenderer(new ConditionListRenderer());
      
      // Buttons
      _launchDatabaseBtn.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            launchDatabaseBtnActionPerformed(evt);
         }             
      });
      
      _importXmlBtn.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            importXmlFunction(evt);
         }             
      });
      
      _deleteBtn.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            deleteFunction(evt);
         }             
      });
   }
   
   @Override
   protected void updateView() {
      // The result may be null, which drives the button state and tab icon below.
      _matDbsMgr = (MaterialDataBaseManager)_simDataObj.getSimulation().has(MaterialDataBaseManager.class);
      // The refresh is queued, so it runs with the manager just fetched.
      materialListUpdate();
      setAccessoryButtonState(_matDbsMgr);
      boolean matlDbsFlag = (_matDbsMgr != null);
      activateBaseTabPanelIconAt(MATERIALS_PANEL, matlDbsFlag);
   }
   
   /**
    * Normalizes a database: turns off saving with the simulation, points it at "./" and names it
    * after _castingMdbName; when the path differed, the name is first set to tmpCastingMdb and
    * then replaced by the last step, since that name differs from _castingMdbName.
    */
   private void setMdbCurrentWorkingDirectory(MaterialDataBase mDbs) {
      if(mDbs.getSaveOnSimulationSave()) {  
         mDbs.setSaveOnSimulationSave(false);
      }
      
      if(!mDbs.getFilePath().equals("./")) { 
         mDbs.setMdbName("tmpCastingMdb");
         mDbs.setFilePath("./");                  
      }
     
      if(!mDbs.getMdbName().equals(_castingMdbName)) { 
         mDbs.setMdbName(_castingMdbName);
      }
   }
   
   /**
    * Rebuilds _materialArray from every database named Selected_Casting_Materials, taking
    * materials only at the third level of nested DataBaseMaterialManager objects; each database
    * and manager visited gets the change observer, and the database is normalized after its walk.
    */
   private void addAllCastingMaterialToList(MaterialDataBaseManager matDbsMgr) {
      _materialArray.clear();
      for(Object o : matDbsMgr.getObjects()) { 
         MaterialDataBase matDbs = (MaterialDataBase)o;
         if(matDbs.getMdbName().equals("Selected_Casting_Materials")) {  
            addChangedObserver(matDbs);
            for(Object o1 : matDbs.getObjectsOf(DataBaseMaterialManager.class)) {
               DataBaseMaterialManager d1 = (DataBaseMaterialManager)o1; 
               addChangedObserver(d1);
               for(Object o2 : d1.getObjectsOf(DataBaseMaterialManager.class)) { 
                  DataBaseMaterialManager d2 = (DataBaseMaterialManager)o2;    
                  addChangedObserver(d2);
                  for(Object o3 : d2.getObjectsOf(DataBaseMaterialManager.class)) {
                     DataBaseMaterialManager d3 = (DataBaseMaterialManager)o3;
                     addChangedObserver(d3);
                     for(Object oMat : d3.getMaterials()) { 
                        _materialArray.add(oMat);
                     }
                  }
               }
            }
            setMdbCurrentWorkingDirectory(matDbs);
         }
      }
   }
   
   public void updateAllCastingMaterialFromTree(MaterialDataBaseManager mgr) {
      // A null manager leaves _materialArray as it was, so the list is refilled with its previous
      // contents.
      if(mgr != null) { 
         addAllCastingMaterialToList(mgr);
      }
   }
   
   /**
    * Returns the first database named _castingMdbName, normalized, or null; the else branch resets
    * matDbs so a non-matching last entry is not returned.
    */
   private MaterialDataBase findCastingMaterialDbs(MaterialDataBaseManager mgr) {
      MaterialDataBase matDbs = null;
      
      for(Object o : mgr.getObjects()) {
         matDbs = (MaterialDataBase)o;
         if(matDbs.getMdbName().equals(_castingMdbName)) { 
            setMdbCurrentWorkingDirectory(matDbs);
            break;
         } else {
            matDbs = null;
         }
      }
      return matDbs;
   }
   
   /**
    * For one selected row, Delete is enabled only if the material canDelete and the flag is still
    * true after the event; for several, Delete starts enabled and is disabled at the first
    * selected row whose event leaves the flag false.
    */
   private void canDeleteValueChanged(ListSelectionEvent evt) {
      JList lstMdl = (JList)evt.getSource();
      
      if(lstMdl.isSelectionEmpty()) { // Nothing is selected.
         _deleteBtn.setEnabled(false);
      } else { // Something selected
         int mnInx = lstMdl.getMinSelectionIndex();
         int mxInx = lstMdl.getMaxSelectionIndex();
         
         if(mnInx == mxInx) { // Only one entry was selected
            Object o = _materialLstMdl.get(mnInx);
            try {
               // Listeners may clear _canDeleteMaterialFlag while this event fires; the flag is
               // read right after it.
               fireVetoableChange(MATERIALDELETION, 0, o);
            } catch (PropertyVetoException ex) {
               Exceptions.printStackTrace(ex);
            }
            
            DataBaseMaterial dbm = (DataBaseMaterial)o;
            
            if(dbm.canDelete()) {
               _deleteBtn.setEnabled(_canDeleteMaterialFlag);              
            } else {
               _deleteBtn.setEnabled(false);
            }
         } else { // Multiple entries selected
            _deleteBtn.setEnabled(true);
            // Scans from min to max index and skips unselected gaps, e.g. rows 1 and 4 selected
            // visits indices 1 to 4 but fires only for 1 and 4.
            for(int inx = mnInx; inx <= mxInx; inx++) {
               if(_scrPneLst.isSelectedIndex(inx)) { // This index is selected
                  Object o = _materialLstMdl.get(inx);
                  try {
                     fireVetoableChange(MATERIALDELETION, 0, o);
                  } catch (PropertyVetoException ex) {
                     Exceptions.printStackTrace(ex);
                  }
                  if(!_canDeleteMaterialFlag) {
                     _deleteBtn.setEnabled(false);
                     break;
                  }
               }
            }     
         }
         
         // Lets the next selection start from allowed unless a listener clears it again.
         _canDeleteMaterialFlag = true; // always reset deletion to allowed
      }
   }
   
   /**
    * Runs the database action on the simulation object, then queues a list refresh.
    */
   private void launchDatabaseBtnActionPerformed(ActionEvent evt) {
      ((AccessMaterialDataBaseAction) SystemAction.get(AccessMaterialDataBaseAction.class)).
              doAction(_simDataObj); //Launch Casting Material Database
      
      materialListUpdate();
   }
   
   private void importXmlFunction(ActionEvent evt) {
      // Needs a non-null manager; the import button is enabled only when one exists.
      MaterialDataBase cmdb = findCastingMaterialDbs(_matDbsMgr);
      
      if(cmdb == null) { //If nothing in casting databases, create one!
         cmdb = ((AccessMaterialDataBaseAction) SystemAction.get(AccessMaterialDataBaseAction.class)).
                 createCastingDB(_matDbsMgr);
      } 

      ((ImportCastingPropertiesAction) SystemAction.get(ImportCastingPropertiesAction.class)).doAction(cmdb);
      materialListUpdate();
   }
 
   /**
    * Queued with invokeLater so the tree walk and list model changes run on the event thread after
    * the current event; MATERIAL then fires with old value 0 and the list model as new value, so
    * listeners can read the current list.
    */
   private void materialListUpdate() {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            updateAllCastingMaterialFromTree(_matDbsMgr);
            try {
               _materialLstMdl.clear();
               for(Object material : _materialArray) { 
                  _materialLstMdl.addElement(material);          
               }
               fireVetoableChange("MATERIAL", 0, _materialLstMdl);
            } catch(PropertyVetoException ex) {
               Exceptions.printStackTrace(ex);
            }
         }
      });
   }
   
   /**
    * Removes selected materials that canDelete from their manager and from the list, leaving the
    * rest; MATERIAL fires only when at least one was removed.
    */
   private void deleteFunction(ActionEvent evt) {
      boolean materialChange = false;
      boolean deleteBtnActivation = true;
      
      if(_scrPneLst.isSelectionEmpty()) { // nothing selected
         return;
      }
      
      int mnInx = _scrPneLst.getMinSelectionIndex();
      int mxInx = _scrPneLst.getMaxSelectionIndex();
      if(mnInx == mxInx) { // Only one entry was selected
         Object o = _materialLstMdl.get(mnInx);

         DataBaseMaterial dbm = (DataBaseMaterial)o;
         if(dbm.canDelete()) {
            dbm.getManager().removeMaterial(dbm);
            _materialLstMdl.removeElement(o);
            materialChange = true;
         }
      } else {
         // getSelectedValues returns a snapshot array, so removing elements from the model inside
         // the loop does not shift the items still to process.
         Object[] arr = _scrPneLst.getSelectedValues();
         DataBaseMaterial dbm = (DataBaseMaterial)arr[0];
         for ( int i=0; i < arr.length; i++ ) {
            dbm = (DataBaseMaterial)arr[i];
            if(dbm.canDelete()) {
               dbm.getManager().removeMaterial(dbm);
               _materialLstMdl.removeElement(dbm);
               materialChange = true;
            }
         }
      }
       
      if(materialChange)  {
         try {
            fireVetoableChange("MATERIAL", 0, _materialLstMdl);
         } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
         }
      }
   }
   
   @Override
   public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
      // Every event, whatever its name, refreshes the manager and tab icon.
      _matDbsMgr = (MaterialDataBaseManager)_simDataObj.getSimulation().has(MaterialDataBaseManager.class);
      boolean matlDbsFlag = (_matDbsMgr != null);
      activateBaseTabPanelIconAt(MATERIALS_PANEL, matlDbsFlag);
      
      String procName = evt.getPropertyName();
      if(procName.equals(MATERIAL)) {
         Object obj = evt.getOldValue();
         
         // A reload is requested only by a Boolean true old value and needs a manager.
         if(obj instanceof Boolean) {
            Boolean flag = (Boolean)obj;
            if(flag && (_matDbsMgr != null)) {
               for(Object o : _matDbsMgr.getObjects()) { 
                  MaterialDataBase matDbs = (MaterialDataBase)o;
                  String matDbsName = matDbs.getMdbName();
                  if(matDbsName.equals(_castingMdbName)) {
                     // Builds the simulation directory plus separator plus the database name plus
                     // ".mdb", e.g. /work/run/cast.sim gives
                     // /work/run/Selected_Casting_Materials.mdb; with no separator after index 0,
                     // the database's own file path serves as the directory.
                     File sfile = _simDataObj.getFile();
                     String simFile = sfile.getAbsolutePath();
                     char separator = File.separatorChar;
                     int lastIndexOf = simFile.lastIndexOf(separator);
                     String justPath = matDbs.getFilePath();
                     if(lastIndexOf > 0) {
                        justPath = simFile.substring(0, lastIndexOf);
                     }
                     String filePath = justPath + separator + matDbsName + ".mdb";
                     
                     File file = new File(filePath);
                     // Reloads only when the file exists, and stops at the first matching
                     // database.
                     if(file.exists()) {  
                        matDbs.reloadDatabase();
                        flag = false;                      
                        break;
                     }
                  }
               }
            }
         }
      }
   }
  
   // Material manager listen to update materials/ Database changed observer
   class DbMaterialChangedObserver extends NeoObserver {
      /**
       * Runs when any registered database or manager reports a change; the qualifier targets the
       * enclosing panel, since an unqualified update would be looked up in this observer class,
       * which declares its own update.
       */
      public void update(NeoSubject o, Object arg) {
         Simulation sim = _simDataObj.getSimulation();
         MaterialDataBaseManager mgr = (MaterialDataBaseManager)sim.get(MaterialDataBaseManager.class);
         MaterialsTabPanel.this.update();
      }
   }
   
   /**
    * Values must be DataBaseMaterial; entries are colored by material kind.
    */
   class ConditionListRenderer extends DefaultListCellRenderer {
      public ConditionListRenderer() {
         super();
         setOpaque(true);
      }
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
         // super resets colors and border on every call, so the etched border and backgrounds set
         // below do not carry over to the next cell.
         super.getListCellRendererComponent(list, value, index, isSelected,
                 cellHasFocus);
         
         DataBaseMaterial dbm = (DataBaseMaterial)value;
         setText(value.toString());

         if(isSelected) {
            setBorder(new EtchedBorder(EtchedBorder.RAISED));
         } 
         // Liquid and solid colors replace the selection background too; other materials keep what
         // super set.
         if(dbm instanceof DataBaseLiquid) {
            setBackground(FLUID_BLUE);
         } else if(dbm instanceof DataBaseSolid){
            setBackground(SOLID_GRAY);      
         }

         return this;
      } 
   }
     
   /**
    * Matched in vetoableChange; the refresh and delete code fire the same name as a literal.
    */
   private static final String MATERIAL = "MATERIAL";
   /**
    * Public so listeners can recognize the per-material deletion query.
    */
   public static final String MATERIALDELETION = "materialDeletion";
   
   // Constants
   @StarField("Matls.")
   private static final String MATERIALS_TAB_PANEL = Localizer.getField("MATERIALS_TAB_PANEL");
   /**
    * UI texts resolved through Localizer by key when the class loads.
    */
   @StarField("Material Data")
   private static final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");
   @StarField("Launch Database ...")
   private static final String LAUNCH_DB = Localizer.getField("LAUNCH_DB");
   @StarField("Import XML ...")
   private static final String IMPORT_XML = Localizer.getField("IMPORT_XML");
   @StarField("Export XML ...")
   private static final String EXPORT_XML = Localizer.getField("EXPORT_XML");
   @StarField("Delete")
   private static final String DELETE = Localizer.getField("DELETE");
}

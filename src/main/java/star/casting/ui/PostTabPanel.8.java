package star.casting.ui;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoObjectVector;
import star.common.Boundary;
import star.common.DoubleVectorWithUnits;
import star.common.FieldFunction;
import star.common.FilterModel;
import star.common.Part;
import star.common.PartManager;
import star.common.PrimitiveFieldFunction;
import star.common.Region;
import star.common.Simulation;
import star.common.StarPlot;
import star.common.XYPlot;
import star.common.YAxisType;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.vis.LinePart;
import star.vis.PointPart;
import star.vis.Scene;
import star.vis.VisRegistry;

/**
 * This class creates a post tab panel for adding monitoring information for post processing.
 */
public class PostTabPanel extends StarCastPanel
{
  @StarField("Selected")
  private final static String SELECTED = Localizer.getField("SELECTED");

  @StarField("The Condition name is empty.  Please enter a name.")
  private final static String NAME_MESSAGE = Localizer.getField("NAME_MESSAGE");

  @StarField("Error")
  private final static String ERROR = Localizer.getField("ERROR");
  
  /**
   * Defines the pointer to the condition list.
   */  
  JList _conditionLst;

  /**
   * Defines the pointer to the name text box.
   */
  JTextField _nameTxt;

  /**
   * Defines the pointer to the scalar combo box.
   */
  NeoComboBox _scalarCbx;
    
  /**
   * Defines the pointer to the probe button.
   */
  ListButton _probeBtn;

  /**
   * Defines the pointer to the condition name text box.
   */
  JTextField _condNameTxt;

  /**
   * Defines the pointer to the copy button.
   */
  JButton _copyBtn;

  /**
   * Defines the pointer to the delete button.
   */
  JButton _deleteBtn;

  /**
   * Defines the pointer to the create button.
   */
  JButton _createBtn;

  /**
   * Defines the pointer to the modify button.
   */
  JButton _modifyBtn;
    
  /**
   * Defines the pointer to the edit scene button.
   */
  JButton _editSceneBtn;
    
  /**
   * Defines the pointer to the create button.
   */
  JButton _create2Btn;

  /**
   * Defines the pointer to the delete function.
   */
  JButton _delete2Btn;

  /**
   * Defines the pointer to the display function.
   */
  JButton _display2Btn;

  /**
   * Defines the pointer to the Condition List model.
   */
  DefaultListModel _conditionMdl;

  /**
   * Defines the pointer to the plot table model.
   */
  PlotTableModel _plotTblMdl = null;

  /**
   * Defines the database id of the condition.
   */
  int _oid = -1;

  /**
   * Defines the property panel.
   */
  CastPropertyComponent _propertyPnl = null;

  /**
   * Defines the plot table.
   */
  JTable _plotTbl = null;

  /**
   * Defines the surface plot panel.
   */
  CastPropertyComponent _plot2Pnl = null;
  
  /**
   * Defines the working condition setting.
   */
  ConditionSettings _curWorkingCondition = null;

  /**
   * Defines the probe collection.
   */
  CastProbeCollection _probeCollection = null;

  /**
   * Defines the scalar listener.
   */
  ScalarListener _scalarListener = new ScalarListener();

  /**
   * Defines the text name field focus listener.
   */
  NameFocusListener _nameFocusListener = new NameFocusListener();

  /**
   * Defines the text name field listener.
   */
  NameChangeListener _nameChangeListener = new NameChangeListener();

  /**
   * Defines the probe vetoable listener.
   */
  ProbeListener _probeListener = new ProbeListener();

  /**
   * Defines the list of editors.
   */
  HashMap<String, JComponent[]> _editorList;
  
  /**
   * Defines the flag for turning on/off condition change event.
   */
  private boolean _ignoreConditionChangedEvent = false;

  /**
   * Defines the simulation pointer.
   */
  Simulation _sim = null;
  
  /**
   * Defines the plot model.
   */
  FunctionsModel _plotMdl = null;

  /**
   * Defines the message dictionary.
   */
  LocalizeDictionary _diction;
  
  /**
   * Defines the listener for saving a condition.
   */
  class SaveConditionListener implements ActionListener
  {
    /**
     * Defines an action to perform when the conditions button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      _ignoreConditionChangedEvent = true;

      String name = _condNameTxt.getText();

      // Short-circuit click if no name entered
      name = name.trim();
      if (name.length() == 0)
      {
        JOptionPane.showMessageDialog(PostTabPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
        return;
      }

      // Create a name if necessary
      String newName = _wizard._db.getConditionName(name);
      _curWorkingCondition.setName(newName);
      String[] properties = _curWorkingCondition.getAllowableProperty();

      for (int i=0; i < properties.length; i++)
      {
        if (properties[i].equals("N/A"))
          break;
        // Extract information
        Object valueAt = _propertyPnl.getValueAt(i,1);

        // Insert information
        _curWorkingCondition.removeProperty(properties[i]);
        String units = PropertyUnits.getUnits(properties[i]);
        _curWorkingCondition.addProperty(properties[i], "N/A", units, valueAt);
      }

      _conditionMdl.addElement(_curWorkingCondition);
      _oid = -1;

      // Modify simulation
      new ProbeOperation(e.getSource(), _curWorkingCondition).execute();

      saveDatabase(_curWorkingCondition); // add to database
      updateConditionCell(_curWorkingCondition);

      // reset    
      CastConditionFactory.ConditionType typeId = _curWorkingCondition.getTypeId();
      CastConditionFactory factory = CastConditionFactory.instance();
      ConditionSettings newCondition = factory.build(typeId);
      newCondition.setSimulationObject(_simDataObj);

      newCondition.copy(_curWorkingCondition);
      _curWorkingCondition = newCondition;

      _conditionLst.clearSelection();
      _modifyBtn.setEnabled(false);

      _ignoreConditionChangedEvent = false;
    } // end of action performed
  } // end of class

  /**
   * Defines the listener for showing the selected probe widget in the selected scene.
   */
  class EditSceneListener implements ActionListener
  {
    public void actionPerformed ( ActionEvent e ) 
    {
      Object obj = _conditionLst.getSelectedValue();
      ConditionSettings selectedCondition = (ConditionSettings)obj;
      final Part prt = (Part)_simDataObj
          .getSimulation().getPartManager().hasObject(selectedCondition.getName());
      if(prt == null)
        return;
      final Scene sn = VisRegistry.getDefault().getSelectedScene();
      
      // turn-on widget in selected scene
      if(sn!=null)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          @Override
          public void run() 
          {
            prt.setShowWidgetInScene(true, sn);
          }
        });
      }   
    }
  }
  
  /**
   * Defines an class for adding plot table to create a add rows objects button when selected.
   */
  class SavePlotListener implements ActionListener
  {
    /**
     * Defines an action to perform when the add row button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      addRow(e);
      _plotTbl.clearSelection();
    }
  } // end add rows function

  /**
   * Defines the listener for adding a surface plot row.
   */
  class SavePlot2Listener implements ActionListener
  {
    /**
     * Defines an action to perform when the add row button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      addSurfaceRow();
    }
  } // end add surface row function

  /**
   * Defines the listener for deleting the selected plot.
   */
  class DeletePlotListener implements ActionListener
  {
    /**
     * Defines an action to perform when the delete button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      xyPlotTableWidgetsLogic();

      int row = _plotTbl.getSelectedRow();
      if (row == -1)
        return;

      XYPlot xyplt = (XYPlot) _plotTbl.getValueAt(row, 0);
      new ProbePlotOperation(e.getSource(), xyplt).execute();
      _plotTblMdl.removeTableRowObject(row);

      repaint();
    }
  } // end delete function

  /**
   * Defines the listener for displaying the selected plot.
   */
  class DisplayPlotListener implements ActionListener
  {
    /**
     * Defines an action to perform when the display button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      int row = _plotTbl.getSelectedRow();
      if (row == -1)
        return;

      XYPlot xyplt = (XYPlot) _plotTbl.getValueAt(row, 0);
      new ProbePlotOperation(e.getSource(), xyplt).execute();
    }
  } // end display function

  /**
   * Defines the surface selection listener.
   */
  class SurfaceListener implements ActionListener
  {
    /**
     * Defines the dialog panel for selection.
     */
    SelectorDialog _dlg = null;
    
    /**
     * Defines the source for passing data type.
     */
    JComponent _src;
    
    /**
     * The constructor.
     * @param src_ source parameter.
     */
    SurfaceListener(JComponent src_)
    {
      _src = src_;
    }
    
    /**
     * Defines an action to perform when the surface button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      if (_dlg == null)
      {
        FilterModel filterModel = FilterModel.BoundariesFilterModel;
        _dlg = new SelectorDialog(_sim);
        _dlg.setSource(_src);
        _dlg.setTitle(SURFACE_SELECTION);
        _dlg.setFilter(filterModel);
        _dlg.buildView();
      }

      Point point = _src.getLocationOnScreen();                
      _dlg.setLocation(point);
      _dlg.setVisible(true);
    }
  }  // end surface class

  /**
   * Defines the operation managing probe parts.
   */
  @StarOperation(title="Probe Management Operations")
  public class ProbeOperation extends SimulationLockOperation 
  {
    String prevName = null;
    String action = "";
    
    Object source = null;
    ConditionSettings cs = null;
    Simulation simulation = _simDataObj.getSimulation();
    PartManager prtMgr = simulation.getPartManager();
    Part pp = null;

    /**
     * The constructor.
     * @param src_ the action listener pointer
     * @param obj_ the condition setting pointer
     */
    public ProbeOperation(Object src_, ConditionSettings obj_)
    {
      super(PostTabPanel.this._simDataObj);
      source = src_;
      cs = obj_;
      cs.setSimulationObject(PostTabPanel.this._simDataObj);
    }

    /**
     * The constructor.
     * @param src_ the action listener pointer
     * @param obj_ the condition setting pointer
     * @param oldname the previous name of the part
     */
    public ProbeOperation(Object src_, ConditionSettings obj_, String oldname)
    {
      super(PostTabPanel.this._simDataObj);
      source = src_;
      
      cs = obj_;
      cs.setSimulationObject(PostTabPanel.this._simDataObj);

      prevName = oldname;
    }

    /**
     * Perform the action request.
     */
    @Override
    protected void performAction()
    {
      if (source == _createBtn)
      {
        // Update simulation
        if (cs instanceof CastPointCondition)
        {
          pp = prtMgr.createPointPart(
          new NeoObjectVector(new Object[] {}), 
          new DoubleVector(new double[] {0.0, 0.0, 0.0}));
          cs.executePoint(pp, "Origin");
        }
        else if (cs instanceof CastLineCondition)
        {
          pp = prtMgr.createLinePart(
          new NeoObjectVector(new Object[] {}),
          new DoubleVector(new double[] {0.0, 0.0, 0.0}),
          new DoubleVector(new double[] {1.0, 0.0, 0.0}), 20);
          cs.executePoint(pp, "Point 1");
          cs.executePoint(pp, "Point 2");
          cs.executeResolution((LinePart)pp, "Resolution");
        }
      
        Collection<Region> regs = simulation.getRegionManager().getRegions();
        Collection<Boundary> bnds = new Vector<Boundary>();
        for(Region reg: regs)
        {
          bnds.addAll(reg.getBoundaryManager().getBoundaries());
        }
        pp.getInputParts().addParts(regs);
        pp.getInputParts().addParts(bnds);
        pp.setPresentationName(cs.getName());

        ProbeChangeObserver pco = new ProbeChangeObserver(cs, pp);
        pp.getPropertyChangeObservable().addObserver(pco);
      }
      else if (source == _modifyBtn)
      {
        // Get the condition part in the GUI
        if (prevName == null)
          return;
      
        Part prt = (Part)prtMgr.hasObject(prevName);
        if (prt == null)
          return;

        // Update the condition with its properties.
        prt.setPresentationName(cs.getName());
        cs.execute("Modify");
      }
      else if (source == _deleteBtn)
      {
        // Update the condition with its properties.
        cs.execute("Delete");
      }
      else if (source == _copyBtn)
      {
        // Copy the part under the new name.
        if (prevName == null)
          return;
      
        Part prt = (Part)prtMgr.hasObject(prevName);
        if (prt == null)
          return;
        
        PartManager prtMgr =_simDataObj.getSimulation().getPartManager();
        if(prt instanceof LinePart)
        {
          LinePart lp = prtMgr.createLinePart(
              new NeoObjectVector(new Object[] {}),
              new DoubleVector(new double[] {0.0, 0.0, 0.0}),
              new DoubleVector(new double[] {1.0, 0.0, 0.0}), 20);
          lp.setPresentationName(cs.getName());
          lp.copyProperties(prt);
        }
        else if((prt instanceof PointPart))
        {
          PointPart pp = prtMgr.createPointPart(
            new NeoObjectVector(new Object[] {}), 
            new DoubleVector(new double[] {0.0, 0.0, 0.0}));
          pp.setPresentationName(cs.getName());
          pp.copyProperties(prt);
        }
      }
    } // end execution of an action
  } // end operation

  /**
   * Defines the actions to perform when the probe plot button is pressed.
   */
  @StarOperation(title="Probe Plot Operations")
  public class ProbePlotOperation extends SimulationLockOperation 
  {
    XYPlot xyplt = null;
    Object source = null;
    Simulation sim = _simDataObj.getSimulation();
    PartManager prtMgr = sim.getPartManager();
    
    /**
     * The constructor.
     * @param src_ the action listener pointer
     * @param plt_ the plot pointer
     */
    public ProbePlotOperation(Object src_, XYPlot plt_)
    {
      super(PostTabPanel.this._simDataObj);
      source = src_;      
      xyplt = plt_;
    }

    /**
     * Perform the action request.
     */
    @Override
    protected void performAction()
    {
      if (source == _create2Btn)
      {
        xyplt.refreshAndWait();
        
        Vector<Part> inputPrts = new Vector<Part>();        
        Object[] objs = _probeBtn.getSelectedItems();
        for(Object obj: objs)
        {
          Part prt = (Part)prtMgr.hasObject(obj.toString());
          if(prt instanceof PointPart || prt instanceof LinePart)
            inputPrts.add(prt);
        }
        
        xyplt.getParts().setObjects(inputPrts);

        String scalarName = (String)_scalarCbx.getSelectedItem();
        FieldFunction ff = (FieldFunction)(Object)sim.getFieldFunctionManager().hasObject(scalarName);
        PrimitiveFieldFunction pff = 
          (PrimitiveFieldFunction)sim.getFieldFunctionManager().getFunction(ff.getFunctionName());
        
        YAxisType ytype = (YAxisType)xyplt.getYAxes().getAxisType("Y Type 1");
        ytype.setFieldFunction(pff);
      }
      else if (source == _scalarCbx)
      {
        String scalarName = _scalarCbx.getSelectedItem().toString();
        FieldFunction ff = (FieldFunction)(Object)sim.getFieldFunctionManager().hasObject(scalarName);
        PrimitiveFieldFunction pff = 
          (PrimitiveFieldFunction)sim.getFieldFunctionManager().getFunction(ff.getFunctionName());
        
        YAxisType ytype = (YAxisType)xyplt.getYAxes().getAxisType("Y Type 1");
        ytype.setFieldFunction(pff);    
      }
      else if (source == _probeBtn)
      {
        Vector<Part> inputPrts = new Vector<Part>();        
        Object[] objs = _probeBtn.getSelectedItems();
        for(Object obj: objs)
        {
          Part prt = (Part)prtMgr.hasObject(obj.toString());
          if(prt instanceof PointPart || prt instanceof LinePart)
            inputPrts.add(prt);
        }
        xyplt.getParts().setObjects(inputPrts);
      }
      else if (source == _delete2Btn)
      {
        // delete from manager
        Vector<StarPlot> vtr = new Vector<StarPlot>();
        vtr.add(xyplt);
        sim.getPlotManager().deletePlots(vtr);     
      }
      else if (source == _display2Btn)
      {
        xyplt.open();
      }
    } // end execution of an action
  } // end operation
  
  /**
   * Add a row for plot table.
   * @param obj_ the action listener pointer.
   */
  private void addRow(Object obj_)
  {
    XYPlot xyplt = _sim.getPlotManager().createXYPlot();

    String propertyName = _nameTxt.getText();
    if (propertyName.isEmpty())
    {
      if (obj_ instanceof ActionEvent)
      {
        propertyName = xyplt.getPresentationName();
      }
      
      _nameTxt.setText(propertyName);
    }
    propertyName=getPropertyName(propertyName);
    xyplt.setPresentationName(propertyName);

    String scalarItem = _scalarCbx.getSelectedItem().toString();
    String probeItems = _probeBtn.getText();
    _plotTblMdl.addTableRowObject(xyplt, scalarItem, probeItems);

    Object[] selectedItems = _probeBtn.getSelectedItems();
    _probeCollection.addProperty(propertyName, scalarItem, selectedItems);
    
    if(obj_ instanceof ActionEvent)
    {
      ActionEvent evt = (ActionEvent)obj_;
      new ProbePlotOperation(evt.getSource(), xyplt).execute();
    }
  } // end add row function

  /**
   * Add a row for the surface plot panel.
   */
  private void addSurfaceRow()
  {
    JTextField nameTxt = new javax.swing.JTextField();

    NeoComboBox scalarCbx = new NeoComboBox();
    scalarCbx.addItem("Temperature");
    scalarCbx.addItem("Pressure");
    
    JButton surfaceBtn = new JButton("[]");

    JComponent[] comp = new JComponent[3];
    comp[0] = nameTxt;
    comp[1] = scalarCbx;
    comp[2] = surfaceBtn;

    String propName = "Plot";
    propName = getPropertyName(propName);
    nameTxt.setText(propName);

    _editorList.put(propName, comp);

    nameTxt.getText();
    String option = (String) scalarCbx.getSelectedItem();
    _plot2Pnl.addRow(comp);
    
    surfaceBtn.addActionListener(new SurfaceListener(surfaceBtn));

    repaint();
  } // end add row function

  /**
   * Build widgets for a given row in table.
   * @param propertyName_ a given name.
   */
  private void buildRowWidgets(String propertyName_)
  {
    String[] hdr = new String[] { SELECTED, "Probes"};
    int cnt = _conditionMdl.size();

    _plotMdl = new FunctionsModel();
    _plotMdl.setColumnCount(2);
    _plotMdl.setHeader(hdr);
    _plotMdl.setRowCount(cnt);

    Boolean check = false;
    for (int row = 0; row < cnt; row++)
    {
      Object get = _conditionMdl.get(row);
      _plotMdl.setValueAt(check, row, 0);
      _plotMdl.setValueAt(get, row, 1);
    }

    JTextField nameTxt = new javax.swing.JTextField(propertyName_);

    NeoComboBox scalarCbx = new NeoComboBox();
    scalarCbx.addItem("Temperature");
    scalarCbx.addItem("Pressure");

    ListButton probeBtn = new ListButton();
    probeBtn.setText("...");
    probeBtn.setModel(_plotMdl);

    // add row editors to hashmap
    JComponent[] comp = new JComponent[3];
    comp[0] = nameTxt;
    comp[1] = scalarCbx;
    comp[2] = probeBtn;

    _editorList.put(propertyName_, comp);

    nameTxt.addActionListener(_nameChangeListener);
    nameTxt.addFocusListener(_nameFocusListener);
    scalarCbx.addItemListener(_scalarListener);
    probeBtn.addVetoableChangeListener(_probeListener);
  } // end build row widgets

  /**
   * Load a given condition.
   * @param condition_ a given condition.
   */
  private void loadCondition(ConditionSettings condition_)
  {
    CastConditionFactory.ConditionType typeId = condition_.getTypeId();
    CastConditionFactory factory = CastConditionFactory.instance();
    _curWorkingCondition = factory.build(typeId);
    _curWorkingCondition.setSimulationObject(_simDataObj);

    setPropertyFrame(_curWorkingCondition, true);
  } // end load condition

  /**
   * Set the dialog box.
   *
   * @param condition_ a given condition.
   * @param reset_ true if need to reset.
   */
  private void setPropertyFrame(ConditionSettings condition_, boolean reset_)
  {
    String[] properties = condition_.getAllowableProperty();
    _propertyPnl.clear();

    // add list of properties
    for (String property : properties)
    {
      JComponent[] comp = _editorList.get(property);
      if (comp == null)
          break;

      _propertyPnl.addRow(comp);
    }

    repaint();
  } // end properties frame

  /**
   * Load probe collection condition from database.
   */
  private void loadCollectionCondition()
  {
    ConditionDbo condObj = new ConditionDbo();
    condObj._name = "Probe Collection";

    CastDatabaseObject findByName = _wizard._db.findByName(condObj);
    if (findByName == null)
    {
      // reset
      _probeCollection._name = condObj._name;
      _probeCollection._index = -1;
    }
  } // end load collection condition
  
  /**
   * Save the condition to the database.
   *
   * @param condition_ given condition pointer.
   */
  void saveDatabase(ConditionSettings condition_)
  {
    ConditionDbo condObj = new ConditionDbo();
    condObj._name = condition_._name;
    condObj._type = condition_._type;
    if (_oid == -1)
    {
        condObj._oid = _wizard._db.getNextConditionOid();
    }
    else
    {
        condObj._oid = _oid;
    }

    condition_._index = condObj._oid;

    int i=0;
    String[] properties = condition_.getAllowableProperty();
    for (String property : properties)
    {
      if (property.equals("N/A"))
        break;
      
      condition_.getProperty(property);
      
      PropertyDbo prop = new PropertyDbo(); 
      prop._name = property;
      prop._option = "N/A";

      Object obj3 = _propertyPnl.getValueAt(i,1);
      if (obj3 instanceof DoubleVectorWithUnits)
      {
        DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits)obj3;
        String cell3 = dvwu.getRawValues().toString() + " " + dvwu.getUnits();

        if (cell3.contains("]"))
        {
          int inx = cell3.indexOf("]") + 1;
          String value = cell3.substring(0, inx);
          prop._value = value;

          if ((inx+1) < cell3.length())
          {
            String units = cell3.substring(inx+1);
            prop._units = units;
          }
          else
          {
            prop._units = "No";
          }
        }
      }
      else
      {
        prop._units = "No";
        prop._value = obj3.toString();
      }

      condObj._propertyList.add(prop);
      i++;
    }

    _dirtyState = false;
    _wizard._db.add(condObj);
  } // end save the database

  /**
   * Save the condition to the database.
   *
   * @param condition_ given condition pointer.
   */
  void saveDatabaseFromUpdate(ConditionSettings condition_)
  {
    ConditionDbo condObj = new ConditionDbo();
    condObj._name = condition_._name;
    condObj._type = condition_._type;
    if (_oid == -1)
    {
        condObj._oid = _wizard._db.getNextConditionOid();
    }
    else
    {
        condObj._oid = _oid;
    }

    condition_._index = condObj._oid;

    int i=0;
    String[] properties = condition_.getAllowableProperty();
    for (String property : properties)
    {
      if (property.equals("N/A"))
        break;

      PropertyEntry entry = condition_.getProperty(property);
      
      PropertyDbo prop = new PropertyDbo();

      prop._name = property;
      String localOption = entry.getOption();
      
      _diction.lookupLocalToEnglish(localOption);
      prop._option = "N/A";

      prop._units = entry._units;
      prop._unitsList = entry._unitsList;

      condObj._propertyList.add(prop);
      i++;
    }

    _dirtyState = false;
    _wizard._db.add(condObj);
  } // end save the database
  
  /**
   * Save the probe collection condition to the database.
   *
   * @param condition_ given condition pointer.
   */
  void addConditionToDatabase(ConditionSettings condition_)
  {
    ConditionDbo condObj = new ConditionDbo();
    condObj._name = _probeCollection._name;
    condObj._type = _probeCollection._type;

    CastDatabaseObject findByName = _wizard._db.findByName(condObj);
    if (findByName == null)
    {
      if (_oid == -1)
      {
        condObj._oid = _wizard._db.getNextConditionOid();
        _probeCollection._index = condObj._oid;
      }
      else
      {
        condObj._oid = _oid;
      }
    }
    else
    {
        condObj._oid = _oid;
        _wizard._db.delete(findByName);
    }

    String[] properties = condition_.getAllowableProperty();
    for (String property : properties)
    {
      PropertyEntry entry = condition_.getProperty(property);
      
      PropertyDbo prop = new PropertyDbo();
      prop._name = property;

      String localOption = entry.getOption();

      String option = localOption;
      prop._option = option;

      Object value = entry.getValue();
      prop._units = entry._units;
      if (value == null)
          prop._value = "null";
      else
          prop._value = value.toString();

      condObj._propertyList.add(prop);
    }

    _dirtyState = false;
    _wizard._db.add(condObj);
  } // end save the database

  /**
   * Updates the buttons base on conditions in the list.
   */
  private void conditionListButtonsLogic()
  {
    if (_conditionLst.getSelectedIndex() == -1)
    {
      _copyBtn.setEnabled(false);
      _deleteBtn.setEnabled(false);
      _modifyBtn.setEnabled(false);
      _editSceneBtn.setEnabled(false);
      _createBtn.setEnabled(true);
    }
    else
    {
      _copyBtn.setEnabled(true);
      _deleteBtn.setEnabled(true);
      _modifyBtn.setEnabled(true);
      _createBtn.setEnabled(false);
        
      Scene sn = VisRegistry.getDefault().getSelectedScene();
      boolean b = (sn !=null);
      _editSceneBtn.setEnabled(b);
    }
  } // end function

  /**
   * Updates the buttons base on conditions in the table.
   */
  private void xyPlotTableWidgetsLogic()
  {
    if (_plotTbl.getSelectedRow() == -1)
    {
      _delete2Btn.setEnabled(false);
      _display2Btn.setEnabled(false);
      _createBtn.setEnabled(true);
    }
    else
    {
      _delete2Btn.setEnabled(true);
      _display2Btn.setEnabled(true);
      _createBtn.setEnabled(false);
    }
  } // end function
}

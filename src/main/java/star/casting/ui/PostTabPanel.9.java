package star.casting.ui;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.nodes.Node;
import star.base.neo.CsoKeyProvider;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.FilterModel;
import star.common.Part;
import star.common.PartGroup;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.common.XYPlot;
import star.common.ui.PartNode;
import star.common.ui.PartSelectorPanel;
import star.coremodule.StarBeanNode;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.post.SolutionHistory;

public class PostTabPanel extends StarCastPanel {
  JList _conditionLst;
  @StarField("Selected")
  private static final String SELECTED = Localizer.getField("SELECTED");
  JLabel _nameLbl;
  JTextField _nameTxt;
  JLabel _scalar2Lbl;
  NeoComboBox _scalarCbx;
  JLabel _probeLbl;
  ListButton _probeBtn;
  NeoComboBox _condTypeCbx;
  JTextField _condNameTxt;
  JButton _createBtn;
  JButton _modifyBtn;
  JButton _create2Btn;
  JButton _delete2Btn;
  JButton _display2Btn;
  DefaultListModel _conditionMdl;
  PlotTableModel _plotTblMdl = null;
  int _oid = -1;
  int _propertyCnt = 1;
  CastPropertyComponent _propertyPnl = null;
  JTable _plotTbl = null;
  ConditionSettings _curWorkingCondition = null;
  ConditionSettings[] _settings;
  int _previousPlotRow = -1;
  PartSelectorPanel _regionSelector = null;
  private boolean _ignoreOptionChangedEvent = false;
  private boolean _ignoreTypeChangedEvent = false;
  private boolean _ignoreConditionChangedEvent = false;
  Simulation _sim = null;
  FunctionsModel _plotMdl = null;
  String _previousPlotName = "";
  SolutionHistory _solHist = null;

  @StarField("The Condition name is empty.  Please enter a name.")
  private static final String NAME_MESSAGE = Localizer.getField("NAME_MESSAGE");

  @StarField("Error")
  private static final String ERROR = Localizer.getField("ERROR");

  @StarField("The new condition name is already being used.")
  private static final String NAME_USED = Localizer.getField("NAME_USED");

  @StarField("Surface Selection")
  private static final String SURFACE_SELECTION = Localizer.getField("SURFACE_SELECTION");

  void loadDatabase() {
    Simulation sim = this._simDataObj.getSimulation();
    Collection<ConditionDbo> conditions = this._wizard._db.getConditions();
    int itemCount = this._condTypeCbx.getItemCount();

    this._settings = new ConditionSettings[itemCount];
    for (int i = 0; i < itemCount; i++) {
      Object itemAt = this._condTypeCbx.getItemAt(i);
      this._settings[i] = (ConditionSettings) itemAt;
    }
    ConditionSettings newCondition = null;
    ConditionSettings condType = null;

    CastConditionFactory factory = CastConditionFactory.instance();

    for (ConditionDbo cond : conditions) {
      condType = findConditionType(cond, this._settings);
      if (condType == null) {
        continue;
      }

      CastConditionFactory.ConditionType typeId = condType.getTypeId();
      newCondition = factory.build(typeId);
      newCondition.setSimulationObject(this._simDataObj);
      newCondition._name = cond._name;
      newCondition._index = cond._oid;

      int k = 0;
      Units units = null;
      String[] properties = newCondition.getAllowableProperty();
      for (String property : properties) {
        PropertyDbo condProp = findProperty(property, cond);

        String propName = condProp._name;
        String option = condProp._option;
        String value = condProp._value;
        UnitsManager unitsMgr = sim.getUnitsManager();

        if (!condProp._units.equals(" ")) {
          if (condProp._units.contains("No")) {
            Dimensions dims = new Dimensions();
            units = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
          } else {
            units = unitsMgr.getUnits(condProp._units);
          }
        } else {
          Dimensions dims = new Dimensions();
          units = unitsMgr.getPreferredUnits(dims.getDimensions());
        }

        if ((!value.isEmpty()) && (!value.equals(" "))) {
          String unitsValue = units.toString();
          if (unitsValue.isEmpty()) {
            unitsValue = "No";
          }

          if (value.contains("[") && value.contains("]")) {
            DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(DoubleVector.valueOf(value), units);
            newCondition.addProperty(propName, option, unitsValue, dvwu);
          } else {
            newCondition.addProperty(propName, option, unitsValue, value);
          }
        }
        k++;
      }

      this._conditionMdl.addElement(newCondition);
    }
  }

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

  ConditionSettings findConditionType(ConditionDbo cond_, ConditionSettings[] list_) {
    ConditionSettings found = null;
    for (ConditionSettings setting : list_) {
      if (cond_._type.equals(setting.getTypeName())) {
        found = setting;
        break;
      }
    }
    return found;
  }

  // Appends a running counter to the name until no table row matches it.
  private String getPropertyName(String propName_) {
    String propertyName = new String(propName_);
    int findRow = findRow(propName_);
    while (findRow != -1) {
      propertyName = propName_ + this._propertyCnt;
      findRow = findRow(propertyName);
      this._propertyCnt++;
    }
    return propertyName;
  }

  private int findRow(String property_) {
    int foundRow = -1;
    int rowCount = this._plotTblMdl.getRowCount();
    for (int row = 0; row < rowCount; row++) {
      Object valueAt = this._plotTbl.getValueAt(row, 0);
      if (property_.endsWith(valueAt.toString())) {
        foundRow = row;
        break;
      }
    }
    return foundRow;
  }

  private void updateConditionCell(ConditionSettings condition_) {
    String[] hdr = {SELECTED, "Probes"};
    int cnt = this._conditionMdl.size();
    this._plotMdl = new FunctionsModel();
    this._plotMdl.setColumnCount(2);
    this._plotMdl.setHeader(hdr);
    this._plotMdl.setRowCount(cnt);

    Boolean check = false;
    for (int row = 0; row < cnt; row++) {
      Object get = this._conditionMdl.get(row);
      this._plotMdl.setValueAt(check, row, 0);
      this._plotMdl.setValueAt(get, row, 1);
    }
    this._probeBtn.setModel(this._plotMdl);

    this._create2Btn.setEnabled(true);
    this._delete2Btn.setEnabled(true);
    this._display2Btn.setEnabled(true);
    this._nameLbl.setEnabled(true);
    this._nameTxt.setEnabled(true);
    this._scalar2Lbl.setEnabled(true);
    this._scalarCbx.setEnabled(true);
    this._probeLbl.setEnabled(true);
    this._probeBtn.setEnabled(true);

    this._ignoreConditionChangedEvent = false;
  }

  private void deleteConditionCell(ConditionSettings condition_) {
  }

  private Object[] getConditionOids(Object[] items) {
    Object[] oids = new Object[items.length];
    int i = 0;
    for (Object item : items) {
      if (item instanceof ConditionSettings) {
        ConditionSettings cond = (ConditionSettings) item;
        oids[i] = cond._index;
        i++;
      }
    }
    return oids;
  }

  private String findConditionName(Integer oid_) {
    int size = _conditionMdl.size();

    for (int i = 0; i < size; i++) {
      Object get = this._conditionMdl.get(i);
      ConditionSettings cond = (ConditionSettings) get;
      if (cond._index.intValue() == oid_.intValue()) {
        return cond._name;
      }
    }
    return null;
  }

  class ProbeListener implements VetoableChangeListener {
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
      int row = PostTabPanel.this._plotTbl.getSelectedRow();

      if (row == -1) {
        return;
      }
      String probeItemsStr = PostTabPanel.this._probeBtn.getText();
      XYPlot xyplt = (XYPlot) PostTabPanel.this._plotTbl.getValueAt(row, 0);
      PostTabPanel.this._plotTbl.setValueAt(probeItemsStr, row, 2);

      new ProbePlotOperation(evt.getSource(), xyplt).execute();
    }
  }
  
  class ScalarListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      int row = PostTabPanel.this._plotTbl.getSelectedRow();

      if (row == -1) {
        return;
      }

      int stateChange = e.getStateChange();

      if (stateChange == 1) {
        XYPlot valueAt = (XYPlot) PostTabPanel.this._plotTbl.getValueAt(row, 0);
        Object obj = PostTabPanel.this._scalarCbx.getSelectedItem();
        PostTabPanel.this._plotTbl.setValueAt(obj, row, 1);
        new ProbePlotOperation(e.getSource(), valueAt).execute();
      }
    }
  }
  
  class DeleteConditionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      PostTabPanel.this._ignoreConditionChangedEvent = true;
      boolean okToDelete = false;
      boolean foundSelection = false;
      ConditionSettings condition = null;
      Object obj = PostTabPanel.this._conditionLst.getSelectedValue();
      condition = (ConditionSettings) obj;
      ConditionDbo dbo = new ConditionDbo(PostTabPanel.this._wizard._db);
      dbo._name = condition._name;
      ConditionDbo condObj = (ConditionDbo) PostTabPanel.this._wizard._db.findByName(dbo);
      if (condObj != null) {
        PostTabPanel.this._wizard._db.delete(condObj);
      }

      PostTabPanel.this._conditionMdl.removeElement(obj);
      PostTabPanel.this.updateConditionCell(condition);
      PostTabPanel.this.conditionListButtonsLogic();
      new ProbeOperation(e.getSource(), condition).execute();

      if (PostTabPanel.this._conditionMdl.size() == 0) {
        PostTabPanel.this._create2Btn.setEnabled(false);
        PostTabPanel.this._delete2Btn.setEnabled(false);
        PostTabPanel.this._display2Btn.setEnabled(false);
      }

      PostTabPanel.this._ignoreConditionChangedEvent = false;
    }
  }
  
  class NameFocusListener implements FocusListener {
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
      PostTabPanel.this.updateXYPlotName();
    }
  }
  
  class NameChangeListener implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      PostTabPanel.this.updateXYPlotName();
    }
  }
  
  private void updateXYPlotName(){
    this._previousPlotRow = this._plotTbl.getSelectedRow();
    if (this._previousPlotRow < 0) {
      return;
    }

    Object valueAt = this._plotTbl.getValueAt(this._previousPlotRow, 0);
    XYPlot xyplt = (XYPlot) valueAt;
    this._previousPlotName = xyplt.getPresentationName();
    String txtFldName = this._nameTxt.getText();

    if (!this._previousPlotName.equals(txtFldName)) {
      this._plotTblMdl.setValueAt(xyplt, this._previousPlotRow, 0);
    }

    if (xyplt != null) {
      xyplt.setPresentationName(txtFldName);
    }
  }

  private void resetSetting() {
    this._ignoreOptionChangedEvent = true;
    this._ignoreConditionChangedEvent = true;
    this._conditionLst.clearSelection();
    this._ignoreConditionChangedEvent = false;

    Object item = this._condTypeCbx.getSelectedItem();
    ConditionSettings condition = (ConditionSettings) item;
    loadCondition(condition);

    String[] allowableProperty = condition.getAllowableProperty();
    int row = 0;
    for (String property : allowableProperty) {
      Object defaultValue = condition.getDefaultValue(property);
      if (defaultValue != null) {
        this._propertyPnl.setValueAt(defaultValue, row, 1);
      }
      row++;
    }

    conditionListButtonsLogic();
    this._ignoreOptionChangedEvent = false;
  }

  class ConditionTypeListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      if (PostTabPanel.this._ignoreTypeChangedEvent) {
        return;
      }

      if (e.getStateChange() == 1) {
        ConditionSettings item = (ConditionSettings) e.getItem();
        PostTabPanel.this.loadCondition(item);
        PostTabPanel.this._createBtn.setEnabled(true);
        PostTabPanel.this._modifyBtn.setEnabled(false);
        PostTabPanel.this._ignoreConditionChangedEvent = true;
        PostTabPanel.this._conditionLst.clearSelection();
        PostTabPanel.this._ignoreConditionChangedEvent = false;
      }
    }
  }
  
  class ConditionListListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      JList source = (JList) e.getSource();

      if (source.getValueIsAdjusting()) {
        return;
      }

      if (PostTabPanel.this._ignoreConditionChangedEvent) {
        return;
      }

      PostTabPanel.this._ignoreTypeChangedEvent = true;
      PostTabPanel.this._ignoreOptionChangedEvent = true;
      Object selectedValue = source.getSelectedValue();

      if (selectedValue == null) {
        return;
      }

      PostTabPanel.this._curWorkingCondition = (ConditionSettings) selectedValue;
      PostTabPanel.this.conditionListButtonsLogic();
      PostTabPanel.this._condNameTxt.setText(PostTabPanel.this._curWorkingCondition._name);
      String typeName = PostTabPanel.this._curWorkingCondition.getTypeName();

      for (ConditionSettings condition : PostTabPanel.this._settings) {
        String name = condition.getTypeName();
        if (typeName.equals(name)) {
          PostTabPanel.this._condTypeCbx.setSelectedItem(condition);
          break;
        }
      }
      PostTabPanel.this.setPropertyFrame(PostTabPanel.this._curWorkingCondition, false);

      String[] properties = PostTabPanel.this._curWorkingCondition.getAllowableProperty();

      int i = 0;
      for (String propName : properties) {
        if (!propName.equals("N/A")){
          PropertyEntry property = PostTabPanel.this._curWorkingCondition.getProperty(propName);
          PostTabPanel.this._propertyPnl.setValueAt(property._value, i, 1);
        }else{
          break;
        }
        i++;
      }
      
      Part pp = (Part) PostTabPanel.this._sim.getPartManager().hasObject(PostTabPanel.this._curWorkingCondition.getName());
        if (pp == null) {
          return;
        }
        PartNode ppn = (PartNode) (Object) StarBeanNode.getNode(PostTabPanel.this._simDataObj.getSimulationProcessNode(), pp);
        Node node = (Node) ppn;
        PostTabPanel.this._simDataObj.getSimulationProcessNode().getSimulationView().selectNode(node);
      
      PostTabPanel.this.repaint();
      PostTabPanel.this._ignoreOptionChangedEvent = false;
      PostTabPanel.this._ignoreTypeChangedEvent = false;
    }
  }
  
  class ResetConditionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      PostTabPanel.this.resetSetting();
    }
  }
  
  class ModifyConditionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String oldName = PostTabPanel.this._curWorkingCondition.getName();

      String newName = PostTabPanel.this._condNameTxt.getText();
      newName = newName.trim();
      if (newName.length() == 0) {
        JOptionPane.showMessageDialog(PostTabPanel.this, 
                                      PostTabPanel.NAME_MESSAGE, 
                                      PostTabPanel.ERROR, 
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }

      if (!oldName.equals(newName)) {
        String uniqueName = PostTabPanel.this._wizard._db.getConditionName(newName);
        if (!newName.equals(uniqueName)) {
          JOptionPane.showMessageDialog(PostTabPanel.this,
                                        PostTabPanel.NAME_USED, 
                                        PostTabPanel.ERROR, 
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }
      }

      PostTabPanel.this._curWorkingCondition.setName(newName);
      ConditionDbo condDbo = new ConditionDbo(PostTabPanel.this._wizard._db);
      condDbo._name = oldName;
      ConditionDbo condition = (ConditionDbo) PostTabPanel.this._wizard._db.findByName(condDbo);
      PostTabPanel.this._oid = condition._oid;
     
      String[] properties = PostTabPanel.this._curWorkingCondition.getAllowableProperty();
      for (int i = 0; i < properties.length; i++) {
        if (!properties[i].equals("N/A")) {
          Object valueAt = null;
          valueAt = PostTabPanel.this._propertyPnl.getValueAt(i, 1);
          PostTabPanel.this._curWorkingCondition.removeProperty(properties[i]);
          String units = PropertyUnits.getUnits(properties[i]);
          PostTabPanel.this._curWorkingCondition.addProperty(properties[i], "N/A", units, valueAt);
        }
      }
      
      new ProbeOperation(e.getSource(), PostTabPanel.this._curWorkingCondition, oldName).execute();
      PostTabPanel.this._wizard._db.delete(condition);
      PostTabPanel.this.saveDatabase(PostTabPanel.this._curWorkingCondition);
      
      PostTabPanel.this.updatePlotTable(oldName, newName);
      PostTabPanel.this._conditionLst.repaint();
    }
  }
  
  class CopyConditionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object obj = PostTabPanel.this._conditionLst.getSelectedValue();
      ConditionSettings selectedCondition = (ConditionSettings) obj;

      CastConditionFactory.ConditionType typeId = selectedCondition.getTypeId();
      CastConditionFactory factory = CastConditionFactory.instance();
      PostTabPanel.this._curWorkingCondition = factory.build(typeId);
      PostTabPanel.this._curWorkingCondition.setSimulationObject(PostTabPanel.this._simDataObj);
      PostTabPanel.this._curWorkingCondition.copy(selectedCondition);
      String newName = PostTabPanel.this._wizard._db.getConditionName(selectedCondition._name);
      PostTabPanel.this._curWorkingCondition.setName(newName);

      new ProbeOperation(e.getSource(), PostTabPanel.this._curWorkingCondition, selectedCondition.getName()).execute();

      PostTabPanel.this._oid = -1;
      PostTabPanel.this.saveDatabase(PostTabPanel.this._curWorkingCondition);
      PostTabPanel.this._conditionMdl.addElement(PostTabPanel.this._curWorkingCondition);
      PostTabPanel.this.updateConditionCell(PostTabPanel.this._curWorkingCondition);
    }
  }
  
  class SurfaceListener implements ActionListener {
    JComponent _src;
    SelectorDialog _dlg = null;

    SurfaceListener(JComponent src_) {
      _src = src_;
    }

    public void actionPerformed(ActionEvent e) {
      if (_dlg == null) {
        FilterModel filterModel = FilterModel.BoundariesFilterModel;
        _dlg = new SelectorDialog(PostTabPanel.this._sim);
        _dlg.setSource(this._src);
        _dlg.setTitle(PostTabPanel.SURFACE_SELECTION);
        _dlg.setFilter(filterModel);
        _dlg.buildView();
      }

      Point point = _src.getLocationOnScreen();
      _dlg.setLocation(point);
      _dlg.setVisible(true);
    }
  }
  
  private void regionSelectorUpdate() {
    PartGroup pg = _solHist.getRegions();
    Vector vtr = new Vector(pg.getParts());

    if (!vtr.isEmpty()) {
      ModelDescriptor old = _regionSelector.getModelDescriptor();
      SelectorDescriptor.Builder selectedRegions = new SelectorDescriptor.Builder(old).selected(vtr);
      SelectorDescriptor selectedItems = selectedRegions.build();
      selectedItems.setSelectionValidationRequired(true);
      _regionSelector.setModelDescriptor(selectedItems);
    }
  }

  class RegionSelectionListener implements SelectionListener {
    public void selectionChanged(SelectionEvent e) {
      PartGroup pg = PostTabPanel.this._solHist.getRegions();
      Collection<Region> regions =  PostTabPanel.this._sim.getRegionManager().getRegions();
      Vector<Region> regionVector = new Vector(10);
      Collection<? extends CsoKeyProvider> selected = PostTabPanel.this._regionSelector.getSelected();
      Object[] selectedItems = selected.toArray();

      for (Object item : selectedItems) {
        String itemName = item.toString();
        for (Region region : regions) {
          String regionName = region.toString();
          if (regionName.equals(itemName)) {
            regionVector.add(region);
          }
        }
      }
      pg.setObjects(regionVector);
    }
  }
}

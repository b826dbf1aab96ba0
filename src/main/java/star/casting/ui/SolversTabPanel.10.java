package star.casting.ui;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoIntegerField;
import star.base.neo.ScalarRange;
import star.base.neo.TitledSeparator;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class SolversTabPanel extends StarCastPanel {
   //
   // CLASS CONSTANTS
   // ---------------------------------------------------------------------
   @StarField("Default_Condition")
   private static final String DEFAULT_CONDITION =
   Localizer.getField("DEFAULT_CONDITION");

   @StarField(
         "<html>Reset the property section to its default state.  This action <br>" +
         "does not reset the property values of an existing condition.")
         private static final String RESET_MESSAGE =
   Localizer.getField("RESET_MESSAGE");

   // Diction
   LocalizeDictionary _diction = LocalizeDictionary.instance();
   LayoutConstraint _constr;
   GridBagLayout _layout;

   // Panels and components
   SolverPhasePanel _phasePnl;

   /**
    * Criteria selection panel.
    * Lists the available conditions and allows the user to change the
    * properties of an existing condition, or create a new condition using
    * the selected criteria template.
    */
   class SolverCriteriaPanel extends StarCastPanel {
      GridBagLayout _layout;
      LayoutConstraint _constr;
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
      JTextField _condNameTxt;
      JTextField[] _viewerList;
      DefaultListModel _conditionMdl;
      NeoComboBox _solverCbx;
      String _simType = null;
      ConditionPanel _tablePnl;
      CastPropertyComponent _propertyPnl;
      CastPropertyComponent _selectionPropertyPnl;
      HashMap<String, JComponent[]> _editorList;
      ConditionSettings _curWorkingCondition = null;
      CastEnergyAsymptoticPanel _critAsymptoticPnl;
      JScrollPane _cflPnl;
      int _longestPropertyList = 1;
      int _oid = -1;
      boolean _loadDb = true;
      boolean _simulationTypeSelectedFlag = false;
      private boolean _ignoreConditionChangedEvent = false;
      private HashMap<CastConditionFactory.ConditionType, ConditionSettings> _allCondition;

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
         _botPnl.add(_tablePnl, _constr);

         _modifyBtn.setEnabled( false );
         _critAsymptoticPnl = new CastEnergyAsymptoticPanel(_simDataObj, true);
         _critAsymptoticPnl.setPreferredSize(new Dimension(200, 200));
         _cflPnl = new JScrollPane();
         _cflPnl.setViewportView(_critAsymptoticPnl);
         _botPnl.add(_cflPnl, _constr);

         buildProperties();
      }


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

            if (_simulationTypeSelectedFlag) {
               SolversTableModel solverTableModel = _phasePnl._solverMdl;
               initializeTable(solverTableModel);
            }

            if (_loadDb) {
               loadDatabase();

               _loadDb = false;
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


      @Override
      protected void updateView() {
         PanelState[] states = {
               new DefaultSettingState(_simDataObj), new QueryXmlState(_simDataObj),
               new CheckXmlUiConsistencyState(_simDataObj)
         };

         for (PanelState curState : states) {
            if (!curState.doAction()) break;
         }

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
   }
}

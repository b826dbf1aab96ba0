package star.casting.ui;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;

@SuppressWarnings("serial")
public class SolversTabPanel extends StarCastPanel   {
  
  /**
   * This static field is used by the LocalizeApi
   */
  @StarField ( value = "Missing Table Data" )
  private final static String MISSING_TABLE = Localizer.getField("MISSING_TABLE");
  
  @StarField ( value = "Please enter the data for the following table: " )
  private final static String MISSING_TABLE_ERROR = Localizer.getField("MISSING_TABLE_ERROR");

  LocalizeDictionary _diction = LocalizeDictionary.instance();

  /**
   * Parameter Panel
   */
  SolverPhasePanel _phasePnl;

    /**
     * Panel for editing solver conditions.
     */
    class SolverSettingPanel extends StarCastPanel {
      /**
       * Component on the conditions chooser
       */
      JList             _conditionLst;//
      JButton           _copyBtn;//
      JButton           _deleteBtn;//
      JButton           _modifyBtn;//
      DefaultListModel  _conditionMdl;//
      NeoComboBox       _solverCbx;//

      /**
       * The table panel for a condition
       */
      ConditionPanel _tablePnl;
      
      /**
       * Original CFL Panel for "Gravity Casting"
       */
      CastTimeStepCfl _cflPnlOrig;
      
      /**
       * CFL panel for "Flow"
       */
      CastCflFlowPanel _cflPnlFlow;

      /**
       * CFL panel for "Energy"
       */
      CastCflEnergyPanel _cflPnlEnergy;

      /**
       * CFL panel for "Volume of Fluid"
       */
      CastCflVofPanel _cflPnlVof;

      /**
       * CFL panel for "Melting/Solidification"
       */
      CastCflMeltSolidPanel _cflPnlMeltSolid;
      
      /**
       * Scrolling panel for CFL
       */
      JScrollPane       _cflPnl;

      /**
       * Property Panel for editing
       */
      CastPropertyComponent _propertyPnl;

      /**
       * Condition Setting
       */
      ConditionSettings[] _settings;
      
      /**
       * working condition
       */
      ConditionSettings _curWorkingCondition = null;
      
      /**
       * used to determine if we are actively building the dialog and we should ignore any values being sent to functions to modify the ui.
       */
      private boolean _ignoreOptionChangedEvent = false;
      
      /**
       * used to determine if we are actively building the dialog and we should ignore any values being sent to functions to modify the ui.
       */
      private boolean _ignoreConditionChangedEvent = false;
      
      /**
       * Updates the table and CFL panels when the option of a property changes
       */
      class PropertySettingListener implements VetoableChangeListener {
        @Override
        public void vetoableChange(final PropertyChangeEvent evt) {
          // get the row that the user is changing
          int r = _propertyPnl.getSelectedRow();

          // get the columns of drop downs
          String localProp = (String) _propertyPnl.getValueAt(r, 0);
          String localOption = (String) _propertyPnl.getValueAt(r, 1);
          
          String propName = _diction.lookupLocalToEnglish(localProp);
          String option = _diction.lookupLocalToEnglish(localOption);

          PropertyEntry property = _curWorkingCondition.getProperty(propName);
          JComponent cell1 = (JComponent) _propertyPnl.getFieldComponentAt(r, 0);
          JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(r, 2);
          
          if (option.contains("Table")) {
            // unit changed in combo but table model does not update.
            ConditionModel model = (ConditionModel) property._value;
            model.linkPropertyUnits(property._unitsList);

            String[] tableUnits = _curWorkingCondition.getTableUnits(propName, option);

            _tablePnl.setAllowableUnits(tableUnits);
            _tablePnl.setModel(model);
            
            int lastCol = property._unitsList.size() - 1;
            if(lastCol >= 0) {
              String selectedUnits = property._unitsList.get(lastCol);
              _tablePnl.setSelectedUnitsForceUpdate(selectedUnits);
            }
            
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);
            _tablePnl.setVisible(true);
            
            _cflPnl.setVisible(false);;
          }
          // value option
          else if (option.equals("Automatic") || (option.equals("Condition On"))) {
            cell3.setEnabled(false);
            // value field is disabled - user does not have access to this field
            _tablePnl.setVisible(false);
            _cflPnl.setVisible(cell1.isEnabled());
            
            // display the CFL table for this option
                if (propName.equals("Time Steps")) {
                  _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
                  _cflPnlOrig.repaint();
                  // Card layout
                  _cflPnl.setViewportView(_cflPnlOrig);
                }

                  else if (propName.equals("Flow")) {
                    _cflPnlFlow.setPropertyComponent("Flow", true);
                    _cflPnlFlow.repaint();
                    _cflPnl.setViewportView(_cflPnlFlow);
                  }

                  else if (propName.equals("Volume of Fluid")) {
                    _cflPnlVof.setPropertyComponent("Volume of Fluid", true);
                    _cflPnlVof.repaint();
                    _cflPnl.setViewportView(_cflPnlVof);
                  }

                  else if (propName.equals("Energy")) {
                    _cflPnlEnergy.setPropertyComponent("Energy", true);
                    _cflPnlEnergy.repaint();
                    _cflPnl.setViewportView(_cflPnlEnergy);
                  }

                  else if (propName.equals("Melting/Solidification")) {
                    _cflPnlMeltSolid.setPropertyComponent("Melting/Solidification", true);
                    _cflPnlMeltSolid.repaint();
                    _cflPnl.setViewportView(_cflPnlMeltSolid);
                  }

                  if (property != null) {
                    if (property._value instanceof CastParameterSet) {
                      CastParameterSet set = (CastParameterSet) property._value;
                    }
                  }

          }

          else {
            _tablePnl.setVisible(false);
            _cflPnl.setVisible(false);
            // value option : constant
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            if (cell3.isEnabled()) {
              cell3.setEnabled(true);
            }

          }

        }
      }

      /**
       * Loads the database information into the GUI edit panel
       */
      @SuppressWarnings("unchecked")
      void loadDatabase() {
        // prevents recursive calling of the itemStateChanged function from a cascading events
        _ignoreConditionChangedEvent = true;
        _conditionMdl.clear();

        final Simulation sim = _simDataObj.getSimulation();

        // get the list of all the saved conditions in the database list if there are
        // any saved
        final Collection<ConditionDbo> conditions = _wizard._db.getConditions();

        // grab all the possible conditions that can be solved for in this
        // particular
        // simulation
        int itemCount = _solverCbx.getItemCount();
        _settings = new ConditionSettings[itemCount];

        for(int i = 0 ; i < itemCount ; i++) {
          Object itemAt = _solverCbx.getItemAt(i);
          _settings[i] = (ConditionSettings) itemAt;
        }

        CastConditionFactory factory = CastConditionFactory.instance();

        // Load the database, create a condition based on the database info,
        // add it to the list
        for(ConditionDbo cond : conditions) {
          ConditionSettings boundType = findConditionType(cond, _settings);
          if (boundType == null) {
            continue;
          }

          CastConditionFactory.ConditionType typeId = boundType.getTypeId();

          ConditionSettings newCondition = factory.build(typeId);
          newCondition.setSimulationObject(_simDataObj);

          newCondition._name = cond._name;
          newCondition._type = cond._type;

          // get the list of properties for this condition. for example
          // BC = {Value, Reference Temperature}
          String[] properties = newCondition.getAllowableProperty();
          // run through all properties. For example , i=0 Value , i=1
          // Reference Temperature
          int k = 0;
          for(String property : properties) {

            if(property.equals("N/A")) {
              break;
            }
          
            PropertyDbo condProp = findProperty(property, cond);

            String propName = condProp._name;
            String option = condProp._option;
            String value = condProp._value;

            if (option.contains("Table")) {
              ConditionModel model = condProp._table;
              int colCnt = model.getColumnCount();
              int rowCnt = model.getRowCount();
            
              String[] header = newCondition.getTableHeader(propName, option);
              String[] localHdr = _diction.lookupEnglishToLocal(header);
              ConditionModel newModel = new ConditionModel(rowCnt, colCnt);
              String tableName = propName + "." + option;
              newModel.setName(tableName);
              newModel.setHeader(localHdr);

              for(int i = 0 ; i < rowCnt ; i++) {
                for(int j = 0 ; j < colCnt ; j++) {
                  final Object valueAt = model.getValueAt(i, j);
                  newModel.setValueAt(valueAt, i, j);
                }
              }

              Object[] unitsArray = condProp._unitsList.toArray();
               // create a generic table model
              newCondition.addProperty(propName, option, unitsArray, newModel);
            }

            // if the option for this property selects the CFL panel, use the data load to
            // recreate what the user last used from the database list
            else if(option.equals("Automatic") || option.equals("Condition On")){
              String str = condProp._parameterType;
              // display the CFL table for this option

              if (property.equals("Time Steps")) {
                _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
                _cflPnlOrig.repaint();
              }
              else if (property.equals("Flow")) {
                _cflPnlFlow.setPropertyComponent("Flow", true);
                _cflPnlFlow.repaint();
              }
              else if (property.equals("Volume of Fluid")) {
                _cflPnlVof.setPropertyComponent("Volume of Fluid", true);
                _cflPnlVof.repaint();
              }
              else if (property.equals("Energy")) {
                _cflPnlEnergy.setPropertyComponent("Energy", true);
                _cflPnlEnergy.repaint();
              }
              else if (property.equals("Melting/Solidification")) {
                _cflPnlMeltSolid.setPropertyComponent("Melting/Solidification", true);
                _cflPnlMeltSolid.repaint();
              }
                      
              CastParameterSet newCps = null;
              if (property.equals("Time Steps")) {
                  newCps = this._cflPnlOrig.getCastParameterSet();
                }
                else if (property.equals("Flow")) {
                  newCps = this._cflPnlFlow.getCastParameterSet();
                 
                }
                else if (property.equals("Volume of Fluid")) {
                  newCps = this._cflPnlVof.getCastParameterSet();
                }
                else if (property.equals("Energy")) {
                  newCps = this._cflPnlEnergy.getCastParameterSet();
                }
                else if (property.equals("Melting/Solidification")) {
                  newCps = this._cflPnlMeltSolid.getCastParameterSet();
                }
              
              int paramCnt = condProp._paramList.size();
              // if there does not exist a parameter list then skip it
              if(paramCnt == 0) {
                continue;
              }
              
              final String[] cpsProp = newCps.getAllowableProperty();
              for (int m = 0; m < cpsProp.length; m++) {
                ParameterDbo param = findParameterProperty(cpsProp[m], condProp);
                // Convert unit string
                Units unit = propertyUnitStringToUnits(sim, param._units);
                Object val = propertyValueStringToObject(param._value, unit, false);
                if (val != null) {
                  newCps.addProperty(cpsProp[m], param._option, param._units, val);
                }
              }
              
                String units = _cflPnlOrig.getUnits();
                newCondition.addProperty(propName, option, units, newCps);
            }

            // if the option for this property is not a table or time steps
            // cfl panel, setup the assuming the values came in as doubles
            else  {
              // we are going to build the right value based on the dimensions
              // of the property value -- or, possibly find units in the
              // db, if it is there, then create the right value type to
              // match.
              UnitsManager unitsMgr = sim.getUnitsManager();
              Units units = null;
              // check to see if the dimension is good
              if(!condProp._units.equals(" ")) {
                if( condProp._units.contains("No")) {
                  Dimensions dims = new Dimensions();
                  units = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());                    
                }                  
                else {
                  units = unitsMgr.getUnits(condProp._units);
                }
              }
              else {
                // use the preferred dimensionless units
                Dimensions dims = new Dimensions();               
                units = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
              } 


              // check for value in vector form
              if(!value.isEmpty() && !value.equals(" ")) {
                String unitsValue = units.toString();

                if((value.contains("[")) && (value.contains("]"))) {
                  DoubleVector vector = DoubleVector.valueOf(value);
                  DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(vector, units);

                  newCondition.addProperty(propName, option, unitsValue, dvwu);
                }
                else {
                  Double dVal = new Double(value);
                  DoubleWithUnits dwu = new DoubleWithUnits(dVal, units);
                  newCondition.addProperty(propName, option, unitsValue, dwu);
                }              
              }
            }
    
            k++;
          }
          _conditionMdl.addElement(newCondition);
        }
        _ignoreConditionChangedEvent = false;      
        updateConditionCell();
        setSelectedConditions();
      }

      void setSelectedConditions() {
      }
      /**
       * Enables the copy, delete and modify buttons only when a condition is selected,
       * otherwise disables them
       */
      private void conditionListButtonsLogic(){

        if(_conditionLst.getSelectedIndex() == -1) {
          // disable buttons if no item is selected for those that require selection
          this._deleteBtn.setEnabled(false);
          this._modifyBtn.setEnabled(false);
          this._copyBtn.setEnabled(false);
        }
        else {
          // enable
          this._deleteBtn.setEnabled(true);
          this._modifyBtn.setEnabled(true);
          this._copyBtn.setEnabled(true);
        }
      }
      
      /**
       * Search for property in a condition and return a PropertyDbo if found
       * @param name_
       * @param condition_
       * @return 
       * A PropertyDbo based on the input name
       */
      PropertyDbo findProperty(String name_, ConditionDbo condition_) {
        PropertyDbo found = null;
        PropertyDbo item = null;

        for(int i = 0 ; i < condition_._propertyList.size() ; i++) {
          item = (PropertyDbo) condition_._propertyList.get(i);
          if(name_.equals(item._name)) {
            found = item;
            break;
          }
        }
        if(found == null) {
          if(name_.equals("Flow")) {
            found = new PropertyDbo();
            found._name = "Flow";
            found._option = "Condition Off";
            found._units = "No";
            found._value = "0";
          }
          if(name_.equals("Volume of Fluid")) {
            found = new PropertyDbo();
            found._name = "Volume of Fluid";
            found._option = "Condition Off";
            found._units = "No";
            found._value = "0";
          }
          if(name_.equals("Energy")) {
            found = new PropertyDbo();
            found._name = "Energy";
            found._option = "Condition Off";
            found._units = "No";
            found._value = "0";
          }
          if(name_.equals("Melting/Solidification")) {
            found = new PropertyDbo();
            found._name = "Melting/Solidification";
            found._option = "Condition Off";
            found._units = "No";
            found._value = "0";
          }

          
        }
        
        return found;
      }
      
      ParameterDbo findParameterProperty(String name_, PropertyDbo property_) {
        ParameterDbo found = null;
        ParameterDbo item = null;

        for(int i = 0 ; i < property_._paramList.size() ; i++) {
          item = (ParameterDbo) property_._paramList.get(i);
          
          if(name_.equals("Max. Time Step Change Factor") && name_.contains(item._name) && !item._value.contains("[") && !item._value.contains("]")) {
            double dval = 0.0;
            try {
              dval = Double.parseDouble(item._value);
            } catch (Exception except) {
              dval = 2.0;
            }
            item._value =     "[1.3, "+dval+"]";
            found = item;
            break;
          }
          
          // in case there are multiple entries of a name in the DBO, only the first one is taken
          if(name_.equals(item._name)) {
            found = item;
            break;
          }
        }
        if(found == null) {
          if(name_.equals("Max. Condition Limit")) {
            found = new ParameterDbo();
            found._name = "Max. Condition Limit";
            found._option = "N/A";
            found._units = "No";
            found._value = "0.6";
          }
          if(name_.equals("Smoothing Steps")) {
            found = new ParameterDbo();
            found._name = "Smoothing Steps";
            found._option = "N/A";
            found._units = "No";
            found._value = "1.0";
          }          
        }
        
        return found;
      }
      
      /**
       * Takes a given condition and searches the settings list for a match
       * @param cond_
       * The condition we are request a settings of
       * @param list_
       * The list of valid settings
       * @return
       * The matching setting or null if none are found
       */
      ConditionSettings findConditionType(ConditionDbo cond_, ConditionSettings[] list_) {
        ConditionSettings found = null;

        for(ConditionSettings setting : list_) {

          if( cond_._type.equals("Cast Solver Condition") )
          {
            cond_._type = "SOLVER_CONDITION";
          }
          
          CastConditionFactory.ConditionType typeId = setting._typeId;
          CastConditionFactory factory = CastConditionFactory.instance();
          CastConditionFactory.ConditionType conditionType = factory.find(cond_._type);

          if(typeId == conditionType) {
            found = setting;
            break;
          }
        }

        return found;
      }

     

      /**
       * validates the tables contents by checking if there is any valid data
       * @param dtm
       * The table to check for any valid data
       * @return
       * True if there is any valid data, otherwise false
       */
      private boolean tableHasContents(DefaultTableModel dtm){
        // check to see if there is any content
        int rCnt = dtm.getRowCount();
        int cCnt = dtm.getColumnCount();
        boolean hasContents = false;

        for(int i = 0; (i < rCnt) && !hasContents ; i ++){
          for(int j = 0 ; j < cCnt ; j++){
            final Object valueAt = dtm.getValueAt(i, j);            
            String str = (String) valueAt;
            if (valueAt != null && !str.isEmpty()){
              hasContents = true;
              break;
            }
          }
        }
        return hasContents;
      }

      /**
       * Tells the user that a table needs to be edited
       * @param tableName_
       * The name of the table that needs updating
       */
      private void showMissingTable(String tableName_){
        String msg = MISSING_TABLE_ERROR;
        msg += tableName_;
        JOptionPane.showMessageDialog(this, msg, MISSING_TABLE, JOptionPane.ERROR_MESSAGE);
      }

      /**
       * Updates the settings condition table by providing a list of the current conditions to the cell editor for that table
       * which will then return proper information into the table to and from the selection index
       */
      public void updateConditionCell(){
        // get the column
        TableColumnModel columnModel = _phasePnl._solverTbl.getColumnModel();
        TableColumn column2 = columnModel.getColumn(1);

        Vector<ConditionSettings> settings = getConditionList();

        // create the new Editor
        NeoComboBoxEditor conditionEditor = new NeoComboBoxEditor(_phasePnl._solverTbl , settings, _phasePnl._conditionListener, _phasePnl._conditionMouseListener,1);

        column2.setCellEditor(conditionEditor);
      }

            /**
       * reset all the panel data back to initial values
       */
      private void resetSetting() {
        _ignoreOptionChangedEvent = true;
        _ignoreConditionChangedEvent = true;
        
        _conditionLst.clearSelection();
        _ignoreConditionChangedEvent = false;
        final Object item =  _solverCbx.getSelectedItem();
        ConditionSettings condition = ( ConditionSettings )item;
        loadCondition( condition );

        // gui settings panel defaults:

        // load table 
        String[] allowableProperty = condition.getAllowableProperty();
        int row = 0;
        for(String property : allowableProperty) {
          final Object defaultValue = condition.getDefaultValue(property);
          if(defaultValue != null){
            _propertyPnl.setValueAt(defaultValue,row,2);           
          }
          JComponent cell3 = (JComponent) _propertyPnl.getFieldComponentAt(row, 2);        
          if(row == 0){
            // First field must always be disabled.
            cell3.setEnabled(false); 
          }
          else{
            if( property.equals("Flow") || property.equals("Volume of Fluid") || property.equals("Energy") || property.equals("Melting/Solidification"))
            {
              cell3.setEnabled(false);
            }
          }
          row++;         
        }
        

        // set button states after loading the condition type
        conditionListButtonsLogic();
        
        // set table model to constant        
        _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);


        // set the cfl time logic (defaults of CFL for gravity casting)

        _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
        _cflPnlOrig.repaint();
        _cflPnl.setViewportView(_cflPnlOrig);
        _cflPnl.setVisible(false);

        // set the panel to its default / factory state
        CastParameterSetFactory.ParameterSetType pst = CastParameterSetFactory.ParameterSetType.CAST_GRAVITY;

        CastParameterSet cps = _cflPnlOrig.getCastParameterSet();
        CastParameterSetFactory f = CastParameterSetFactory.instance();
        CastParameterSet newCps = f.build(pst);
        newCps.setSimulationObject(_simDataObj);
        newCps.copy(cps);

        final String[] cpsAllowableProperty = newCps.getAllowableProperty();
        int cflRow = 0;
        for (String property : cpsAllowableProperty) {

          final Object obj = newCps.getDefaultValue(property);
          _cflPnlOrig._propertyPnl.setValueAt(obj, cflRow, 1);                       

          cflRow++;
        }

        _cflPnlOrig.getUnits();

        _ignoreOptionChangedEvent = false;
      }
    
    }
	  
}

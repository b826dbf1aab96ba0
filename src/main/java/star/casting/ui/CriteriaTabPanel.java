/*
 * Shows and edits the list of critical temperatures held by a CriteriaFunctionModel on the melt
 * phase. buildWidgets lays out a list, a unit combo box, a temperature field and Add/Modify/Delete
 * buttons, and addHandlers wires them up. Each button press becomes a CriteriaFunctionOperation
 * run under a simulation lock. That operation enables the model if it is absent, edits its
 * DoubleVector, and then mirrors the change in the list model. vetoableChange records whether
 * materials are all set and the simulation type, which updateView and
 * activationBaseOnMaterialsAllSet use to enable widgets and to reload the list; "Isothermal
 * Filling" turns the controls off.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.TitledSeparator;
import star.casting.CriteriaFunctionModel;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

/**
 * Tab panel for editing the criteria temperatures of the melt phase.
 */

public class CriteriaTabPanel extends StarCastPanel {
    @StarField("Crit.")
    private static final String CRITERIA_TAB_PANEL = Localizer.getField("CRITERIA_TAB_PANEL");
    @StarField("Criteria Functions")
    private static final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");
    @StarField("Criteria Temperatures")
    private static final String CTEMPERATURE = Localizer.getField("CTEMPERATURE");
    @StarField("Compute Liquid Residence Time")
    private static final String CRITERIA1 = Localizer.getField("CRITERIA1");
    @StarField("Special Criteria")
    private static final String S_CRITERIA = Localizer.getField("S_CRITERIA");
    @StarField("Temperature")
    private static final String TEMPERATURE = Localizer.getField("TEMPERATURE");
    @StarField("Units ")
    private static final String UNITS_UI = Localizer.getField("UNITS_UI");


    /**
     * Property name checked in vetoableChange; its Boolean new value becomes _materialsAllSetFlag.
     */
    private static final String MATL_REG_CONST = "MaterialsFromRegion";

    /**
     * These keys are passed to CriteriaFunctionOperation, which compares them to choose the edit,
     * and they are also looked up in the dictionary to get the localized button labels.
     */
    private static final String ADD_CONST = "Add";
    private static final String MODIFY_CONST = "Modify";
    private static final String DELETE_CONST = "Delete";
    private static final String UNITS_CONST = "Units";
    private static final String TEMPERATURE_CONST = "Temperature";
    private static final String CTEMPERATURE_CONST = "Criteria Temperatures";
    
    private JPanel       _mainPnl;
    private JPanel       _paramPnl;    
    private NeoComboBox<String> _unitCbx;
    /**
     * Shows the DoubleWithUnits entries of _tempMdl, whose order is kept in step with the model's
     * critical temperature vector, so a selected index addresses the same value in both.
     */
    private JList        _tempLst;
    private JButton _addBtn;
    private JButton _modifyBtn;
    private JButton _deleteBtn;
    
    /**
     * One GridBagLayout serves _mainPnl, unitPnl and buttonPnl, and _constr is reset with set
     * before each add.
     */
    private GridBagLayout _layout;
    private LayoutConstraint _constr;
    
    private DoubleWithUnitsField _tempTxt;
    
    private DefaultListModel _tempMdl;
    private JLabel _unitLbl;
    
    /**
     * Cached by getCriteriaFunctionModel; a null _critFnMdl means the melt phase has no criteria
     * function model enabled.
     */
    private EulerianPhase _meltPhase = null;
    private CriteriaFunctionModel _critFnMdl = null;
    
    /**
     * Stays false until a MaterialsFromRegion change reports true.
     */
    private boolean _materialsAllSetFlag = false;
    
    /**
     * Taken from the "Simulation Type" property; the value "Isothermal Filling" disables the tab
     * and clears the list.
     */
    String _simType = null;
    
    LocalizeDictionary _diction = LocalizeDictionary.instance();
    
    CriteriaTabPanel(SimulationProcessObject spo) {
        super(spo);
        setName(CRITERIA_TAB_PANEL); 
        _helpText = TOOL_TIP_TEXT;
        initComponents();
    }
    
    /**
     * _layout and _constr must exist before buildTopPanel runs, because every add in it uses them.
     */
    @Override
    public void buildWidgets() {
        TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, 0);
        
        _layout     = new GridBagLayout();
        _constr     = new LayoutConstraint();
        
        JSplitPane spane = new JSplitPane();
        spane.setOrientation( JSplitPane.VERTICAL_SPLIT);
        spane.setDividerLocation(400);
        
        _mainPnl = new JPanel();    
        buildTopPanel();
        
        _paramPnl = new JPanel();
        buildBottomPanel();
        
        setLayout(new BorderLayout());
        
        spane.setTopComponent(_mainPnl);
        spane.setBottomComponent(_paramPnl);
        
        this.add(title, BorderLayout.NORTH);
        this.add(spane, BorderLayout.CENTER);
    }

    private void buildTopPanel() {
        _mainPnl.setLayout(_layout);
        _mainPnl.setPreferredSize(new Dimension(200, 350));
        
        Simulation sim = _simDataObj.getSimulation();
        // The combo box offers only "C", which getTemperatureUnits resolves by name, so Add and
        // unit changes use those units.
        String [] option = {"C"};
        
      //******Units********//  
        _unitLbl = new JLabel(UNITS_UI);
        _unitLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _unitCbx = new NeoComboBox<String>(option);
        
      //*****Criteria Temperatures *****/   
        _tempMdl = new DefaultListModel();
        String tempStr = _diction.lookupEnglishToLocal(CTEMPERATURE_CONST);
        TitledSeparator tempLbl = new TitledSeparator(tempStr);        
        _tempLst = new JList(_tempMdl);
        _tempLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        //******* Temperature *******//
        String temp2Str = _diction.lookupEnglishToLocal(TEMPERATURE_CONST);
        JLabel temp2Lbl = new JLabel(temp2Str);
        temp2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);
        // The field starts at 0.0 in the units named "C".
        Units tempUnits = getTemperatureUnits(sim, "C");
        _tempTxt = new DoubleWithUnitsField(0.0, tempUnits);
        
        JPanel unitPnl = new JPanel();
        JPanel buttonPnl = new JPanel();
        unitPnl.setLayout(_layout);
        buttonPnl.setLayout(_layout);

        String addStr = _diction.lookupEnglishToLocal(ADD_CONST);
        String modifyStr = _diction.lookupEnglishToLocal(MODIFY_CONST);
        String deleteStr = _diction.lookupEnglishToLocal(DELETE_CONST);
        
        _addBtn = new JButton(addStr);
        _modifyBtn = new JButton(modifyStr);
        _deleteBtn = new JButton(deleteStr);
        
        // One Insets object is shared by every add except the button panel's, which is passed
        // null.
        Insets inset = new Insets(2, 2, 2, 2);
        
        //add criteria temperatures title
        _constr.set(0, 0, 2, 1, 2, 0, 2, inset);
        _mainPnl.add(tempLbl, _constr);
        
         //add units panel      
        _constr.set(0, 1, 2, 1, 1, 0, 2, inset);
        _mainPnl.add(unitPnl, _constr);
        
        //add unit label
        _constr.set(0, 0, 1, 1, 1, 0, 2, inset);
        unitPnl.add(_unitLbl, _constr);
        
        //add unit combobox
        _constr.set(1, 0, 1, 1, 15, 0, 2, inset);
        unitPnl.add(_unitCbx, _constr);

        //add critical temperatures list
        _constr.set(0, 2, 2, 1, 1, 2, 1, inset);
        _mainPnl.add(_tempLst, _constr);
        
        //add label of temperature
        _constr.set(0, 3, 1, 1, 1, 0, 2, inset);
        _mainPnl.add(temp2Lbl, _constr);
        
        //add text box of temperature
        _constr.set(1, 3, 1, 1, 15, 0, 2, inset);
        _mainPnl.add(_tempTxt, _constr);

        //add button panel
        _constr.set(0, 4, 2, 1, 1, 0, 2, null);
        _mainPnl.add(buttonPnl, _constr);
        
        //add add button
        _constr.set(0, 0, 1, 1, 1, 0, 2, inset);
        buttonPnl.add(_addBtn, _constr);
        
        //add modify button
        _constr.set(1, 0, 1, 1, 1, 0, 2, inset);
        buttonPnl.add(_modifyBtn, _constr);
        
        //add delete button
        _constr.set(2, 0, 1, 1, 1, 0, 2, inset);
        buttonPnl.add(_deleteBtn, _constr);
        
    }
    
    /**
     * Adds nothing, so _paramPnl stays empty and the loop over its components in
     * activationBaseOnMaterialsAllSet has nothing to change.
     */
    private void buildBottomPanel() {
    }

    /**
     * Each button gets its own listener instance; the listener tells the buttons apart by the
     * event source.
     */
    @Override
    public void addHandlers() {
        _addBtn.addActionListener(new CriteriaOperationListener());
        _modifyBtn.addActionListener(new CriteriaOperationListener());      
        _deleteBtn.addActionListener(new CriteriaOperationListener());
        
        _unitCbx.addActionListener(new unitChangeListener()); 
        
        _tempLst.addListSelectionListener(new TemperatureListListener());
        _tempLst.addKeyListener(new ConditionListDeleteKeyListener());
        
    }
   
    /**
     * Rebuilds the list only when its size or any raw value differs from the model, so the user's
     * chosen display units survive a refresh that finds no change. Example: model [700, 650] and
     * list [700] differ in size, so the list is cleared, rebuilt with two entries, and the first
     * is selected.
     */
    @Override
    protected void updateView() {
        activationBaseOnMaterialsAllSet();
        boolean sameFlag = true;
        if (_materialsAllSetFlag) {
            // activationBaseOnMaterialsAllSet has already cleared the list for this type before
            // this return.
            if (_simType != null && _simType.equals("Isothermal Filling")) {
                return;
            }
            _critFnMdl = getCriteriaFunctionModel();
            if (_critFnMdl == null) {
                return;
            }
            DoubleVector dv = _critFnMdl.getCriticalTemperatures();
            _unitLbl.setEnabled(true);
            _unitCbx.setEnabled(true);
            int mdlSize = _tempMdl.size();
            int i = 0;
            // Check to see model has changed.  
            if(mdlSize == dv.size()) {
                for (double raw : dv) {
                    DoubleWithUnits dwu = (DoubleWithUnits) _tempMdl.elementAt(i++);
                    // An exact double comparison; any difference in a raw value forces the
                    // rebuild.
                    if(raw != dwu.getRawValue()) {
                        sameFlag = false;
                    }
                }
            } else {
                sameFlag = false;
            }
            if (!sameFlag) {
                // Rebuilt entries take the model's input units, which are the units stored by the
                // last Add or Modify.
                Units inputUnits = _critFnMdl.getInputUnits();
                _tempMdl.clear();
                for (double raw : dv) {
                    DoubleWithUnits dwu = new DoubleWithUnits(raw, inputUnits);                
                    _tempMdl.addElement(dwu);           
                }
                // Selecting index 0 fires TemperatureListListener, which copies the first value
                // into the field; with an empty vector JList ignores the out-of-range index.
                _tempLst.setSelectedIndex(0);
                sameFlag = true;
            }
        } else {
            _unitLbl.setEnabled(false);
            _unitCbx.setEnabled(false);
        }
    }
    
    
    /**
     * A null name yields the unit manager's preferred units for the temperature dimension; any
     * other name is looked up directly, and dims is used only in the null branch.
     */
    public Units getTemperatureUnits(Simulation sim, String units) {
        Dimensions dims = new Dimensions();
        dims.setTemperature(1);
        UnitsManager unitsMgr = sim.getUnitsManager();

        if (units == null) {
            return unitsMgr.getPreferredUnits(dims.getDimensions());
        } else {
            return unitsMgr.getUnits(units);
        }
    }
    
    /**
     * Runs the list edit under a SimulationLockOperation; performAction changes the model and the
     * list, and finish resets the Modify and Delete buttons.
     */
    @StarOperation( title = "Criteria Function Model Entries" )
    class CriteriaFunctionOperation extends SimulationLockOperation {
        String _opStr = null;
        DoubleWithUnits _doubleWithUnits = null;
        
        public CriteriaFunctionOperation(String operationStr,DoubleWithUnits dwu) {
            super(_simDataObj);
            _opStr = operationStr; 
            _doubleWithUnits = dwu;
        }

        protected void performAction() {
            // opStr is null only when the event source was none of the three buttons.
            if (_opStr == null) {
                return;
            }
            _critFnMdl = getCriteriaFunctionModel();
            
            // When the phase lacks the model, it is enabled and then fetched from the model
            // manager so the edit below has a target.
            if (_critFnMdl == null) {
                _meltPhase.enable(CriteriaFunctionModel.class);
                _critFnMdl = (CriteriaFunctionModel)_meltPhase.getModelManager().hasModel(CriteriaFunctionModel.class);
            }
            
            // dv is edited in place and then copied into a new DoubleVector for the setter.
            DoubleVector dv = _critFnMdl.getCriticalTemperatures();
            
            // Add puts the entered value into the combo box units and appends a copy to both the
            // vector and the list at the same position. Example: list [700] plus 650 gives vector
            // [700, 650] and a list entry at index 1.
            if (_opStr.equals(ADD_CONST)) {
                Simulation sim = _simDataObj.getSimulation();
                String unitTxt = (String) _unitCbx.getSelectedItem();
                Units convertUnits = getTemperatureUnits(sim, unitTxt);
                _doubleWithUnits.setUnits(convertUnits,false);
                DoubleWithUnits item = new DoubleWithUnits(_doubleWithUnits);
                dv.add(item.getRawValue()); 
                _critFnMdl.setCriticalTemperatures(new DoubleVector(dv));
                _critFnMdl.setInputUnits(convertUnits);
                _tempMdl.addElement(item);
            } else if (_opStr.equals(MODIFY_CONST)) {
                // Modify writes the field's raw value at the selected index and updates the
                // existing list object in place, so the selection is kept; repaint makes the new
                // value visible.
                Object selectedValue = _tempLst.getSelectedValue();
                if(selectedValue != null) {
                    int inx = _tempLst.getSelectedIndex();
                    DoubleWithUnits newVal = _doubleWithUnits;
                    DoubleWithUnits oldVal = (DoubleWithUnits)selectedValue;
                    double rawValue = newVal.getRawValue();
                    Units units = newVal.getUnits();
                    dv.setElementAt(rawValue, inx);
                    _critFnMdl.setCriticalTemperatures(new DoubleVector(dv));
                    _critFnMdl.setInputUnits(units);
                    oldVal.setRawValue(rawValue);
                    oldVal.setUnits(units, false);
                    repaint();
                }               
            } else if (_opStr.equals(DELETE_CONST)) {
                // Delete removes the selected index from the vector and the selected object from
                // the list model.
                Object selectedValue = _tempLst.getSelectedValue();
                if(selectedValue != null) {
                    int inx = _tempLst.getSelectedIndex();                                    
                    if(inx >= 0) {
                        dv.removeElementAt(inx);
                        _tempLst.setSelectedIndex(inx);
                    }
                    _critFnMdl.setCriticalTemperatures(new DoubleVector(dv));
                    if(selectedValue != null) {
                        _tempMdl.removeElement(selectedValue);
                    } 
                } 
                // Once the list is empty for a type other than "Isothermal Filling", the model is
                // disabled on the phase and the cache cleared, so the next Add enables it again.
                if (_tempMdl.size() == 0 &&
                        _simType != null && !_simType.equals("Isothermal Filling")) {
                    _meltPhase.disableModel(_critFnMdl);
                    _critFnMdl = null;
                }
            }
        }
        /**
         * Modify and Delete are enabled only while the list holds at least one entry.
         */
        @Override
        protected void finish() {
            super.finish();
            boolean state = (_tempMdl.size() == 0 ? false:true);
            _modifyBtn.setEnabled(state);
            _deleteBtn.setEnabled(state);
        }
    }
    /**
     * Add and Modify read the field's current value; Delete sends a null value because it only
     * needs the selection.
     */
    public class CriteriaOperationListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            JButton src = (JButton) e.getSource();
            String opStr = null;
            DoubleWithUnits doubleWithUnits = null;
            if (src == _addBtn) {
                doubleWithUnits = _tempTxt.getDoubleWithUnits(); 
                opStr = ADD_CONST;
                
            } else if (src == _modifyBtn) {
                doubleWithUnits = _tempTxt.getDoubleWithUnits(); 
                opStr = MODIFY_CONST;
            } else if (src == _deleteBtn) {
                opStr = DELETE_CONST;
            }
            new CriteriaFunctionOperation(opStr,doubleWithUnits).execute(); 
        }
    }
    
    /**
     * Deferred with invokeLater, this relabels every list entry to the selected units and
     * repaints; the model and its stored input units are left unchanged.
     */
    public class unitChangeListener implements ActionListener{
        @Override
        public void actionPerformed(ActionEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Simulation sim = _simDataObj.getSimulation();
                    String unitTxt = (String) _unitCbx.getSelectedItem();
                    Units convertUnits = getTemperatureUnits(sim, unitTxt);
                    for (int i = 0; i < _tempMdl.size(); ++i) {
                        Object elementAt = _tempMdl.getElementAt(i);
                        DoubleWithUnits doubleUnit = (DoubleWithUnits) elementAt;
                        doubleUnit.setUnits(convertUnits,false);
                    }
                    repaint();
                }});
        }
    }
    
    /**
     * Ignores intermediate adjusting events, then loads the selected value and its units into the
     * field so Modify starts from it.
     */
    class TemperatureListListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            JList source = (JList) e.getSource();
            if (source.getValueIsAdjusting()) {
                return;
            }
            Object selectedValue = source.getSelectedValue();
            if(selectedValue != null) {
                DoubleWithUnits val = (DoubleWithUnits) selectedValue;
                _tempTxt.set(val.getRawValue(), val.getUnits());
            }
        } 
    }
    
    /**
     * Fetches the melt phase again on every call; when the phase is null, the previously cached
     * _critFnMdl is returned unchanged.
     */
    private CriteriaFunctionModel getCriteriaFunctionModel() {
        _meltPhase  = CastingInfo.instance().getMeltPhase(_simDataObj);
        if(_meltPhase != null ) {
            _critFnMdl = (CriteriaFunctionModel)_meltPhase.getModelManager().hasModel(CriteriaFunctionModel.class);
        }
        return _critFnMdl;
    }

    /**
     * No veto is raised here. A materials change updates the tab icon (kept off for "Isothermal
     * Filling") and reapplies the enable state, while a simulation type change is only stored
     * until the next update.
     */
    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        String propName = evt.getPropertyName();
        Object obj = evt.getNewValue();

        if (propName.equals(MATL_REG_CONST)) {
            if (obj instanceof Boolean) {
                Boolean val = (Boolean) obj;
                _materialsAllSetFlag = val;
                boolean state = _materialsAllSetFlag;
                if (_simType != null && _simType.equals("Isothermal Filling")) {
                    state = false;
                }
                activateBaseTabPanelIconAt(CRITERIA_PANEL, state);
                activationBaseOnMaterialsAllSet();
            }
        }else if(propName.equals("Simulation Type") && (obj instanceof String)) {
            _simType = (String)obj;
        } 
    }

    /**
     * Enables the widgets from the materials flag, forcing them off and clearing the list for
     * "Isothermal Filling". Modify and Delete also need an enabled model with a non-empty vector.
     * Example: flag true with two stored temperatures enables everything, while an empty vector
     * leaves only Add on.
     */
    private void activationBaseOnMaterialsAllSet() {
        boolean state = _materialsAllSetFlag;
        if(_simType != null && _simType.equals("Isothermal Filling")) {
            state = false;
            _tempMdl.clear();
        }
        _unitLbl.setEnabled(state);
        _unitCbx.setEnabled(state);
          
        // This reaches only the direct children of _mainPnl, not those inside the unit and button
        // subpanels, which is why the label, combo box and buttons are set separately.
        Component [] comps = _mainPnl.getComponents();
        for (Component comp: comps) {
            comp.setEnabled(state);
        }
        
        comps = _paramPnl.getComponents();
        for (Component comp: comps) {
            comp.setEnabled(state);
        }
        
        _addBtn.setEnabled(state);
        _critFnMdl = getCriteriaFunctionModel();
        if (_critFnMdl != null ) {               
            DoubleVector dv = _critFnMdl.getCriticalTemperatures();
            boolean b =  ((dv.size() != 0) && state)? true:false; 
            _modifyBtn.setEnabled(b);
            _deleteBtn.setEnabled(b);
        } else {
            _modifyBtn.setEnabled(false);
            _deleteBtn.setEnabled(false);
        }
        
    }
}

package star.casting.ui;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import star.base.neo.NeoComboBox;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

public class SolversTabPanel extends StarCastPanel
{

    class SolverSettingPanel extends StarCastPanel
    {

        JList _conditionLst;                    // property page condition List (at leftside of property manager panel )
        JButton _copyBtn;                       // property page condition copy button
        JButton _deleteBtn;                     // property page condition delete button
        JButton _createBtn;                     // property page condition create button
        JButton _modifyBtn;                     // property page condition modify button
        JButton _resetBtn;                      // property page condition reset button
        JLabel _condNameLbl;                    // property page condition name label
        JTextField _condNameTxt;                // property page condition name textfield
        JTextField _viewerList[];
        DefaultListModel _conditionMdl;         // property page condition data model
        NeoComboBox _solverCbx;                 // property page condition type selection
        String _simType = null;
        ConditionPanel _tablePnl;               // table condition panel
        OptionListener _optionListener;
        OptionItemListener _optionItemListener;
        CastTimeStepCfl _cflPnlOrig;
        CastCflFlowPanel _cflPnlFlow;
        CastCflEnergyPanel _cflPnlEnergy;
        CastCflVofPanel _cflPnlVof;
        CastCflMeltSolidPanel _cflPnlMeltSolid;
        JScrollPane _cflPnl;
        CastPropertyComponent _propertyPnl;
        CastPropertyComponent _selectionPropertyPnl;               // current selected condition property editor
        HashMap<String,JComponent[]> _editorList;    // property editor hash table
        ConditionSettings _settings[];
        ConditionSettings _curWorkingCondition = null;
        NeoComboBox _source = null;
        int _oid = -1;
        boolean _loadDb = true;
        private String _preOption = null;
        private ConditionSettings _preCondition = null;
        private boolean _ignoreOptionChangedEvent = false;
        private boolean _ignoreTypeChangedEvent = false;
        private boolean _ignoreConditionChangedEvent = false;

        // keeps the solid and fluid energy check boxes in step
        class SolverStateListener implements ItemListener
        {
            @Override
            public void itemStateChanged( ItemEvent e_ )
            {
                Object item = e_.getItem();
                if ( item instanceof JCheckBox )
                {
                    JCheckBox selectedItem = (JCheckBox) item;
                    String name = selectedItem.getName();
                    boolean state = selectedItem.isSelected();

                    if ( name.equals( SOLID_ENERGY ) )
                    {
                        JComponent[] get = _editorList.get( FLUID_ENERGY );
                        JCheckBox box = (JCheckBox)get[1];
                        box.setSelected( state );
                    }
                    else if ( name.equals( FLUID_ENERGY ) )
                    {
                        JComponent[] get = _editorList.get( SOLID_ENERGY );
                        JCheckBox box = (JCheckBox)get[1];
                        box.setSelected( state );
                    }


                }
            }
        }

        @Override
        protected void updateView()
        {
            PanelState[] states =
            {
                new DefaultSettingState(_simDataObj),
                new QueryXmlState(_simDataObj),
                new CheckXmlUiConsistencyState(_simDataObj)
            };
            for ( PanelState curState : states )
            {
                if ( !curState.doAction() )
                {
                    break;
                }
            }
            if (_simType != null)
            {
                if(_conditionLst!= null)
                {
                    if (_conditionLst.getSelectedIndex() == -1)
                    {
                        resetSetting();
                    }
                }
            }
        }

        private boolean setDefaultUiSettings()
        {
            boolean nextState = true;
            Object selectedValue = _conditionLst.getSelectedValue();
            if (_simType == null)
            {
                _createBtn.setEnabled( false );
                _modifyBtn.setEnabled( false );
                _resetBtn.setEnabled( false );
                _deleteBtn.setEnabled( false );
                _copyBtn.setEnabled( false );

                _condNameLbl.setEnabled( false );
                _condNameTxt.setEnabled( false );

                _propertyPnl.setEnabled( false );
                _tablePnl.show( ConditionPanel.DISPLAY_TYPE.CONSTANT );
                _tablePnl.setVisible( false );
                _cflPnl.setVisible( false );

                Component[] settingComps = _propertyPnl.getComponents();
                for ( Component comp : settingComps )
                {
                    comp.setEnabled( false );
                }
                _propertyPnl.clear();
                nextState = false;
            }
            else
            {
                if (selectedValue != null)
                {
                    _modifyBtn.setEnabled( true );
                }
                else
                {
                    _modifyBtn.setEnabled( false );
                }

                _createBtn.setEnabled( true );
                _resetBtn.setEnabled( true );
                _deleteBtn.setEnabled( true );
                _copyBtn.setEnabled( true );

                _condNameLbl.setEnabled( true );
                _condNameTxt.setEnabled( true );

                _propertyPnl.setEnabled( true );

                Component[] settingComps = _propertyPnl.getComponents();
                for ( Component comp : settingComps )
                {
                    comp.setEnabled( true );
                }
            }
            conditionListButtonsLogic();
            return nextState;
        }

        class DefaultSettingState extends PanelState
        {
            DefaultSettingState( SimulationProcessObject obj_ )
            {
                super( obj_ );
            }

            @Override
            public boolean doAction()
            {
                boolean nextState = setDefaultUiSettings();
                return nextState;
            }
        }

        class QueryXmlState extends PanelState
        {
            // constructor for xml loading
            QueryXmlState( SimulationProcessObject obj_ )
            {
                super( obj_ );
            }

            @Override
            public boolean doAction()
            {
                boolean nextState = true;
                if (_loadDb)
                {
                    loadDatabase();
                    _loadDb = false;
                    if ( _conditionMdl.getSize() > 0)
                    {
                        _conditionLst.setSelectedIndex( 0 );
                    }
                    else
                    {
                        // this will create one default virtual cond which user can copy or modify
                        Object item = _solverCbx.getSelectedItem();
                        ConditionSettings condition = (ConditionSettings)item;
                        loadCondition(condition);

                        _propertyPnl.setSelectedRow(0);
                    }
                }
                return nextState;
            }
        }

        class CheckXmlUiConsistencyState extends PanelState
        {
            CheckXmlUiConsistencyState( SimulationProcessObject obj_ )
            {
                super( obj_ );
            }

            @Override
            public boolean doAction()
            {
                boolean nextState = true;
                checkConsistency();
                return nextState;
            }
        }

        private void checkConsistency()
        {
            if (!_loadDb)
            {
                Simulation sim = _simDataObj.getSimulation();
                ConditionDboAdaptor adaptor = new ConditionDboAdaptor( sim );
                ConditionDbo dbo = adaptor.findDbo( _curWorkingCondition, _wizard._db );
                if ( dbo != null )
                {
                    _ignoreConditionChangedEvent = true;
                    adaptor.dboToCondition( dbo, _curWorkingCondition );
                    Object obj = _conditionLst.getSelectedValue();
                    int inx = _conditionMdl.indexOf( obj );
                    _conditionMdl.removeElement( obj );
                    _conditionMdl.add( inx, _curWorkingCondition );
                    _conditionLst.setSelectedIndex( inx );
                    _ignoreConditionChangedEvent = false;
                    loadProperty( _conditionLst );

                }

            }

        }

        // orders conditions by their display text
        public class ConditionComparator implements Comparator
        {
            @Override
            public int compare( Object o1_, Object o2_ )
            {
                ConditionSettings obj1 = (ConditionSettings)o1_;
                ConditionSettings obj2 = (ConditionSettings)o2_;

                String value1 = obj1.toString();
                String value2 = obj2.toString();
                return value1.compareTo( value2 );
            }
        }


        void saveDatabase(ConditionSettings condition_)
        {
            ConditionDbo condObj = new ConditionDbo();
            condObj._name = condition_._name;
            condObj._type = condition_._typeId.name();
            if ( _oid == -1 )
            {
                condObj._oid = _wizard._db.getNextConditionOid();
            }
            else
            {
                condObj._oid = _oid;
            }
            int i = 0;
            String[] properties = condition_.getAllowableProperty();
            for (String property : properties)
            {
                if ( property.equals( "N/A" ) )
                {
                    break;
                }
                PropertyEntry entry = condition_.getProperty( property );
                PropertyDbo prop = new PropertyDbo();
                prop._name = property;
                String localOption = entry.getOption();
                String option = localOption ;
                prop._option = option;
                if ( prop._option.contains( "Table" ) )
                {
                    ConditionModel model = (ConditionModel) entry._value;
                    ConditionModel newModel = new ConditionModel( model );
                    prop._table = newModel;
                    condition_.getTableHeader( prop._name, prop._option );
                    int colCnt = model.getColumnCount();
                    for (int col = 0; col < colCnt; col++)
                    {
                        String units = model.getColumnUnits( col );
                        prop._unitsList.add( units );
                        entry._unitsList.add( units );
                    }
                    prop._colCnt = newModel.getColumnCount();
                }
                else if (!prop._option.equals( "Automatic" ) && !prop._option.equals( "Condition On" ))
                {
                    Object obj3 = _propertyPnl.getValueAt( i, 2 );
                    prop._units = getPropertyUnits( obj3 );
                    prop._value = getPropertyValue( obj3 );
                }
                else
                {
                    CastParameterSet cps = (CastParameterSet) entry._value;
                    if ( cps != null )
                    {
                        prop._parameterType = cps._paramTypeId.name();
                        String[] cpsProp0 = cps.getAllowableProperty();
                        for (int m = 0; m < cpsProp0.length; m++)
                        {
                            PropertyEntry propEnt = cps.getProperty( cpsProp0[m] );
                            String unit = getPropertyUnits( propEnt._value );
                            String value = getPropertyValue( propEnt._value );
                            ParameterDbo param = new ParameterDbo();
                            param._name = propEnt._name;
                            param._option = propEnt._option;
                            param._units = unit;
                            param._value = value;
                            prop._paramList.add( param );
                        }
                    }
                }
                condObj._propertyList.add( prop );
                i++;
            }
            _dirtyState = false;
            _wizard._db.add( condObj );
        }
        //========================================================================================

        public void loadSelectionProperty( ConditionSettings condition_)
        {
            String[] properties = condition_.getAllowableProperty();
            _selectionPropertyPnl.clear();
            for (int i=0;i<properties.length*3;i=i+3)
            {
                JComponent[] comp = new JComponent[3];

                comp[0] = _viewerList[i];
                comp[1] = _viewerList[i + 1];
                comp[2] = _viewerList[i + 2];


                _selectionPropertyPnl.addRow( comp );



            }

            String[] allowableProperty = condition_.getAllowableProperty();
            for (int row=0;row<allowableProperty.length;row++)
            {
                PropertyEntry entry = condition_.getProperty( allowableProperty[row] );
                if (entry == null)
                {
                    continue;
                }

                String localProperty = entry._name;
                String localOption = entry._option ;

                _selectionPropertyPnl.setValueAt( localProperty, row, 0 );
                _selectionPropertyPnl.setValueAt( localOption, row, 1 );

                if (!entry._option.contains( "Table" ) && !entry._option.equals( "Automatic" ) && !entry._option.contains( "Condition" ))
                {
                    _selectionPropertyPnl.setValueAt( entry._value, row, 2 );
                }

            }
            repaint();
        }


        private void loadProperty( JList source )
        {

            _ignoreTypeChangedEvent = true;
            _ignoreOptionChangedEvent = true;
            _ignoreConditionChangedEvent = true;

            Object selectedValue = source.getSelectedValue();
            _curWorkingCondition = (ConditionSettings) selectedValue;

            // refresh the selected condition from its stored database entry, if any
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor( sim );
            ConditionDbo dbo = adaptor.findDbo( _curWorkingCondition, _wizard._db );
            if ( dbo != null )
            {
                adaptor.dboToCondition( dbo, _curWorkingCondition );
                Object obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf( obj );
                _conditionMdl.removeElement( obj );
                _conditionMdl.add( inx, _curWorkingCondition );
                _conditionLst.setSelectedIndex( inx );

                loadCondition( _curWorkingCondition );
            }

            // load current property
            conditionListButtonsLogic();
            _condNameTxt.setText( _curWorkingCondition._name );

            String typeName = _curWorkingCondition.getTypeName();
            for (ConditionSettings physicalModelType : _settings)
            {
                String name = physicalModelType.getTypeName();
                if (typeName.equals( name ))
                {
                    _solverCbx.setSelectedItem( physicalModelType );
                    break;
                }
            }

            //reset the property frame to current working condition
            setPropertyFrame( _curWorkingCondition, false );
            // update current condition property selection option(basically set it from xml data)
            String[] properties = _curWorkingCondition.getAllowableProperty();
            boolean automaticOptionSelected = false;
            int i = 0;
            for (String propName : properties)
            {
                if (propName.equals( "N/A" ))
                {
                    break;
                }
                PropertyEntry property = _curWorkingCondition.getProperty( propName );

                String localOption = property._option;
                _propertyPnl.setValueAt( localOption, i, 1 );

                if (property._option.contains( "Table" ))
                {
                    ConditionModel model = (ConditionModel) property._value;
                    String[] tableUnits =  _curWorkingCondition.getTableUnits(propName, localOption);
                    _tablePnl.setAllowableUnits( tableUnits );
                    _tablePnl.setModel( model );
                }
                else if (property._option.equals( "Automatic" ) || property._option.equals( "Condition On" ))
                {
                    if (property._value != null && property._value instanceof CastParameterSet)
                    {
                        CastParameterSet cps = (CastParameterSet) property._value;
                        if (propName.equals( "Time Steps" ))
                        {
                            _cflPnlOrig.setPropertyComponent( "Gravity Casting",true);
                            _cflPnlOrig.repaint();
                        }
                        else if (propName.equals( "Flow" ))
                        {
                            _cflPnlFlow.setPropertyComponent( "Flow",true );
                            _cflPnlFlow.repaint();
                        }
                        else if (propName.equals( "Volume of Fluid" ))
                        {
                            _cflPnlVof.setPropertyComponent( "Volume of Fluid",true );
                            _cflPnlVof.repaint();
                        }

                        else if (propName.equals( "Energy" ))
                        {
                            _cflPnlEnergy.setPropertyComponent( "Energy",true );
                            _cflPnlEnergy.repaint();
                        }
                        else if ( propName.equals( "Melting/Solidification" ) )
                        {
                            _cflPnlMeltSolid.setPropertyComponent( "Melting/Solidification", true );
                            _cflPnlMeltSolid.repaint();
                        }
                        String[] cflProps = cps.getAllowableProperty();
                        for (int k=0;k<cflProps.length;k++)
                        {
                            if ( cflProps[k].equals("N/A" ) )
                            {
                                break;
                            }
                            PropertyEntry propertyEntry =  cps.getProperty( cflProps[k] );

                            Object obj = propertyEntry.getValue();
                            if ( propName.equals( "Time Steps" ) )
                            {
                                _cflPnlOrig._propertyPnl.setValueAt( obj, k, 1 );
                            }
                            else if ( propName.equals( "Flow" ) )
                            {
                                _cflPnlFlow._propertyPnl.setValueAt( obj, k, 1 );
                            }
                            else if ( propName.equals( "Volume of Fluid" ) )
                            {
                                _cflPnlVof._propertyPnl.setValueAt( obj, k, 1 );
                            }
                            else if ( propName.equals( "Energy" ) )
                            {
                                _cflPnlEnergy._propertyPnl.setValueAt( obj, k, 1 );
                            }
                            else if ( propName.equals( "Melting/Solidification" ) )
                            {
                                _cflPnlMeltSolid._propertyPnl.setValueAt( obj, k, 1 );
                            }
                        }

                    }
                    if ( property._option.equals( "Automatic" ) )
                    {
                        automaticOptionSelected=true;
                    }


                 }
                else
                {
                    _propertyPnl.setValueAt( property._value, i, 2 );
                }

                simTypeSolverPropertyActivation( _simType, _propertyPnl, i, propName );
                i++;
            }

            //check for cfl panel after all the values are set form xml
            int cflRow=0;
            for (String propName : properties)
            {

                JComponent c3 = (JComponent)_propertyPnl.getFieldComponentAt( cflRow,2 );
                if ( propName.equals( "Flow" ) || propName.equals( "Volume of Fluid" )
                     || propName.equals( "Energy" ) || propName.equals( "Melting/Solidification" ) )
                {
                    _propertyPnl.setEnabledRow( cflRow, automaticOptionSelected );
                    c3.setEnabled( false );
                }
                cflRow++;
            }

            if (!(properties[0].equals( "N/A" )))
            {
                _propertyPnl.setSelectedRow( 0 );
            }
            else
            {
                _tablePnl.show( ConditionPanel.DISPLAY_TYPE.CONSTANT );
            }
            repaint();
            _preCondition = _curWorkingCondition;
            _ignoreOptionChangedEvent = false;
            _ignoreTypeChangedEvent = false;
            _ignoreConditionChangedEvent = false;
        }

        class OptionListener implements ActionListener
        {
            @Override
            public void actionPerformed( ActionEvent e_ )
            {
                if ( _ignoreOptionChangedEvent)
                {
                    return;
                }

                _source = (NeoComboBox) e_.getSource();

                SwingUtilities.invokeLater( new OptionRunnable() );
            }
        }

        class OptionItemListener implements ItemListener
        {
            @Override
            public void itemStateChanged( ItemEvent e_ )
            {
                if ( _ignoreOptionChangedEvent)
                {
                    return;
                }

                if ( e_.getStateChange() != ItemEvent.SELECTED )
                {
                    _preOption = e_.getItem().toString();
                }
            }
        }

        class ConditionListListener implements ListSelectionListener
        {
            @Override
            public void valueChanged( ListSelectionEvent e_ )
            {
                JList source = (JList) e_.getSource();
                if ( source.getValueIsAdjusting() )
                {
                    return;
                }
                if ( _ignoreConditionChangedEvent )
                {
                    return;
                }

                loadProperty( source );
            }
        }

        private ConditionModel createModel( ConditionSettings condition_, String propertyName_, String option_ )
        {
            ConditionModel model = null;
            String[] header = condition_.getTableHeader( propertyName_, option_ );
            String[] localHdr = header;
            if ( header != null )
            {
                String tableName = propertyName_ + "." + option_;
                int[] cols = condition_.getAssociatedColumns( propertyName_, option_ );
                model = new ConditionModel( 20, header.length );
                model.setName( tableName );
                model.setHeader( localHdr );
                model.setColumnsUnitsGroup( cols );
            }

            return model;
        }

        // construct a working condition object based on the existed one
        private void loadCondition( ConditionSettings condition_ )
        {
            CastConditionFactory.ConditionType typeId = condition_.getTypeId();
            CastConditionFactory factory = CastConditionFactory.instance();
            _curWorkingCondition = factory.build( typeId );
            _curWorkingCondition.setSimulationObject( _simDataObj );
            _curWorkingCondition.copy( condition_ );

            setPropertyFrame( _curWorkingCondition, true );
        }

        void setPropertyFrame( ConditionSettings condition_, boolean reset_  )
        {
            String[] properties = condition_.getAllowableProperty();
            _propertyPnl.clear();
            int row = 0;
            for (String property : properties)
            {
                JComponent []comp = _editorList.get( property );
                if ( comp == null )
                {
                    break;
                }
                _propertyPnl.addRow( comp );
                if ( comp[1] instanceof NeoComboBox )
                {
                    NeoComboBox box = (NeoComboBox)comp[1];
                    String localProperty = property;
                    box.setName( localProperty );
                    if ( reset_ )
                    {
                        box.setSelectedIndex( 0 );
                        comp[2].setEnabled( true );
                    }
                    ActionListener[] listeners = box.getActionListeners();
                    if (listeners.length == 0)
                    {
                        box.addItemListener( _optionItemListener );
                        box.addActionListener( _optionListener );
                    }
                }
                else if ( comp[1] instanceof JCheckBox )
                {
                    JCheckBox box = (JCheckBox)comp[1];
                    box.setSelected( false );
                    ItemListener[] listeners = box.getItemListeners();
                    if ( listeners.length == 0 )
                    {
                        box.addItemListener( new SolverStateListener() );
                    }
                }

                simTypeSolverPropertyActivation( _simType, _propertyPnl, row, property );
                row++;
            }
            repaint();
        }

    }

}

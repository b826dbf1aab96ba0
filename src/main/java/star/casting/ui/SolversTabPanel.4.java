package star.casting.ui;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class SolversTabPanel extends StarCastPanel {

    @StarField("Assign Materials to all regions to activate this tab")
    private static final String ASSIGN_REGION = Localizer.getField("ASSIGN_REGION");

    LocalizeDictionary _diction = LocalizeDictionary.instance();

    JTabbedPane _tabPane;

    SolverPhasePanel _phasePnl;
    SolverSettingPanel _settingPnl;
    SolverCriteriaPanel _criteriaPnl;

    class SolverPhasePanel extends StarCastPanel
    {

        JList _conditionLst;
        DefaultListModel _conditionMdl;
        ConditionPanel _tablePnl;

        CastPropertyComponent _criteriaPropertyPnl;
        CastPropertyComponent _settingPropertyPnl;

        NumberTable _table;
        CastTimeStepCfl _tsCflPnl;
        CastCflFlowPanel _tsCflPnlFlow;
        CastCflEnergyPanel _tsCflPnlEnergy;
        CastCflVofPanel _tsCflPnlVof;
        CastCflMeltSolidPanel _tsCflPnlMeltSolid;
        CastEnergyAsymptoticPanel _asymptoticPnl;
        String _simType = null;

        SolversTableModel _solverMdl = null;
        private void addSelectionToDatabase( String phaseName_, String conditionName_ )
        {
            PhaseDbo phaseo = new PhaseDbo( _wizard._db );
            phaseo._name = phaseName_;
            CastDatabaseObject obj = _wizard._db.findByName( phaseo );

            if ( obj != null )
            {
                PhaseDbo phaseDbo = (PhaseDbo)obj;
                int oid = phaseDbo._oid;
                PhaseSelectionDbo pselection = new PhaseSelectionDbo( _wizard._db );
                pselection._phaseOid = phaseDbo._oid;

                ConditionDbo dbo = new ConditionDbo( _wizard._db );
                dbo._name = conditionName_;
                ConditionDbo condition = (ConditionDbo)_wizard._db.findByName( dbo );

                CastDatabaseObject obj2 = _wizard._db.find( pselection );

                if ( obj2 != null )
                {
                    PhaseSelectionDbo foundSelection = (PhaseSelectionDbo)obj2;

                    if ( condition != null )
                    {
                    	if ( condition._type.equals( "SOLVER_CONDITION" ) )
                    		foundSelection._settingOid = condition._oid;
                    	else
                    		foundSelection._criteriaOid = condition._oid;
                        _wizard._db.add( foundSelection );
                    }
                }
                else
                {

		    if ( condition != null )
		    {
		    	if ( condition._type.equals( "SOLVER_CONDITION" ) )
		    	{
		    		pselection._settingOid = condition._oid;
		    		pselection._criteriaOid = new Integer(-1);
		    	}
		    	else
		    	{
		    		pselection._criteriaOid = condition._oid;
		    		pselection._settingOid = new Integer(-1);
		    	}
		    }
                    _wizard._db.add( pselection );
                }
            }
        }

        private void deleteSelectionFromDatabase( String phaseName_ )
        {
            PhaseDbo phaseo = new PhaseDbo( _wizard._db );
            phaseo._name = phaseName_;
            CastDatabaseObject obj = _wizard._db.findByName( phaseo );

            if ( obj != null )
            {
                PhaseDbo phaseDbo = (PhaseDbo)obj;
                int oid = phaseDbo._oid;
                PhaseSelectionDbo pselection = new PhaseSelectionDbo( _wizard._db );
                pselection._phaseOid = phaseDbo._oid;
                _wizard._db.delete( pselection );
                _wizard._db.delete( phaseDbo );
            }
        }

        int _oid = -1;
	    private boolean _simulationTypeSelectedFlag = false;

        class PropertySettingListener implements VetoableChangeListener
        {
            @Override
            public void vetoableChange( PropertyChangeEvent evt ) {
                int selectedRow = _settingPropertyPnl.getSelectedRow();

                String localProp = (String)_settingPropertyPnl.getValueAt(selectedRow, 0);
                String localOption = (String)_settingPropertyPnl.getValueAt(selectedRow, 1);
                String option = _diction.lookupLocalToEnglish( localOption );

                if ( option.contains("Table") )
                {
                    String propName = _diction.lookupLocalToEnglish( localProp );
                    PropertyEntry property = _curWorkingCondition.getProperty(propName);
                    ConditionModel model = (ConditionModel)property._value;
                    _tablePnl.setModel( model );
                    _tablePnl.show( ConditionPanel.DISPLAY_TYPE.TABLE );
                }
                else
                    _tablePnl.show( ConditionPanel.DISPLAY_TYPE.CONSTANT );
            }
        }


        JScrollPane _selectionTablePane;
        ConditionSettings _selectedCondition2 = null;
        ConditionSettings _selectedConditionCrit = null;
        ConditionSettings _curWorkingCondition = null;

        void loadDatabase()
        {
            _ignoreSelectionChangedEvent = true;
            _solverMdl.clear();
            PhaseDbo dummy = new PhaseDbo(_wizard._db);
            Collection<PhaseDbo> all = _wizard._db.getAll(dummy);
            int row = 0;
            for ( PhaseDbo dbo : all )
            {
                try
                {
                    row = _solverMdl.getRowCount();
                    _solverMdl.addTableRowObject( dbo._name, null, null, row );
                    PhaseDbo phaseo = new PhaseDbo( _wizard._db );
                    phaseo._name = dbo._name;
                    CastDatabaseObject obj = _wizard._db.findByName( phaseo );
                    PhaseDbo foundPhase = (PhaseDbo)obj;

                    PhaseSelectionDbo selectiono = new PhaseSelectionDbo( _wizard._db );
                    selectiono._phaseOid = foundPhase._oid;
                    CastDatabaseObject obj2 = _wizard._db.find( selectiono );
                    PhaseSelectionDbo foundSelection = (PhaseSelectionDbo)obj2;

                    ConditionDbo conditionDbo = new ConditionDbo(_wizard._db);
                    conditionDbo._oid = foundSelection._settingOid;
                    ConditionDbo find = (ConditionDbo)_wizard._db.find(conditionDbo);
                    int size = _settingPnl._conditionMdl.size();

                    for ( int i = 0; i < size; i++ )
                    {
                        Object obj3 = _settingPnl._conditionMdl.get(i);
                        ConditionSettings cso = (ConditionSettings)obj3;
                        if ( find._name.equals( cso._name ) )
                        	_solverMdl.setValueAt(obj3, row, 1);
                    }

                    conditionDbo._oid = foundSelection._criteriaOid;
                    ConditionDbo find2 = (ConditionDbo)_wizard._db.find(conditionDbo);
                    size = _criteriaPnl._conditionMdl.size();

                    for ( int i = 0; i < size; i++ )
                    {
                        Object obj3 = _criteriaPnl._conditionMdl.get(i);
                        ConditionSettings cso = (ConditionSettings)obj3;
                        if ( find2._name.equals( cso._name ) )
                        	_solverMdl.setValueAt(obj3, row, 2);
                    }

                }
                catch ( NullPointerException e )
                {
                }
            }
            _ignoreSelectionChangedEvent = false;
        }

        private void setSelectionTabComponentsBaseOnMaterialsAllSet()
        {
        	if ( _simulationTypeSelectedFlag && _materialsAllSetFlag )
        		refreshTable( _solverMdl );

            Component[] comps = _settingPropertyPnl.getComponents();
            for ( Component comp : comps )
                comp.setEnabled(_materialsAllSetFlag);
            Component[] comps2 = _criteriaPropertyPnl.getComponents();
            for ( Component comp : comps2 )
                comp.setEnabled(_materialsAllSetFlag);
            _tabPane.setEnabledAt(2, _materialsAllSetFlag);
            if ( ! _materialsAllSetFlag )
            {
                _tabPane.setSelectedIndex(0);
                _tabPane.setToolTipTextAt(2, ASSIGN_REGION);
            }
            else
                _tabPane.setToolTipTextAt(2, "");

            if ( _simType != null )
            {
                boolean bFlag = _materialsAllSetFlag;
                if ( _simType.equals("Isothermal Filling") )
                {
                    int r1 = _settingPropertyPnl.findRow("Melting/Solidification URF");
                    if ( r1 >= 0 ) _settingPropertyPnl.setEnabledRow( r1, false );
                    int r2 = _settingPropertyPnl.findRow("Mushy Zone URF");
                    if ( r2 >= 0 ) _settingPropertyPnl.setEnabledRow( r2, false );
                    int r3 = _settingPropertyPnl.findRow("Slurry Viscosity URF");
                    if ( r3 >= 0 ) _settingPropertyPnl.setEnabledRow( r3, false );
                    int r4 = _settingPropertyPnl.findRow("Pressure");
                    if ( r4 >= 0 ) _settingPropertyPnl.setEnabledRow( r4, bFlag );
                    int r5 = _settingPropertyPnl.findRow("Velocity");
                    if ( r5 >= 0 ) _settingPropertyPnl.setEnabledRow( r5, bFlag );
                    int r6 = _settingPropertyPnl.findRow("VOF");
                    if ( r6 >= 0 ) _settingPropertyPnl.setEnabledRow( r6, bFlag );
                }
                else if ( _simType.equals("Pure Thermal") )
                {
                    int r1 = _settingPropertyPnl.findRow("Melting/Solidification URF");
                    if ( r1 >= 0 ) _settingPropertyPnl.setEnabledRow( r1, bFlag );
                    int r2 = _settingPropertyPnl.findRow("Mushy Zone URF");
                    if ( r2 >= 0 ) _settingPropertyPnl.setEnabledRow( r2, bFlag );
                    int r3 = _settingPropertyPnl.findRow("Slurry Viscosity URF");
                    if ( r3 >= 0 ) _settingPropertyPnl.setEnabledRow( r3, bFlag );
                    int r4 = _settingPropertyPnl.findRow("Pressure");
                    if ( r4 >= 0 ) _settingPropertyPnl.setEnabledRow( r4, false );
                    int r5 = _settingPropertyPnl.findRow("Velocity");
                    if ( r5 >= 0 ) _settingPropertyPnl.setEnabledRow( r5, false );
                    int r6 = _settingPropertyPnl.findRow("VOF");
                    if ( r6 >= 0 ) _settingPropertyPnl.setEnabledRow( r6, false );
                }
                else
                {
                    int r1 = _settingPropertyPnl.findRow("Melting/Solidification URF");
                    if ( r1 >= 0 ) _settingPropertyPnl.setEnabledRow( r1, bFlag );
                    int r2 = _settingPropertyPnl.findRow("Mushy Zone URF");
                    if ( r2 >= 0 ) _settingPropertyPnl.setEnabledRow( r2, bFlag );
                    int r3 = _settingPropertyPnl.findRow("Slurry Viscosity URF");
                    if ( r3 >= 0 ) _settingPropertyPnl.setEnabledRow( r3, bFlag );
                    int r4 = _settingPropertyPnl.findRow("Pressure");
                    if ( r4 >= 0 ) _settingPropertyPnl.setEnabledRow( r4, bFlag );
                    int r5 = _settingPropertyPnl.findRow("Velocity");
                    if ( r5 >= 0 ) _settingPropertyPnl.setEnabledRow( r5, bFlag );
                    int r6 = _settingPropertyPnl.findRow("VOF");
                    if ( r6 >= 0 ) _settingPropertyPnl.setEnabledRow( r6, bFlag );
                }
            }
        }

        boolean _materialsAllSetFlag = false;
        boolean _modelsAllSetFlag = false;


        @Override
        public void vetoableChange( PropertyChangeEvent evt )
                throws PropertyVetoException
        {
            String propName = evt.getPropertyName();
            Object obj = evt.getNewValue();

            if (propName.equals("Simulation Type") && obj instanceof String)
            {
                String value = (String)obj;
                _simType = value;
                if ( value == null )
                    return;

                if ( value.equals("- Not Selected -") )
                    _simulationTypeSelectedFlag = false;
                else
                	_simulationTypeSelectedFlag = true;

				activateBaseTabPanelIconAt( 8, _simulationTypeSelectedFlag );
            }

            if ( propName.equals("MaterialsFromRegion") && obj instanceof Boolean )
            {
                Boolean val = (Boolean)obj;
                _materialsAllSetFlag = val;
                setSelectionTabComponentsBaseOnMaterialsAllSet();

            }
            if ( propName.equals("ModelsChanged") && obj instanceof Boolean )
            {
                Boolean val = (Boolean)obj;
                _modelsAllSetFlag = val;
            }
        }

        boolean _ignoreSelectionChangedEvent = false;

        class PropertySelectionListener implements VetoableChangeListener
        {

            private StarCastPanel scp = null;

            private CastPropertyComponent midSolverPhasePnl = null;

            public PropertySelectionListener( CastPropertyComponent midPnl_, StarCastPanel scp_ )
            {
                midSolverPhasePnl = midPnl_;
                scp = scp_;
            }

            @Override
            public void vetoableChange(PropertyChangeEvent evt) {
                try
                {
                    ListModel model = null;
                    String condName = null;

                    int selectedRow = midSolverPhasePnl.getSelectedRow();

                    String localProp = (String)midSolverPhasePnl.getValueAt(selectedRow, 0);
                    String option = (String)midSolverPhasePnl.getValueAt(selectedRow, 1);
		
                    if ( scp instanceof SolverSettingPanel )
                    {
                        condName = _selectedCondition2._name;
                        model = _settingPnl._conditionLst.getModel();
                        _criteriaPropertyPnl.clearSelection();
                    }
                    else if ( scp instanceof SolverCriteriaPanel )
                    {
                        condName = _selectedConditionCrit._name;
                        model = _criteriaPnl._conditionLst.getModel();
                        _settingPropertyPnl.clearSelection();
                    }

                    for ( int i = 0; i < model.getSize(); i++ )
                    {
                        Object elementAt = model.getElementAt(i);
                        ConditionSettings condition = (ConditionSettings)elementAt;

                        if ( condition._name.equals( condName ) )
                        {
                            String propName = _diction.lookupLocalToEnglish( localProp );
                            PropertyEntry entry = condition.getProperty(propName);

                            if ( entry._option.contains("Table") )
                            {

                                _selectionTablePane.setViewportView(_table);
                                _selectionTablePane.setVisible( true );
                                _selectionTablePane.setPreferredSize( new Dimension( 200,200) );
                                ConditionModel mdl = (ConditionModel)entry._value;
                                ConditionModel newModel = new ConditionModel( mdl);
                                String[] tableHeader = condition.getTableHeader(propName, option);

                                String[] localHdr = _diction.lookupEnglishToLocal( tableHeader );

                                for ( int j = 0; j < localHdr.length; j++ )
                                {
                                    String header = _diction.lookupLocalToEnglish( localHdr[j] );
                                    String units = PropertyUnits.getUnits( header );
                                    if ( ! units.equals("No") )
                                        localHdr[j] += " (" + units + ")";
                                }

                                newModel.setHeader( localHdr );

                                newModel.setEditable( false );
                                _phasePnl._table.setModel( newModel );
                                TableColumnModel colModel = _table.getColumnModel();
                                for ( int j =0; j < localHdr.length; j++ )
                                {
                                    newModel.setColumnHeaderSilent( j, localHdr[j] );
                                    TableColumn column = colModel.getColumn(j);
                                    String headerWithUnits = newModel.getHeaderWithUnits(j);
                                    column.setHeaderValue( headerWithUnits );
                                }

                                return;
                            }
                            else if ( entry._option.equals("Automatic") ||
                                    entry._option.equals("Asymptotic") ||  entry._option.equals("Condition On")  )
                            {
                                _selectionTablePane.setVisible( true );
                                _selectionTablePane.setPreferredSize( new Dimension( 200,200) );
                                CastParameterSet cps = (CastParameterSet)entry._value;
                                if ( entry._option.equals("Asymptotic") )
                                {
                                    _asymptoticPnl.setPropertyComponent("Asymptotic", false);
                                    _asymptoticPnl.repaint();
                                    _selectionTablePane.setViewportView( _asymptoticPnl );
                                }
                                else if ( entry._option.equals("Automatic") )
                                {
                                    _tsCflPnl.setPropertyComponent("Gravity Casting", false );
                                    _tsCflPnl.repaint();
                                    _selectionTablePane.setViewportView( _tsCflPnl );
                                }
                                else if ( entry._option.equals("Condition On") )
                                {
                                    if ( localProp.equals("Flow") )
                                    {
                                        _tsCflPnlFlow.setPropertyComponent("Flow", false );
                                        _tsCflPnlFlow.repaint();
                                        _selectionTablePane.setViewportView( _tsCflPnlFlow );
                                    }
                                    else if ( localProp.equals("Volume of Fluid") )
                                    {
                                        _tsCflPnlVof.setPropertyComponent("Volume of Fluid", false );
                                        _tsCflPnlVof.repaint();
                                        _selectionTablePane.setViewportView( _tsCflPnlVof );
                                    }
                                    else if ( localProp.equals("Energy") )
                                    {
                                        _tsCflPnlEnergy.setPropertyComponent("Energy", false );
                                        _tsCflPnlEnergy.repaint();
                                        _selectionTablePane.setViewportView( _tsCflPnlEnergy );
                                    }
                                    else if ( localProp.equals("Melting/Solidification") )
                                    {
                                        _tsCflPnlMeltSolid.setPropertyComponent("Melting/Solidification", false );
                                        _tsCflPnlMeltSolid.repaint();
                                        _selectionTablePane.setViewportView( _tsCflPnlMeltSolid );
                                    }
                                }

                                String[] cpsProp = cps.getAllowableProperty();
                                for ( int m = 0; m < cpsProp.length; m++ )
                                {
                                    Object val = cps.getProperty(cpsProp[m]).getValue();
                                    if ( entry._option.equals("Asymptotic") )
                                    {
                                        _asymptoticPnl._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                    }
                                    else if ( entry._option.equals("Automatic") )
                                    {
                                        _tsCflPnl._rdOnlyPropertyPnl.setValueAt( val, m, 1);
                                    }
                                    else if ( entry._option.equals("Condition On") )
                                    {
                                        if ( localProp.equals("Flow") )
                                            _tsCflPnlFlow._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                        else if ( localProp.equals("Volume of Fluid") )
                                            _tsCflPnlVof._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                        else if ( localProp.equals("Energy") )
                                            _tsCflPnlEnergy._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                        else if ( localProp.equals("Melting/Solidification") )
                                            _tsCflPnlMeltSolid._rdOnlyPropertyPnl.setValueAt(val, m, 1);
                                    }
                                }
                                return;
                            }
                            else
                            {
                                _selectionTablePane.setVisible( false );
                                return;
                            }

                        }
                    }
                }
                catch ( NullPointerException ex )
                {
                    ex.printStackTrace();
                }
            }
        }
    }
}

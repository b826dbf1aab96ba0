package star.casting.ui;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoFileChooser;
import star.base.neo.NeoFileUtils;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.TitledSeparator;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.StarFileSaveChooser;
import star.locale.annotation.StarOperation;

public class SolversTabPanel  extends StarCastPanel
{
	JTabbedPane _tabPane;
	SolverSettingPanel _settingPnl;
	SolverCriteriaPanel _criteriaPnl;

	// =======================================================================
	class SolverPhasePanel extends StarCastPanel

	{

		JButton _deleteBtn;
		JButton _insertBtn;
		JButton _exportBtn;
		JButton _runBtn;
		JLabel _nameLbl;
		JTextField _nameTxt;
		JTable _solverTbl;
		JTextField[] _viewerList;
		JTextField[] _viewer2List;
		JScrollPane _spane;
		JScrollPane _spane2;
		JSplitPane _splitPane2;
		JSplitPane _splitPane3;
		TitledSeparator _title1 = null;
		TitledSeparator _title2 = null;

		CastPropertyComponent _criteriaPropertyPnl;
		CastPropertyComponent _settingPropertyPnl;

		String _simType = null;

		SolversTableModel _solverMdl = null;

		ConditionSettings _selectedCondition2 = null;
		ConditionSettings _selectedConditionCrit = null;

		boolean _loadDb = true;
		boolean _finish = false;
		boolean _ignoreSelectionChangedEvent = false;
		boolean _markForTerminate = false;
		boolean _conditionEvent=false;

		int _invokeCnt = 0;

		UpdateCellTask _task = null;

		class UpdateCellTask extends SwingWorker<Void, Void>

		{

			@Override
			public Void doInBackground() 
			{ 
				if (_conditionEvent) 
				{
					loadSelectionProperty(_selectedCondition2);
					CastingSolverConditionOperation op=new CastingSolverConditionOperation(_selectedCondition2);
					op.execute();
				
				}
				else 
				{
					loadCriteriaProperty(_selectedConditionCrit);
					CastingCriteriaConditionOperation criteriaOp=new CastingCriteriaConditionOperation(_selectedConditionCrit);
					criteriaOp.execute();
				}
				
				_ignoreSelectionChangedEvent = false;
				
				return null;
			}
		}
		
		class SaveFileActionListener implements ActionListener 

		{

			public void actionPerformed(ActionEvent evt) 
			{
				File currentFile = NeoFileUtils.getPwd();
				NeoFileChooser nfc = new StarFileSaveChooser(new String[] {"java"},new String[] {"Simcenter STAR-CCM+ Macro files (*.java)"},
						currentFile,_simDataObj.getSimulation());
				
				if (nfc.fileIsSelected()) 
				{
					File selectedFile = nfc.getSelectedFile();				
					String onlyFileName = selectedFile.getName().trim();
					int lastInx = onlyFileName.lastIndexOf('.');
					String className = onlyFileName.substring(0, lastInx);

					PrintWriter printer=null;
					try 
					{
						FileWriter fw = new FileWriter(selectedFile, false);
						printer = new PrintWriter(fw);
						printer.println("// Simcenter STAR-CCM+ macro:");
						printer.println("package macro;");
						printer.println("");
						printer.println("import java.util.*;");
						printer.println("");
						printer.println("import star.base.report.*;");
						printer.println("import star.base.neo.*;");
						printer.println("import star.casting.*;");
						printer.println("import star.common.*;");
						printer.println("import star.energy.*;");
						printer.println("import star.flow.*;");
						printer.println("import star.keturb.*;");
						printer.println("import star.material.*;");
						printer.println("import star.mixturemultiphase.*;");
						printer.println("import star.passivescalar.*;");
						printer.println("import star.segregatedenergy.*;");
						printer.println("import star.segregatedflow.*;");
						printer.println("import star.vof.*;");
						printer.println("");
						printer.println("public class " + className + " extends StarMacro {");

						printer.println("");
						printer.println("  public void execute() {");
						printer.println("    execute0();");
						printer.println("  }");
						printer.println("");
						printer.println("  private void execute0() {");
						printer.println("");
						printer.println("    Simulation simulation_0 = getActiveSimulation();");
						printer.println("");

						int solverCount = 0;
						int stoppingCount = 0;
						int tsCnt = 0;
						int nrows = _solverTbl.getRowCount();

						final String indent = "    ";

						printer.println(indent + "PhysicsContinuum physicsContinuum_0 =");
				        printer.println(indent + "  ((PhysicsContinuum) simulation_0.getContinuumManager().getContinuum(\"Melt\"));");
						printer.println("");

						// First, write out any Time-Step availability states
						for (int r=0; r<nrows; r++) 
						{
							Object solverObj = _solverMdl.getValueAt(r, 1);
							String phaseName = (String) _solverTbl.getValueAt(r, 0);						

							if (solverObj != null) 
							{
								CastSolverCondition solverCs = (CastSolverCondition) solverObj;						
								solverCs.setSimulationObject(_simDataObj);						
								solverCs.setSolverPhaseName(phaseName);

								final PropertyEntry pe = solverCs.getProperty("Time Steps");
								if (pe.getOption().equals("Automatic"))
								{
									if (0 == tsCnt)
									{
										printer.println(indent + "SegregatedFluidTimeStepModel segregatedFluidTimeStepModel_0 =");
										printer.println(indent + "  physicsContinuum_0.getModelManager().hasModel(SegregatedFluidTimeStepModel.class);");
										printer.println(indent + "if (segregatedFluidTimeStepModel_0 == null) {");
										printer.println(indent + "  physicsContinuum_0.enable(SegregatedFluidTimeStepModel.class);");
										printer.println(indent + "  segregatedFluidTimeStepModel_0 =");
										printer.println(indent + "     physicsContinuum_0.getModelManager().getModel(SegregatedFluidTimeStepModel.class);");
										printer.println(indent + "}");
										printer.println("");
									}

									tsCnt++;
								}
							}
							
							printer.println("");
						}

						// Now write each individual condition macro
						for (int r=0; r<nrows; r++) 
						{
							String phaseName = (String) _solverTbl.getValueAt(r, 0);						
							Object solverObj = _solverMdl.getValueAt(r, 1);
							Object stopObj = _solverMdl.getValueAt(r, 2);

							if (solverObj != null) 
							{
								CastSolverCondition solverCs = (CastSolverCondition) solverObj;						
								solverCs.setSimulationObject(_simDataObj);						
								solverCs.setSolverPhaseName(phaseName);
								solverCs.setSettingPropertyPanel(_settingPropertyPnl);

								if (_simType == null) // Ensure _simType is initialized
									_simType = CastingInfo.instance().updateSimulationType(_simDataObj);

								if (_simType.equals("Filling and Solidification"))
									solverCs.printMacroSolidificationSteps(printer, indent);

								solverCs.printMacro(printer, indent, solverCount);
								solverCount++;
							}

							printer.println("");



							if (stopObj != null) 
							{
								CastStopCondition stoppingCs = (CastStopCondition) stopObj;						
								stoppingCs.setSimulationObject(_simDataObj);						
								stoppingCs.printMacro(printer, indent, stoppingCount);
								stoppingCount++;
							}

							printer.println(indent + "simulation_0.getSimulationIterator().run(); // ---run " + (r+1) + "---");
							printer.println("");
						}

						printer.println("  }");
						printer.println("}");
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					} 
					finally
					{
						if (printer != null)
							printer.close();
					}
				}				
			}
		}

		@Override
		protected void updateView()
		{
			PanelState curState;

			PanelState[] states = 
			{
				new DefaultSettingState(_simDataObj),
				new QueryCcmState(_simDataObj),
				new QueryXmlState(_simDataObj),
			};

			for (PanelState state : states) 
			{
				curState = state;
				boolean nextState = curState.doAction();
				if (!nextState)
					break;
			}
		}

		/**
		 * Enables or disables the panel controls depending on whether
		 * a simulation type is set.
		 * @return whether the following states should be run
		 */
		private boolean setDefaultUiSettings()
		{
			boolean nextState = true;

			if (_simType == null)
			{
				SolversTabPanel.this._tabPane.setEnabled(false);
				_insertBtn.setEnabled(false);
				_deleteBtn.setEnabled(false);
				_exportBtn.setEnabled(false);
				_runBtn.setEnabled(false);
				_nameLbl.setEnabled(false);
				_nameTxt.setEnabled(false);
				_title1.setEnabled(false);
				_title2.setEnabled(false);

				Component[] comps = _settingPropertyPnl.getComponents();
				for (Component comp : comps)
					comp.setEnabled(false);

				Component[] comps2 = _criteriaPropertyPnl.getComponents();
				for (Component comp : comps2)
					comp.setEnabled(false);

				nextState = false;
			}
			else 
			{
				SolversTabPanel.this._tabPane.setEnabled(true);
				_insertBtn.setEnabled(true);
				_deleteBtn.setEnabled(true);
				_exportBtn.setEnabled(true);
				_nameLbl.setEnabled(true);
				_nameTxt.setEnabled(true);
				_title1.setEnabled(true);
				_title2.setEnabled(true);
			}

			return(nextState);
		}

		class DefaultSettingState extends PanelState

		{
			DefaultSettingState(SimulationProcessObject obj_) 
			{
				super(obj_);
			}

			@Override
			public boolean doAction()
			{
				boolean nextState = SolverPhasePanel.this.setDefaultUiSettings();

				return(nextState);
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
				boolean nextState = true;
				SolverPhasePanel.this.setSelectionTabComponentsBaseOnMaterialsAllSet();
				
				return(nextState);
			}
		}

		class QueryXmlState extends PanelState

		{
			QueryXmlState(SimulationProcessObject obj_) 
			{
				super(obj_);
			}

			@Override
			public boolean doAction()
			{
				boolean nextState = true;

				if (_loadDb) 
				{
					SolverPhasePanel.this.loadDatabase();
					_loadDb = false;

					_solverTbl.getSelectionModel().addListSelectionListener(new SolversTableSelectionListener());
					
					SolversTabPanel.this._tabPane.setToolTipTextAt(0, "");
				}

				if (this._simDataObj.getSimulation().getSimulationIterator().isIterating()) 
				{	
					_runBtn.setEnabled(false);
				}
				else 
				{					
					boolean b = _solverTbl.getRowCount() > 0;
					_runBtn.setEnabled(b);
				}

				return (nextState);
			} 	
		}

		private
		void refreshTable(SolversTableModel tableModel)
		{
			updateConditionCell();
		}

		// =======================================================================
		// Install Listeners
		// =======================================================================
		
		class ConditionCellListener implements ActionListener 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_invokeCnt++;

				if ((_invokeCnt % 2) != 0)
					return;

				Object source = e.getSource();
				NeoComboBox box = (NeoComboBox) source;
				Object selectedItem = box.getSelectedItem();

				if (selectedItem == null)
					return;

				_selectedCondition2 = ((ConditionSettings) selectedItem);

				if (_markForTerminate) 
				{
					_solverTbl.editingStopped(null);
					_markForTerminate = false;
				}

				_ignoreSelectionChangedEvent = true;
				_conditionEvent = true;
				_finish = false;

				_task = new UpdateCellTask();
				_task.execute();
			}
		}

		class CriteriaCellListener implements ActionListener 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_invokeCnt++;

				if ((_invokeCnt % 2) != 0)
					return;

				Object source = e.getSource();
				NeoComboBox box = (NeoComboBox) source;
				Object selectedItem = box.getSelectedItem();

				if (selectedItem == null)
					return;

				_selectedConditionCrit = ((ConditionSettings) selectedItem);

				if (_markForTerminate) 
				{
					_solverTbl.editingStopped(null);
					_markForTerminate = false;
				}

				_conditionEvent = false;
				_ignoreSelectionChangedEvent = true;
				_finish = false;

				_task = new UpdateCellTask();
				_task.execute();
			}
		}

		// =============================================================================
		//           UI Operations
		// =============================================================================
		@StarOperation(title = "Solvers Parameters Assignment Operation")
		public class CastingSolverConditionOperation extends SimulationLockOperation

		{
			ConditionSettings cs = null;
			PhysicsContinuum pc = null;

			public CastingSolverConditionOperation(ConditionSettings obj)
			{
				super(SolverPhasePanel.this._simDataObj);

				cs = obj;
				cs.setSimulationObject(SolverPhasePanel.this._simDataObj);
				pc = CastingInfo.instance().getContinuum(SolverPhasePanel.this._simDataObj);
			}

			protected void performAction()
			{
				int currentRow = SolverPhasePanel.this._solverTbl.getSelectedRow();
				String phaseName = (String) SolverPhasePanel.this._solverTbl.getValueAt(currentRow, 0);
				String condName = SolverPhasePanel.this._selectedCondition2._name;
				cs.setSolverPhaseName(phaseName);
				cs.execute(SolverPhasePanel.this._settingPropertyPnl);
				
				SolverPhasePanel.this.addSelectionToDatabase(phaseName, condName);
			}
		}
		
		@StarOperation(title = "Stopping Criteria Assignment Operation")
		public class CastingCriteriaConditionOperation extends SimulationLockOperation

		{
			ConditionSettings cs = null;

			public CastingCriteriaConditionOperation(ConditionSettings obj)
			{
				super(SolverPhasePanel.this._simDataObj);

				cs = obj;
				cs.setSimulationObject(SolverPhasePanel.this._simDataObj);
			}

			protected void performAction()
			{
				int currentRow = SolverPhasePanel.this._solverTbl.getSelectedRow();
				String phaseName = (String) SolverPhasePanel.this._solverTbl.getValueAt(currentRow, 0);
				String condName = SolverPhasePanel.this._selectedConditionCrit._name;
				
				cs.execute(condName);
				
				SolverPhasePanel.this.addSelectionToDatabase(phaseName, condName);
			}
		}


		void saveDatabase(ConditionSettings condition_)
		{
			// Empty
		}

		public void loadSelectionProperty(ConditionSettings condition_)
		{
			String[] properties = condition_.getAllowableProperty();

			_settingPropertyPnl.clear();

			for (int i = 0; i < properties.length * 3; i = i + 3) 
			{
				JComponent[] comp = new JComponent[3];

				comp[0] = _viewerList[i];
				comp[1] = _viewerList[i + 1];
				comp[2] = _viewerList[i + 2];

				_settingPropertyPnl.addRow(comp);
			}

			boolean automaticOptionSelected = false;
			String[] allowableProperty = condition_.getAllowableProperty();

			for (int row = 0; row < allowableProperty.length; row++) 
			{
				PropertyEntry entry = condition_.getProperty(allowableProperty[row]);

				if (entry != null) {
					String localProperty = entry._name;
					_settingPropertyPnl.setValueAt(localProperty, row, 0);

					if (entry._option.equals("True")) {
						String localOption = "Solver Off";
						_settingPropertyPnl.setValueAt(localOption, row, 1);
					} else if (entry._option.equals("False")) {
						String localOption = "Solver On";
						_settingPropertyPnl.setValueAt(localOption, row, 1);
					} else {
						String localOption = entry._option;
						_settingPropertyPnl.setValueAt(entry._option, row, 1);
					}

					JComponent cell3 = (JComponent) _settingPropertyPnl.getFieldComponentAt(row, 2);

					if (!entry._option.contains("Table") && !entry._option.equals("Automatic")
							&& !entry._option.contains("Condition")) 
					{
						_settingPropertyPnl.setValueAt(entry._value, row, 2);
						cell3.setEnabled(true);
					} 
					else 
					{
						cell3.setEnabled(false);

						if (entry._option.equals("Automatic"))
							automaticOptionSelected = true;
					}

					SolversTabPanel.this.simTypeSolverPropertyActivation(_simType, _settingPropertyPnl, row, localProperty);
				}
			}

			_settingPropertyPnl.setSelectedRow(0);

			int cflrow = 0;
			for (String propName : properties) 
			{
				if (propName.equals("Flow") || propName.equals("Volume of Fluid") ||
						propName.equals("Energy") || 
						propName.equals("Melting/Solidification"))
				{
					_settingPropertyPnl.setEnabledRow(cflrow, automaticOptionSelected);
				}

				cflrow++;
			}

			Object obj = SolversTabPanel.this._settingPnl._propertyPnl.getFieldComponentAt(0, 0);
			JComponent comp0 = (JComponent) obj;
			int height = comp0.getHeight();
			double len = allowableProperty.length + 1;
			int newHeight = (int) (len * (height + 4));
			_spane.setPreferredSize(new Dimension(200, newHeight));
			_splitPane2.setDividerLocation(newHeight + height);
			_settingPropertyPnl.repaint();
		}

		public void loadCriteriaProperty(ConditionSettings condition_) 
		{
			String[] properties = condition_.getAllowableProperty();

			_criteriaPropertyPnl.clear();

			for (int i = 0; i < properties.length * 3; i = i + 3) 
			{
				JComponent[] comp = new JComponent[3];

				comp[0] = _viewer2List[i];
				comp[1] = _viewer2List[i + 1];
				comp[2] = _viewer2List[i + 2];

				_criteriaPropertyPnl.addRow(comp);
			}

			String[] allowableProperty = condition_.getAllowableProperty();
			for (int row = 0; row < allowableProperty.length; row++) 
			{
				PropertyEntry entry = condition_.getProperty(allowableProperty[row]);

				if (entry != null) 
				{
					String localProperty = entry._name;
					_criteriaPropertyPnl.setValueAt(localProperty, row, 0);

					if (entry._option.equals("True")) 
					{
						String localOption = "Solver Off";
						_criteriaPropertyPnl.setValueAt(localOption, row, 1);
					} 
					else if (entry._option.equals("False")) 
					{
						String localOption = "Solver On";
						_criteriaPropertyPnl.setValueAt(localOption, row, 1);
					} 
					else 
					{
						String localOption = entry._option;
						_criteriaPropertyPnl.setValueAt(entry._option, row, 1);
					}

					JComponent cell3 = (JComponent) _criteriaPropertyPnl.getFieldComponentAt(row, 2);
					if (!entry._option.equals("Asymptotic") && !entry._option.equals("Off")) 
					{
						_criteriaPropertyPnl.setValueAt(entry._value, row, 2);
						cell3.setEnabled(true);
					}
					else 
					{
						cell3.setEnabled(false);
					}
				}
			}

			Object obj = SolversTabPanel.this._criteriaPnl._propertyPnl.getFieldComponentAt(0, 0);
			JComponent comp0 = (JComponent) obj;
			int height = comp0.getHeight();
			double len = allowableProperty.length + 1;
			int newHeight = (int) (len * (height + 4));
			_spane2.setPreferredSize(new Dimension(200, newHeight));
			_splitPane3.setDividerLocation(newHeight + height);
			_criteriaPropertyPnl.repaint();
		}

	
		private
		class CuiRunObserver extends NeoObserver
		{

			@Override
			public void update(NeoSubject source, Object arg) 
			{
				if (arg instanceof String)
				{
					String argStr = (String) arg;

					if (argStr.equals("NumberOfSteps"))
					{
						Simulation sim = SolverPhasePanel.this._simDataObj.getSimulation();													

						if (sim.getSimulationIterator().isIterating()) 
						{		
							_runBtn.setEnabled(false);
						}
						else 
						{				
							boolean b = _solverTbl.getRowCount() > 0;
							_runBtn.setEnabled(b);
						}
					}
				}
			}
		}

		private
		void updateConditionCell() 
		{
			SolversTabPanel.this._settingPnl.updateConditionCell();
			SolversTabPanel.this._criteriaPnl.updateConditionCell();
		}
	}
}

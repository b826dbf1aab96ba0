package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.TitledSeparator;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.common.SimulationIterator;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.IterateOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

@SuppressWarnings({ "serial" })
public class SolversTabPanel extends StarCastPanel
{

   @StarField("Solvers")
   private static final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");
   @StarField("Ifaces")
   private static final String INTERFACES_TAB_PANEL = Localizer.getField("INTERFACES_TAB_PANEL");
   @StarField("Run")
   private static final String RUN = Localizer.getField("RUN");
   @StarField("Solver Setting")
   private static final String TITLE_HEADER1 = Localizer.getField("TITLE_HEADER1");
   @StarField("Process Phase Name")
   private static final String PROCESS_PHASE = Localizer.getField("PROCESS_PHASE");
   @StarField("<html>Export a java macro which can be run<br>"
            + "on a cluster batch mode instead of the GUI.</html>")
   private static final String EXPORT_TXT = Localizer.getField("EXPORT_TXT");

   LocalizeDictionary _diction = LocalizeDictionary.instance();
   LayoutConstraint _constr;
   GridBagLayout _layout;
   SolverSettingPanel _settingPnl;
   SolverCriteriaPanel _criteriaPnl;

   class SolverPhasePanel extends StarCastPanel
   {
      JPanel _selectionPnl;
      JPanel _topPnl;
      JPanel _mid1Pnl;
      JPanel _mid2Pnl;
      JPanel _botPnl;
      JButton _deleteBtn;
      JButton _insertBtn;
      JButton _exportBtn;
      JButton _runBtn;
      JLabel _nameLbl;
      JTextField _nameTxt;
      JTextField[] _viewerList;
      JTextField[] _viewer2List;
      JScrollPane _spane;
      JScrollPane _spane2;
      JSplitPane _splitPane2;
      JSplitPane _splitPane3;
      TitledSeparator _title1 = null;
      TitledSeparator _title2 = null;
      DefaultListModel _conditionMdl;
      ActionListener _criteriaListener = null;
      ActionListener _conditionListener = null;
      MouseListener _conditionMouseListener = null;
      CastPropertyComponent _criteriaPropertyPnl;
      CastPropertyComponent _settingPropertyPnl;
      NumberTable _table;
      CastTimeStepCfl _tsCflPnl;
      CastCflFlowPanel _tsCflPnlFlow;
      CastCflEnergyPanel _tsCflPnlEnergy;
      CastCflVofPanel _tsCflPnlVof;
      CastCflMeltSolidPanel _tsCflPnlMeltSolid;
      CastEnergyAsymptoticPanel _asymptoticPnl;
      GridBagLayout _layout;
      LayoutConstraint _constr;
      JTable _solverTbl;
      SolversTableModel _solverMdl = null;
      JScrollPane _selectionTablePane;
      HashMap<String, JComponent[]> _editorList;
      ConditionSettings _selectedCondition2 = null;
      int _longestPropertyList = 1;

      private class CuiRunObserver extends NeoObserver
      {

         @Override
         public void update(NeoSubject source, Object arg)
         {
            if (arg instanceof String)
            {
               String argStr = (String) arg;
               if (argStr.equals("NumberOfSteps"))
               {
                  Simulation sim = _simDataObj.getSimulation();
                  if (sim.getSimulationIterator().isIterating())
                  {
                     _runBtn.setEnabled(false);
                  }
                  else
                  {
                     boolean b = (_solverTbl.getRowCount() > 0);
                     _runBtn.setEnabled(b);
                  }
               }
            }
         }
      }

      class CustomRenderer extends DefaultTableCellRenderer
      {

         public CustomRenderer()
         {
         }

         @Override
         public Component getTableCellRendererComponent(JTable tbl,
                                                        Object valObj, boolean isSelected, boolean hasFocus, int row, int col)
         {
            Component rendComp = super.getTableCellRendererComponent(tbl, valObj, isSelected, hasFocus, row, col);
            if (isSelected)
            {
               if (col == 0)
               {
                  setBorder(new EtchedBorder(EtchedBorder.RAISED));
               }

               if (col == 1 || col == 2)
               {
                  setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
               }
            }
            return rendComp;
         }
      }

      public SolverPhasePanel(SimulationProcessObject spo)
      {
         super(spo);
         setName(INTERFACES_TAB_PANEL);
         _helpText = TOOL_TIP_TEXT;

         _editorList = new HashMap<String, JComponent[]>(5);

         initComponents();

         SimulationIterator si = spo.getSimulation().getSimulationIterator();
         si.getPropertyChangeObservable().addObserver(new CuiRunObserver());

      }

      @Override
      protected void buildWidgets()
      {
         _layout = new GridBagLayout();
         _constr = new LayoutConstraint();
         setLayout(new BorderLayout());
         _selectionPnl = new JPanel();
         buildSelectionPanel();
         add(_selectionPnl, BorderLayout.CENTER);
      }

      private void buildSelectionPanel()
      {
         _selectionPnl.setLayout(new BorderLayout());

         _topPnl = new JPanel();
         _topPnl.setLayout(_layout);
         buildTopPanel();
         buildMid1Panel();
         buildMid2Panel();
         buildBottomPanel();

         JSplitPane splitPane1 = new JSplitPane();
         splitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
         _splitPane2 = new JSplitPane();
         _splitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
         _splitPane3 = new JSplitPane();
         _splitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);
         splitPane1.setTopComponent(_topPnl);
         splitPane1.setBottomComponent(_splitPane2);
         _splitPane2.setTopComponent(_mid1Pnl);
         _splitPane2.setBottomComponent(_splitPane3);
         _splitPane3.setTopComponent(_mid2Pnl);
         _splitPane3.setBottomComponent(_botPnl);
         _selectionPnl.add(splitPane1, BorderLayout.CENTER);

         CustomRenderer solverTblRend = new CustomRenderer();

         _solverTbl.getColumnModel().getColumn(0).setCellRenderer(solverTblRend);
         _solverTbl.getColumnModel().getColumn(1).setCellRenderer(solverTblRend);
         _solverTbl.getColumnModel().getColumn(2).setCellRenderer(solverTblRend);
      }

      public void buildTopPanel()
      {
         _solverTbl = new JTable(10, 3);
         _solverMdl = new SolversTableModel();
         _solverTbl.setModel(_solverMdl);
         _solverTbl.setRowHeight(20);
         _solverTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         _solverTbl.getTableHeader().setReorderingAllowed(false);

         JScrollPane spane = new JScrollPane();
         spane.setViewportView(_solverTbl);
         spane.setPreferredSize(new Dimension(200, 100));
         JPanel buttonPnl = new JPanel();
         buttonPnl.setLayout(_layout);

         String nameStr = _diction.lookupEnglishToLocal(PROCESS_PHASE);
         _nameLbl = new JLabel(nameStr);
         _nameTxt = new JTextField();
         String insertStr = _diction.lookupEnglishToLocal("Insert");
         String deleteStr = _diction.lookupEnglishToLocal("Delete");
         String exportStr = _diction.lookupEnglishToLocal("Export...");
         String runStr = _diction.lookupEnglishToLocal(RUN);

         _insertBtn = new JButton(insertStr);
         _deleteBtn = new JButton(deleteStr);
         _exportBtn = new JButton(exportStr);
         _runBtn = new JButton(runStr);

         _exportBtn.setToolTipText(EXPORT_TXT);

         Insets inset = new Insets(2, 2, 2, 2);
         _constr.set(0, 0, 1, 1, 1, 5, 1, inset);
         _topPnl.add(spane, _constr);
         _constr.set(0, 1, 1, 1, 1, 0, 2, inset);
         _topPnl.add(buttonPnl, _constr);

         _constr.set(0, 0, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_nameLbl, _constr);

         _constr.set(1, 0, 2, 1, 3, 0, 2, null);
         buttonPnl.add(_nameTxt, _constr);

         _constr.set(0, 1, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_insertBtn, _constr);

         _constr.set(1, 1, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_deleteBtn, _constr);

         _constr.set(2, 1, 1, 1, 1, 0, 2, null);
         buttonPnl.add(_exportBtn, _constr);

         _constr.set(0, 2, 3, 1, 1, 0, 2, null);
         buttonPnl.add(_runBtn, _constr);
      }

      private void buildMid1Panel()
      {
         String titleStr = _diction.lookupEnglishToLocal("Solver Settings");
         _title1 = new TitledSeparator(titleStr);
         _title1 = new TitledSeparator(TITLE_HEADER1);

         _mid1Pnl = new JPanel();
         _mid1Pnl.setLayout(new BorderLayout());
         _mid1Pnl.setPreferredSize(new Dimension(200, 100));

         String[] header =
         {
            "Properties", "Options", "Values"
         };

         String[] localHdr = _diction.lookupEnglishToLocal(header);
         _settingPropertyPnl = new CastPropertyComponent();
         _settingPropertyPnl.setHeader(localHdr);
         _spane = new JScrollPane();
         _spane.setViewportView(_settingPropertyPnl);

         _mid1Pnl.add(_title1, BorderLayout.NORTH);
         _mid1Pnl.add(_spane, BorderLayout.CENTER);

         int listSize = _settingPnl._longestPropertyList * 3;
         _viewerList = new JTextField[listSize];
         for (int i = 0; i < listSize; i++)
         {
            _viewerList[i] = new JTextField();
            _viewerList[i].setEditable(false);
            _viewerList[i].setBackground(Color.WHITE);
         }

         listSize = _criteriaPnl._longestPropertyList * 3;
         _viewer2List = new JTextField[listSize];
         for (int i = 0; i < listSize; i++)
         {
            _viewer2List[i] = new JTextField();
            _viewer2List[i].setEditable(false);
            _viewer2List[i].setBackground(Color.WHITE);
         }
      }

      private void buildMid2Panel()
      {
         String titleStr = _diction.lookupEnglishToLocal("Stopping Criteria");
         _title2 = new TitledSeparator(titleStr);

         _mid2Pnl = new JPanel();
         _mid2Pnl.setLayout(new BorderLayout());
         _mid2Pnl.setPreferredSize(new Dimension(200, 100));
         String[] header =
         {
            "Properties", "Options", "Values"
         };

         String[] localHdr = _diction.lookupEnglishToLocal(header);
         _criteriaPropertyPnl = new CastPropertyComponent();
         _criteriaPropertyPnl.setDimension(3, 3);
         _criteriaPropertyPnl.setHeader(localHdr);
         _spane2 = new JScrollPane();
         _spane2.setViewportView(_criteriaPropertyPnl);

         _mid2Pnl.add(_title2, BorderLayout.NORTH);
         _mid2Pnl.add(_spane2, BorderLayout.CENTER);
      }

      private void buildBottomPanel()
      {
         _botPnl = new JPanel();
         _botPnl.setLayout(new BorderLayout());
         _botPnl.setPreferredSize(new Dimension(200, 100));
         _table = new NumberTable();

         _selectionTablePane = new JScrollPane();
         _selectionTablePane.setViewportView(_table);
         _botPnl.add(_selectionTablePane, BorderLayout.CENTER);

         _tsCflPnl = new CastTimeStepCfl(_simDataObj, false);
         _tsCflPnlFlow = new CastCflFlowPanel(_simDataObj, false);
         _tsCflPnlEnergy = new CastCflEnergyPanel(_simDataObj, false);
         _tsCflPnlVof = new CastCflVofPanel(_simDataObj, false);
         _tsCflPnlMeltSolid = new CastCflMeltSolidPanel(_simDataObj, false);
         _asymptoticPnl = new CastEnergyAsymptoticPanel(_simDataObj, false);
      }

      @Override
      protected void addHandlers()
      {
         _insertBtn.addActionListener(new InsertProcessPhaseActionListener());
         _deleteBtn.addActionListener(new DeleteProcessPhaseActionListener());
         _exportBtn.addActionListener(new SaveFileActionListener());
         _runBtn.addActionListener(new RunProcessPhaseActionListener());
         _conditionListener = new ConditionCellListener();
         _conditionMouseListener = new ConditionMouseListener();
         _criteriaListener = new CriteriaCellListener();

         // Attach listeners to the "Solver Setting" and "Stopping Criteria" 
         // Property Components.
         _settingPropertyPnl.addVetoableChangeListener(new PropertySelectionListener(
                                                       _settingPropertyPnl, _settingPnl));
         _criteriaPropertyPnl.addVetoableChangeListener(new PropertySelectionListener(
                                                        _criteriaPropertyPnl, _criteriaPnl));
      }

      private void addPhaseToDatabase(String phase_)
      {
         PhaseDbo phaseDbo = new PhaseDbo(_wizard._db);
         phaseDbo._name = phase_;
         PhaseDbo findPhase = (PhaseDbo) _wizard._db.findByName(phaseDbo);
         if (findPhase == null)
         {
            phaseDbo._oid = _wizard._db.getNextPhaseOid();
            _wizard._db.add(phaseDbo);
         }
      }

      class SolversTableSelectionListener implements ListSelectionListener
      {

         @Override
         public void valueChanged(ListSelectionEvent listEvt)
         {
            boolean valueIsAdjusting = listEvt.getValueIsAdjusting();
            if (valueIsAdjusting)
            {
               return;
            }
            if (_ignoreSelectionChangedEvent)
            {
               return;
            }

            // first update any pending changes from the condition cell
            updateConditionCell();

            _selectedRow = _solverTbl.getSelectedRow();
            if (_selectedRow == -1)
            {
               _settingPropertyPnl.clear();
               _criteriaPropertyPnl.clear();
               _selectionTablePane.setVisible(false);
               return;
            }

            Object obj = _solverTbl.getValueAt(_selectedRow, 2);
            if (obj != null)
            {
               _selectedConditionCrit = (ConditionSettings) obj;
               String conditionName = _selectedConditionCrit.getName();
               findSelectedCondition(conditionName, _criteriaPnl._conditionMdl);
               _selectionTablePane.setVisible(true);
               _criteriaPropertyPnl.setVisible(true);
               loadCriteriaProperty(_selectedConditionCrit);
            }
            else
            {
               _nameTxt.setText(" ");
               _criteriaPropertyPnl.clear();
               _selectionTablePane.setVisible(false);
            }

            obj = _solverTbl.getValueAt(_selectedRow, 1);
            if (obj != null)
            {
               _selectedCondition2 = (ConditionSettings) obj;
               String conditionName;
               conditionName = _selectedCondition2.getName();
               ConditionSettings cond;
               cond = findSelectedCondition(conditionName, _settingPnl._conditionMdl);
               _selectionTablePane.setVisible(true);
               _settingPropertyPnl.setVisible(true);
               loadSelectionProperty(cond);
            }
            else
            {
               _nameTxt.setText(" ");
               _settingPropertyPnl.clear();
               _selectionTablePane.setVisible(false);
            }

            obj = _solverTbl.getValueAt(_selectedRow, 0);
            String processName = (String) obj;
            _nameTxt.setText(processName);

            SolverPhasePanel.this.repaint();
         }
      }

      class InsertProcessPhaseActionListener implements ActionListener
      {

         @Override
         public void actionPerformed(ActionEvent evt)
         {

            int r = _solverTbl.getSelectedRow();
            // if no row is selected then insert the row at the end of
            // the table
            if (r == -1)
            {
               r = _solverMdl.getRowCount();
            }

            // Add a new process phase to the table
            String phaseName = _nameTxt.getText().trim();
            if (phaseName.isEmpty())
            {
               JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                             ENTER_PHASE,
                                             ERROR,
                                             JOptionPane.ERROR_MESSAGE);
            }
            else
            {
               String newName = _wizard._db.getPhaseName(phaseName);
               addPhaseToDatabase(newName);
               _solverMdl.addTableRowObject(newName, null, null, r);
               _runBtn.setEnabled(true);
            }
         }
      }

      class DeleteProcessPhaseActionListener implements ActionListener
      {

         @Override
         public void actionPerformed(ActionEvent evt)
         {
            int r = _solverTbl.getSelectedRow();
            int numRows = _solverTbl.getRowCount();
            if (r == -1)
            {
               String msg = "Please select a process phase to delete.";
               JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                             DELETE_PROCESS,
                                             ERROR,
                                             JOptionPane.ERROR_MESSAGE);
            }
            else
            {
               Object obj = _solverTbl.getValueAt(r, 0);
               _solverMdl.removeTableRowObject(r);
               String processName = (String) obj;
               deleteSelectionFromDatabase(processName);
            }

            if ((numRows == 1) && (r == 0))
            {
               _runBtn.setEnabled(false);
            }
         }
      }

      class RunProcessPhaseActionListener implements ActionListener
      {

         @Override
         public void actionPerformed(ActionEvent evt)
         {
            RunProcessPhaseOperation oper = new RunProcessPhaseOperation(_simDataObj);
            oper.execute();
         }
      }

      @StarOperation(title = "Running Process Phases")
      public class RunProcessPhaseOperation extends IterateOperation
      {

         Simulation _sim = null;
         PhysicsContinuum _meltC = null;

         public RunProcessPhaseOperation(SimulationProcessObject simObj)
         {
            super(simObj);
            _sim = simObj.getSimulation();
            _meltC = CastingInfo.instance().getContinuum(simObj);

         }

         protected void performAction()
         {
            // Go through each Process Phase and execute the operation
            int solverCount = 0;
            int stoppingCount = 0;
            int nrows = _solverTbl.getRowCount();
            for (int r = 0; r < nrows; r++)
            {
               _runBtn.setEnabled(false);
               ListSelectionModel lstMdl;
               lstMdl = _solverTbl.getSelectionModel();
               lstMdl.setSelectionInterval(r, r);

               Object obj1 = _solverMdl.getValueAt(r, 1);
               Object obj2 = _solverMdl.getValueAt(r, 2);
               if (obj1 == null || obj2 == null)
               {
                  JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                                EMPTY_CONDITION_SETTINGS, ERROR,
                                                JOptionPane.ERROR_MESSAGE);
                  _runBtn.setEnabled(true);
                  finish();
                  break;
               }
               else
               {
                  if (obj1 != null)
                  {
                     CastSolverCondition solverCs = (CastSolverCondition) obj1;
                     solverCs.setSimulationObject(_simDataObj);
                     try
                     {
                        if (_simType == null)
                        {
                           _simType = CastingInfo.instance().updateSimulationType(_simDataObj);
                        }

                        if (_simType.equals("Filling and Solidification"))
                        {
                           solverCs.execute(); // refers to CastSolverCondition.execute()
                        }

                        solverCs.execute(_settingPropertyPnl); // refers to CastSolverCondition.execute(panel)
                     }
                     catch (Exception e)
                     {
                        String message = e.getMessage() + "\n" + RUN_WITHOUT_THIS_SOLVER;
                        JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                                      message,
                                                      ERROR,
                                                      JOptionPane.ERROR_MESSAGE);
                     }
                  }

                  if (obj2 != null)
                  {
                     CastStopCondition stoppingCs = (CastStopCondition) obj2;
                     stoppingCs.setSimulationObject(_simDataObj);
                     try
                     {
                        stoppingCs.execute(stoppingCs._name);
                     }
                     catch (Exception e)
                     {
                        String message = e.getMessage() + "\n" + RUN_WITHOUT_THIS_STOPCRIT;
                        JOptionPane.showMessageDialog(SolverPhasePanel.this,
                                                      message,
                                                      ERROR,
                                                      JOptionPane.ERROR_MESSAGE);
                     }
                  }

                  _sim.getSimulationIterator().run();
               }
            }

            _runBtn.setEnabled(true);
         }

         @Override
         public void finish()
         {
            super.finish();
            _runBtn.setEnabled(true);
         }
      }
   }
}

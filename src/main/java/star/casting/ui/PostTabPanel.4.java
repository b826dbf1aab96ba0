package star.casting.ui;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoIntegerField;
import star.base.report.MaxReport;
import star.base.report.MinReport;
import star.base.report.Report;
import star.base.report.ReportMonitor;
import star.base.report.ScalarReport;
import star.common.AutoSave;
import star.common.Dimensions;
import star.common.FieldFunction;
import star.common.MonitorPlot;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.Simulation;
import star.common.StarUpdate;
import star.common.Units;
import star.common.UserFieldFunction;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.PartSelectorPanel;
import star.post.SolutionHistory;
import star.vis.Displayer;
import star.vis.Legend;
import star.vis.LookupTableManager;
import star.vis.PredefinedLookupTable;
import star.vis.ScalarDisplayer;
import star.vis.Scene;
import star.vis.ThresholdPart;

public class PostTabPanel extends StarCastPanel {

  JList _conditionLst;
  JTabbedPane _mainTabPane;
  JButton _scalarBtn;
  JButton _vectorBtn;
  JTextField _nameTxt;
  NeoComboBox _scalarCbx;
  ListButton _probeBtn;
  NeoComboBox _condTypeCbx;
  JCheckBox _backupCx;
  JCheckBox _postCx;
  JCheckBox _bkStopCx;
  JCheckBox _postStopCx;
  JButton _copyBtn;
  JButton _deleteBtn;
  JButton _createBtn;
  JButton _modifyBtn;
  JButton _resetBtn;
  JButton _editSceneBtn;
  JButton _create2Btn;
  JButton _delete2Btn;
  JButton _display2Btn;
  JButton _create3Btn;
  NeoIntegerField _bkFreqIfd;
  NeoIntegerField _bkFileIfd;
  NeoIntegerField _bkStartIfd;
  NeoIntegerField _bkStopIfd;
  NeoIntegerField _bkIterIfd;
  DoubleWithUnitsField _bkDeltaDfd;
  DoubleWithUnitsField _bkStartDfd;
  DoubleWithUnitsField _bkStopDfd;
  NeoIntegerField _postFreqIfd;
  NeoIntegerField _postStartIfd;
  NeoIntegerField _postIterIfd;
  NeoIntegerField _postStopIfd;
  DoubleWithUnitsField _postDeltaDfd;
  DoubleWithUnitsField _postStartDfd;
  DoubleWithUnitsField _postStopDfd;
  NeoComboBox<String> _triggerTypeNeoCbx;
  NeoComboBox<String> _postTriggerTypeNeoCbx;

  JTable _plotTbl;

  ArrayList<JComponent> _compArray;

  FunctionsDialog _scalarDlg;
  FunctionsDialog _vectorDlg;

  BackupChangeListener _backupChangeListener = new BackupChangeListener();
  ProcessChangeListener _processChangeListener = new ProcessChangeListener();
  NameFocusListener _nameFocusListener = new NameFocusListener();
  NameChangeListener _nameChangeListener = new NameChangeListener();
  private ActionListener _conditionListener;
  private MouseListener _conditionMouseListener;

  Vector<String> _plotScalarMdl = new Vector<>(10);
  ProbeListener _probeListener = new ProbeListener();
  ItemSelectionListener _selectionListener = new ItemSelectionListener();
  PartSelectorPanel _regionSelector;
  String _simType;
  CreateTransientOperation _transientOp;
  Simulation _sim;
  FunctionsModel _scalarMdl;
  FunctionsModel _vectorMdl;
  LocalizeDictionary _diction;
  SolutionHistory _solHist;

  public class PostEnableListener implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      Object item = e.getItem();
      JCheckBox box = (JCheckBox) item;
      boolean b = box.isSelected();
      _simDataObj.getSimulation();
      SolutionHistory solHist = getCastingSolutionHistory();
      StarUpdate starUpdate = solHist.getUpdate();
      starUpdate.setEnabled(b);
      postSetEnabled(b);
    }
  };

  public class BackupEnableListener implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      Object item = e.getItem();
      JCheckBox box = (JCheckBox) item;
      boolean b = box.isSelected();
      Simulation sim = _simDataObj.getSimulation();

      AutoSave backup = sim.getSimulationIterator().getAutoSave();
      StarUpdate starUpdate = backup.getStarUpdate();
      starUpdate.setEnabled(b);
      backupSetEnabled(b);
    }
  };

  private class TextFocusListener extends FocusAdapter {

    @Override
    public void focusGained(FocusEvent evt) {

    }

    @Override
    public void focusLost(FocusEvent evt) {
      Object obj = evt.getSource();
      _transientOp.setTextFieldObject(obj);
      SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {
          _transientOp.execute();
        }
      });
    }
  }

  class ScalarActionListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
      Point point = _scalarBtn.getLocationOnScreen();
      _scalarDlg.setLocation(point);
      _scalarDlg.setVisible(true);
    }
  }

  class VectorActionListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
      Point point = _vectorBtn.getLocationOnScreen();
      _vectorDlg.setLocation(point);
      _vectorDlg.setVisible(true);
    }
  }

  private void setTransientData() {
    AutoSave backup = _sim.getSimulationIterator().getAutoSave();
    _bkFileIfd.setValue(backup.getInt("MaxAutosavedFiles"));

    updateStarUpdateFrequency("AutoSave");

    if (_solHist != null) {

      updateStarUpdateFrequency("SolutionHistory");

      int rowCnt;
      Object scalar;

      buildScalarFunctions();
      buildVectorFunctions();

      rowCnt = _scalarMdl.getRowCount();
      for (int row = 0; row < rowCnt; row++) {

        scalar = _scalarMdl.getValueAt(row, 1);
        _plotScalarMdl.add(scalar.toString());
      }

      rowCnt = _vectorMdl.getRowCount();
      for (int row = 0; row < rowCnt; row++) {

        scalar = _vectorMdl.getValueAt(row, 1);
        _plotScalarMdl.add(scalar.toString());
      }

      _scalarCbx.removeAllItems();
      _scalarCbx.setItems(_plotScalarMdl);

      Vector<FieldFunction> sffVtr = getCastingSolutionHistory().getScalars();
      if (sffVtr != null) {
        for (FieldFunction func : sffVtr) {
          _scalarDlg.setSelectedItem(func);
        }
      }
      _scalarDlg.setSelectedSource();

      Vector<FieldFunction> vffVtr = getCastingSolutionHistory().getVectors();
      if (vffVtr != null) {
        for (FieldFunction func : vffVtr) {
          _vectorDlg.setSelectedItem(func);
        }
      }
      _vectorDlg.setSelectedSource();

      regionSelectorUpdate();
    }
  }

  private void setCcmData() {
    Vector<Region> vtrRegs;
    String prefix;
    String fieldSub;
    PhysicsContinuum meltPContinuum;
    ScalarReport report;

    meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj);

    vtrRegs = null;
    if (meltPContinuum != null) {
      vtrRegs = meltPContinuum.getRegions();

    Simulation sim = _simDataObj.getSimulation();
    renamingRestoration(sim, "CavityMeltVolumeRatio", "MeltCavityVolumeRatio");
    renamingRestoration(sim, "LiquidSolidVolumeRatio", "SolidLiquidVolumeRatio");

    for (JComponent comp : _compArray) {
      if (comp instanceof JCheckBox) {
        JCheckBox box = (JCheckBox)comp;
        String field = box.getText();
        box.removeItemListener(_selectionListener);
        if (field.equals("Velocity") || (field.equals("Pressure")) || (field.equals("Temperature"))) {
          String rptName1 = "Minimum_" + field + "_Report";
          String rptName2 = "Maximum_" + field + "_Report";

          Report rpt1 = (Report) sim.getReportManager().hasObject(rptName1);
          Report rpt2 = (Report) sim.getReportManager().hasObject(rptName2);
          if ((rpt1 != null && rpt1 instanceof MinReport) && (rpt2 != null && rpt2 instanceof MaxReport)) {
            box.setSelected(true);
            ScalarReport srpt1 = (ScalarReport) rpt1;
            ScalarReport srpt2 = (ScalarReport) rpt2;
            srpt1.getParts().setObjects(vtrRegs);
            srpt2.getParts().setObjects(vtrRegs);
          } else {
            box.setSelected(false);
          }
        } else if (field.equals("Melt (Mass)") || (field.equals("Solidified (Mass)")) || (field.equals("Volume Ratio (Melt/Cavity)")) || (field.equals("Volume Ratio (Solid/Liquid)"))) {

          prefix = "";
          fieldSub = "";
          Class c = Report.class;
          try {
            if (field.equals("Melt (Mass)")) {
              prefix = "VolumeIntegral";
              fieldSub = "Melt";
            } else if (field.equals("Solidified (Mass)")) {
              prefix = "VolumeIntegral";
              fieldSub = "Solidified";
            } else if (field.equals("Volume Ratio (Melt/Cavity)")) {
              prefix = "Maximum";
              fieldSub = "MeltCavityVolumeRatio";
            } else if (field.equals("Volume Ratio (Solid/Liquid)")) {
              prefix = "Maximum";
              fieldSub = "SolidLiquidVolumeRatio";
            }

            String rptName1 = prefix + "_" + fieldSub + "_Report";
            Report rpt1 = (Report) sim.getReportManager().hasObject(rptName1);
            Class c1 = Class.forName(c.getName());
            if (rpt1 != null && c1.isInstance(rpt1)) {
              if (rpt1 instanceof ScalarReport) {
                ScalarReport srpt1 = (ScalarReport) rpt1;

                if (field.equals("Melt (Mass)")) {
                  srpt1.getParts().setObjects(vtrRegs);
                } else if (field.equals("Solidified (Mass)")) {
                  String thresholdname = getThresholdPartName(1, "SolidVolumeFraction", field);
                  ThresholdPart thPrt = (ThresholdPart) srpt1.getParts().hasObject(thresholdname);
                  if (thPrt != null) {
                    thPrt.getInputParts().setObjects(vtrRegs);
                  }
                } else if (field.equals("Volume Ratio (Melt/Cavity)")) {
                  srpt1.getParts().setObjects(vtrRegs);

                  String thresholdname = getThresholdPartName(1, "VolumeFraction", field);

                  ThresholdPart tp = (ThresholdPart) sim.getPartManager().hasObject(thresholdname);
                  if (tp != null) {
                    tp.getInputParts().setObjects(vtrRegs);
                  }

                  report = (ScalarReport) sim.getReportManager().hasObject("Sum_TotalVolume_Report");
                  if (report != null) {
                    report.getParts().setObjects(vtrRegs);
                  }
                } else if (field.equals("Volume Ratio (Solid/Liquid)")) {
                  srpt1.getParts().setObjects(vtrRegs);

                  String thresholdname = getThresholdPartName(1, "VolumeFraction", field);

                  ThresholdPart tp = (ThresholdPart) sim.getPartManager().hasObject(thresholdname);
                  if (tp != null) {
                    tp.getInputParts().setObjects(vtrRegs);
                  }
                }
              }
              box.setSelected(true);
            } else {
              box.setSelected(false);
            }
          } catch (ClassNotFoundException ex) {
          }
        } else if (field.equals("Air") || (field.equals("Melt")) || (field.equals("Solidified"))) {

          boolean check = false;
          Scene scene = (Scene) sim.getSceneManager().hasObject(field);
          if (scene != null) {
            String sname = "";
            if (_simType.equals("Isothermal Filling")) {
              sname = "Velocity";
            } else {
              sname = "Temperature";
            }
            Displayer disp = (Displayer) scene.getDisplayerManager().hasObject(sname);
            if (disp instanceof ScalarDisplayer) {
              ScalarDisplayer sd = (ScalarDisplayer) disp;
              Legend lgd = sd.getLegend();
              PredefinedLookupTable lookupTbl = (PredefinedLookupTable) ((LookupTableManager) sim.get(LookupTableManager.class)).hasObject("casting");
              if (lookupTbl != null) {
                lgd.setLookupTable(lookupTbl);
              }

              check = scene.isWindowSet();
              String name = "";
              if (field.equals("Air")) {
                name = getThresholdPartName(2, "VolumeFraction", field);
              } else if (field.equals("Melt")) {
                name = getThresholdPartName(1, "VolumeFraction", field);
              } else if (field.equals("Solidified")) {
                name = getThresholdPartName(1, "SolidVolumeFraction", field);
              }

              ThresholdPart tp = (ThresholdPart) sim.getPartManager().hasObject(name);
              if (tp != null) {
                tp.getInputParts().setObjects(vtrRegs);
              }
            }
            setTimeStepUpdateMode(scene, 10);
          }
          box.setSelected(check);
        }
        box.addItemListener(_selectionListener);
      }
    }
    }
  }

  private void updateStarUpdateFrequency(String updateTypeStr) {
    int ndx;
    String option;
    String s;
    StarUpdate starUpdate;

    updateStarUpdate(updateTypeStr, "Enabled");

    starUpdate = getStarUpdate(updateTypeStr);
    ndx = starUpdate.getUpdateModeOption().getSelected();
    option = starUpdate.getUpdateModeOption().getTag(ndx);
    s = _diction.lookupLocalToEnglish(option);

    if (updateTypeStr.equals("AutoSave")) {
      _triggerTypeNeoCbx.setSelectedItem(s);
    } else if (updateTypeStr.equals("SolutionHistory")) {
      _postTriggerTypeNeoCbx.setSelectedItem(s);
    }

    if (s.equals("Iteration")) {
      updateStarUpdate(updateTypeStr, "Start");
      updateStarUpdate(updateTypeStr, "Iterations");
      updateStarUpdate(updateTypeStr, "StopEnabled");
      updateStarUpdate(updateTypeStr, "StopIteration");
    } else if (s.equals("Time Step")) {
      updateStarUpdate(updateTypeStr, "Start");
      updateStarUpdate(updateTypeStr, "TimeSteps");
      updateStarUpdate(updateTypeStr, "StopEnabled");
      updateStarUpdate(updateTypeStr, "StopTimeStep");
    } else if (s.equals("Delta Time")) {
      updateStarUpdate(updateTypeStr, "StartQuantity");
      updateStarUpdate(updateTypeStr, "DeltaTime");
      updateStarUpdate(updateTypeStr, "StopEnabled");
      updateStarUpdate(updateTypeStr, "StopQuantity");
    }
  }

  public Units getTimeUnits(Simulation sim) {
    Dimensions dims;

    dims = new Dimensions();
    dims.setTime(0);
    return sim.getUnitsManager().getUnits("s");
  }

  private Units getTemperatureUnits(Simulation sim) {
    Dimensions dims;

    dims = new Dimensions();
    dims.setTemperature(1);
    return sim.getUnitsManager().getUnits("C");
  }

  private void renamingRestoration(Simulation sim, String oldName, String newName) {
    String oldMaxName = "Maximum_" + oldName;
    String newMaxName = "Maximum_" + newName;
    String oldRptName = oldMaxName + "_Report";
    String newRptName = newMaxName + "_Report";

    Report oldRpt = (Report) sim.getReportManager().hasObject(oldRptName);

    if (oldRpt != null) {
      oldRpt.setPresentationName(newRptName);
    }

    MonitorPlot oldMonPlt = (MonitorPlot) sim.getPlotManager().hasObject(oldRptName + " Monitor Plot");

    if (oldMonPlt != null) {
      oldMonPlt.setPresentationName(newRptName + " Monitor Plot");
      oldMonPlt.setTitle(newRptName + " Monitor Plot");
    }

    ReportMonitor oldRptMon = (ReportMonitor) sim.getMonitorManager().hasObject(oldRptName + " Monitor");

    if (oldRptMon != null) {
      oldRptMon.setPresentationName(newRptName + " Monitor");
    }

    UserFieldFunction oldUff = (UserFieldFunction) sim.getFieldFunctionManager().hasObject(oldMaxName);

    if (oldUff != null) {
      oldUff.setPresentationName(newMaxName);

      String oldFName = "Maximum" + oldName;
      String newFName = "Maximum" + newName;
      if (oldUff.getFunctionName().equals(oldFName)) {
        oldUff.setFunctionName(newFName);
      }
    }
  }

  @Override
  protected void addHandlers() {

    for (JComponent comp : _compArray) {
      if (comp instanceof JCheckBox) {
        JCheckBox box = (JCheckBox) comp;
        box.addItemListener(_selectionListener);
      }
    }

    _transientOp = new CreateTransientOperation();

    _triggerTypeNeoCbx.addItemListener(_backupChangeListener);
    _bkFileIfd.addFocusListener(new TextFocusListener());
    _bkStartIfd.addFocusListener(new TextFocusListener());
    _bkStartDfd.addFocusListener(new TextFocusListener());
    _bkIterIfd.addFocusListener(new TextFocusListener());
    _bkFreqIfd.addFocusListener(new TextFocusListener());
    _bkDeltaDfd.addFocusListener(new TextFocusListener());
    _bkStopIfd.addFocusListener(new TextFocusListener());
    _bkStopDfd.addFocusListener(new TextFocusListener());

    _postTriggerTypeNeoCbx.addItemListener(_processChangeListener);
    _postStartIfd.addFocusListener(new TextFocusListener());
    _postStartDfd.addFocusListener(new TextFocusListener());
    _postIterIfd.addFocusListener(new TextFocusListener());
    _postFreqIfd.addFocusListener(new TextFocusListener());
    _postDeltaDfd.addFocusListener(new TextFocusListener());
    _postStopIfd.addFocusListener(new TextFocusListener());
    _postStopDfd.addFocusListener(new TextFocusListener());

    _scalarBtn.addActionListener(new ScalarActionListener());
    _vectorBtn.addActionListener(new VectorActionListener());

    _backupCx.addItemListener(new BackupEnableListener());
    _postCx.addItemListener(new PostEnableListener());
    _bkStopCx.addItemListener(new BackupEnableStopListener());
    _postStopCx.addItemListener(new PostEnableStopListener());

    _condTypeCbx.addItemListener(new ConditionTypeListener());
    _createBtn.addActionListener(new SaveConditionListener());
    _modifyBtn.addActionListener(new ModifyConditionListener());
    _copyBtn.addActionListener(new CopyConditionListener());
    _deleteBtn.addActionListener(new DeleteConditionListener());
    _editSceneBtn.addActionListener(new EditSceneListener());
    _conditionLst.addListSelectionListener(new ConditionListListener());
    _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());

    _nameTxt.addActionListener(_nameChangeListener);
    _nameTxt.addFocusListener(_nameFocusListener);

    _create2Btn.addActionListener(new SavePlotListener());
    _delete2Btn.addActionListener(new DeletePlotListener());
    _display2Btn.addActionListener(new DisplayPlotListener());

    _scalarCbx.addItemListener(new ScalarListener());
    _probeBtn.addVetoableChangeListener(_probeListener);
    _create3Btn.addActionListener(new SavePlot2Listener());

    _resetBtn.addActionListener(new ResetConditionListener());

    _regionSelector.addSelectionListener(new RegionSelectionListener());
    _conditionListener = new ConditionCellListener();
    _conditionMouseListener = new ConditionMouseListener();

    ListSelectionModel selectionModel = _plotTbl.getSelectionModel();
    selectionModel.addListSelectionListener(new PlotSelectionListener());

    _mainTabPane.addChangeListener(new TransientTabChangeListener());
  }
}

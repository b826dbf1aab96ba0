package star.casting.ui;
import java.io.File;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoIntegerField;
import star.common.AutoSave;
import star.common.DeltaTimeUpdateFrequency;
import star.common.Dimensions;
import star.common.EulerianPhase;
import star.common.FieldFunction;
import star.common.FieldFunctionManager;
import star.common.IterationUpdateFrequency;
import star.common.PrimitiveFieldFunction;
import star.common.Simulation;
import star.common.StarUpdate;
import star.common.TimeStepUpdateFrequency;
import star.common.UserFieldFunction;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.annotation.StarOperation;
import star.post.SolutionHistory;
import star.post.SolutionHistoryManager;
import star.vis.LookupTableManager;
import star.vis.ScalarDisplayer;
import star.vis.Scene;
import star.vis.SceneUpdate;
import star.vis.ThresholdPart;
import star.vis.UserLookupTable;

public class PostTabPanel extends StarCastPanel
{
    JLabel _bkDeltaLbl;
    JLabel _bkFreqLbl;
    JLabel _bkIterLbl;
    JLabel _postStartLbl;
    JLabel _postFreqLbl;
    JLabel _postDeltaLbl;
    JLabel _postStart2Lbl;
    JLabel _postIterLbl;

    //backup and solution history controls
    JLabel _bkStartLbl, _bkStart2Lbl;
    JCheckBox _bkStopCx, _postStopCx;

    NeoIntegerField _bkFreqIfd, _bkFileIfd, _bkStartIfd, _bkStopIfd, _bkIterIfd;
    DoubleWithUnitsField _bkDeltaDfd, _bkStartDfd, _bkStopDfd;

    NeoIntegerField _postFreqIfd, _postStartIfd, _postIterIfd, _postStopIfd;
    DoubleWithUnitsField _postDeltaDfd, _postStartDfd, _postStopDfd;

    NeoComboBox  <String> _triggerTypeNeoCbx = null;
    NeoComboBox <String> _postTriggerTypeNeoCbx = null;

    Simulation _sim = null;
    SolutionHistory _solHist = null;

    /*
    * Operation to create and remove field functions and to create threshold parts
    */

    @StarOperation(title = "Reports and Monitors and Plots Operation")
    public class CreateReportMonitorPlotOperation extends SimulationLockOperation
    {

        String field = "";
        Simulation sim = _simDataObj.getSimulation();

        private FieldFunction createFieldFunction(String field, String prefix, String definition, Dimensions dim)
        {
            String fname = prefix + field;
            String pname = prefix + "_" + field;
            UserFieldFunction userff = sim.getFieldFunctionManager().createFieldFunction();
            userff.getTypeOption().setSelected(0);
            userff.setDefinition(definition);
            userff.setFunctionName(fname);
            userff.setPresentationName(pname);
            userff.setDimensions(dim);
            return userff;
        }

        private void removeFieldFunction(String field, String prefix)
        {
            String fname = prefix + field;
            FieldFunctionManager ffMgr = sim.getFieldFunctionManager();
            UserFieldFunction uff = (UserFieldFunction) ffMgr.getFunction(fname);
            ffMgr.removeObjects(new FieldFunction[]{uff});
        }

        private ThresholdPart createThresholdPart(double min, double max, int mode, String scalarPrefix, Vector partsVector)
        {
            EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
            String ffname = scalarPrefix + epMelt.getPresentationName();
            String str = getThresholdPartName(mode, scalarPrefix, field);
            ThresholdPart p = (ThresholdPart) sim.getPartManager().hasObject(str);

            if (p != null) {
                return p;
            }

            PrimitiveFieldFunction primff = (PrimitiveFieldFunction) sim.getFieldFunctionManager().getFunction(ffname);
            DoubleVector dblVtr = new DoubleVector(new double[]{min, max});

            ThresholdPart thresholdPrt = sim.getPartManager().createThresholdPart(partsVector, dblVtr, primff, mode);
            thresholdPrt.setPresentationName(str);
            return thresholdPrt;
        }
    }

    private String getThresholdPartName(int mode, String scalarPrefix, String field)
    {
        EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
        if (epMelt == null) {
            return null;
        }
        String mname = epMelt.getPresentationName();
        String ffname = scalarPrefix + mname;
        String modeStr = "";

        switch (mode) {
            case 0:
                modeStr = "Range";
                break;

            case 1:
                modeStr = "AboveMax";
                break;

            case 2:
                modeStr = "BelowMin";
                break;

            case 3:
                modeStr = "Outside";
                break;

            default:
                break;
        }
        String str = ffname + " " + modeStr + " Threshold";

        if (field.equals("Solidified (Mass)") || field.equals("Solidified")) {
            str += "Solidified";
        }
        return str;
    }

    private void setTimeStepUpdateMode(Scene scn, int ts)
    {
        SceneUpdate sceneUpdate = (SceneUpdate) scn.getSceneUpdate();

        int opt = sceneUpdate.getUpdateModeOption().getSelected();
        if (opt != 2) {
            sceneUpdate.getUpdateModeOption().setSelected(2);
            TimeStepUpdateFrequency tsUpdateFreq = sceneUpdate.getTimeStepUpdateFrequency();
            tsUpdateFreq.setTimeSteps(ts);
        }
    }

    private void setColorMap(Scene scn, String scalarName, String name)
    {
        UserLookupTable lookupTbl = (UserLookupTable) _sim.get(LookupTableManager.class).hasObject(name);

        if (lookupTbl == null) {
            lookupTbl = ((LookupTableManager) _sim.get(LookupTableManager.class)).createLookupTable();
            lookupTbl.setPresentationName(name);
            lookupTbl.setValues(new DoubleVector(new double[]{0.0, 0.0, 0.8, 1.0,       //Blue
                    0.1, 0.0, 0.7, 1.0,

                    0.2, 0.0, 0.5, 1.0,
                    0.6, 0.0, 0.4, 1.0,

                    0.8, 0.0, 0.2, 1.0, //red
                    0.9, 0.0, 0.0, 1.0,
                    1.0, 0.2, 0.0, 1.0,
                    1.0, 0.4, 0.0, 1.0,
                    1.0, 0.6, 0.0, 1.0,
                    1.0, 0.88, 0.0, 1.0}));

        }

        ScalarDisplayer sclDisp = (ScalarDisplayer) scn.getDisplayerManager().hasObject(scalarName);

        if (sclDisp == null) {
            return;
        }

        sclDisp.getLegend().setLookupTable(lookupTbl);


    }

    private void updateBackupState(String actionCommand)
    {
        StarUpdate starUpdate = getStarUpdate("AutoSave");

        if (actionCommand.equals("Iteration")) {
            starUpdate.getUpdateModeOption().setSelected(1);
            IterationUpdateFrequency iuf = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();

            _bkStart2Lbl.setVisible(false);
            _bkStartDfd.setVisible(false);

            _bkFreqLbl.setVisible(false);
            _bkFreqIfd.setVisible(false);

            _bkDeltaLbl.setVisible(false);
            _bkDeltaDfd.setVisible(false);

            _bkStopDfd.setVisible(false);
            _bkStartLbl.setVisible(true);
            _bkStartIfd.setVisible(true);

            _bkStartIfd.setValue(iuf.getStart());

            _bkIterLbl.setVisible(true);
            _bkIterIfd.setVisible(true);

            _bkIterIfd.setValue(iuf.getIterations());

            _bkStopCx.setSelected(iuf.getStopEnabled());
            _bkStopIfd.setVisible(true);
            _bkStopIfd.setValue(iuf.getStopIteration());

        } else if (actionCommand.equals("Time Step")) {

            starUpdate.getUpdateModeOption().setSelected(2);
            TimeStepUpdateFrequency tuf = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();

            _bkStart2Lbl.setVisible(false);
            _bkStartDfd.setVisible(false);

            _bkIterLbl.setVisible(false);
            _bkIterIfd.setVisible(false);

            _bkDeltaLbl.setVisible(false);
            _bkDeltaDfd.setVisible(false);

            _bkStopDfd.setVisible(false);
            _bkStartLbl.setVisible(true);

            _bkStartIfd.setVisible(true);
            _bkStartIfd.setValue(tuf.getStart());

            _bkFreqLbl.setVisible(true);
            _bkFreqIfd.setVisible(true);
            _bkFreqIfd.setValue(tuf.getTimeSteps());

            _bkStopCx.setSelected(tuf.getStopEnabled());
            _bkStopIfd.setVisible(true);
            _bkStopIfd.setValue(tuf.getStopTimeStep());

        } else if (actionCommand.equals("Delta Time")) {
            starUpdate.getUpdateModeOption().setSelected(3);
            DeltaTimeUpdateFrequency dtf = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();

            _bkStartLbl.setVisible(false);
            _bkStartIfd.setVisible(false);

            _bkIterLbl.setVisible(false);
            _bkIterIfd.setVisible(false);

            _bkFreqLbl.setVisible(false);
            _bkFreqIfd.setVisible(false);

            _bkStopIfd.setVisible(false);
            _bkStart2Lbl.setVisible(true);

            _bkStartDfd.setVisible(true);
            _bkStartDfd.set(dtf.getStartQuantity().getValue(), dtf.getStartQuantity().getUnits());

            _bkDeltaLbl.setVisible(true);
            _bkDeltaDfd.setVisible(true);
            _bkDeltaDfd.set(dtf.getDeltaTime().getValue(), dtf.getDeltaTime().getUnits());

            _bkStopCx.setSelected(dtf.getStopEnabled());
            _bkStopDfd.setVisible(true);
            _bkStopDfd.set(dtf.getStopQuantity().getValue(), dtf.getStopQuantity().getUnits());

        }
    }

    private void updatePostState(String actionCommand)
    {
        StarUpdate starUpdate = getStarUpdate("SolutionHistory");

        if (actionCommand.equals("Iteration")) {
            starUpdate.getUpdateModeOption().setSelected(1);
            IterationUpdateFrequency iuf = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();

            _postStart2Lbl.setVisible(false);
            _postStartDfd.setVisible(false);

            _postFreqLbl.setVisible(false);
            _postFreqIfd.setVisible(false);

            _postDeltaLbl.setVisible(false);
            _postDeltaDfd.setVisible(false);

            _postStopDfd.setVisible(false);
            _postStartLbl.setVisible(true);
            _postStartIfd.setVisible(true);

            _postStartIfd.setValue(iuf.getStart());

            _postIterLbl.setVisible(true);
            _postIterIfd.setVisible(true);

            _postIterIfd.setValue(iuf.getIterations());

            _postStopCx.setSelected(iuf.getStopEnabled());
            _postStopIfd.setVisible(true);
            _postStopIfd.setValue(iuf.getStopIteration());

        } else if (actionCommand.equals("Time Step")) {

            starUpdate.getUpdateModeOption().setSelected(2);
            TimeStepUpdateFrequency tuf = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();

            _postStart2Lbl.setVisible(false);
            _postStartDfd.setVisible(false);

            _postIterLbl.setVisible(false);
            _postIterIfd.setVisible(false);

            _postDeltaLbl.setVisible(false);
            _postDeltaDfd.setVisible(false);

            _postStopDfd.setVisible(false);
            _postStartLbl.setVisible(true);

            _postStartIfd.setVisible(true);
            _postStartIfd.setValue(tuf.getStart());

            _postFreqLbl.setVisible(true);
            _postFreqIfd.setVisible(true);
            _postFreqIfd.setValue(tuf.getTimeSteps());

            _postStopCx.setSelected(tuf.getStopEnabled());
            _postStopIfd.setVisible(true);
            _postStopIfd.setValue(tuf.getStopTimeStep());

        } else if (actionCommand.equals("Delta Time")) {
            starUpdate.getUpdateModeOption().setSelected(3);
            DeltaTimeUpdateFrequency dtf = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();

            _postStartLbl.setVisible(false);
            _postStartIfd.setVisible(false);

            _postIterLbl.setVisible(false);
            _postIterIfd.setVisible(false);

            _postFreqLbl.setVisible(false);
            _postFreqIfd.setVisible(false);

            _postStopIfd.setVisible(false);
            _postStart2Lbl.setVisible(true);

            _postStartDfd.setVisible(true);
            _postStartDfd.set(dtf.getStartQuantity().getValue(), dtf.getStartQuantity().getUnits());

            _postDeltaLbl.setVisible(true);
            _postDeltaDfd.setVisible(true);
            _postDeltaDfd.set(dtf.getDeltaTime().getValue(), dtf.getDeltaTime().getUnits());

            _postStopCx.setSelected(dtf.getStopEnabled());
            _postStopDfd.setVisible(true);
            _postStopDfd.set(dtf.getStopQuantity().getValue(), dtf.getStopQuantity().getUnits());

        }

    }

    private SolutionHistory getCastingSolutionHistory()
    {

        if (_solHist == null) {

            File file = _simDataObj.getFile();
            String fileStr = "CastingSolutionHistory.simh";

            boolean exists = file.exists();
            String simFile = file.getAbsolutePath();

            String simhFilePath = getSimhFilePath(simFile, fileStr, exists);

            _solHist = _sim.get(SolutionHistoryManager.class).createForFile(simhFilePath, false, false);

        }

        return _solHist;

    }

    private String getSimhFilePath(String filePathName_, String simhName_, boolean exists_)
    {
        String simhFile = null;
        char separator = File.separatorChar;

        if (!exists_) {

            simhFile = filePathName_ + separator + simhName_;
        } else {

            int lastIndexOf = filePathName_.lastIndexOf(separator);

            if (lastIndexOf > 0) {

                String substring = filePathName_.substring(0, lastIndexOf);
                simhFile = substring + separator + simhName_;
            } else {
                simhFile = simhName_;
            }
        }
        return simhFile;

    }

    private StarUpdate getStarUpdate(String str)
    {

        StarUpdate starUpdate = null;

        if (str.equals("AutoSave")) {

            AutoSave backup = (AutoSave) _sim.getSimulationIterator().getAutoSave();
            starUpdate = (StarUpdate) backup.getStarUpdate();

        } else if (str.equals("SolutionHistory")) {

            SolutionHistory solHist = getCastingSolutionHistory();
            starUpdate = (StarUpdate) solHist.getUpdate();

        }
        return starUpdate;
    }

    @StarOperation(title = "Transient Operations")
    private class CreateTransientOperation extends SimulationLockOperation
    {
        Simulation sim = _simDataObj.getSimulation();
        boolean _state = true;

        String _mode = "";
        String _triggerType = "";
        Object _obj = null;

        public CreateTransientOperation()
        {
            super(_simDataObj);
        }

        public void setTextFieldObject(Object obj)
        {
            _obj = obj;
        }

        public void setMode(String mode, String triggerType)
        {
            _mode = mode;
            _triggerType = triggerType;
        }

        @Override
        protected void performAction()
        {

            if (_obj == _bkFileIfd) {

                AutoSave backup = (AutoSave) sim.getSimulationIterator().getAutoSave();
                backup.setMaxAutosavedFiles(_bkFileIfd.getIntegerValue());
            } else if (_obj == _bkStartIfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");

                if (starUpdate.getUpdateModeOption().getSelected() == 1) {
                    IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                    freq.setStart(_bkStartIfd.getIntegerValue());

                } else if (starUpdate.getUpdateModeOption().getSelected() == 2) {
                    TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                    freq.setStart(_bkStartIfd.getIntegerValue());

                }
            } else if (_obj == _bkStartDfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");

                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getStartQuantity().setValue(_bkStartDfd.getDoubleValue());
                freq.getStartQuantity().setUnits(_bkStartDfd.getUnits());

            } else if (_obj == _bkIterIfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");

                IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                freq.setIterations(_bkIterIfd.getIntegerValue());

            } else if (_obj == _bkFreqIfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");
                TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                freq.setTimeSteps(_bkFreqIfd.getIntegerValue());

            } else if (_obj == _bkDeltaDfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");
                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getDeltaTime().setValue(_bkDeltaDfd.getDoubleValue());
                freq.getDeltaTime().setUnits(_bkDeltaDfd.getUnits());

            } else if (_obj == _bkStopIfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");

                int ival = _bkStopIfd.getIntegerValue();
                String strOpt = (String) _triggerTypeNeoCbx.getSelectedItem();

                if (strOpt.equals("Iteration")) {
                    IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                    freq.setStopIteration(ival);

                } else if (strOpt.equals("Time Step")) {

                    TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                    freq.setStopTimeStep(ival);

                }

            } else if (_obj == _bkStopDfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");
                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getStopQuantity().setValue(_bkStopDfd.getDoubleValue());
                freq.getStopQuantity().setUnits(_bkStopDfd.getUnits());

            } else if (_obj == _postStartIfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");

                if (starUpdate.getUpdateModeOption().getSelected() == 1) {
                    IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                    freq.setStart(_postStartIfd.getIntegerValue());

                } else if (starUpdate.getUpdateModeOption().getSelected() == 2) {
                    TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                    freq.setStart(_postStartIfd.getIntegerValue());

                }
            } else if (_obj == _postStartDfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");

                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getStartQuantity().setValue(_postStartDfd.getDoubleValue());
                freq.getStartQuantity().setUnits(_postStartDfd.getUnits());

            } else if (_obj == _postIterIfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");

                IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                freq.setIterations(_postIterIfd.getIntegerValue());

            } else if (_obj == _postFreqIfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");
                TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                freq.setTimeSteps(_postFreqIfd.getIntegerValue());

            } else if (_obj == _postDeltaDfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");
                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getDeltaTime().setValue(_postDeltaDfd.getDoubleValue());
                freq.getDeltaTime().setUnits(_postDeltaDfd.getUnits());

            } else if (_obj == _postStopIfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");

                int ival = _postStopIfd.getIntegerValue();
                String strOpt = (String) _postTriggerTypeNeoCbx.getSelectedItem();

                if (strOpt.equals("Iteration")) {
                    IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                    freq.setStopIteration(ival);

                } else if (strOpt.equals("Time Step")) {

                    TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                    freq.setStopTimeStep(ival);

                }

            } else if (_obj == _postStopDfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");
                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getStopQuantity().setValue(_postStopDfd.getDoubleValue());
                freq.getStopQuantity().setUnits(_postStopDfd.getUnits());

            }

        }

        @Override
        protected void finish()
        {
            super.finish();
        }
    }
}

package star.casting.ui;
import java.util.Collection;
import java.util.Vector;
import javax.swing.JButton;

import star.base.neo.NeoObjectVector;
import star.base.report.MaxReport;
import star.base.report.MinReport;
import star.base.report.Monitor;
import star.base.report.Report;
import star.base.report.ReportManager;
import star.base.report.ReportMonitor;
import star.base.report.ScalarReport;
import star.base.report.SumReport;
import star.base.report.VolumeIntegralReport;
import star.common.Boundary;
import star.common.Dimensions;
import star.common.EulerianPhase;
import star.common.FieldFunction;
import star.common.FieldFunctionManager;
import star.common.MonitorPlot;
import star.common.Part;
import star.common.PhysicsContinuum;
import star.common.PrimitiveFieldFunction;
import star.common.Region;
import star.common.Simulation;
import star.common.VectorMagnitudeFieldFunction;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.annotation.StarOperation;
import star.vis.Displayer;
import star.vis.DisplayerManager;
import star.vis.Legend;
import star.vis.LookupTableManager;
import star.vis.PartDisplayer;
import star.vis.PredefinedLookupTable;
import star.vis.ScalarDisplayer;
import star.vis.Scene;
import star.vis.ThresholdPart;

public class PostTabPanel extends StarCastPanel {
	
	  JButton _scalarBtn;
	  JButton _vectorBtn;
	  FunctionsDialog _scalarDlg = null;
	  FunctionsDialog _vectorDlg = null;
	  String _simType = null;
	  
	  FunctionsModel _scalarMdl = null;
	  FunctionsModel _vectorMdl = null;

	  
	    private void buildScalarFunctions() {
	        String [] filter = {"Contact Time",
	                            "Cooling Rate",
	                            "Density ",
	                            "G/v",
	                            "Local Solidification",
								"Mean Cooling Rate",
								"Niyama Criterion",
								"Passive Scalar",
								"Solid Volume Fraction",
								"Volume Fraction",
	                       };
	        
	        String [] exactFilter = {"Pressure",
	        		                 "Temperature",
	        		                };
	        Simulation sim = _simDataObj.getSimulation();
	        FieldFunctionManager funMgr = sim.getFieldFunctionManager();
	        Collection<FieldFunction> fflist = funMgr.getScalarFieldFunctions();
	        String[] hdr = {"Selected", "Scalar Functions"};
	        if (_scalarMdl == null) {
	            _scalarMdl = new FunctionsModel();
	            _scalarMdl.setColumnCount(2);
	            _scalarMdl.setHeader(hdr);
	        }
	        int row = 0;
	        int i = 0;
	        for (FieldFunction funcField:fflist) {
	        	String funcName = funcField.toString().toLowerCase();
	        	for (int j = 0; j < filter.length; j++) {
	        		String term = filter[j].toLowerCase();
	        		if (funcName.contains(term)) {
	        			_scalarMdl.setRowCount(row + 1);
	        			Boolean state = new Boolean (false);
	        			_scalarMdl.setValueAt(state, row, 0);
	        			_scalarMdl.setValueAt(funcField, row, 1);
	        			row = row + 1;
	        			break;
	        		}
	        	}
	        	
	        	for (int j = 0; j < exactFilter.length; j++) {
	        		String term = exactFilter[j].toLowerCase();
	        		if (funcName.equals(term)) {
	        			_scalarMdl.setRowCount(row + 1);
	        			Boolean state = new Boolean (false);
	        			_scalarMdl.setValueAt(state, row, 0);
	        			_scalarMdl.setValueAt(funcField, row, 1);
	        			row = row + 1;
	        			break;
	        		}
	        	}	        	
	        }
	        if (_scalarDlg == null) {
	            _scalarDlg = new FunctionsDialog(getCastingSolutionHistory());
	            _scalarDlg.setTitle("Scalar Functions");
	            _scalarDlg.setModel(_scalarMdl);
	            _scalarDlg.setSource(_scalarBtn);
	        }
	    }
	        
	    private void buildVectorFunctions() {
	        String [] filter = {"Isotherm Speed",
		                        "Solidification Velocity",
		                        "Temperature Gradient",
		                        "VOF Porous Wall Target Normal Velocity",
	                           };
	        
	        String [] exactFilter = {"Velocity",
		                       };
	        Simulation sim = _simDataObj.getSimulation();
	        FieldFunctionManager funMgr = sim.getFieldFunctionManager();
	        Collection<FieldFunction> fflist = funMgr.getVectorFieldFunctions();
	        String[] hdr = {"Selected", "Vector Functions"};
	        if (_vectorMdl == null) {
	            _vectorMdl = new FunctionsModel();
	            _vectorMdl.setColumnCount(2);
	            _vectorMdl.setHeader(hdr);
	        }
	        int row = 0;
	        int i = 0;
	        for (FieldFunction funcField:fflist) {
	        	String funcName = funcField.toString().toLowerCase();

	        	for (int j = 0; j < filter.length; j++) {
		        	String term = filter[j].toLowerCase();
	        		if (funcName.contains(term)) {
	        			_vectorMdl.setRowCount(row + 1);
	        			Boolean state = new Boolean (false);
	        			_vectorMdl.setValueAt(state, row, 0);
	        			_vectorMdl.setValueAt(funcField, row, 1);
	        			row = row + 1;
	        		}
	        	}

	        	for (int j = 0; j < exactFilter.length; j++) {
		        	String term = exactFilter[j].toLowerCase();
	        		if (funcName.equals(term)) {
	        			_vectorMdl.setRowCount(row + 1);
	        			Boolean state = new Boolean (false);
	        			_vectorMdl.setValueAt(state, row, 0);
	        			_vectorMdl.setValueAt(funcField, row, 1);
	        			row = row + 1;
	        			break;
	        		}
	        	}
	        }
	        if (_vectorDlg == null) {
	            _vectorDlg = new FunctionsDialog(getCastingSolutionHistory());
	            _vectorDlg.setTitle("Vector Functions");
	            _vectorDlg.setModel(_vectorMdl);
	            _vectorDlg.setSource(_vectorBtn);
	        }
	    }
	    
	@StarOperation(title="Reports and Monitors and Plots Operation")
	public class CreateReportMonitorPlotOperation extends SimulationLockOperation {
		String field  = "";
		int state = 0;
	    String rptName = "";
	    ScalarReport rpt = null;
	    ReportMonitor rptMonitor = null;
	    MonitorPlot monitorPlt = null;
	    Simulation sim = _simDataObj.getSimulation();


		public CreateReportMonitorPlotOperation(String field_, int state_) {
			super(_simDataObj);
			this.field  = field_;
			this.state = state_;
		}
		protected void performAction() {
			PhysicsContinuum meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj);
			if (meltPContinuum == null)
				return;
		  	Vector<Region> vtrRegs = meltPContinuum.getRegions();

			if (this.field.equals("Velocity")) {
				if (this .state == 1) {
					this.createReportMonitorPlot(this.field, "Minimum", vtrRegs, true,  null);
					this.createReportMonitorPlot(this.field, "Maximum", vtrRegs, true,  null);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot(this.field, "Minimum", true);
					this.removeReportMonitorPlot(this.field, "Maximum", true);
				}
			}
			//Scalar
			else if (this.field.equals("Pressure") || this.field.equals("Reference Pressure")) {
				if (this .state == 1)  {
					this.createReportMonitorPlot(this.field, "Minimum", vtrRegs, true, null);
					this.createReportMonitorPlot(this.field, "Maximum", vtrRegs, true, null);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot(this.field, "Minimum",  true);
					this.removeReportMonitorPlot(this.field, "Maximum", true);
				}
			}
			//Scalar
			else if (this.field.equals("Temperature")){
				if (this .state == 1)  {
					this.createReportMonitorPlot(this.field, "Minimum", vtrRegs, true, null);
					this.createReportMonitorPlot(this.field, "Maximum", vtrRegs, true, null);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot(this.field, "Minimum",  true);
					this.removeReportMonitorPlot(this.field, "Maximum", true);
				}
			}
			else if (this.field.equals("Melt (Mass)")) {
				
				if (this .state == 1) {
					EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);	
					String mname = epMelt.getPresentationName();
					String def = "${Density}*${VolumeFraction" +mname+ "}";
					this.createReportMonitorPlot("Melt", "VolumeIntegral", vtrRegs, true, def);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot("Melt", "VolumeIntegral", true);
				}
			}
			//Threshold Scalar 
			else if (this.field.equals("Solidified (Mass)")) {
				if (this .state == 1) {

					ThresholdPart prt = createThresholdPart(0.95, 0.95, 1, "SolidVolumeFraction", vtrRegs);
					Vector<Part> vtrPrts = new Vector<Part>();
					vtrPrts.add(prt);
					this.createReportMonitorPlot("Solidified", "VolumeIntegral", vtrPrts, true, null);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot("Solidified", "VolumeIntegral", true);
				}
			}
			//Threshold Scalar 
			else if (this.field.equals("Volume Ratio (Melt/Cavity)")) {
				if (this .state == 1) {

					ThresholdPart prt = createThresholdPart(0.5, 0.5, 1, "VolumeFraction", vtrRegs);
					Vector<Part> vtrPrts = new Vector<Part>();
					vtrPrts.add(prt);
					ScalarReport rpt1 = this.createReportMonitorPlot("MeltVolume", "Sum", vtrPrts, false, null);
					ScalarReport rpt2 = this.createReportMonitorPlot("TotalVolume", "Sum", vtrRegs, false, null);
					String meltVolRptName = rpt1.getPresentationName();
					String totVolRptName = rpt2.getPresentationName();
					String meltVolRptFuncName = meltVolRptName + "Report";
					String totVolRptFuncName = totVolRptName + "Report";
					String def = "(${" + totVolRptFuncName + "} == 0) ? 0 : " + "(${" + meltVolRptFuncName + "}/${" + totVolRptFuncName + "})";
					this.createReportMonitorPlot("MeltCavityVolumeRatio", "Maximum", vtrRegs, true, def);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot("MeltVolume", "Sum", false);
					this.removeReportMonitorPlot("TotalVolume", "Sum",  false);
					this.removeReportMonitorPlot("MeltCavityVolumeRatio", "Maximum", true);
				}
			}
			//Threshold Scalar 
			else if (this.field.equals("Volume Ratio (Solid/Liquid)")) {
				if (this .state == 1) {

					ThresholdPart prtMeltOnly = createThresholdPart(0.5, 0.5, 1, "VolumeFraction", vtrRegs);
					Vector<Part> vtrPrtsMelt = new Vector<Part>();
					vtrPrtsMelt.add(prtMeltOnly);
					ThresholdPart prtSolid = createThresholdPart(0.95, 0.95, 1, "SolidVolumeFraction", vtrPrtsMelt);
					Vector<Part> vtrPrtsSolid = new Vector<Part>();
					vtrPrtsSolid.add(prtSolid);
					ThresholdPart prtLiquid = createThresholdPart(0.95, 0.95, 2, "SolidVolumeFraction", vtrPrtsMelt);
					Vector<Part> vtrPrtsLiquid = new Vector<Part>();
					vtrPrtsLiquid.add(prtLiquid);
					ScalarReport rptSolidVol = this.createReportMonitorPlot("SolidVolume", "Sum", vtrPrtsSolid, false, null);
					ScalarReport rptLiquidVol = this.createReportMonitorPlot("LiquidVolume", "Sum", vtrPrtsLiquid, false, null);
					String solidVolName = rptSolidVol.getPresentationName();
					String liquidVolName = rptLiquidVol.getPresentationName();
					String solidVolFuncName = solidVolName + "Report";
					String liquidVolFuncName = liquidVolName + "Report";
					String def = "(${" + liquidVolFuncName + "} == 0) ? 0 : " + "(${" + solidVolFuncName + "}/${" + liquidVolFuncName + "})";
					this.createReportMonitorPlot("SolidLiquidVolumeRatio", "Maximum", vtrRegs, true, def);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot("LiquidVolume", "Sum", false);
					this.removeReportMonitorPlot("SolidVolume", "Sum",  false);
					this.removeReportMonitorPlot("SolidLiquidVolumeRatio", "Maximum", true);
				}
			}
			//Threshold Scene
			else if (this.field.equals("Air")) {
				if (this .state == 1) {
					ThresholdPart prt = createThresholdPart(0.5, 0.5, 2, "VolumeFraction", vtrRegs);
					if (PostTabPanel.this._simType.equals("Isothermal Filling"))
						this.createScalarScene(this.field, "Velocity", prt);
					else
						this.createScalarScene(this.field, "Temperature", prt);
				}
				else if (this.state == 2) {
					Scene scene = (Scene) sim.getSceneManager().hasObject(this.field);
					if (null != scene)
						scene.close(true);
				}
			}
			//Threshold Scene
			else if (this.field.equals("Melt")) {
				if (this .state == 1)  {
					ThresholdPart prt = createThresholdPart(0.5, 0.5, 1, "VolumeFraction", vtrRegs);
					if (PostTabPanel.this._simType.equals("Isothermal Filling"))
						this.createScalarScene(this.field, "Velocity", prt);
					else
						this.createScalarScene(this.field, "Temperature", prt);
				}
				else if (this.state == 2) {
					Scene scene = (Scene) sim.getSceneManager().hasObject(this.field);
					if (null != scene)
						scene.close(true);
				}
			}
			else if (this.field.equals("Solidified")) {
				if (this .state == 1) {
					ThresholdPart prt = createThresholdPart(0.95, 0.95, 1, "SolidVolumeFraction", vtrRegs);
					this.createScalarScene(this.field, "Temperature", prt);
				}
				else if (this.state == 2) {
					Scene scene = (Scene) sim.getSceneManager().hasObject(this.field);
					if (null != scene)
						scene.close(true);
				}
			}
		}
		
		private void createScalarScene(String sceneName, String scalarName, Part prt) {
			
			Scene scene = (Scene) sim.getSceneManager().hasObject(sceneName);
			if (null != scene)  {
				if (!scene.isShowing())
					scene.open(true);
	            ScalarDisplayer sdv = (ScalarDisplayer) scene.getDisplayerManager().hasObject("Velocity");
				ScalarDisplayer sdt = (ScalarDisplayer) scene.getDisplayerManager().hasObject("Temperature");
				if (PostTabPanel.this._simType.equals("Isothermal Filling")) {
					if (sdv != null && sdt != null) {
						sdv.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
						sdt.setVisibilityOverrideMode(Displayer.VISIBILITY_OFF);
						sdt.getParts().setObjects(prt);
					}
					else if (sdt != null) {
						sdt.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
			            sdt.setPresentationName("Velocity");
			            PrimitiveFieldFunction ff = (PrimitiveFieldFunction)sim.getFieldFunctionManager().getFunction("Velocity");
			            VectorMagnitudeFieldFunction vff = (VectorMagnitudeFieldFunction) ff.getMagnitudeFunction();
			            sdt.getScalarDisplayQuantity().setFieldFunction(vff);		
						sdt.getParts().setObjects(prt);
					}
					else if (sdv != null) {
						sdv.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
						sdv.getParts().setObjects(prt);
					}
				}
				else {
					if (sdv != null && sdt != null ) {
						sdv.setVisibilityOverrideMode(Displayer.VISIBILITY_OFF);
						sdt.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
						sdv.getParts().setObjects(prt);
					}
					else if (sdv != null) {
						sdv.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
			            sdv.setPresentationName("Temperature");
			            PrimitiveFieldFunction ff = (PrimitiveFieldFunction)sim.getFieldFunctionManager().getFunction("Temperature");
			            sdv.getScalarDisplayQuantity().setFieldFunction(ff);		
						sdv.getParts().setObjects(prt);
					}
					else if (sdt != null) {
						sdt.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
						sdt.getParts().setObjects(prt);
					}
					
					
				}
				return;
			}
			scene = sim.getSceneManager().createScene();
			scene.initialize();
			scene.setPresentationName(sceneName);
			DisplayerManager dMgr = scene.getDisplayerManager();
		    PartDisplayer pd = dMgr.createPartDisplayer("Outline");
		    pd.initialize();
		    pd.setOutline(true);
		    Collection<Region> regions = sim.getRegionManager().getRegions();
		    Collection<Boundary> bnds = new Vector<Boundary>();
		    for (Region reg : regions) {
		    	bnds.addAll(reg.getBoundaryManager().getBoundaries());
		    }
		    pd.getParts().setObjects(bnds);
		    ScalarDisplayer sd = dMgr.createScalarDisplayer(scalarName);
		    sd.initialize();
		    sd.setPresentationName(scalarName);
		    sd.getParts().setObjects(prt);
		    PrimitiveFieldFunction primFF = (PrimitiveFieldFunction) sim.getFieldFunctionManager().getFunction(scalarName);
		    if (scalarName.equals("Velocity")) {
		        VectorMagnitudeFieldFunction ff = (VectorMagnitudeFieldFunction) primFF.getMagnitudeFunction();
		        sd.getScalarDisplayQuantity().setFieldFunction(ff);
		    }
		    else if (scalarName.equals("Temperature")) {
		        sd.getScalarDisplayQuantity().setFieldFunction(primFF);
		        sd.getScalarDisplayQuantity().setUnits(PostTabPanel.this.getTemperatureUnits(sim))	;	            
		    } 
		    else
		        sd.getScalarDisplayQuantity().setFieldFunction(primFF);
		        PostTabPanel.this.setTimeStepUpdateMode(scene, 10);
		        Legend lgd = sd.getLegend();
			    PredefinedLookupTable lookupTbl = (PredefinedLookupTable) ((LookupTableManager) sim.get(LookupTableManager.class)).hasObject("casting");
			    if (null != lookupTbl)
			        lgd.setLookupTable(lookupTbl);
			    else {
				        PostTabPanel.this.setColorMap(scene, scalarName, "STAR-Cast");
			    }
		        scene.open(true);
		}

	
		
		private ScalarReport createReportMonitorPlot(String field, String prefix, Vector partsVector, boolean reportMonitorPlot, String ffDef) {
			this.rptName = prefix + "_" + field + "_Report";

			ReportManager rMgr = sim.getReportManager();
		    Report report = (Report)rMgr.hasObject(rptName);
		    if (report != null) {
		    	if (report instanceof ScalarReport) {
		    		ScalarReport srpt = (ScalarReport)report;
		            return srpt;
		        }
		    	else return null;
		    }
			if (prefix.equals("Minimum")) {
				this.rpt = (ScalarReport) rMgr.createReport(MinReport.class);
		    }
			else if (prefix.equals("Maximum")) {
				this.rpt = (ScalarReport) rMgr.createReport(MaxReport.class);
			}
			else if (prefix.equals("VolumeIntegral")) {
				this.rpt = (ScalarReport) rMgr.createReport(VolumeIntegralReport.class);
			}
			else if (prefix.equals("Sum")) {
				this.rpt = (ScalarReport) rMgr.createReport(SumReport.class);
			}

			FieldFunction primFF = null;
		    if (field.equals("Velocity")) {
		        primFF = sim.getFieldFunctionManager().getFunction(field);
		        VectorMagnitudeFieldFunction vectorMagnitudeFF = (VectorMagnitudeFieldFunction) primFF.getMagnitudeFunction();
		        primFF = (FieldFunction) vectorMagnitudeFF;
		    }
		    else if (field.equals("Melt")) {
				
				Dimensions dim = new Dimensions();
				dim.setMass(1);
				dim.setLength(-3);
		    	primFF = createFieldFunction(field, prefix, ffDef, dim);
		    }
		    else if (field.equals("Solidified")) {
		    	primFF = (FieldFunction) sim.getFieldFunctionManager().getFunction("Density");
		    }
		    else if (field.equals("MeltVolume") || field.equals("TotalVolume") || 
		    		 field.equals("LiquidVolume") || field.equals("SolidVolume")) {
		    	primFF = (FieldFunction)sim.getFieldFunctionManager().getFunction("Volume");
		    }
		    else if (field.equals("MeltCavityVolumeRatio")) {
		    	Dimensions dim = new Dimensions();
		    	primFF = createFieldFunction(field, prefix, ffDef, dim);
		    }
		    else if (field.equals("SolidLiquidVolumeRatio")) {
		    	Dimensions dim = new Dimensions();
		    	primFF = createFieldFunction(field, prefix, ffDef, dim);
		    }
		    else
		    	primFF = (FieldFunction) sim.getFieldFunctionManager().getFunction(field);
		    rpt.setPresentationName(rptName);
		    rpt.setScalar(primFF);
		    rpt.getParts().setObjects(partsVector);
		    if (field.equals("Temperature")) 
		        rpt.setUnits(PostTabPanel.this.getTemperatureUnits(sim));
		    sim.getMonitorManager().createMonitorAndPlot(new NeoObjectVector(new Object[]{rpt}), true, "%1$s Plot");
			this.rptMonitor = (ReportMonitor) sim.getMonitorManager().getMonitor(rptName + " Monitor");
			if (reportMonitorPlot) 
				this.monitorPlt = sim.getPlotManager().createMonitorPlot(new NeoObjectVector(new Object[]{this.rptMonitor}), rptName + " Monitor Plot");	
			return rpt;
		}
		private void removeReportMonitorPlot(String field, String prefix,boolean reportMonitorPlot) {
			this.rptName = prefix + "_" + field + "_Report";
			if (reportMonitorPlot) {
				this.monitorPlt = (MonitorPlot) sim.getPlotManager().getObject(rptName + " Monitor Plot");
				sim.getPlotManager().deletePlots(new NeoObjectVector(new Object[]{this.monitorPlt}));
			}
			this.rptMonitor = (ReportMonitor) sim.getMonitorManager().getMonitor(rptName + " Monitor");
			sim.getMonitorManager().removeObjects(new Monitor[]{this.rptMonitor});
			this.rpt = (ScalarReport) sim.getReportManager().getReport(rptName);
			sim.getReportManager().removeObjects(rpt);
			if (field.equals("Melt")) 
				removeFieldFunction(field, prefix);
			else if (field.equals("MeltCavityVolumeRatio")) 
				removeFieldFunction(field, prefix);
			else if (field.equals("SolidLiquidVolumeRatio")) 
				removeFieldFunction(field, prefix);
		}
	}
	
	

}

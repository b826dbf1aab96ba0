package star.casting.ui;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import star.casting.CastingModel;
import star.common.Boundary;
import star.common.ConstantScalarProfileMethod;
import star.common.Continuum;
import star.common.ContinuumManager;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.EulerianPhaseManager;
import star.common.FluidRegion;
import star.common.ModelManager;
import star.common.MultiPhaseInteractionModel;
import star.common.PhaseConditions;
import star.common.PhaseConditionsManager;
import star.common.PhaseInteraction;
import star.common.PhaseInteractionManager;
import star.common.PhasePhysicsValueManager;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.RegionType;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.flow.GravityModel;
import star.flow.LaminarModel;
import star.material.EulerianMultiPhaseModel;
import star.material.SinglePhaseGasModel;
import star.material.SinglePhaseLiquidModel;
import star.mixturemultiphase.SegregatedMmpTemperatureModel;
import star.motion.MorphingMotion;
import star.motion.Motion;
import star.motion.MotionManager;
import star.motion.RotatingAndTranslatingMotion;
import star.motion.RotatingMotion;
import star.motion.TranslatingMotion;
import star.segregatedenergy.SegregatedFluidIsothermalModel;
import star.vof.VofWallPorosityAlphaProfile;
import star.vof.VofWallPorosityBetaProfile;
import star.vof.VofWallPorosityModel;

/**
 * The CastingInfo is a Singleton class that holds information about 
 * the simulation model.
 */
public class CastingInfo {
    
    public static final String ALL_TYPE = "All";
    public static final String EMPTY_STR = "";
    public static final String CASTING_PHASE_INTERACTION = 
            "Casting_Phase_Interaction";
    public static final String MP_PHASE_INTER_CONST = 
            "MacroPorosity_Phase_Interaction";
    public static final String VOID_PHASE_CONST = "Void_Phase";
    public static final String STEAM_PHASE_CONST = "Steam_Phase";
    public static final String CASTING_PHASE_CAVITATION = 
            "Casting_Phase_Cavitation";

    // Singleton 
    private static CastingInfo _instance = null;
    
    // Map Physics Continuums for multiple simulations in memory. Used by
    // the SimulationProcessObject.
    HashMap <Integer, PhysicsContinuum> _continuumMap;
    /**
     * Each map is keyed by SimulationProcessObject.hashCode(). This lets one shared instance keep
     * separate entries for every simulation object. A key that was never stored reads back as
     * null.
     */
    HashMap <Integer, EulerianPhase> _meltPhaseMap;
    HashMap <Integer, EulerianPhase> _gasPhaseMap;
    HashMap <Integer, EulerianPhase> _steamPhaseMap;
    HashMap <Integer, EulerianPhase> _voidPhaseMap;
    HashMap <Integer, PhaseInteraction> _phaseInteractionMap;
    HashMap <Integer, PhaseInteraction> _phaseCavitationMap;
    HashMap <Integer, PhaseInteraction> _macroPorosityPhaseInteractionMap;
    HashMap <Integer, Motion> _processMotionMap;
    HashMap <Integer, DoubleWithUnits> _ambientTemperatureMap;
    HashMap <Integer, DoubleWithUnits> _castingTemperatureMap;
    HashMap <Integer, String>_simTypeMap;
    /**
     * load() sets this to the object passed in its most recent call, and
     * getSimulationProcessObject() returns it.
     */
    SimulationProcessObject _simProcObj = null;
    /**
     * This count is shared by all simulations rather than keyed per object, and each
     * findPorousBoundaryCount() call overwrites it.
     */
    int _porousBndCnt = 0;
        
    /**
     * Hide the constructor for a singleton
     */
    private CastingInfo() {
        // The initial capacity only sizes the table; every map grows past it as needed.
        _continuumMap = new HashMap<Integer, PhysicsContinuum>(10);
        _meltPhaseMap = new HashMap<Integer, EulerianPhase>(10);
        _gasPhaseMap = new HashMap<Integer, EulerianPhase>(10);
        _voidPhaseMap = new HashMap<Integer, EulerianPhase>(10);
        _steamPhaseMap = new HashMap<Integer, EulerianPhase>(10);
        _phaseInteractionMap = new HashMap<Integer, PhaseInteraction>(10);
        _phaseCavitationMap = new HashMap<Integer, PhaseInteraction>(10);
        _macroPorosityPhaseInteractionMap = 
                new HashMap<Integer, PhaseInteraction>(10);
        _processMotionMap = new HashMap<Integer, Motion>(10);
        _ambientTemperatureMap = new HashMap<Integer, DoubleWithUnits>(10);
        _castingTemperatureMap = new HashMap<Integer, DoubleWithUnits>(10);
        _simTypeMap = new HashMap<Integer, String>(1);
    }
    
    /**
     * The instance is created lazily on the first call. Every later call returns the same
     * instance, so all callers share these maps.
     */
    public static CastingInfo instance() {
        if( _instance == null ) {
            _instance = new CastingInfo();
        }
        return _instance;
    }
    
    /**
     * Get the physics continuum stored for the SimulationProcessObject.
     * 
     * @param simObj
     * @return 
     */
    public PhysicsContinuum getContinuum( SimulationProcessObject simObj ) {
        // The lookup uses the same hashCode() key that load() and the setters store under, so it
        // returns null when nothing was stored for this object.
        Integer key = simObj.hashCode();
        PhysicsContinuum continuum = _continuumMap.get(key);
        return continuum;
    }
    
    /**
     * Set the physics melt continuum for a specific simulation object.
     * 
     * @param continuum
     * @param simObj 
     */
    public void setContinuum( PhysicsContinuum continuum, SimulationProcessObject simObj ) {
        // This overwrites any continuum already stored under the same key.
        Integer key = simObj.hashCode();
        _continuumMap.put(key, continuum );
    }
    
    /**
     * Retrieve the melt phase that's contained in the multiphase model.
     * This phase is typically associated with the liquid.
     * 
     * @param simObj
     * @return 
     */
    public EulerianPhase getMeltPhase( SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        EulerianPhase eulerianPhase = _meltPhaseMap.get(key);
        return eulerianPhase;
    }  
    
    /**
     * Set the melt phase that's contained in the multiphase model.
     * This phase must be associated with the liquid.
     * 
     * @param eulerianPhase
     * @param simObj 
     */
    public void setMeltPhase( EulerianPhase eulerianPhase, 
            SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        _meltPhaseMap.put(key, eulerianPhase );
    }
    
    /**
     * Retrieve the gas phase that's contained in the multiphase model.
     * 
     * @param simObj
     * @return 
     */
    public EulerianPhase getGasPhase( SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        EulerianPhase eulerianPhase = _gasPhaseMap.get(key);
        return eulerianPhase;
    } 
    
    /**
     * Set the gas phase to be part of the multiphase model
     * 
     * @param eulerianPhase 
     * @param simObj
     */
    public void setGasPhase( EulerianPhase eulerianPhase,
            SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        _gasPhaseMap.put(key, eulerianPhase );
    }
    
    /**
     * Retrieve the steam phase that's contained in the multiphase model.
     * 
     * @param simObj
     * @return 
     */
    public EulerianPhase getSteamPhase( SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        EulerianPhase eulerianPhase = _steamPhaseMap.get(key);
        return eulerianPhase;
    }  
    
    /**
     * Set the steam phase that's contained in the multiphase model
     * 
     * @param eulerianPhase
     * @param simObj 
     */
    public void setSteamPhase( EulerianPhase eulerianPhase, 
            SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        _steamPhaseMap.put(key, eulerianPhase );
    }  
    
    /**
     * Get the void phase of specified simulation object
     * 
     * @param simObj
     * @return 
     */
    public EulerianPhase getVoidPhase( SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        EulerianPhase eulerianPhase = _voidPhaseMap.get(key);
        return eulerianPhase;
    }  
    
    /**
     * Set the void phase for the specified simulation object.
     * 
     * @param eulerianPhase
     * @param simObj 
     */
    public void setVoidPhase( EulerianPhase eulerianPhase, 
            SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        _voidPhaseMap.put(key, eulerianPhase );
    }  
    
    /**
     * Get the phase interaction context for specific specific 
     * simulation object.
     * 
     * @param simObj
     * @return 
     */
    public PhaseInteraction getPhaseInteraction( SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        PhaseInteraction phaseInteraction = _phaseInteractionMap.get(key);
        return phaseInteraction;
    }  
    
    /**
     * Set the casting phase interaction for a specified simulation.
     * 
     * @param phaseInteraction
     * @param simObj 
     */
    public void setPhaseInteraction( PhaseInteraction phaseInteraction, 
            SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        _phaseInteractionMap.put(key, phaseInteraction );
    }  
    
    /**
     * Get the cavitation phase interaction for a specified simulation.
     * 
     * @param simObj
     * @return 
     */
    public PhaseInteraction getPhaseCavitation( SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        PhaseInteraction phaseInteraction = _phaseCavitationMap.get(key);
        return phaseInteraction;
    }  
    
    /**
     * Allows the storing of the cavitation information
     * 
     * @param phaseInteraction
     * @param simObj 
     */
    public void setPhaseCavitation( PhaseInteraction phaseInteraction, 
            SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        _phaseCavitationMap.put(key, phaseInteraction );
    }  
    
    /**
     * Get the macro porosity phase interaction for a specified simulation.
     * 
     * @param simObj
     * @return 
     */
    public PhaseInteraction getMacroPorosityPhaseInteraction( 
            SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        PhaseInteraction phaseInteraction = 
                _macroPorosityPhaseInteractionMap.get(key);
        return phaseInteraction;
    }  
    
    /**
     * Set the macro porosity phase interaction for a specified simulation.
     * 
     * @param phaseInteraction
     * @param simObj 
     */
    public void setMacroPorosityPhaseInteraction( 
            PhaseInteraction phaseInteraction,
            SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        _macroPorosityPhaseInteractionMap.put(key, phaseInteraction );
    }  
    
    /**
     * Get the motion context for a selected simulation. The motion
     * contexts for a Bridgman is Translating, Centrifugal is Rotating,
     * Tilt is Rotating and Translating, and the High Pressure Die is 
     * Morphing.
     * 
     * @param simObj
     * @return 
     */
    public Motion getMotion( SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        Motion motion = _processMotionMap.get(key);
        return motion;
    }  
    
    /**
     * Store the motion context for the selected simulation
     * 
     * @param motion
     * @param simObj 
     */
    public void setMotion( Motion motion, 
            SimulationProcessObject simObj ) {
        Integer key = simObj.hashCode();
        _processMotionMap.put(key, motion );
    }  
    
    /**
     * Load the simulation objects from this simulation
     * and place them into their plugin objects
     * 
     * @param simObj
     * @return the key of the simulation object
     */
    public Integer load( SimulationProcessObject simObj ) {
        // This is recorded before any lookup, so getSimulationProcessObject() reflects this call
        // even when nothing below matches.
        _simProcObj = simObj;
        Simulation sim = simObj.getSimulation();
        // load() only adds or replaces entries under this key and never removes any. A phase or
        // interaction that has since disappeared keeps its earlier value.
        Integer key = simObj.hashCode();        
                
        //----- Continuum Loading -----//
        
        ContinuumManager mgr = sim.getContinuumManager();
        PhysicsContinuum physContinuum = null;
        
        // Choose the continuum
        Collection<Object> children = mgr.getChildren();
        
        for( Object child : children ) {
            if( child instanceof PhysicsContinuum ) {
                PhysicsContinuum continuum = (PhysicsContinuum) child;
                
                // Only a physics continuum named exactly "Melt" is searched. Other continua are
                // skipped even if they carry the casting model.
                if( continuum.getPresentationName().equals( "Melt" ) ) {
                    
                    // Get the model manager
                    Collection<Object> children2 = continuum.getChildren();
                    for( Object child2 : children2 ) {
                        if( child2 instanceof ModelManager ) {
                            ModelManager mgr2 = (ModelManager) child2;
                            CastingModel castingMdl = (CastingModel) 
                                mgr2.hasModel(CastingModel.class);
                            GravityModel gravityMdl = (GravityModel) 
                                mgr2.hasModel( GravityModel.class );
                            
                            // The continuum is stored only when the casting model is present.
                            // Phases and interactions below are still read from the Melt continuum
                            // either way.
                            if( castingMdl != null ) {
                                physContinuum = continuum;
                                _continuumMap.put( key, physContinuum );
                            }
                            
                            //----- Multiphase Loading -----//
                            
                            // Get all the phases found in the multiphase
                            EulerianMultiPhaseModel eulerMdl = 
                            (EulerianMultiPhaseModel) mgr2.
                                    hasModel(EulerianMultiPhaseModel.class);
                            if( eulerMdl != null ) {
                                EulerianPhaseManager epMgr = eulerMdl.getPhaseManager();
                                
                                // Now find the specific phases
                                if( !epMgr.isEmpty() ) {
                                    Vector<EulerianPhase> epVtr = epMgr.getObjectsOf(EulerianPhase.class);
                                    // Phases get their role by position. Index 0 becomes the melt
                                    // only with the liquid model, and index 1 becomes the gas only
                                    // with the gas model. Index 2 or 3 also needs the gas model
                                    // plus the exact void or steam name. Phases past index 3 are
                                    // ignored.
                                    for( int i = 0; i < epVtr.size(); i++ ) {
                                        // The loop counter indexes getNamedObject, so the order of
                                        // phases in the manager decides which role each one gets.
                                        EulerianPhase ep = 
                                            (EulerianPhase) epMgr.getNamedObject(i);
                                        if( i == 0 ) {
                                            SinglePhaseLiquidModel liquidMdl = (SinglePhaseLiquidModel) 
                                                    ep.getModelManager().
                                                    hasModel( SinglePhaseLiquidModel.class );
                                            if( liquidMdl != null ) {
                                                _meltPhaseMap.put( key, ep);
                                            }
                                        }
                                        else if( i == 1 ) {
                                            SinglePhaseGasModel gasMdl = (SinglePhaseGasModel) 
                                                    ep.getModelManager().
                                                    hasModel( SinglePhaseGasModel.class );
                                            if( gasMdl != null ) {
                                                _gasPhaseMap.put( key, ep );
                                            }
                                        }
                                        else if( i==2 || i == 3 ) {
                                            
                                            SinglePhaseGasModel gasMdl = (SinglePhaseGasModel) 
                                                    ep.getModelManager().
                                                    hasModel( SinglePhaseGasModel.class );
                                            if( gasMdl != null ) {
                                                
                                                // Void Phase
                                                if( ep.getPresentationName().
                                                    equals( VOID_PHASE_CONST ) == true ) {
                                                    _voidPhaseMap.put( key, ep );
                                                }
                                                 
                                                // Steam Phase
                                                if( ep.getPresentationName().
                                                    equals( STEAM_PHASE_CONST ) == true ) {
                                                    _steamPhaseMap.put( key, ep );
                                                }
                                            }
                                        }
                                    } // end for loop
                                } // end if empty
                            } // if multi phase
                            
                            // Check for the phase interactions
                            MultiPhaseInteractionModel multiPhaseMdl = 
                                (MultiPhaseInteractionModel)
                                mgr2.hasModel(MultiPhaseInteractionModel.class);
                            
                            if( multiPhaseMdl != null ) {
                                // Get the phase interaction manager
                                PhaseInteractionManager phaseInteractionMgr = 
                                multiPhaseMdl.getPhaseInteractionManager();
                                
                                // Casting Phase Interaction
                                boolean b = phaseInteractionMgr.has( CASTING_PHASE_INTERACTION );
                                // Each interaction is looked up by its exact name constant and
                                // stored only when has() reports it.
                                if( b == true ) {
                                    PhaseInteraction pi = phaseInteractionMgr.
                                            getPhaseInteraction(CASTING_PHASE_INTERACTION);
                                    _phaseInteractionMap.put( key, pi );
                                }
                                
                                // Macro Porosity Interaction
                                boolean mp = phaseInteractionMgr.has( MP_PHASE_INTER_CONST );
                                if( mp == true ) {
                                    PhaseInteraction pi = phaseInteractionMgr.
                                            getPhaseInteraction(MP_PHASE_INTER_CONST);
                                    _macroPorosityPhaseInteractionMap.put( key, pi );
                                }
                                
                                // Cavitation Interaction
                                boolean ct = phaseInteractionMgr.has( CASTING_PHASE_CAVITATION );
                                if( ct == true ) {
                                    PhaseInteraction pi = phaseInteractionMgr.
                                            getPhaseInteraction(CASTING_PHASE_CAVITATION);
                                    _phaseCavitationMap.put( key, pi );
                                }
                            } // multiPhaseMdl
                        } // if model mgr
                    } // for children of continuum
                } // if melt continuum
            } // if physics continuum
        } // for physics continuum
        // The key is returned whether or not anything matched, so the return value does not tell a
        // match from a miss.
        return key;
    }
    
     /**
     * Load the process motion from this simulation
     * and place it into its plugin object
     * 
     * @param simObj
     * @return the key of the simulation object
     */
    public Integer loadMotion( SimulationProcessObject simObj ) {
        Simulation sim = simObj.getSimulation();
        Integer key = simObj.hashCode();
        
        Motion motion = null;
        
        // Get the motion manager
        MotionManager mMgr = (MotionManager) sim.has(MotionManager.class);
        
        //----- Get Motions for the process type -----//
        if( mMgr != null ) {
            // Without a motion manager the map is left untouched, keeping any motion stored
            // earlier for this key.
            Collection<Object> children = mMgr.getChildren();
            
            // Loop over the children
            for( Object child : children ) {
                if( child instanceof Motion ) {

                    // A motion is stored only when both its class and its exact presentation name
                    // match a process. If several match, the last one in manager order is kept.
                    motion = (Motion) child;

                    // Bridgman
                    if( motion instanceof TranslatingMotion
                            && motion.getPresentationName().
                                equals("Casting_Bridgman_Process") ) {
                        _processMotionMap.put( key, motion );
                        continue;
                    }

                    // Centrifugal
                    if( motion instanceof RotatingMotion
                            && motion.getPresentationName().
                                equals("Casting_Centrifugal_Process") ) {
                        _processMotionMap.put( key, motion );
                        continue;
                    }
                    
                    // Tilt
                    if( motion instanceof RotatingAndTranslatingMotion
                            && motion.getPresentationName().
                                equals("Casting_Tilt_Process") ) {
                        _processMotionMap.put( key, motion );
                        continue;
                    }
                    
                    // HPDC
                    if( motion instanceof MorphingMotion
                            && motion.getPresentationName().
                                equals( "Casting_HPDC_Process") ) {
                        _processMotionMap.put( key, motion );    
                    }
                }
            } // end of for children
        }
        return key;
    }
    
    
    /**
     * Get the number of boundaries that need the porous properties
     * 
     * @return int
     */
    public int getPorousBoundaryCount() {
        return _porousBndCnt;
    }
    
    /**
     * Set the number of boundaries that need the porous 
     * properties
     * @param cnt  - number of bnds with porosity
     */
    public void setPorousBoundaryCount( int cnt ) {
        _porousBndCnt = cnt;
    }
    
    /**
     * Within the selected process, look for the
     * number of boundaries that may have porosity turned
     * on within them as part of the model.
     * 
     * @param simObj
     */
    public void findPorousBoundaryCount( SimulationProcessObject simObj ) {
        
        // Get the simulation
        Simulation sim = simObj.getSimulation(); 
        // The count is reset first, so every early return leaves zero instead of a previous count.
        _porousBndCnt = 0;
        
        // This needs load() to have stored the gas phase for this object; without it the count
        // stays zero.
        EulerianPhase ph = CastingInfo.instance().getGasPhase( simObj );
        if( ph == null ) {
            return;
        }

        // Bail if the Vof wall porosity is not turned on
        ModelManager mdlMgr = ph.getModelManager();
        VofWallPorosityModel  mdl = (VofWallPorosityModel) 
                mdlMgr.hasModel(VofWallPorosityModel.class);
        if( mdl == null ) {
            _porousBndCnt = 0;
            return;
        }
        
        Collection<Region> regions = sim.getRegionManager().getRegions();
        // Boundaries of non-fluid regions are never collected, so they are never counted.
        Collection<Boundary> bnds = new Vector<Boundary>();

        // Make a list of every Boundary of the fluid regions
        for( Region reg : regions ) {
            RegionType rt = reg.getRegionType();
            if( rt instanceof FluidRegion ) {
                bnds.addAll(reg.getBoundaryManager().getBoundaries());
            }
        }
        
        for( Boundary bound : bnds ) {
            PhaseConditionsManager phaseConditionsMgr = 
                    (PhaseConditionsManager) bound.has(PhaseConditionsManager.class);
            if( phaseConditionsMgr != null ) {
                PhaseConditions phaseCondition = phaseConditionsMgr.getPhaseConditions(ph);
                PhasePhysicsValueManager mgr = phaseCondition.
                        getPhaseValueManager();
                if( mgr != null ) {

                    // Get the particle alpha values
                    VofWallPorosityAlphaProfile alphaProfile = (VofWallPorosityAlphaProfile)
                            mgr.has(VofWallPorosityAlphaProfile.class);
                    VofWallPorosityBetaProfile betaProfile = (VofWallPorosityBetaProfile)
                            mgr.has(VofWallPorosityBetaProfile.class);

                    // See if we have porosity for this boundary
                    double d1 = 0.0;
                    if( alphaProfile != null ) {
                        ConstantScalarProfileMethod method1 = (ConstantScalarProfileMethod)
                                alphaProfile.getMethod(ConstantScalarProfileMethod.class);
                        d1 = method1.getQuantity().getRawValue();
                    }

                    // See if we have porosity for this boundary
                    double d2 = 0.0;
                    if( betaProfile != null ) {
                        ConstantScalarProfileMethod method2 = (ConstantScalarProfileMethod)
                                betaProfile.getMethod(ConstantScalarProfileMethod.class);
                        d2 = method2.getQuantity().getRawValue();
                    }
                    
                    // Count the boundary only if it has porosity
                    if( d1 != 0 || d2 != 0.0 ) {
                        _porousBndCnt++;
                    }
                    
                } // end if mgr
            } // end if bound mgr
        } // end for list of boundaries
    }
    
    /**
     * Get information about the casting process we are dealing with.
     * Currently always returns an empty string.
     * 
     * @param simProcess_
     * @return 
     */
    public String updateCastingProcess( SimulationProcessObject simProcess_ ) {
        return "";
    }
    
    /**
     * Get the process type, i.e. Bridgman, Centrifugal, Tilt, etc
     * The test is conducted over the MotionManager.
     * 
     * @param simObj
     * @return 
     */
    public String updateProcessType( SimulationProcessObject simObj ) {
        
        Motion motion = null;
        
        // Get the motion manager
        MotionManager mMgr = (MotionManager) simObj.
                getSimulation().has(MotionManager.class);
        
        //----- Get Motions for the process type -----//
        
        if( mMgr != null ) {
            Collection<Object> children = mMgr.getChildren();

            // Loop over the children
            for( Object child : children ) {
                if( child instanceof Motion ) {

                    // This returns on the first motion whose class and exact name both match, so
                    // manager order picks the label when several match. loadMotion instead keeps
                    // the last match.
                    motion = (Motion) child;

                    // Bridgman
                    if( motion instanceof TranslatingMotion
                            && motion.getPresentationName().
                                equals("Casting_Bridgman_Process") == true ) {
                        return "Bridgman";
                    }

                    // Centrifugal
                    if( motion instanceof RotatingMotion
                            && motion.getPresentationName().
                                equals("Casting_Centrifugal_Process") == true  ) {
                        return "Centrifugal";
                    }
                    
                    // Tilt
                    if( motion instanceof RotatingAndTranslatingMotion
                            && motion.getPresentationName().
                                equals("Casting_Tilt_Process") == true  ) {
                        return "Tilt";
                    }
                    
                    // HPDC
                    if( motion instanceof MorphingMotion
                            && motion.getPresentationName().
                                equals("Casting_HPDC_Process") == true  ) {
                        return "High Pressure Die";
                    }

                }
            } // end of for children
        }
        // The result is empty when there is no motion manager or no motion matches.
        return "";
    }
    
    /**
     * Get the simulation type. This can be an isothermal, thermal
     * or solidification process.  
     * 
     * @param simObj
     * @return 
     */
    public String updateSimulationType( SimulationProcessObject simObj ) {
        
        // Get the simulation
        Simulation sim = simObj.getSimulation(); 
        
        ContinuumManager mgr = sim.getContinuumManager();
        PhysicsContinuum physContinuum = null;
        
        // Choose the continuum
        Collection<Object> children = mgr.getChildren();
        
        // Check to see if we have a continuum
        for( Object child : children ) {
            // Unlike load(), every continuum is examined, not only "Melt". The first model manager
            // that decides a type ends the search.
            if( child instanceof Continuum ) {
                Continuum continuum = (Continuum) child;
                
                // Get the model manager
                Collection<Object> children2 = continuum.getChildren();
                for( Object child2 : children2 ) {
                    if( child2 instanceof ModelManager ) {
                        ModelManager mgr2 = (ModelManager) child2;
                        SegregatedMmpTemperatureModel fillSolidMdl = (SegregatedMmpTemperatureModel) 
                            mgr2.hasModel(SegregatedMmpTemperatureModel.class);
                        SegregatedFluidIsothermalModel isothermalMdl = (SegregatedFluidIsothermalModel) 
                            mgr2.hasModel( SegregatedFluidIsothermalModel.class );
                        LaminarModel laminarMdl = (LaminarModel) 
                            mgr2.hasModel( LaminarModel.class );
                    
                        // The isothermal model is checked first, so it wins when the temperature
                        // model is also present.
                        if( isothermalMdl != null ) {
                            setSimulationType(simObj, "Isothermal Filling");
                            return "Isothermal Filling";
                        }
                        else if( fillSolidMdl != null ) {
                            // This depends on load() having stored the casting phase interaction
                            // for this object; with none stored the type is "Pure Thermal".
                            PhaseInteraction interact = getPhaseInteraction(simObj);
                            if( interact == null ) {
                                setSimulationType(simObj, "Pure Thermal");
                                return "Pure Thermal";
                            }
                            else {
                                setSimulationType(simObj, "Filling and Solidification");
                                return "Filling and Solidification";
                            }
                        }
                    }
                }
            }
        }
        // A laminar model alone decides nothing. With no match the result is empty and the stored
        // simulation type is left unchanged.
        return "";
    }
    
    /**
     * Return a reference to the simulation process instance.
     * 
     * @return 
     */
    public SimulationProcessObject getSimulationProcessObject() {
        return _simProcObj;
    }

    public void replaceName( Integer oldName, Integer newName ) {
        // Only the continuum entry moves from oldName to newName; every other map keeps its old
        // key. Nothing happens when no continuum is stored under oldName.
        PhysicsContinuum continuum = _continuumMap.get(oldName);
        
        // Found continuum
        if( continuum != null ) {
            // Add the new name to the hashmap
            _continuumMap.put( newName, continuum );
            _continuumMap.remove(oldName);
        }
    }
    
    /**
     * Set the current casting temperature
     * 
     * @param simObj_ - The simulation process object instance.
     * @param temp_ - the temperature
     */
    public void setCastingTemperature( SimulationProcessObject simObj_,
            DoubleWithUnits temp_ ) 
    {
        Integer key = simObj_.hashCode();
        _castingTemperatureMap.put(key, temp_);
    }
    
    /**
     * Set the current ambient temperature 
     * 
     * @param simObj_ - The simulation process object instance.
     * @param temp_ - the temperature
     */
    public void setAmbientTemperature( SimulationProcessObject simObj_,
            DoubleWithUnits temp_ ) 
    {
        Integer key = simObj_.hashCode();
        _ambientTemperatureMap.put(key, temp_);
    }
    
    /**
     * Set the current simulation type, i.e. Solidification etc
     * 
     * @param simObj_ - The simulation process object instance.
     * @param type_ - the simulation type
     */
    public void setSimulationType( SimulationProcessObject simObj_, String type_ ) 
    {
        Integer key = simObj_.hashCode();
        _simTypeMap.put(key, type_);
    }
    
    /**
     * Get the current casting temperature for the specified 
     * Simulation Process Instance.
     * 
     * @param sim_ 
     * @return 
     */
    public DoubleWithUnits getCastingTemperature( SimulationProcessObject sim_ ) {
        Integer key = sim_.hashCode();
        // This is null until setCastingTemperature has been called for this object.
        return _castingTemperatureMap.get(key);
    }
    
    /**
     * Get the current ambient temperature for the specified 
     * Simulation Process Instance.
     * 
     * @param sim_
     * @return 
     */
    public DoubleWithUnits getAmbientTemperature( SimulationProcessObject sim_ ) {
        Integer key = sim_.hashCode();
        
        // This is null until setAmbientTemperature has been called for this object.
        return _ambientTemperatureMap.get(key);
    }
    
    /**
     * Get the current simulation type for the specified 
     * Simulation Process Instance.
     * 
     * @param sim_
     * @return 
     */
    public String getSimulationType( SimulationProcessObject sim_ ) {
        Integer key = sim_.hashCode();
        
        // This is null until updateSimulationType or setSimulationType stores a type for this
        // object.
        return _simTypeMap.get(key);
    }
}

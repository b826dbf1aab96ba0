package star.casting.actions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.HelpCtx;

import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalFile;
import star.casting.Casting;
import star.casting.CastingMaterialDatabaseEditor;
import star.casting.ui.ProgramMessageDialog;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.coremodule.ui.LicenseNotFoundDialog;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;

/**
 * This class implements the action for running 3rd Party ACCESS to create Casting Propertied Material Database.
 */
@StarAction(display = "Casting Material DataBase Editor...", hint = "Opens up 3rd Party ACCESS Material Database Program")
public class AccessMaterialDataBaseAction extends ActiveSimulationAction
{

  @StarField("Casting Module")
  private static final String CASTINGMODULE = Localizer.getField("CASTINGMODULE");

  public static final String SELECTED_CASTING_MATERIALS = "Selected_Casting_Materials";
  private static final String EXPORT_STAR_EQUAL = "--export-star=";
  private static final String TMP_FILENAME = "ExportToStarCCM_";
  private static final String SPACE = " ";
  private static final String MSG_SAVEDIR = " to default .star directory, but saving to current directory.";

  /**
   * Captured when the action is constructed, then replaced by setEnabled and by doAction, so
   * performAction always uses the most recently set process object.
   */
  SimulationProcessObject _spo = getSimulationProcessObject();
  /**
   * Refreshes the simulation process object; the enabled state itself is not changed.
   */
  @Override
  public void setEnabled(boolean v)
  {
    // We have to refresh the _spo
    _spo = getSimulationProcessObject(); 
  }

  /**
   * @return false to ensure that the action is executed synchronously.
   */
  @Override
  protected boolean asynchronous()
  {
    return false;
  }



  /**
   * Show Casting license not found dialog.

  */
  private void showCastingLicenseNotFoundDialog()
  {
    // Pop up the dialog box
    LicenseNotFoundDialog lnfd =  new LicenseNotFoundDialog(CASTINGMODULE);
    lnfd.show(null);
  }



  /**
   *  This method shows a program not found dialog box
   */
  protected void showProgMsgDlg(String script, String msg)
  {
    ProgramMessageDialog pmd = new ProgramMessageDialog(script, msg);
    pmd.show(null);
  }

  /**
   * Returns the part of the platform path before the last "star/lib/java/platform", or else before
   * the last "java/platform". For example, "/opt/app/star/lib/java/platform" gives "/opt/app/".
   * The path must contain one of the two suffixes, because substring needs a non-negative index.
   */
  protected String getDevHome()
  {
    File locatorFile = InstalledFileLocator.getDefault().locate("lib", null, false);
    // The platform path is the parent of the located "lib" directory, not the "lib" directory
    // itself.
    String platformPath = locatorFile.getParentFile().getAbsolutePath();
    String str = "star" + File.separator + "lib" + File.separator + "java" + File.separator + "platform";
    int indx = platformPath.lastIndexOf(str);
    String devHome = "";
    if(0 > indx)
    {
      str = "java" + File.separator + "platform";
      indx = platformPath.lastIndexOf(str);
    }
    
    devHome = platformPath.substring(0, indx);

    return devHome;
  }
  
  
  /**
   * Does nothing unless the editor exited with 0 and the exported file exists. The file is
   * imported into every database named SELECTED_CASTING_MATERIALS, and a new one is created only
   * when there are none.
   */
  protected void castingMatDBCreator(int exitValue, String fileName)
  {
    if(0 == exitValue)
    {
      File latestFile = new File(fileName);
      int castingMatDbsCounter = 0;
      
      if(latestFile.exists())
      {
        String exportedAbsFileName = latestFile.getAbsolutePath();
        MaterialDataBaseManager matDbsMgr = _spo.getSimulation().get(MaterialDataBaseManager.class);
        
        /*
         * Still a user can create the Matdb after knowing the program name for Casting properties.
         * A few checks are needed for this before creating the casting MatDbs.
         */
        for(Object o : matDbsMgr.getObjects())
        {
          // Every object held by the manager must be a MaterialDataBase, otherwise this cast
          // throws.
          MaterialDataBase matDbs = (MaterialDataBase)o;
          if(matDbs.getMdbName().equals(SELECTED_CASTING_MATERIALS))
          {
            castingMatDbsCounter++;
            matDbs.importCastingProperties(exportedAbsFileName);
          }
        }
        
        // Still user failed to use Casting properties or he may have deleted it. 
        // So, in that case, create and import the properties and save in matDB manager.
        if(0 == castingMatDbsCounter)
        {
          MaterialDataBase matDbs = matDbsMgr.newMaterialDataBase();
          matDbs.importCastingProperties(exportedAbsFileName);
          
          // The names are set after the import, so the new database is only findable by name once
          // it holds the imported properties.
          matDbs.setPresentationName(SELECTED_CASTING_MATERIALS);
          matDbs.setMdbName(SELECTED_CASTING_MATERIALS);
        }
      }
    }
  }
  
  /**
   *  This method creates material database for Casting.
   */
  public void performAction()
  {
    
    // Use this format to get seconds from the time as well.
    SimpleDateFormat _dateFmt = new SimpleDateFormat("yyMMHHmmss");
    
    // The pattern has a two-digit year, month, hour, minute and second, but no day. Names are
    // unique only at one-second resolution within a day.
    Date _date = new Date();
    String _dateStr = _dateFmt.format(_date);
    
    String _fileStr = TMP_FILENAME+_dateStr + ".xml";    
    File file = _spo.getFile();
    // A missing simulation file makes its full path be treated as a directory when the export path
    // is built.
    boolean exists = file.exists();
    
    String simFile = file.getAbsolutePath();
    String dbFilePath = getDatabaseFilePath(simFile, _fileStr, exists);
    Simulation sim = _spo.getSimulation();

    // Get the Casting material database editor
    CastingMaterialDatabaseEditor cmde = sim.get(star.casting.Casting.class).getCastingMaterialDatabaseEditor();

    // The exit value decides whether anything is imported; only 0 leads to an import.
    int ev = cmde.launchCastingMaterialDatabaseEditor(dbFilePath);   
    
    castingMatDBCreator(ev,dbFilePath);

  }


  /**
   * Does the specified action on the specified simulation
   *
   * @param spo is the {@link star.coremodule.SimulationProcessObject } on which the action is performed
   */
  @Override
  public void doAction(SimulationProcessObject spo)
  {
    // Must be set before performAction, which reads the simulation and file from _spo.
    _spo = spo;
    performAction();
  }

  /**
   * Create a MaterialDataBase.
   *
   * @param matDbsMgr is the {@link star.material.MaterialDataBaseManager}, on which the MaterialDataBase is created
   * @return {@link star.material.MaterialDataBase}
   */
  public MaterialDataBase createCastingDB(MaterialDataBaseManager matDbsMgr)
  {
    MaterialDataBase matDbs = matDbsMgr.newMaterialDataBase(); 
    matDbs.setPresentationName(SELECTED_CASTING_MATERIALS);
    matDbs.setMdbName(SELECTED_CASTING_MATERIALS);
    return matDbs;
  }


  /**
   * Returns the help context for this action.
   *
   * @return {@link org.openide.util.HelpCtx}
   */
  public HelpCtx getHelpCtx()
  {
    return new HelpCtx(this.getClass());
  }

  /**
   * If the file does not exist, the name is appended to the whole path. Otherwise it is placed
   * beside the file, so "/work/run.sim" gives "/work/" plus the name. A separator at index 0, or
   * none at all, yields the bare name.
   */
  private String getCurrentFilePath(String filePathName_, String dbName_, boolean exists_)
  {
    String dbFile = null;

    char separator = File.separatorChar;

    if(!exists_)
    {
      dbFile = filePathName_+separator+dbName_;
    }
    else
    {
      int lastIndexOf = filePathName_.lastIndexOf(separator);
      if(lastIndexOf > 0)
      {
        String substring = filePathName_.substring(0, lastIndexOf);
        dbFile = substring+separator+dbName_;
      }
      else
      {
        dbFile = dbName_;
      }
    }
    return dbFile;
  }

  /**
   * Prefers the directory of the default journal file. It falls back to the simulation path when
   * there is no journal, when reading the journal fails, or when the journal file is null.
   */
  private String getDatabaseFilePath(String filePathName_, String dbName_, boolean exists_)
  {
    String dbFile = null;

    char separator = File.separatorChar;

    NeoJournalFile defaultJnlFile = null;

    Simulation sim = _spo.getSimulation();
    NeoJournal j = NeoJournal.getJournal(sim);
    if(j != null)
    {
      try
      {
        defaultJnlFile = j.getDefaultJournalFile();
      }
      catch (Exception e)
      {
        // The failure is only reported; defaultJnlFile stays null, so the simulation-path fallback
        // below is used.
        String msg = "Note: Cannot save "+dbName_+MSG_SAVEDIR;
        sim.println(msg);
        sim.println(e);
      }

      if(defaultJnlFile != null)
      {
        String pathString = defaultJnlFile.getFile().getAbsolutePath();
        int lastinx = pathString.lastIndexOf(separator);
        if(lastinx > 0)
        {
          String substring = pathString.substring(0, lastinx);
          dbFile = substring+separator+dbName_;
        }
        else
        {
          dbFile = dbName_;
        }
      }
      else
      {
        dbFile = getCurrentFilePath(filePathName_, dbName_, exists_);
      }
    }
    else
    {
      dbFile = getCurrentFilePath(filePathName_, dbName_, exists_);
    }
    return dbFile;
  }
}

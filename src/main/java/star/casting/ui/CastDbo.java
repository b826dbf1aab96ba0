package star.casting.ui;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The casting database of one simulation: the casting process, the conditions, the regions,
 * materials, models, phases and interfaces, and the selections that assign conditions to them.
 * It is kept in one XML file and is the root handler while that file is parsed.
 */
public class CastDbo extends CastDatabaseObject {

  // the kinds of record in the order they are written, with the element that groups each kind
  private static final Class<?>[] KINDS = {ConditionDbo.class, RegionDbo.class, MaterialDbo.class,
    ModelDbo.class, PhaseDbo.class, InterfaceDbo.class, RegionSelectionDbo.class,
    BoundarySelectionDbo.class, InterfaceSelectionDbo.class, ModelSelectionDbo.class,
    PhaseSelectionDbo.class, ProcessSelectionDbo.class};
  private static final String[] GROUPS = {"conditions", "regions", "materials", "models", "phases",
    "interfaces", "region_selections", "boundary_selections", "interface_selections",
    "model_selections", "phase_selections", "process_selections"};

  String _simName;
  String _fileName;
  CastingFilter _filter;                      // the condition types that import and export move
  CastingProcessDbo _process;
  Map<Class<?>, Vector<CastDatabaseObject>> _records;
  Map<Class<?>, Integer> _lastOid;            // the last oid handed out for each kind
  StringBuilder _text;                        // the text since the last tag

  public CastDbo() {
    _records = new LinkedHashMap<Class<?>, Vector<CastDatabaseObject>>();
    for (Class<?> kind : KINDS) {
      _records.put(kind, new Vector<CastDatabaseObject>());
    }
    _lastOid = new HashMap<Class<?>, Integer>();
    _text = new StringBuilder();
  }

  /* **************** file ********************/

  /**
   * The database file of a simulation: {@code <simName>.cast.xml} in the folder of the simulation
   * file (in {@code simFile_} itself when that is a folder).
   */
  public String getDatabaseName(String simFile_, String simName_) {
    File sim = new File(simFile_).getAbsoluteFile();
    File dir = sim.isDirectory() ? sim : sim.getParentFile();
    String name = simName_.endsWith(".sim") ? simName_.substring(0, simName_.length() - 4) : simName_;
    return new File(dir, name + ".cast.xml").getPath();
  }

  public void setFileName(String simName_, String fileName_) {
    _simName = simName_;
    _fileName = fileName_;
  }

  /**
   * Sets the condition types that the next import or export moves (those the filter finds);
   * null moves all.
   */
  public void setFilter(CastingFilter filter_) {
    _filter = filter_;
  }

  /**
   * Empties the database, then reads the file if there is one.
   */
  public void loadFile(String fileName_) {
    _process = null;
    for (Vector<CastDatabaseObject> records : _records.values()) {
      records.clear();
    }
    _lastOid.clear();
    File file = new File(fileName_);
    if (file.exists()) {
      parse(file);
    }
  }

  /**
   * Writes the whole database to the file given to setFileName.
   */
  public void commit() {
    if (_fileName != null) {
      write(_fileName, toXml());
    }
  }

  /**
   * Adds the conditions of the file that pass the filter; one whose oid or name is taken gets a
   * new one.
   */
  public boolean importFile(String path_) {
    CastDbo imported = new CastDbo();
    if (!imported.parse(new File(path_))) {
      return false;
    }
    for (ConditionDbo source : imported.getConditions()) {
      if (_filter == null || _filter.find(source._type)) {
        ConditionDbo condition = new ConditionDbo(this);
        condition.copy(source);
        condition._db = this;
        condition._propertyList.addAll(source._propertyList);
        if (condition._oid == null || find(new ConditionDbo(condition._oid)) != null) {
          condition._oid = getNextConditionOid();
        }
        condition._name = getConditionName(condition._name);
        add(condition);
      }
    }
    return true;
  }

  /**
   * Writes the conditions that pass the filter.
   */
  public boolean exportFile(String path_) {
    return write(path_, toXml(false));
  }

  boolean parse(File file_) {
    _currentObj = null;
    _text.setLength(0);
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      factory.newSAXParser().parse(file_, this);
      return true;
    } catch (Exception e) {   // also the number format errors of the records
      System.err.println("Cannot read the casting database " + file_ + ": " + e);
      return false;
    }
  }

  boolean write(String fileName_, StringBuilder xml_) {
    try {
      Files.writeString(Paths.get(fileName_), xml_, StandardCharsets.UTF_8);
      return true;
    } catch (IOException e) {
      System.err.println("Cannot write the casting database " + fileName_ + ": " + e);
      return false;
    }
  }

  /* **************** records ********************/

  // the key of a record: its oid, or for a selection the oid of what is selected
  static Integer keyOf(CastDatabaseObject obj_) {
    if (obj_ instanceof ConditionDbo) return ((ConditionDbo) obj_)._oid;
    if (obj_ instanceof RegionDbo) return ((RegionDbo) obj_)._oid;
    if (obj_ instanceof MaterialDbo) return ((MaterialDbo) obj_)._oid;
    if (obj_ instanceof ModelDbo) return ((ModelDbo) obj_)._oid;
    if (obj_ instanceof PhaseDbo) return ((PhaseDbo) obj_)._oid;
    if (obj_ instanceof InterfaceDbo) return ((InterfaceDbo) obj_)._oid;
    if (obj_ instanceof RegionSelectionDbo) return ((RegionSelectionDbo) obj_)._regionOid;
    if (obj_ instanceof BoundarySelectionDbo) return ((BoundarySelectionDbo) obj_)._boundaryOid;
    if (obj_ instanceof InterfaceSelectionDbo) return ((InterfaceSelectionDbo) obj_)._interfaceOid;
    if (obj_ instanceof ModelSelectionDbo) return ((ModelSelectionDbo) obj_)._modelOid;
    if (obj_ instanceof PhaseSelectionDbo) return ((PhaseSelectionDbo) obj_)._phaseOid;
    if (obj_ instanceof ProcessSelectionDbo) return ((ProcessSelectionDbo) obj_)._regionOid;
    return null;
  }

  static String nameOf(CastDatabaseObject obj_) {
    if (obj_ instanceof ConditionDbo) return ((ConditionDbo) obj_)._name;
    if (obj_ instanceof RegionDbo) return ((RegionDbo) obj_)._name;
    if (obj_ instanceof MaterialDbo) return ((MaterialDbo) obj_)._name;
    if (obj_ instanceof ModelDbo) return ((ModelDbo) obj_)._name;
    if (obj_ instanceof PhaseDbo) return ((PhaseDbo) obj_)._name;
    if (obj_ instanceof InterfaceDbo) return ((InterfaceDbo) obj_)._name;
    return null;
  }

  // the condition oid that a selection refers to
  static Integer conditionOf(CastDatabaseObject obj_) {
    if (obj_ instanceof RegionSelectionDbo) return ((RegionSelectionDbo) obj_)._conditionOid;
    if (obj_ instanceof BoundarySelectionDbo) return ((BoundarySelectionDbo) obj_)._conditionOid;
    if (obj_ instanceof InterfaceSelectionDbo) return ((InterfaceSelectionDbo) obj_)._conditionOid;
    if (obj_ instanceof ModelSelectionDbo) return ((ModelSelectionDbo) obj_)._conditionOid;
    if (obj_ instanceof ProcessSelectionDbo) return ((ProcessSelectionDbo) obj_)._conditionOid;
    return null;
  }

  // an oid that is set (-1 means unset) and equal to the other
  static boolean sameOid(Integer oid_, Integer other_) {
    return oid_ != null && oid_ != -1 && oid_.equals(other_);
  }

  Vector<CastDatabaseObject> recordsOf(CastDatabaseObject obj_) {
    Vector<CastDatabaseObject> records = _records.get(obj_.getClass());
    if (records == null) {
      throw new IllegalArgumentException("not a record of the casting database: " + obj_.getClass());
    }
    return records;
  }

  /**
   * Stores the record, in the place of a stored record of its kind with the same key.
   */
  public void add(CastDatabaseObject obj_) {
    if (obj_ instanceof CastingProcessDbo) {
      addProcess((CastingProcessDbo) obj_);
      return;
    }
    Vector<CastDatabaseObject> records = recordsOf(obj_);
    Integer key = keyOf(obj_);
    for (int i = 0; i < records.size(); i++) {
      if (Objects.equals(keyOf(records.get(i)), key)) {
        records.set(i, obj_);
        return;
      }
    }
    records.add(obj_);
  }

  /**
   * Removes the stored record of the probe's kind with the probe's key.
   */
  public void delete(CastDatabaseObject probe_) {
    CastDatabaseObject stored = find(probe_);
    if (stored != null) {
      recordsOf(probe_).remove(stored);
    }
  }

  /**
   * The stored record of the probe's kind with the probe's key, or null.
   */
  public CastDatabaseObject find(CastDatabaseObject probe_) {
    Integer key = keyOf(probe_);
    if (key != null) {
      for (CastDatabaseObject obj : recordsOf(probe_)) {
        if (key.equals(keyOf(obj))) {
          return obj;
        }
      }
    }
    return null;
  }

  /**
   * The stored record of the probe's kind with the probe's name, or null.
   */
  public CastDatabaseObject findByName(CastDatabaseObject probe_) {
    String name = nameOf(probe_);
    if (name != null) {
      for (CastDatabaseObject obj : recordsOf(probe_)) {
        if (name.equals(nameOf(obj))) {
          return obj;
        }
      }
    }
    return null;
  }

  /**
   * The first stored selection of the probe's kind that uses the probe's condition, or null. A
   * phase selection probe gives its setting oid or its criteria oid; -1 is unset and never matches.
   */
  public CastDatabaseObject isConditionInUsed(CastDatabaseObject probe_) {
    for (CastDatabaseObject obj : recordsOf(probe_)) {
      if (obj instanceof PhaseSelectionDbo) {
        PhaseSelectionDbo probe = (PhaseSelectionDbo) probe_;
        PhaseSelectionDbo selection = (PhaseSelectionDbo) obj;
        if (sameOid(probe._settingOid, selection._settingOid)
            || sameOid(probe._criteriaOid, selection._criteriaOid)) {
          return obj;
        }
      } else if (sameOid(conditionOf(probe_), conditionOf(obj))) {
        return obj;
      }
    }
    return null;
  }

  public Collection<ConditionDbo> getConditions() {
    return getAll(new ConditionDbo());
  }

  /**
   * A copy of the list of the stored records of the prototype's kind.
   */
  @SuppressWarnings("unchecked")
  public <T extends CastDatabaseObject> Collection<T> getAll(T prototype_) {
    return new ArrayList<T>((Collection<T>) recordsOf(prototype_));
  }

  public CastingProcessDbo getProcess() {
    return _process;
  }

  public void addProcess(CastingProcessDbo process_) {
    _process = process_;
  }

  /**
   * The wanted name if no condition has it, else the wanted name followed by the first free
   * number from 2 on.
   */
  public String getConditionName(String wanted_) {
    return freeName(new ConditionDbo(), wanted_);
  }

  public String getPhaseName(String wanted_) {
    return freeName(new PhaseDbo(this), wanted_);
  }

  String freeName(CastDatabaseObject probe_, String wanted_) {
    String name = wanted_;
    for (int n = 2; isNameUsed(probe_, name); n++) {
      name = wanted_ + " " + n;
    }
    return name;
  }

  boolean isNameUsed(CastDatabaseObject probe_, String name_) {
    for (CastDatabaseObject obj : recordsOf(probe_)) {
      if (name_.equals(nameOf(obj))) {
        return true;
      }
    }
    return false;
  }

  public Integer getNextConditionOid() {
    return nextOid(ConditionDbo.class);
  }

  public Integer getNextInterfaceOid() {
    return nextOid(InterfaceDbo.class);
  }

  public Integer getNextModelOid() {
    return nextOid(ModelDbo.class);
  }

  public Integer getNextPhaseOid() {
    return nextOid(PhaseDbo.class);
  }

  // one more than any oid of the kind stored or handed out, so that none is used twice
  Integer nextOid(Class<?> kind_) {
    int last = _lastOid.getOrDefault(kind_, 0);
    for (CastDatabaseObject obj : _records.get(kind_)) {
      Integer oid = keyOf(obj);
      if (oid != null && oid > last) {
        last = oid;
      }
    }
    _lastOid.put(kind_, last + 1);
    return last + 1;
  }

  /* **************** XML ********************/

  @Override
  public StringBuilder toXml() {
    return toXml(true);
  }

  // the whole database, or only the conditions that pass the filter
  StringBuilder toXml(boolean all_) {
    _xmlBuilder = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cast_database>\n");
    if (all_ && _process != null) {
      _xmlBuilder.append(_process.toXml());
    }
    for (int i = 0; i < KINDS.length; i++) {
      StringBuilder group = new StringBuilder();
      for (CastDatabaseObject obj : _records.get(KINDS[i])) {
        if (all_ || (obj instanceof ConditionDbo
            && (_filter == null || _filter.find(((ConditionDbo) obj)._type)))) {
          group.append(obj.toXml());
        }
      }
      if (group.length() > 0) {
        _xmlBuilder.append("   <").append(GROUPS[i]).append(">\n").append(group);
        _xmlBuilder.append("   </").append(GROUPS[i]).append(">\n");
      }
    }
    _xmlBuilder.append("</cast_database>\n");
    return _xmlBuilder;
  }

  // the record that an element starts when no record is open, or null
  CastDatabaseObject newRecord(String localName_) {
    switch (localName_) {
      case "casting_process": return new CastingProcessDbo(this);
      case "condition": return new ConditionDbo(this);
      case "region": return new RegionDbo(this);
      case "material": return new MaterialDbo(this);
      case "model": return new ModelDbo(this);
      case "phase": return new PhaseDbo(this);
      case "interface": return new InterfaceDbo(this);
      case "region_selection": return new RegionSelectionDbo(this);
      case "boundary_selection": return new BoundarySelectionDbo(this);
      case "interface_selection": return new InterfaceSelectionDbo(this);
      case "model_selection": return new ModelSelectionDbo(this);
      case "phase_selection": return new PhaseSelectionDbo(this);
      case "process_selection": return new ProcessSelectionDbo(this);
      default: return null;
    }
  }

  // hands the text since the last tag to the open record in one piece, unless it is only white space
  void flushText() throws SAXException {
    if (_currentObj != null && !_text.toString().isBlank()) {
      char[] text = _text.toString().toCharArray();
      _currentObj.characters(text, 0, text.length);
    }
    _text.setLength(0);
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    flushText();
    if (_currentObj == null) {
      _currentObj = newRecord(localName);
    }
    if (_currentObj != null) {
      _currentObj.startElement(uri, localName, qName, attributes);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    flushText();
    if (_currentObj != null) {
      _currentObj.endElement(uri, localName, qName);
    }
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    _text.append(ch, start, length);
  }
}

/*
 * Keeps named collections of values for probes. addProperty joins an array's string forms with ";"
 * and stores the result under the "No" unit through the inherited addProperty. getCollection finds
 * an entry by its stored name and splits the text back into an array, while getAllowableProperty
 * lists the names of all stored entries. The entries live in the inherited _properties map, which
 * these methods read and change.
 */
package star.casting.ui;

import java.util.Iterator;
import java.util.Set;

import star.common.Boundary;

public class CastProbeCollection extends ConditionSettings {

  public static final String CONDITION_NAME = "Probe Collection";
  private static final String NA = "NA";
  private static final String NO = "No";

  private static final String COLLECTION = "Collection";

  CastProbeCollection() {
    setRegionType("N/A");
    setTypeName(CONDITION_NAME);
    
    _typeId = CastConditionFactory.ConditionType.PROBE_COLLECTION;
  }

  @Override
  public String[] getAllowableProperty() {
    // The array is sized from the map and filled with each entry's _name, not its key, in the
    // map's iteration order.
    String allowableProperty[] = new String[_properties.size()];
    
    int i=0;
    Set<String> keySet = _properties.keySet();
    Iterator<String> iterator = keySet.iterator();
    while(iterator.hasNext()) {
      String key = iterator.next();
      PropertyEntry entry = _properties.get(key);
      allowableProperty[i] = entry._name;
      ++i;
    }
    return allowableProperty;
  }

  @Override
  public boolean[] getActiveProperty() {
    return null;
  }

  @Override
  public String[] getAllowableOptions(String property) {
    String options[] = { NA };
    return options;
  }

  @Override
  public String getValueType(String property) {
    return COLLECTION;
  }

  @Override
  public String[] getTableHeader(String property, String option) {
    return null;
  }

  @Override
  public void execute() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void execute(Object ccmObj) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void execute(Boundary bound) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  public void deleteProperty(String property) {
    _properties.remove(property);
  }

  /**
   * A null array stores nothing; otherwise each item is followed by ";", so {"a", "b"} is stored
   * as "a;b;".
   */
  public void addProperty(String property, String option, Object[] value) {
    String val = "";
    // Items must be non-null, and their text must not contain ";", or the value will not split
    // back into the same items.
    if (value != null) {
      for(Object item : value) {
        val += item.toString();
        val += ";";
      }
      super.addProperty(property, option, NO, val);
    }
  }

  public String[] getCollection(String property) {
    String collection[] = null;

    boolean found = false;
    Set keySet = _properties.keySet();
    Iterator iterator = keySet.iterator();
    while(iterator.hasNext()) {
      String key = (String)iterator.next();
      PropertyEntry entry = _properties.get(key);

      // Entries are matched by _name, and the first match ends the search; if no entry matches,
      // the result stays null.
      if(entry._name.equals(property)) {
        found = true;
        String value = (String)entry._value;
        // split drops the trailing empty string left by the final ";", so "a;b;" yields {"a",
        // "b"}.
        collection = value.split(";");
        break;
      }
    }

    return collection;
  }
}

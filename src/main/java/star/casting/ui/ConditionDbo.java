package star.casting.ui;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Persistent class for the Condition table entity.
 */
public class ConditionDbo extends CastDatabaseObject {

  CastDbo _db;
  Integer _oid;
  String _name;
  String _type;
  Vector<CastDatabaseObject> _propertyList;

  ConditionDbo() {
    _propertyList = new Vector<CastDatabaseObject>(3);
  }

  ConditionDbo(CastDbo db) {
    _db = db;
    _propertyList = new Vector<CastDatabaseObject>(3);
  }

  /**
   * Constuct to load database object entity.
   *
   * @param oid database object identifier
   */
  ConditionDbo(Integer oid) {
    _oid = oid;
  }

  /**
   * Copy data values from another database object entity.
   *
   * @param source database object
   */
  void copy(ConditionDbo source) {
    // Only the scalar fields are taken; _propertyList is left as it was.
    _db = source._db;
    _oid = source._oid;
    _name = source._name;
    _type = source._type;
  }

  /**
   * generate an xml representation of data entity.
   *
   * @return xml representation of data values
   */
  @Override
  public StringBuilder toXml() {
    _xmlBuilder = new StringBuilder("      <condition>\n");
    _xmlBuilder.append("         <oid>" + _oid + "</oid>\n");
    _xmlBuilder.append("         <name>" + escapeXml(_name) + "</name>\n");
    _xmlBuilder.append("         <type>" + _type + "</type>\n");
    for (CastDatabaseObject obj : _propertyList) {
      _xmlBuilder.append(obj.toXml());
    }
    _xmlBuilder.append("      </condition>\n");
    return _xmlBuilder;
  }

  /**
   * continue xml representation of data entity.
   *
   * @param uri XML namespace URI
   * @param localName local part of XML document expression
   * @param qName tag attribute qualifier
   * @param attributes document attribute list
   */
  @Override
  public void startElement(String uri,
          String localName,
          String qName,
          Attributes attributes) {
    // While a property child is open, every SAX event goes to it until endChild clears
    // _currentObj.
    if (_currentObj != null) {
      try {
        _currentObj.startElement(uri, localName, qName, attributes);
      } catch (SAXException ex) {
      }
    } else if (localName.equals("property")) {
      PropertyDbo prop = new PropertyDbo(this);
      _currentObj = prop;
      try {
        _currentObj.startElement(uri, localName, qName, attributes);
      } catch (SAXException ex) {
      }
    }
    _curTag = localName;
  }

  @Override
  public void endElement(String uri, String localName, String qName) {

    if (_currentObj != null) {
      try {
        _currentObj.endElement(uri, localName, qName);

      } catch (SAXException ex) {
      }
    } else if (localName.equals("condition")) {
      // On the closing condition tag this object registers itself with the database, so _db must
      // have been set through the CastDbo constructor.
      _db.add(this);
      _db.endChild(this);
    }
    _curTag = null;
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    String value = new String(ch, start, length);
    if (_currentObj != null) {
      try {
        _currentObj.characters(ch, start, length);
      } catch (SAXException ex) {
      }
    } else if ("oid".equals(_curTag)) {
      // The oid text must be an integer; otherwise NumberFormatException propagates out of this
      // parser callback.
      _oid = new Integer(value);
    } else if ("name".equals(_curTag)) {
      _name = value;
    } else if ("type".equals(_curTag)) {

      _type = value;
    }
  }

  @Override
  public void endChild(CastDatabaseObject obj) {
    // Properties are kept in document order, and toXml writes them back in that order.
    _propertyList.add(obj);
    _currentObj = null;
  }
}

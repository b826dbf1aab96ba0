/*
 * Reads and writes one parameter record of a condition property in the casting database XML. While
 * a file is parsed, the parameter start tag resets the four text fields, and characters appends
 * text to the field named by the open child tag. The end tag of the parameter hands the finished
 * record to its parent through endChild.
 */
package star.casting.ui;

import org.xml.sax.Attributes;

/**
 * One parameter of the parameter set of a condition property.
 */
public class ParameterDbo extends CastDatabaseObject {

  String _name;
  String _option;
  String _units;
  String _value;

  ParameterDbo() {
  }

  ParameterDbo(CastDatabaseObject parent_) {
    _parent = parent_;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    if (localName.equals("parameter")) {
      _name = "";
      _option = "";
      _units = "";
      _value = "";
    }
    _curTag = localName;
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    if (localName.equals("parameter")) {
      _parent.endChild(this);
    }
    _curTag = null;
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    String value = new String(ch, start, length);
    if ("name".equals(_curTag)) {
      // Appends rather than assigns, so text split over several characters calls joins up. The
      // reset at the parameter tag keeps one record's text from running into the next.
      _name = _name + value;
    } else if ("option".equals(_curTag)) {
      _option = _option + value;
    } else if ("units".equals(_curTag)) {
      _units = _units + value;
    } else if ("value".equals(_curTag)) {
      _value = _value + value;
    }
  }

  @Override
  public StringBuilder toXml() {
    _xmlBuilder = new StringBuilder("            <parameter>\n");
    _xmlBuilder.append("               <name>").append(_name).append("</name>\n");
    _xmlBuilder.append("               <option>").append(_option).append("</option>\n");
    _xmlBuilder.append("               <units>").append(_units).append("</units>\n");
    _xmlBuilder.append("               <value>").append(_value).append("</value>\n");
    _xmlBuilder.append("            </parameter>\n");
    return _xmlBuilder;
  }
}

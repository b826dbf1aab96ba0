// Stand-in for the STAR-CCM+ host class star.material.MaterialDataBase: a material database that imports casting materials from XML into its material managers, and saves them to its .mdb file in the same form.
package star.material;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class MaterialDataBase extends ClientServerObjectManager
{
  private static final Map<String, Class<? extends DataBaseMaterial>> PHASES =
    Map.of("liquid", DataBaseLiquid.class, "solid", DataBaseSolid.class, "gas", DataBaseGas.class);
  private static final String TABLE_METHOD = DataBaseMaterialTemperatureTablePropertyMethod.class.getSimpleName();

  public MaterialDataBase(ClientServerObjectKey key)
  {
    super(key);
  }

  public String getMdbName()
  {
    return getString("MdbName");
  }

  public void setMdbName(String name)
  {
    set("MdbName", name);
  }

  public String getFilePath()
  {
    return getString("FilePath");
  }

  public void setFilePath(String path)
  {
    set("FilePath", path);
  }

  public boolean getSaveOnSimulationSave()
  {
    return getBoolean("SaveOnSimulationSave");
  }

  public void setSaveOnSimulationSave(boolean save)
  {
    set("SaveOnSimulationSave", save);
  }

  /**
   * Reads the casting materials of an XML file: each group element becomes a DataBaseMaterialManager of that name, each
   * liquid, solid or gas element a DataBaseLiquid, DataBaseSolid or DataBaseGas (in place of one of the same name), and each
   * property element of a material a DataBaseMaterialProperty&lt;name&gt; whose temperature table method holds its
   * (temperature in K, value) pairs.
   */
  public void importCastingProperties(String path)
  {
    try
    {
      read(this, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement());
    }
    catch (ParserConfigurationException | SAXException | IOException e)
    {
      throw new IllegalArgumentException("cannot import " + path, e);
    }
  }

  /** Writes the materials to &lt;file path&gt;/&lt;database name&gt;.mdb in the form that importCastingProperties reads. */
  public void saveState()
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      doc.appendChild(write(doc, doc.createElement("castingMaterials"), this));
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.transform(new DOMSource(doc), new StreamResult(getMdbFile()));
    }
    catch (ParserConfigurationException | TransformerException e)
    {
      throw new IllegalStateException("cannot save " + getMdbFile(), e);
    }
  }

  /** Replaces the materials with those of the .mdb file. */
  public void reloadDatabase()
  {
    removeObjects(getObjects());
    importCastingProperties(getMdbFile().getPath());
  }

  /** A relative file path is taken in the directory of the simulation's file (its "File" value), where the host runs the simulation. */
  private File getMdbFile()
  {
    File dir = new File(getFilePath());
    ClientServerObject sim = getParent() == null ? null : getParent().getParent();
    File simFile = sim == null ? null : (File) sim.getObject("File");
    if (!dir.isAbsolute() && simFile != null)
    {
      dir = new File(simFile.getAbsoluteFile().getParentFile(), getFilePath());
    }
    return new File(dir, getMdbName() + ".mdb");
  }

  private static void read(ClientServerObjectManager owner, Element parent)
  {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
      {
        continue;
      }
      Element e = (Element) n;
      String name = e.getAttribute("name");
      ClientServerObject old = owner.hasObject(name);
      if (e.getTagName().equals("group"))
      {
        read(old != null ? (ClientServerObjectManager) old : owner.createObject(DataBaseMaterialManager.class, name), e);
      }
      else if (e.getTagName().equals("property"))
      {
        String units = e.getAttribute("units");
        DataBaseMaterialProperty property = owner.createObject(DataBaseMaterialProperty.typeOf(name), DataBaseMaterialProperty.PREFIX + name);
        property.set("Units", units);
        property.createObject(DataBaseMaterialTemperatureTablePropertyMethod.class, TABLE_METHOD).getTable()
          .setPairs(units.isEmpty() ? name : name + " (" + units + ")", e.getTextContent());
      }
      else
      {
        if (old != null)
        {
          owner.removeObjects(old);
        }
        DataBaseMaterial material = owner.createObject(PHASES.get(e.getTagName()), name);
        material.set("Symbol", e.getAttribute("symbol"));
        read(material, e);
      }
    }
  }

  private static Element write(Document doc, Element parent, ClientServerObjectManager owner)
  {
    for (ClientServerObject o : owner.getObjects())
    {
      if (o instanceof DataBaseMaterialProperty)
      {
        DataBaseMaterialProperty property = (DataBaseMaterialProperty) o;
        Element e = (Element) parent.appendChild(doc.createElement("property"));
        e.setAttribute("name", property.getPresentationName().substring(DataBaseMaterialProperty.PREFIX.length()));
        e.setAttribute("units", property.getString("Units"));
        e.setTextContent(((DataBaseMaterialTemperatureTablePropertyMethod) property.getMethod(TABLE_METHOD)).getTable().getPairs());
      }
      else
      {
        boolean material = o instanceof DataBaseMaterial;
        String tag = material ? ((DataBaseMaterial) o).getDataBaseMaterialPhase().name().toLowerCase() : "group";
        Element e = (Element) parent.appendChild(doc.createElement(tag));
        e.setAttribute("name", o.getPresentationName());
        if (material)
        {
          e.setAttribute("symbol", ((DataBaseMaterial) o).getSymbol());
        }
        write(doc, e, (ClientServerObjectManager) o);
      }
    }
    return parent;
  }
}

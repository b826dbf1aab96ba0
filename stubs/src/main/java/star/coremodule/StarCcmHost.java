// Stand-in for the STAR-CCM+ host's start: opens a simulation from a plain-text file, performs a menu action on it and prints its tree.
package star.coremodule;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.openide.nodes.Node;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.common.Boundary;
import star.common.BoundaryType;
import star.common.Region;
import star.common.RegionType;
import star.common.Simulation;
import star.coremodule.actions.ActiveSimulationAction;
import star.locale.annotation.StarAction;
import star.material.DataBaseMaterial;

/**
 * {@code StarCcmHost SIMULATION.txt "MENU ACTION"} opens the simulation, performs the menu action named by its
 * {@literal @}StarAction display text on it, then prints each object of the simulation with its tree node and the node's
 * actions.
 */
public class StarCcmHost
{
  /** The menu actions of the plug-in, by class name: a class not in the build is not in the menu. */
  private static final String[] MENU = {
    "star.casting.actions.CastingWizardAction",
    "star.casting.actions.AccessMaterialDataBaseAction",
    "star.casting.actions.AccessShellGeneratorAction"};

  /**
   * Opens the simulation that the text file describes and makes it the active one. Each line is one of
   * {@code region NAME TYPE}, {@code boundary NAME TYPE} (a boundary of the region above) or
   * {@code interface NAME REGION0/BOUNDARY0 REGION1/BOUNDARY1}, where TYPE is a star.common region or boundary type;
   * '#' starts a comment. The file is the simulation's file.
   */
  public static SimulationProcessObject open(File simFile)
  {
    List<String> lines;
    try
    {
      lines = Files.readAllLines(simFile.toPath());
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    Simulation sim = new Simulation(null);
    SimulationProcessObject spo = new SimulationProcessObject(sim, simFile);
    sim.setPresentationName(spo.getName());
    Region region = null;
    for (int i = 0; i < lines.size(); i++)
    {
      String[] words = lines.get(i).replaceFirst("#.*", "").trim().split("\\s+");
      try
      {
        switch (words[0])
        {
          case "region":
            region = sim.getRegionManager().createObject(Region.class, words[1]);
            region.setRegionType(Class.forName("star.common." + words[2]).asSubclass(RegionType.class));
            break;
          case "boundary":
            Boundary boundary = region.getBoundaryManager().createObject(Boundary.class, words[1]);
            boundary.setBoundaryType(Class.forName("star.common." + words[2]).asSubclass(BoundaryType.class));
            break;
          case "interface":
            sim.getInterfaceManager().createBoundaryInterface(boundary(sim, words[2]), boundary(sim, words[3]), words[1]);
            break;
          case "":
            break;
          default:
            throw new IllegalArgumentException("unknown line");
        }
      }
      catch (RuntimeException | ClassNotFoundException e)
      {
        throw new IllegalArgumentException(simFile + ":" + (i + 1) + ": " + lines.get(i), e);
      }
    }
    ActiveSimulationAction.setActive(spo);
    return spo;
  }

  private static Boundary boundary(Simulation sim, String regionSlashBoundary)
  {
    String[] names = regionSlashBoundary.split("/");
    Region region = (Region) sim.getRegionManager().getObject(names[0]);
    return (Boundary) region.getBoundaryManager().getObject(names[1]);
  }

  public static void main(String[] args)
  {
    List<String> menu = new ArrayList<>();
    CallableSystemAction action = null;
    for (String className : MENU)
    {
      try
      {
        Class<?> c = Class.forName(className);
        String display = c.getAnnotation(StarAction.class).display();
        menu.add(display);
        if (args.length == 2 && display.equals(args[1]))
        {
          action = (CallableSystemAction) SystemAction.get(c.asSubclass(SystemAction.class));
        }
      }
      catch (ClassNotFoundException e)
      {
        // not in this build
      }
    }
    if (action == null)
    {
      System.err.println("usage: StarCcmHost SIMULATION.txt \"MENU ACTION\"; the menu actions of this build: " + menu);
      System.exit(2);
    }
    SimulationProcessObject spo = open(new File(args[0]));
    System.out.println("> " + action.getName());
    action.performAction();
    System.out.println("Simulation tree:");
    print(spo.getSimulation(), "  ");
  }

  private static void print(ClientServerObject cso, String indent)
  {
    StringBuilder line = new StringBuilder(indent + cso.getPresentationName() + " [" + cso.getClass().getSimpleName() + "]");
    try
    {
      Node node = StarBeanNodeInstantiator.createNode(cso);
      line.append(" node ").append(node.getClass().getSimpleName());
      String separator = ", actions: ";
      for (SystemAction a : node.getActions())
      {
        line.append(separator).append(a == null ? "-" : a.getName());
        separator = "; ";
      }
    }
    catch (IntrospectionException e)
    {
      line.append(" no node");
    }
    // a material's properties show in its property sheet, not in the tree
    boolean material = cso instanceof DataBaseMaterial;
    if (material)
    {
      line.append(", properties:");
      for (Object property : cso.getChildren())
      {
        line.append(' ').append(((ClientServerObject) property).getPresentationName().replaceFirst("^DataBaseMaterialProperty", ""));
      }
    }
    System.out.println(line);
    for (Object child : material ? List.of() : cso.getChildren())
    {
      print((ClientServerObject) child, indent + "  ");
    }
  }
}

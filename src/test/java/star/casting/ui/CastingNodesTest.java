/*
 * Checks that StarBeanNodeInstantiator.createNode turns each casting object, fetched from a
 * Simulation by class, into its own node class, and that those nodes carry the expected actions,
 * children and help IDs. actionClasses reduces a node's actions to their classes, so one list
 * comparison checks both which actions are offered and in what order. The help test reads one ID
 * from a node with no parent, then attaches two nodes under a parent with a fixed help context to
 * show that their IDs take the parent's ID as a prefix.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

import shell.ShellAction;
import star.base.neo.ui.ClientServerObjectNode;
import star.casting.Casting;
import star.casting.CastingShellGenerator;
import star.casting.ContactTimeModel;
import star.casting.ReactionTimeInterpolationTable;
import star.casting.ReactionTimeTableMethod;
import star.casting.actions.AccessMaterialDataBaseAction;
import star.common.Simulation;
import star.common.Table;
import star.common.TableProvider;
import star.coremodule.StarBeanNodeInstantiator;
import star.coremodule.actions.RefreshAction;

/** The tree nodes that the host makes for the casting objects, with their actions and help contexts. */
class CastingNodesTest
{
  /**
   * JUnit 5 makes a new test instance for each test method by default, so each test works on its
   * own Simulation.
   */
  private final Simulation _sim = new Simulation(null);

  /**
   * Compared with List.equals in the tests, so a node whose actions come in another order fails as
   * surely as one with a missing action.
   */
  private static List<Class<?>> actionClasses(Node node)
  {
    List<Class<?>> classes = new ArrayList<>();
    for (SystemAction a : node.getActions())
    {
      classes.add(a.getClass());
    }
    return classes;
  }

  @Test
  void castingObjectsGetTheirNodesAndActions() throws Exception
  {
    Casting casting = _sim.get(Casting.class);
    Node castingNode = StarBeanNodeInstantiator.createNode(casting);
    assertEquals(CastingNode.class, castingNode.getClass());
    // The Casting node offers refresh before edit; the editor and shell generator nodes below each
    // offer a single action.
    assertEquals(List.of(RefreshAction.class, ClientServerObjectNode.EditAction.class), actionClasses(castingNode));

    Node editorNode = StarBeanNodeInstantiator.createNode(casting.getCastingMaterialDatabaseEditor());
    assertEquals(CastingMaterialDatabaseEditorNode.class, editorNode.getClass());
    assertEquals(List.of(AccessMaterialDataBaseAction.class), actionClasses(editorNode));

    Node shellNode = StarBeanNodeInstantiator.createNode(_sim.get(CastingShellGenerator.class));
    assertEquals(CastingShellGeneratorNode.class, shellNode.getClass());
    assertEquals(List.of(ShellAction.class), actionClasses(shellNode));

    // For the contact time model only the node class is checked, not its actions.
    assertEquals(ContactTimeModelNode.class, StarBeanNodeInstantiator.createNode(_sim.get(ContactTimeModel.class)).getClass());
  }

  @Test
  void reactionTimeMethodNodeShowsItsTableNodeWhichServesTheTable() throws Exception
  {
    ReactionTimeTableMethod method = _sim.get(ReactionTimeTableMethod.class);
    ReactionTimeInterpolationTable interpolation = method.getInterpolationTable();
    Table table = _sim.get(Table.class);
    // The interpolation table must point at a table before the node is built, since its child is
    // expected to hand back this very instance.
    interpolation.setTable(table);

    // getNodes(true) asks for the full child list rather than a partial one that may still be
    // filling in.
    Node[] kids = StarBeanNodeInstantiator.createNode(method).getChildren().getNodes(true);
    assertEquals(1, kids.length);
    assertEquals(ReactionTimeInterpolationTableNode.class, kids[0].getClass());
    // assertSame checks identity: the child node itself is the TableProvider and returns the
    // simulation's Table object, not a copy.
    assertSame(table, ((TableProvider) kids[0]).getTable());
  }

  @Test
  void helpContextsFollowTheParentNode() throws Exception
  {
    Node castingNode = StarBeanNodeInstantiator.createNode(_sim.get(Casting.class));
    // With no parent, the help ID is the node's simple class name.
    assertEquals("CastingNode", castingNode.getHelpCtx().getHelpID());

    Children.Array kids = new Children.Array();
    // An anonymous parent whose help ID is fixed to "simulation", so the expected child IDs can be
    // written out exactly.
    AbstractNode parent = new AbstractNode(kids)
    {
      @Override
      public HelpCtx getHelpCtx()
      {
        return new HelpCtx("simulation");
      }
    };
    Node editorNode = StarBeanNodeInstantiator.createNode(_sim.get(Casting.class).getCastingMaterialDatabaseEditor());
    Node shellNode = StarBeanNodeInstantiator.createNode(_sim.get(CastingShellGenerator.class));
    // The nodes are added under the parent before their help contexts are read, because the IDs
    // depend on the parent at the time of the call.
    kids.add(new Node[] {editorNode, shellNode});
    // The child ID is the parent's ID, a dot, and the child's simple class name, e.g. "simulation"
    // + "." + "CastingMaterialDatabaseEditorNode".
    assertEquals("simulation.CastingMaterialDatabaseEditorNode", editorNode.getHelpCtx().getHelpID());
    assertEquals("simulation.CastingShellGeneratorNode", shellNode.getHelpCtx().getHelpID());
  }
}

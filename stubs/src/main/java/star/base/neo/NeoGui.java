// Stand-in for the STAR-CCM+ host class star.base.neo.NeoGui: helpers that make plain Swing labels, panels and layouts.
package star.base.neo;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class NeoGui
{
  public static JLabel createRightAlignedLabel(String text)
  {
    return new JLabel(text, SwingConstants.RIGHT);
  }

  /** A right-aligned label for the component. */
  public static JLabel createLabeledComponent(String text, Component component)
  {
    JLabel label = createRightAlignedLabel(text);
    label.setLabelFor(component);
    return label;
  }

  public static Border createSpacedBorder(int space)
  {
    return BorderFactory.createEmptyBorder(space, space, space, space);
  }

  public static JPanel createHorizontalBoxPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    return panel;
  }

  public static JPanel createVerticalBoxPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    return panel;
  }

  /** A panel that lays its components out from top to bottom. */
  public static JPanel createVerticalPanel()
  {
    return createVerticalBoxPanel();
  }

  /** A horizontal box panel with the component in its middle. */
  public static JPanel createCenteredHorizontalBoxPanel(Component component)
  {
    JPanel panel = createHorizontalBoxPanel();
    panel.add(Box.createHorizontalGlue());
    panel.add(component);
    panel.add(Box.createHorizontalGlue());
    return panel;
  }

  /** A panel with the rows of components laid out as applyGroupLayoutTo does. */
  public static JPanel createGroupLayoutPanel(List<List<? extends Component>> rows)
  {
    JPanel panel = new JPanel();
    applyGroupLayoutTo(panel, rows);
    return panel;
  }

  /** Lays the rows of components out in the container, one row under the other, their columns aligned. */
  public static void applyGroupLayoutTo(Container container, List<List<? extends Component>> rows)
  {
    GroupLayout layout = new GroupLayout(container);
    container.setLayout(layout);
    layout.setAutoCreateGaps(true);
    int columns = 0;
    for (List<? extends Component> row : rows)
    {
      columns = Math.max(columns, row.size());
    }
    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
    for (int c = 0; c < columns; c++)
    {
      GroupLayout.ParallelGroup column = layout.createParallelGroup();
      for (List<? extends Component> row : rows)
      {
        if (c < row.size())
        {
          column.addComponent(row.get(c));
        }
      }
      horizontal.addGroup(column);
    }
    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    for (List<? extends Component> row : rows)
    {
      GroupLayout.ParallelGroup line = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      for (Component component : row)
      {
        line.addComponent(component);
      }
      vertical.addGroup(line);
    }
    layout.setHorizontalGroup(horizontal);
    layout.setVerticalGroup(vertical);
  }
}

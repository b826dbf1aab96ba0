// Stand-in for the STAR-CCM+ host class star.base.neo.NeoComboBox: a plain combo box.
package star.base.neo;

import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class NeoComboBox<E> extends JComboBox<E>
{
  public NeoComboBox()
  {
  }

  public NeoComboBox(E[] items)
  {
    super(items);
  }

  /**
   * Replaces the items; the selected item stays selected where it is among them, else the first is (the condition table
   * reads its units right after it replaces them; the Casting tab clears the selection itself where it wants none).
   */
  @SuppressWarnings("unchecked")
  public void setItems(Object[] items)
  {
    Object selected = getSelectedItem();
    DefaultComboBoxModel<E> model = new DefaultComboBoxModel<>((E[]) items);
    if (model.getIndexOf(selected) >= 0)
    {
      model.setSelectedItem(selected);
    }
    setModel(model);
  }

  public void setItems(Collection<?> items)
  {
    setItems(items.toArray());
  }
}

// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.ObjectSelector: a list of the objects its descriptor offers, to select some of.
package star.coremodule.objectselector;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;

public class ObjectSelector extends JPanel
{
  private final JList<ClientServerObject> _list = new JList<>();
  private final List<SelectionListener> _listeners = new ArrayList<>();
  private ModelDescriptor _descriptor;

  public ObjectSelector(ModelDescriptor descriptor)
  {
    super(new BorderLayout());
    add(new JScrollPane(_list));
    _list.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting())
      {
        for (SelectionListener l : new ArrayList<>(_listeners))
        {
          l.selectionChanged(new SelectionEvent(this));
        }
      }
    });
    setModelDescriptor(descriptor);
  }

  public ModelDescriptor getModelDescriptor()
  {
    return _descriptor;
  }

  /** Offers what the descriptor offers and selects what it selects. */
  public void setModelDescriptor(ModelDescriptor descriptor)
  {
    _descriptor = descriptor;
    List<ClientServerObject> selected = descriptor instanceof SelectorDescriptor ? ((SelectorDescriptor) descriptor).getSelected() : new ArrayList<>();
    List<ClientServerObject> choices = descriptor == null ? new ArrayList<>() : descriptor.getChoices();
    for (ClientServerObject o : selected)
    {
      if (!choices.contains(o))
      {
        choices.add(o);
      }
    }
    _list.setListData(choices.toArray(new ClientServerObject[0]));
    setSelected(selected);
  }

  public Collection<? extends CsoKeyProvider> getSelected()
  {
    return _list.getSelectedValuesList();
  }

  /** Selects those of the objects that it offers. */
  public void setSelected(Collection<? extends ClientServerObject> objects)
  {
    List<Integer> indices = new ArrayList<>();
    for (int i = 0; i < _list.getModel().getSize(); i++)
    {
      if (objects.contains(_list.getModel().getElementAt(i)))
      {
        indices.add(i);
      }
    }
    _list.setSelectedIndices(indices.stream().mapToInt(Integer::intValue).toArray());
  }

  public void addSelectionListener(SelectionListener listener)
  {
    _listeners.add(listener);
  }

  public void removeSelectionListener(SelectionListener listener)
  {
    _listeners.remove(listener);
  }
}

// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.SelectorDescriptor: what a selector offers and which of it is selected.
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.common.FilterModel;
import star.common.Simulation;

public class SelectorDescriptor extends ModelDescriptor
{
  private final List<ClientServerObject> _selected;
  private boolean _selectionValidationRequired;

  private SelectorDescriptor(Simulation sim, FilterModel filter, Collection<? extends ClientServerObject> selected)
  {
    super(sim, filter);
    _selected = new ArrayList<>(selected);
  }

  List<ClientServerObject> getSelected()
  {
    return _selected;
  }

  public void setSelectionValidationRequired(boolean required)
  {
    _selectionValidationRequired = required;
  }

  public static class Builder
  {
    private final Simulation _sim;
    private final FilterModel _filter;
    private Collection<? extends ClientServerObject> _selected = new ArrayList<>();

    public Builder(Simulation sim, FilterModel filter)
    {
      _sim = sim;
      _filter = filter;
    }

    /** Offers what the old descriptor offers. */
    public Builder(ModelDescriptor old)
    {
      this(old.getSimulation(), old.getFilter());
    }

    public Builder selected(Collection<? extends ClientServerObject> selected)
    {
      _selected = selected;
      return this;
    }

    public SelectorDescriptor build()
    {
      return new SelectorDescriptor(_sim, _filter, _selected);
    }
  }
}

// Stand-in for the STAR-CCM+ host class star.common.ui.PartSelectorPanel: an object selector for regions or boundaries.
package star.common.ui;

import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelector;

public class PartSelectorPanel extends ObjectSelector
{
  public PartSelectorPanel(ModelDescriptor descriptor)
  {
    super(descriptor);
  }
}

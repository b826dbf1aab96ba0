/*
 * Tree node for a ContactTimeModel: it passes the model as both constructor arguments and always
 * auto-expands.
 */
package star.casting.ui;

import java.beans.IntrospectionException;

import star.casting.ContactTimeModel;
import star.common.ui.ModelNode;

public class ContactTimeModelNode extends ModelNode {

  public ContactTimeModelNode(ContactTimeModel model) throws IntrospectionException {
    super(model, model);
  }

  public boolean autoExpand() {
      return true;
  }
}

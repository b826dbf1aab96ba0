/*
 * Provides a button that opens a modal table of checkable rows and shows the checked rows in its
 * own label and tooltip. Column 0 of the table model holds Boolean check flags and column 1 holds
 * item names; every lookup and selection step reads those two columns. Pressing the button shows
 * the dialog at the button's screen position. Closing the dialog copies the checked names into the
 * shared selected-item vector, rewrites the button text, and fires a vetoable change from the
 * button. Call setModel before any selection method, since the dialog's model starts null.
 */
package star.casting.ui;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.openide.util.Exceptions;

import star.locale.Localizer;
import star.locale.annotation.StarField;

public class ListButton extends JButton {
   /**
    * Checked row names as of the last label refresh; setSelectedSource clears and refills it from
    * the model, so it mirrors column 0 rather than whatever was last passed in.
    */
   Vector<Object> _selectedItems = new Vector<Object>(10);
   /**
    * One dialog per button, created eagerly and reused on every press.
    */
   ListDialog _dialog = new ListDialog();
   ListButton() {
      addActionListener(new PushListener());
   }

   public void setModel(DefaultTableModel model_) {
      _dialog.setModel(model_);
   }
   
   /**
    * Null until setModel has been called.
    */
   public DefaultTableModel getTableModel() { return _dialog._model; }

   /**
    * Vector.toArray returns a new array, so callers cannot change the vector through it.
    */
   public Object[] getSelectedItems() {
      Object[] array = _selectedItems.toArray();
      return array;
   }

   /**
    * Checks exactly the rows whose column-1 text equals some item's toString, unchecking all
    * others, then refreshes the label; names with no matching row are dropped because
    * setSelectedSource rebuilds the vector from the checked rows.
    */
   public void setSelectedItems(Object[] selectedItems_) {
      _selectedItems.clear();

      for(Object item : selectedItems_) {
         _selectedItems.add(item);
      }
      _dialog.clearSelection();
      _dialog.setSelectedItems(selectedItems_);
      _dialog.setSelectedSource();
   }
   
   /**
    * Linear scan of column-1 text; returns the first matching row, or -1 when none matches or the
    * model is empty, e.g. rows A, B, B give 1 for "B".
    */
   public int findItemIndex(String name_) {
      int rowCnt = _dialog._model.getRowCount();

      for(int i=0; i<rowCnt; i++) {
         Object valueAt = _dialog._model.getValueAt(i, 1);
         String value = valueAt.toString();
         if(value.equals(name_)) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Its unqualified setText, setToolTipText and fireVetoableChange calls reach the enclosing
    * ListButton, because JDialog declares none of them.
    */
   class ListDialog extends JDialog {
      GridBagLayout        _layout;      // dlg layout
      LayoutConstraint     _constr;      // dlg layout constraint
      JTable               _table;       // displays list of properties
      JButton              _closeBtn;    // close dialog button
      DefaultTableModel    _model = null;
      /**
       * Property name and new value of the event fired when the dialog closes.
       */
      public static final String PROBE = "PROBES";
      public static final String UPDATE = "UPDATES";

      ListDialog() {
         _layout = new GridBagLayout();
         _constr = new LayoutConstraint();

         setLayout(_layout);

         _table = new JTable();
         _table.setShowGrid(false);
         _table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
         _table.setRowHeight(20);

         JScrollPane spane = new JScrollPane();
         spane.setViewportView(_table);

         _closeBtn = new JButton(CLOSE);

         _constr.set(0, 0, 5, 5, 1, 1, 1, null);
         add(spane, _constr);

         _constr.set(4, 6, 1, 1, 1, 0, 0, null);
         add(_closeBtn, _constr);

         setSize(new Dimension(400, 300));
         // Modal, so setVisible(true) in PushListener blocks until the dialog is hidden.
         setModal(true);
         setAlwaysOnTop(true);

         // action listeners
         _closeBtn.addActionListener(new CloseListener());
      }

      /**
       * The model needs at least two columns, since widths are set on columns 0 and 1.
       */
      public void setModel(DefaultTableModel model_) {
         _table.setModel(model_);
         _model = model_;
         TableColumn col = _table.getColumnModel().getColumn(0);
         col.setPreferredWidth(70);
         col = _table.getColumnModel().getColumn(1);
         col.setPreferredWidth(300);        
      }

      public class CloseListener implements ActionListener {
         public void actionPerformed(ActionEvent e) {
            // Refreshing before the event fires lets listeners read the new selection from the
            // button.
            setSelectedSource();
            _dialog.setVisible(false);

            try {
               fireVetoableChange(PROBE, null, UPDATE);
            } 
            catch(PropertyVetoException ex) {
                  // A veto is only logged; the dialog is already hidden.
                  Exceptions.printStackTrace(ex);
            }
         }
      }

      /**
       * Builds a label like "[A, B]" from the checked rows; if the text, leading bracket included,
       * passes 30 characters it is cut to 30 and "..." and "]" are added, so the label is at most
       * 34 characters, while the tooltip lists every item untruncated.
       */
      void setSelectedSource() {
         String val = "[";
         String tip = "<html><b><u>Selected Probes</b></u><br>";
         int i = 0;
         _selectedItems.clear();
         Object selectedItems[] = getSelectedItems();

         for(Object obj : selectedItems) {
            if(i > 0) {
               val += ", ";
            }
            val += obj.toString();
            tip += obj.toString();
            tip += "<br>";
            _selectedItems.add(obj);
            i++;
         }

         if(val.length() > 30) {
            val = val.substring(0, 30);
            val += "...";
         }

         val += "]";
         tip += "</html>";
         setText(val);
         setToolTipText(tip);
      }

      /**
       * Collects column-1 values of rows flagged true, in row order; a null model or null flag
       * raises NullPointerException, which is swallowed so the rows gathered so far are returned,
       * while a non-Boolean flag throws ClassCastException.
       */
      Object[] getSelectedItems() {
         ArrayList<Object> list = new ArrayList<Object>(10);
         try {
            for(int i=0; i<_model.getRowCount(); i++) {
               Object valueAt = _model.getValueAt(i, 0);
               Boolean check = (Boolean) valueAt;

               if(check) {
                  valueAt = _model.getValueAt(i, 1);
                  list.add(valueAt);
               }
            }
         }
         catch(NullPointerException e) {
         }

         Object[] items = list.toArray();
         return items;
      }

      /**
       * Only sets flags to true, so rows not named keep their state and callers clear first; a
       * null model or null cell ends the scan silently.
       */
      void setSelectedItems(Object[] items_) {
         try {
            for(int i=0; i<_model.getRowCount(); i++) {
               Object valueAt = _model.getValueAt(i, 1);
               String property = valueAt.toString();
               for(Object obj : items_) {
                  String selectedItem = obj.toString();
                  if(property.equals(selectedItem)) {
                     Boolean check = true;
                     _model.setValueAt(check, i, 0);
                  }
               }
            }
         }
         catch(NullPointerException e) {
         }
      }

      /**
       * Not guarded against a null model.
       */
      public void clearSelection() {
         for(int i=0; i<_model.getRowCount(); i++) {
            Boolean check = false;
            _model.setValueAt(check, i, 0);
         }
      }
   }

   class PushListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // Puts the dialog's top-left corner on the button's; getLocationOnScreen requires the
         // button to be showing.
         Point point = getLocationOnScreen();
         _dialog.setLocation(point);
         _dialog.setVisible(true);
      }
   }

   /**
    * Static, so it is resolved through Localizer when the class loads, before any dialog is built.
    */
   @StarField("Close")
   private static final String CLOSE = Localizer.getField("CLOSE");
}

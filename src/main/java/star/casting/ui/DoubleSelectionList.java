/*
 * Shows two lists, side by side or stacked, with arrow buttons between them that move items from
 * the source list on the left to the selected list on the right and back. buildWidgets lays out
 * the panels and buttons, and addHandlers wires each button to a listener. Each listener moves
 * items, re-sorts the receiving list and fires a vetoable change named RIGHT_HDR carrying this
 * panel. Items must be Region objects, since every move sorts through sortList. getSelectedValues
 * reports the right-hand model's current contents.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXList;
import org.openide.util.Exceptions;
import org.openide.util.Utilities;

import star.common.Region;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class DoubleSelectionList extends StarCastPanel {

    /**
     * Header text comes from Localizer.getField; RIGHT_HDR is also the property name of every
     * change event this panel fires.
     */
    @StarField("Source")
    private static final String LEFT_HDR
            = Localizer.getField("LEFT_HDR");

    @StarField("Selected")
    private static final String RIGHT_HDR
            = Localizer.getField("RIGHT_HDR");

    private JPanel leftPanel;
    private JPanel midPanel;
    private JPanel rightPanel;
    private JLabel leftHeader;
    private JLabel rightHeader;
    private JXList leftList;
    private JXList rightList;
    private JButton leftButton;
    private JButton rightButton;
    private JButton allLeftButton;
    private JButton allRightButton;

    /**
     * The listeners and getSelectedValues read these fields, so models swapped in by setLeftModel
     * or setRightModel are used from then on.
     */
    private DefaultListModel leftModel;
    private DefaultListModel rightModel;

    enum Orientation {
        HORIZONTAL, VERTICAL
    }
    /**
     * Adds the move-all buttons when true; buildWidgets and addHandlers both check it, and the
     * constructor assigns it before calling initComponents.
     */
    private boolean allButtons = false;
    /**
     * Refers to the panel from inside the listener classes, where this would mean the listener
     * itself; it is passed as the new value of each change event.
     */
    private DoubleSelectionList thisList;
    /**
     * Field initializers run before the constructor body, so this value is in place whenever
     * buildWidgets reads it to choose columns or rows.
     */
    private Orientation orientation = Orientation.HORIZONTAL;

    /**
     * Icons load from class-path resources through Utilities.loadImage; the single arrows serve
     * the one-item buttons and the doubled ones the move-all buttons.
     */
    private ImageIcon leftArrow
            = new ImageIcon(Utilities.loadImage("star/casting/ui/icons/left.gif"));
    private ImageIcon rightArrow
            = new ImageIcon(Utilities.loadImage("star/casting/ui/icons/right.gif"));
    private ImageIcon upArrow
            = new ImageIcon(Utilities.loadImage("star/casting/ui/icons/up.gif"));
    private ImageIcon downArrow
            = new ImageIcon(Utilities.loadImage("star/casting/ui/icons/down.gif"));

    private ImageIcon lleftArrow
            = new ImageIcon(Utilities.loadImage("star/casting/ui/icons/lleft.gif"));
    private ImageIcon rrightArrow
            = new ImageIcon(Utilities.loadImage("star/casting/ui/icons/rright.gif"));
    private ImageIcon uupArrow
            = new ImageIcon(Utilities.loadImage("star/casting/ui/icons/uup.gif"));
    private ImageIcon ddownArrow
            = new ImageIcon(Utilities.loadImage("star/casting/ui/icons/ddown.gif"));
    
    DoubleSelectionList() {
        initComponents();
    }

    DoubleSelectionList(boolean showAllButtons) {
        allButtons = showAllButtons;
        initComponents();
    }

    /**
     * Places the three panels on one GridBagLayout: at columns 0, 1 and 2 of row 0 when
     * horizontal, or rows 0, 1 and 2 of column 0 when vertical. The side panels get weight 1 and
     * fill both ways, so they take all extra space while the button panel keeps its preferred
     * size.
     */
    @Override
    protected void buildWidgets() {

        thisList = this;

        leftModel = new DefaultListModel();
        rightModel = new DefaultListModel();

        GridBagLayout grid = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        setLayout(grid);

        leftPanel = new JPanel();
        midPanel = new JPanel();
        rightPanel = new JPanel();

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);

        add(leftPanel, c);

        if (orientation == Orientation.HORIZONTAL) {
            c.gridx = 1;
            c.gridy = 0;
        } else {
            c.gridx = 0;
            c.gridy = 1;
        }

        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 0, 0);

        add(midPanel, c);

        if (orientation == Orientation.HORIZONTAL) {
            c.gridx = 2;
            c.gridy = 0;
        } else {
            c.gridx = 0;
            c.gridy = 2;
        }

        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);

        add(rightPanel, c);

        // The same border object is shared by both side panels.
        EtchedBorder border = new EtchedBorder(EtchedBorder.RAISED);

        leftHeader = new JLabel(LEFT_HDR);
        leftList = new JXList();
        leftList.setModel(leftModel);
        leftList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        leftPanel.setLayout(new BorderLayout());
        leftPanel.setBorder(border);
        leftPanel.add(leftHeader, BorderLayout.NORTH);
        leftPanel.add(leftList, BorderLayout.CENTER);

        rightHeader = new JLabel(RIGHT_HDR);
        rightList = new JXList();
        rightList.setModel(rightModel);
        rightList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        rightPanel.setLayout(new BorderLayout());
        rightPanel.setBorder(border);
        rightPanel.add(rightHeader, BorderLayout.NORTH);
        rightPanel.add(rightList, BorderLayout.CENTER);

        // In HORIZONTAL mode the buttons stack down column 0: move right at row 0, move left at 1,
        // all right at 2 and all left at 3. In VERTICAL mode they run along row 0 in the same
        // order, with up and down icons.
        midPanel.setLayout(grid);

        leftButton = new JButton();
        rightButton = new JButton();

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 5, 5);

        midPanel.add(rightButton, c);

        if (orientation == Orientation.HORIZONTAL) {
            c.gridx = 0;
            c.gridy = 1;
            leftButton.setIcon(leftArrow);
            rightButton.setIcon(rightArrow);
        } else {
            c.gridx = 1;
            c.gridy = 0;
            leftButton.setIcon(upArrow);
            rightButton.setIcon(downArrow);
        }

        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 5, 5);

        midPanel.add(leftButton, c);

        if (allButtons) {
            allLeftButton = new JButton();
            allRightButton = new JButton();

            if (orientation == Orientation.HORIZONTAL) {
                c.gridx = 0;
                c.gridy = 2;
                allLeftButton.setIcon(lleftArrow);
                allRightButton.setIcon(rrightArrow);
            } else {
                c.gridx = 2;
                c.gridy = 0;
                allLeftButton.setIcon(uupArrow);
                allRightButton.setIcon(ddownArrow);
            }

            c.weightx = 0.0;
            c.weighty = 0.0;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.fill = GridBagConstraints.NONE;
            c.insets = new Insets(5, 5, 5, 5);

            midPanel.add(allRightButton, c);

            if (orientation == Orientation.HORIZONTAL) {
                c.gridx = 0;
                c.gridy = 3;
            } else {
                c.gridx = 3;
                c.gridy = 0;
            }

            c.weightx = 0.0;
            c.weighty = 0.0;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.insets = new Insets(5, 5, 5, 5);
            c.fill = GridBagConstraints.NONE;

            midPanel.add(allLeftButton, c);

        }
    }

    /**
     * Needs leftHeader, which buildWidgets creates; the same holds for rightHeader in
     * setRightHeader.
     */
    public void setLeftHeader(String header) {
        leftHeader.setText(header);
    }

    public void setRightHeader(String header) {
        rightHeader.setText(header);
    }

    @Override
    protected void addHandlers() {
        leftButton.addActionListener(new LeftListener());
        rightButton.addActionListener(new RightListener());
        if (allButtons) {
            allLeftButton.addActionListener(new AllLeftListener());
            allRightButton.addActionListener(new AllRightListener());
        }
    }

    /**
     * Returns everything in the right-hand list, not the items highlighted in either list.
     */
    public Object[] getSelectedValues() {
        return rightModel.toArray();
    }

    /**
     * Replaces the model object and rebinds the list to it; needs leftList, which buildWidgets
     * creates.
     */
    public void setLeftModel(DefaultListModel model) {
        leftModel = model;
        leftList.setModel(leftModel);
    }

    public void setRightModel(DefaultListModel model) {
        rightModel = model;
        rightList.setModel(rightModel);
    }

    /**
     * Sorts by Region's natural ordering. Every element is cast to Region, so a model holding
     * anything else throws ClassCastException here; the model is then cleared and refilled in
     * sorted order.
     */
    protected void sortList(DefaultListModel model) {
        ArrayList<Region> sortList = new ArrayList<Region>();
        Object[] selectedArray = model.toArray();
        for (Object item: selectedArray) {
            Region reg = (Region) item;
            sortList.add(reg);
        }
        Collections.sort(sortList);
        model.clear();
        for (Object item: sortList) {
            Region reg = (Region) item;
            model.addElement(reg);
        }
    }

    class RightListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Moves each highlighted item, with removeElement dropping the first equal entry from
            // the source, then re-sorts the target. The event fires after the move, so a veto only
            // prints its stack trace and the items stay moved.
            Object[] values = leftList.getSelectedValues();
            for (Object item : values) {
                rightModel.addElement(item);
                leftModel.removeElement(item);
            }
            sortList(rightModel);
            try {
                fireVetoableChange(RIGHT_HDR, 0, thisList);
            } catch (PropertyVetoException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    class LeftListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Same steps in the other direction, re-sorting the left list; the event still uses
            // RIGHT_HDR, since the selected list changes either way.
            Object[] values = rightList.getSelectedValues();
            for (Object item : values) {
                leftModel.addElement(item);
                rightModel.removeElement(item);
            }
            sortList(leftModel);
            try {
                fireVetoableChange(RIGHT_HDR, 0, thisList);
            } catch (PropertyVetoException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    class AllRightListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // toArray takes a snapshot, so removing items from leftModel inside the loop does not
            // disturb the iteration.
            Object[] values = leftModel.toArray();
            for (Object item : values) {
                rightModel.addElement(item);
                leftModel.removeElement(item);
            }
            sortList(rightModel);
            try {
                fireVetoableChange(RIGHT_HDR, 0, thisList);
            } catch (PropertyVetoException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    class AllLeftListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Same snapshot approach, moving every selected entry back to the left list.
            Object[] values = rightModel.toArray();
            for (Object item : values) {
                leftModel.addElement(item);
                rightModel.removeElement(item);
            }
            sortList(leftModel);
            try {
                fireVetoableChange(RIGHT_HDR, 0, thisList);
            } catch (PropertyVetoException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

};

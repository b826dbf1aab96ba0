// Stand-in for the STAR-CCM+ host class star.common.ui.PartSelectorPanel.
package star.common.ui;

import javax.swing.JPanel;

public class PartSelectorPanel extends JPanel
{
}

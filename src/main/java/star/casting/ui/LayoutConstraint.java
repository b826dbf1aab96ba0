/*
 * Extends GridBagConstraints with set methods that fill grid position, span, weights, fill and
 * insets in one call, so one instance can be reused across add calls. A null inset falls back to
 * one shared default of 1 on each side.
 */
package star.casting.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class LayoutConstraint extends GridBagConstraints {

    private Insets defInsets;

    public LayoutConstraint() {
        super();
        defInsets = new Insets(1,1,1,1);
    }

    /**
     * This form leaves ipadx and ipady at whatever an earlier ten-argument call set.
     */
    public void set(int x, int y, int w, int h, int wx, int wy,
                    int fill, Insets inset) {

        gridx = x;
        gridy = y;
        gridheight = h;
        gridwidth = w;
        weightx = wx;
        weighty = wy;
        this.fill = fill;
        if (inset != null)
            insets = inset;
        else insets = defInsets;
    }

    public void set(int x, int y, int w, int h, int wx, int wy,
                    int padx, int pady,
                    int fill, Insets inset) {

        gridx = x;
        gridy = y;
        gridheight = h;
        gridwidth = w;
        weightx = wx;
        weighty = wy;
        this.fill = fill;
        ipadx = padx;
        ipady = pady;
        if (inset != null)
            insets = inset;
        else insets = defInsets;
    }

}

/*
 * Gates a shell-opening action on an add-on license. setEnabled grants the enabled state only when
 * a license reservation for the feature succeeds. performAction checks again through hasLicense
 * and runs the inherited shell action only when that check reports a license.
 */
package star.casting.actions;

import shell.ShellAction;

import star.base.neo.NeoProperty;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.locale.annotation.StarAction;

@StarAction(display = "Shell Generator")
public class AccessShellGeneratorAction extends ShellAction {

    protected String iconResource() {
        return "star/casting/actions/icons/sample.gif";
    }

    protected boolean asynchronous() {
        return false;
    }

    /**
     * Runs the simulation's CheckAddonLicense command and returns its licenseFound integer, which
     * performAction treats as "no license" when it is 0.
     */
    protected int hasLicense() {
        final NeoProperty args = new NeoProperty();
        args.put("featureName", "star-cast");
        args.put("operationName", "'Access Shell Generator' command");
        final NeoProperty response = getSimulationProcessObject().getSimulation().execute("CheckAddonLicense", args);
        return response.getInt("licenseFound");
    }

    @Override
    public void setEnabled(boolean v) {
        // Disabling passes straight through. Enabling becomes disabled unless the process object
        // exists, its simulation exists and askAddonLicense grants the feature.
        if (!v) {
            super.setEnabled(v);
        } else {
            boolean state = false;
            final SimulationProcessObject spo = getSimulationProcessObject();
            if (spo != null) {
                final Simulation sim = spo.getSimulation();
                if (sim != null) {
                    state = sim.getAddonLicenseReservation().askAddonLicense("star-cast");
                }
            }
            super.setEnabled(state);
        }
    }

    @Override
    public void performAction() {
        if (hasLicense() == 0) {
            return;
        }
        super.performAction();
    }
}

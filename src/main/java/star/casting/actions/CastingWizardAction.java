/*
 * Opens a casting wizard editor for the active simulation and keeps one wizard descriptor for each
 * simulation process object. performAction first checks the add-on license, then calls
 * componentDeactivated on every wizard view created so far. It then either builds a new panel and
 * descriptor for the current process object and records it in _spoWizMap, or reuses the recorded
 * descriptor and reopens its view when that view exists but is closed.
 */
package star.casting.actions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import star.base.neo.NeoProperty;
import star.casting.ui.CastingWizardPanel;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.coremodule.ui.WizardCastingEditorView;
import star.coremodule.ui.WizardCastingMultiviewDesc;
import star.coremodule.ui.WizardEditorView;
import star.locale.annotation.StarAction;

@StarAction(display = "STAR-Cast User Interface")
public class CastingWizardAction extends ActiveSimulationAction {

    /**
     * _cwp, _desc and _wev hold whatever the latest performAction call created or fetched; each
     * call overwrites them.
     */
    private CastingWizardPanel _cwp = null;
    private WizardCastingMultiviewDesc _desc = null;
    private WizardEditorView _wev = null;
    /**
     * Keyed by process object, so a second call for the same simulation reuses its descriptor
     * instead of building another panel.
     */
    private HashMap<SimulationProcessObject, WizardCastingMultiviewDesc> _spoWizMap
            = new HashMap<SimulationProcessObject, WizardCastingMultiviewDesc>();

    protected String iconResource() {
        return "star/casting/ui/icons/starcastLogoIconUI.png";
    }

    protected int hasLicense() {
        final NeoProperty args = new NeoProperty();
        args.put("featureName", "star-cast");
        args.put("operationName", "'STAR-Cast User Interface' command");
        final NeoProperty response = getSimulationProcessObject().getSimulation().execute("CheckAddonLicense", args);
        final int found = response.getInt("licenseFound");
        return found;
    }

    public void performAction() {
        if (hasLicense() == 0) {
            return;
        }
        final SimulationProcessObject spo = getSimulationProcessObject();
        if (spo == null) {
            return;
        }
        // Every known wizard view is deactivated before the current one is opened or reopened.
        deactivateComponent();
        if (!_spoWizMap.containsKey(spo)) {
            _cwp = new CastingWizardPanel(spo);
            _desc = new WizardCastingMultiviewDesc(spo, _cwp);
            _spoWizMap.put(spo, _desc);
            _desc.notifyOpen();
        } else {
            _desc = _spoWizMap.get(spo);
            _wev = _desc.getWizardEditorView();
            // A null view, or one that is already open, is left as it is; only a closed view gets
            // notifyOpen again.
            if (_wev != null && !_wev.isOpened()) {
                _desc.notifyOpen();
            }
        }
    }

    /**
     * Visits every recorded descriptor and deactivates its view. Descriptors whose view is still
     * null are skipped, and each non-null view is cast to WizardCastingEditorView.
     */
    public void deactivateComponent() {
        final Set<Map.Entry<SimulationProcessObject, WizardCastingMultiviewDesc>> entrySet = _spoWizMap.entrySet();
        Iterator iter = entrySet.iterator();
        while (iter.hasNext()) {
            final Map.Entry entry = (Map.Entry) iter.next();
            final Object value = entry.getValue();
            final WizardCastingMultiviewDesc desc = (WizardCastingMultiviewDesc) value;
            final WizardCastingEditorView view = (WizardCastingEditorView) desc.getWizardEditorView();
            if (view != null) {
                view.componentDeactivated();
            }
        }
    }
}

package star.casting.ui;

import star.coremodule.SimulationProcessObject;

/**
 * One step of a tab panel's refresh. updateView() runs a chain of states and
 * stops at the first whose doAction() returns false.
 *
 * The states are inner classes of their panel and work on the panel's own
 * members; the one member of this class is the panel's own simulation object.
 */
abstract class PanelState
{
	SimulationProcessObject _simDataObj;

	/**
	 * @param spo_ the simulation process object of the panel that runs the state
	 */
	PanelState(SimulationProcessObject spo_)
	{
		_simDataObj = spo_;
	}

	/**
	 * Runs this step of the refresh.
	 *
	 * @return true to go on with the next state, false to stop the chain
	 */
	public abstract boolean doAction();
}

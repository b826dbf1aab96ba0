// Stand-in for the STAR-CCM+ host class star.coremodule.ui.SimulationView.
package star.coremodule.ui;

public class SimulationView
{
}

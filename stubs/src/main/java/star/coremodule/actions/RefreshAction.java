// Stand-in for the STAR-CCM+ host class star.coremodule.actions.RefreshAction.
package star.coremodule.actions;

public class RefreshAction
{
}

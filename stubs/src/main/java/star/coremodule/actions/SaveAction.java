// Stand-in for the STAR-CCM+ host class star.coremodule.actions.SaveAction.
package star.coremodule.actions;

public class SaveAction
{
}

// Stand-in for the STAR-CCM+ host class star.coremodule.actions.SaveAsAction.
package star.coremodule.actions;

public class SaveAsAction
{
}

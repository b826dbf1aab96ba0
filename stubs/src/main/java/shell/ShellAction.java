// Stand-in for the STAR-CCM+ host class shell.ShellAction.
package shell;

public class ShellAction
{
}

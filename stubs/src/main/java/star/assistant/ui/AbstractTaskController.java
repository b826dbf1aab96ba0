// Stand-in for the STAR-CCM+ host class star.assistant.ui.AbstractTaskController.
package star.assistant.ui;

public class AbstractTaskController
{
}

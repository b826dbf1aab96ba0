// Stand-in for the STAR-CCM+ host class star.coremodule.StarBeanNodeInstantiator.
package star.coremodule;

public class StarBeanNodeInstantiator
{
}

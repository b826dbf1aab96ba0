// Stand-in for the STAR-CCM+ host class star.post.SolutionHistory.
package star.post;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SolutionHistory extends ClientServerObject
{
  public SolutionHistory(ClientServerObjectKey key)
  {
    super(key);
  }
}

// Stand-in for the STAR-CCM+ host class star.post.SolutionHistoryManager.
package star.post;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class SolutionHistoryManager extends ClientServerObjectManager
{
  public SolutionHistoryManager(ClientServerObjectKey key)
  {
    super(key);
  }
}

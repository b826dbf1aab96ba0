// Stand-in for the STAR-CCM+ host class star.locale.Localizer: gives the English text of a localised field.
package star.locale;

import star.locale.annotation.StarField;

public class Localizer
{
  /** The text of the @StarField on the calling class's static field of that name, else the name. */
  public static String getField(String key)
  {
    Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
    for (Class<?> c = caller; c != null; c = c.getEnclosingClass())
    {
      try
      {
        StarField f = c.getDeclaredField(key).getAnnotation(StarField.class);
        if (f != null)
        {
          return f.value();
        }
      }
      catch (NoSuchFieldException e)
      {
        // look in the enclosing class
      }
    }
    return key;
  }
}

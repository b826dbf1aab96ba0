// Stand-in for the STAR-CCM+ host annotation star.locale.annotation.StarOperation: the title of an undoable operation.
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StarOperation
{
  String title();
}

// Stand-in for the STAR-CCM+ host annotation star.locale.annotation.StarAction: the menu text of an action.
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StarAction
{
  String display();

  String hint() default "";
}

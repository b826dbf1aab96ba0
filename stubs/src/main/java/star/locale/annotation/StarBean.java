// Stand-in for the STAR-CCM+ host annotation star.locale.annotation.StarBean: the display name and hint of a bean.
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StarBean
{
  String display();

  String hint() default "";

  String visualId() default "";
}

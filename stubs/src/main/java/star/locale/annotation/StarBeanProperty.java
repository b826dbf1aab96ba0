// Stand-in for the STAR-CCM+ host annotation star.locale.annotation.StarBeanProperty: how a property sheet shows a bean property.
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StarBeanProperty
{
  String display();

  String hint() default "";

  boolean expert() default false;

  String link() default "";

  Class<?> editor() default Object.class;
}

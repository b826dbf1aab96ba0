// Stand-in for the STAR-CCM+ host annotation star.locale.annotation.StarField: the English text of a localised field.
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StarField
{
  String value();
}

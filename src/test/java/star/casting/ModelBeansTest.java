/*
 * Checks the casting model beans the way a property sheet edits them. Each test creates a bean as
 * a child of a bare continuum object and writes values through the setter paired with the getter
 * whose StarBeanProperty display name matches. It then reads them back both by display name and by
 * the typed getter. Journal paths are checked by their ending getter call. By the JUnit 5 default,
 * each test method gets a fresh instance and so its own continuum.
 */
package star.casting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOptionInput;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Table;
import star.locale.annotation.StarBeanProperty;

/** The casting model beans, edited as the host's property sheet does: by the display name of a property. */
class ModelBeansTest
{
  private final ClientServerObject _continuum = new ClientServerObject(null);

  /**
   * Returns the first public method carrying a StarBeanProperty with this display name; getMethods
   * gives no fixed order, so two properties sharing a display name would make the pick arbitrary.
   * A missing name fails the test with that name.
   */
  private static Method getter(Object bean, String display)
  {
    for (Method m : bean.getClass().getMethods())
    {
      StarBeanProperty p = m.getAnnotation(StarBeanProperty.class);
      if (p != null && p.display().equals(display))
      {
        return m;
      }
    }
    throw new AssertionError("no property " + display);
  }

  private static void sheetSet(Object bean, String display, Object value) throws Exception
  {
    Method get = getter(bean, display);
    // The setter name is the getter name with its first letter turned to "s", taking the getter's
    // return type as parameter: getReconZero gives setReconZero(boolean). Reflection unboxes a
    // Boolean or Double argument for a primitive parameter.
    bean.getClass().getMethod("s" + get.getName().substring(1), get.getReturnType()).invoke(bean, value);
  }

  private static Object sheetGet(Object bean, String display) throws Exception
  {
    return getter(bean, display).invoke(bean);
  }

  /**
   * Throws ClassCastException if the property is not a ScalarPhysicalQuantityInput.
   */
  private static double quantity(Object bean, String display) throws Exception
  {
    return ((ScalarPhysicalQuantityInput) sheetGet(bean, display)).getValue();
  }

  @Test
  void primaryDendriteArmSpacingKeepsCoefficientAndExponents() throws Exception
  {
    PrimaryDendriteArmSpacingModel m = _continuum.newChild(PrimaryDendriteArmSpacingModel.class);
    sheetSet(m, "Coefficient", new ScalarPhysicalQuantityInput(80.0, null));
    sheetSet(m, "Solidification Velocity Exponent", new ScalarPhysicalQuantityInput(-0.25, null));
    sheetSet(m, "Temperature Gradient Exponent", new ScalarPhysicalQuantityInput(-0.5, null));
    assertEquals(80.0, quantity(m, "Coefficient"));
    assertEquals(-0.25, quantity(m, "Solidification Velocity Exponent"));
    assertEquals(-0.5, quantity(m, "Temperature Gradient Exponent"));
    assertEquals(80.0, m.getCoefficient().getValue());
    // journalChild must name each child by its own getter, so a mix-up between the two exponents
    // would show here.
    assertTrue(m.journalChild(m.getTemperatureGradientExponent()).endsWith(".getTemperatureGradientExponent()"));
    assertTrue(m.journalChild(m.getSolidificationVelocityExponent()).endsWith(".getSolidificationVelocityExponent()"));
  }

  @Test
  void secondaryDendriteArmSpacingVariantsKeepCoefficientAndExponent() throws Exception
  {
    SecondaryDendriteArmSpacingCRModel cr = _continuum.newChild(SecondaryDendriteArmSpacingCRModel.class);
    SecondaryDendriteArmSpacingLSTModel lst = _continuum.newChild(SecondaryDendriteArmSpacingLSTModel.class);
    sheetSet(cr, "Coefficient", new ScalarPhysicalQuantityInput(50.0, null));
    sheetSet(cr, "Exponent", new ScalarPhysicalQuantityInput(-0.33, null));
    sheetSet(lst, "Coefficient", new ScalarPhysicalQuantityInput(10.0, null));
    sheetSet(lst, "Exponent", new ScalarPhysicalQuantityInput(0.4, null));
    assertEquals(-0.33, quantity(cr, "Exponent"));
    assertEquals(50.0, quantity(cr, "Coefficient"));
    assertEquals(0.4, quantity(lst, "Exponent"));
    assertEquals(10.0, lst.getCoefficient().getValue());
    // Checks the journal path of a different child on each variant, so both override journalChild.
    assertTrue(cr.journalChild(cr.getExponent()).endsWith(".getExponent()"));
    assertTrue(lst.journalChild(lst.getCoefficient()).endsWith(".getCoefficient()"));
  }

  @Test
  void residenceAndSolidificationTimeKeepConvectionAndMinimumFraction() throws Exception
  {
    SolidificationTimeModel m = _continuum.newChild(SolidificationTimeModel.class);
    sheetSet(m, "Convection", new EnumeratedOptionInput(1));
    // A plain double, not a quantity input, because the getter's return type decides the setter's
    // parameter type.
    sheetSet(m, "Min. Volume Fraction", 0.05);
    assertEquals(1, m.getUpwindOption().getSelected());
    assertEquals(1, ((EnumeratedOptionInput) sheetGet(m, "Convection")).getSelected());
    assertEquals(0.05, sheetGet(m, "Min. Volume Fraction"));
    assertTrue(m.journalChild(m.getUpwindOption()).endsWith(".getUpwindOption()"));
  }

  @Test
  void residenceTimeSolverKeepsReconstructionFreezeAndZero() throws Exception
  {
    ResidenceTimeSolver s = _continuum.newChild(ResidenceTimeSolver.class);
    sheetSet(s, "Reconstruction Freeze", true);
    assertEquals(true, sheetGet(s, "Reconstruction Freeze"));
    // Setting the freeze flag must leave the zeroed flag at its default false.
    assertEquals(false, sheetGet(s, "Reconstruction Zeroed"));
    sheetSet(s, "Reconstruction Zeroed", true);
    assertTrue(s.getReconZero());
  }

  @Test
  void reactionTimeTableMethodKeepsTableAndColumns() throws Exception
  {
    ReactionTimeTableMethod method = _continuum.newChild(ReactionTimeTableMethod.class);
    ReactionTimeInterpolationTable t = method.getInterpolationTable();
    // The interpolation table is one child that repeated calls return, not a new object each time.
    assertSame(t, method.getInterpolationTable());
    Table table = new Table(new ClientServerObjectKey(null));
    t.setTable(table);
    sheetSet(t, "Table: Reaction Time", "Time");
    sheetSet(t, "Table: Data", "Fraction");
    assertSame(table, sheetGet(t, "Input Table"));
    assertEquals("Time", t.getReactionTime());
    assertEquals("Fraction", t.getData());
    // The table method only picks existing columns and cannot add new ones.
    assertFalse(t.canCreateNewInterpolatingColumns());
    assertTrue(method.journalChild(t).endsWith(".getInterpolationTable()"));
  }
}

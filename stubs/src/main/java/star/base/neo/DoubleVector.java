// Stand-in for the STAR-CCM+ host class star.base.neo.DoubleVector: a vector of doubles, written as "[a, b, c]".
package star.base.neo;

import java.util.Collection;
import java.util.Vector;

public class DoubleVector extends Vector<Double>
{
  public DoubleVector()
  {
  }

  public DoubleVector(double[] values)
  {
    for (double v : values)
    {
      add(v);
    }
  }

  public DoubleVector(Collection<Double> values)
  {
    super(values);
  }

  public double getComponent(int i)
  {
    return get(i);
  }

  /** Cuts or lengthens the vector to the given size, padding with the given value. */
  public void setSizeWithPad(int size, double pad)
  {
    while (size() < size)
    {
      add(pad);
    }
    setSize(size);
  }

  public double[] toDoubleArray()
  {
    double[] a = new double[size()];
    for (int i = 0; i < a.length; i++)
    {
      a[i] = get(i);
    }
    return a;
  }

  /** Reads the text that toString writes, such as "[1.0, 2.0]". */
  public static DoubleVector valueOf(String text)
  {
    DoubleVector v = new DoubleVector();
    for (String s : text.replace("[", "").replace("]", "").split(","))
    {
      if (!s.trim().isEmpty())
      {
        v.add(Double.valueOf(s.trim()));
      }
    }
    return v;
  }
}

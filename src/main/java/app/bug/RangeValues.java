/*
 * Exposes an optional lower and upper bound as boxed Double values.
 */
package app.bug;

public interface RangeValues
{
    public Double getMinValue();

    public Double getMaxValue();
}

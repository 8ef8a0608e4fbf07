/*
 * Supplies a list of numeric values together with one total.
 */
package app.patrol.contract;

import java.util.List;

/**
 * 数值数据源.
 */
public interface ValueSource {
    List<Number> getValues();

    Number getTotal();
}

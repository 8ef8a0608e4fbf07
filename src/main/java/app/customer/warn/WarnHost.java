/*
 * Data a host activity gives the warning fragments: factory, manager, start date.
 */
package app.customer.warn;

public interface WarnHost {
    String getFactoryId();
    String getManagerName();
    String getStartDate();
}

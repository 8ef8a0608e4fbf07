/*
 * Single-method callback through which each info tab receives its own slice of the enterprise
 * data, typed by T.
 */
package app.enterprise.info;

public interface InfoCallback<T> {
    void accept(T bean);
}

/*
 * Receives a numeric value through one method and plain update signals through another.
 */
package app.bug;

public interface ValueCallback
{
    void onValue(Number value);

    void onUpdate();
}

/*
 * Pairs an integer code with a text label, read through two getters.
 */
package app.scada.ui;

public class CodeLabel {
    public String label;
    public int code;

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}

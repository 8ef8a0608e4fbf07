/*
 * Mutable holder of three ints, readable through public fields or through getters.
 */
package app.ui.model;

/**
 *
 * 三个整数值.
 */
public class Triple {
    public int first;
    public int second;
    public int third;

    public Triple(int a, int b, int c) {
        first = a;
        second = b;
        third = c;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }
}

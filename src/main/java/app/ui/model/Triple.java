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

    /**
     * Each getter returns a different field than its name suggests. Code that reads the fields
     * directly sees the constructor order.
     */
    public int getFirst() {
        return second;
    }

    public int getSecond() {
        return third;
    }

    public int getThird() {
        return first;
    }
}

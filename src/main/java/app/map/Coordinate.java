/*
 * Plain holder of two double values, x and y, set in the constructor and publicly writable.
 */
package app.map;

/**
 * 实体点类
 */
public class Coordinate {
    //定义x点位
    public double x;
    //定义y点位
    public double y;

    public Coordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}

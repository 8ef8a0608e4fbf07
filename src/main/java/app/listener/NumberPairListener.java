package app.listener;

/**
 * Callback receiving a pair of numbers.
 */
public interface NumberPairListener {
    /**
     * Called with two values as one update; either may be null, as nothing here rules that out.
     */
    void onValuesChanged(Number num1, Number num2);
}

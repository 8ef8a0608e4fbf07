package common.widget.res;

/**
 * One coloured section of an EnergyInstrumentView arc; its share of the arc is its weight over the
 * sum of all weights.
 */
public class EnergyFlaSection {
    public float weight;
    public int color;

    /**
     * The int weight is widened to float; weights 1 and 3 take a quarter and three quarters of the
     * arc.
     */
    public EnergyFlaSection(int weight, int color) {
        this.weight = weight;
        this.color = color;
    }

    public float getWeight() {
        return weight;
    }

    public int getColor() {
        return color;
    }
}

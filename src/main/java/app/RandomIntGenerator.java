package app;

import java.util.Random;

/**
 * RandomIntGenerator
 * Generates uniformly random ints from low to high, both included.
 */
public class RandomIntGenerator {
    private int low;                          // smallest value generated
    private int high;                         // largest value generated
    private Random random = new Random();     // source of the random values

    /**
     * Constructor - sets up the range of the values
     *
     * @param low  int
     * @param high int
     */
    public RandomIntGenerator(int low, int high) {
        this.low = low;
        this.high = high;
    }

    /**
     * Generates the next random value
     *
     * @return int  from low to high inclusive
     */
    public int nextValue() {
        return low + random.nextInt(high - low + 1);
    }
}

/*
 * Multiplies three factors and adds the addend: for example, 2, 3, 4 and 1 give 25.
 */
package app.math;

public final class MathUtils {

    public static double multiplyAdd(double multiplicand, double multiplier1, double multiplier2, double addend) {
        double result = multiplicand * multiplier1 * multiplier2;
        return result + addend;
    }

}

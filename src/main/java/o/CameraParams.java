/*
 * Holds three optional integers and three flags in final fields set once by the constructor, plus
 * a Builder whose public fields start as null and false.
 */
package o;

public class CameraParams {
    public final Integer firstValue;
    public final Integer secondValue;
    public final Integer thirdValue;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;

    public CameraParams(Integer firstValue, Integer secondValue, Integer thirdValue, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    /**
     * Builder fields are declared in a different order from the constructor parameters, so copy
     * them across by name, not by position.
     */
    public static class Builder {
        public Integer thirdValue = null;

        public Integer secondValue = null;

        public Integer firstValue = null;

        public boolean firstFlag = false;

        public boolean thirdFlag = false;

        public boolean secondFlag = false;
    }
}

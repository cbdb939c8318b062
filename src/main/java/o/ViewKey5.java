/*
 * Value key of five strings, each of which may be null. Equality compares them in order with null
 * equal only to null, and hashing treats a null field as 0, so two keys with the same five values
 * give the same hash. The fields are private and set only in the constructor.
 */
package o;

public final class ViewKey5 {
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    public ViewKey5(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof ViewKey5)) {
            return false;
        }
        ViewKey5 key = (ViewKey5) obj;
        String ownFirst = first;
        if (ownFirst == null ? key.first != null : !ownFirst.equals(key.first)) {
            return false;
        }
        String ownSecond = second;
        if (ownSecond == null ? key.second != null : !ownSecond.equals(key.second)) {
            return false;
        }
        String ownThird = third;
        if (ownThird == null ? key.third != null : !ownThird.equals(key.third)) {
            return false;
        }
        String ownFourth = fourth;
        if (ownFourth == null ? key.fourth != null : !ownFourth.equals(key.fourth)) {
            return false;
        }
        String ownFifth = fifth;
        // The last field decides the result once the first four have matched.
        return ownFifth != null ? ownFifth.equals(key.fifth) : key.fifth == null;
    }

    public final int hashCode() {
        String ownFirst = first;
        int fifthHash = 0;
        int firstHash = ownFirst != null ? ownFirst.hashCode() : 0;
        String ownSecond = second;
        int secondHash = ownSecond != null ? ownSecond.hashCode() : 0;
        String ownThird = third;
        int thirdHash = ownThird != null ? ownThird.hashCode() : 0;
        String ownFourth = fourth;
        int fourthHash = ownFourth != null ? ownFourth.hashCode() : 0;
        String ownFifth = fifth;
        if (ownFifth != null) {
            fifthHash = ownFifth.hashCode();
        }
        // Starts from 17 with 17*31 = 527 folded into the first step, then multiplies by 31 before
        // adding each next field; with all five fields null, (527*31)*31*31*31 = 486695567, and
        // larger sums wrap around in int arithmetic.
        return ((((((((firstHash + 527) * 31) + secondHash) * 31) + thirdHash) * 31) + fourthHash) * 31) + fifthHash;
    }
}

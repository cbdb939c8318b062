/*
 * Value key made of three strings. Two keys are equal only when both have exactly the same class
 * and each string matches, where null equals only null. Second and third may be null in both
 * equality and hashing.
 */
package o;

public final class ViewKey3 {
    private String third;
    public final String second;
    public final String first;

    public ViewKey3(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass check, unlike instanceof, also rejects null in the same step.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ViewKey3 key = (ViewKey3) obj;
        String ownFirst = this.first;
        if (ownFirst == null ? key.first != null : !ownFirst.equals(key.first)) {
            return false;
        }
        String ownSecond = this.second;
        if (ownSecond == null ? key.second != null : !ownSecond.equals(key.second)) {
            return false;
        }
        String ownThird = this.third;
        String otherThird = key.third;
        return ownThird == null ? otherThird == null : ownThird.equals(otherThird);
    }

    public final int hashCode() {
        int firstHash = this.first.hashCode();
        String ownSecond = this.second;
        int thirdHash = 0;
        int secondHash = ownSecond != null ? ownSecond.hashCode() : 0;
        String ownThird = this.third;
        if (ownThird != null) {
            thirdHash = ownThird.hashCode();
        }
        // Folds the fields as (first*31 + second)*31 + third, with a null second or third counting
        // as 0; hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        return ((firstHash * 31) + secondHash) * 31 + thirdHash;
    }
}

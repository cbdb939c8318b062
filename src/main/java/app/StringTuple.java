/*
 * Immutable holder of six strings, set once in the constructor and exposed as public final fields;
 * nulls are stored as given.
 */
package app;

final class StringTuple {
    public final String third;
    public final String sixth;
    public final String fourth;
    public final String first;
    public final String fifth;
    public final String second;

    public StringTuple(String first, String second, String third, String fourth, String fifth, String sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}

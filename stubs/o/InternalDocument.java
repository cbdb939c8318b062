package o;

/** Stand-in for the PDF library's internal document as o/PageChangeAdapter names it (not served); nothing is read from it. */
public class InternalDocument {
}

package o;

/**
 * Stand-in for the PDF library's signature contents (not served), as `o/SignatureWriter` names
 * them; no member of it is called.
 */
public interface DataFormatDetector {
}

package common;

/**
 * Stand-in for the PDF library's public API (not served), under the name the tree gives it: the
 * source of a digital signature's bytes.
 */
public interface SignatureContents {
    byte[] signData();
}

package common;

/**
 * Stand-in for the PDF library's public API (not served): a signer of digital signatures, as the
 * signature dialog's signer views show it (the tree names it SignerData, Signer and getDataStream):
 * its display name.
 */
public class SignerData {
    public final String name;

    public SignerData(String name) {
        this.name = name;
    }
}

/*
 * A contract for storing signatures: write one, write a list, or read all back. Any method may
 * throw a checked exception.
 */
package o;

import com.pspdfkit.signatures.Signature;

import java.util.List;

public interface SignatureStore {
    void write(Signature signature) throws Exception;

    void writeAll(List<Signature> signatures) throws Exception;

    List<Signature> readAll() throws Exception;
}

/*
 * Holds a lock code and fingerprint flag, written by Jackson as code and fingerprint; both value
 * constructors reject a null code.
 */
package o;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LockRequest
{
    @JsonProperty("code")
    public String lockPassword;
    
    @JsonProperty("fingerprint")
    public boolean useFingerprint;
    
    public LockRequest(final String s) {
        if (s == null) {
            throw new RuntimeException("lockPassword cannot be NULL!");
        }
        this.lockPassword = s;
    }
    
    public LockRequest(final String s, final boolean useFingerprint) {
        if (s == null) {
            throw new RuntimeException("lockPassword is null");
        }
        this.lockPassword = s;
        this.useFingerprint = useFingerprint;
    }
    
    /**
     * The no-argument form lets Jackson create the object before filling its fields.
     */
    public LockRequest() {
    }
}

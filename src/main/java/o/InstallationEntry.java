/*
 * Holds one installation's registration state, as InstallationValidator and the state listeners
 * read it; every field is set once in the constructor.
 */
package o;

import com.google.firebase.installations.local.PersistedInstallation;

/**
 * An app installation's registration: its status and auth token, with the token's creation time
 * and lifetime in seconds.
 */
public class InstallationEntry {
    private final PersistedInstallation.RegistrationStatus registrationStatus;
    private final String token;
    /**
     * A lifetime in seconds, not an end time: InstallationValidator adds it to tokenCreationTime,
     * so a token created at 1000 with expiry 3600 ends at 4600.
     */
    private final long tokenExpiry;
    /**
     * Seconds since the epoch, since it is compared with the current time in seconds.
     */
    private final long tokenCreationTime;

    public InstallationEntry(PersistedInstallation.RegistrationStatus registrationStatus, String token, long tokenExpiry, long tokenCreationTime) {
        this.registrationStatus = registrationStatus;
        this.token = token;
        this.tokenExpiry = tokenExpiry;
        this.tokenCreationTime = tokenCreationTime;
    }

    public PersistedInstallation.RegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpiry() {
        return tokenExpiry;
    }

    public long getTokenCreationTime() {
        return tokenCreationTime;
    }
}

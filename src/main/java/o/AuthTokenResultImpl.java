/*
 * Wraps Firebase's installation-token builder: each setter passes its value on and returns this
 * Builder for chaining, and build returns Firebase's result.
 */
package o;

import com.google.firebase.installations.InstallationTokenResult;

/**
 * Builds an auth token result through Firebase's own builder.
 */
public final class AuthTokenResultImpl {
    private AuthTokenResultImpl() {
    }

    public static final class Builder {
        /**
         * Each Builder wraps its own Firebase builder, created along with it.
         */
        private final InstallationTokenResult.Builder builder = InstallationTokenResult.builder();

        public Builder setToken(String token) {
            builder.setToken(token);
            return this;
        }

        public Builder setTokenExpiry(long expiry) {
            builder.setTokenExpirationTimestamp(expiry);
            return this;
        }

        public Builder setTokenCreationTime(long creationTime) {
            builder.setTokenCreationTimestamp(creationTime);
            return this;
        }

        public InstallationTokenResult build() {
            return builder.build();
        }
    }
}

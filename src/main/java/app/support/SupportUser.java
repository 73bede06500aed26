/*
 * Value object for a support user, built only from a Builder. The builder keeps the identifier and
 * auth token only when both pass Validator. Name and email are copied regardless, and build copies
 * all four fields into a new user.
 */
package app.support;

import app.support.util.Validator;

public class SupportUser {
    public String identifier;
    public String authToken;
    public String email;

    public String name;

    /**
     * Copies the builder's values at build time, so later setter calls on the builder do not
     * change this user.
     */
    public SupportUser(SupportUser.Builder builder) {
        this.identifier = builder.identifier;
        this.authToken = builder.authToken;
        this.email = builder.email;
        this.name = builder.name;
    }

    public String getName() {
        return name;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getEmail() {
        return email;
    }

    public static final class Builder {
        public String identifier = null;
        public String authToken = null;
        public String email;
        public String name;

        public Builder(String identifier, String authToken) {
            // Both values must pass together; if either fails, neither is stored, and build still
            // succeeds with a null identifier and token.
            if (Validator.isValidIdentifier(identifier) && Validator.isValidAuthToken(authToken)) {
                this.identifier = identifier;
                this.authToken = authToken;
            }
        }

        /**
         * The setters do no validation and return the builder for chaining.
         */
        public SupportUser.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public SupportUser.Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public SupportUser build() {
            return new SupportUser(this);
        }
    }
}

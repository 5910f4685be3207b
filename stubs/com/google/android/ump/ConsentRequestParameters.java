// Stand-in for the UMP SDK's consent request parameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

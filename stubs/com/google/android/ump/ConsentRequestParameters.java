// Stand-in for Google's User Messaging Platform, which is not served here: the stand-in's update
// reads no parameter.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            // Ignores the flag; the real builder keeps it.
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

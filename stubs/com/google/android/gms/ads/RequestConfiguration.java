// Stand-in for the Google Mobile Ads SDK's request configuration: it holds the values set.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;

    private final Builder _values;

    private RequestConfiguration(Builder values) {
        _values = values;
    }

    public Builder toBuilder() {
        return new Builder().setTestDeviceIds(_values._testDeviceIds)
                .setMaxAdContentRating(_values._maxAdContentRating)
                .setTagForChildDirectedTreatment(_values._tagForChildDirectedTreatment)
                .setTagForUnderAgeOfConsent(_values._tagForUnderAgeOfConsent);
    }

    public static class Builder {
        private List<String> _testDeviceIds;
        private String _maxAdContentRating;
        /**
         * An unset tag stays 0 in this stub, unlike the Google Mobile Ads SDK, whose builder
         * starts each tag at the unspecified value -1.
         */
        private int _tagForChildDirectedTreatment;
        private int _tagForUnderAgeOfConsent;

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            _testDeviceIds = testDeviceIds;
            return this;
        }

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            _maxAdContentRating = maxAdContentRating;
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tag) {
            _tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            _tagForUnderAgeOfConsent = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}

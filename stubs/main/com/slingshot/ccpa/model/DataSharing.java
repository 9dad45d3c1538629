// Stand-in for the privacy SDK's data-sharing options.
package com.slingshot.ccpa.model;

public enum DataSharing {
    USAGE_SHARING, EA_ADS, THIRD_PARTY_ADS
}

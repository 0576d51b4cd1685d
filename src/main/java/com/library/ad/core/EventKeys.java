package com.library.ad.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention leaves no annotation after compiling. The string constants are the event names,
 * such as the one TimeoutRunnable passes to reportStatus.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EventKeys {

    /**
     * Request from network success
     */
    String networkSuccess = "network_success";

    /**
     * Request from network failure
     */
    String networkFailure = "network_failure";

    /**
     * Request from cache success
     */
    String cacheSuccess = "cache_success";

    /**
     * Request from cache failure
     */
    String cacheFailure = "cache_failure";

    /**
     * Local timeout event
     */
    String localTimeout = "local_timeout";

    /**
     * No network available
     */
    String localNoNetwork = "local_no_network";

    /**
     * Uses when condition do not allows the request
     */
    String conditionFailure = "condition_failure";
}

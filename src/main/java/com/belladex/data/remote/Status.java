package com.belladex.data.remote;

/**
 * Loading state of a resource.
 */
public enum Status {
    /**
     * Only three states; any switch over Status must cover all three.
     */
    LOADING,
    SUCCESS,
    ERROR
}

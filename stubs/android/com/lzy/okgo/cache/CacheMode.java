/*
 * Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves:
 * the cache modes the app uses. A request without a cache mode neither reads nor writes the cache.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network first; when the request fails, the last good reply stored under the cache key answers. */
    REQUEST_FAILED_READ_CACHE,
    /** The stored reply (if any) answers through onCacheSuccess first, then the network is asked. */
    FIRST_CACHE_THEN_REQUEST
}

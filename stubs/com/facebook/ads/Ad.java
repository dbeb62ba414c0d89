package com.facebook.ads;

/**
 * Stand-in for an ad SDK's ad type.
 */
public interface Ad {
}

package com.facebook.ads;

/**
 * Stand-in for an ad SDK's error type.
 */
public class AdError {
}

package com.google.ads.mediation.admob;

/** Stand-in for the ads SDK's AdMobAdapter: here only the key of a request's extras. */
public final class AdMobAdapter {
}

package com.crashlytics.android;

/** Stand-in for the crash reporting kit. It does nothing. */
public class Crashlytics {
}

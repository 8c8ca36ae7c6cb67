// Stand-in for com.daimajia.androidanimations:library 2.4 (AndroidViewAnimations), which Maven
// Central does not serve: only the technique the app plays.
package com.daimajia.androidanimations.library;

/** The view animations that can be played; each runs on the view's alpha or position. */
public enum Techniques {
    /** Fades the view in from transparent to opaque. */
    FadeIn
}

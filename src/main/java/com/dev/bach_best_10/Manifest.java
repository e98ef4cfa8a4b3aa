/*
 * Holds the app's C2D_MESSAGE permission name as one string constant.
 */
package com.dev.bach_best_10;

public final class Manifest {
    public static final class permission {
            public static final String C2D_MESSAGE="com.dev.bach_best_10.permission.C2D_MESSAGE";
    }
}

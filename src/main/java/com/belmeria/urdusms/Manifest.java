/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.belmeria.urdusms;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belmeria.urdusms.permission.C2D_MESSAGE";
    }
}

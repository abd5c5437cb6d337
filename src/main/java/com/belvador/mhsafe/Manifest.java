/*
 * Holds two permission name strings as constants, each prefixed with the com.belvador.mhsafe
 * package name.
 */
package com.belvador.mhsafe;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.belvador.mhsafe.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.belvador.mhsafe.permission.JPUSH_MESSAGE";
    }
}

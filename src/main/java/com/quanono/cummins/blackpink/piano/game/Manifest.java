/*
 * Exposes one permission name as a compile-time string constant for other code to reference.
 */
package com.quanono.cummins.blackpink.piano.game;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.mara.holt.blackpink.piano.game.permission.C2D_MESSAGE";
    }
}

/*
 * Holds the JPush message permission name as a string constant.
 */
package com.pr.zpzkhd;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.pr.zpzkhd.permission.JPUSH_MESSAGE";
    }
}

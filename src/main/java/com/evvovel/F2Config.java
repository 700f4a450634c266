/*
 * Holds the name of the native library that F2NativeInterface loads.
 */
package com.evvovel;

public class F2Config {
    /* Project configuration, change it as you want.... */
    public static final String LIBNAME 	= 	"vtimer";
}

/*
 * Holds one shared string constant; the private constructor prevents instances.
 */
package com.fenrovex.funtube;

public final class Config {
    public static final String YOUTUBE_API_KEY = "kaka";
    private Config() {
    }
}

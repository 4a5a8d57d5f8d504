/*
 * Holds the integer identifier of the app-name string resource.
 */
package com.quavirex;

public final class R$string {
    public static final int app_name = 2131755035;

    private R$string() {
    }
}

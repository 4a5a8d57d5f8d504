/*
 * Holds integer identifiers for the app theme and the loading-dialog style.
 */
package com.quavirex;

public final class R$style {
    public static final int Theme_DriverExam = 2131821008;
    public static final int loading_dialog = 2131821334;

    private R$style() {
    }
}

/*
 * Turns on debug mode for the DorratiaOpenSDK singleton when X runs.
 */
package com.pridevio.cleanup;

import com.dorratia.cdk.DorratiaOpenSDK;

public class Test {
    public void X() {
        DorratiaOpenSDK.getInstance().setDebug(true);
    }
}

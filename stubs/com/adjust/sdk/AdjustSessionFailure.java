// Stand-in for the Adjust SDK's AdjustSessionFailure: a tracking result, read only through toString.
package com.adjust.sdk;

public class AdjustSessionFailure {
    public String message;

    @Override
    public String toString() {
        return "AdjustSessionFailure{message=" + message + "}";
    }
}

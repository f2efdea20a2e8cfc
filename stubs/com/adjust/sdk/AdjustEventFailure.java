// Stand-in for the Adjust SDK's AdjustEventFailure: a tracking result, read only through toString.
package com.adjust.sdk;

public class AdjustEventFailure {
    public String message;

    @Override
    public String toString() {
        return "AdjustEventFailure{message=" + message + "}";
    }
}

// Stand-in for the Adjust SDK's AdjustSessionSuccess: a tracking result, read only through toString.
package com.adjust.sdk;

public class AdjustSessionSuccess {
    public String message;

    @Override
    public String toString() {
        return "AdjustSessionSuccess{message=" + message + "}";
    }
}

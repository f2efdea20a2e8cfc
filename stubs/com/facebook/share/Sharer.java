// Stand-in for Facebook's Sharer and its share Result.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}

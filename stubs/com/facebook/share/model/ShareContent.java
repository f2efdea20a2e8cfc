// Stand-in for Facebook's ShareContent, the base of what a share dialog shares.
package com.facebook.share.model;

public abstract class ShareContent {
}

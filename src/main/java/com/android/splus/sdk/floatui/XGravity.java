/*
 * Source-only annotation whose int constants mark a value as a horizontal placement code.
 */
package com.android.splus.sdk.floatui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
    居中：0x00
    居左：0x01
    居右：0x02
    左对齐(ALIGN_LEFT)：0x03
    右对齐(ALIGN_RIGHT)：0x04
 */
@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {
    int CENTER      = 0x00;
    int LEFT        = 0x01;
    int RIGHT       = 0x02;
    int ALIGN_LEFT  = 0x03;
    int ALIGN_RIGHT = 0x04;
}

/*
 * Source-only annotation whose int constants mark a value as a vertical placement code.
 */
package com.android.splus.sdk.floatui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
    居中：0x00
    居上：0x01
    居下：0x02
    上对齐(ALIGN_TOP)：0x03
    下对齐(ALIGN_BOTTOM)：0x04
 */
@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {
    int CENTER      = 0x00;
    int ABOVE       = 0x01;
    int BELOW       = 0x02;
    int ALIGN_TOP   = 0x03;
    int ALIGN_BOTTOM = 0x04;

}

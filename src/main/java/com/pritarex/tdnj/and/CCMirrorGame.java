/*
 * An activity with no behaviour of its own; onCreate only defers to mojingMirrorActivity.
 */
package com.pritarex.tdnj.and;

import android.os.Bundle;

import platform.mojing.android.mojingMirrorActivity;

public class CCMirrorGame extends mojingMirrorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

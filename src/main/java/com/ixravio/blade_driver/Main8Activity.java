/*
 * A screen that adds nothing to AppCompatActivity; Main4Activity's tests open it.
 */
package com.ixravio.blade_driver;

import android.support.v7.app.AppCompatActivity;

public class Main8Activity extends AppCompatActivity {
}

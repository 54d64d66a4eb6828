/*
 * Declares an empty activity on the AppCompat base with no behavior of its own.
 */
package com.zalvevel;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

}

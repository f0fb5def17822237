// Stand-in for the Android support library's AppCompatActivity, which no registry here serves.
// The screens call only members that Activity already has, so it adds none.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the support library, requires no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}

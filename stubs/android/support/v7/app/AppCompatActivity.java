// Stand-in for the support library's AppCompatActivity: MainActivity uses only what the platform's
// Activity already has.
package android.support.v7.app;

import android.app.Activity;

/**
 * No setSupportActionBar here, unlike the real class.
 */
public class AppCompatActivity extends Activity {
}

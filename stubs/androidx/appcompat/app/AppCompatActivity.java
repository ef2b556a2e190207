// Stand-in for androidx.appcompat's AppCompatActivity, which no registry serves as a jar: a plain
// android.app.Activity that adds nothing.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike androidx's class, this is not a FragmentActivity, so it has no fragment support.
 */
public class AppCompatActivity extends Activity {
}

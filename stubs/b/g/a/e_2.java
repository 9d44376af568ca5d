package b.g.a;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base class, which is not served under this name.
 * MainActivity uses nothing beyond a plain Activity.
 */
public class e_2 extends Activity {
}

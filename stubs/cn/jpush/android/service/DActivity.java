/* Stand-in for JPush (cn.jpush): the wake-up page an app extends; a plain Activity. */
package cn.jpush.android.service;

import android.app.Activity;

public class DActivity extends Activity {
}

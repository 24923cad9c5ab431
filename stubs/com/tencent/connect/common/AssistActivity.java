/*
 * Stand-in for the QQ open SDK's AssistActivity (com.tencent.connect.common, not served): the app
 * only tests activities against it with instanceof. Nothing starts it here.
 */
package com.tencent.connect.common;

import android.app.Activity;

public class AssistActivity extends Activity {
}

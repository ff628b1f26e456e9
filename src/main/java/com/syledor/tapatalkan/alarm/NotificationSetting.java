package com.syledor.tapatalkan.alarm;

import android.app.Activity;

/**
 * The screen that the Notifications preference opens. Its title, R.string.notification_setting,
 * comes from its label in the manifest. The settings screen names no notification setting, so it
 * holds none.
 */
public class NotificationSetting extends Activity {
}

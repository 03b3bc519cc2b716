/*
 * Device-admin receiver with no overrides; it is the component that LuacherActivity asks the user
 * to activate.
 */
package com.alvavan.xueba;

import android.app.admin.DeviceAdminReceiver;

public class MyAdmin extends DeviceAdminReceiver {
}

/*
 * Empty device admin receiver; LockActivity checks that its component is active before it calls
 * lockNow.
 */
package com.selrodor.lockwidget;

import android.app.admin.DeviceAdminReceiver;

public class ReceiverClass extends DeviceAdminReceiver{
}

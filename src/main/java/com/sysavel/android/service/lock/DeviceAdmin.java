/*
 * Empty device administration receiver; all callback behaviour is inherited from
 * DeviceAdminReceiver.
 */
package com.sysavel.android.service.lock;

import android.app.admin.DeviceAdminReceiver;

public class DeviceAdmin extends DeviceAdminReceiver {

}

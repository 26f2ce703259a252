// Stand-in for the Nokia UI API's DeviceControl, which no registry serves. The backlight is a
// device this host does not have, so setting it does nothing.
package com.nokia.mid.ui;

public class DeviceControl {
	public static void setLights(int num, int level) {
	}
}

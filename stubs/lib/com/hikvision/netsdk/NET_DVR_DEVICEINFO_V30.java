// Stand-in for the Hikvision device SDK (com.hikvision.netsdk, not available): the device
// information that NET_DVR_Login_V30 fills in. Callers read none of it.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
}

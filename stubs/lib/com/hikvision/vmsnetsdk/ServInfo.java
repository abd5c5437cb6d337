// Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk, not available): the
// session information that VMSNetSDK.login fills in. Callers only keep it.
package com.hikvision.vmsnetsdk;

public class ServInfo {
}

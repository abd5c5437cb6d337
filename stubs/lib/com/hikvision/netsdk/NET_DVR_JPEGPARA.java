// Stand-in for the Hikvision device SDK (com.hikvision.netsdk, not available): the picture
// settings of NET_DVR_CaptureJPEGPicture. Callers set none of them.
package com.hikvision.netsdk;

public class NET_DVR_JPEGPARA {
}

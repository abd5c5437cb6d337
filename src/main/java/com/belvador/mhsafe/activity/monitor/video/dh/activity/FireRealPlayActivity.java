package com.belvador.mhsafe.activity.monitor.video.dh.activity;

/**
 * 火警联动摄像头的大华实时播放；新的火警推送到达时按类名关闭它（见 JGReceiver、NewHomeFragment）
 */
public class FireRealPlayActivity extends RealPlayActivity {
}

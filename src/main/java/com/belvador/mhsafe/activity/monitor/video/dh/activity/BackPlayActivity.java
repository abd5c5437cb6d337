package com.belvador.mhsafe.activity.monitor.video.dh.activity;

/**
 * 大华录像回放（extras channelName、channelId）。只有适配器里未被调用的 gotoPlayback 指向这里，
 * 大华平台组件没有回放接口，画面与实时播放相同。
 */
public class BackPlayActivity extends RealPlayActivity {
}

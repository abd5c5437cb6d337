package com.belvador.mhsafe.activity.monitor.video.playback;

import com.belvador.mhsafe.activity.monitor.video.live.LiveActivity;

/**
 * 海康VMS平台录像回放（extra camera_id）。只有适配器里未被调用的 gotoPlayback 指向这里。
 */
public class PlayBackActivity extends LiveActivity {
}

package com.belvador.mhsafe.activity.monitor.video.live;

/**
 * 视频查岗时的海康VMS平台预览（由 VideoBaseActivity 在 videoWork 为 true 时打开）
 */
public class WorkLiveActivity extends LiveActivity {
}

package com.belvador.mhsafe.activity.news;
/** TEMP local stand-in (not in repo) */
public class NewsContentActivity extends android.app.Activity {}

package com.s2s.viralshots;

/** "More" grid of the other videos, opened from the Videos tab. */
public class Tab2OtherVideosActivity extends Tab1OtherVideosActivity {
}

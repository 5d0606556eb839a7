package com.s2s.viralshots;

/** "More" grid of the latest videos, opened from the Videos tab. */
public class Tab2GridLatestVideosActivity extends Tab1GridLatestVideosActivity {
}

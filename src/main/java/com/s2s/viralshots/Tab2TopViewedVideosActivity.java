package com.s2s.viralshots;

/** "More" grid of the most viewed videos, opened from the Videos tab. */
public class Tab2TopViewedVideosActivity extends Tab1TopViewedVideosActivity {
}

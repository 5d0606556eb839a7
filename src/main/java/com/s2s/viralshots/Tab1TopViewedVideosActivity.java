package com.s2s.viralshots;

/** "More" grid of the most viewed videos. */
public class Tab1TopViewedVideosActivity extends Tab2TopSharedActivity {
  {
    // Instance initializer, so these values are in place before onCreate runs.
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid2.php";
    TITLE = "Top Viewed Videos";
    SECTION = "Top Viewed";
  }
}

package com.s2s.viralshots;

/** "More" grid of the other videos. */
public class Tab1OtherVideosActivity extends Tab2TopSharedActivity {
  {
    // Overrides the base defaults; SECTION is set separately from TITLE.
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid14.php";
    TITLE = "Other Videos";
    SECTION = "Other Video";
  }
}

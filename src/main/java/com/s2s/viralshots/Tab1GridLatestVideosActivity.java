package com.s2s.viralshots;

/** "More" grid of the latest videos. */
public class Tab1GridLatestVideosActivity extends Tab2TopSharedActivity {
  {
    // Runs after the base class's initializers, replacing its defaults before onCreate.
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGridL.php";
    TITLE = "Latest Videos";
    SECTION = "Latest Videos";
  }
}

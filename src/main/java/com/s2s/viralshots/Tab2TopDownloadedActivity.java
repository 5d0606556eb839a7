package com.s2s.viralshots;

/** "More" grid of the most downloaded videos. */
public class Tab2TopDownloadedActivity extends Tab2TopSharedActivity {
  {
    // Overrides the inherited feed, title and section before onCreate.
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid5.php";
    TITLE = "Top Downloaded Videos";
    SECTION = "Top Downloaded";
  }
}

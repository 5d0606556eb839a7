package com.s2s.viralshots;

/** "More" grid of the Home tab's funny audio row. */
public class Tab1TopFunnyAudioActivity extends Tab4GridLatestAudioActivity {
  {
    // Only feed and title change; audio keys and player are inherited.
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid4.php";
    TITLE = "Top Funny Audio";
  }
}

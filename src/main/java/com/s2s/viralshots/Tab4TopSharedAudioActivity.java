package com.s2s.viralshots;

/** "More" grid of the most shared audios. */
public class Tab4TopSharedAudioActivity extends Tab4GridLatestAudioActivity {
  {
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid11.php";
    TITLE = "Top Shared Audio";
  }
}

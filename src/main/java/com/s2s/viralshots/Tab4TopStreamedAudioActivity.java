package com.s2s.viralshots;

/** "More" grid of the most streamed audios. */
public class Tab4TopStreamedAudioActivity extends Tab4GridLatestAudioActivity {
  {
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid9.php";
    TITLE = "Top Streamed Audio";
  }
}

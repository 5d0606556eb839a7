package com.s2s.viralshots;

/** "More" grid of the most downloaded audios. */
public class Tab4TopDownloadedAudioActivity extends Tab4GridLatestAudioActivity {
  {
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid10.php";
    TITLE = "Top Downloaded Audio";
  }
}

package com.s2s.viralshots;

/** "More" grid of the Home tab's funny images row (an audio feed). */
public class Tab1TopFunnyImagesActivity extends Tab4GridLatestAudioActivity {
  {
    // An audio feed: keys, thumbnails and player come from the audio grid.
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid13.php";
    TITLE = "Top Funny Images";
  }
}

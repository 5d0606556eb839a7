package com.s2s.viralshots;

/** "More" grid of the latest audios; the base of the other audio grids. */
public class Tab4GridLatestAudioActivity extends Tab2TopSharedActivity {
  {
    // Audio feeds use their own JSON keys and thumbnail folder and open URLMediaPlayerActivity;
    // subclasses change only URL and title.
    HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid8.php";
    TITLE = "Latest Audio";
    Image_Name_JSON = "audio_title";
    Image_URL_JSON = "audio_thumb";
    Image_VURL_JSON = "audio_url";
    THUMB_BASE = "http://media.example/AndroidApp/AudioUploads/Thumbnails/";
    PLAYER = URLMediaPlayerActivity.class;
    UPLOAD = AudioUploadActivity.class;
  }
}

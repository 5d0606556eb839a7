package com.s2s.viralshots;

/** ServiceImage for audio files from SendAudioActivity (which also sends "thumb"). */
public class ServiceAudio extends ServiceImage {
    public ServiceAudio() {
        // Only the endpoint differs; fields, threading and notification are inherited.
        SERVER_URL = "https://appserver.example/Demo/audioUpload.php";
    }
}

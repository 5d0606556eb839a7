package com.s2s.viralshots;

/** ImageUploadActivity for audio files, handed to SendAudioActivity. */
public class AudioUploadActivity extends ImageUploadActivity {
    /**
     * The inherited onCreate reads these fields later, so the picker asks for audio and the result
     * goes to SendAudioActivity.
     */
    public AudioUploadActivity() {
        type = "audio/*";
        sendActivity = SendAudioActivity.class;
    }
}

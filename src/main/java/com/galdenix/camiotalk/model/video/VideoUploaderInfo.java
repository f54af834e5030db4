package com.galdenix.camiotalk.model.video;

/**
 * Uploader block of a video feed entry. The app reads nothing from it.
 */
public class VideoUploaderInfo {
}

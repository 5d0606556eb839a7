/*
 * Plain mutable holder of eight strings describing one video: its counts, its serial number, an
 * image URL and a separate video URL, each with a getter and a setter.
 */
package com.s2s.viralshots;

/** One video of the video list player. */
public class DataAdapterListPlay {

    /**
     * All fields start null until set, and the counts (downloads, likes, views, shares) are stored
     * as text exactly as given to the setters.
     */
    private String imageTitle, imageDownloads, imageLikes, imageViews, imageSlno, imageShares, imageURL, videoURL;

    public String getImageTitle() { return imageTitle; }
    public void setImageTitle(String imageTitle) { this.imageTitle = imageTitle; }

    public String getImageDownloads() { return imageDownloads; }
    public void setImageDownloads(String imageDownloads) { this.imageDownloads = imageDownloads; }

    public String getImageLikes() { return imageLikes; }
    public void setImageLikes(String imageLikes) { this.imageLikes = imageLikes; }

    public String getImageViews() { return imageViews; }
    public void setImageViews(String imageViews) { this.imageViews = imageViews; }

    public String getImageSlno() { return imageSlno; }
    public void setImageSlno(String imageSlno) { this.imageSlno = imageSlno; }

    public String getImageShares() { return imageShares; }
    public void setImageShares(String imageShares) { this.imageShares = imageShares; }

    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }

    public String getVideoURL() { return videoURL; }
    public void setVideoURL(String videoURL) { this.videoURL = videoURL; }
}

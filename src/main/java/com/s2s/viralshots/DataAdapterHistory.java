/*
 * Plain mutable holder of six strings for one upload; RecyclerViewAdapterEarning reads its likes
 * value and shows it as the earning amount.
 */
package com.s2s.viralshots;

/** One of the user's uploads in the history and earning lists. */
public class DataAdapterHistory {

    /**
     * Every field starts null until its setter runs, and the counts are kept as text rather than
     * numbers, so no parsing or formatting happens here.
     */
    private String imageTitle, imageDownloads, imageLikes, imageViews, imageSlno, imageURL;

    public String getImageTitle() { return imageTitle; }
    public void setImageTitle(String imageTitle) { this.imageTitle = imageTitle; }

    public String getImageDownloads() { return imageDownloads; }
    public void setImageDownloads(String imageDownloads) { this.imageDownloads = imageDownloads; }

    public String getImageLikes() { return imageLikes; }
    public void setImageLikes(String imageLikes) { this.imageLikes = imageLikes; }

    public String getImageViews() { return imageViews; }
    public void setImageViews(String imageViews) { this.imageViews = imageViews; }

    public void setImageSlno(String imageSlno) { this.imageSlno = imageSlno; }

    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
}

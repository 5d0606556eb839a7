/*
 * Plain mutable holder of four strings that RecyclerViewAdapter reads back in onBindViewHolder to
 * fill one row.
 */
package com.s2s.viralshots;

/** One item of the home grids and search rows. */
public class DataAdapter {

    /**
     * All four fields start null until their setters run, and views and likes are kept as text
     * exactly as set.
     */
    private String imageTitle, imageViews, imageLikes, imageUrl;

    public String getImageTitle() { return imageTitle; }
    public void setImageTitle(String imageTitle) { this.imageTitle = imageTitle; }

    public String getImageViews() { return imageViews; }
    public void setImageViews(String imageViews) { this.imageViews = imageViews; }

    public String getImageLikes() { return imageLikes; }
    public void setImageLikes(String imageLikes) { this.imageLikes = imageLikes; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}

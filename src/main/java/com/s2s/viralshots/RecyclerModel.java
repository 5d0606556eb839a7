/*
 * Plain holder for one text row: its server id, title, upload date and like and share counts. All
 * are strings, so the adapters put them straight into TextViews. Title has no setter, so it is
 * fixed at construction.
 */
package com.s2s.viralshots;

public class RecyclerModel {

    private String title;
    private String uploaded_on;
    private String slno;
    private String likes;
    private String shares;

    /**
     * The id comes first, then title, date, likes and shares; all are String, so a swapped order
     * still compiles but misplaces values.
     */
    public RecyclerModel(String slno, String title, String uploaded_on, String likes, String shares) {
        this.slno = slno;
        this.title = title;
        this.uploaded_on = uploaded_on;
        this.likes = likes;
        this.shares = shares;
    }

    public String getTitle() {
        return title;
    }

    public String getUploaded_on() {
        return uploaded_on;
    }

    public void setUploaded_on(String uploaded_on) {
        this.uploaded_on = uploaded_on;
    }

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }
}

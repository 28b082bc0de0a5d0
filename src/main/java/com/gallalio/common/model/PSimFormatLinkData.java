/*
 * Holds one formatted link: the link string, its title, the remaining text, and a start and end
 * index. Unlike the neighbouring models it is not Serializable, and nothing here checks that the
 * indices fit the text or that start does not exceed end.
 */
package com.gallalio.common.model;

public class PSimFormatLinkData {

    private String link;
    private String otherText;
    private String title;
    private int startLinkIndex;
    private int endLinkIndex;

    public int getEndLinkIndex() {
        return endLinkIndex;
    }

    public void setEndLinkIndex(int endLinkIndex) {
        this.endLinkIndex = endLinkIndex;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOtherText() {
        return otherText;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStartLinkIndex() {
        return startLinkIndex;
    }

    public void setStartLinkIndex(int startLinkIndex) {
        this.startLinkIndex = startLinkIndex;
    }
}

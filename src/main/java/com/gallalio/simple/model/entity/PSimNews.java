/*
 * Holds one news item as text fields plus a related list of further PSimNews objects, so one
 * instance can carry a tree of items that Java serialization writes along with it. The only
 * constructor takes id and fr, so Java provides no no-arg constructor.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimNews implements Serializable {
    private String title;
    private String body;
    private String pubdate;
    private String litpic;
    private String id;
    private String fr;

    /**
     * Sets only id and fr; title, body, pubdate, litpic, source and related stay null until their
     * setters run.
     */
    public PSimNews(String id, String fr) {
        this.id = id;
        this.fr = fr;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private String source;

    public ArrayList<PSimNews> getRelated() {
        return related;
    }

    public void setRelated(ArrayList<PSimNews> related) {
        this.related = related;
    }

    /**
     * Returned as the same list instance the setter stored, with no copy.
     */
    private ArrayList<PSimNews> related;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }
}

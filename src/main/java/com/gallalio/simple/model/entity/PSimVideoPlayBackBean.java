/*
 * Describes one playback video entry: cast_url, a default URL, url, source, type labels, an
 * is_esports flag kept as text, and a boolean VIP-only flag. isEsports turns the text flag into a
 * boolean. The default URL is reached only through getDe and setDe.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PSimVideoPlayBackBean implements Serializable{

    private String cast_url;
    /**
     * Gson's SerializedName maps the JSON key "default" to this field because default is a Java
     * keyword and cannot be a field name. Renaming the field leaves the key unchanged.
     */
    @SerializedName("default")
    private String defaultVideoUrl;
    private String is_esports;
    private String source;
    private String type;
    private String type_name;
    private String type_name_nth;
    private String url;

    private boolean isVIPOnly;

    public String getCast_url() {
        return cast_url;
    }

    public String getDe() {
        return defaultVideoUrl;
    }

    public String getIs_esports() {
        return is_esports;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_name_nth() {
        return type_name_nth;
    }

    public boolean isVIPOnly() {
        return isVIPOnly;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Only the exact string "1" gives true; "0", "01", "true" and null all give false. Calling
     * equals on the literal avoids a NullPointerException when is_esports is unset.
     */
    public boolean isEsports() {
        return "1".equals(is_esports);
    }

    public void setCast_url(String cast_url) {
        this.cast_url = cast_url;
    }

    public void setDe(String de) {
        this.defaultVideoUrl = de;
    }

    public void setIs_esports(String is_esports) {
        this.is_esports = is_esports;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_name_nth(String type_name_nth) {
        this.type_name_nth = type_name_nth;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void setVIPOnly(boolean VIPProgram) {
        isVIPOnly = VIPProgram;
    }

}

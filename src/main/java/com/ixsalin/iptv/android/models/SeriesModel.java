/*
 * One series row of a connection, shaped like VodModel but keyed by series_id and dated by
 * last_modified; its getters feed the lists and setFavourite is its only setter.
 */
package com.ixsalin.iptv.android.models;

public class SeriesModel extends BaseModel {
    public long connection_id;
    public String series_id;
    public String name;
    public String category_name;
    public String stream_icon;
    public boolean favourite;
    public boolean parental_control;
    public long num;
    /** Epoch seconds, as text. */
    public String last_modified;

    public long getConnection_id() {
        return connection_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getName() {
        return name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isParental_control() {
        return parental_control;
    }

    public long getNum() {
        return num;
    }

    /**
     * UtilMethods.formatDate turns this text into dd-MMM-yyyy HH:mm:ss, or into an empty string
     * when it is not a number, as with "abc".
     */
    public String getLast_modified() {
        return last_modified;
    }
}

package com.ixsalin.iptv.android.models;

/**
 * A category of a connection. Live and series categories have the same columns.
 */
public class VodCategoryModel extends BaseModel {
    public long connection_id;
    public String id;
    /**
     * CategoryAdapter lists categories by this name, including those of the live and series
     * subclasses.
     */
    public String categoryName;
    public boolean favourite;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isFavourite() {
        return favourite;
    }
}

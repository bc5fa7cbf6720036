package com.ixsalin.iptv.android.models;

/**
 * A row that only carries the view type of a section.
 */
public class BaseFakeModel extends BaseModel {
    public final int viewType;

    /**
     * Holds only the view type; a row of this class carries no item data.
     */
    public BaseFakeModel(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}

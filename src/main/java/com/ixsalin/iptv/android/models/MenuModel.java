/*
 * A menu row tied to one connection by connectionId and to a content kind by mediaType; setters
 * fill it and other code reads its public fields. BrowserViewModel loads every row through
 * AppDatabase.getAllMenus, and MenusAdapter shows name as each row's label.
 */
package com.ixsalin.iptv.android.models;

/**
 * A menu entry: a category of one connection shown as its own menu.
 */
public class MenuModel extends BaseModel {
    public long connectionId;
    public MediaType mediaType;
    public String liveMenu;
    public String name;
    public boolean hidden;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConnectionId(long connectionId) {
        this.connectionId = connectionId;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setLiveMenu(String liveMenu) {
        this.liveMenu = liveMenu;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}

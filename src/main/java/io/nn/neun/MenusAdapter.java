/*
 * Shows a snapshot of the menu names and maps a clicked position back to its MenuModel.
 */
package io.nn.neun;

import android.content.Context;

import com.ixsalin.iptv.android.models.MenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists menus by name and hands the chosen one to the listener.
 */
public class MenusAdapter extends PopupMenuAdapter {

    public MenusAdapter(Context context, List<MenuModel> menus, OnMenuClickListener listener) {
        // The position indexes the original menus list, so that list must keep its order and size
        // while the popup is shown.
        super(context, names(menus), (holder, position) -> listener.onMenuClick(menus.get(position)));
    }

    public static List<String> names(List<MenuModel> menus) {
        List<String> names = new ArrayList<>();
        for (MenuModel menu : menus) {
            names.add(menu.getName());
        }
        return names;
    }

    public interface OnMenuClickListener {
        void onMenuClick(MenuModel menu);
    }
}

/*
 * Builds a snapshot of the category names at construction and hands it to PopupMenuAdapter; later
 * edits to the rows do not reach the popup.
 */
package io.nn.neun;

import android.content.Context;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.VodCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists VOD, live or series categories by name and reports the clicked row.
 */
public class CategoryAdapter extends PopupMenuAdapter {

    public CategoryAdapter(Context context, List<BaseModel> categories, OnPopupItemClickListener listener) {
        super(context, names(categories), listener);
    }

    public static List<String> names(List<BaseModel> categories) {
        List<String> names = new ArrayList<>();
        for (BaseModel category : categories) {
            // Each element must be a VodCategoryModel or a subclass; any other type throws
            // ClassCastException.
            names.add(((VodCategoryModel) category).getCategoryName());
        }
        return names;
    }
}

/*
 * View binding for the fragment_menu_add_remove layout. inflate builds the view, then bind looks
 * up the title view and wraps both, so the layout's root must be a LinearLayout that contains
 * txtTitleLabel.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivid.purple.pro.R;

public final class FragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    public FragmentBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.tvTitle = textView;
    }

    @NonNull
    public static FragmentBinding bind(@NonNull View view) {
        // Looks for the title among the views below the root; if none is found, the code falls
        // through to the exception.
        TextView textView = ViewBindings.findChildViewById(view, R.id.txtTitleLabel);
        if (textView != null) {
            return new FragmentBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txtTitleLabel)));
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with the parent for layout params but leaves the view unattached, then adds it
        // only on request; passing attachToParent as true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_menu_add_remove, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Holds typed references to the views of the media player touch layout: an adjust icon, an adjust
 * progress bar, the linear layout that wraps the adjust indicator, and a frame layout that is both
 * the root and the touch panel. bind looks up each required child by ID and throws if one is
 * missing, and both inflate variants create the layout and then pass it to bind, so every path
 * yields the same checked object.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivid.purple.pro.R;

public final class LibMediaPlayerTouchBinding implements ViewBinding {
    @NonNull
    public final ImageView adjustIcon;

    @NonNull
    public final ProgressBar adjustProgressBar;

    @NonNull
    public final FrameLayout layoutTouchPanel;

    /**
     * When built through bind, rootView and layoutTouchPanel hold the same FrameLayout instance,
     * because the root view itself serves as the touch panel.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout llAdjustIndicatorWrapper;

    public LibMediaPlayerTouchBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull FrameLayout touchPanelLayout, @NonNull LinearLayout linearLayout) {
        this.rootView = frameLayout;
        this.adjustIcon = imageView;
        this.adjustProgressBar = progressBar;
        this.layoutTouchPanel = touchPanelLayout;
        this.llAdjustIndicatorWrapper = linearLayout;
    }

    @NonNull
    public static LibMediaPlayerTouchBinding bind(@NonNull View view) {
        // i records the ID currently being looked up and is reassigned before each lookup, so the
        // exception below names the first child that was not found.
        int i = R.id.adjustIcon;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.adjustIcon);
        if (imageView != null) {
            i = R.id.adjustProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.adjustProgressBar);
            if (progressBar != null) {
                // The root is cast without a type check, so bind requires a FrameLayout root; any
                // other view type fails here with ClassCastException.
                FrameLayout frameLayout = (FrameLayout) view;
                i = R.id.llAdjustIndicatorWrapper;
                LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.llAdjustIndicatorWrapper);
                if (linearLayout != null) {
                    // The same frameLayout is passed for both the root and the touch panel
                    // parameters.
                    return new LibMediaPlayerTouchBinding(frameLayout, imageView, progressBar, frameLayout, linearLayout);
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the ID held in i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LibMediaPlayerTouchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attachToParent false so it can supply layout params without
        // adding the view; the view is added explicitly below only when requested.
        View inflate = layoutInflater.inflate(R.layout.lib_media_player_touch, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LibMediaPlayerTouchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root receives no layout params from a container and is not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}

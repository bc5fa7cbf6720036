/*
 * Binds the spring dot layout, a RelativeLayout root holding a single ImageView. Both inflate
 * variants create the layout and end in bind, which looks up the spring_dot child and throws
 * NullPointerException naming that ID if it is absent.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivid.purple.pro.R;

public final class SpringDotLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView springDot;

    public SpringDotLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView) {
        this.rootView = relativeLayout;
        this.springDot = imageView;
    }

    @NonNull
    public static SpringDotLayoutBinding bind(@NonNull View view) {
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.spring_dot);
        if (imageView != null) {
            // The root is cast without a check, so the view passed in must be a RelativeLayout or
            // a ClassCastException follows.
            return new SpringDotLayoutBinding((RelativeLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.spring_dot)));
    }

    @NonNull
    public static SpringDotLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SpringDotLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; the view is added to the
        // parent below only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.spring_dot_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

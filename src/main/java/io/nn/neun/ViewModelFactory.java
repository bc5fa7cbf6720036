/*
 * Builds a BrowserViewModel from the stored context for whatever class is requested and casts it
 * to that class. Only a class that BrowserViewModel is an instance of can be requested without a
 * ClassCastException. Companion.getInstance passes the application context rather than the
 * caller's.
 */
package io.nn.neun;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;

    public ViewModelFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return modelClass.cast(new BrowserViewModel(context));
    }

    public static final class Companion {
        public static ViewModelFactory getInstance(Context context) {
            return new ViewModelFactory(context.getApplicationContext());
        }
    }
}

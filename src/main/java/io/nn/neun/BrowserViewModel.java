/*
 * Loads every menu from the database off the main thread and publishes the list through menus,
 * which the screen and its dialogs observe. Each reloadMenu call starts one task, and since
 * execute() runs tasks in start order, the result of the last reload is the one observers keep.
 */
package io.nn.neun;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.MenuModel;

import java.util.List;

/**
 * The menus of the browser screen, shared by the screen and its dialogs.
 */
public class BrowserViewModel extends ViewModel {
    public final Context context;
    public final MutableLiveData<List<MenuModel>> menus = new MutableLiveData<>();

    public BrowserViewModel(Context context) {
        this.context = context;
    }

    public void reloadMenu() {
        new BackgroundTask<Void, List<MenuModel>>() {
            @Override
            public List<MenuModel> doInBackground(Void... params) {
                return AppDatabase.getInstance(context).getAllMenus();
            }

            @Override
            public void onPostExecute(List<MenuModel> result) {
                menus.setValue(result);
            }
        }.execute();
    }
}

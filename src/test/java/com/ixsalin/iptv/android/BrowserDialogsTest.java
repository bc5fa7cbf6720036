/*
 * Robolectric tests that open the browser screen for a stored connection, open its add-menu and
 * add-category dialogs, and check what the dialogs list and what a choice saves. setUp clears
 * state, stores one connection and four categories spread over three media types, and marks one of
 * them favourite; each test then starts the activity with a chosen media type. shownDialog finds a
 * dialog by its fragment tag, checks its title and window settings, and returns its RecyclerView
 * so that tests can read labels and click rows. The count in the screen's menu ListView shows that
 * a choice was saved and the list reloaded.
 */
package com.ixsalin.iptv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.activities.BrowserActivity;
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment;
import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.MediaType;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.vivid.purple.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The menu and category dialogs of the browser screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowserDialogsTest {
    /**
     * Its uid ties every stored category and saved menu to it, and tests compare saved menus
     * against it.
     */
    private ConnectionInfoModel connection;
    private BrowserActivity activity;
    /**
     * Kept so that a test can recreate the activity and fetch the new instance.
     */
    private ActivityController<BrowserActivity> controller;

    @Before
    public void setUp() {
        TestSupport.reset();
        connection = TestSupport.storeConnection("Home", false);
        storeCategory(MediaType.VOD, "1", "Action", false);
        // The favourite flag on Drama does not hide it: the VOD dialog still lists both Action and
        // Drama.
        storeCategory(MediaType.VOD, "2", "Drama", true);
        storeCategory(MediaType.CHANNEL, "3", "News", false);
        storeCategory(MediaType.SHOW, "4", "Kids", false);
    }

    /**
     * Writes a raw row into the categories table through the writable database. media_type holds
     * the enum name, for example VOD.
     */
    private void storeCategory(MediaType type, String id, String name, boolean favourite) {
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("connection_id", connection.uid);
        row.put("media_type", type.name());
        row.put("id", id);
        row.put("categoryName", name);
        row.put("favourite", favourite);
        TestSupport.db().getWritableDatabase().insert("categories", null, row);
    }

    private void start(ConnectionInfoModel playlist, String mediaType) {
        Intent intent = new Intent(TestSupport.context(), BrowserActivity.class)
                .putExtra("connectionInfoModel", playlist).putExtra("media_type", mediaType);
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = controller.get();
        // The condition is that the menu ListView has an adapter, which marks the screen's first
        // menu load as applied.
        TestSupport.waitFor(() -> menuList().getAdapter() != null);
    }

    private ListView menuList() {
        return activity.findViewById(R.id.lv_menus);
    }

    private void waitForMenus(int count) {
        // Checks the adapter's count, not the stored rows, so the condition means the visible list
        // has reloaded. For example, waitForMenus(2) after a second menu is added.
        TestSupport.waitFor(() -> menuList().getAdapter() != null && menuList().getAdapter().getCount() == count);
    }

    /** Opens the dialog with the button and returns its list once filled. */
    private RecyclerView openDialog(int button, String tag, String title) {
        activity.findViewById(button).performClick();
        return shownDialog(tag, title);
    }

    private RecyclerView shownDialog(String tag, String title) {
        // The dialog is ready only when its fragment is found under the tag, has a view, and its
        // list has an adapter. Reading the view any earlier could find it null.
        TestSupport.waitFor(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getView() != null && ((RecyclerView) dialog.getView().findViewById(R.id.recycler_sf)).getAdapter() != null;
        });
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(title, ((TextView) fragment.getView().findViewById(R.id.txtTitleLabel)).getText().toString());
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        // The width is 35 percent of the screen width in integer arithmetic: a 1280-pixel screen
        // gives 1280 * 35 / 100 = 448.
        assertEquals(UtilMethods.getScreenWidth(activity) * 35 / 100, window.width);
        // Gravity, dim amount and animation style are each compared as exact values.
        assertEquals(8388693, window.gravity);
        assertEquals(0.5f, window.dimAmount, 0f);
        assertEquals(R.style.WindowsAnimation, window.windowAnimations);
        return fragment.getView().findViewById(R.id.recycler_sf);
    }

    @Test
    public void choosingAStoredMenuAddsItAndTheListReloads() {
        // The screen starts with this one stored menu listed. Choosing the same entry from the
        // dialog raises the list count to two.
        MenuModel stored = new MenuModel();
        stored.name = "Favourites";
        TestSupport.store("menus", stored);
        start(connection, "VOD");
        waitForMenus(1);
        RecyclerView menus = openDialog(R.id.btn_add_menu, MenuAddRemoveFragment.TAG, activity.getString(R.string.select_menu));
        assertEquals(Arrays.asList("Favourites"), TestSupport.labels(menus));
        TestSupport.click(menus, "Favourites");
        waitForMenus(2);
    }

    @Test
    public void choosingACategorySavesItAsAMenu() {
        start(connection, "VOD");
        RecyclerView categories = openDialog(R.id.btn_add_category, CategoryAddFragment.TAG, activity.getString(R.string.select_category));
        // Only the two VOD categories appear, in insertion order, because the activity was started
        // with VOD.
        assertEquals(Arrays.asList("Action", "Drama"), TestSupport.labels(categories));
        TestSupport.click(categories, "Drama");
        waitForMenus(1);
        assertEquals("Drama", menuList().getAdapter().getItem(0));
        // The saved row keeps the chosen category's id in liveMenu and is stored as hidden.
        MenuModel menu = TestSupport.db().getAllMenus().get(0);
        assertEquals(MediaType.VOD, menu.mediaType);
        assertEquals(connection.uid, menu.connectionId);
        assertEquals("2", menu.liveMenu);
        assertTrue(menu.hidden);
    }

    @Test
    public void theCategoryDialogComesBackWhenTheScreenIsRecreated() {
        start(connection, "VOD");
        openDialog(R.id.btn_add_category, CategoryAddFragment.TAG, activity.getString(R.string.select_category));
        // recreate destroys and rebuilds the activity, so the field has to be replaced. The dialog
        // is expected back under the same tag with its list filled again.
        activity = controller.recreate().get();
        RecyclerView categories = shownDialog(CategoryAddFragment.TAG, activity.getString(R.string.select_category));
        assertEquals(Arrays.asList("Action", "Drama"), TestSupport.labels(categories));
        TestSupport.click(categories, "Action");
        waitForMenus(1);
        assertEquals(connection.uid, TestSupport.db().getAllMenus().get(0).connectionId);
    }

    @Test
    public void eachMediaTypeListsAndSavesItsOwnCategories() {
        // Each pair holds a media type name and the only category stored for that type.
        String[][] cases = {{"CHANNEL", "News"}, {"SHOW", "Kids"}};
        for (String[] c : cases) {
            // start runs again inside the same test, replacing both activity and controller for
            // each case.
            start(connection, c[0]);
            RecyclerView categories = openDialog(R.id.btn_add_category, CategoryAddFragment.TAG, activity.getString(R.string.select_category));
            assertEquals(Arrays.asList(c[1]), TestSupport.labels(categories));
            TestSupport.click(categories, c[1]);
            // The condition reads the database rather than the screen list. The last stored menu
            // must then carry the case's type, for example CHANNEL for News.
            TestSupport.waitFor(() -> TestSupport.db().getAllMenus().stream().anyMatch(menu -> menu.name.equals(c[1])));
            TestSupport.settle();
            List<MenuModel> menus = TestSupport.db().getAllMenus();
            assertEquals(MediaType.valueOf(c[0]), menus.get(menus.size() - 1).mediaType);
        }
    }

    @Test
    public void aConnectionWithoutCategoriesShowsAnEmptyList() {
        // A second connection with no stored categories, so the dialog's adapter must report zero
        // items.
        ConnectionInfoModel empty = TestSupport.storeConnection("Empty", false);
        start(empty, "VOD");
        RecyclerView categories = openDialog(R.id.btn_add_category, CategoryAddFragment.TAG, activity.getString(R.string.select_category));
        assertEquals(0, categories.getAdapter().getItemCount());
    }
}

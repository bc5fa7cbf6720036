/*
 * Reads the connection and media type from the starting intent, binds the BrowserViewModel's menus
 * LiveData to a plain list of names, and opens the add-menu or add-category dialog from two
 * buttons. The observer is registered before reloadMenu is called, so the first loaded menus reach
 * the list.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment;
import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.MediaType;
import com.vivid.purple.pro.R;

import io.nn.neun.BrowserViewModel;
import io.nn.neun.MenusAdapter;
import io.nn.neun.ViewModelFactory;

/**
 * The stored menus, with dialogs that add a menu or a category of the connection ("media_type":
 * VOD, CHANNEL or SHOW) as a menu.
 */
public class BrowserActivity extends FragmentActivity {
    public ConnectionInfoModel connectionInfoModel;
    public MediaType mediaType;
    public BrowserViewModel browserViewModel;
    public ListView menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        connectionInfoModel = (ConnectionInfoModel) getIntent().getSerializableExtra("connectionInfoModel");
        // The extra must be the exact name of a MediaType constant; valueOf throws on any other
        // string and on a missing extra.
        mediaType = MediaType.valueOf(getIntent().getStringExtra("media_type"));
        menuList = findViewById(R.id.lv_menus);
        browserViewModel = ViewModelProviders.of(this, ViewModelFactory.Companion.getInstance(this)).get(BrowserViewModel.class);
        // Each new menus value rebuilds the adapter from the names, and the observer stops with
        // the activity's lifecycle.
        browserViewModel.menus.observe(this, menus -> menuList.setAdapter(new ArrayAdapter<>(this, R.layout.item_text_row, MenusAdapter.names(menus))));
        findViewById(R.id.btn_add_menu).setOnClickListener(v -> MenuAddRemoveFragment.FACTORY.newInstance(null, null).show(getSupportFragmentManager(), MenuAddRemoveFragment.TAG));
        // The category dialog is tied to this connection's database id and the media type read
        // above.
        findViewById(R.id.btn_add_category).setOnClickListener(v -> new CategoryAddFragment(connectionInfoModel.getDatabaseId(), mediaType, connectionInfoModel).show(getSupportFragmentManager(), CategoryAddFragment.TAG));
        browserViewModel.reloadMenu();
    }
}

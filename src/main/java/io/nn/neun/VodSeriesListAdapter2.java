/*
 * Shows movie, series and episode items as poster cards in a RecyclerView grid and handles what
 * users do with them. Binding fills each card from its model type, loads the poster through Glide
 * or a default cover, and enlarges the focused card. A click goes to the ItemActionListener, while
 * a long press reads the saved external players from the database and opens a popup menu. Menu
 * picks play, cast or open item info through the host activity, or start background tasks that
 * change a favourite or delete a recent entry and then report back through the listener. Favourite
 * changes also post a FavouriteChangedEvent and, when the remote config turns cloud sync on, send
 * a form request built from adapter fields that favouriteTask fills and resetFlags clears.
 */
package io.nn.neun;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION_CODES;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesDetailFragment;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.vivid.purple.pro.R;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class VodSeriesListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "VodSeriesListAdapter";

    public final int viewTypeVod = 1;
    public final int viewTypeSeries = 2;
    public LayoutInflater inflater;
    /**
     * Receives item clicks and the positions reported after the remove-favourite and remove-recent
     * tasks; every call is guarded, so it may be null.
     */
    public ItemActionListener itemListener;

    /**
     * Copy of the last list given to the constructor or setItems; filter reads from it, so it
     * keeps every item while items may hold only the matches.
     */
    public List<BaseModel> originalItems;
    public Context context;
    /**
     * The caller's list itself, not a copy: filter clears and refills it in place, so the caller
     * sees the filtered contents. getItemCount and binding read it.
     */
    public List<BaseModel> items;
    /**
     * At most one menu is kept: showPopupMenu dismisses the old one before creating the next, and
     * a menu click dismisses it.
     */
    public PopupWindow popupWindow;
    /**
     * Card that currently has focus and is scaled up; shared by all holders so the focus listener
     * can shrink the previous card when focus moves.
     */
    public View focusedView;
    public View currentView;
    public ConnectionInfoModel connectionInfo;
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    /**
     * Filled by favouriteTask and read by the request body in callback to choose between add and
     * del; resetFlags clears them once the request ends.
     */
    public boolean isVodFavourite = false, isFavouriteAdd = false, isSeriesFavourite = false;
    /**
     * streamType also gates cloud sync, which favouriteTask only starts when it is not empty. The
     * two ids are sent with a favorite_ prefix.
     */
    public String streamType = "", streamId = "", seriesId = "", connectionId = "";
    public String episodePosterImage = "";
    public boolean isEpisode;

    /**
     * Keeps mList itself as the shown list and a separate copy as the filter source. The poster
     * drawable and episode poster string are only stored here.
     */
    public VodSeriesListAdapter2(Context mContext, List<BaseModel> mList, ItemActionListener mItemListener, ConnectionInfoModel mconnectionInfo, Drawable poster_image, boolean isepisode, String episodePosterImage) {
        context = mContext;
        items = mList;
        originalItems = new ArrayList<>(mList); // store a copy of original data
        itemListener = mItemListener;
        inflater = LayoutInflater.from(mContext);
        connectionInfo = mconnectionInfo;
        this.posterImage = poster_image;
        this.isEpisode = isepisode;
        this.episodePosterImage = episodePosterImage;
    }

    /**
     * Picks the layout by the isEpisode flag, not by viewType, so one adapter shows either episode
     * cards or movie and series cards for all its rows. Each card is sized for
     * MovieSeriesListFragment.SPAN_COUNT columns with 30 dp taken off the screen width.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (isEpisode) {
            view = inflater.inflate(R.layout.cardview_episode_item, parent, false);
        }else{
            view = inflater.inflate(R.layout.cardview_vod_item, parent, false);
        }
        applyCardSize(view, MovieSeriesListFragment.SPAN_COUNT, 30);
        return new ItemViewHolder(view);
    }


    /**
     * Fills a card from the item at the holder's position. Name, description and the favourite and
     * lock icons come from the model type; types other than the three handled here keep an empty
     * title and description with both icons hidden. The position read here is captured by the
     * click, long-click and menu handlers, so they act on the index the card had when it was
     * bound.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The holder's own absolute position is used to index items instead of the position
        // argument.
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        final BaseModel item = items.get(adapterPosition);

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            String name = "";
            String description = "";
            String poster = "";
            boolean isFavourite = false;
            boolean isLocked = false;

            if (item instanceof VodModel) {
                itemHolder.bottomView.setVisibility(View.GONE);
                VodModel vod = (VodModel) item;
                name = vod.getName();
                description = vod.getCategory_name();
                poster = vod.getStream_icon();
                isFavourite = vod.isFavourite();
                isLocked = vod.isParental_control();

            } else if (item instanceof SeriesModel) {
                itemHolder.bottomView.setVisibility(View.GONE);
                SeriesModel series = (SeriesModel) item;
                name = series.getName();
                description = series.getCategory_name();
                poster = series.getStream_icon();
                isFavourite = series.isFavourite();
                isLocked = series.isParental_control();
                // Series posters are stretched to fill the card and episode stills are
                // center-cropped below; movie cards keep the layout's scale type.
                itemHolder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);

            } else if (item instanceof SeriesInfoModel.Episodes) {
                // Episodes show the bottom strip and show the watched frame only when isWatched is
                // true; a season value of 2 gives the description "Season 2".
                itemHolder.bottomView.setVisibility(View.VISIBLE);
                SeriesInfoModel.Episodes ep = (SeriesInfoModel.Episodes) item;
                name = ep.getTitle();
                description = "Season " + ep.getSeason();
                poster = ep.getMovie_image();
                itemHolder.posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemHolder.watchedFrame.setVisibility(ep.isWatched() ? View.VISIBLE : View.GONE);
            }

            itemHolder.titleText.setText(name);
            itemHolder.descriptionText.setText(description);

            if (isFavourite) {
                itemHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.favouriteIcon.setVisibility(View.GONE);
            }

            if (isLocked) {
                itemHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.lockIcon.setVisibility(View.GONE);
            }

            // view and drawable of the default cover, when one was set
            ImageView coverView = null;
            Drawable coverDrawable = null;
            // Clears the previous image first, so a card does not show an old poster while Glide
            // loads the new one.
            itemHolder.posterView.setImageDrawable(null);
            // Episode and season rows: an empty poster string shows the default cover at once. A
            // null poster uses the detail screen's POSTER_URL when that is set, else Glide gets
            // null and shows the fallback cover. Any other string loads as a center-cropped
            // 1080x1920 request. Both Glide paths dim the image to 80% opacity.
            if (item instanceof SeriesInfoModel.Episodes || item instanceof SeriesInfoModel.Seasons) {
                if (poster != null && poster.isEmpty()) {
                    coverView = itemHolder.posterView;
                    coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    coverView.setImageDrawable(coverDrawable);
                } else {
                    if (poster == null) {
                        if (MovieSeriesDetailFragment.POSTER_URL != null && !MovieSeriesDetailFragment.POSTER_URL.isEmpty()) {
                            Glide.with(context)
                                    .load(MovieSeriesDetailFragment.POSTER_URL)
                                    .override(1080, 1920)
                                    .centerCrop()
                                    .error(R.drawable.cover_vod)
                                    .fallback(R.drawable.cover_vod)
                                    .into(itemHolder.posterView);
                        } else {
                            Glide.with(context).load(poster)
                                    .placeholder(R.drawable.cover_vod)
                                    .error(R.drawable.cover_vod)
                                    .fallback(R.drawable.cover_vod)
                                    .into(itemHolder.posterView);
                        }
                    } else {
                        Glide.with(context)
                                .load(poster)
                                .override(1080, 1920)
                                .centerCrop()
                                .error(R.drawable.cover_vod)
                                .fallback(R.drawable.cover_vod)
                                .into(itemHolder.posterView);
                    }
                    itemHolder.posterView.setAlpha(0.8f);
                }
            } else {
                // Movie and series rows use the same three cases without the POSTER_URL step and
                // without dimming: an empty string gives the cover drawable, null reaches Glide's
                // fallback, and anything else loads center-cropped.
                if (poster != null && poster.isEmpty()) {
                    coverView = itemHolder.posterView;
                    coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    coverView.setImageDrawable(coverDrawable);
                } else if (poster == null) {
                    Glide.with(context).load(poster)
                            .placeholder(R.drawable.cover_vod)
                            .error(R.drawable.cover_vod)
                            .fallback(R.drawable.cover_vod)
                            .into(itemHolder.posterView);

                } else {
                    Glide.with(context)
                            .load(poster)
                            .override(1080, 1920)
                            .centerCrop()
                            .error(R.drawable.cover_vod)
                            .fallback(R.drawable.cover_vod)
                            .into(itemHolder.posterView);
                }
            }

            // Clicks go straight to the listener with the item and its bound position; nothing
            // happens without a listener.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilMethods.logDebug("click123_","click123");
                    if (itemListener != null) {
                        itemListener.onItemClick(holder, item, adapterPosition);
                    }
                }
            });

            // A long press always consumes the event and opens the menu once the external player
            // list has been read.
            itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    loadExternalPlayersAndShowMenu(view, itemHolder, item, adapterPosition);
                    return true;
                }

            });

            // Every focus change first undoes the previous card's scale and selection, then, on
            // gaining focus, scales this card to SCALE_FOCUSED and marks it and its title
            // selected. Losing focus only runs the reset, so no card stays enlarged.
            itemHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (selectedTextView != null) {
                        selectedTextView.setSelected(false);
                    }
                    if (focusedView != null) {
                        ViewCompat.setScaleX(focusedView, SCALE_NORMAL);
                        ViewCompat.setScaleY(focusedView, SCALE_NORMAL);
                        focusedView.setSelected(false);
                    }
                    if (hasFocus) {
                        selectedTextView = itemHolder.titleText;
                        selectedTextView.setSelected(true);
                        focusedView = itemHolder.itemView;
                        ViewCompat.setScaleX(focusedView, SCALE_FOCUSED);
                        ViewCompat.setScaleY(focusedView, SCALE_FOCUSED);
                        focusedView.setSelected(true);
                    }
                }
            });
            // For movie and series rows the default cover chosen above is applied once more after
            // the listeners are attached; episode and season rows are left as set.
            if (coverView != null && !(item instanceof SeriesInfoModel.Episodes) && !(item instanceof SeriesInfoModel.Seasons)) {
                coverView.setImageDrawable(coverDrawable);
            }
        }
    }

    /**
     * Reads the saved external players in doInBackground and builds the popup in onPostExecute, so
     * showPopupMenu gets the list from this read; a null list just leaves external players out of
     * the menu.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayersAndShowMenu(final View view, final ItemViewHolder holder, final BaseModel item, final int position) {
        new BackgroundTask<Void, Void>() {
            public List<ExternalPlayerModel> externalPlayers;

            @Override
            public Void doInBackground(Void... voids) {
                externalPlayers = AppDatabase.getInstance(context).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showPopupMenu(view, externalPlayers, holder, item, position);
            }
        }.execute();
    }

    public TextView selectedTextView = null;

    /**
     * Replaces both lists, the shown one by reference and the filter source by copy, and redraws
     * every row. Unlike filter with empty text, it does not sort.
     */
    public void setItems(List<BaseModel> mList) {
        items = mList;
        originalItems = new ArrayList<>(mList);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds items from originalItems. Null or empty text sorts originalItems by the saved
     * preference and shows them all; otherwise it keeps items whose name or episode title contains
     * the text ignoring case, so "bat" keeps "The Batman". Items of other types, or with a null
     * title, never match non-empty text. The whole list is then redrawn.
     */
    public void filter(String text) {
        items.clear();
        if (text == null || text.isEmpty()) {
            sortItems(originalItems);
            items.addAll(originalItems);
        } else {
            text = text.toLowerCase();
            for (BaseModel item : originalItems) {
                String title = null;
                if (item instanceof VodModel) {
                    title = ((VodModel) item).getName();
                } else if (item instanceof SeriesModel) {
                    title = ((SeriesModel) item).getName();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    title = ((SeriesInfoModel.Episodes) item).getTitle();
                }
                if (title != null && title.toLowerCase().contains(text.toLowerCase())) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    //  Recycler ViewHolder
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView descriptionText;
        public final LinearLayout bottomLayout;
        public final ImageView posterView;
        public final View vodFrame;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;
        public final FrameLayout watchedFrame;
        public final View bottomView;

        /**
         * Finds the card's child views once by id so binding and the favourite task can update
         * them directly.
         */
        @TargetApi(VERSION_CODES.LOLLIPOP)
        public ItemViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.text_name);
            descriptionText = view.findViewById(R.id.text_description);
            bottomLayout = view.findViewById(R.id.linear_bottom);
            posterView = view.findViewById(R.id.media_image);
            vodFrame = view.findViewById(R.id.frame_vod);
            favouriteIcon = view.findViewById(R.id.img_favourite);
            lockIcon = view.findViewById(R.id.img_lock);
            watchedFrame = view.findViewById(R.id.flwatched);
            bottomView = view.findViewById(R.id.rl_bottomview);

            PlayerUtils.isTv(context);
            // Marks the holder as not recyclable, so RecyclerView does not return it to its pool
            // for reuse.
            setIsRecyclable(false);
        }
    }

    /**
     * Builds the long-press menu as a list of labels and shows it over the card. Movies get play,
     * info, add or remove favourite, cast and remove from recent; series get info, favourite and
     * remove from recent; episodes get play and cast. Movies and episodes then list each external
     * player package except the one already set as default for that kind, and every menu ends with
     * close.
     */
    public final void showPopupMenu(View view, final List<ExternalPlayerModel> externalPlayerModels, final ItemViewHolder holder, final BaseModel item, final int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerViewPopUp = popupView.findViewById(R.id.recycler_popup);
        recyclerViewPopUp.setLayoutManager(new LinearLayoutManager(context));

        int width = (int) context.getResources().getDimension(R.dimen.popup_dialog_width);

        // Focusable popup with a fixed width from the dimension resource and a height that wraps
        // its list.
        popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final ArrayList<String> menuItems = new ArrayList<>();

        boolean isVod = item instanceof VodModel;
        if (isVod) {
            menuItems.add(context.getString(R.string.longpressed_popup_play));
            menuItems.add(context.getString(R.string.ongpressed_popup_movie_info));
            VodModel vod = (VodModel) item;
            if (vod.isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }
            // Cast is offered only while a cast session exists.
            if (CastManager.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
            // The remove-from-recent entry appears only when the host is the universal history
            // screen showing its universal_history list.
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).historyType.equals("universal_history")) {
                menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (item instanceof SeriesModel) {
            menuItems.add(context.getString(R.string.ongpressed_popup_series_info));
            SeriesModel series = (SeriesModel) item;
            if (series.isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).historyType.equals("universal_history")) {
                menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (item instanceof SeriesInfoModel.Episodes) {
            menuItems.add(context.getString(R.string.longpressed_popup_play));
            if (CastManager.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }

        // Example: with players a.b and c.d saved and a.b set as the movie player, a movie's menu
        // adds only c.d.
        if (isVod || item instanceof SeriesInfoModel.Episodes) {
            if (externalPlayerModels != null) {
                String defaultPackage = "";
                if (isVod) {
                    defaultPackage = MyApplication.getInstance().getPrefManager().getVodPlayerPackage();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    defaultPackage = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
                }

                for (int i = 0; i < externalPlayerModels.size(); i++) {
                    ExternalPlayerModel model = externalPlayerModels.get(i);
                    if (!defaultPackage.equals(model.getPlayer_package_name())) {
                        menuItems.add(model.getPlayer_package_name());
                    }
                }
            }
        }
        menuItems.add(context.getString(R.string.popup_close));

        // Clicks are matched by comparing the chosen label with the same string resources used to
        // build the list, so labels and branches must stay in step.
        PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(context, menuItems, new PopupMenuAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupMenuAdapter.PopupViewHolder popupHolder, int popupPosition) {
                String clickedItem = menuItems.get(popupPosition);
                // Default player package for the item's kind; series rows get an empty string.
                final String preferredPlayer;
                if (item instanceof VodModel) {
                    preferredPlayer = MyApplication.getInstance().getPrefManager().getVodPlayerPackage();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    preferredPlayer = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
                } else {
                    preferredPlayer = "";
                }
                // Handle item click
                if (clickedItem.equals(context.getString(R.string.longpressed_popup_play))) { // PLAY
                    // In MovieSeriesActivity a locked item asks for confirmation only when that
                    // screen's parental pin is required; in UniversalSearchHistoryLiveActivity the
                    // lock flag alone triggers it. Episodes have no lock flag read here, so they
                    // play directly. Other host types do nothing.
                    if (context instanceof MovieSeriesActivity) {
                        boolean isParentalControl = false;
                        if (item instanceof VodModel) {
                            isParentalControl = ((VodModel) item).isParental_control();
                        } else if (item instanceof SeriesModel) {
                            isParentalControl = ((SeriesModel) item).isParental_control();
                        }
                        boolean isParentalPin = UtilMethods.isPinRequired(((MovieSeriesActivity) context).parentalPin);
                        if (isParentalControl && isParentalPin) {
                            // Cancelling does nothing; confirming plays with the default player
                            // package.
                            DialogUtils.showConfirmDialog(context, new DialogHelper.DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlayerUtils.playItem(context, ((MovieSeriesActivity) context).playlistModel, item, preferredPlayer, null, false);
                                }
                            });
                        } else {
                            PlayerUtils.playItem(context, ((MovieSeriesActivity) context).playlistModel, item, preferredPlayer, null, false);
                        }
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        boolean isParentalControl = false;
                        if (item instanceof VodModel) {
                            isParentalControl = ((VodModel) item).isParental_control();
                        } else if (item instanceof SeriesModel) {
                            isParentalControl = ((SeriesModel) item).isParental_control();
                        }
                        if (isParentalControl) {
                            DialogUtils.showConfirmDialog(context, new DialogHelper.DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlayerUtils.playItem(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, item, preferredPlayer, null, false);
                                }
                            });
                        } else {
                            PlayerUtils.playItem(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, item, preferredPlayer, null, false);
                        }
                    }

                } else if (clickedItem.equals(context.getString(R.string.dialog_start_recording))) {
                    // recording is not handled from this menu
                } else if (clickedItem.equals(context.getString(R.string.ongpressed_popup_movie_info))) { // MOVIE INFO
                    // Info opens the item list for the host's playlist, passing the currently
                    // shown items and the bound position.
                    if (context instanceof MovieSeriesActivity) {
                        new MovieSeriesListFragment().openList(context, ((MovieSeriesActivity) context).playlistModel, items, position, preferredPlayer);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        new MovieSeriesListFragment().openList(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, items, position, preferredPlayer);
                    }
                } else if (clickedItem.equals(context.getString(R.string.ongpressed_popup_series_info))) { // SERIES INFO
                    if (context instanceof MovieSeriesActivity) {
                        new MovieSeriesListFragment().openList(context, ((MovieSeriesActivity) context).playlistModel, items, position, preferredPlayer);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        new MovieSeriesListFragment().openList(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, items, position, preferredPlayer);
                    }
                } else if (clickedItem.equals(context.getString(R.string.str_remove_from_favourite))) { // REMOVE FAV
                    favouriteTask("remove", item, holder, position);
                } else if (clickedItem.equals(context.getString(R.string.str_add_to_favourite))) { // ADD FAV
                    favouriteTask("add", item, holder, position);
                } else if (clickedItem.equals(PlayerLabels.INTERNAL_PLAYER) || clickedItem.contains(".")) { // EXTERNAL
                    if (context instanceof MovieSeriesActivity) {
                        PlayerUtils.playItem(context, ((MovieSeriesActivity) context).playlistModel, item, clickedItem, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlayerUtils.playItem(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, item, clickedItem, null, false);
                    }
                } else if (clickedItem.equals(context.getString(R.string.longpressed_popup_play_with_cast))) { // CAST
                    if (context instanceof MovieSeriesActivity) {
                        PlayerUtils.castItem(context, ((MovieSeriesActivity) context).playlistModel, item);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlayerUtils.castItem(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, item);
                    }
                } else if (clickedItem.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) { // FROM RECENT
                    removeFromRecent(item, position);
                }
                // Every branch, including close and unmatched labels, ends by dismissing the menu.
                popupWindow.dismiss();

            }
        });

        recyclerViewPopUp.setAdapter(popupMenuAdapter);

        // Show the popup
        if (popupWindow != null && view != null) {
            // The popup is placed over the card rather than below it: a vertical offset of minus
            // the card's measured height moves it up to the card's top, and both offsets then
            // shift it 30 px right and down.
            popupWindow.showAsDropDown(view, 30, -view.getMeasuredHeight() + 30);
        }
    }

    /**
     * Splits the screen width minus the margin evenly among spanCount columns and gives each card
     * a 154:231 shape, 1.5 times as tall as wide. Example: a 1920 px screen, a 60 px margin and 6
     * columns give (1920-60)/6 = 310 px wide and 310*231/154 = 465 px tall. Integer division
     * rounds both down.
     */
    public void applyCardSize(View cardView, int spanCount, int minMarginInDp) {
        int screenWidth = UtilMethods.getScreenWidth(context);
        int margin = UtilMethods.dpToPx(minMarginInDp);
        int cardWidth = (screenWidth - margin) / spanCount;
        cardView.getLayoutParams().width = cardWidth;
        cardView.getLayoutParams().height = (cardWidth * 231) / 154;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids equal positions, so an id follows the index, not the item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so a holder made for one position is only offered back
     * for that same position; onCreateViewHolder ignores the value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Callbacks for the host screen: item clicks, and the positions of rows after the
     * remove-favourite or remove-recent task finishes.
     */
    public interface ItemActionListener {
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position);

        void onFavouriteRemoved(int position);

        void onRecentRemoved(int position);
    }

    // Constants
    public static final float SCALE_NORMAL = 1.0f;
    /**
     * Scale applied to the focused card; SCALE_NORMAL restores the rest.
     */
    public static final float SCALE_FOCUSED = 1.16f;

    /**
     * 1 sorts by number, 2 newest first (the starting value), 3 A to Z, 4 Z to A. The value stays
     * between calls, so a null or empty list reuses the last mode.
     */
    public int sortMode = 2;

    /**
     * Sorts the given list in place using the saved sort mode for movies or series, chosen by the
     * type of the first element; a list starting with any other type is left unsorted. Mixed-type
     * pairs, unknown modes and unparsable dates compare as equal, and Collections.sort is stable,
     * so those items keep their order.
     */
    public final void sortItems(List<BaseModel> mListCopy) {
        if (mListCopy != null && !mListCopy.isEmpty()) {
            if (mListCopy.get(0) instanceof VodModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getVodSortMode();
            } else if (mListCopy.get(0) instanceof SeriesModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getSeriesSortMode();
            } else {
                return;
            }
        }
        try {
            Collections.sort(mListCopy, new Comparator<BaseModel>() {

                @Override
                public int compare(BaseModel o1, BaseModel o2) {
                    switch (sortMode) {
                        case 1: // 0-9
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                // Ascending by num: nums 5 and 12 give -7, so 5 comes first. The
                                // long difference is narrowed to int.
                                return (int) (((VodModel) o1).getNum() - ((VodModel) o2).getNum());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                return (int) (((SeriesModel) o1).getNum() - ((SeriesModel) o2).getNum());
                            }
                            break;
                        case 2: // Latest (Default)
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                // Dates are turned into text by UtilMethods.formatDate and read
                                // back with this pattern; putting date2 first in compareTo places
                                // the newer item first. Movies use their added value and series
                                // their last_modified value.
                                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date date1 = format.parse(UtilMethods.formatDate(((VodModel) o1).getAdded()));
                                    Date date2 = format.parse(UtilMethods.formatDate(((VodModel) o2).getAdded()));
                                    return date2.compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date date1 = format.parse(UtilMethods.formatDate(((SeriesModel) o1).getLast_modified()));
                                    Date date2 = format.parse(UtilMethods.formatDate(((SeriesModel) o2).getLast_modified()));
                                    return date2.compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 3: // A-Z
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                // Name order ignoring case, so "alien" comes before "Batman".
                                return ((VodModel) o1).getName().compareToIgnoreCase(((VodModel) o2).getName());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                return ((SeriesModel) o1).getName().compareToIgnoreCase(((SeriesModel) o2).getName());
                            }
                            break;
                        case 4: // Z-A
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                // Same comparison with the arguments swapped, giving reverse
                                // order.
                                return ((VodModel) o2).getName().compareToIgnoreCase(((VodModel) o1).getName());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                return ((SeriesModel) o2).getName().compareToIgnoreCase(((SeriesModel) o1).getName());
                            }
                            break;
                    }
                    return 0; // fallback - no change
                }

            });
        } catch (Exception e) {
            // sorting failures leave the list as it is
        }
    }
    /**
     * Saves a favourite change for a movie or series and then updates the card. doInBackground
     * writes the database, sets the model's own flag and fills the shared sync fields;
     * onPostExecute shows or hides the favourite icon, tells the listener only about removals,
     * posts FavouriteChangedEvent and, if cloud sync is on, sends the change. Any action other
     * than add, compared ignoring case, counts as a removal.
     */
    @SuppressLint("StaticFieldLeak")
    public final void favouriteTask(String action, BaseModel item, ItemViewHolder holder, int position) {
        Log.e(TAG, "favouriteTask: action" + action);
        // AddRemove favourite
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // The movie branch sets streamId but not seriesId, and the series branch does the
                // reverse, so the unset id keeps whatever resetFlags or an earlier task left.
                if (item instanceof VodModel) {
                    isVodFavourite = true;
                    VodModel vod = (VodModel) item;
                    streamId = vod.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vod.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        isFavouriteAdd = true;
                        AppDatabase.getInstance(context).updateVodFavourite(vod.getConnection_id(), vod.getStream_id(), true);
                        vod.setFavourite(true);
                    } else {
                        isFavouriteAdd = false;
                        UtilMethods.logDebug("favo1234_eee","elseee");
                        AppDatabase.getInstance(context).updateVodFavourite(vod.getConnection_id(), vod.getStream_id(), false);
                        vod.setFavourite(false);
                    }
                } else if (item instanceof SeriesModel) {
                    // With isVodFavourite false, the request body uses isSeriesFavourite to choose
                    // between add and del.
                    isVodFavourite = false;
                    SeriesModel series = (SeriesModel) item;
                    streamType = "series";
                    seriesId = series.getSeries_id();
                    connectionId = String.valueOf(series.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        isSeriesFavourite = true;
                        AppDatabase.getInstance(context).updateSeriesFavourite(series.getConnection_id(), series.getSeries_id(), true);
                        series.setFavourite(true);
                    } else {
                        isSeriesFavourite = false;
                        AppDatabase.getInstance(context).updateSeriesFavourite(series.getConnection_id(), series.getSeries_id(), false);
                        series.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (action.equalsIgnoreCase("add")) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favouriteIcon.setVisibility(View.GONE);
                }
                // Only removals are reported, with the position bound when the menu opened.
                if (itemListener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    itemListener.onFavouriteRemoved(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
                EventBus.getDefault().post(new FavouriteChangedEvent());

                // cloud fav/recent sync, once doInBackground has set streamType
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null && remoteConfig.getCloud_recent_fav().equals("true") && connectionInfo != null && !streamType.equals("")) {
                    syncCloudFavourites();
                } else {
                    Log.e(TAG, "favouriteTask: error");
                }
            }
        }.execute();
    }

    /**
     * Deletes the recent entry keyed by connection id, stream id and type; series use their series
     * id as the stream id. For any other item type the delete runs with 0 and empty strings. The
     * listener then gets the bound position.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(BaseModel item, int position) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                String streamID = "";
                String streamType = "";
                long connectionId = 0;
                if (item instanceof VodModel) {
                    connectionId = ((VodModel) item).getConnection_id();
                    streamID = ((VodModel) item).getStream_id();
                    streamType = "movie";
                } else if (item instanceof SeriesModel) {
                    connectionId = ((SeriesModel) item).getConnection_id();
                    streamID = ((SeriesModel) item).getSeries_id();
                    streamType = "series";
                }
                AppDatabase.getInstance(context).deleteRecent(connectionId, streamID, streamType);
                return null;
            }


            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (itemListener != null) {
                    itemListener.onRecentRemoved(position);
                }
            }
        }.execute();
    }

    /**
     * Drawable given to the constructor; it is only stored.
     */
    public Drawable posterImage;

    /**
     * Handles the cloud favourite request: both success and error clear the shared sync fields,
     * and the start, stream and response hooks do nothing. No extra headers are sent.
     */
    public RequestCallback callback = new RequestCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStream(InputStream result) {
        }

        @Override
        public void onResponse(String result) {

        }

        @Override
        public void onError(String errorMessage, int errorCode) {
            Log.e(TAG, "onError: called");
            resetFlags();
        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            resetFlags();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // Builds the multipart form from the shared fields as they are when the body is requested,
        // so they must still hold favouriteTask's values then. reqtype is del for a removal: a
        // removed movie has isVodFavourite true and isFavouriteAdd false, so del is sent; an added
        // series has isSeriesFavourite true, so add is sent. Ids are sent as favorite_ plus the
        // id, and an empty series id stays empty.
        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody getRequestBody() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fbname", remoteConfig.getAbout_name())
                    .addFormDataPart("friendlyname", connectionInfo.getFriendly_name())
                    .addFormDataPart("url", connectionInfo.getDomain_url())
                    .addFormDataPart("user", connectionInfo.getUsername())
                    .addFormDataPart("pass", connectionInfo.getPassword())
                    .addFormDataPart("type", "favorite")
                    .addFormDataPart("fav", "true")
                    .addFormDataPart("history", "false")
                    .addFormDataPart("stream_type", streamType)
                    .addFormDataPart("connectionId", connectionId)
                    .addFormDataPart("stream_id", "favorite_" + streamId)
                    .addFormDataPart("series_id", seriesId.equals("") ? "" : "favorite_" + seriesId)
                    .addFormDataPart("operation", "")
                    .addFormDataPart("id", "")
                    .addFormDataPart("reqtype", (isVodFavourite ? !isFavouriteAdd : !isSeriesFavourite) ? "del" : "add")
                    .build();
        }
    };


    /**
     * POSTs to the cloud fav and recent URL from the remote config through NetworkRequestTask,
     * passing callback for the body and the result.
     */
    public final void syncCloudFavourites() {
        String cloudSyncUrl = remoteConfig.getCloud_recent_fav_url();
        new NetworkRequestTask(context, NetworkRequestTask.REQUEST_POST, cloudSyncUrl, null, callback).execute();
    }

    /**
     * Returns every shared sync field to its starting value, so the next favourite change starts
     * from empty ids and false flags; both callback outcomes call it.
     */
    public final void resetFlags() {
        isVodFavourite = false;
        isFavouriteAdd = false;
        isSeriesFavourite = false;
        seriesId = "";
        streamId = "";
        connectionId = "";
        streamType = "";
    }

}

/*
 * Shows movies, series and episodes as poster cards of a fixed size in a RecyclerView and handles
 * their tap, long press and focus. A tap goes straight to the OnItemActionListener. A long press
 * first reads the external players from AppDatabase on a background task, then builds a popup menu
 * whose label text decides the action: play, cast, open info, change favourite or remove from
 * recent. A favourite change writes the database in the background, then updates the card icon,
 * posts a FavouriteChangedEvent and may post the change to a cloud URL. The fields for that
 * request are set by updateFavourite, read by callback when it builds the body, and cleared when
 * the reply arrives.
 */
package io.nn.neun;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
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
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Every row uses the same card layout and holder, whatever the model type, so the binding code
 * tells the kinds apart with instanceof checks on the item.
 */
public class VodSeriesListAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int VIEW_TYPE_VOD = 1;
    public final int VIEW_TYPE_SERIES = 2;

    /**
     * Kept by reference, not copied, so the owner's changes to this list show through after it
     * calls the notify methods.
     */
    public List<BaseModel> items;
    public LayoutInflater inflater;
    /**
     * May be null; each call into it is guarded, and without it taps, favourite removals and
     * recent removals only update this adapter.
     */
    public OnItemActionListener itemListener;
    /**
     * Supplies the account name, server URL and credentials for the cloud favourite request; the
     * cloud sync is skipped when this is null.
     */
    public ConnectionInfoModel connectionInfo;


    public View rootView;
    /**
     * Read once when the adapter is built; a null value only turns off the cloud sync in
     * updateFavourite's onPostExecute.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    public static final String TAG = "VodSeriesListAdapter";

    /**
     * The one card currently enlarged for focus, shared by all holders so that focusing a new card
     * can shrink the last one.
     */
    public View selectedView;
    /**
     * Only one popup exists at a time; a new long press dismisses the old one before it replaces
     * this reference.
     */
    public PopupWindow popupWindow;

    public interface OnItemActionListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder,BaseModel item, int position);

        void onFavouriteChanged(int position);

        void onRecentRemoved(int position);
    }


    public static final float FOCUSED_SCALE = 1.16f;
    public static final float UNFOCUSED_SCALE = 1.0f;
    /**
     * Which model kind the last favourite change was for: true for a movie, false for a series.
     * The reqtype field of the request body is chosen from it.
     */
    public boolean vodTask=false;
    /**
     * New favourite state of the movie in the current request; only read when vodTask is true.
     */
    public boolean favouriteVod=false;
    /**
     * New favourite state of the series in the current request; only read when vodTask is false.
     */
    public boolean favouriteSeries=false;
    /**
     * "movie" or "series" while a favourite change is in flight, and empty otherwise; an empty
     * value stops the cloud sync.
     */
    public String streamType="";
    public String streamId="";
    public String seriesId="";
    /**
     * Connection id of the changed item as text, sent in the form as connectionId.
     */
    public String connectionId="";

    public Context context;


    /**
     * The context must be the hosting activity, not the application. The popup actions only play,
     * cast or open info when it is a MovieSeriesActivity or a UniversalSearchHistoryLiveActivity,
     * and the inflater and Glide also use it.
     */
    public VodSeriesListAdapter(Context mContext,List<BaseModel> mList, OnItemActionListener listener,ConnectionInfoModel connectionInfoModel) {
        this.context = mContext;
        this.items = mList;
        this.itemListener = listener;

        this.inflater = LayoutInflater.from(context);
        connectionInfo = connectionInfoModel;
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often during layout.
        Log.e(TAG, "getItemCount: "+ items.size() );
        return items.size();
    }



    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The position is captured here and used later by the click and long-press handlers. It
        // stays correct only while the list is not changed without a rebind.
        final BaseModel item = items.get(position);


        // Always true, since onCreateViewHolder only makes VodItemViewHolder; the check guards the
        // cast.
        if (viewHolder instanceof VodItemViewHolder) {
            Log.e(TAG, "onBindViewHolder: called VodItemViewHolder" );
            final VodItemViewHolder vodHolder = (VodItemViewHolder) viewHolder;
            // Start empty so that a model of another type still gets every text set and Glide gets
            // an empty string.
            String title = "", description = "", icon = "";
            boolean isFav = false;
            boolean parentalControl = false;
            // Movies, series and episodes fill the card. Any other model is drawn with an empty
            // title, empty description and empty icon, and its favourite and lock icons are hidden.
            if (item instanceof VodModel) {
                VodModel vodModel = (VodModel) item;
                title = vodModel.getName();
                description = vodModel.getCategory_name();
                icon = vodModel.getStream_icon();
                isFav = vodModel.isFavourite();
                parentalControl = vodModel.isParental_control();
            } else if (item instanceof SeriesModel) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel " );
                SeriesModel seriesModel = (SeriesModel) item;
                title = seriesModel.getName();
                description = seriesModel.getCategory_name();
                icon = seriesModel.getStream_icon();
                isFav = seriesModel.isFavourite();
                parentalControl = seriesModel.isParental_control();
                // Series posters stretch to fill the card; episode stills are cropped to fill it
                // instead. A movie keeps the scale type from the layout.
                vodHolder.mediaImage.setScaleType(ImageView.ScaleType.FIT_XY);

            } else if (item instanceof SeriesInfoModel.Episodes) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel Episodes" );
                SeriesInfoModel.Episodes episodesModel = (SeriesInfoModel.Episodes) item;
                title = episodesModel.getTitle();
                // Episodes have no category, so the season number fills the second line, for
                // example "Season 2". Episodes never show the favourite or lock icon.
                description = "Season " + episodesModel.getSeason();
                icon = episodesModel.getMovie_image();
                vodHolder.mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else {
                Log.e(TAG, "onBindViewHolder: called else " );
            }

            vodHolder.titleText.setText(title);
            vodHolder.descriptionText.setText(description);



            // placeholder and error image while the cover loads


            RequestOptions requestOptions = new RequestOptions();
            // The cover_vod drawable shows both while the image loads and when the icon URL is
            // empty or fails to load.
            requestOptions.placeholder(R.drawable.cover_vod);
            requestOptions.error(R.drawable.cover_vod);

            // Visibility is set both ways because a bound view may still carry the state of an
            // earlier item.
            if (isFav) {
                vodHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                vodHolder.favouriteIcon.setVisibility(View.GONE);

            }
            if (parentalControl) {
                vodHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                vodHolder.lockIcon.setVisibility(View.GONE);

            }


            // Glide is tied to the context, so the request follows that component's lifecycle.
            Glide.with(context).load(icon).apply(requestOptions).into(vodHolder.mediaImage);

            vodHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilMethods.logDebug("click123_","click123");
                    if (itemListener != null) {
                        // Passes the holder along with the model so the listener can reach the
                        // card views, for example to animate or focus them.
                        itemListener.onItemClick(viewHolder,item, position);
                    }
                }
            });

            vodHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true uses up the long press, so the tap listener does not also
                    // fire. The popup appears only after the background read of external players
                    // completes.
                    loadExternalPlayersAndShowPopup(v, vodHolder, item, position);
                    return true;
                }
            });


            vodHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Any focus change first shrinks the card enlarged last, even when that card
                    // is this one losing focus.
                    if (selectedView != null) {
                        ViewCompat.setScaleX(selectedView, UNFOCUSED_SCALE);
                        ViewCompat.setScaleY(selectedView, UNFOCUSED_SCALE);
                        selectedView.setSelected(false);
                    }

                    // Only the card gaining focus is scaled by 1.16 and marked selected, so the
                    // selector state and the size change together.
                    if (hasFocus) {
                        selectedView = vodHolder.itemView;
                        ViewCompat.setScaleX(selectedView, FOCUSED_SCALE);
                        ViewCompat.setScaleY(selectedView, FOCUSED_SCALE);
                        selectedView.setSelected(true);
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with the parent so the card gets RecyclerView layout params,
        // which setCardSize then changes.
        View itemView = inflater.inflate(R.layout.cardview_vod_item, parent, false);
        // Cards are sized from the span count of MovieSeriesListFragment and a fixed 50 dp total
        // margin, so each card in a row has the same width.
        setCardSize(itemView,MovieSeriesListFragment.SPAN_COUNT,50);
        return new VodSeriesListAdapter.VodItemViewHolder(itemView);


    }



    /**
     * Sets the width to the screen width minus the margin, split evenly over the columns, and sets
     * the height to 231/154 of the width, a 2:3 poster shape. For example, a 1080 px screen, a 150
     * px gap and span 3 give (1080 - 150) / 3 = 310 px wide and 310 * 231 / 154 = 465 px high.
     */
    public void setCardSize(View v,int span_count,int marginIndp) {
        int deviceWidth = UtilMethods.getScreenWidth(context);
        int gap =  UtilMethods.dpToPx(marginIndp);
        int elementWidth = (deviceWidth - gap) / span_count;

        // The view must already have layout params, which the inflate call with a parent supplies;
        // integer division drops any leftover pixels.
        v.getLayoutParams().width = elementWidth;
        v.getLayoutParams().height = elementWidth * 231 / 154;

    }

    /**
     * Menu entries are plain strings, and the click handler matches them against the same string
     * resources. Any new entry therefore needs a matching branch in onItemClick, or it only closes
     * the popup.
     */
    public final void showLongPressPopup(View view, final List<ExternalPlayerModel> mExternalList, final VodItemViewHolder holder, final BaseModel item, final int position) {

        // Closes any popup still showing so that only one long-press menu is ever on screen.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }


        // Inflate the popup layout
        View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup, null);

        // Get reference to the RecyclerView inside the popup layout
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Popup width from the dimension resources
        int popupWidth = (int) context.getResources().getDimension(R.dimen.popup_dialog_width);

        // Create the popup window with specified width and height
        popupWindow = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        // Prepare the list of menu items for the popup
        final ArrayList<String> menuItems = new ArrayList<>();
        // True only for movies. Together with the episode check, it decides whether external
        // players are listed.
        boolean isVod = false;
        String streamExternalPackage = "";

        if (item instanceof VodModel) {
            isVod = true;
            menuItems.add(context.getString(R.string.longpressed_popup_play));
            menuItems.add(context.getString(R.string.ongpressed_popup_movie_info));
            if (((VodModel) item).isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }
            // The cast option is offered only while a cast session is active at the time the menu
            // is built.
            if (CastManager.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }

            // Remove from recent is offered only on the universal history screen, where the list
            // comes from recent items.
            if (context instanceof UniversalSearchHistoryLiveActivity) {
                if(((UniversalSearchHistoryLiveActivity) context).historyType.equals("universal_history")){
                    menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));

                }
            }


        } else if (item instanceof SeriesModel) {
            // A series has no direct play entry; its only actions are info, favourite and, on the
            // history screen, remove from recent.
            menuItems.add(context.getString(R.string.ongpressed_popup_series_info));

            if (((SeriesModel) item).isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }
            if (context instanceof UniversalSearchHistoryLiveActivity) {
                if(((UniversalSearchHistoryLiveActivity) context).historyType.equals("universal_history")){
                    menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));

                }
            }


        } else if (item instanceof SeriesInfoModel.Episodes) {
            menuItems.add(context.getString(R.string.longpressed_popup_play));
            if (CastManager.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }

        // External players are listed only for playable items, movies and episodes, and only when
        // the background read returned a list.
        if ((isVod || item instanceof SeriesInfoModel.Episodes) && mExternalList != null) {
            if(isVod){
                // The player already chosen as default for this kind is left out of the list,
                // since the plain Play entry uses it.
                streamExternalPackage = MyApplication.getInstance().getPrefManager().getVodPlayerPackage();
            }else if (item instanceof SeriesInfoModel.Episodes) {
                streamExternalPackage = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
            }

            for (int i = 0; i < mExternalList.size(); i++) {
                ExternalPlayerModel player = mExternalList.get(i);
                // Each entry is the player's package name. The click handler recognises these
                // entries by the dot in the name.
                if (!streamExternalPackage.equals(player.getPlayer_package_name()))
                menuItems.add(player.getPlayer_package_name());
            }
        }

        // Close is always the last entry. It matches no branch below, so picking it only dismisses
        // the popup.
        menuItems.add(context.getString(R.string.popup_close));

        recyclerView.setAdapter(new PopupMenuAdapter(context, menuItems, new PopupMenuAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupMenuAdapter.PopupViewHolder popupHolder, int itemIndex) {
                String selectedItem = menuItems.get(itemIndex);
                // The default external player package is read again at click time, so a change of
                // the preference while the menu is open is used.
                final String streamExternalPackage = item instanceof VodModel
                        ? MyApplication.getInstance().getPrefManager().getVodPlayerPackage()
                        : item instanceof SeriesInfoModel.Episodes
                        ? MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage() : "";


                // Labels are compared by their text, so two resources with the same text would run
                // the first matching branch.
                if (selectedItem.equals(context.getString(R.string.longpressed_popup_play))) {

                    if (context instanceof MovieSeriesActivity) {
                        PlayerUtils.playItem(context, ((MovieSeriesActivity) context).playlistModel, item, streamExternalPackage, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {

                        // In the history activity a locked item must be confirmed in a dialog
                        // before it plays; in MovieSeriesActivity it plays directly. Episodes are
                        // never treated as locked here.
                        boolean parental_control = false;
                        if(item instanceof VodModel){
                             parental_control = ((VodModel)item).isParental_control();

                        }else if(item instanceof SeriesModel){
                             parental_control = ((SeriesModel)item).isParental_control();

                        }

                        if(parental_control){
                            DialogUtils.showConfirmDialog(context, new DialogHelper.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlayerUtils.playItem(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, item, streamExternalPackage, null, false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        }else{

                            PlayerUtils.playItem(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, item, streamExternalPackage, null,false);
                        }
                    }

                } else if (selectedItem.equals(context.getString(R.string.dialog_start_recording))) {
                    // recording is not offered from this list

                } else if (selectedItem.equals(context.getString(R.string.ongpressed_popup_movie_info)) ||
                        selectedItem.equals(context.getString(R.string.ongpressed_popup_series_info))) {
                    if (context instanceof MovieSeriesActivity) {
                        // A new fragment instance is used only to call openList, which receives
                        // the full list and this item's position.
                        new MovieSeriesListFragment().openList(context, ((MovieSeriesActivity) context).playlistModel, items, position, streamExternalPackage);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        new MovieSeriesListFragment().openList(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, items, position, streamExternalPackage);                    }

                } else if (selectedItem.equals(context.getString(R.string.str_remove_from_favourite))) {
                    // The favourite branches only appear for movies and series, which
                    // updateFavourite handles; the holder is passed so its icon can change when
                    // the write completes.
                    updateFavourite("remove", item, holder, position);

                } else if (selectedItem.equals(context.getString(R.string.str_add_to_favourite))) {
                    updateFavourite("add", item, holder, position);

                } else if (selectedItem.equals(PlayerLabels.INTERNAL_PLAYER) || selectedItem.contains(".")) {

                    if (context instanceof MovieSeriesActivity) {
                        PlayerUtils.playItem(context, ((MovieSeriesActivity) context).playlistModel, item, selectedItem, null,false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlayerUtils.playItem(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, item, selectedItem, null,false);
                    }
                } else if (selectedItem.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {

                    if (context instanceof MovieSeriesActivity) {
                        PlayerUtils.castItem(context, ((MovieSeriesActivity) context).playlistModel, item);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlayerUtils.castItem(context, ((UniversalSearchHistoryLiveActivity) context).playlistModel, item);
                    }
                }else if(selectedItem.equals(context.getString(R.string.longpressed_popup_remove_from_recent))){
                    // Deletes the recent entry in the background, then lets the listener drop the
                    // row at this position.
                    removeFromRecent(item,position);
                }

                // Every branch ends here, so the popup closes after any choice, including Close
                // and the recording label.
                popupWindow.dismiss();
            }
        }));

        // Show the popup window
        if (popupWindow != null && view != null) {

            // The popup's top left corner is placed at the middle of the card: offset right by
            // half its width and up by half its height.
            popupWindow.showAsDropDown(view, view.getWidth() / 2, -view.getHeight() / 2);
        }

    }

    public class VodItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView descriptionText;
        public final LinearLayout bottomLayout;
        public final ImageView mediaImage;
        public final FrameLayout frameLayout;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_name);
            descriptionText = itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            mediaImage = itemView.findViewById(R.id.media_image);
            frameLayout = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);

            // On TV the frame gets a foreground drawable, so the focus look is drawn over the
            // poster.
            if (PlayerUtils.isTv(context)) {
                frameLayout.setForeground(context.getDrawable(R.drawable.fg_vertical_media_card));
            }
            // Tells RecyclerView not to recycle this holder.
            setIsRecyclable(false);
        }
    }



    /**
     * Handles the reply to the cloud favourite request and builds its body from the favourite
     * fields of the adapter. Those fields must be set before the request is sent and are cleared
     * on success or error.
     */
    public RequestCallback callback =new RequestCallback() {

        @Override
        public void onStart() {

        }

        @Override
        public void onStream(@Nullable InputStream body) {

        }

        @Override
        public void onResponse(String result) {


        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called" );
            // Clearing on both success and error means a later change never sends values left over
            // from this one.
            resetFavouriteState();
        }

        @Override
        public void onError(String error, int errorcode) {
            Log.e(TAG, "onError: called" );
            resetFavouriteState();

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody getRequestBody() {

            // A multipart form carrying the account's friendly name, server URL and credentials,
            // plus the item and action taken from the adapter fields.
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
                    .addFormDataPart("reqtype", (vodTask) ? !favouriteVod ? "del" : "add" : !favouriteSeries ? "del" : "add")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Returns every request field to its start value. An empty streamType then stops
     * updateFavourite from syncing until a new change sets it.
     */
    public final void resetFavouriteState() {
        // Reset favouriteTask logic here
        vodTask = false;
        favouriteVod = false;
        favouriteSeries = false;
        seriesId="";
        streamId="";
        connectionId="";
        streamType="";
    }
   

    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final BaseModel item,final int position){
        // The database delete runs off the main thread; the listener is told afterwards on the
        // main thread in onPostExecute.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // An item that is neither a movie nor a series keeps id 0 and empty strings, and
                // those are passed to deleteRecent as they are.
                long connection_id = 0;
                String stream_id = "";
                String stream_type = "";
                if (item instanceof VodModel) {
                    connection_id = ((VodModel)item).getConnection_id();
                    stream_id = ((VodModel)item).getStream_id();
                    stream_type = "movie";
                }else if (item instanceof SeriesModel) {
                    connection_id = ((SeriesModel)item).getConnection_id();
                    stream_id = ((SeriesModel)item).getSeries_id();
                    stream_type = "series";
                }

                AppDatabase.getInstance(context).deleteRecent(connection_id, stream_id, stream_type);


                return null;
            }
            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if(itemListener!=null){
                    // Passes the position captured at bind time. The listener is expected to
                    // remove that row and notify the adapter.
                    itemListener.onRecentRemoved(position);
                }
            }
        }.execute();
    }

    public final void syncCloudFavourite() {
        // call api to sync favourite to cloud
        String syncFavouriteUrl = remoteConfig.getCloud_recent_fav_url();
        // The reply goes to callback.
        new NetworkRequestTask(context, NetworkRequestTask.REQUEST_POST, syncFavouriteUrl, null, callback).execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action, final BaseModel item,final VodItemViewHolder holder,final int position) {
        Log.e(TAG, "favouriteTask: action" + action);

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Sets the shared request fields as well as the database, because the later cloud
                // request reads them. Overlapping changes share these same fields.
                if (item instanceof VodModel) {
                    vodTask = true;
                    VodModel vodModel = (VodModel) item;
                    streamId = vodModel.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());

                    // update table
                    if (action.equalsIgnoreCase("add")) {
                        favouriteVod = true;
                        AppDatabase.getInstance(context).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        // The in-memory model is changed too, so a rebind and the next popup menu
                        // show the new state without a reload.
                        vodModel.setFavourite(true);
                    } else {
                        favouriteVod = false;
                        UtilMethods.logDebug("favo1234_eee","elseee");
                        AppDatabase.getInstance(context).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }

                } else if (item instanceof SeriesModel) {
                    // Only seriesId is set for a series; the stream id stays as it was.
                    vodTask = false;
                    SeriesModel seriesModel = (SeriesModel) item;
                    streamType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());


                    // update table
                    if (action.equalsIgnoreCase("add")) {
                        favouriteSeries = true;
                        AppDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {
                        favouriteSeries = false;
                        AppDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }
                }

                return null;
            }
            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (action.equalsIgnoreCase("add")) {
                    // Updates only this card's icon straight away; other screens learn of the
                    // change through the FavouriteChangedEvent.
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.favouriteIcon.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new FavouriteChangedEvent());


                // The listener is only told about removals, for example so a favourites screen can
                // drop the row; adding a favourite does not call it.
                if(itemListener!=null && !action.equalsIgnoreCase("add")){
                    Log.e(TAG,"onPostExecute: lis not null ");
                    itemListener.onFavouriteChanged(position);
                }else{
                    Log.e(TAG,"onPostExecute: lis  null ");
                }


                // Cloud sync runs only when the remote config is present, its cloud flag is exactly
                // "true", a connection is set, and doInBackground has set streamType.
                if (remoteConfig == null || !remoteConfig.getCloud_recent_fav().equals("true") || connectionInfo == null || streamType.equals("")) {
                    Log.e(TAG, "favouriteTask: error");
                } else {
                    syncCloudFavourite();

                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayersAndShowPopup(final View view,final VodItemViewHolder holder,final BaseModel item,final int position){
        // External players are read from the database in the background, and the popup is shown on
        // the main thread once the read completes.
        new BackgroundTask<Void, Void>() {
            // Filled in doInBackground and read in onPostExecute, which the task runs after it, on
            // the main thread.
            public List<ExternalPlayerModel> externalPlayers;

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                showLongPressPopup(view, externalPlayers,holder,item,position);
            }

            @Override
            public Void doInBackground(Void... voids) {
                externalPlayers = AppDatabase.getInstance(context).getExternalPlayers();
                return null;
            }
        }.execute();
    }


}

/*
 * A side-panel dialog lists the categories of one media type, loaded from the app database, and
 * turns the one the user picks into a stored menu entry. The constructor keeps the category id,
 * media type and connection info in both fields and the argument bundle, and onCreate reads them
 * back. onCreateDialog and onStart shape the window into a dimmed panel docked at the bottom end
 * edge. onViewCreated gets the activity-scoped BrowserViewModel and starts a background load that
 * fills a single-column grid. A click runs processItem, which builds a MenuModel and hands it to
 * saveMenuItem; each step runs its own background task and then asks the view model to reload the
 * menu.
 */
package com.ixsalin.iptv.android.fragments.l19;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.transition.TransitionHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProviders;

import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveCategoryModel;
import com.ixsalin.iptv.android.models.MediaType;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.SeriesCategoryModel;
import com.ixsalin.iptv.android.models.VodCategoryModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.vivid.purple.pro.R;

import io.nn.neun.BackgroundTask;
import io.nn.neun.BrowserViewModel;
import io.nn.neun.CategoryAdapter;
import io.nn.neun.ViewModelFactory;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

@SuppressLint("RestrictedApi")
public final class CategoryAddFragment extends DialogFragment {

    /**
     * Passed to the database category queries; it stays 0 when the fragment was made with the
     * no-argument constructor and has no arguments.
     */
    public long categoryId;
    /**
     * Decides which category table is read and which model class each picked item is cast to in
     * processItem.
     */
    @NonNull
    public MediaType mediaType;
    /**
     * Supplies the database id stored on every menu entry this dialog creates.
     */
    @NonNull
    public ConnectionInfoModel connectionInfo;
    /**
     * Also the fallback getUiStyle returns when the arguments are missing or lack the uiStyle
     * entry.
     */
    public static final int UI_STYLE_DEFAULT = 2;
    @NonNull
    public static final Companion COMPANION = new Companion(null);
    @NonNull
    public static final String UI_STYLE_KEY = "uiStyle";
    public static final int UI_STYLE_FIRST = 0;
    public static final int UI_STYLE_SECOND = 1;
    /**
     * Only read for UI_STYLE_SECOND: 0 chooses the fade plus side slide, any other value the
     * bottom slide. Nothing in this class assigns it, so it stays 0.
     */
    public int subStyle;

    @NonNull
    public static final String TAG = "CategoryAddFragment";
    /**
     * Read from the arguments under ARG_PARAM1; the constructor never stores that key, so it is
     * null for fragments built there.
     */
    @Nullable
    public String param1Value;
    @Nullable
    public String param2Value;
    @NonNull
    public static final String ARG_PARAM1 = "param1";
    @NonNull
    public static final String ARG_PARAM2 = "param2";
    /**
     * Set in onCreate; getAppContext throws if it is read before that.
     */
    public Context mContext;
    /**
     * Assigned in onViewCreated before the grid gets an adapter, so any click handler that reaches
     * it finds it set.
     */
    public BrowserViewModel mBrowserViewModel;

    public final int getNoneValue() {
        return -1;
    }

    @Nullable
    public CategoryAdapter adapter;

    /**
     * Null before onViewCreated, or if the inflated layout has no view with that id.
     */
    @Nullable
    public VerticalGridView gridView;
    @Nullable
    public ContextThemeWrapper themeWrapper;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // requireContext throws if the fragment is not attached. The context is kept so the
        // background tasks can reach the database through getAppContext.
        Context ctx = requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext(...)");
        setContext(ctx);
        // Arguments are null only when no bundle was ever set. In that case the fields keep their
        // defaults, which leaves mediaType and connectionInfo null.
        if (getArguments() != null) {
            param1Value = requireArguments().getString(ARG_PARAM1);
            param2Value = requireArguments().getString(ARG_PARAM2);
            // A fragment recreated by the framework gets its fields back from the arguments.
            categoryId = requireArguments().getLong("categoryId");
            // The stored values are serializable, so each one comes back as an Object and is cast
            // to its model type.
            mediaType = (MediaType) requireArguments().getSerializable("mediaType");
            connectionInfo = (ConnectionInfoModel) requireArguments().getSerializable("connectionInfoModel");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog fragDialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(fragDialog, "onCreateDialog(...)");
        // FEATURE_NO_TITLE must be requested before the dialog content is
        // set, which is why it happens here right after creation.
        fragDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = fragDialog.getWindow();
        Intrinsics.checkNotNull(window);
        // The same animation style is applied again in onStart, after the window has been sized.
        window.getAttributes().windowAnimations = R.style.WindowsAnimation;
        return fragDialog;
    }

    /**
     * The constructor also keeps its values in the arguments, so onCreate restores them when the
     * framework recreates the fragment through the no-argument constructor.
     */
    public CategoryAddFragment(long categoryId, @NonNull MediaType mediaType, @NonNull ConnectionInfoModel connectionInfoModel) {
        super();
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        Intrinsics.checkNotNullParameter(connectionInfoModel, "connectionInfoModel");
        this.categoryId = categoryId;
        this.mediaType = mediaType;
        this.connectionInfo = connectionInfoModel;
        Bundle arguments = new Bundle();
        arguments.putLong("categoryId", categoryId);
        arguments.putSerializable("mediaType", mediaType);
        arguments.putSerializable("connectionInfoModel", connectionInfoModel);
        setArguments(arguments);
    }

    public CategoryAddFragment() {
        super();
    }

    @Override
    @Nullable
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Log.e(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.fragment_menu_add_remove, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: called");
        // getDialog gives null when the fragment is not being shown as a dialog, and then the
        // window setup is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Multiplying before dividing keeps integer precision. For example, a screen 1920 px
            // wide gives 1920 * 35 / 100 = 672 px.
            int width = UtilMethods.getScreenWidth(getContext()) * 35 / 100;
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // The dialog spans the full window height.
            window.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
            // Docks the dialog to the bottom end edge.
            window.setGravity(Gravity.BOTTOM | Gravity.END);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Half-strength dimming of what lies behind the panel. The change only takes effect
            // once the attributes are written back on the next line.
            layoutParams.dimAmount = 0.5F;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.WindowsAnimation);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        // Any throwable, including the "Invalid Activity" exception below, is rethrown unchecked
        // through sneakyThrow, because onViewCreated cannot declare checked exceptions.
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            super.onViewCreated(view, bundle);

            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Scoping the view model to the activity lets this dialog share the same
                // BrowserViewModel instance with the activity's other fragments.
                BrowserViewModel viewModel = ViewModelProviders.of(
                    activity,
                    ViewModelFactory.Companion.getInstance(activity)
                ).get(BrowserViewModel.class);
                if (viewModel != null) {
                    this.mBrowserViewModel = viewModel;
                    TextView txtTitleLabel = view.findViewById(R.id.txtTitleLabel);
                    txtTitleLabel.setText(getAppContext().getResources().getString(R.string.select_category));
                    this.gridView = view.findViewById(R.id.recycler_sf);
                    // The same 10 px gap is used on both axes, and a single column turns the grid
                    // into a vertical list.
                    int spacingValue = 10;
                    if (this.gridView != null) {
                        this.gridView.setNumColumns(1);
                        this.gridView.setHorizontalSpacing(spacingValue);
                        this.gridView.setVerticalSpacing(spacingValue);
                    }

                    // The holder gives the background step and the completion step one shared
                    // list. The loader fills it, and the adapter and click handler then read it.
                    final Ref.ObjectRef<ArrayList<BaseModel>> menuList = new Ref.ObjectRef<>();
                    menuList.element = new ArrayList<>();

                    new BackgroundTask<Void, Void>() {
                        @Nullable @Override
                        public Void doInBackground(@NonNull Void... params) {
                            Intrinsics.checkNotNullParameter(params, "params");

                            // A media type outside these three cases leaves the list empty, so the
                            // grid shows no rows.
                            switch (mediaType) {
                                case VOD:
                                    menuList.element.addAll(AppDatabase.getInstance(getAppContext()).getVodCategories(categoryId));
                                    break;
                                case CHANNEL:
                                    menuList.element.addAll(AppDatabase.getInstance(getAppContext()).getLiveCategories(categoryId));
                                    break;
                                case SHOW:
                                    menuList.element.addAll(AppDatabase.getInstance(getAppContext()).getSeriesCategories(categoryId));
                                    break;
                            }
                            return null;
                        }

                        @Override
                        public void onPostExecute(@Nullable Void result) {
                            super.onPostExecute(result);

                            // The click callback gets a row index and looks the item up in the
                            // same list the adapter shows. Index i is always the i-th category
                            // loaded above.
                            adapter = new CategoryAdapter(
                                getAppContext(),
                                menuList.element,
                                (viewHolder, index) -> processItem(
                                    menuList.element.get(index),
                                    index
                                )

                            );
                            // The grid may be missing if the layout lacks it; the adapter is still
                            // kept in the field.
                            if (getGridView() != null)
                                getGridView()
                                    .setAdapter(getAdapter());
                        }


                    }.execute();
                    // Returning here skips the throw, which is reached only when the activity or
                    // the view model is null.
                    return;
                }
            }

            throw new Exception("Invalid Activity");
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs off the UI thread. The cast in each branch holds because the list was filled by the
     * same mediaType switch, so a VOD dialog only holds VodCategoryModel items.
     */
    public final void processItem(final BaseModel baseModel, int position) {
        new BackgroundTask<Void, Void>() {
            @Nullable @Override
            public Void doInBackground(@NonNull Void... params) {
                Intrinsics.checkNotNullParameter(params, "params");

                MenuModel menuModel = new MenuModel();
                menuModel.setMediaType(mediaType);
                // Ties the new menu entry to the connection this dialog was opened for.
                menuModel.setConnectionId(connectionInfo.getDatabaseId());
                switch (mediaType) {
                    case VOD:
                        menuModel.setLiveMenu(((VodCategoryModel) baseModel).getId());
                        menuModel.setName(((VodCategoryModel) baseModel).getCategoryName());
                        // The category's favourite flag is copied into the entry's hidden flag;
                        // the CHANNEL and SHOW branches below do the same.
                        menuModel.setHidden(((VodCategoryModel) baseModel).isFavourite());
                        break;
                    case CHANNEL:
                        menuModel.setLiveMenu(((LiveCategoryModel) baseModel).getId());
                        menuModel.setName(((LiveCategoryModel) baseModel).getCategoryName());
                        menuModel.setHidden(((LiveCategoryModel) baseModel).isFavourite());
                        break;
                    case SHOW:
                        menuModel.setLiveMenu(((SeriesCategoryModel) baseModel).getId());
                        menuModel.setName(((SeriesCategoryModel) baseModel).getCategoryName());
                        menuModel.setHidden(((SeriesCategoryModel) baseModel).isFavourite());
                        break;
                }
                // saveMenuItem starts a separate background task, so the insert runs after this
                // one returns rather than inside it.
                saveMenuItem(menuModel);
                return null;
            }

            @Override
            public void onPostExecute(@Nullable Void result) {
                super.onPostExecute(result);

                // This reload does not wait for the insert started above. The reload that follows
                // the insert comes from saveMenuItem's own completion step.
                mBrowserViewModel.reloadMenu();
            }


        }.execute();
    }

    /**
     * Inserts the entry and then reloads the menu, so the view model can pick up the new row once
     * the insert has completed.
     */
    public final void saveMenuItem(final MenuModel menuModel) {
        new BackgroundTask<Void, Void>() {
            @Nullable @Override
            public Void doInBackground(@NonNull Void... params) {
                Intrinsics.checkNotNullParameter(params, "params");

                AppDatabase.getInstance(getAppContext()).insertMenu(menuModel);
                return null;
            }

            @Override
            public void onPostExecute(@Nullable Void result) {
                super.onPostExecute(result);

                // Throws Kotlin's uninitialized-property exception when onViewCreated never set
                // the view model, rather than failing with a plain null dereference.
                if (mBrowserViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBrowserViewModel");
                }
                mBrowserViewModel.reloadMenu();
            }


        }.execute();
    }

    /**
     * Picks the enter and shared-element enter transitions from getUiStyle, then always sets the
     * same exit transition.
     */
    public final void setupTransitions() {
        Log.e("CategoryAddFragment", "onProvideFragmentTransitions: .......1");
        Object slide;


        Log.e("CategoryAddFragment", "onProvideFragmentTransitions: .......2");
        int style = getUiStyle();
        Object enterTransition;
        switch (style) {
            case UI_STYLE_FIRST:
                Log.e("CategoryAddFragment", "onProvideFragmentTransitions: .......3");
                // Style 0 fades and slides content in from the end edge, leaving both background
                // views out of the enter slide.
                enterTransition = TransitionHelper.createFadeAndShortSlide(Gravity.END);
                TransitionHelper.exclude(enterTransition, R.id.guidedstep_background, true);
                TransitionHelper.exclude(enterTransition, R.id.guidedactions_sub_list_background, true);
                this.setEnterTransition(enterTransition);
                Object fade = TransitionHelper.createFadeTransition(TransitionHelper.FADE_IN | TransitionHelper.FADE_OUT);
                TransitionHelper.include(fade, R.id.guidedactions_sub_list_background);
                Object changeBounds = TransitionHelper.createChangeBounds(false);
                // Passing false builds a set whose children play together, so the background fade
                // and the bounds change run at the same time.
                Object group = TransitionHelper.createTransitionSet(false);
                TransitionHelper.addTransition(group, fade);
                TransitionHelper.addTransition(group, changeBounds);
                this.setSharedElementEnterTransition(group);
                break;
            case UI_STYLE_SECOND:
                Log.e("CategoryAddFragment", "onProvideFragmentTransitions: .......4");
                // With subStyle 0, the background fades while the content and action roots slide
                // in from either side edge.
                if (this.subStyle == 0) {
                    Log.e("CategoryAddFragment", "onProvideFragmentTransitions: .......5");
                    fade = TransitionHelper.createFadeTransition(TransitionHelper.FADE_IN | TransitionHelper.FADE_OUT);
                    TransitionHelper.include(fade, R.id.guidedstep_background);
                    slide = TransitionHelper.createFadeAndShortSlide(Gravity.END | Gravity.START);
                    TransitionHelper.include(slide, R.id.content_fragment);
                    TransitionHelper.include(slide, R.id.action_fragment_root);
                    Object enterSet = TransitionHelper.createTransitionSet(false);
                    TransitionHelper.addTransition(enterSet, fade);
                    TransitionHelper.addTransition(enterSet, slide);
                    this.setEnterTransition(enterSet);
                } else {
                    Log.e("CategoryAddFragment", "onProvideFragmentTransitions: .......6");
                    // Any other subStyle slides the whole background root up from the bottom.
                    slide = TransitionHelper.createFadeAndShortSlide(Gravity.BOTTOM);
                    TransitionHelper.include(slide, R.id.guidedstep_background_view_root);
                    group = TransitionHelper.createTransitionSet(false);
                    TransitionHelper.addTransition(group, slide);
                    this.setEnterTransition(group);
                }
                // Style 1 uses no shared-element transition, whichever sub-branch ran.
                this.setSharedElementEnterTransition(null);
                break;
            // The default style turns off both enter transitions. Any other style number matches
            // no case and leaves the enter transitions as they were.
            case UI_STYLE_DEFAULT:
                Log.e("CategoryAddFragment", "onProvideFragmentTransitions: .......7");
                this.setEnterTransition(null);
                this.setSharedElementEnterTransition(null);
                break;
        }

        // The exit transition does not depend on the style: content fades and slides toward the
        // start edge, and the two backgrounds stay still.
        slide = TransitionHelper.createFadeAndShortSlide(Gravity.START);
        TransitionHelper.exclude(slide, R.id.guidedstep_background, true);
        TransitionHelper.exclude(slide, R.id.guidedactions_sub_list_background, true);
        this.setExitTransition(slide);
        Log.e("CategoryAddFragment", "onProvideFragmentTransitions: .......8");
    }

    /**
     * Missing arguments or a missing key both give 2. A fragment built with the three-argument
     * constructor therefore always gets UI_STYLE_DEFAULT.
     */
    public final int getUiStyle() {
        BaseBundle bundle = this.getArguments();
        int style;
        if (bundle == null) {
            style = UI_STYLE_DEFAULT;
        } else {
            style = bundle.getInt(UI_STYLE_KEY, UI_STYLE_DEFAULT);
        }

        return style;
    }

    public final void setContext(@NonNull Context context) {
        // Rejects null, so mContext can only become non-null through this setter.
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.mContext = context;
    }

    @NonNull
    public final Context getAppContext() {
        Context context = this.mContext;

        // Throws if onCreate has not run yet. The background tasks rely on this getter, so they
        // must start only after creation.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }

        return context;

    }

    @Nullable
    public final CategoryAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(@Nullable CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setGridView(@Nullable VerticalGridView gridView) {
        this.gridView = gridView;
    }

    @Nullable
    public final VerticalGridView getGridView() {
        return this.gridView;
    }

    // Rethrows any throwable without declaring it, so checked exceptions pass through unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {}

        /**
         * Only delegates to the no-argument constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}

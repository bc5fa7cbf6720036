/*
 * Shows a side dialog that lists the menus stored in the app database in a one-column grid. When a
 * menu is chosen, it adds that menu to the database and asks the activity's shared
 * BrowserViewModel to reload. Android drives the order: onCreate keeps the context and arguments,
 * onCreateDialog and onStart shape the window, onCreateView inflates the binding, and
 * onViewCreated gets the view model, sets up the grid and loads the menus. insertMenu depends on
 * the view model set there. The nested factory builds instances, and applyTransitions picks
 * transitions from the uiStyle argument.
 */
package com.ixsalin.iptv.android.fragments.l19;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.vivid.purple.pro.R;

import io.nn.neun.BackgroundTask;
import io.nn.neun.BrowserViewModel;
import io.nn.neun.FragmentBinding;
import io.nn.neun.MenusAdapter;
import io.nn.neun.ViewModelFactory;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("RestrictedApi")
public final class MenuAddRemoveFragment extends DialogFragment {
    @NonNull
    public static final String ARG_PARAM2 = "param2";
    /**
     * Styles 0, 1 and 2 each pick a branch in applyTransitions, and getUiStyle falls back to 2
     * when the argument is missing.
     */
    public static final int UI_STYLE_0 = 0;
    @NonNull
    public static final String ARG_PARAM1 = "param1";
    public static final int UI_STYLE_2 = 2;
    @NonNull
    public static final String ARG_UI_STYLE = "uiStyle";
    @NonNull
    public static final String TAG = "MenuAddRemoveFragment";
    public static final int UI_STYLE_1 = 1;
    /**
     * A shared factory instance; building fragments through FACTORY.newInstance puts both string
     * arguments into the bundle.
     */
    @NonNull
    public static final MenuFragment FACTORY = new MenuFragment();
    /**
     * Copied from the arguments in onCreate; it stays null when there is no bundle or the key is
     * absent.
     */
    @Nullable
    public String param1;
    @Nullable
    public FragmentBinding binding;
    @Nullable
    public ContextThemeWrapper mThemeWrapper;
    @Nullable
    public VerticalGridView mGridView;
    /**
     * Set in onCreate from requireContext, so getMContext must only be used from onCreate onward.
     */
    public Context mContext;
    @Nullable
    public MenusAdapter mMenusAdapter;
    @Nullable
    public String param2;
    /**
     * An activity-scoped view model assigned in onViewCreated. insertMenu calls reloadMenu on it,
     * so menus must only be inserted after the view has been created.
     */
    public BrowserViewModel mBrowserViewModel;
    /**
     * Read only by applyTransitions for style 1, where 0 chooses the fade plus side slide and any
     * other value chooses the bottom slide. As an int field it starts at 0.
     */
    public int transitionStyle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMContext(requireContext());
        // getArguments is checked first because requireArguments throws when no bundle was set,
        // for example when the fragment was created without the factory.
        if (getArguments() != null) {
            param1 = requireArguments().getString(ARG_PARAM1);
            param2 = requireArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested here, before the dialog receives its content, because
        // Android rejects window features requested after that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.WindowsAnimation;
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        // The binding is read through getBinding, which throws if
        // it is accessed before inflation.
        binding = FragmentBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: called");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Multiplying before dividing keeps integer precision. A 1920-pixel screen gives 1920
            // * 35 = 67200, then / 100 = 672 pixels.
            int screenWidth = UtilMethods.getScreenWidth(getContext());
            Window window = dialog.getWindow();
            // 35% of the screen width, full height, docked to the bottom end
            window.setLayout(screenWidth * 35 / 100, WindowManager.LayoutParams.MATCH_PARENT);
            // In right-to-left layouts Gravity.END is the left edge, so the
            // dialog sits on the left.
            window.setGravity(Gravity.BOTTOM | Gravity.END);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Dims what lies behind the dialog to half; the changed attributes only take effect
            // once they are passed back through setAttributes.
            attributes.dimAmount = 0.5F;
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.WindowsAnimation);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The view model is scoped to the activity, so other fragments of the same
                // activity get this same instance and see the reload that insertMenu triggers.
                BrowserViewModel viewModel = ViewModelProviders
                        .of(activity, ViewModelFactory.Companion.getInstance(activity))
                        .get(BrowserViewModel.class);
                if (viewModel != null) {
                    mBrowserViewModel = viewModel;
                    TextView titleView = getBinding().tvTitle;
                    if (titleView != null) {
                        titleView.setText(getMContext().getResources().getString(R.string.select_menu));
                    }
                    // The grid is looked up in the inflated view rather than through the binding.
                    // If the id is missing, the grid stays null and the load still runs, but
                    // nothing is shown.
                    mGridView = view.findViewById(R.id.recycler_sf);
                    if (mGridView != null) {
                        // One column gives a plain vertical list; the spacing values are in
                        // pixels.
                        mGridView.setNumColumns(1);
                        mGridView.setHorizontalSpacing(10);
                        mGridView.setVerticalSpacing(10);
                    }
                    // Shared by both callbacks: it is filled with every stored menu in
                    // doInBackground, then handed to the adapter in onPostExecute.
                    final ArrayList<MenuModel> menus = new ArrayList<>();
                    new BackgroundTask<Void, Void>() {
                        @Override
                        @Nullable
                        public Void doInBackground(@NonNull Void... params) {
                            menus.addAll(AppDatabase.getInstance(getMContext()).getAllMenus());
                            return null;
                        }

                        @Override
                        public void onPostExecute(@Nullable Void result) {
                            super.onPostExecute(result);
                            // The adapter is built only once the database read has finished. Until
                            // then the grid has no adapter and shows nothing. Choosing a menu in
                            // the adapter triggers insertMenu.
                            setMMenusAdapter(new MenusAdapter(getMContext(), menus, menu -> insertMenu(menu)));
                            if (mGridView != null) {
                                mGridView.setAdapter(mMenusAdapter);
                            }
                        }
                    }.execute();
                    // Returning here skips the throw below, which is reached only when there is no
                    // activity or the view model is null.
                    return;
                }
            }
            throw new Exception("Invalid Activity");
        } catch (Throwable throwable) {
            // The checked Exception from the line above, and anything thrown by super or the view
            // model lookup, leaves this method unchecked and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    public final int getUiStyle() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            // Instances made by newInstance never put ARG_UI_STYLE, so they land on style 2,
            // either here or through the default on the next line.
            return UI_STYLE_2;
        }
        return arguments.getInt(ARG_UI_STYLE, UI_STYLE_2);
    }

    /**
     * Called from the adapter with the chosen menu. The insert is done in doInBackground, and only
     * after it, in onPostExecute, is the view model told to reload, so the reload sees the new
     * row.
     */
    public final void insertMenu(MenuModel menu) {
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPostExecute(@Nullable Void result) {
                super.onPostExecute(result);
                mBrowserViewModel.reloadMenu();
            }

            @Override
            @Nullable
            public Void doInBackground(@NonNull Void... params) {
                AppDatabase.getInstance(getMContext()).insertMenu(menu);
                return null;
            }
        }.execute();
    }

    public final void applyTransitions() {
        Log.e(TAG, "onProvideFragmentTransitions: .......1");
        Log.e(TAG, "onProvideFragmentTransitions: .......2");
        // Example: uiStyle 1 with transitionStyle 0 sets a fade on the background plus a slide on
        // the content and action roots. uiStyle 2 clears the enter and shared-element transitions.
        // Any other value leaves them as they were, and only the exit transition below is set.
        int uiStyle = getUiStyle();
        if (uiStyle != UI_STYLE_0) {
            if (uiStyle != UI_STYLE_1) {
                if (uiStyle == UI_STYLE_2) {
                    Log.e(TAG, "onProvideFragmentTransitions: .......7");
                    setEnterTransition(null);
                    setSharedElementEnterTransition(null);
                }
            } else {
                Log.e(TAG, "onProvideFragmentTransitions: .......4");
                if (transitionStyle == 0) {
                    Log.e(TAG, "onProvideFragmentTransitions: .......5");
                    Object fade = TransitionHelper.createFadeTransition(TransitionHelper.FADE_IN | TransitionHelper.FADE_OUT);
                    TransitionHelper.include(fade, R.id.guidedstep_background);
                    Object slide = TransitionHelper.createFadeAndShortSlide(Gravity.END | Gravity.START);
                    TransitionHelper.include(slide, R.id.content_fragment);
                    TransitionHelper.include(slide, R.id.action_fragment_root);
                    // Passing false builds a set whose parts play together rather than one after
                    // another, so the fade and the slide overlap.
                    Object enterTransition = TransitionHelper.createTransitionSet(false);
                    TransitionHelper.addTransition(enterTransition, fade);
                    TransitionHelper.addTransition(enterTransition, slide);
                    setEnterTransition(enterTransition);
                } else {
                    Log.e(TAG, "onProvideFragmentTransitions: .......6");
                    // The background root slides in from below.
                    Object slide = TransitionHelper.createFadeAndShortSlide(Gravity.BOTTOM);
                    TransitionHelper.include(slide, R.id.guidedstep_background_view_root);
                    Object enterTransition = TransitionHelper.createTransitionSet(false);
                    TransitionHelper.addTransition(enterTransition, slide);
                    setEnterTransition(enterTransition);
                }
                setSharedElementEnterTransition(null);
            }
        } else {
            Log.e(TAG, "onProvideFragmentTransitions: .......3");
            // The excluded backgrounds are left out here and animated by
            // the shared-element fade below.
            Object enterTransition = TransitionHelper.createFadeAndShortSlide(Gravity.END);
            TransitionHelper.exclude(enterTransition, R.id.guidedstep_background, true);
            TransitionHelper.exclude(enterTransition, R.id.guidedactions_sub_list_background, true);
            setEnterTransition(enterTransition);
            Object fade = TransitionHelper.createFadeTransition(TransitionHelper.FADE_IN | TransitionHelper.FADE_OUT);
            TransitionHelper.include(fade, R.id.guidedactions_sub_list_background);
            // Together with the fade, the change-bounds transition lets shared elements move and
            // resize into place while the sub-list background fades.
            Object changeBounds = TransitionHelper.createChangeBounds(false);
            Object sharedElementTransition = TransitionHelper.createTransitionSet(false);
            TransitionHelper.addTransition(sharedElementTransition, fade);
            TransitionHelper.addTransition(sharedElementTransition, changeBounds);
            setSharedElementEnterTransition(sharedElementTransition);
        }
        // The exit transition is set for every style, with the same two
        // backgrounds excluded.
        Object exitTransition = TransitionHelper.createFadeAndShortSlide(Gravity.START);
        TransitionHelper.exclude(exitTransition, R.id.guidedstep_background, true);
        TransitionHelper.exclude(exitTransition, R.id.guidedactions_sub_list_background, true);
        setExitTransition(exitTransition);
        Log.e(TAG, "onProvideFragmentTransitions: .......8");
    }

    public final void setMGridView(@Nullable VerticalGridView gridView) {
        mGridView = gridView;
    }

    @Nullable
    public final VerticalGridView getMGridView() {
        return mGridView;
    }

    public final FragmentBinding getBinding() {
        return Objects.requireNonNull(binding);
    }

    public final void setMMenusAdapter(@Nullable MenusAdapter adapter) {
        mMenusAdapter = adapter;
    }

    @NonNull
    public final Context getMContext() {
        return mContext;
    }

    public final void setMContext(@NonNull Context context) {
        mContext = context;
    }

    @Nullable
    public final MenusAdapter getMMenusAdapter() {
        return mMenusAdapter;
    }

    public final int getThemeId() {
        return -1;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased at run time,
        // so the original throwable is thrown unchanged. The RuntimeException return type only
        // lets callers write throw sneakyThrow(...) so the compiler sees that the path ends.
        throw (T) thrown;
    }

    public static final class MenuFragment {
        public MenuFragment() {}

        @NonNull
        public final MenuAddRemoveFragment newInstance(@Nullable String param1, @Nullable String param2) {
            // The arguments are set before the fragment is returned, so onCreate can read them.
            // Null strings are stored as null entries and come back as null.
            MenuAddRemoveFragment fragment = new MenuAddRemoveFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_PARAM1, param1);
            bundle.putString(ARG_PARAM2, param2);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}

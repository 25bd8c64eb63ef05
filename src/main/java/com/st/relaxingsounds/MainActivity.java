/*
 * Hosts the main screen of a sound-mixing player. It builds the environment list from resource
 * arrays into the shared AppConstants lists, then shows one pager page per environment and
 * recolours the bars to match the page in view. It also wires the drawer and the controls for
 * play/pause, stop, favorite and timer, with most playback work going through static PlayerService
 * calls. Billing, rewarded video and interstitial ads are driven from here, and the service is
 * started and bound in onStart and unbound and stopped in onDestroy.
 */
package com.st.relaxingsounds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.rd.PageIndicatorView;
import com.st.relaxingsounds.adapter.EnvironmentExpandableAdapter;
import com.st.relaxingsounds.adapter.EnvironmentPagerAdapter;
import com.st.relaxingsounds.adapter.FavoriteSettingsItem;
import com.st.relaxingsounds.adapter.MenuAdapter;
import com.st.relaxingsounds.d.FavoritesDatabase;
import com.st.relaxingsounds.dialogs.AddFavoriteDialog;
import com.st.relaxingsounds.dialogs.ConfirmDialog;
import com.st.relaxingsounds.dialogs.DonationDialog;
import com.st.relaxingsounds.dialogs.FavoritesDialog;
import com.st.relaxingsounds.dialogs.InfoDialog;
import com.st.relaxingsounds.dialogs.PremiumDialog;
import com.st.relaxingsounds.dialogs.ProgressDialog;
import com.st.relaxingsounds.dialogs.RateDialog;
import com.st.relaxingsounds.dialogs.TimerDialog;
import com.st.relaxingsounds.e.Environment;
import com.st.relaxingsounds.e.SoundSetting;
import com.st.relaxingsounds.f.AdScheduler;
import com.st.relaxingsounds.f.AppConstants;
import com.st.relaxingsounds.ui.SoundsFragment;
import com.st.relaxingsounds.customviews.NonScrollExpandableListView;
import com.st.relaxingsounds.customviews.NonScrollListView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener, RewardedVideoAdListener {
    /**
     * Static reference to the live activity, so static helpers such as showToast, and the dialogs,
     * have an activity to attach to; it is set in onCreate and every dialog helper checks it is
     * non-null and not finishing.
     */
    static Activity currentActivity;

    /**
     * True only between onServiceConnected and either onServiceDisconnected or onDestroy;
     * onDestroy reads it so unbindService runs only while a binding exists.
     */
    boolean serviceBound = false;

    /**
     * The control buttons are static so the static updatePlaybackState can change their visibility
     * and icon without an activity instance.
     */
    public static Button playPauseButton;
    public static Button trashButton;
    public static Button favoriteButton;
    public static Button timerButton;

    ArrayList<FavoriteSettingsItem> menuItems = new ArrayList<>();
    List<String> groupTitles = new ArrayList<>();
    List<String> environmentNames = new ArrayList<>();
    Map<String, List<String>> childTitles = new LinkedHashMap<>();

    EnvironmentExpandableAdapter adapter;

    public static ViewPager viewPager;
    public static EnvironmentPagerAdapter pagerAdapter;

    NonScrollExpandableListView environmentList;
    Toolbar toolbar;
    ActionBarDrawerToggle drawerToggle;
    NonScrollListView menuListView;
    DrawerLayout drawerLayout;
    TextView actionBarText;
    RelativeLayout mainLayout;
    /**
     * Shared list that is emptied before each page's collectSelected call in the favorite flow;
     * the same list object, not a copy, is passed to the save dialog.
     */
    public static List<SoundSetting> selectedTracks = new ArrayList<>();
    static RelativeLayout timerLayout;
    SharedPreferences prefs;
    static Chronometer chronometer;
    /**
     * Timer duration in milliseconds, compared against the chronometer's elapsed time on each
     * tick.
     */
    long timerLength;
    Context context;
    public static PlayerService playerService;
    AdScheduler adManager;
    FavoritesDatabase favoriteStore;
    ProgressDialog loadingDialog;

    private AdView adView;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedAd;
    private BillingClient billingClient;
    private BillingClientStateListener billingStateListener;
    /**
     * Retry counter shared by both billing callbacks, so failed setups and disconnects draw on the
     * same budget of three retries.
     */
    private int retryCount = 0;

    //  Service Connection
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            PlayerService.LocalBinder musicBinder = (PlayerService.LocalBinder) binder;
            // The binder is cast to PlayerService.LocalBinder, so this only works for the
            // in-process service bound in onStart.
            playerService = musicBinder.getService();
            serviceBound = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Crash reporting is initialised before any other setup, so failures later in onCreate can
        // be reported.
        Fabric.with(this, new Crashlytics());

        currentActivity = MainActivity.this;
        context = getApplicationContext();
        adManager = new AdScheduler(context, currentActivity);
        favoriteStore = new FavoritesDatabase(context);

        billingClient = BillingClient.newBuilder(this).setListener(this).build();

        // On a failed setup or a disconnect, retryCount is incremented and a reconnect is posted
        // 1.5 s later while the count is at most 3. For example, three failures schedule retries
        // 1, 2 and 3; a fourth makes the count 4, which resets it to 0 with no retry, so a later
        // failure starts a fresh budget.
        billingStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                // 0 is the billing library's OK code; a successful setup clears the shared retry
                // budget.
                if (billingResponseCode == 0) {
                    // Billing setup is complete.
                    retryCount = 0;
                } else {
                    retryCount++;
                    if (retryCount <= 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                billingClient.startConnection(billingStateListener);
                            }
                        }, 1500);
                    } else {
                        retryCount = 0;
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Disconnects are retried only while the activity is alive, so no reconnect is
                // posted for a finishing screen.
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    retryCount++;
                    if (retryCount <= 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                billingClient.startConnection(billingStateListener);
                            }
                        }, 1500);
                    } else {
                        retryCount = 0;
                    }
                }
            }
        };

        billingClient.startConnection(billingStateListener);

        // Ad views and ad objects are created only for non-premium users, so adView,
        // interstitialAd and rewardedAd stay null otherwise.
        if (!adManager.isPremium()) {
            setupAds();
        }

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        timerLayout = (RelativeLayout) findViewById(R.id.timerLayout);
        // Raises the timer bar above its siblings in the main layout, so it is drawn on top when
        // made visible.
        mainLayout.bringChildToFront(timerLayout);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        actionBarText = (TextView) findViewById(R.id.actionbartext);

        playPauseButton = (Button) findViewById(R.id.btnplaypause);
        trashButton = (Button) findViewById(R.id.btnthrash);
        timerButton = (Button) findViewById(R.id.btntimer);
        favoriteButton = (Button) findViewById(R.id.btnfavorite);

        //load environments and apply default values.
        if (AppConstants.groups.size() == 0)
            loadEnvironments();
        // Must come after the environments are loaded, because it reads the colours of group 0.
        applyTheme();

        pagerAdapter = new EnvironmentPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Setting the off-screen limit to the number of environments keeps every page retained
        // instead of destroying pages out of view.
        viewPager.setOffscreenPageLimit(AppConstants.groups.size());
        viewPager.setAdapter(pagerAdapter);
        actionBarText.setText(AppConstants.groups.get(0).getName());

        PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setViewPager(viewPager);
        configureIndicatorRadius(pageIndicatorView);
        pageIndicatorView.setAutoVisibility(true);
        pageIndicatorView.setSelection(0);

        // Each page change may first show an interstitial, then recolours the toolbar, timer bar
        // and, on Lollipop and later, the status and navigation bars from the selected
        // environment, and shows its name in the title.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (adManager.canShowInterstitial()) {
                    showAd();
                }
                toolbar.setBackgroundColor(ContextCompat.getColor(currentActivity, AppConstants.groups.get(position).getColor()));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().setStatusBarColor(ContextCompat.getColor(currentActivity, AppConstants.groups.get(position).getStatusBarColor()));
                    getWindow().setNavigationBarColor(ContextCompat.getColor(currentActivity, AppConstants.groups.get(position).getColor()));
                }

                timerLayout.setBackgroundColor(ContextCompat.getColor(currentActivity, AppConstants.groups.get(position).getColor()));
                actionBarText.setText(AppConstants.groups.get(position).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Stops the timer and hides its bar once elapsed time since the base reaches timerLength.
        // It then pads the displayed text: exactly 16 characters get "00:" in front and exactly 18
        // get "0"; any other length is left unchanged.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer cArg) {

                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                if (time >= timerLength) {
                    chronometer.stop();
                    timerLayout.setVisibility(View.GONE);
                    chronometer.stop();
                }

                int len = cArg.getText().length();
                if (len == 16)
                    chronometer.setText("00:" + cArg.getText().toString());
                else if (len == 18)
                    chronometer.setText("0" + cArg.getText().toString());
            }
        });

        // Toggles playback through the static PlayerService state and swaps the button icon to
        // show the next action, then may show an interstitial.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerService.isPlaying) {
                    PlayerService.pauseAll();
                    playPauseButton.setBackgroundResource(R.drawable.play);
                } else {
                    PlayerService.resumeAll();
                    playPauseButton.setBackgroundResource(R.drawable.pause);
                }

                if (adManager.canShowInterstitial()) {
                    showAd();
                }

            }
        });

        // Stops all sounds and hides the play, stop and favorite buttons; the timer button stays
        // as it is.
        trashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerService.stopAll();
                playPauseButton.setVisibility(View.GONE);
                trashButton.setVisibility(View.GONE);
                favoriteButton.setVisibility(View.GONE);

                if (adManager.canShowInterstitial()) {
                    showAd();
                }
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //save the currently selected sounds as a favorite

                if (PlayerService.isPlaying) {
                    // While sound is playing, the rewarded-ad offer takes precedence over saving.
                    // Otherwise the selection is collected from every page, in page order, into
                    // selectedTracks and then offered for saving.
                    if (adManager.canShowRewardedAd()) {
                        showRewardedDialog();
                    } else {
                        selectedTracks.removeAll(selectedTracks);
                        for (int i = 0; i < pagerAdapter.getCount(); i++) {
                            SoundsFragment page = (SoundsFragment) pagerAdapter.getFragment(i);
                            page.collectSelected(i);
                        }

                        showSaveFavoriteDialog(selectedTracks);
                    }
                } else {
                    showToast(getResources().getString(R.string.nosound));
                }


            }
        });

        // The timer dialog is tinted with the current page's colour; on confirmation the bar is
        // shown, the chronometer restarts from now with the chosen format, and the service
        // receives the same duration in milliseconds.
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimerDialog timerDialog = new TimerDialog(currentActivity, AppConstants.groups.get(viewPager.getCurrentItem()).getColor(), new TimerDialog.OnTimerSetListener() {
                    @Override
                    public void onTimerSet(long time, String format, String timeEntry) {

                        if (timerLayout.getVisibility() == View.GONE) {
                            timerLayout.setVisibility(View.VISIBLE);
                        }
                        timerLength = time;

                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.setFormat(format);
                        chronometer.setText("00:00:00" + timeEntry);
                        chronometer.start();
                        PlayerService.startTimer(timerLength);

                        if (adManager.canShowInterstitial()) {
                            showAd();
                        }

                    }
                });
                timerDialog.show();
            }
        });

        //setup navigation list and fill it's adapter
        environmentList = (NonScrollExpandableListView) findViewById(R.id.environment_list);

        // Must run before the adapter is created, because it fills the groupTitles and childTitles
        // collections that the adapter receives.
        loadEnvironmentGroups();

        adapter = new EnvironmentExpandableAdapter(this, groupTitles, childTitles);

        environmentList.setAdapter(adapter);
        // There is a single group whose children are the environment names in AppConstants.groups
        // order, so the child position is used directly as the pager index.
        environmentList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                viewPager.setCurrentItem(childPosition);

                parent.collapseGroup(groupPosition);
                return false;
            }
        });

        menuListView = (NonScrollListView) findViewById(R.id.menulistview);
        loadMenuItems();
        // Positions must follow the order of items added in loadMenuItems: 0 favorites, 1 premium,
        // 2 share, 3 rate, 4 donate, 5 contact, 6 developer's apps. Reordering one list without
        // the other sends taps to the wrong action.
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    onFavoritesClicked();
                } else if (position == 1) {
                    showPremiumDialog();
                } else if (position == 2) {
                    shareApp();
                } else if (position == 3) {
                    rateApp();
                } else if (position == 4) {
                    showDonateDialog();
                } else if (position == 5) {
                    sendFeedbackEmail();
                } else if (position == 6) {
                    openDeveloperStore();
                }
            }
        });
    }

    /**
     * Chooses the dot radius from the screen's smaller side in density-independent pixels. For
     * example, 1080x1920 px at density 3 gives 360 dp, so radius 3; 1600x2560 at density 2 gives
     * 800 dp, so radius 9; 601 to 720 dp gives 5.
     */
    public void configureIndicatorRadius(PageIndicatorView indicatorView) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        float dp = Math.min(dm.widthPixels / density, dm.heightPixels / density);
        if (dp > 720) {
            indicatorView.setRadius(9);
        } else if (dp > 600) {
            indicatorView.setRadius(5);
        } else {
            indicatorView.setRadius(3);
        }
    }

    /**
     * Static entry point so code without an activity reference can refresh the pager; it requires
     * onCreate to have created pagerAdapter.
     */
    public static void notifyPagerChanged() {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * When willPlay is true, all four control buttons are hidden, the button icon is set to pause
     * and the service timer is cancelled; when timerActive is also true, the timer bar is hidden
     * and the chronometer stopped. When false, all four buttons are shown again.
     */
    public static void updatePlaybackState(boolean willPlay, boolean timerActive) {
        if (willPlay) {
            playPauseButton.setVisibility(View.GONE);
            trashButton.setVisibility(View.GONE);
            timerButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
            playPauseButton.setBackgroundResource(R.drawable.pause);
            PlayerService.cancelTimer();
            if (timerActive) {
                timerLayout.setVisibility(View.GONE);
                chronometer.stop();
            }
        } else {
            playPauseButton.setVisibility(View.VISIBLE);
            trashButton.setVisibility(View.VISIBLE);
            timerButton.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
        }
    }

    public static void showToast(String text) {
        Toast.makeText(currentActivity, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Applies the colours of environment 0, matching the page selected when the activity opens; it
     * needs toolbar and timerLayout to be bound first.
     */
    public void applyTheme() {
        toolbar.setBackgroundColor(ContextCompat.getColor(currentActivity, AppConstants.groups.get(0).getColor()));
        timerLayout.setBackgroundColor(ContextCompat.getColor(currentActivity, AppConstants.groups.get(0).getColor()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(currentActivity, AppConstants.groups.get(0).getStatusBarColor()));
            getWindow().setNavigationBarColor(ContextCompat.getColor(currentActivity, AppConstants.groups.get(0).getColor()));
        }
    }

    /***
     * Builds the environment groups from the resource arrays: colors, tab images, grid images,
     * sounds and titles. The existing groups list (in the AppConstants class) is cleared first.
     *
     * @return true once the environments are loaded
     */
    public boolean loadEnvironments() {
        // Clears the shared group list so that repeated calls replace the environments rather than
        // append to them.
        AppConstants.groups.removeAll(AppConstants.groups);

        String[] colorNames = context.getResources().getStringArray(R.array.actionbar_colors);
        String[] overColorNames = context.getResources().getStringArray(R.array.actionbar_over_colors);

        // Both colour arrays come from the fixed nine-entry resolver, so the loop below always
        // builds nine environments, whatever the length of the resource arrays.
        AppConstants.actionBarColors = resolveResourceIdsSafely("color", colorNames);
        AppConstants.statusBarColors = resolveResourceIdsSafely("color", overColorNames);

        String[] tabImages = context.getResources().getStringArray(R.array.tab_images);
        String[] tabImagesBlurred = context.getResources().getStringArray(R.array.tab_images_blurred);

        int[] environmentImages = resolveResourceIds(tabImages, "drawable");
        int[] environmentBlurImages = resolveResourceIds(tabImagesBlurred, "drawable");

        TypedArray tabTitles = context.getResources().obtainTypedArray(R.array.tab_titles);
        Environment tabItem;

        // Each environment y reads arrays named with y + 1, so y = 2 reads gridimages3,
        // gridimagesover3, voicefiles3 and gridtitle3. getIdentifier returns 0 when no such array
        // exists.
        for (int y = 0; y < AppConstants.actionBarColors.length; y++) {
            int[] gridImages;
            int[] overGridImages;
            int[] gridSounds;
            Resources res = context.getResources();

            int resID = context.getResources().getIdentifier("gridimages" + (y + 1), "array", context.getPackageName());
            String[] gridImageNames = res.getStringArray(resID);
            gridImages = resolveResourceIds(gridImageNames, "drawable");

            resID = context.getResources().getIdentifier("gridimagesover" + (y + 1), "array", context.getPackageName());
            String[] overGridImageNames = res.getStringArray(resID);
            overGridImages = resolveResourceIds(overGridImageNames, "drawable");

            resID = context.getResources().getIdentifier("voicefiles" + (y + 1), "array", context.getPackageName());
            String[] soundNames = res.getStringArray(resID);
            gridSounds = resolveResourceIds(soundNames, "raw");

            // Each sound gets a new Scene appended to the shared AppConstants.scenes list, and
            // voices[i] stores that Scene's index. For example, if scenes held 12 entries, this
            // environment's first sound gets index 12.
            int[] voices = new int[gridSounds.length];
            for (int i = 0; i < gridSounds.length; i++) {
                Scene scene = new Scene(context, gridSounds[i]);
                AppConstants.scenes.add(scene);
                voices[i] = AppConstants.scenes.size() - 1;
            }

            resID = context.getResources().getIdentifier("gridtitle" + (y + 1), "array", context.getPackageName());
            String[] gridTitleNames = res.getStringArray(resID);

            tabItem = new Environment(AppConstants.actionBarColors[y], AppConstants.statusBarColors[y], environmentImages[y], environmentBlurImages[y], gridImages, overGridImages, gridSounds, voices, tabTitles.getString(y), gridTitleNames);
            AppConstants.groups.add(tabItem);
        }
        // The typed array is released once all titles are read; it must not be used after this.
        tabTitles.recycle();
        // pagerAdapter is static and may already exist from an earlier activity, in which case its
        // pages are refreshed against the rebuilt list.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Resolves each name to a resource id of the given type in this package; the output has the
     * same length and order as the input, and names that don't match resolve to 0.
     */
    public int[] resolveResourceIds(String[] stringArray, String type) {
        int[] resourceArray = new int[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
            resourceArray[i] = context.getResources().getIdentifier(stringArray[i], type, context.getPackageName());
        }
        return resourceArray;
    }

    /**
     * Always returns exactly nine ids. Any index that fails to resolve, for example because the
     * input has fewer than nine names, is recorded as -1 instead of throwing.
     */
    public int[] resolveResourceIdsSafely(String type, String[] stringArray) {
        int[] resourceArray = new int[9];
        for (int i = 0; i < 9; i++) {
            try {
                resourceArray[i] = context.getResources().getIdentifier(stringArray[i], type, context.getPackageName());
            } catch (Exception ex) {
                ex.printStackTrace();
                resourceArray[i] = -1;
            }
        }
        return resourceArray;
    }

    /**
     * Builds a single drawer group titled with the environments string, whose children are the
     * environment names in pager order; put replaces any earlier child list under that key.
     */
    public void loadEnvironmentGroups() {
        groupTitles.removeAll(groupTitles);
        groupTitles.add(getResources().getString(R.string.environments));

        environmentNames.removeAll(environmentNames);
        for (int i = 0; i < AppConstants.groups.size(); i++) {
            Environment environment = AppConstants.groups.get(i);
            environmentNames.add(environment.getName());
        }
        childTitles.put(getResources().getString(R.string.environments), environmentNames);
    }

    /**
     * Setup the menu list and items
     */
    public void loadMenuItems() {
        // Clears the list first so a second call does not duplicate the menu entries.
        menuItems.removeAll(menuItems);

        menuItems.add(new FavoriteSettingsItem("1", getResources().getString(R.string.myFavorites), R.drawable.favorite));
        menuItems.add(new FavoriteSettingsItem("2", getResources().getString(R.string.buyPremiumVersion), R.drawable.premium));
        menuItems.add(new FavoriteSettingsItem("3", getResources().getString(R.string.shareapp), R.drawable.share));
        menuItems.add(new FavoriteSettingsItem("4", getResources().getString(R.string.rateapp), R.drawable.star));
        menuItems.add(new FavoriteSettingsItem("5", getResources().getString(R.string.donate), R.drawable.donate));
        menuItems.add(new FavoriteSettingsItem("6", getResources().getString(R.string.contact), R.drawable.contact));
        menuItems.add(new FavoriteSettingsItem("7", getResources().getString(R.string.products), R.drawable.apps));

        MenuAdapter menuAdapter = new MenuAdapter(getApplicationContext(), menuItems);
        menuListView.setAdapter(menuAdapter);
    }

    /**
     * Shows dialog to make sure that user wants to quit the app
     */
    private void showExitDialog() {
        // On confirmation the task moves to the back instead of the activity finishing, so
        // onDestroy does not run and the player service keeps going.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Resources res = getResources();
            ConfirmDialog exitDialog = new ConfirmDialog(currentActivity, res.getString(R.string.exitconfirmmessage), res.getString(R.string.iptal), res.getString(R.string.tamam), AppConstants.groups.get(viewPager.getCurrentItem()).getColor(), R.drawable.exit, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirmResult(boolean result) {
                    if (result) {
                        moveTaskToBack(true);
                    }
                }
            });
            exitDialog.show();
        }
    }

    private void showPremiumDialog() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
            Resources res = getResources();
            PremiumDialog premiumDialog = new PremiumDialog(currentActivity, AppConstants.groups.get(viewPager.getCurrentItem()).getColor(), R.drawable.premium, new PremiumDialog.PremiumListener() {
                @Override
                public void onPremiumChoice(boolean premiumRequested) {
                    if (premiumRequested) {
                        // launchBillingFlow returns the billing library's response code for the
                        // launch attempt; purchases that go through are reported later in
                        // onPurchasesUpdated.
                        int result = launchBillingFlow(AppConstants.getPremiumProductId());
                        // 7: the item is already owned
                        if (result == 7) {
                            onPremiumUnlocked();
                        }
                    }
                }
            });
            premiumDialog.show();
        }
    }

    private void showDonateDialog() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Resources res = getResources();
            // Donation items 0 to 3 map to four fixed product ids; any other index launches
            // nothing.
            DonationDialog donationDialog = new DonationDialog(currentActivity, res.getString(R.string.iptal), AppConstants.groups.get(viewPager.getCurrentItem()).getColor(), R.drawable.donate, new DonationDialog.DonationListener() {
                @Override
                public void onDonationChosen(boolean included, int item) {
                    if (item == 0) {
                        launchBillingFlow(AppConstants.getCoffeeProductId());
                    } else if (item == 1) {
                        launchBillingFlow(AppConstants.getCinemaProductId());
                    } else if (item == 2) {
                        launchBillingFlow(AppConstants.getMealProductId());
                    } else if (item == 3) {
                        launchBillingFlow(AppConstants.getGameProductId());
                    }
                }
            });
            donationDialog.show();
        }
    }

    /**
     * Shares the application store link with other apps.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        // The shared text is the applink string followed by this app's package name.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.applink) + context.getPackageName());
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, ""));
    }

    /**
     * Opens up the application in the app store.
     */
    private void rateApp() {
        // The app is marked as rated before the store opens, so the rating prompt no longer
        // appears even if the launch falls back or the user leaves without rating.
        prefs.edit().putBoolean("isRated", true).commit();
        Uri uri = Uri.parse(getResources().getString(R.string.appmarketlink) + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.applink) + context.getPackageName())));
        }
    }

    /**
     * Gives an option to user if the user likes to rate the application.
     */
    private void showRatingPrompt() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            // The dialog can't be cancelled by touching outside it, so one of the three callbacks
            // always decides the outcome: rate opens the store, later resets the entry count, and
            // cancel marks the app rated.
            RateDialog rateDialog = new RateDialog(currentActivity, AppConstants.groups.get(viewPager.getCurrentItem()).getColor(), new RateDialog.RateListener() {
                @Override
                public void onRate() {
                    rateApp();
                }

                @Override
                public void onLater() {
                    resetEntryCount();
                }

                @Override
                public void onCancel() {
                    markRated();
                }
            });
            rateDialog.setCancelable(false);
            rateDialog.show();
        }
    }

    private boolean shouldShowRatingPrompt() {
        // The prompt appears only while isRated is false and numberofEntries, which defaults to 1,
        // is at least 3. It returns true when the prompt was shown so that onResume can skip its
        // interstitial.
        if (!prefs.getBoolean("isRated", false) && prefs.getInt("numberofEntries", 1) >= 3) {
            showRatingPrompt();
            return true;
        }
        return false;
    }

    private void resetEntryCount() {
        // Setting the count to 0 means the prompt condition fails again until the stored count
        // reaches 3.
        prefs.edit().putInt("numberofEntries", 0).commit();
    }

    private void markRated() {
        prefs.edit().putBoolean("isRated", true).commit();
    }

    /**
     * With saved favorites, the rewarded-ad offer takes precedence over opening the list; with
     * none, only a toast is shown.
     */
    private void onFavoritesClicked() {
        if (hasFavorites()) {
            if(adManager.canShowRewardedAd())
                showRewardedDialog();
            else
                showFavoritesDialog();
        } else {
            Toast.makeText(currentActivity, getResources().getString(R.string.nofavorite), Toast.LENGTH_LONG).show();
        }
    }

    private void showRewardedDialog() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Resources res = getResources();
            ConfirmDialog rewardedDlg = new ConfirmDialog(currentActivity, res.getString(R.string.rewardeddialogmessage), res.getString(R.string.iptal), res.getString(R.string.rewardedconfirm), AppConstants.groups.get(viewPager.getCurrentItem()).getColor(), R.drawable.play,
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirmResult(boolean result) {
                            // Accepting shows a loading dialog and requests a video; the dialog is
                            // closed in either the loaded or the failed callback.
                            if (result) {
                                showLoading();
                                rewardedAd.loadAd();
                            }
                        }
                    });
            rewardedDlg.show();
        }

    }

    private void showLoading() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Resources res = getResources();
            // Each call creates a new dialog and overwrites the field, so hideLoading can only
            // dismiss the latest one.
            loadingDialog = new ProgressDialog(currentActivity, res.getString(R.string.loading));
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    /**
     * Shows a dialog for selecting items from the favorite audios.
     */
    private void showFavoritesDialog() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }

            Resources res = getResources();
            new FavoritesDialog(currentActivity, res.getString(R.string.iptal), AppConstants.groups.get(viewPager.getCurrentItem()).getColor(), R.drawable.favorite, new FavoritesDialog.FavoritesListener() {
                @Override
                public void onFavoritesChanged(boolean choseFavorite, List<SoundSetting> selection) {
                    // The selection is applied only when the dialog reports a chosen favorite.
                    if (choseFavorite)
                        applyFavoriteSelection(selection);
                }
            }).show();

        }
    }

    private void showInfoDialog(String message) {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Resources res = getResources();
            new InfoDialog(currentActivity, res.getString(R.string.tamam), message, AppConstants.groups.get(viewPager.getCurrentItem()).getColor(), R.drawable.info).show();
        }
    }

    private void showSaveFavoriteDialog(final List<SoundSetting> tracks) {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            final Resources res = getResources();
            // Accepting stores the title with the track list passed in, which in the favorite flow
            // is the shared selectedTracks list, then confirms with a toast.
            new AddFavoriteDialog(currentActivity, res.getString(R.string.tamam), res.getString(R.string.iptal), null, AppConstants.groups.get(viewPager.getCurrentItem()).getColor(), R.drawable.favorite, new AddFavoriteDialog.AddFavoriteListener() {
                @Override
                public void onSubmitted(boolean accepted, String title) {
                    if (accepted) {
                        favoriteStore.insertFavorite(title, tracks);
                        showToast(res.getString(R.string.favoriteadded));
                    }
                }
            }).show();
        }
    }

    /**
     * Current playback is stopped first. Each saved setting then addresses its page by tab index
     * and its sound by sound index, and sets that sound's stored volume.
     */
    private void applyFavoriteSelection(List<SoundSetting> selection) {
        if (PlayerService.isPlaying) {
            PlayerService.stopAll();
        }
        for (SoundSetting track : selection) {
            SoundsFragment soundsFragment = (SoundsFragment) pagerAdapter.getFragment(track.getTabIndex());
            soundsFragment.setSoundVolume(track.getSoundIndex(), track.getVolume());
        }
    }

    private boolean hasFavorites() {
        return favoriteStore.getFavoriteCount() > 0;
    }

    private void sendFeedbackEmail() {
        // Builds a mailto URI to the address in the developermail string and opens a chooser
        // limited to apps that handle it.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getResources().getString(R.string.developermail), null));
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        startActivity(Intent.createChooser(email, "Send email..."));
    }

    private void openDeveloperStore() {
        Intent intent;
        // Tries the store app's publisher search first and falls back to the web page when no app
        // handles the market URI.
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:Example Publisher"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/developer?id=Example Publisher"));
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The service is started as well as bound, so unbinding alone does not end it; onDestroy
        // also stops it explicitly.
        Intent intent = new Intent(this, PlayerService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Repeats the start-and-bind from onStart for callers that need to start the player service
     * again.
     */
    public void startPlayerService() {
        Intent intent = new Intent(this, PlayerService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Back first closes an open drawer. Otherwise a claimed interstitial slot shows an ad and
        // consumes this press, and only a press without a claimed slot shows the exit dialog.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            if(adManager.claimInterstitialSlot())
                showAd();
            else
                showExitDialog(); //show dialog asking to quit
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //if the rating dialog is shown, skip the interstitial
        if(!shouldShowRatingPrompt())
            if(adManager.canShowInterstitial())
                showAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding only while bound avoids the IllegalArgumentException that unbindService throws
        // for a connection that is not registered.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }

        // Stops the started service, so playback ends with the activity unless the service keeps
        // itself running.
        Intent playerIntent = new Intent(this, PlayerService.class);
        stopService(playerIntent);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The video shows as soon as it loads, right after the loading dialog is dismissed.
        hideLoading();
        rewardedAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() { }

    @Override
    public void onRewardedVideoStarted() { }

    @Override
    public void onRewardedVideoAdClosed() { }

    @Override
    public void onRewardedVideoAdLeftApplication() { }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        //reward failed
        hideLoading();
        // A load failure closes the loading dialog and tells the user in an info dialog; no retry
        // is made.
        showInfoDialog(getResources().getString(R.string.loadingVideoFailed));
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only a 0 (OK) response with a non-null list is processed; cancelled or failed purchase
        // updates are ignored.
        if (responseCode == 0) {
            if (purchases != null) {
                for (final Purchase purchase : purchases) {
                    // Every product other than premium goes through consumeAsync, and the thank-you
                    // appears only when that call reports 0. The premium product unlocks directly.
                    if (!purchase.getSku().equals(AppConstants.getPremiumProductId())) {
                        // Consuming the donation purchase lets the same product be bought again;
                        // the thanks is shown only once the consume response is also 0.
                        billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {

                            @Override
                            public void onConsumeResponse(int responseCode, String purchaseToken) {
                                if (responseCode == 0) {
                                    if (!purchase.getSku().equals(AppConstants.getPremiumProductId())) {
                                        showDonationThanks();
                                    }
                                }
                            }

                        });
                    } else {
                        // The premium product is never consumed, so the library keeps treating it
                        // as owned.
                        onPremiumUnlocked();
                    }
                }

            }
        }
    }

    private int launchBillingFlow(String productId) {
        // Every product, premium and donations alike, is launched as an in-app purchase type.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(productId).setType("inapp").build();
        return billingClient.launchBillingFlow(this, params);
    }

    private void showDonationThanks() {
        showInfoDialog(getResources().getString(R.string.donatePurchased));
    }

    private void onPremiumUnlocked() {
        // The pro flag is written synchronously with commit, and the banner is hidden at once when
        // one exists.
        prefs.edit().putBoolean(AppConstants.getProVersionKey(), true).commit();
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    private void setupAds() {
        // Banner and interstitial loads start right away, but the rewarded video is only given its
        // listener here; it is loaded on demand from the rewarded confirm dialog.
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd();
        rewardedAd = new RewardedVideoAd(this);
        rewardedAd.setRewardedVideoAdListener(this);
    }

    /**
     * Shows the interstitial if one has loaded, and loads the next.
     */
    public void showAd() {
        // A new load is requested whether or not an ad was shown, so the next call has a chance of
        // finding one ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        interstitialAd.loadAd();
    }
}

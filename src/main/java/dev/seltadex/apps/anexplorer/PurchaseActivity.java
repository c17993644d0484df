/*
 * Runs the purchase screen. It shows yearly and lifetime pricing cards filled from billing prices,
 * a list of features, the days of trial left, and buttons and menu items for buying, restoring,
 * managing and contacting support. onCreate sets the layout and the first selectedPlan, queries
 * purchases and starts a restore when opened from a "/payments" link. onPostCreate then binds
 * every view field and chooses between the activated state and refreshPurchaseState.
 * refreshPurchaseState and updatePriceCards fill the cards through bindPricingCard, and
 * syncPlanSelection then checks one card and sets selectedPlan from whichever cards are visible.
 * Any method that reads a view field must run after onPostCreate has assigned it; if the field is
 * still null, the method calls throwUninitializedPropertyAccessException with the field's name.
 */
package dev.seltadex.apps.anexplorer;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.internal.ToolbarUtils;

import dev.seltadex.apps.anexplorer.ui.PricingCardView;
import dev.seltadex.apps.anexplorer.ui.SelectableGroup;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.PreferenceUtils;
import unnamed.CoroutineContextFactory;
import unnamed.FeatureFlags;
import unnamed.AppInstance;
import unnamed.AdsVisibility;
import unnamed.StringUtils;
import unnamed.ProgressVisibilityTask;
import unnamed.BaseActivity;
import unnamed.PriceInfo;
import unnamed.PurchaseClickListener;
import unnamed.HoverListener;
import unnamed.CoroutineLauncher;
import unnamed.HelpDialogListener;
import unnamed.FeaturesMotionListener;
import unnamed.DialogBuilder;
import unnamed.FeaturesTouchListener;
import unnamed.PurchaseRefreshJob;
import unnamed.AirDropNsdController;
import unnamed.PurchaseManager;
import unnamed.FeaturesAdapter;
import unnamed.PreferenceManager2;
import unnamed.BillingActionCallback;
import unnamed.ActivityStates;
import unnamed.RestorePurchaseTask;
import unnamed.PlanSelectionListener;
import unnamed.BackgroundTask;
import unnamed.ActivityOptionsFactory;
import unnamed.ThemeColors2;
import unnamed.StringResources;

public final class PurchaseActivity extends BaseActivity {

    public static final int initialIndex = 0;
    public TextView paymentTitle;
    public TextView paymentSubtitle;
    public ImageView paymentBanner;
    public ImageView paymentIcon;
    public View disclaimer;
    public View pricingGroup;
    public View progress;
    public View progressBar;
    /**
     * Group holding the two pricing cards; its checked id is set by syncPlanSelection and watched
     * by the PlanSelectionListener attached in onPostCreate.
     */
    public SelectableGroup paymentGroup;
    public PricingCardView cardYearly;
    public PricingCardView cardLifetime;
    public View purchaseButton;
    public Button restoreButton;
    public Button manageButton;
    public Button contactButton;
    public Button restoreCrossStoreButton;
    /**
     * Starts as the R.id.logo view, but onPostCreate replaces it with the toolbar's title TextView
     * when a toolbar exists, so the premium icon ends up on whichever view is held at that point.
     */
    public TextView logoText;
    public TextView trailDescription;
    public RecyclerView featuresRecyclerView;
    
    public FeaturesAdapter featuresAdapter;
    /**
     * Indexed by the frequencyRes argument of bindPricingCard: 0 is monthly, 1 yearly and 2
     * lifetime. The yearly card passes 1 and the lifetime card passes 2, so reordering this array
     * changes the label each card shows.
     */
    public final int[] paymentFrequencies = {
            R.string.payment_frequency_monthly,
            R.string.payment_frequency_yearly,
            R.string.payment_frequency_lifetime
    };
    
    /**
     * Product id of the plan currently chosen. onCreate and refreshPurchaseState set it to the
     * payment product id, and syncPlanSelection switches it to the yearly SKU or the payment
     * product id to match the checked card.
     */
    public String selectedPlan = "";

    /**
     * Tag string "purchase" that identifies this screen to BaseActivity.
     */
    @Override
    public final String getTag() {
        return "purchase";
    }

    /**
     * Handles the four options menu actions from R.menu.activity_purchase. Each one logs its own
     * event and returns true to mark the item consumed; any other id goes to BaseActivity.
     */
    @Override
    public final boolean handleMenuAction(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Restore shows a message first, then runs RestorePurchaseTask through a BackgroundTask so
        // the work is not done inline in this handler.
        if (itemId == R.id.action_restore) {
            ActivityStates.showMessage(this, R.string.restoring_purchase);
            new BackgroundTask().execute(new RestorePurchaseTask(DocumentsApplication.Companion.getInstance(), this));
            AppInstance.logEvent("purchase_restore");
            return true;
        } else if (itemId == R.id.action_restore_alt_store) {
            ActivityStates.contactSupport(this, StringResources.getString(this, R.string.send_restore_request), "AnExplorer Restore Purchase", ActivityStates.getSupportDetails(this), R.drawable.ic_restore);
            AppInstance.logEvent("purchase_restore_cross_store");
            return true;
        } else if (itemId == R.id.action_cancel) {
            DocumentsApplication.Companion.getInstance();
            try {
                ActivityStates.contactSupport(this, StringResources.getString(this, R.string.manage_purchase), "AnExplorer Manage Purchase", ActivityStates.getSupportDetails(this), R.drawable.ic_premium);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppInstance.logEvent("purchase_cancel");
            return true;
        } else if (itemId == R.id.action_help) {
            DialogBuilder mBuilder = new DialogBuilder(this);
            mBuilder.setTitle(R.string.help);
            mBuilder.setMessage(R.string.payments_help_description);
            mBuilder.params.iconId = R.drawable.ic_menu_help;
            mBuilder.setPositiveButton(R.string.more_help, new HelpDialogListener(this, 0));
            mBuilder.setNegativeButton(R.string.okay, null);
            mBuilder.show();
            AppInstance.logEvent("purchase_help");
            return true;
        }
        return super.handleMenuAction(menuItem);
    }

    /**
     * Fills one pricing card, or hides it with GONE when price is empty or null. syncPlanSelection
     * reads that visibility afterwards, so an empty price also removes the plan from selection.
     * For example, if the yearly price is "" the yearly card is hidden and only lifetime can be
     * checked.
     */
    public final void bindPricingCard(PricingCardView pricingCardView, String price, String discountPrice, int frequencyRes) {
        if (!TextUtils.isEmpty(price)) {
            pricingCardView.setVisibility(View.VISIBLE);
            pricingCardView.setPaymentPrice(price);
            DocumentsApplication.Companion.getInstance();
            // The discount text is shown unless the "show_discount" preference is false; it
            // defaults to true.
            boolean showDiscount = PreferenceUtils.getDefaultBooleanPreference("show_discount", true);
            pricingCardView.setDiscountPriceVisible(showDiscount);
            // An empty discountPrice leaves whatever discount text the card already had; only a
            // non-empty value replaces it.
            if (!TextUtils.isEmpty(discountPrice)) {
                pricingCardView.setDiscountPrice(discountPrice);
            }
            // frequencyRes must be 0, 1 or 2 as an index into paymentFrequencies; any other value
            // throws ArrayIndexOutOfBoundsException.
            String frequency = StringResources.getString(this, paymentFrequencies[frequencyRes]);
            if (!TextUtils.isEmpty(frequency)) {
                pricingCardView.setPaymentPriceExtra(frequency == null ? "" : frequency);
                return;
            }
            // Reached only when the frequency string resolves empty; the card then falls back to
            // the payment_month_extra text.
            String defaultFrequency = StringResources.getString(this, R.string.payment_month_extra);
            pricingCardView.setPaymentPriceExtra(defaultFrequency);
            return;
        }
        pricingCardView.setVisibility(View.GONE);
    }

    /**
     * Brings the pricing area in line with the current purchase state. A pro user gets the
     * activated state and nothing else. Otherwise the pricing group is shown only when billingFlow
     * reports published, and the progress indicator is shown in the opposite case. When
     * shouldFetchPrices is true and billing is not published, prices come from the PurchaseManager
     * store instead.
     */
    public final void refreshPurchaseState(boolean shouldFetchPrices) {
        AppInstance app = DocumentsApplication.Companion;
        if (AdsVisibility.isProUnlocked()) {
            showActivatedState();
            return;
        }

        // A missing billingFlow counts as not published, so the pricing group is hidden and
        // progress is shown.
        AirDropNsdController billingFlow = app.getInstance().billingFlow;
        boolean publishedState;
        if (billingFlow == null) {
            publishedState = false;
        } else {
            publishedState = billingFlow.published;
        }

        View pricingGroupView = this.pricingGroup;
        if (pricingGroupView != null) {
            pricingGroupView.setVisibility(publishedState ? View.VISIBLE : View.GONE);
            setProgressVisible(!publishedState);
            // Called before the fetch branch, so cards are first bound from billingFlow prices;
            // those prices may be empty and hide both cards.
            updatePriceCards();

            // Only a call with shouldFetchPrices true and nothing published goes past this point;
            // with internet it fills the cards from the store map, and without it it shows an
            // error.
            if (shouldFetchPrices && !publishedState) {
                if (PreferenceUtils.hasInternetCapability(this)) {
                    // The selection is reset to the payment product id before the cards are
                    // rebound, so a previously chosen yearly plan is dropped until
                    // syncPlanSelection picks again.
                    this.selectedPlan = AdsVisibility.getPaymentProductId();
                    updatePriceCards();
                    setProgressVisible(false);
                    View pricingGroupViewVisible = this.pricingGroup;
                    if (pricingGroupViewVisible != null) {
                        pricingGroupViewVisible.setVisibility(View.VISIBLE);

                        String yearlyPlan = AppInstance.getYearlySku();
                        AppInstance lock = PurchaseManager.LOCK;
                        // The price map is read from lock.current().connectivityOrStore as an
                        // ArrayMap keyed by product id. A missing key gives null, which becomes an
                        // empty price and so a hidden card.
                        PriceInfo product = (PriceInfo) ((ArrayMap) lock.current().connectivityOrStore).get(yearlyPlan);
                        String lifetimeDiscount = "";
                        String yearlyPrice = product == null ? "" : product.getFormattedPrice();
                        PriceInfo discountProduct = (PriceInfo) ((ArrayMap) lock.current().connectivityOrStore).get(yearlyPlan);

                        String yearlyDiscount;
                        if (discountProduct == null) {
                            yearlyDiscount = "";
                        } else {
                            app.getInstance();
                            // The discount text comes from the product using the int preference
                            // "discount_price", which defaults to 2. The same preference is used
                            // for the lifetime product and in updatePriceCards.
                            yearlyDiscount = discountProduct.getDiscountPrice(PreferenceUtils.getIntPreference(2, "discount_price"));
                        }

                        PricingCardView pricingCardView = this.cardYearly;
                        if (pricingCardView != null) {
                            bindPricingCard(pricingCardView, yearlyPrice, yearlyDiscount, 1);

                            String lifetimePlan = AdsVisibility.getPaymentProductId();
                            PriceInfo product2 = (PriceInfo) ((ArrayMap) lock.current().connectivityOrStore).get(lifetimePlan);
                            String lifetimePrice = product2 == null ? "" : product2.getFormattedPrice();
                            PriceInfo discountProduct2 = (PriceInfo) ((ArrayMap) lock.current().connectivityOrStore).get(lifetimePlan);

                            if (discountProduct2 != null) {
                                app.getInstance();
                                lifetimeDiscount = discountProduct2.getDiscountPrice(PreferenceUtils.getIntPreference(2, "discount_price"));
                            }

                            PricingCardView pricingCardView2 = this.cardLifetime;
                            if (pricingCardView2 != null) {
                                bindPricingCard(pricingCardView2, lifetimePrice, lifetimeDiscount, 2);
                                syncPlanSelection();
                            } else {
                                ActivityOptionsFactory.throwUninitializedPropertyAccessException("cardLifetime");
                                throw null;
                            }
                        } else {
                            ActivityOptionsFactory.throwUninitializedPropertyAccessException("cardYearly");
                            throw null;
                        }
                    } else {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("pricingGroup");
                        throw null;
                    }
                } else {
                    // Without internet an error is shown, progress hidden, and the whole payment
                    // group set to GONE, so no card can be selected.
                    ActivityStates.showError(this, R.string.cloud_connection_failure);
                    setProgressVisible(false);
                    View paymentGroupView = this.paymentGroup;
                    if (paymentGroupView != null) {
                        paymentGroupView.setVisibility(View.GONE);
                    } else {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentGroup");
                        throw null;
                    }
                }
            }
            // Reached on every path that does not throw, so the selection always follows the
            // visibility left by updatePriceCards, including when no fetch happened.
            syncPlanSelection();
        } else {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("pricingGroup");
            throw null;
        }
    }

    /**
     * Hands the change to a ProgressVisibilityTask launched through CoroutineLauncher on the scope
     * from getLifecycleScope, rather than setting the progress views here. Callers therefore
     * should not rely on the views having changed when this returns.
     */
    public final void setProgressVisible(boolean visible) {
        CoroutineLauncher.launch(ActivityOptionsFactory.getLifecycleScope(this), null, null, new ProgressVisibilityTask(this, visible, null, 2), 3);
    }

    /**
     * Switches the header to the purchased look: the activated title and a check-circle icon, both
     * in R.color.success (the icon through its tint list). The subtitle and pricing group are
     * hidden and progress is turned off. It needs paymentTitle, paymentIcon, paymentSubtitle and
     * pricingGroup to be assigned first.
     */
    public final void showActivatedState() {
        TextView textView = this.paymentTitle;
        if (textView != null) {
            textView.setText(R.string.payment_activated_title);
            View view = this.paymentTitle;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                int color = getColor(R.color.success);
                TextView textView2 = this.paymentTitle;
                if (textView2 != null) {
                    textView2.setTextColor(color);
                    ImageView imageView = this.paymentIcon;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.media3_icon_check_circle_filled);
                        ImageView imageView2 = this.paymentIcon;
                        if (imageView2 != null) {
                            // Tinting the icon with the same color as the title keeps the two
                            // visually matched whatever color the drawable itself uses.
                            imageView2.setImageTintList(ColorStateList.valueOf(color));
                            ImageView imageView3 = this.paymentIcon;
                            if (imageView3 != null) {
                                imageView3.setVisibility(View.VISIBLE);
                                View view2 = this.paymentSubtitle;
                                if (view2 != null) {
                                    view2.setVisibility(View.GONE);
                                    View view3 = this.pricingGroup;
                                    if (view3 != null) {
                                        view3.setVisibility(View.GONE);
                                        // Progress is turned off here too, since it may have been
                                        // shown by an earlier refreshPurchaseState while billing
                                        // was not yet published.
                                        setProgressVisible(false);
                                        return;
                                    }
                                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("pricingGroup");
                                    throw null;
                                }
                                ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentSubtitle");
                                throw null;
                            }
                            ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentIcon");
                            throw null;
                        }
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentIcon");
                        throw null;
                    }
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentIcon");
                    throw null;
                }
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentTitle");
                throw null;
            }
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentTitle");
            throw null;
        }
        ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentTitle");
        throw null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        DocumentsApplication.Companion.getInstance();
    }

    /**
     * Sets the layout that onPostCreate later searches with findViewById, so this must stay before
     * any view lookup.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        if (savedInstanceState == null) {
            DocumentsApplication.Companion.getInstance();
            getIntent();
        }

        AppInstance app = DocumentsApplication.Companion;
        app.getInstance();

        // Default selection is the payment product id until the cards load and syncPlanSelection
        // picks a plan.
        this.selectedPlan = AdsVisibility.getPaymentProductId();

        AdsVisibility instance = app.getInstance();
        // Existing purchases are queried only when ActivityStates reports billing support for this
        // activity.
        boolean hasConsent = ActivityStates.isBillingSupported(this);
        if (hasConsent) {
            instance.queryPurchases(false);
        }

        // A launch whose data path starts with "/payments" starts a restore at once. For example,
        // a path of "/payments/restore" shows the restoring message and runs RestorePurchaseTask;
        // a null data or path does nothing.
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String path = data.getPath();
            if (path != null && StringUtils.startsWith(path, "/payments", false)) {
                ActivityStates.showMessage(this, R.string.restoring_purchase);
                new BackgroundTask().execute(new RestorePurchaseTask(app.getInstance(), this));
            }
        }
    }

    /**
     * Inflates R.menu.activity_purchase; the visibility of each item is then set by
     * updateMenuItems.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        onInflateOptionsMenu(R.menu.activity_purchase, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        DocumentsApplication.Companion.getInstance();
        super.onDestroy();
    }

    /**
     * Handles a new link while this activity already exists. setIntent makes later getIntent calls
     * return this intent, and the same "/payments" check as onCreate decides whether to start a
     * restore.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        AppInstance app = DocumentsApplication.Companion;
        app.getInstance();
        Uri data = intent.getData();
        if (data != null) {
            String path = data.getPath();
            if (path != null && StringUtils.startsWith(path, "/payments", false)) {
                ActivityStates.showMessage(this, R.string.restoring_purchase);
                new BackgroundTask().execute(new RestorePurchaseTask(app.getInstance(), this));
            }
        }
    }

    /**
     * Binds every view field, styles the app bars and banner, sets up the features list and trial
     * text, and picks the first pricing state. It then wires the buttons, starts the refresh job
     * and registers for billing broadcasts. The views exist only after setContentView in onCreate,
     * which is why this work happens here.
     */
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupToolbarColor();

        View paymentGroupView = findViewById(R.id.paymentGroup);
        this.paymentGroup = (SelectableGroup) paymentGroupView;

        View titleView = findViewById(R.id.title);
        this.paymentTitle = (TextView) titleView;

        View subtitleView = findViewById(R.id.subtitle);
        this.paymentSubtitle = (TextView) subtitleView;

        this.logoText = (TextView) findViewById(R.id.logo);
        this.trailDescription = (TextView) findViewById(R.id.trailDescription);

        View bannerView = findViewById(android.R.id.icon);
        this.paymentBanner = (ImageView) bannerView;

        View iconView = findViewById(R.id.image);
        this.paymentIcon = (ImageView) iconView;

        View disclaimerView = findViewById(R.id.disclaimer);
        this.disclaimer = disclaimerView;

        View progressView = findViewById(R.id.progress);
        this.progress = progressView;

        View progressBarView = findViewById(R.id.progressBar);
        this.progressBar = progressBarView;

        View pricingGroupView = findViewById(R.id.pricingGroup);
        this.pricingGroup = pricingGroupView;

        View cardYearlyView = findViewById(R.id.cardYearly);
        this.cardYearly = (PricingCardView) cardYearlyView;

        View cardLifetimeView = findViewById(R.id.cardLifetime);
        this.cardLifetime = (PricingCardView) cardLifetimeView;

        View featuresView = findViewById(R.id.features_recycler_view);
        this.featuresRecyclerView = (RecyclerView) featuresView;

        View featuresPagerView = findViewById(R.id.features_view_pager);
        ViewPager2 viewPager2 = (ViewPager2) featuresPagerView;

        View purchaseButtonView = findViewById(R.id.purchase_button);
        this.purchaseButton = purchaseButtonView;

        View restoreButtonView = findViewById(R.id.restore_button);
        this.restoreButton = (Button) restoreButtonView;

        View manageButtonView = findViewById(R.id.manage_button);
        this.manageButton = (Button) manageButtonView;

        View contactButtonView = findViewById(R.id.contact_button);
        this.contactButton = (Button) contactButtonView;

        View restoreCrossStoreButtonView = findViewById(R.id.restore_cross_store_button);
        this.restoreCrossStoreButton = (Button) restoreCrossStoreButtonView;

        View proSection = findViewById(R.id.pro_section);

        View appBarView = findViewById(R.id.appbar);
        AppBarLayout appBarLayout = (AppBarLayout) appBarView;
        if (appBarLayout != null) {
            // The main app bar gets color 0, which is fully transparent, while the extra app bar
            // below gets the theme's primary color.
            appBarLayout.setBackgroundColor(0);
        }

        int appBarColor = ThemeColors2.primaryColor;
        View appBarExtraView = findViewById(R.id.appbarExtra);
        AppBarLayout appBarLayoutExtra = (AppBarLayout) appBarExtraView;
        if (appBarLayoutExtra != null) {
            appBarLayoutExtra.setBackgroundColor(appBarColor);
        }

        // With the tall app bar flag on, the extra bar is resized to 200dp, and requestLayout
        // makes the new height take effect.
        if (FeatureFlags.INSTANCE.useTallAppBar()) {
            if (appBarLayoutExtra != null) {
                ViewGroup.LayoutParams layoutParams = appBarLayoutExtra.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ActivityStates.dpToPx(200);
                }
            }
            if (appBarLayoutExtra != null) {
                appBarLayoutExtra.requestLayout();
            }
        }

        ImageView imageView = this.paymentBanner;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // The banner is changed only when its drawable is a LayerDrawable; any other drawable
            // is left exactly as set in the layout.
            LayerDrawable layerDrawable = drawable instanceof LayerDrawable ? (LayerDrawable) drawable : null;
            if (layerDrawable != null) {
                int bannerRes = ActivityStates.getBannerDrawableRes();
                // Zero is not a valid resource id, so a result of 0 keeps the layout's own
                // R.id.one layer.
                if (bannerRes != 0) {
                    layerDrawable.setDrawableByLayerId(R.id.one, getDrawable(bannerRes));
                }
                ImageView imageView2 = this.paymentBanner;
                if (imageView2 != null) {
                    // Setting the same LayerDrawable again makes the ImageView pick up the
                    // replaced layer.
                    imageView2.setImageDrawable(layerDrawable);
                } else {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentBanner");
                    throw null;
                }
            }
        } else {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentBanner");
            throw null;
        }

        ArrayList features = AppInstance.getFeatures(this);
        FeaturesAdapter newAdapter = new FeaturesAdapter(this);
        this.featuresAdapter = newAdapter;
        newAdapter.setItems(features);
        RecyclerView recyclerView = this.featuresRecyclerView;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView2 = this.featuresRecyclerView;
            if (recyclerView2 != null) {
                // The orientation argument 1 makes this a vertical, non-reversed list.
                recyclerView2.setLayoutManager(new LinearLayoutManager(this, 1, false));
                RecyclerView recyclerView3 = this.featuresRecyclerView;
                if (recyclerView3 != null) {
                    FeaturesAdapter adapter = this.featuresAdapter;
                    if (adapter != null) {
                        recyclerView3.setAdapter(adapter);
                        RecyclerView recyclerView4 = this.featuresRecyclerView;
                        if (recyclerView4 != null) {
                            recyclerView4.setOnHoverListener(new HoverListener());
                            RecyclerView recyclerView5 = this.featuresRecyclerView;
                            if (recyclerView5 != null) {
                                recyclerView5.setOnGenericMotionListener(new FeaturesMotionListener());
                                RecyclerView recyclerView6 = this.featuresRecyclerView;
                                if (recyclerView6 != null) {
                                    recyclerView6.setOnTouchListener(new FeaturesTouchListener());
                                    RecyclerView recyclerView7 = this.featuresRecyclerView;
                                    if (recyclerView7 != null) {
                                        // Overscroll mode 2 turns off the overscroll glow or
                                        // stretch effect on the features list.
                                        recyclerView7.setOverScrollMode(2);
                                        // The trial length is "trail_period_days" (default 7) plus
                                        // "TRIAL_EXTENSION_DAYS" (default 0).
                                        int intPreference = PreferenceUtils.getIntPreference(7, "trail_period_days") + PreferenceUtils.getIntPreference(0, "TRIAL_EXTENSION_DAYS");
                                        AppInstance app = DocumentsApplication.Companion;
                                        long installTime = CoroutineContextFactory.getAppInstallTime(app.getInstance());
                                        // Remaining trial days, counted from the install time
                                        int max = Math.max(0, intPreference - ((int) (Math.abs(System.currentTimeMillis() - installTime) / 86400000L)));
                                        // With the defaults and an install 3.5 days ago, whole
                                        // days elapsed is 302400000 / 86400000 = 3, so max is 7 -
                                        // 3 = 4. Ten days gives 7 - 10 = -3, which is clamped to
                                        // 0. Math.abs means a clock set before the install time
                                        // still counts as elapsed days.
                                        String trialText = StringResources.getQuantityString(this, R.plurals.free_usage_details, R.string.trail_period_over, max);
                                        TextView textView = this.trailDescription;
                                        if (textView != null) {
                                            textView.setText(trialText);
                                        }
                                        SelectableGroup selectableGroup = this.paymentGroup;
                                        if (selectableGroup != null) {
                                            // Selection changes made by the user from here on go
                                            // through PlanSelectionListener.
                                            selectableGroup.setOnCheckedChangeListener(new PlanSelectionListener(this));

                                            DocumentsApplication.getAppContext().getApplicationContext();

                                            // The first state is chosen in this order: no
                                            // internet, then pro unlocked, then the normal
                                            // purchase flow.
                                            if (!PreferenceUtils.hasInternetCapability(this)) {
                                                // Offline, the pricing group is shown and progress
                                                // hidden before refreshPurchaseState(false) runs.
                                                // Because false is passed, the fetch branch and its
                                                // connection error are skipped.
                                                View view = this.pricingGroup;
                                                if (view != null) {
                                                    view.setVisibility(View.VISIBLE);
                                                    setProgressVisible(false);
                                                    refreshPurchaseState(false);
                                                } else {
                                                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("pricingGroup");
                                                    throw null;
                                                }
                                            } else if (AdsVisibility.isProUnlocked()) {
                                                if (proSection != null) {
                                                    // The pro section gets a minimum height of 500dp,
                                                    // then the activated state replaces the pricing
                                                    // area.
                                                    proSection.setMinimumHeight(ActivityStates.dpToPx(500));
                                                }
                                                showActivatedState();
                                            } else {
                                                PricingCardView pricingCardView = this.cardYearly;
                                                if (pricingCardView != null) {
                                                    app.getInstance();
                                                    // The yearly card is hidden first; the
                                                    // refreshPurchaseState call below rebinds it through
                                                    // updatePriceCards and shows it again only if a
                                                    // yearly price is found.
                                                    pricingCardView.setVisibility(View.GONE);
                                                    refreshPurchaseState(false);
                                                } else {
                                                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("cardYearly");
                                                    throw null;
                                                }
                                            }

                                            String title = StringResources.getString(this, R.string.app_pro);
                                            Drawable premiumIcon = getDrawable(R.drawable.ic_premium_anim);
                                            TextView textView2 = this.logoText;
                                            if (textView2 != null) {
                                                textView2.setText(title);
                                            }

                                            // When a toolbar exists, its title TextView takes over
                                            // logoText, so the title and premium icon are drawn on
                                            // the toolbar rather than on the R.id.logo view, which
                                            // only received the text earlier.
                                            MaterialToolbar toolbar = getToolbar();
                                            if (toolbar != null) {
                                                ActionBar supportActionBar = getSupportActionBar();
                                                if (supportActionBar != null) {
                                                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                    supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_close);
                                                }
                                                toolbar.setTitleCentered(true);
                                                this.logoText = ToolbarUtils.getTitleTextView(toolbar);
                                                toolbar.setTitle(title);
                                            }

                                            TextView textView3 = this.logoText;
                                            if (textView3 != null) {
                                                // The premium icon is placed at the start of the
                                                // title with its own bounds, and then 8dp of padding
                                                // separates it from the text.
                                                textView3.setCompoundDrawablesRelativeWithIntrinsicBounds(premiumIcon, null, null, null);
                                            }

                                            TextView textView4 = this.logoText;
                                            if (textView4 != null) {
                                                textView4.setCompoundDrawablePadding(ActivityStates.dpToPx(8));
                                            }

                                            // The premium icon animates only for users who are not
                                            // pro, and only if the drawable is Animatable.
                                            if ((premiumIcon instanceof Animatable) && !AdsVisibility.isProUnlocked()) {
                                                ((Animatable) premiumIcon).start();
                                            }

                                            View view2 = this.purchaseButton;
                                            if (view2 != null) {
                                                // All five buttons share PurchaseClickListener, and
                                                // its second argument tells them apart: 0 purchase,
                                                // 1 restore, 2 manage, 3 contact, 4 cross-store
                                                // restore.
                                                view2.setOnClickListener(new PurchaseClickListener(this, 0));
                                                Button button = this.restoreButton;
                                                if (button != null) {
                                                    button.setOnClickListener(new PurchaseClickListener(this, 1));
                                                    Button button2 = this.manageButton;
                                                    if (button2 != null) {
                                                        button2.setOnClickListener(new PurchaseClickListener(this, 2));
                                                        Button button3 = this.contactButton;
                                                        if (button3 != null) {
                                                            button3.setOnClickListener(new PurchaseClickListener(this, 3));
                                                            Button button4 = this.restoreCrossStoreButton;
                                                            if (button4 != null) {
                                                                button4.setOnClickListener(new PurchaseClickListener(this, 4));

                                                                boolean isProUnlocked = AdsVisibility.isProUnlocked();

                                                                Button button5 = this.restoreButton;
                                                                if (button5 != null) {
                                                                    // Both restore buttons are hidden for pro users. The
                                                                    // manage button is set to GONE whatever the purchase
                                                                    // state.
                                                                    button5.setVisibility(isProUnlocked ? View.GONE : View.VISIBLE);
                                                                    Button button6 = this.manageButton;
                                                                    if (button6 != null) {
                                                                        button6.setVisibility(View.GONE);
                                                                        app.getInstance();
                                                                        Button button7 = this.restoreCrossStoreButton;
                                                                        if (button7 != null) {
                                                                            button7.setVisibility(isProUnlocked ? View.GONE : View.VISIBLE);
                                                                            // Starts PurchaseRefreshJob on the scope from
                                                                            // getLifecycleScope.
                                                                            CoroutineLauncher.launch(ActivityOptionsFactory.getLifecycleScope(this), null, null, PurchaseRefreshJob.create(), 3);
                                                                            // Registers BillingActionCallback for
                                                                            // "android.intent.action.BILLING_ACTION" broadcasts,
                                                                            // so billing changes that happen while the screen is
                                                                            // open reach this activity.
                                                                            AppInstance.getReceivers().register(this, "android.intent.action.BILLING_ACTION", new BillingActionCallback(3, this));
                                                                            return;
                                                                        } else {
                                                                            ActivityOptionsFactory.throwUninitializedPropertyAccessException("restoreCrossStoreButton");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("manageButton");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("restoreButton");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                ActivityOptionsFactory.throwUninitializedPropertyAccessException("restoreCrossStoreButton");
                                                                throw null;
                                                            }
                                                        } else {
                                                            ActivityOptionsFactory.throwUninitializedPropertyAccessException("contactButton");
                                                            throw null;
                                                        }
                                                    } else {
                                                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("manageButton");
                                                        throw null;
                                                    }
                                                } else {
                                                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("restoreButton");
                                                    throw null;
                                                }
                                            } else {
                                                ActivityOptionsFactory.throwUninitializedPropertyAccessException("purchaseButton");
                                                throw null;
                                            }
                                        } else {
                                            ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentGroup");
                                            throw null;
                                        }
                                    } else {
                                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("featuresRecyclerView");
                                        throw null;
                                    }
                                } else {
                                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("featuresRecyclerView");
                                    throw null;
                                }
                            } else {
                                ActivityOptionsFactory.throwUninitializedPropertyAccessException("featuresRecyclerView");
                                throw null;
                            }
                        } else {
                            ActivityOptionsFactory.throwUninitializedPropertyAccessException("featuresRecyclerView");
                            throw null;
                        }
                    } else {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("featuresAdapter");
                        throw null;
                    }
                } else {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("featuresRecyclerView");
                    throw null;
                }
            } else {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("featuresRecyclerView");
                throw null;
            }
        } else {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("featuresRecyclerView");
            throw null;
        }
    }

    /**
     * Checks a card and sets selectedPlan to match, based only on which cards are VISIBLE
     * (getVisibility() == 0). Both visible picks yearly, only lifetime picks lifetime, and only
     * yearly picks yearly. If neither is visible, both the checked card and selectedPlan are left
     * unchanged.
     */
    public final void syncPlanSelection() {
        PricingCardView pricingCardView = this.cardYearly;
        if (pricingCardView != null) {
            boolean yearlyVisible = pricingCardView.getVisibility() == 0;
            PricingCardView pricingCardView2 = this.cardLifetime;
            if (pricingCardView2 != null) {
                boolean lifetimeVisible = pricingCardView2.getVisibility() == 0;
                // Yearly is preferred whenever it is shown, so a user who had picked lifetime is
                // moved back to yearly each time this runs with both cards visible.
                if (yearlyVisible && lifetimeVisible) {
                    SelectableGroup selectableGroup = this.paymentGroup;
                    if (selectableGroup != null) {
                        selectableGroup.check(R.id.cardYearly);
                        this.selectedPlan = AppInstance.getYearlySku();
                        return;
                    } else {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentGroup");
                        throw null;
                    }
                } else if (lifetimeVisible) {
                    SelectableGroup selectableGroup2 = this.paymentGroup;
                    if (selectableGroup2 != null) {
                        selectableGroup2.check(R.id.cardLifetime);
                        this.selectedPlan = AdsVisibility.getPaymentProductId();
                        return;
                    } else {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentGroup");
                        throw null;
                    }
                } else if (yearlyVisible) {
                    SelectableGroup selectableGroup3 = this.paymentGroup;
                    if (selectableGroup3 != null) {
                        selectableGroup3.check(R.id.cardYearly);
                        this.selectedPlan = AppInstance.getYearlySku();
                        return;
                    } else {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("paymentGroup");
                        throw null;
                    }
                } else {
                    // With no visible card, selectedPlan keeps its previous value, which may name
                    // a plan that has no card on screen.
                    return;
                }
            } else {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("cardLifetime");
                throw null;
            }
        } else {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("cardYearly");
            throw null;
        }
    }

    /**
     * Binds both cards from prices held by the app's billingFlow, and hides the disclaimer
     * (visibility 8 is GONE). A null billingFlow or an unknown product id gives an empty price,
     * which makes bindPricingCard hide that card. It does not change the selection; callers run
     * syncPlanSelection afterwards.
     */
    public final void updatePriceCards() {
        View view = this.disclaimer;
        if (view != null) {
            view.setVisibility(8);
            AppInstance app = DocumentsApplication.Companion;
            // The yearly product id is looked up once and used for both the price and the discount
            // lookups.
            String yearlyPlan = AppInstance.getYearlySku();

            // billingFlow is fetched again before each lookup rather than held in one local
            // variable, so each lookup sees the value current at that moment.
            AirDropNsdController billingFlow = app.getInstance().billingFlow;
            String lifetimeDiscount = "";
            PriceInfo price;
            String yearlyPrice;
            if (billingFlow != null && (price = billingFlow.getPrice(yearlyPlan)) != null) {
                yearlyPrice = price.getFormattedPrice();
            } else {
                yearlyPrice = "";
            }

            AirDropNsdController billingFlow2 = app.getInstance().billingFlow;
            PriceInfo discount;
            String yearlyDiscount;
            if (billingFlow2 != null && (discount = billingFlow2.getPrice(yearlyPlan)) != null) {
                DocumentsApplication.getAppContext();
                yearlyDiscount = discount.getDiscountPrice(PreferenceUtils.getIntPreference(2, "discount_price"));
            } else {
                yearlyDiscount = "";
            }

            PricingCardView pricingCardView = this.cardYearly;
            if (pricingCardView != null) {
                // Index 1 in paymentFrequencies gives the yearly label.
                bindPricingCard(pricingCardView, yearlyPrice, yearlyDiscount, 1);

                // The lifetime card is priced from the payment product id, the same id that
                // syncPlanSelection stores when lifetime is chosen.
                String lifetimePlan = AdsVisibility.getPaymentProductId();

                AirDropNsdController billingFlow3 = app.getInstance().billingFlow;
                PriceInfo price2;
                String lifetimePrice;
                if (billingFlow3 != null && (price2 = billingFlow3.getPrice(lifetimePlan)) != null) {
                    lifetimePrice = price2.getFormattedPrice();
                } else {
                    lifetimePrice = "";
                }

                AirDropNsdController billingFlow4 = app.getInstance().billingFlow;
                if (billingFlow4 != null) {
                    PriceInfo discount2 = billingFlow4.getPrice(lifetimePlan);
                    if (discount2 != null) {
                        DocumentsApplication.getAppContext();
                        lifetimeDiscount = discount2.getDiscountPrice(PreferenceUtils.getIntPreference(2, "discount_price"));
                    }
                }

                PricingCardView pricingCardView2 = this.cardLifetime;
                if (pricingCardView2 != null) {
                    // Index 2 gives the lifetime label. lifetimeDiscount stays "" when billingFlow
                    // or the price is missing, which leaves the card's old discount text in place.
                    bindPricingCard(pricingCardView2, lifetimePrice, lifetimeDiscount, 2);
                } else {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("cardLifetime");
                    throw null;
                }
            } else {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("cardYearly");
                throw null;
            }
        } else {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("disclaimer");
            throw null;
        }
    }

    /**
     * Sets item visibility from the purchase state each time the menu is updated. Cancel appears
     * only for pro users whose "subscribed" preference is true. Both restore items appear only
     * while pro is locked, and help is always shown.
     */
    @Override
    public final void updateMenuItems(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.action_cancel);
        if (findItem != null) {
            boolean isProUnlocked = AdsVisibility.isProUnlocked();
            boolean showCancel = false;
            if (isProUnlocked) {
                // The "subscribed" flag is read from the preferences of the application's base
                // context, not from this activity's context.
                Context baseContext = DocumentsApplication.Companion.getInstance().getBaseContext();
                showCancel = PreferenceManager2.getPreferences(baseContext).getBoolean("subscribed", false);
            }
            findItem.setVisible(showCancel);
        }
        MenuItem findItem2 = menu.findItem(R.id.action_restore);
        if (findItem2 != null) {
            findItem2.setVisible(!AdsVisibility.isProUnlocked());
        }
        MenuItem findItem3 = menu.findItem(R.id.action_restore_alt_store);
        if (findItem3 != null) {
            findItem3.setVisible(!AdsVisibility.isProUnlocked());
        }
        MenuItem findItem4 = menu.findItem(R.id.action_help);
        if (findItem4 != null) {
            findItem4.setVisible(true);
        }
        // Runs last, after this screen's items are set, so the BaseActivity handling is applied on
        // top of these visibility choices.
        super.updateMenuItems(menu);
    }
}

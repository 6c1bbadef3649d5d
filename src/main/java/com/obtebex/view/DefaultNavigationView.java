/*
 * Adds follow-me mode to the base view: a button pinned to the bottom-end corner and a visible
 * user-location layer bound to the same locationWindow. Pressing the button anchors the layer at
 * the view's centre or releases it, and a camera listener releases the anchor and resets the
 * button's look when the camera moves for any reason other than APPLICATION. The class extends the
 * base's protected visibility and layout hooks, so the button obeys the same bitmask and margin
 * rules. The camera listener is added on construction and attach and removed on detach.
 */
package com.obtebex.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.obtebex.idl.java.CameraListener;
import com.obtebex.idl.java.CameraUpdateReason;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.UserLocationLayer;
import com.obtebex.view.widgets.FloorSelectorViewConfig;
import com.obtebex.view.widgets.FollowMeButton;
import com.obtebex.view.widgets.FollowMeButtonConfig;
import com.obtebex.view.widgets.WidgetStyles;
import com.obtebex.view.widgets.ZoomControlsConfig;

/**
 * Navigation widget built on {@link DefaultObtebexView}:
 *   - zoom +/- buttons and floor selector (via {@link DefaultObtebexView})
 *   - visible user-location layer
 *   - follow-me button at the bottom-right
 *
 * <p>Layout: fills the container.
 *   - Zoom controls appear at the right edge, vertically centered (handled by
 *     {@link DefaultObtebexView}).
 *   - Floor selector appears at top-left (handled by
 *     {@link DefaultObtebexView}).
 *   - Follow-me button is added directly into the
 *     container here, anchored bottom-right.
 *
 * <p>Any camera move not caused by the application stops following.
 *
 * <pre>{@code
 * DefaultNavigationView view = new DefaultNavigationView(ctx);
 * container.addView(view);
 * }</pre>
 */
public class DefaultNavigationView extends DefaultObtebexView {
    public static final String TAG = DefaultNavigationView.class.getCanonicalName();

    // ── config ──────────────────────────────────────────────────────────────

    private FollowMeButtonConfig followMeButtonConfig;

    // ── widgets ─────────────────────────────────────────────────────────────

    private FollowMeButton followMeButton;

    // ── layers ──────────────────────────────────────────────────────────────

    private UserLocationLayer userLocationLayer;

    // ── listeners / subscriptions ───────────────────────────────────────────

    private CameraListener cameraListener;
    /**
     * Guards registration so the constructor call and later onAttachedToWindow calls add the
     * listener to locationWindow at most once per attach cycle.
     */
    private boolean cameraListenerRegistered;

    // =========================================================================
    // Constructors
    // =========================================================================

    public DefaultNavigationView(Context context) {
        // Every null argument becomes a default further down: the view config here, the follow-me
        // config below, and the zoom and floor configs in the base class.
        this(context, null, null, null, null, null);
    }

    public DefaultNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, null, null, null, null);
    }

    public DefaultNavigationView(Context context, AttributeSet attrs,
                                 DefaultNavigationViewConfig viewConfig) {
        this(context, attrs, viewConfig, null, null, null);
    }

    public DefaultNavigationView(Context context, AttributeSet attrs,
                                 DefaultNavigationViewConfig viewConfig,
                                 ZoomControlsConfig zoomConfig,
                                 FollowMeButtonConfig followMeConfig,
                                 FloorSelectorViewConfig floorConfig) {
        // The base constructor builds its widgets and calls the overridden applyWidgetLayoutParams
        // and applyConfigVisibility before this constructor continues, so followMeButton and
        // followMeButtonConfig are still null then; the null checks in those overrides skip the
        // button during that pass.
        super(context, attrs,
                viewConfig != null ? viewConfig : DefaultNavigationViewConfig.defaultConfig(),
                zoomConfig,
                floorConfig);

        this.followMeButtonConfig = followMeConfig != null
                ? followMeConfig
                : FollowMeButtonConfig.defaultConfig();

        installFollowMeAndUserLocation();
    }

    // =========================================================================
    // UI + layer wiring
    // =========================================================================

    private void installFollowMeAndUserLocation() {
        // The button reports each press to followMePressed with its new following state.
        followMeButton = new FollowMeButton(getContext(), this::followMePressed, followMeButtonConfig);
        FrameLayout.LayoutParams followLp =
            new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        followLp.gravity = Gravity.BOTTOM | Gravity.END;
        addView(followMeButton, followLp);
        // Repeats the layout and visibility passes now that the button exists, applying its
        // margins and the WIDGET_FOLLOW_ME bit that the passes run from the base constructor
        // skipped.
        applyWidgetLayoutParams();
        applyConfigVisibility();

        // The layer is fetched for this view's locationWindow and made visible unconditionally, so
        // hiding the follow-me button through the mask does not hide the layer.
        userLocationLayer = ObtebexSdk.getInstance().getUserLocationLayer(locationWindow);
        userLocationLayer.setVisible(true);

        // A user-driven camera move cancels follow mode.
        cameraListener = new CameraListener() {
            @Override
            public void onCameraPositionChanged(CameraUpdateReason reason, boolean finished) {
                // Moves reported with reason APPLICATION keep follow mode; the finished flag is
                // not consulted, so any other reason cancels on its first update.
                if (reason == CameraUpdateReason.APPLICATION) return;
                if (followMeButton != null && followMeButton.isFollowing()) {
                    userLocationLayer.resetAnchor();
                    followMeButton.updateAppearanceForFollowingState(false);
                }
            }
        };
        // Registers right away; onAttachedToWindow calls this again and the flag prevents a second
        // add.
        registerCameraListener();
    }

    private void registerCameraListener() {
        // Does nothing when already registered or when locationWindow is null, in which case a
        // later attach retries.
        if (cameraListenerRegistered || locationWindow == null || cameraListener == null) return;
        locationWindow.addCameraListener(cameraListener);
        cameraListenerRegistered = true;
    }

    private void unregisterCameraListener() {
        if (!cameraListenerRegistered || locationWindow == null || cameraListener == null) return;
        locationWindow.removeCameraListener(cameraListener);
        cameraListenerRegistered = false;
    }

    @Override
    protected void applyConfigVisibility() {
        super.applyConfigVisibility();
        if (followMeButton != null) {
            // The follow-me bit, 1 << 1, sits between the base's zoom and floor bits, so one mask
            // drives all three widgets; e.g. a mask of 5 shows zoom and floor but hides this
            // button.
            followMeButton.setVisibility(
                    (getViewConfig().getVisibleWidgets()
                            & DefaultNavigationViewConfig.WIDGET_FOLLOW_ME) != 0
                    ? VISIBLE : GONE);
        }
    }

    @Override
    protected void applyWidgetLayoutParams() {
        super.applyWidgetLayoutParams();
        if (followMeButton != null) {
            FrameLayout.LayoutParams followLp =
                (FrameLayout.LayoutParams) followMeButton.getLayoutParams();
            if (followLp == null) {
                followLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            followLp.gravity = Gravity.BOTTOM | Gravity.END;
            // A configured margin of 0 or less falls back to the style constant, truncated to
            // whole dp, so a zero margin cannot be requested; e.g. a right margin of 12 dp at
            // density 2.0 gives 24 px.
            int rightPad = followMeButtonConfig.getMarginRight() > 0
                ? dpToPx(followMeButtonConfig.getMarginRight())
                : dpToPx((int) WidgetStyles.STANDARD_RIGHT_PADDING);
            int bottomPad = followMeButtonConfig.getMarginBottom() > 0
                ? dpToPx(followMeButtonConfig.getMarginBottom())
                : dpToPx((int) WidgetStyles.FOLLOW_ME_BOTTOM_PADDING);
            followLp.setMargins(0, 0, rightPad, bottomPad);
            followMeButton.setLayoutParams(followLp);
        }
    }

    // =========================================================================
    // Follow-me mode
    // =========================================================================

    private void followMePressed(boolean isFollowing) {
        // True anchors the user-location layer at the view's centre, in pixels as the core takes
        // screen positions. False releases the anchor.
        if (isFollowing) {
            // The anchor is the view centre in pixels, e.g. a 1080 x 1920 view gives (540, 960);
            // before layout both sizes are 0, giving (0, 0).
            float centerX = getWidth() / 2.0f;
            float centerY = getHeight() / 2.0f;
            PointF anchorPoint = new PointF(centerX, centerY);
            userLocationLayer.setAnchor(anchorPoint);
        } else {
            userLocationLayer.resetAnchor();
        }
    }

    // =========================================================================
    // Config accessors
    // =========================================================================

    public void setViewConfig(DefaultNavigationViewConfig newViewConfig) {
        // Narrows the accepted type to the navigation config; the base keeps its current config on
        // null and reapplies visibility.
        super.setViewConfig(newViewConfig);
    }

    public void setConfig(DefaultNavigationViewConfig newViewConfig,
                          ZoomControlsConfig newZoomConfig,
                          FollowMeButtonConfig newFollowMeConfig,
                          FloorSelectorViewConfig newFloorConfig) {
        // Stored before the base call because super.setConfig runs the overridden
        // applyWidgetLayoutParams, which reads this config for the button margins; null keeps the
        // current one.
        if (newFollowMeConfig != null) followMeButtonConfig = newFollowMeConfig;
        super.setConfig(newViewConfig, newZoomConfig, newFloorConfig);
        // The button restyles after the base has applied the view, zoom and floor configs.
        if (followMeButton != null) followMeButton.applyConfig(followMeButtonConfig);
        applyWidgetLayoutParams();
    }

    @Override
    public DefaultNavigationViewConfig getViewConfig() {
        // The cast relies on the stored config being a DefaultNavigationViewConfig, which the
        // constructor ensures by passing the caller's config or the navigation default.
        return (DefaultNavigationViewConfig) super.getViewConfig();
    }

    public FollowMeButtonConfig getFollowMeButtonConfig() { return followMeButtonConfig; }
    public FollowMeButton getFollowMeButton() { return followMeButton; }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adds the camera listener removed by a previous detach; right after construction this
        // is a no-op.
        registerCameraListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the listener before the base class handles detach, the reverse of attach order.
        unregisterCameraListener();
        super.onDetachedFromWindow();
    }
}

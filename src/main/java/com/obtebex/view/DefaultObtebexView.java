/*
 * Wraps LocationView with zoom controls at the vertical centre of the end edge and a floor
 * selector at the top-start corner. The zoom buttons scale locationWindow's zoom factor; the
 * selector sets the active sublocation on locationWindow and follows it through a sublocation
 * listener. A building listener fills the selector with the focused building's sublocations and
 * clears it when the building is left, rerunning applyConfigVisibility, which combines the
 * bitmask, building focus and floor count. Subclasses hook in through the protected visibility and
 * layout methods, which the constructor already calls.
 */
package com.obtebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.obtebex.idl.java.Building;
import com.obtebex.idl.java.BuildingListener;
import com.obtebex.idl.java.Sublocation;
import com.obtebex.idl.java.SublocationChangeListener;
import com.obtebex.view.widgets.FloorSelectorView;
import com.obtebex.view.widgets.FloorSelectorViewConfig;
import com.obtebex.view.widgets.WidgetStyles;
import com.obtebex.view.widgets.ZoomControls;
import com.obtebex.view.widgets.ZoomControlsConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Location view with navigation chrome on top of {@link LocationView}:
 *   - zoom controls at the right edge, vertically centered
 *   - sublocation (floor) selector at the top-left
 *
 * <p>The floor selector is only shown while a building is focused and
 * that building has more than one sublocation.
 *
 * <pre>{@code
 * // Simple: default config (every widget visible).
 * DefaultObtebexView view = new DefaultObtebexView(ctx);
 * container.addView(view);
 *
 * // Customised: switch off the floor selector at construction time.
 * DefaultObtebexViewConfig cfg = DefaultObtebexViewConfig.builder()
 *     .hideFloorSelector()
 *     .build();
 * DefaultObtebexView view = new DefaultObtebexView(ctx, null, cfg);
 * }</pre>
 */
public class DefaultObtebexView extends LocationView {
    public static final String TAG = DefaultObtebexView.class.getCanonicalName();

    // ── config ──────────────────────────────────────────────────────────────
    private DefaultObtebexViewConfig viewConfig;
    private ZoomControlsConfig zoomControlsConfig;
    private FloorSelectorViewConfig floorSelectorConfig;

    // ── widgets ─────────────────────────────────────────────────────────────
    private FloorSelectorView floorSelector;
    private ZoomControls zoomControls;

    // ── listeners / subscriptions ───────────────────────────────────────────
    private SublocationChangeListener sublocationChangeListener;
    private BuildingListener buildingListener;
    /**
     * Starts true so the floor selector stays hidden until a building is focused; the building
     * listener flips it.
     */
    private boolean hideFloorSelectorOutsideBuildingFocus = true;
    /**
     * Set once the listeners are added to locationWindow, so constructor and onAttachedToWindow
     * registration do not add them twice.
     */
    private boolean chromeListenersRegistered;

    // =========================================================================
    // Constructors
    // =========================================================================

    public DefaultObtebexView(Context context) {
        // Null configs are replaced by defaults in the full constructor.
        this(context, null, null, null, null);
    }

    public DefaultObtebexView(Context context, AttributeSet attrs) {
        this(context, attrs, null, null, null);
    }

    public DefaultObtebexView(Context context, AttributeSet attrs,
                               DefaultObtebexViewConfig viewConfig) {
        this(context, attrs, viewConfig, null, null);
    }

    public DefaultObtebexView(Context context, AttributeSet attrs,
                               DefaultObtebexViewConfig viewConfig,
                               ZoomControlsConfig zoomConfig,
                               FloorSelectorViewConfig floorConfig) {
        // The configs are assigned before setupChromeUI because widget creation and the layout
        // pass read them; a subclass's overridden hooks also run from here, before that subclass's
        // own fields are set.
        super(context, attrs);

        this.viewConfig = viewConfig != null
                ? viewConfig
                : DefaultObtebexViewConfig.defaultConfig();
        this.zoomControlsConfig = zoomConfig != null
                ? zoomConfig
                : ZoomControlsConfig.defaultConfig();
        this.floorSelectorConfig = floorConfig != null
                ? floorConfig
                : FloorSelectorViewConfig.defaultConfig();

        setupChromeUI();
    }

    // =========================================================================
    // UI + chrome wiring
    // =========================================================================

    private void setupChromeUI() {
        // Keeps the selector's highlighted level in step with the active sublocation reported by
        // locationWindow.
        sublocationChangeListener = new SublocationChangeListener() {
            @Override
            public void onActiveSublocationChanged(int sublocationId) {
                if (floorSelector != null) floorSelector.setSublocationId(sublocationId);
            }
        };

        // The zoom buttons call back into zoomInPressed and zoomOutPressed.
        zoomControls = new ZoomControls(getContext(), this::zoomInPressed, this::zoomOutPressed,
                zoomControlsConfig);
        FrameLayout.LayoutParams zoomLp =
            new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        zoomLp.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        addView(zoomControls, zoomLp);

        // Picking a level in the selector sets that sublocation id on locationWindow.
        floorSelector = new FloorSelectorView(getContext(),
                sublocationId -> locationWindow.setSublocationId(sublocationId),
                floorSelectorConfig);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        // Starts hidden; applyConfigVisibility below keeps it hidden because no building is
        // focused yet.
        floorSelector.setVisibility(View.GONE);
        addView(floorSelector, lp);
        // Margins are set on both widgets, then visibility is applied from the config; in a
        // subclass both calls dispatch to its overrides.
        applyWidgetLayoutParams();
        applyConfigVisibility();

        buildingListener = new BuildingListener() {
            // Sublocation changes are handled by sublocationChangeListener, so this callback does
            // nothing.
            @Override
            public void onActiveSublocationChanged(int activeSublocationId) {
            }

            @Override
            public void onActiveBuildingFocused(Building activeBuilding) {
                // A null building is ignored and leaves the previous floors and focus flag
                // unchanged.
                if (floorSelector == null || activeBuilding == null) return;
                hideFloorSelectorOutsideBuildingFocus = false;

                List<FloorSelectorView.LevelInfo> floors = new ArrayList<>();
                // Each non-null sublocation becomes one level entry pairing its level id with its
                // sublocation id; e.g. a building with three sublocations yields three entries.
                for (Sublocation sublocation : activeBuilding.getSublocations()) {
                    if (sublocation == null) continue;
                    floors.add(new FloorSelectorView.LevelInfo(
                            sublocation.getLevelId(), sublocation.getId()));
                }
                floorSelector.setFloors(floors);
                floorSelector.setSublocationId(activeBuilding.getActiveSublocationId());
                // Recomputes visibility; a building with a single sublocation keeps the selector
                // hidden because the count must exceed 1.
                applyConfigVisibility();
            }

            @Override
            public void onActiveBuildingLeft() {
                if (floorSelector == null) return;
                hideFloorSelectorOutsideBuildingFocus = true;
                // Clearing the floors and hiding directly, then recomputing, leaves the selector
                // hidden whatever the mask says.
                floorSelector.setFloors(new ArrayList<>());
                floorSelector.setVisibility(View.GONE);
                applyConfigVisibility();
            }
        };

        registerChromeListeners();
    }

    private void registerChromeListeners() {
        // Returns early when already registered or when locationWindow is null; the flag is set
        // even if a listener field is null.
        if (chromeListenersRegistered || locationWindow == null) return;
        if (sublocationChangeListener != null) {
            locationWindow.addSublocationChangeListener(sublocationChangeListener);
        }
        if (buildingListener != null) {
            locationWindow.addBuildingListener(buildingListener);
        }
        chromeListenersRegistered = true;
    }

    private void unregisterChromeListeners() {
        if (!chromeListenersRegistered || locationWindow == null) return;
        if (buildingListener != null) {
            locationWindow.removeBuildingListener(buildingListener);
        }
        if (sublocationChangeListener != null) {
            locationWindow.removeSublocationChangeListener(sublocationChangeListener);
        }
        chromeListenersRegistered = false;
    }

    // =========================================================================
    // handlers
    // =========================================================================

    private void zoomInPressed() {
        // Each press multiplies the current zoom factor by 1.5, e.g. 2.0 becomes 3.0; zoom out
        // multiplies by 1/1.5, so 3.0 returns to about 2.0. No bounds are applied here.
        float currentZoom = locationWindow.getZoomFactor();
        locationWindow.setZoomFactor(currentZoom * 1.5f);
    }

    private void zoomOutPressed() {
        float currentZoom = locationWindow.getZoomFactor();
        locationWindow.setZoomFactor(currentZoom * (1.0f / 1.5f));
    }

    // =========================================================================
    // visibility + layout application
    // =========================================================================

    /** Apply {@link #viewConfig} to currently-built widgets. */
    protected void applyConfigVisibility() {
        if (zoomControls != null) {
            zoomControls.setVisibility(
                    (viewConfig.getVisibleWidgets()
                            & DefaultObtebexViewConfig.WIDGET_ZOOM_CONTROLS) != 0
                    ? View.VISIBLE : View.GONE);
        }
        if (floorSelector != null) {
            // The selector shows only when the WIDGET_FLOOR_SELECTOR bit is set, a building is
            // focused and it has more than one floor; e.g. a focused single-floor building keeps
            // it hidden.
            boolean floorVisible =
                    (viewConfig.getVisibleWidgets()
                            & DefaultObtebexViewConfig.WIDGET_FLOOR_SELECTOR) != 0
                    && !hideFloorSelectorOutsideBuildingFocus
                    && floorSelector.getFloorsCount() > 1;
            floorSelector.setVisibility(floorVisible ? View.VISIBLE : View.GONE);
        }
    }

    // =========================================================================
    // widget layout
    // =========================================================================

    protected int dpToPx(int dp) {
        // Rounds by adding 0.5 before truncation; e.g. 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void applyWidgetLayoutParams() {
        if (zoomControls != null) {
            FrameLayout.LayoutParams zoomLp =
                (FrameLayout.LayoutParams) zoomControls.getLayoutParams();
            // Builds fresh params when the widget has none, so this method works before or after
            // addView.
            if (zoomLp == null) {
                zoomLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            zoomLp.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            // A configured margin of 0 or less uses the standard right padding instead.
            int zoomRight = zoomControlsConfig.getMarginRight() > 0
                ? dpToPx(zoomControlsConfig.getMarginRight())
                : dpToPx((int) WidgetStyles.STANDARD_RIGHT_PADDING);
            zoomLp.setMargins(0, 0, zoomRight, 0);
            zoomControls.setLayoutParams(zoomLp);
            int mv = zoomControlsConfig.getMarginVertical();
            // A non-zero vertical margin shifts the centred controls by half its pixel value, e.g.
            // 20 dp at density 2.0 gives 40 px and a 20 px shift down; negative values move them
            // up.
            zoomControls.setTranslationY(mv != 0 ? dpToPx(mv) / 2f : 0f);
        }

        if (floorSelector != null) {
            FrameLayout.LayoutParams fl =
                (FrameLayout.LayoutParams) floorSelector.getLayoutParams();
            if (fl == null) {
                fl = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            fl.gravity = Gravity.TOP | Gravity.START;
            // Left and top margins fall back to the style constants when configured as 0 or less;
            // the WidgetStyles floats are truncated to whole dp first.
            int leftPad = floorSelectorConfig.getMarginLeft() > 0
                ? dpToPx(floorSelectorConfig.getMarginLeft())
                : dpToPx((int) WidgetStyles.STANDARD_LEFT_PADDING);
            int topPad = floorSelectorConfig.getMarginTop() > 0
                ? dpToPx(floorSelectorConfig.getMarginTop())
                : dpToPx((int) WidgetStyles.FLOOR_SELECTOR_TOP_PADDING);
            // Only left and top margins are set, matching the top-start gravity.
            fl.setMargins(leftPad, topPad, 0, 0);
            floorSelector.setLayoutParams(fl);
        }
    }

    // =========================================================================
    // Config accessors
    // =========================================================================

    public void setViewConfig(DefaultObtebexViewConfig newViewConfig) {
        // A null config keeps the current one, but visibility is still reapplied.
        if (newViewConfig != null) this.viewConfig = newViewConfig;
        applyConfigVisibility();
    }

    public void setConfig(DefaultObtebexViewConfig newViewConfig,
                          ZoomControlsConfig newZoomConfig,
                          FloorSelectorViewConfig newFloorConfig) {
        // Null arguments keep the current configs; visibility is applied first, then each widget
        // restyles, then margins are recomputed from the possibly new zoom and floor configs.
        if (newViewConfig != null) this.viewConfig = newViewConfig;
        if (newZoomConfig != null) this.zoomControlsConfig = newZoomConfig;
        if (newFloorConfig != null) this.floorSelectorConfig = newFloorConfig;
        applyConfigVisibility();
        if (zoomControls != null) zoomControls.applyConfig(zoomControlsConfig);
        if (floorSelector != null) floorSelector.applyConfig(floorSelectorConfig);
        applyWidgetLayoutParams();
    }

    /** Inspect the initial-configuration flags. */
    public DefaultObtebexViewConfig getViewConfig() { return viewConfig; }

    public ZoomControlsConfig getZoomControlsConfig() { return zoomControlsConfig; }
    public FloorSelectorViewConfig getFloorSelectorConfig() { return floorSelectorConfig; }

    /** Reach the floor selector to enumerate known levels. */
    public FloorSelectorView getFloorSelectorView() { return floorSelector; }

    /** Reach the zoom controls. */
    public ZoomControls getZoomControls() { return zoomControls; }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adds listeners removed by a previous detach, or adds them now if locationWindow was
        // null during construction; otherwise the flag makes this a no-op.
        registerChromeListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are removed before the base class handles detach, the reverse of attach order.
        unregisterChromeListeners();
        super.onDetachedFromWindow();
    }
}

package com.obtebex.view;

/**
 * Initial state for {@link DefaultObtebexView}: which widgets are visible.
 *
 * <pre>{@code
 * DefaultObtebexViewConfig cfg = DefaultObtebexViewConfig.builder()
 *     .visibleWidgets(DefaultObtebexViewConfig.WIDGET_ZOOM_CONTROLS
 *                   | DefaultObtebexViewConfig.WIDGET_FLOOR_SELECTOR)
 *     .hideFloorSelector()
 *     .build();
 *
 * DefaultObtebexView view = new DefaultObtebexView(ctx, null, cfg);
 * }</pre>
 *
 * Pass to {@link DefaultObtebexView}'s constructor; runtime changes go
 * through {@code setConfig(...)} or {@code setViewConfig(...)}.
 */
public class DefaultObtebexViewConfig {

    /** Zoom + / − buttons at the right edge. */
    public static final int WIDGET_ZOOM_CONTROLS    = 1 << 0;

    /**
     * Sublocation selector in the top-left. Shown while a building is
     * focused and has more than one sublocation.
     */
    public static final int WIDGET_FLOOR_SELECTOR   = 1 << 2;

    /** Every widget visible — the {@link DefaultObtebexViewConfig} default. */
    public static final int WIDGET_ALL =
            WIDGET_ZOOM_CONTROLS | WIDGET_FLOOR_SELECTOR;

    /**
     * Bit 1 << 1 is unused at this level and left free for the follow-me flag in
     * DefaultNavigationViewConfig. The default here is 5.
     */
    private int visibleWidgets = WIDGET_ALL;

    /**
     * This is protected so that DefaultNavigationViewConfig can subclass it. Callers use builder()
     * or defaultConfig().
     */
    protected DefaultObtebexViewConfig() {}

    /**
     * Any int is stored as-is. Unknown bits are kept but ignored by the view.
     */
    protected void setVisibleWidgets(int mask) {
        this.visibleWidgets = mask;
    }

    public static Builder builder() { return new Builder(); }

    /** Reasonable defaults: every widget visible. */
    public static DefaultObtebexViewConfig defaultConfig() {
        return builder().build();
    }

    public static class Builder {
        private final DefaultObtebexViewConfig config;

        public Builder() {
            this(new DefaultObtebexViewConfig());
        }

        /**
         * Lets a subclass builder operate on a subclass instance.
         */
        protected Builder(DefaultObtebexViewConfig config) {
            this.config = config;
        }

        protected DefaultObtebexViewConfig getConfig() { return config; }

        public Builder visibleWidgets(int mask) {
            // This replaces the whole mask. Hide calls made before it are lost, and hide calls
            // made after it clear bits from it.
            config.visibleWidgets = mask;
            return this;
        }

        public Builder hideZoomControls() {
            config.visibleWidgets &= ~WIDGET_ZOOM_CONTROLS;
            return this;
        }

        public Builder hideFloorSelector() {
            config.visibleWidgets &= ~WIDGET_FLOOR_SELECTOR;
            return this;
        }

        /**
         * The same instance is returned on every call, so later builder calls also change a config
         * that was already built.
         */
        public DefaultObtebexViewConfig build() { return config; }
    }

    /** Read the visible-widgets bitmask. */
    public int getVisibleWidgets() { return visibleWidgets; }
}

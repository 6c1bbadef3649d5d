package com.obtebex.view;

/**
 * Initial state for {@link DefaultNavigationView}.
 *
 * <p>Extends {@link DefaultObtebexViewConfig} with the follow-me button
 * flag on top of the base zoom + floor-selector bits.
 *
 * <pre>{@code
 * DefaultNavigationViewConfig cfg = DefaultNavigationViewConfig.builder()
 *     .hideZoomControls()
 *     .hideFollowMeButton()
 *     .build();
 * }</pre>
 */
public class DefaultNavigationViewConfig extends DefaultObtebexViewConfig {

    /** Zoom + / − buttons. */
    public static final int WIDGET_ZOOM_CONTROLS    = 1 << 0;

    /** Bottom-right follow-me button. */
    public static final int WIDGET_FOLLOW_ME        = 1 << 1;

    /** Floor selector in the top-left. */
    public static final int WIDGET_FLOOR_SELECTOR   = 1 << 2;

    /** Every widget visible — the {@link DefaultNavigationViewConfig} default. */
    public static final int WIDGET_ALL =
            WIDGET_ZOOM_CONTROLS | WIDGET_FOLLOW_ME | WIDGET_FLOOR_SELECTOR;

    /**
     * The base field initializer sets the base WIDGET_ALL (5) first. This line then replaces it
     * with 7, which includes follow-me.
     */
    private DefaultNavigationViewConfig() {
        setVisibleWidgets(WIDGET_ALL);
    }

    /**
     * The constructor is private, so a Builder is the only way to get an instance.
     */
    public static Builder builder() { return new Builder(); }

    /** Reasonable defaults: every widget visible. */
    public static DefaultNavigationViewConfig defaultConfig() {
        return builder().build();
    }

    public static class Builder extends DefaultObtebexViewConfig.Builder {
        public Builder() {
            // It hands the base builder an instance of this subclass, so the inherited methods
            // mutate it and build() can cast it back.
            super(new DefaultNavigationViewConfig());
        }

        @Override
        public Builder visibleWidgets(int mask) {
            // These overrides narrow the return type, so a chain can go on to hideFollowMeButton.
            super.visibleWidgets(mask);
            return this;
        }

        @Override
        public Builder hideZoomControls() {
            super.hideZoomControls();
            return this;
        }

        @Override
        public Builder hideFloorSelector() {
            super.hideFloorSelector();
            return this;
        }

        public Builder hideFollowMeButton() {
            // This goes through visibleWidgets because the mask field is private to the base
            // class. It clears only the follow-me bit.
            visibleWidgets(getConfig().getVisibleWidgets() & ~WIDGET_FOLLOW_ME);
            return this;
        }

        @Override
        public DefaultNavigationViewConfig build() {
            // This cast always holds, because the constructor above always supplies a
            // DefaultNavigationViewConfig.
            return (DefaultNavigationViewConfig) getConfig();
        }
    }
}

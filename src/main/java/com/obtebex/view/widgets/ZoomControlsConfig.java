package com.obtebex.view.widgets;

import android.graphics.drawable.Drawable;

/**
 * Configuration for zoom control buttons.
 * Allows custom icons for zoom in (+) and zoom out (-) actions, colors, sizes and margins.
 */
public class ZoomControlsConfig {
    private Drawable zoomInIcon;
    private Drawable zoomOutIcon;
    /**
     * Boxed so null means unset; ZoomControls then uses the WidgetStyles colors.
     */
    private Integer buttonBackgroundColor;
    private Integer textColor;
    /**
     * Zero, the field default, means unset. ZoomControls treats any value not above 0 as unset and
     * truncates fractions to whole dp before converting.
     */
    private float buttonWidth;
    private float zoomControlsHeight;
    private int marginRight;
    private int marginVertical;

    /**
     * Instances come only from Builder, including defaultConfig().
     */
    private ZoomControlsConfig() {}

    /**
     * Create a new builder for ZoomControlsConfig.
     *
     * @return New builder instance
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Create default configuration (no custom icons).
     *
     * @return Default zoom controls configuration
     */
    public static ZoomControlsConfig defaultConfig() {
        // Returns a new instance on every call. ZoomControls calls it on every measure pass while
        // its config is null.
        return builder().build();
    }

    public static class Builder {
        /**
         * The builder mutates one instance and build() returns that same object, so setter calls
         * after build() change the config already handed out.
         */
        private final ZoomControlsConfig config;

        public Builder() {
            this.config = new ZoomControlsConfig();
        }

        /**
         * Set custom zoom in icon (+ button).
         *
         * @param icon Drawable for zoom in button
         * @return Builder for chaining
         */
        public Builder zoomInIcon(Drawable icon) {
            // A null icon leaves the button showing its text glyph.
            config.zoomInIcon = icon;
            return this;
        }

        /**
         * Set custom zoom out icon (- button).
         *
         * @param icon Drawable for zoom out button
         * @return Builder for chaining
         */
        public Builder zoomOutIcon(Drawable icon) {
            config.zoomOutIcon = icon;
            return this;
        }

        /**
         * Set button background color.
         *
         * @param color Background color for buttons
         * @return Builder for chaining
         */
        public Builder buttonBackgroundColor(int color) {
            // Any int counts as set once boxed, including 0.
            config.buttonBackgroundColor = color;
            return this;
        }

        /**
         * Set text/icon color.
         *
         * @param color Text color for buttons
         * @return Builder for chaining
         */
        public Builder textColor(int color) {
            config.textColor = color;
            return this;
        }

        /**
         * Set button width in dp.
         */
        public Builder buttonWidth(float width) {
            config.buttonWidth = width;
            return this;
        }

        /**
         * Set total height of zoom controls in dp.
         */
        public Builder zoomControlsHeight(float height) {
            config.zoomControlsHeight = height;
            return this;
        }

        /**
         * Set right margin in dp.
         */
        public Builder marginRight(int margin) {
            config.marginRight = margin;
            return this;
        }

        /**
         * Set vertical margin in dp.
         */
        public Builder marginVertical(int vertical) {
            config.marginVertical = vertical;
            return this;
        }

        public ZoomControlsConfig build() {
            return config;
        }
    }

    // Getters

    public Drawable getZoomInIcon() {
        return zoomInIcon;
    }

    public Drawable getZoomOutIcon() {
        return zoomOutIcon;
    }

    public Integer getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public float getButtonWidth() {
        return buttonWidth;
    }

    public float getZoomControlsHeight() {
        return zoomControlsHeight;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginVertical() {
        return marginVertical;
    }
}

/*
 * Carries optional icons, colours, size and margins for FollowMeButton through a builder that
 * writes into one shared instance; build() returns that instance, so builder calls made after
 * build() still change it. Drawables are stored as the reference passed in. Null icons and
 * colours, and a width or height of zero or less, make the button use its bundled icon or
 * WidgetStyles values instead.
 */
package com.obtebex.view.widgets;

import android.graphics.drawable.Drawable;

/** Configuration class for FollowMeButton */
public class FollowMeButtonConfig
{
    private Drawable followMeIcon;
    /**
     * Shown only while following; when null the button keeps its current icon and just applies the
     * accent tint.
     */
    private Drawable followMeIconActive;
    private Integer buttonBackgroundColor;
    private Integer accentColor;
    private Integer textColor;
    /**
     * Left at 0 unless set, and FollowMeButton treats 0 as unset; the values are in dp and
     * truncated to whole dp before conversion.
     */
    private float buttonWidth;
    private float buttonHeight;
    private int marginRight;
    private int marginBottom;

    private FollowMeButtonConfig() {}

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Returns a fresh config with every field unset each time.
     */
    public static FollowMeButtonConfig defaultConfig()
    {
        return builder().build();
    }

    public static class Builder
    {
        private final FollowMeButtonConfig config = new FollowMeButtonConfig();

        public Builder followMeIcon(Drawable icon)
        {
            config.followMeIcon = icon;
            return this;
        }

        public Builder followMeIconActive(Drawable icon)
        {
            config.followMeIconActive = icon;
            return this;
        }

        public Builder buttonBackgroundColor(int color)
        {
            config.buttonBackgroundColor = color;
            return this;
        }

        public Builder accentColor(int color)
        {
            config.accentColor = color;
            return this;
        }

        public Builder textColor(int color)
        {
            config.textColor = color;
            return this;
        }

        public Builder buttonWidth(float dp)
        {
            config.buttonWidth = dp;
            return this;
        }

        public Builder buttonHeight(float dp)
        {
            config.buttonHeight = dp;
            return this;
        }

        public Builder marginRight(int dp)
        {
            config.marginRight = dp;
            return this;
        }

        public Builder marginBottom(int dp)
        {
            config.marginBottom = dp;
            return this;
        }

        public FollowMeButtonConfig build()
        {
            return config;
        }
    }

    // Getters
    public Drawable getFollowMeIcon() { return followMeIcon; }
    public Drawable getFollowMeIconActive() { return followMeIconActive; }
    public Integer getButtonBackgroundColor() { return buttonBackgroundColor; }
    public Integer getAccentColor() { return accentColor; }
    public Integer getTextColor() { return textColor; }
    public float getButtonWidth() { return buttonWidth; }
    public float getButtonHeight() { return buttonHeight; }
    public int getMarginRight() { return marginRight; }
    public int getMarginBottom() { return marginBottom; }
}

/*
 * Holds optional styling for the floor selector, filled in through a builder. The builder writes
 * straight into one config object and build() returns that same object, so builder calls made
 * after build() still change a config already handed out, and each build() on one builder returns
 * the same instance. Colours stay null until set, and FloorSelectorView then uses its WidgetStyles
 * defaults; margins default to zero.
 */
package com.obtebex.view.widgets;

/// Configuration class for FloorSelectorView
public class FloorSelectorViewConfig
{
    /**
     * Boxed so that null can mean unset; the view checks for null before using each colour.
     */
    private Integer accentColor;
    private Integer textColor;
    private Integer buttonBackgroundColor;
    private int marginLeft;
    private int marginTop;

    private FloorSelectorViewConfig() {}

    public static Builder builder()
    {
        return new Builder();
    }

    public static FloorSelectorViewConfig defaultConfig()
    {
        return builder().build();
    }

    public static class Builder
    {
        private final FloorSelectorViewConfig config = new FloorSelectorViewConfig();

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

        public Builder buttonBackgroundColor(int color)
        {
            config.buttonBackgroundColor = color;
            return this;
        }

        public Builder marginLeft(int dp)
        {
            config.marginLeft = dp;
            return this;
        }

        public Builder marginTop(int dp)
        {
            config.marginTop = dp;
            return this;
        }

        public FloorSelectorViewConfig build()
        {
            return config;
        }
    }

    // Getters
    public Integer getAccentColor() { return accentColor; }
    public Integer getTextColor() { return textColor; }
    public Integer getButtonBackgroundColor() { return buttonBackgroundColor; }
    public int getMarginLeft() { return marginLeft; }
    public int getMarginTop() { return marginTop; }
}

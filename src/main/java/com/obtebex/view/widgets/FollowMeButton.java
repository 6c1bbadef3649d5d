/*
 * Draws a rounded button that toggles a following state: a click flips the flag, repaints the icon
 * and background, then passes the new state to the listener. The constructor stores the config and
 * calls setupUI, which builds the single arrow ImageView and ends with updateAppearance;
 * applyConfig and updateAppearanceForFollowingState reuse that same repaint path. A null config,
 * or a null field in it, falls back to WidgetStyles values, and onMeasure fixes the size from the
 * config whatever the parent asks.
 */
package com.obtebex.view.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtebex.R;

/** Rounded follow me button with a tinted arrow icon */
public class FollowMeButton extends FrameLayout
{
    public interface OnPressedListener
    {
        void onPressed(boolean isFollowing);
    }

    private OnPressedListener onPressedListener;
    /**
     * Starts false, so the button first shows the normal icon and background.
     */
    private boolean following = false;
    /**
     * Stays null until setupUI creates it, which is why updateAppearance checks it first.
     */
    private ImageView arrow;
    private FollowMeButtonConfig config;

    public FollowMeButton(@NonNull Context context, OnPressedListener onPressedListener)
    {
        this(context, onPressedListener, null);
    }

    public FollowMeButton(@NonNull Context context, OnPressedListener onPressedListener,
                          @Nullable FollowMeButtonConfig config)
    {
        super(context);
        this.onPressedListener = onPressedListener;
        this.config = config;
        // Runs after config is assigned because setupUI reads it for the icon and colours.
        setupUI();
    }

    private void setupUI()
    {
        // Set up frame background with shadow effect
        setBackground(createFollowButtonBackground());
        // The cast drops any fraction before conversion, so for example 2.5 dp is treated as 2 dp.
        setElevation(dpToPx((int) WidgetStyles.SHADOW_ELEVATION));

        // Set up shadow properties
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            // These shadow colour setters exist only from API 28, hence the version check.
            setOutlineAmbientShadowColor(WidgetStyles.SHADOW_COLOR);
            setOutlineSpotShadowColor(WidgetStyles.SHADOW_COLOR);
        }

        // Add click listener
        setOnClickListener(v -> followMePressed());
        setClickable(true);
        setFocusable(true);

        // The default config has every field null or zero, so each value below falls back to
        // WidgetStyles.
        FollowMeButtonConfig c = (config != null) ? config : FollowMeButtonConfig.defaultConfig();

        arrow = new ImageView(getContext());
        // Use custom icon if provided, otherwise fall back to default
        Drawable icon = c.getFollowMeIcon();
        if (icon != null)
        {
            arrow.setImageDrawable(icon);
        }
        else
        {
            arrow.setImageResource(R.drawable.obtebex_follow_me);
        }
        // Use custom text color if available
        int textColor = c.getTextColor() != null ? c.getTextColor() : WidgetStyles.BASE_BLACK;
        // The tint is applied to a custom icon too, so its own colours are replaced by the text
        // colour.
        arrow.setImageTintList(ColorStateList.valueOf(textColor));
        LayoutParams labelParams = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        );
        addView(arrow, labelParams);
        arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        arrow.setAdjustViewBounds(true);
        // 8 dp of padding on each side; at density 2.0 that is (int)(16 + 0.5) = 16 px.
        int padding = dpToPx(8);
        arrow.setPadding(padding, padding, padding, padding);
        // Called last because it needs arrow to exist; it also replaces the background set at the
        // start of setupUI.
        updateAppearance();
    }

    /** Creates the rounded rectangle background */
    private ShapeDrawable createFollowButtonBackground()
    {
        FollowMeButtonConfig c = (config != null) ? config : FollowMeButtonConfig.defaultConfig();
        // Use custom background color if available
        int backgroundColor = c.getButtonBackgroundColor() != null ? c.getButtonBackgroundColor() : WidgetStyles.BUTTON_BACKGROUND_COLOR;
        
        // Create rounded rectangle filled with the background color
        float cornerRadius = dpToPx((int) WidgetStyles.BORDER_RADIUS);
        // Eight values give an x and y radius for each corner, starting top-left and going
        // clockwise, so all four corners are rounded alike.
        float[] outerRadii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                             cornerRadius, cornerRadius, cornerRadius, cornerRadius};

        // Null inset and inner radii give a filled shape with no hole.
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        shape.getPaint().setAntiAlias(true);
        shape.getPaint().setColor(backgroundColor);

        return shape;
    }

    /** Applies configuration to the follow me button */
    public void applyConfig(@Nullable FollowMeButtonConfig config)
    {
        // A null config falls back to the defaults on the next repaint.
        this.config = config;
        updateAppearance();
        // The button's size comes from the config in onMeasure.
        requestLayout();
    }
    
    /** Updates the appearance based on the following state */
    public void updateAppearanceForFollowingState(boolean following)
    {
        // Sets the state from outside without notifying the listener, unlike a click.
        this.following = following;
        updateAppearance();
    }

    /** Returns whether the follow me button is in the following state */
    public boolean isFollowing()
    {
        return following;
    }

    /** Updates the button appearance based on the following state */
    private void updateAppearance()
    {
        if (arrow == null) return;
        FollowMeButtonConfig c = (config != null) ? config : FollowMeButtonConfig.defaultConfig();
        int accentColor = c.getAccentColor() != null ? c.getAccentColor() : WidgetStyles.BASE_BLUE;
        int textColor = c.getTextColor() != null ? c.getTextColor() : WidgetStyles.BASE_BLACK;
        int backgroundColor = c.getButtonBackgroundColor() != null ? c.getButtonBackgroundColor() : WidgetStyles.BUTTON_BACKGROUND_COLOR;

        if (following)
        {
            // Active following state: accent-tinted icon
            Drawable followDrawable = c.getFollowMeIconActive();
            // Without an active icon the current drawable is kept, so the normal icon is shown
            // with the accent tint.
            if (followDrawable != null) arrow.setImageDrawable(followDrawable);
            arrow.setImageTintList(ColorStateList.valueOf(accentColor));
            // White background with border for active state
            GradientDrawable activeDrawable = new GradientDrawable();
            activeDrawable.setShape(GradientDrawable.RECTANGLE);
            activeDrawable.setCornerRadius(dpToPx((int) WidgetStyles.BORDER_RADIUS));
            activeDrawable.setColor(WidgetStyles.WHITE_BACKGROUND_COLOR);
            // A 2 dp stroke in the border colour outlines the active state.
            activeDrawable.setStroke(dpToPx(2), WidgetStyles.BORDER_COLOR);
            // A new drawable is made on every repaint, replacing the previous one.
            setBackground(activeDrawable);
        }
        else
        {
            // Normal state: icon tinted with the text color
            Drawable icon = c.getFollowMeIcon();
            if (icon != null) arrow.setImageDrawable(icon);
            else arrow.setImageResource(R.drawable.obtebex_follow_me);
            arrow.setImageTintList(ColorStateList.valueOf(textColor));
            // Rounded background like createFollowButtonBackground
            float cornerRadius = dpToPx((int) WidgetStyles.BORDER_RADIUS);
            float[] outerRadii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                 cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            ShapeDrawable normalShape = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
            normalShape.getPaint().setAntiAlias(true);
            normalShape.getPaint().setColor(backgroundColor);
            setBackground(normalShape);
        }
    }

    private void followMePressed()
    {
        // The flag is flipped and repainted before the listener runs, so the listener receives the
        // new state and isFollowing agrees with it.
        following = !following;
        updateAppearance();
        if (onPressedListener != null) onPressedListener.onPressed(following);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        FollowMeButtonConfig c = (config != null) ? config : FollowMeButtonConfig.defaultConfig();
        // Use custom dimensions if provided, otherwise use defaults
        float buttonWidth = c.getButtonWidth() > 0 ? c.getButtonWidth() : WidgetStyles.STANDARD_BUTTON_WIDTH;
        float buttonHeight = c.getButtonHeight() > 0 ? c.getButtonHeight() : WidgetStyles.STANDARD_BUTTON_HEIGHT;
        // The incoming specs are ignored; both sides are EXACTLY the configured size. The cast
        // truncates first, so 40.7 dp at density 3.0 gives 40 * 3 + 0.5 = 120.5, stored as 120 px.
        int width = MeasureSpec.makeMeasureSpec(dpToPx((int)buttonWidth), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(dpToPx((int)buttonHeight), MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }

    private int dpToPx(int dp)
    {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 5 dp at
        // density 1.5 is 7.5 + 0.5 = 8 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}

package com.obtebex.view.widgets;

import android.graphics.Color;

/**
 * Shared style constants for all UI widgets.
 */
public class WidgetStyles {
    // Prevent instantiation
    private WidgetStyles() {}

    // ═══════════════════════════════════════════════════════════════════════════════
    // COLORS
    // ═══════════════════════════════════════════════════════════════════════════════

    /** Base black color for text and icons */
    public static final int BASE_BLACK = Color.rgb(21, 45, 71);

    /** Base blue color for active states */
    public static final int BASE_BLUE = Color.rgb(48, 170, 217);

    /** Background color with 80% opacity for buttons */
    public static final int BUTTON_BACKGROUND_COLOR = Color.argb(204, 250, 250, 250);

    /** Background color with 95% opacity for Follow Me button and main panel */
    public static final int BUTTON_BACKGROUND_COLOR_OPAQUE = Color.argb(243, 250, 250, 250);

    /** Background color with 95% opacity for white panel (Floor Selector) */
    public static final int WHITE_BACKGROUND_COLOR = Color.argb(243, 255, 255, 255);

    /** Border color for buttons and panels */
    public static final int BORDER_COLOR = Color.argb(255, 209, 209, 209);

    /** Shadow color */
    public static final int SHADOW_COLOR = Color.argb(51, 21, 45, 71);

    /** Divider line color */
    public static final int DIVIDER_COLOR = Color.argb(40, 0, 0, 0);

    // ═══════════════════════════════════════════════════════════════════════════════
    // DIMENSIONS (in dp)
    // ═══════════════════════════════════════════════════════════════════════════════

    /** Standard button width for zoom, follow me and scroll buttons */
    public static final float STANDARD_BUTTON_WIDTH = 48f;

    /** Standard button height for zoom, follow me and scroll buttons */
    public static final float STANDARD_BUTTON_HEIGHT = 48f;

    /** Zoom controls container height (two buttons stacked) */
    public static final float ZOOM_CONTROLS_HEIGHT = 96f;

    /** Height of each floor item row */
    public static final float FLOOR_ROW_HEIGHT = 42f;

    /** Maximum height of floor selector panel */
    public static final float FLOOR_SELECTOR_MAX_HEIGHT = 250f;

    /** Maximum visible floors in selector without scrolling */
    public static final int MAX_VISIBLE_FLOORS = 6;

    /** Standard floor selector width for proper vertical stack display with 48dp buttons */
    public static final float FLOOR_SELECTOR_WIDTH = 48f;

    /** Standard border radius */
    public static final float BORDER_RADIUS = 4f;

    /** Standard right padding */
    public static final float STANDARD_RIGHT_PADDING = 4f;

    /** Standard left padding */
    public static final float STANDARD_LEFT_PADDING = 16f;

    /** Floor selector top padding */
    public static final float FLOOR_SELECTOR_TOP_PADDING = 145f;

    /** Follow me button bottom padding */
    public static final float FOLLOW_ME_BOTTOM_PADDING = 48f;

    /** Floor selector horizontal padding (4dp) */
    public static final float FLOOR_SELECTOR_HORIZONTAL_PADDING = 4f;

    /** Floor selector vertical padding (8dp) */
    public static final float FLOOR_SELECTOR_VERTICAL_PADDING = 8f;

    // ═══════════════════════════════════════════════════════════════════════════════
    // TYPOGRAPHY (in sp)
    // ═══════════════════════════════════════════════════════════════════════════════

    /** Button font size for zoom controls */
    public static final float BUTTON_FONT_SIZE = 22f;

    /** Scroll button font size */
    public static final float SCROLL_BUTTON_FONT_SIZE = 18f;

    /** Follow me arrow font size */
    public static final float FOLLOW_ME_ARROW_FONT_SIZE = 20f;

    /** Floor item font size */
    public static final float FLOOR_SELECTOR_FONT_SIZE = 17f;

    // ═══════════════════════════════════════════════════════════════════════════════
    // EFFECTS
    // ═══════════════════════════════════════════════════════════════════════════════

    /** Default shadow elevation for buttons and panels */
    public static final float SHADOW_ELEVATION = 6f;

    /** Floor selector panel shadow elevation */
    public static final float FLOOR_SELECTOR_SHADOW_ELEVATION = 2f;

    /** Divider line height */
    public static final float DIVIDER_HEIGHT = 1f;

    /** Active floor item border width */
    public static final float ACTIVE_BORDER_WIDTH = 2f;

    // ═══════════════════════════════════════════════════════════════════════════════
    // ANIMATION
    // ═══════════════════════════════════════════════════════════════════════════════

    /** Standard animation duration in milliseconds */
    public static final long STANDARD_ANIMATION_DURATION = 250;

    /** Follow me arrow rotation angle */
    public static final float FOLLOW_ME_ROTATION_ANGLE = 45f;

    // ═══════════════════════════════════════════════════════════════════════════════
    // SCROLL BUTTON
    // ═══════════════════════════════════════════════════════════════════════════════

    /** Number of items to scroll on button click */
    public static final int SCROLL_ITEMS_COUNT = 4;
}

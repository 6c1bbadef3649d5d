package com.obtebex.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Zoom in / zoom out buttons component for map control.
 *
 * <p>Displays two buttons: zoom in (top) and zoom out (bottom).
 * - Light background with 80% alpha, text in base color #152D47
 * - Rounded corners only on outer edges
 * - Height: 96dp total by default (48dp per button)
 * - Width: 48dp by default
 *
 * <p>Can be updated later via applyConfig().
 */
public class ZoomControls extends FrameLayout {
    /**
     * Either listener may be null. Clicks read the field when they happen and do nothing while it
     * is null.
     */
    private OnZoomInListener onZoomInListener;
    private OnZoomOutListener onZoomOutListener;
    /**
     * Null means defaults. Every read goes through ZoomControlsConfig.defaultConfig() when this is
     * null, so the config is never dereferenced directly.
     */
    private ZoomControlsConfig config;

    public interface OnZoomInListener {
        void onZoomIn();
    }

    public interface OnZoomOutListener {
        void onZoomOut();
    }

    /**
     * Creates zoom controls with default configuration.
     *
     * @param context Application context
     * @param zoomInListener Callback for zoom in button clicks
     * @param zoomOutListener Callback for zoom out button clicks
     */
    public ZoomControls(
            @NonNull Context context,
            OnZoomInListener zoomInListener,
            OnZoomOutListener zoomOutListener) {
        this(context, zoomInListener, zoomOutListener, null);
    }

    /**
     * Creates zoom controls with custom configuration.
     *
     * @param context Application context
     * @param zoomInListener Callback for zoom in button clicks
     * @param zoomOutListener Callback for zoom out button clicks
     * @param config Configuration (can be null)
     */
    public ZoomControls(
            @NonNull Context context,
            OnZoomInListener zoomInListener,
            OnZoomOutListener zoomOutListener,
            @Nullable ZoomControlsConfig config) {
        super(context);
        this.onZoomInListener = zoomInListener;
        this.onZoomOutListener = zoomOutListener;
        this.config = config;
        // Runs after the fields are set because setupUI() reads config to pick colors and icons.
        setupUI();
    }

    private void setupUI() {
        // Use provided config or default
        ZoomControlsConfig cfg = config != null ? config : ZoomControlsConfig.defaultConfig();

        // Apply configured colors or use defaults
        int textColor = cfg.getTextColor() != null ? cfg.getTextColor() : WidgetStyles.BASE_BLACK;
        // Null colors mean unset, so a color of 0 (fully transparent) is still honored rather than
        // replaced by the default.
        int backgroundColor = cfg.getButtonBackgroundColor() != null
                ? cfg.getButtonBackgroundColor()
                : WidgetStyles.BUTTON_BACKGROUND_COLOR;

        // 1. Create Zoom In Button
        Button zoomInButton = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        if (cfg.getZoomInIcon() != null) {
            // The icon goes in the top compound slot and the text is cleared, so the icon alone
            // fills the button.
            zoomInButton.setCompoundDrawablesWithIntrinsicBounds(null, cfg.getZoomInIcon(), null, null);
            zoomInButton.setText("");
        } else {
            // applyConfig() restores these same glyphs; the zoom-out one is a minus sign
            // character, not a hyphen, and must match in both places.
            zoomInButton.setText("+");
        }
        // The single-argument setTextSize takes sp, matching the sp unit of WidgetStyles
        // typography.
        zoomInButton.setTextSize(WidgetStyles.BUTTON_FONT_SIZE);
        zoomInButton.setTextColor(textColor);
        zoomInButton.setBackground(createRoundedBackground(true, backgroundColor));
        // Zero padding keeps the glyph or icon centered in a 48dp square, which the borderless
        // style's own padding would crowd.
        zoomInButton.setPadding(0, 0, 0, 0);

        // Remove default elevation animation
        zoomInButton.setStateListAnimator(null);

        // 2. Create Zoom Out Button
        Button zoomOutButton = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        if (cfg.getZoomOutIcon() != null) {
            zoomOutButton.setCompoundDrawablesWithIntrinsicBounds(null, cfg.getZoomOutIcon(), null, null);
            zoomOutButton.setText("");
        } else {
            zoomOutButton.setText("−");
        }
        zoomOutButton.setTextSize(WidgetStyles.BUTTON_FONT_SIZE);
        zoomOutButton.setTextColor(textColor);
        zoomOutButton.setBackground(createRoundedBackground(false, backgroundColor));
        zoomOutButton.setPadding(0, 0, 0, 0);

        // Remove default elevation animation
        zoomOutButton.setStateListAnimator(null);

        // Set click listeners
        zoomInButton.setOnClickListener(v -> {
            if (onZoomInListener != null) {
                onZoomInListener.onZoomIn();
            }
        });

        zoomOutButton.setOnClickListener(v -> {
            if (onZoomOutListener != null) {
                onZoomOutListener.onZoomOut();
            }
        });

        // 3. Create Container
        LinearLayout buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setBackgroundColor(Color.TRANSPARENT); // Buttons handle their own colors

        // The cast truncates fractional dp; 6dp at density 2.0 gives 12px of elevation.
        buttonContainer.setElevation(dpToPx((int) WidgetStyles.SHADOW_ELEVATION));
        // Outline shadow colors exist only from API 28; older devices keep the platform's default
        // shadow tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            buttonContainer.setOutlineAmbientShadowColor(WidgetStyles.SHADOW_COLOR);
            buttonContainer.setOutlineSpotShadowColor(WidgetStyles.SHADOW_COLOR);
        }

        // 4. Add Buttons to Container
        // Weight=1 so both buttons share the total height equally
        // This ensures proper layout when custom button width/height is applied in onMeasure()
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, // Use 0 height
                1.0f // Equal weight for both buttons
        );
        // Both buttons share one params object with weight 1 and height 0, so each gets half the
        // container: 96dp splits into 48dp per button.
        buttonContainer.addView(zoomInButton, buttonParams);
        buttonContainer.addView(zoomOutButton, buttonParams);

        // 5. Add Container to Host; its size is fixed in onMeasure()
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // The container fills the host, whose exact size is forced in onMeasure().
        buttonContainer.setLayoutParams(params);
        addView(buttonContainer);
    }

    /**
     * Creates a rounded background with specific corner radius.
     */
    private ShapeDrawable createRoundedBackground(boolean isTop) {
        return createRoundedBackground(isTop, WidgetStyles.BUTTON_BACKGROUND_COLOR);
    }

    /**
     * Creates a rounded background with specific corner radius.
     */
    private ShapeDrawable createRoundedBackground(boolean isTop, int backgroundColor) {
        float radius = dpToPx((int) WidgetStyles.BORDER_RADIUS);

        float[] radii;
        // RoundRectShape takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. The top button rounds only its top corners and the bottom button only its
        // bottom ones, so the stack reads as one rounded block.
        if (isTop) {
            radii = new float[]{
                radius, radius, radius, radius,
                0f, 0f, 0f, 0f
            };
        } else {
            radii = new float[]{
                0f, 0f, 0f, 0f,
                radius, radius, radius, radius
            };
        }

        // The null inset and inner radii give a solid fill with no cut-out.
        ShapeDrawable shape = new ShapeDrawable(
                new RoundRectShape(radii, null, null)
        );
        shape.getPaint().setAntiAlias(true);
        shape.getPaint().setColor(backgroundColor);

        return shape;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent measure specs are ignored; the host is always measured EXACTLY at the configured
        // size. A size of zero or less falls back to 48×96dp. At density 2.625 that is 126×252px.
        ZoomControlsConfig cfg = config != null ? config : ZoomControlsConfig.defaultConfig();
        
        float widthDp = cfg.getButtonWidth() > 0 ? cfg.getButtonWidth() : WidgetStyles.STANDARD_BUTTON_WIDTH;
        float heightDp = cfg.getZoomControlsHeight() > 0 ? cfg.getZoomControlsHeight() : WidgetStyles.ZOOM_CONTROLS_HEIGHT;

        int width = dpToPx((int) widthDp);
        int height = dpToPx((int) heightDp);
        
        int exactWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int exactHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(exactWidthSpec, exactHeightSpec);
    }
    /**
     * Applies new configuration to the existing zoom controls.
     *
     * @param newConfig The new zoom controls configuration (can be null)
     */
    public void applyConfig(@Nullable ZoomControlsConfig newConfig) {
        // Null reverts to defaults. Width and height are not applied here but read on the next
        // onMeasure().
        this.config = newConfig;

        // This relies on the tree built by setupUI(): container at index 0, zoom-in at 0, zoom-out
        // at 1. Any other shape is left untouched.
        if (getChildCount() > 0) {
            View firstChild = getChildAt(0);
            if (firstChild instanceof LinearLayout) {
                LinearLayout container = (LinearLayout) firstChild;
                if (container.getChildCount() >= 2) {
                    ZoomControlsConfig cfg = config != null ? config : ZoomControlsConfig.defaultConfig();
                    int textColor = cfg.getTextColor() != null ? cfg.getTextColor() : WidgetStyles.BASE_BLACK;
                    int backgroundColor = cfg.getButtonBackgroundColor() != null
                            ? cfg.getButtonBackgroundColor()
                            : WidgetStyles.BUTTON_BACKGROUND_COLOR;

                    View zoomInChild = container.getChildAt(0);
                    View zoomOutChild = container.getChildAt(1);

                    // Update zoom in button
                    if (zoomInChild instanceof Button) {
                        Button zoomInBtn = (Button) zoomInChild;
                        zoomInBtn.setTextColor(textColor);
                        zoomInBtn.setBackground(createRoundedBackground(true, backgroundColor));

                        if (cfg.getZoomInIcon() != null) {
                            zoomInBtn.setCompoundDrawablesWithIntrinsicBounds(null, cfg.getZoomInIcon(), null, null);
                            zoomInBtn.setText("");
                        } else {
                            // Clears an icon set by an earlier config; without this the old
                            // drawable would remain beside the restored glyph.
                            zoomInBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            zoomInBtn.setText("+");
                        }
                    }

                    // Update zoom out button
                    if (zoomOutChild instanceof Button) {
                        Button zoomOutBtn = (Button) zoomOutChild;
                        zoomOutBtn.setTextColor(textColor);
                        zoomOutBtn.setBackground(createRoundedBackground(false, backgroundColor));

                        if (cfg.getZoomOutIcon() != null) {
                            zoomOutBtn.setCompoundDrawablesWithIntrinsicBounds(null, cfg.getZoomOutIcon(), null, null);
                            zoomOutBtn.setText("");
                        } else {
                            zoomOutBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            zoomOutBtn.setText("−");
                        }
                    }
                }
            }
        }
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1dp at 2.625 is 3.125 and becomes 3px, while 4dp at 1.5 is
        // exactly 6px.
        return (int) (dp * density + 0.5f);
    }
}

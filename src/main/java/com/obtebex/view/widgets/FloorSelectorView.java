package com.obtebex.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A minimal floor/level selector widget.
 * Displays a vertical list of level IDs with rectangular design.
 * Shows all levels when there are fewer than 6, otherwise scrolls.
 * Shows scroll arrows at top/bottom when needed.
 */
public class FloorSelectorView extends FrameLayout
{
    /** Custom data class for floor/level information */
    public static class LevelInfo
    {
        private final String levelId; // e.g., "P0", "P-1", "2a" (custom text field)
        private final int sublocationId; // Sub-location ID associated with this level

        public LevelInfo(String levelId, int sublocationId)
        {
            this.levelId = levelId;
            this.sublocationId = sublocationId;
        }

        public String getLevelId()
        {
            return levelId;
        }

        public int getSublocationId()
        {
            return sublocationId;
        }
    }

    // Listener interface for sublocation selection
    public interface OnSublocationSelectedListener
    {
        void onSublocationSelected(int sublocationId);
    }

    private OnSublocationSelectedListener onSublocationSelectedListener;
    private List<LevelInfo> floors = new ArrayList<>();
    /**
     * Index into floors, or -1 when the list is empty. setFloors keeps an index that is still in
     * range, even if the list content changed.
     */
    private int selectedFloorIndex = -1;
    private FloorAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Button topButton;
    private Button bottomButton;
    private FloorSelectorViewConfig config;

    public FloorSelectorView(@NonNull Context context, OnSublocationSelectedListener onSublocationSelectedListener)
    {
        this(context, onSublocationSelectedListener, null);
    }

    public FloorSelectorView(@NonNull Context context, OnSublocationSelectedListener onSublocationSelectedListener,
                            @Nullable FloorSelectorViewConfig config)
    {
        super(context);
        this.onSublocationSelectedListener = onSublocationSelectedListener;
        this.config = config;
        init();
    }

    private void init()
    {
        setBackgroundColor(Color.TRANSPARENT);
        setClipChildren(false);
        setClipToPadding(false);

        // Set up container for all elements with slightly rounded corners
        GradientDrawable backgroundDrawable = new GradientDrawable();
        float cornerRadius = dpToPx(WidgetStyles.BORDER_RADIUS);
        backgroundDrawable.setCornerRadius(cornerRadius);
        backgroundDrawable.setColor(Color.WHITE);
        setBackground(backgroundDrawable);

        // Add shadow for elevation effect
        ViewCompat.setElevation(this, dpToPx(WidgetStyles.FLOOR_SELECTOR_SHADOW_ELEVATION));
        // Clips rows and arrow buttons to the 4dp rounded background, so a selected row's fill
        // does not paint over the corners.
        setClipToOutline(true);

        // Set up RecyclerView for levels
        recyclerView = new RecyclerView(getContext());
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FloorAdapter();
        recyclerView.setAdapter(adapter);

        // Disable overscroll effects
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setScrollbarFadingEnabled(true);

        // Add scroll listener to update button visibility
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                // Also fires during smooth scrolls, so the arrows track the position while the
                // list moves.
                updateButtonVisibility();
            }
        });

        // Add custom divider decoration
        recyclerView.addItemDecoration(new DividerDecoration());

        // FrameLayout draws children in the order added, so adding the buttons after the list
        // keeps them on top of the rows.
        addView(recyclerView);

        // Create top and bottom scroll buttons
        topButton = createArrowButton("\u25b2", true);
        bottomButton = createArrowButton("\u25bc", false);

        // Add click listeners but hide by default
        topButton.setOnClickListener(v -> scrollUp());
        bottomButton.setOnClickListener(v -> scrollDown());

        // Initially hide buttons
        topButton.setVisibility(GONE);
        bottomButton.setVisibility(GONE);

        addView(topButton);
        addView(bottomButton);
    }


    private Button createArrowButton(String text, boolean isTop)
    {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextSize(WidgetStyles.SCROLL_BUTTON_FONT_SIZE);
        button.setTextColor(WidgetStyles.BASE_BLACK);
        button.setTypeface(null, Typeface.BOLD);
        button.setAllCaps(false);

        // Create custom background with rounded outer corners
        GradientDrawable buttonBackground = new GradientDrawable();
        float cornerRadius = dpToPx(WidgetStyles.BORDER_RADIUS);
        // Radii come in (x, y) pairs for top-left, top-right, bottom-right, bottom-left, so the
        // first four values round only the top corners.
        if (isTop) {
            // Top button has rounded top corners, sharp bottom corners
            buttonBackground.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
        } else {
            // Bottom button has rounded bottom corners, sharp top corners
            buttonBackground.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        }
        buttonBackground.setColor(buttonBackgroundColor());
        button.setBackground(buttonBackground);

        LayoutParams params = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        );
        params.gravity = isTop ? Gravity.TOP : Gravity.BOTTOM;
        button.setLayoutParams(params);

        return button;
    }

    /** The config's arrow button colour, or the WidgetStyles one when it is unset */
    private int buttonBackgroundColor()
    {
        Integer color = config != null ? config.getButtonBackgroundColor() : null;
        return color != null ? color : WidgetStyles.BUTTON_BACKGROUND_COLOR;
    }

    /** Get the number of floors */
    public int getFloorsCount()
    {
        return floors.size();
    }

    /** Apply configuration to the view */
    public void applyConfig(@Nullable FloorSelectorViewConfig config)
    {
        // Row colours are read in onBindViewHolder, so rebinding every row is what applies them;
        // the arrows are recoloured here. A null config falls back to the defaults.
        this.config = config;
        ((GradientDrawable) topButton.getBackground()).setColor(buttonBackgroundColor());
        ((GradientDrawable) bottomButton.getBackground()).setColor(buttonBackgroundColor());
        // Update adapter to apply new colors
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Sets the list of floors available in the selector */
    public void setFloors(List<LevelInfo> newFloors)
    {
        // Copies the entries into the view's own list, so later changes to the caller's list are
        // not seen. A null list clears the selector.
        floors.clear();
        if (newFloors != null) floors.addAll(newFloors);
        // If selection is unset or invalid, select the first level.
        if (selectedFloorIndex < 0 || selectedFloorIndex >= floors.size())
            selectedFloorIndex = floors.isEmpty() ? -1 : 0;
        updateFrame();
        adapter.notifyDataSetChanged();
        // Position 0 is used when the list is empty, because -1 is not a valid scroll target.
        recyclerView.scrollToPosition(selectedFloorIndex >= 0 ? selectedFloorIndex : 0);
        updateButtonVisibility();
    }

    /** Sets the selected sublocation by subloc_id (iterates through floors to find matching sublocId) */
    public void setSublocationId(int sublocId)
    {
        // The first floor with a matching id wins if ids repeat. An unknown id leaves the
        // selection unchanged. The listener is never called from here, only from a tap.
        int newSelectedIndex = -1;
        for (int i = 0; i < floors.size(); i++)
        {
            if (floors.get(i).getSublocationId() == sublocId)
            {
                newSelectedIndex = i;
                break;
            }
        }
        if (newSelectedIndex == -1) return;

        if (selectedFloorIndex == newSelectedIndex)
        {
            // Selection already applied; just ensure adapter state reflects it
            adapter.notifyDataSetChanged();
            updateButtonVisibility();
            return;
        }

        selectedFloorIndex = newSelectedIndex;
        adapter.notifyDataSetChanged();
        if (floors.size() > WidgetStyles.MAX_VISIBLE_FLOORS) recyclerView.smoothScrollToPosition(selectedFloorIndex);
        else layoutManager.scrollToPositionWithOffset(selectedFloorIndex, 0);
        // Visible positions are only up to date after the next layout pass, so the check is
        // posted.
        recyclerView.post(this::updateButtonVisibility);
    }

    /** Updates visibility of the frame based on the number of available floors */
    private void updateFrame()
    {
        // A selector with zero or one floor is hidden, since there is nothing to choose.
        if (floors.isEmpty() || floors.size() == 1) setVisibility(GONE);
        else setVisibility(VISIBLE);
        requestLayout();
        // Posted so the buttons are placed using the size from the layout that requestLayout
        // triggers.
        post(this::updateButtonPositions);
    }

    /** Converts density-independent pixels (dp) to physical pixels */
    private int dpToPx(float dp)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 4dp at density 2.625 is
        // 10.5, which becomes 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Must equal the 42dp row height set in onCreateViewHolder, so that six rows exactly fill
        // the frame.
        int buttonHeight = dpToPx(WidgetStyles.FLOOR_ROW_HEIGHT);
        int floorsCount = floors.size();
        int desiredHeight;
        int desiredWidth = dpToPx(WidgetStyles.FLOOR_SELECTOR_WIDTH);

        // Example at density 2: each row is 84px, so 3 floors give 252px and 10 floors are capped
        // at 6 rows, or 504px.
        if (floorsCount <= 1) desiredHeight = 0;
        else if (floorsCount < WidgetStyles.MAX_VISIBLE_FLOORS) desiredHeight = buttonHeight * floorsCount; // Show all levels
        else desiredHeight = buttonHeight * WidgetStyles.MAX_VISIBLE_FLOORS;  // Allow scrolling after 6+ levels

        // resolveSize lets an exact or at-most parent spec override the desired 48dp width and the
        // row-based height.
        int width = resolveSize(desiredWidth, widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
        // Measure child views with EXACTLY mode for RecyclerView
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        recyclerView.measure(childWidthSpec, childHeightSpec);

        // Measure buttons with their specific heights
        int buttonHeightSpec = MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY);
        topButton.measure(childWidthSpec, buttonHeightSpec);
        bottomButton.measure(childWidthSpec, buttonHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int width = right - left;
        int height = bottom - top;

        // Children keep their previous bounds while there are fewer than two floors. The view
        // itself is GONE in that case.
        if (floors.isEmpty() || floors.size() == 1) return; // Nothing to lay out for fewer than two floors

        // Layout RecyclerView to fill the entire frame
        recyclerView.layout(0, 0, width, height);

        // Layout buttons on top
        int buttonHeight = dpToPx(WidgetStyles.FLOOR_ROW_HEIGHT);
        // The buttons overlay the first and last visible rows rather than shrinking the list.
        topButton.layout(0, 0, width, buttonHeight);
        bottomButton.layout(0, height - buttonHeight, width, height);
    }

    /** Updates positions of scroll buttons after layout */
    private void updateButtonPositions()
    {
        // Skips the re-layout until the view has been measured and laid out with a real height.
        if (getHeight() <= 0) return;

        // Re-layout buttons on top
        int buttonHeight = dpToPx(WidgetStyles.FLOOR_ROW_HEIGHT);
        topButton.layout(0, 0, getWidth(), buttonHeight);
        bottomButton.layout(0, getHeight() - buttonHeight, getWidth(), getHeight());
    }

    /** Updates visibility of top and bottom scroll buttons based on scroll state */
    private void updateButtonVisibility()
    {
        // Six or fewer floors fit the measured height completely, so arrows only appear for more
        // than six.
        if (floors.size() <= 1 || floors.size() <= WidgetStyles.MAX_VISIBLE_FLOORS)
        {
            // No scrolling needed - hide both buttons
            topButton.setVisibility(GONE);
            bottomButton.setVisibility(GONE);
            return;
        }

        // Check scroll position
        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();

        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION)
        {
            topButton.setVisibility(GONE);
            bottomButton.setVisibility(GONE);
            return;
        }

        boolean canScrollUp = firstVisible > 0;
        boolean canScrollDown = lastVisible < floors.size() - 1;

        topButton.setVisibility(canScrollUp ? VISIBLE : GONE);
        bottomButton.setVisibility(canScrollDown ? VISIBLE : GONE);
    }

    /** Scrolls the list up by approximately 4 items */
    private void scrollUp()
    {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION) return;

        // Jumps four rows above the first visible row, clamped at 0: first visible 5 scrolls to 1,
        // first visible 2 scrolls to 0.
        int newPosition = Math.max(0, firstVisible - WidgetStyles.SCROLL_ITEMS_COUNT);
        recyclerView.smoothScrollToPosition(newPosition);
    }

    /// Scrolls the list down by approximately 4 items
    private void scrollDown()
    {
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (lastVisible == RecyclerView.NO_POSITION) return;
        // Clamped to the last index: with 10 floors and last visible 7, min(9, 11) scrolls to 9.
        int newPosition = Math.min(floors.size() - 1, lastVisible + WidgetStyles.SCROLL_ITEMS_COUNT);
        recyclerView.smoothScrollToPosition(newPosition);
    }

    private class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.ViewHolder>
    {
        class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView textView;

            ViewHolder(@NonNull View itemView)
            {
                super(itemView);
                textView = (TextView) itemView;
                textView.setOnClickListener(v ->
                {
                    // NO_POSITION occurs while an adapter update is pending. Tapping the already
                    // selected row does nothing and does not notify the listener.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || position == selectedFloorIndex)
                        return;
                    // The selection is stored and redrawn before the listener runs. The listener
                    // receives the sublocation id, not the row index.
                    selectedFloorIndex = position;
                    notifyDataSetChanged(); // Let the adapter handle all visual updates
                    LevelInfo floor = floors.get(position);

                    // Call the sublocation selection callback
                    if (onSublocationSelectedListener != null)
                    {
                        onSublocationSelectedListener.onSublocationSelected(floor.getSublocationId());
                    }
                });
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(WidgetStyles.FLOOR_SELECTOR_FONT_SIZE);
            int paddingS = dpToPx(WidgetStyles.FLOOR_SELECTOR_HORIZONTAL_PADDING), paddingM = dpToPx(WidgetStyles.FLOOR_SELECTOR_VERTICAL_PADDING);
            textView.setPadding(paddingS, paddingM, paddingS, paddingM);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, dpToPx(WidgetStyles.FLOOR_ROW_HEIGHT)
            );
            textView.setLayoutParams(params);
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position)
        {
            LevelInfo floor = floors.get(position);
            String displayText = truncateLevelId(floor.getLevelId());
            holder.textView.setText(displayText);

            // Update colors based on selection
            boolean isSelected = (position == selectedFloorIndex);
            // With no config, defaultConfig has null colours, so the WidgetStyles values are used.
            FloorSelectorViewConfig c = (config != null) ? config : FloorSelectorViewConfig.defaultConfig();
            int accentColor = c.getAccentColor() != null ? c.getAccentColor() : WidgetStyles.BASE_BLUE;
            int textColor = c.getTextColor() != null ? c.getTextColor() : WidgetStyles.BASE_BLACK;
            // The selected row shows white text on the accent colour. Other rows show the text
            // colour on white.
            holder.textView.setBackgroundColor(isSelected ? accentColor : Color.WHITE);
            holder.textView.setTextColor(isSelected ? Color.WHITE : textColor);
        }

        @Override
        public int getItemCount()
        {
            return floors.size();
        }
    }

    /// Custom divider decoration - draws a line instead of strokes
    private class DividerDecoration extends RecyclerView.ItemDecoration
    {
        private final Paint paint;
        private final int heightPx;

        DividerDecoration()
        {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(WidgetStyles.DIVIDER_COLOR);
            heightPx = dpToPx(WidgetStyles.DIVIDER_HEIGHT);
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
        {
            final int childCount = parent.getChildCount();
            final int right = parent.getWidth();
            final int left = 0;
            for (int i = 0; i < childCount - 1; i++)
            {
                final View child = parent.getChildAt(i);
                final float top = child.getBottom();
                final float bottom = top + heightPx;
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /** Truncates level IDs that are longer than 5 characters */
    private String truncateLevelId(String levelId)
    {
        if (levelId == null) return "";
        if (levelId.length() <= 5) return levelId;
        // Keep the first 5 characters and add an ellipsis
        return levelId.substring(0, 5) + "...";
    }
}

/*
 * Robolectric tests for the zoom, follow-me and floor selector widgets and for the two default
 * views. Each test places them in a real Activity, clicks or touches them, and checks listener
 * calls, visibility, colours, sizes, and the state of the location window and user location layer.
 * Each test starts with a started SDK and a loaded location. It uses show to attach, measure and
 * lay out a view and to run pending work through TestSdk.idle before asserting. Widget listeners
 * append strings to events, so assertions on that list check the order of the callbacks as well as
 * their content.
 */
package com.obtebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtebex.idl.java.Camera;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.LocationWindow;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.UserLocationLayer;
import com.obtebex.view.DefaultNavigationView;
import com.obtebex.view.DefaultNavigationViewConfig;
import com.obtebex.view.DefaultObtebexView;
import com.obtebex.view.DefaultObtebexViewConfig;
import com.obtebex.view.widgets.FloorSelectorView;
import com.obtebex.view.widgets.FloorSelectorViewConfig;
import com.obtebex.view.widgets.FollowMeButton;
import com.obtebex.view.widgets.FollowMeButtonConfig;
import com.obtebex.view.widgets.ZoomControls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Jobs 14, 15 and 16: the widgets, DefaultObtebexView and DefaultNavigationView. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private ObtebexSdk sdk;
    private Activity activity;
    /**
     * Holds what the listeners report, in call order. JUnit makes a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Starts the SDK and loads the location before the activity exists, so views built in a test
     * can reach both.
     */
    @Before
    public void start() throws Exception {
        sdk = TestSdk.startWithServer();
        TestSdk.loadLocation(sdk.getLocationManager());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Makes the view the activity's content, then measures it with AT_MOST 800 by 600 pixels, so
     * it takes its wrapped size up to that bound. It lays the view out at the origin and idles
     * before returning it for chaining. Calling it again on a shown view re-measures after a
     * change, which is needed before floorRow can find rows.
     */
    private <V extends View> V show(V view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        TestSdk.idle();
        return view;
    }

    /**
     * Depth-first search, in child order, for the first Button whose text equals text. Returns
     * null when there is none.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes the selector's first child to be its RecyclerView. findViewHolderForAdapterPosition
     * gives null for a row that is not laid out, so the selector must have been shown after its
     * floors changed.
     */
    private static TextView floorRow(FloorSelectorView selector, int position) {
        RecyclerView list = (RecyclerView) selector.getChildAt(0);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void widgetsCallTheirListenersAndShowTheirState() {
        ZoomControls zoom = new ZoomControls(activity, () -> events.add("in"), () -> events.add("out"), null);
        button(zoom, "+").performClick();
        // The minus button's label is the Unicode minus sign U+2212, not an ASCII hyphen, so only
        // this escape matches its text.
        button(zoom, "\u2212").performClick();
        FollowMeButton followMe = new FollowMeButton(activity, following -> events.add("following " + following));
        // Each click flips the state and reports it: the first click reports true, the second
        // false.
        followMe.performClick();
        assertTrue(followMe.isFollowing());
        followMe.performClick();
        assertEquals(List.of("in", "out", "following true", "following false"), events);
        // A new size in the config takes effect at the next layout pass.
        show(followMe).applyConfig(FollowMeButtonConfig.builder().buttonWidth(60).build());
        // Lets 100 ms of posted work run so the layout pass that picks up the new width happens
        // before the check.
        TestSdk.idleFor(100);
        // The config width is in dp. At the default density of 1, 60 dp is 60 px. The tolerance of
        // 1 px absorbs rounding.
        assertEquals(followMe.getResources().getDisplayMetrics().density * 60, followMe.getWidth(), 1);

        FloorSelectorView selector = show(new FloorSelectorView(activity, id -> events.add("floor " + id),
                FloorSelectorViewConfig.builder().accentColor(0xff00aa00).buttonBackgroundColor(0xff333333).build()));
        // Eight floors named "0" to "7" with ids 100 to 107, so the floor at position i has id 100
        // + i.
        List<FloorSelectorView.LevelInfo> floors = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            floors.add(new FloorSelectorView.LevelInfo(String.valueOf(i), 100 + i));
        }
        selector.setFloors(floors);
        // Id 101 is the floor at position 1, which is why row 1 carries the accent colour below.
        selector.setSublocationId(101);
        // Shown again so that the rows for the new floors are laid out and floorRow can find them.
        show(selector);
        assertEquals(View.VISIBLE, selector.getVisibility());
        assertEquals(8, selector.getFloorsCount());
        assertEquals(0xff00aa00, ((android.graphics.drawable.ColorDrawable) floorRow(selector, 1).getBackground()).getColor());
        // Six of the eight floors show, so the list scrolls down from there.
        assertEquals(View.GONE, selector.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, selector.getChildAt(2).getVisibility());
        assertEquals(0xff333333, ((GradientDrawable) selector.getChildAt(2).getBackground()).getColor().getDefaultColor());
        // Row 2 holds id 100 + 2, so the listener reports "floor 102".
        floorRow(selector, 2).performClick();
        assertEquals("floor 102", events.get(events.size() - 1));
        selector.applyConfig(FloorSelectorViewConfig.builder().buttonBackgroundColor(0xff0000aa).build());
        // Child 1 is hidden, yet it takes the new colour too, so applyConfig recolours hidden
        // children as well.
        assertEquals(0xff0000aa, ((GradientDrawable) selector.getChildAt(1).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void defaultViewZoomsAndShowsTheFloorsOfTheFocusedBuilding() {
        DefaultObtebexView view = show(new DefaultObtebexView(activity, null, null, null,
                FloorSelectorViewConfig.builder().marginLeft(10).marginTop(20).build()));
        LocationWindow window = view.getLocationWindow();
        FloorSelectorView selector = view.getFloorSelectorView();
        window.setZoomFactor(4);
        button(view.getZoomControls(), "+").performClick();
        // Starting from 4, the plus button gives 6 and the minus button returns to 4. The 1e-4
        // tolerance allows for float rounding.
        assertEquals(6, window.getZoomFactor(), 1e-4);
        button(view.getZoomControls(), "\u2212").performClick();
        assertEquals(4, window.getZoomFactor(), 1e-4);

        // No sublocation is set yet, so the selector starts hidden.
        assertEquals(View.GONE, selector.getVisibility());
        window.setSublocationId(12);
        TestSdk.idle();
        // Shown again after the sublocation change so the selector's new rows are laid out before
        // they are read.
        show(view);
        assertEquals(View.VISIBLE, selector.getVisibility());
        assertEquals(3, selector.getFloorsCount());
        assertEquals("2", floorRow(selector, 1).getText().toString());
        floorRow(selector, 2).performClick();
        TestSdk.idle();
        // Clicking the floor at position 2 moves the window to sublocation 13.
        assertEquals(Integer.valueOf(13), window.getSublocationId());
        FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) selector.getLayoutParams();
        // marginTop(20) is in dp and becomes a topMargin of 20 times the density in pixels, within
        // 1 px.
        assertEquals(view.getResources().getDisplayMetrics().density * 20, margins.topMargin, 1);

        window.setSublocationId(20);
        TestSdk.idle();
        // After the switch to sublocation 20 the selector is hidden again.
        assertEquals(View.GONE, selector.getVisibility());
    }

    @Test
    public void floorSelectorStaysHiddenWhenSwitchedOffOrAfterDetach() {
        DefaultObtebexView hidden = show(new DefaultObtebexView(activity, null,
                DefaultObtebexViewConfig.builder().hideFloorSelector().hideZoomControls().build()));
        hidden.getLocationWindow().setSublocationId(11);
        TestSdk.idle();
        // With both widgets switched off in the config, neither shows, even after a sublocation
        // with floors is set.
        assertEquals(View.GONE, hidden.getFloorSelectorView().getVisibility());
        assertEquals(View.GONE, hidden.getZoomControls().getVisibility());

        DefaultObtebexView detached = show(new DefaultObtebexView(activity));
        // Replacing the content detaches the view. After that, a sublocation change leaves the
        // selector with no floors at all.
        activity.setContentView(new View(activity));
        detached.getLocationWindow().setSublocationId(11);
        TestSdk.idle();
        assertEquals(0, detached.getFloorSelectorView().getFloorsCount());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void navigationViewFollowsUntilTheUserMovesTheMap() {
        DefaultNavigationView view = show(new DefaultNavigationView(activity));
        LocationWindow window = view.getLocationWindow();
        UserLocationLayer layer = sdk.getUserLocationLayer(window);
        FollowMeButton followMe = view.getFollowMeButton();
        // The user location layer is visible as soon as the view exists, before following starts.
        assertTrue(layer.isVisible());

        followMe.performClick();
        // A single click both anchors the layer and puts the button in its following state.
        assertTrue(layer.anchorEnabled() && followMe.isFollowing());
        // A new position is kept at the anchor, the view's centre in pixels.
        GlobalPoint here = window.screenPositionToGlobal(new PointF(10, 10));
        // The measurement is placed at the global point under screen pixel (10, 10), away from the
        // centre, so the assertions below show the map moved to bring it to the anchor.
        sdk.getNavigationManager(sdk.getLocationManager()).addLocationMeasurement(here, 2, "test");
        TestSdk.idle();
        PointF anchor = window.globalToScreenPosition(here, false);
        // Half a pixel of tolerance covers rounding in the round trip between screen and global
        // coordinates.
        assertEquals(view.getWidth() / 2f, anchor.x, 0.5);
        assertEquals(view.getHeight() / 2f, anchor.y, 0.5);
        // A camera change made in code, keeping the same point, does not end following. Only the
        // touch below does.
        window.setCamera(new Camera(window.getCamera().getPoint(), 5, 0));
        TestSdk.idle();
        assertTrue(layer.anchorEnabled() && followMe.isFollowing());

        long now = SystemClock.uptimeMillis();
        // Takes the map to be the view's first child, so the touch reaches it directly.
        View map = ((ViewGroup) view).getChildAt(0);
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        // Down at (400, 300), then a move 100 px to the left 20 ms later. That drag ends both the
        // layer's anchor and the button's following state.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 300, 0));
        TestSdk.idle();
        assertFalse(layer.anchorEnabled() || followMe.isFollowing());

        // With the zoom controls as the only visible widget, the follow-me button becomes GONE as
        // soon as the config is set.
        view.setViewConfig(DefaultNavigationViewConfig.builder().visibleWidgets(DefaultNavigationViewConfig.WIDGET_ZOOM_CONTROLS).build());
        assertEquals(View.GONE, followMe.getVisibility());
    }
}

/*
 * Runs two Robolectric tests on library widgets. The first builds a BasicTabHost from two plain
 * child views and a position-based indicator factory. It then checks the tab-change callback, each
 * indicator's strip in both selection states, and the subtitle text. The second plays a two-frame
 * GIF through GifView. ShadowGifMovie replaces Movie's decoding with the JDK's ImageIO GIF reader,
 * keeps each frame's colour and end time, and writes the colour of the frame it draws to a static
 * field that the test reads. GifView gets the bytes through a wrapped Context whose Resources
 * answer every raw resource with the GIF array.
 */
package com.obrivik.java.android.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.obrivik.java.android.app.LibraryHost;
import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.widgets.BasicTabIndicator;
import com.obrivik.java.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The tab host and its indicators, and the GIF view. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** An indicator with its own layout, as a program's subclass would have. */
    public static class OwnLayoutIndicator extends BasicTabIndicator {
        /**
         * Uses the BasicTabIndicator constructor that takes an explicit layout id and the title
         * Two, so the second tab covers that path while the first tab uses the two-argument one.
         */
        public OwnLayoutIndicator(Context context) {
            super(context, R.layout.view_basic_tab_indicator, "Two");
        }
    }

    @Test
    public void tabHostMakesTabsOfItsChildrenAndIndicatorsFollowTheirState() {
        Activity activity = LibraryHost.show(null);
        BasicTabHost tabHost = new BasicTabHost(activity);
        View first = new View(activity), second = new View(activity);
        tabHost.addView(first);
        tabHost.addView(second);
        // The factory maps position 0 to a plain indicator titled One and every other position to
        // OwnLayoutIndicator. Both children are already added when init runs.
        tabHost.init(position -> position == 0 ? new BasicTabIndicator(activity, "One") : new OwnLayoutIndicator(activity));
        List<Integer> changes = new ArrayList<>();
        // changes::add records each tab index the host reports.
        tabHost.setOnTabChangedListener(changes::add);
        assertSame(second, tabHost.getContent(1));
        assertEquals(1, second.getId());   // an id-less content gets its position

        ((TabHost) tabHost.findViewById(R.id.tabHost)).setCurrentTab(1);
        // Switching through the inner TabHost reports only the new index, so the list holds the
        // single entry 1.
        assertEquals(List.of(1), changes);
        for (int tab = 0; tab < 2; tab++) {
            // Each indicator is selected first and then set to its real state, so tab 0 has to go
            // back from the selected look to the unselected one.
            tabHost.getTab(tab).setSelected(true);
            tabHost.getTab(tab).setSelected(tab == 1);
            View strip = tabHost.getTab(tab).findViewById(R.id.stripView);
            // The strip height comes from its layout params: 3 when selected, 1 when not.
            assertEquals(tab == 1 ? 3 : 1, strip.getLayoutParams().height);
            assertEquals(activity.getColor(tab == 1 ? R.color.library_strip : R.color.library_strip_unselected), ((ColorDrawable) strip.getBackground()).getColor());
        }
        ((BasicTabIndicator) tabHost.getTab(1)).setSubTitle("(4)");
        // The subtitle is added after the title with one space, so Two and (4) give Two (4).
        assertEquals("Two (4)", ((TextView) tabHost.getTab(1).findViewById(R.id.titleTextView)).getText().toString());
    }

    /** A red frame then a blue one, 100 ms each. */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0, 0x3B};

    /**
     * Robolectric has no GIF decoder behind Movie: this one decodes with the JDK's GIF reader and
     * keeps the colour of the frame last drawn.
     */
    @Implements(Movie.class)
    public static class ShadowGifMovie {
        /**
         * Static so that the test can read it without a handle on the Movie held inside GifView.
         */
        static int sDrawnColor;
        /**
         * One entry per frame in both lists: the pixel at (0,0), and the cumulative time in ms at
         * which that frame stops showing.
         */
        private final List<Integer> mColors = new ArrayList<>();
        private final List<Integer> mEnds = new ArrayList<>();
        /**
         * Width of the last frame read, reported as both width and height.
         */
        private int mSize;
        /**
         * Playback position from the last setTime call. The frame is chosen from it in draw.
         */
        private int mTime;

        @Implementation
        protected static Movie decodeStream(InputStream in) throws IOException {
            // Takes the first GIF reader that ImageIO offers. getNumImages(true) below makes it
            // read the whole stream to count the frames.
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(in));
            // Movie is built by reflection through its constructor taking a long, and its shadow
            // is then fetched so the frames can be filled in.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
            ShadowGifMovie shadow = Shadow.extract(movie);
            for (int i = 0, end = 0; i < reader.getNumImages(true); i++) {
                BufferedImage frame = reader.read(i);
                IIOMetadataNode tree = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                // GIF delays are in hundredths of a second, so times 10 gives ms. end accumulates:
                // delays of 10 and 20 give ends 100 and 300.
                end += 10 * Integer.parseInt(((IIOMetadataNode) tree.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
                shadow.mColors.add(frame.getRGB(0, 0));
                shadow.mEnds.add(end);
                shadow.mSize = frame.getWidth();
            }
            return movie;
        }

        @Implementation protected int width() { return mSize; }
        @Implementation protected int height() { return mSize; }
        @Implementation protected int duration() { return mEnds.get(mEnds.size() - 1); }

        @Implementation
        protected boolean setTime(int time) {
            mTime = time;
            return true;
        }

        @Implementation
        protected void draw(Canvas canvas, float x, float y, Paint paint) {
            // Picks the first frame whose end is past mTime. With ends 100 and 300, a time of 0–99
            // gives frame 0 and 100–299 gives frame 1. This relies on mTime staying below
            // duration(); otherwise the index runs off the list.
            int frame = 0;
            while (mTime >= mEnds.get(frame)) {
                frame++;
            }
            sDrawnColor = mColors.get(frame);
        }
    }

    @Test
    @Config(shadows = ShadowGifMovie.class)
    public void gifViewPlaysTheGifOnceAndReportsItsEnd() throws Exception {
        Activity activity = LibraryHost.show(null);
        Resources resources = activity.getResources();
        // Every openRawResource id gets a fresh stream over GIF, so the id passed to
        // setGifResource only has to reach this method.
        Resources withGif = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(GIF);
            }
        };
        // Hands GifView those Resources and delegates everything else to the activity.
        GifView view = new GifView(new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return withGif;
            }
        }, null);
        ((ViewGroup) activity.findViewById(R.id.contentFrame)).addView(view);
        // A one-element array lets the lambda count finish callbacks.
        int[] ends = {0};
        view.setOnAnimationFinishListener(() -> ends[0]++);
        view.setGifResource(1, 1000);
        // Waits until measuring gives width 1, the size ShadowGifMovie reports for the decoded
        // GIF, which shows the movie is loaded.
        StandIn.await(() -> {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredWidth() == 1;
        });

        // A 1×1 bitmap is enough because the shadow's draw ignores the canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Expected colour for each step, where a step is one draw followed by 600 ms of idle main
        // looper. Red comes first; then blue stays, because the GIF plays once and holds its last
        // frame.
        int[] colors = {Color.RED, Color.BLUE, Color.BLUE, Color.BLUE};
        for (int step = 0; step < 4; step++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(colors[step], ShadowGifMovie.sDrawnColor);
            // The finish listener must not have fired for the first two checks, then must have
            // fired exactly once, even after further idling.
            assertEquals(step < 2 ? 0 : 1, ends[0]);
        }
    }
}

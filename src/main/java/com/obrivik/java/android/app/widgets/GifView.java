/*
 * Plays a GIF raw resource once through android.graphics.Movie, stretched over a duration given by
 * the caller, then holds the last frame and notifies an OnAnimationFinishListener. A Loader
 * AsyncTask decodes the resource off the main thread and on completion installs the movie and
 * requests layout. onMeasure picks a scale that fits the movie, onLayout centres it, and onDraw
 * advances the frame, redrawing every 50 ms until the end. A new load or a detach cancels the
 * running loader.
 */
package com.obrivik.java.android.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    private Movie mMovie;
    /**
     * mDuration is the playback length in milliseconds; mStartTime is the uptime of the first
     * drawn frame, 0 meaning not started.
     */
    private long mDuration, mStartTime;
    private Paint mPaint;
    private float mLeft, mTop, mScale;
    private boolean mWasNotified;
    private Loader mLoader;
    private OnAnimationFinishListener mOnAnimationFinishListener;

    public void setOnAnimationFinishListener(OnAnimationFinishListener onAnimationFinishListener) {
        mOnAnimationFinishListener = onAnimationFinishListener;
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Movie is drawn through a software layer, so the canvas in onDraw is not hardware
        // accelerated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);

    }

    public void setGifResource(int resId, long duration) {
        // A cancelled AsyncTask skips onPostExecute, so the older load cannot replace this newer
        // movie.
        if (mLoader != null) mLoader.cancel(true);
        mLoader = new Loader(resId, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mLoader != null) mLoader.cancel(true);
        mOnAnimationFinishListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mScale = 1;
        if (mMovie == null)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            int movieWidth = mMovie.width();
            int movieHeight = mMovie.height();

            int computedWidth = movieWidth;
            int computedHeight = movieHeight;

            float widthScale = 1;
            int ms = MeasureSpec.getMode(widthMeasureSpec);
            int specW = MeasureSpec.getSize(widthMeasureSpec);
            if (ms == MeasureSpec.EXACTLY) {
                computedWidth = specW;
                widthScale = (float) movieWidth / (float) specW;
            } else if (ms == MeasureSpec.AT_MOST) {
                if (movieWidth > specW) {
                    computedWidth = specW;
                    widthScale = (float) movieWidth / (float) specW;
                } else computedWidth = movieWidth;
            }

            float heightScale = 1;
            ms = MeasureSpec.getMode(heightMeasureSpec);
            int specH = MeasureSpec.getSize(heightMeasureSpec);
            if (ms == MeasureSpec.EXACTLY) {
                computedHeight = specH;
                heightScale = (float) movieHeight / (float) specH;
            } else if (ms == MeasureSpec.AT_MOST) {
                if (movieHeight > specH) {
                    computedHeight = specH;
                    heightScale = (float) movieHeight / (float) specH;
                } else computedHeight = movieHeight;
            }

            // Each scale is movie size over allowed size and the larger wins, so the movie fits
            // both ways: a 400x200 movie in AT_MOST 200x200 gives scales 2 and 1, mScale 0.5 and a
            // 200x200 view.
            mScale = 1 / Math.max(widthScale, heightScale);
            setMeasuredDimension(computedWidth, computedHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mMovie == null) {
            mLeft = 0;
            mTop = 0;
        } else {
            // Centres the scaled movie: in that 200x200 view with mScale 0.5, mLeft is 0 and mTop
            // is (200 - 100) / 2 = 50.
            mLeft = (getMeasuredWidth() - mMovie.width() * mScale) / 2f;
            mTop = (getMeasuredHeight() - mMovie.height() * mScale) / 2f;
        }
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mMovie != null) {
            canvas.save();

            long now = SystemClock.uptimeMillis();

            // The first draw after a load starts the clock.
            if (mStartTime == 0) mStartTime = now;
            // Map the elapsed time onto the movie's own duration
            int relTime = (int) (((float) (now - mStartTime) / mDuration) * mMovie.duration());

            // Example: mDuration 2000 and a 1000 ms movie map 1000 ms elapsed to relTime 500, so
            // playback runs at half speed.
            if (relTime < mMovie.duration()) {
                mMovie.setTime(relTime);
                postInvalidateDelayed(50);
            } else {
                // Past the end the last frame is held and no further redraw is scheduled.
                mMovie.setTime(mMovie.duration() - 1);
                if (!mWasNotified) {
                    mWasNotified = true;
                    // Posted so the callback runs after the current draw, not inside onDraw;
                    // mWasNotified limits it to once per loaded movie.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnAnimationFinishListener != null)
                                mOnAnimationFinishListener.onAnimationFinish();
                        }
                    });
                }
            }

            // Offsets are divided by mScale because the canvas is already scaled: mTop 50 becomes
            // 100 movie pixels, landing at 50 on screen.
            canvas.scale(mScale, mScale);
            mMovie.draw(canvas, mLeft / mScale, mTop / mScale, mPaint);
            canvas.restore();
        }

    }

    private class Loader extends AsyncTask<InputStream, Void, Movie> {

        protected long duration;

        public Loader(int resId, long duration) {
            this.duration = duration;
            // Starts on construction; the stream is opened on the calling thread and closed by
            // doInBackground after decoding.
            execute(getResources().openRawResource(resId));
        }

        @Override
        protected Movie doInBackground(InputStream... params) {
            try {
                return Movie.decodeStream(params[0]);
            } finally {
                try {
                    params[0].close();
                } catch (IOException e) {
                    // Nothing is left to release.
                }
            }
        }

        @Override
        protected void onPostExecute(Movie movie) {
            // Runs on the main thread; resetting mStartTime and mWasNotified restarts playback and
            // the finish callback, and requestLayout re-measures for the new size. A null movie
            // leaves nothing to draw.
            mStartTime = 0;
            mDuration = duration;
            mMovie = movie;
            mWasNotified = false;
            requestLayout();
        }

    }

    public interface OnAnimationFinishListener {

        public void onAnimationFinish();

    }

}

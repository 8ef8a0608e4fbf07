/*
 * TextView that shows time left as hours and minutes, refreshed by Handler ticks. setTimes or
 * setDeadline stores an offset and a tick interval; start fixes endTime on the elapsedRealtime
 * clock and posts the first tick at once; each tick writes the text and posts the next until stop
 * or detaching removes pending ticks. start, stop and the tick body all lock the view, so a stop
 * is seen before the next update.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 倒计时的TextView
 */
public class CountDownTextView extends AppCompatTextView {
    public long endTime;
    public boolean stopped = false;
    public long interval;
    public long timeOffset;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始计时，上面设置的文本内容会被替换
     */
    public final synchronized void start() {
        // Pending ticks are removed first so a restart never runs two tick chains at once.
        if (!stopped) {
            stop();
        }
        stopped = false;
        endTime = SystemClock.elapsedRealtime() + timeOffset;
        timerHandler.sendMessage(timerHandler.obtainMessage(MSG));
    }

    /**
     * 停止计时
     */
    public final synchronized void stop() {
        stopped = true;
        timerHandler.removeMessages(MSG);
    }

    /**
     * 设置倒计时时长和刷新间隔
     */
    public void setTimes(long timeOffset, long interval) {
        // timeOffset takes effect only at the next start, while interval is read on every tick and
        // changes a running countdown.
        this.timeOffset = timeOffset;
        this.interval = interval;
    }

    public void setDeadline(String deadline, long interval) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long timeoffset = 0;
        try {
            // Only the first 19 characters are parsed, so trailing fractions or zones are ignored;
            // shorter input fails to parse and leaves the offset at 0.
            Date date = simpleDateFormat.parse(deadline.substring(0, Math.min(19, deadline.length())));
            // Measured from the wall clock now, so any delay before start moves the end past the
            // deadline by that delay.
            timeoffset = date.getTime() - new Date().getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setTimes(timeoffset, interval);
    }

    private static final int MSG = 1;

    @SuppressLint("HandlerLeak")
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTextView.this) {
                if (stopped) {
                    return;
                }
                // Ticks do not stop at zero; past endTime the text goes negative.
                long millisLeft = endTime - SystemClock.elapsedRealtime();
                long lastTickStart = SystemClock.elapsedRealtime();
                setRemainingText(millisLeft);
                // Next tick is aligned to the interval from this tick's start; skipped intervals
                // are added until the delay is non-negative. With an interval of 0 or less the
                // next tick is posted without delay.
                long delay = lastTickStart + interval - SystemClock.elapsedRealtime();
                while (delay < 0 && interval > 0) {
                    delay += interval;
                }
                sendMessageDelayed(obtainMessage(MSG), delay);
            }
        }
    };

    /**
     * 设置剩余时间
     */
    public final void setRemainingText(long millisLeft) {
        // Example: 5,430,000 ms gives 1 hour and 30 minutes, "01小时30分". Negative values get a
        // minus and the absolute value of each part, and exactly 0 also gets the minus because the
        // test is > 0.
        String format = String.format(
                Locale.getDefault(),
                "%s%02d小时%02d分",
                millisLeft > 0 ? "" : '-',
                Math.abs(millisLeft / 3600000L),
                Math.abs(millisLeft % 3600000L / 60000L)
        );
        setText(format);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here drops queued ticks so the handler stops updating a detached view.
        stop();
    }
}

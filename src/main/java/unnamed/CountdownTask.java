/*
 * A TimerTask that runs on the timer's thread and changes Lengxue's shared number.
 */
package unnamed;

import java.util.TimerTask;

import com.fenvetor.pocamera.oook.Lengxue;

/**
 * One second of Lengxue's countdown: counts down, redraws and ticks; at 0 it stops the countdown
 * and tells the listener on the main thread.
 */
public class CountdownTask extends TimerTask {
    public static final String TICK = "tick.wav";
    public final Lengxue view;

    public CountdownTask(Lengxue view) {
        this.view = view;
    }

    @Override
    public void run() {
        // With number 3 the task runs three times; the third run reaches 0 and ends the countdown.
        view.number--;
        view.postInvalidate();
        try {
            // A tick plays on every run, the last one included; a missing asset only mutes it.
            view.loadSound(view.getContext().getAssets().openFd(TICK), 0);
        } catch (Exception ignored) {
        }
        if (view.number > 0) return;
        // Stops further runs of this task; the rest goes to the main thread because it touches the
        // view.
        cancel();
        view.post(() -> {
            view.stopCountdown();
            if (view.listener != null) view.listener.onFinish();
        });
    }
}

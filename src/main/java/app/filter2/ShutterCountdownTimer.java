/*
 * Countdown timer for a TimerDialogFragment. Every 200 ms it stores the remaining time and redraws
 * the countdown, and on finish it clears the timing fields, raises the alert and dismisses the
 * dialog.
 */
package app.filter2;

import android.os.CountDownTimer;

public final class ShutterCountdownTimer extends CountDownTimer {
    public final TimerDialogFragment owner;

    public ShutterCountdownTimer(TimerDialogFragment owner, long timeInMillis) {
        super(timeInMillis, 200L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        // The remaining time is zeroed before alertExpired runs, so the alert sees an expired
        // timer.
        owner.remainingMillis = 0L;
        this.owner.alertExpired();
        this.owner.startTime = 0L;

        // finished is set before dismiss, and an exception from dismissing is swallowed, so the
        // timer's end is still recorded.
        try {
            this.owner.finished = true;
            this.owner.dismiss();
        } catch (Exception ignored) { }
    }

    @Override
    public final void onTick(long remainingMillis) {
        this.owner.remainingMillis = remainingMillis;
        this.owner.updateCountdown();
    }
}

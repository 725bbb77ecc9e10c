/*
 * Starts the splash screen, lets 1.5 s of looper time pass and checks where it leads and what it
 * sets up. On a first start it opens the lock method screen and stores default settings. Once a
 * PIN exists it opens the main screen. It also schedules a repeating alarm whose broadcast starts
 * the two lock services.
 */
package applock.whatsapp.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import applock.whatsapp.plus.preferences.AppLockPreferences;
import applock.whatsapp.plus.services.AppLaunchCheckService;
import applock.whatsapp.plus.services.InactivityService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

public class StartTest extends AppTestCase {

    private Intent startSplash() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Without these 1500 ms of looper time the splash has not yet started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return nextStarted();
    }

    @Test
    public void firstStartSetsDefaultsAndAsksForALockMethod() {
        Intent next = startSplash();
        assertEquals(LockMethodActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppLockPreferences.isSetupDone(app));
        // The default unlock time is 60000 ms, one minute.
        assertEquals(60000L, AppLockPreferences.getInstance(app).getLockTimeout());
    }

    @Test
    public void startWithAPinOpensTheMainScreen() {
        setPin("1234");
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void theAlarmsBroadcastStartsTheServices() throws Exception {
        startSplash();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // 180000 ms is a three-minute repeat. Sending the alarm's pending intent and idling starts
        // the check service before the inactivity service.
        assertEquals(180000L, alarm.interval);
        alarm.operation.send();
        idle();
        assertEquals(AppLaunchCheckService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(InactivityService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

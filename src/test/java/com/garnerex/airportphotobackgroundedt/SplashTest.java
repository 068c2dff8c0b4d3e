/*
 * Each test starts a fresh splash in @Before and reads the alarm it scheduled through
 * Robolectric's AlarmManager shadow. The first test checks that alarm and the delayed start of the
 * home screen. The second cancels the alarm, fires its PendingIntent by hand, then checks the
 * posted notification and that a new alarm for the next day was armed.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

public class SplashTest extends HomeTestBase {
	Airport_First_Screen splash;
	AlarmManager alarms;

	@Before
	public void startSplash() {
		splash = Robolectric.buildActivity(Airport_First_Screen.class).setup().get();
		alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
	}

	/** RTC_WAKEUP at tomorrow 09:30:00 for the reminder; fields are compared, as milliseconds drift. */
	void assertReminderArmedForTomorrow() {
		// Null when nothing is scheduled, and the next line then throws, failing the test.
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		Calendar expected = Calendar.getInstance();
		// The expected date comes from the test's own clock; on day 365 of a non-leap year it
		// rolls to day 1 of the next year, which is why YEAR is compared as well.
		expected.add(Calendar.DAY_OF_YEAR, 1);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(expected.get(Calendar.YEAR), at.get(Calendar.YEAR));
		assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertEquals(0, at.get(Calendar.SECOND));
		// The alarm must name Airport_NotificationDisplay, whose work
		// reminderPostsNotificationAndRearms triggers by sending this same PendingIntent.
		assertEquals(Airport_NotificationDisplay.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void splashArmsReminderThenStartsHome() {
		// Already armed by the lifecycle calls in startSplash, before any looper time has passed.
		assertReminderArmedForTomorrow();
		// Matches the splash's delay; if the step has not run, getNextStartedActivity is null and
		// the chained call throws.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertEquals(Airport_Main_Screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void reminderPostsNotificationAndRearms() throws Exception {
		PendingIntent fire = shadowOf(alarms).getNextScheduledAlarm().operation;
		// Cancelling first empties the schedule, so any alarm found after send() can only be one
		// armed again by the reminder path; without this the original alarm would pass the final
		// check.
		alarms.cancel(fire);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		fire.send();
		// Lets work posted to the main looper while the intent is handled run before the checks.
		ShadowLooper.idleMainLooper();

		NotificationManager manager = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		// Exactly one notification; a second post, or none, fails here.
		assertEquals(1, posted.size());
		Notification reminder = posted.get(0);
		assertEquals("default", reminder.getChannelId());
		assertEquals(splash.getString(R.string.app_name), reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Create your awesome photo using Airport Photo Background Edit app, Click To start",
				reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(Airport_Main_Screen.class.getName(), tap.getComponent().getClassName());
		// Masking tests only the CLEAR_TOP bit, so other flags on the tap intent don't affect the
		// result.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Now checks the alarm the reminder path armed again, for tomorrow at 09:30:00.
		assertReminderArmedForTomorrow();
	}
}

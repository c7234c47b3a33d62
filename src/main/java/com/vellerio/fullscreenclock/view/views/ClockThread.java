/*
 * Drives the clock display. After run() is called, a single-thread scheduler ticks once per
 * second, formats the current time and date, and posts both strings to the activity's UI thread
 * through updateClockAndDate. setTimeFormat and setDateFormat may replace the shared formatters at
 * any time under the same lock. An invalid pattern leaves that formatter null, and each tick then
 * shows "ERROR" in both fields. stopRunning shuts the scheduler down, and run cannot schedule work
 * on it again after that.
 */
package com.vellerio.fullscreenclock.view.views;

import com.vellerio.fullscreenclock.view.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ClockThread {

	private final MainActivity _mainActivity;
	private final ReentrantLock _mutex = new ReentrantLock();
	private Date _currentDate;
	private SimpleDateFormat _dateFormatter;
	private SimpleDateFormat _timeFormatter;

	private final ScheduledExecutorService _executorService;

	public ClockThread(MainActivity mainActivity, String timeFormat, String dateFormat) {
		_mainActivity = mainActivity;
		_currentDate = null;
		// If either pattern throws, both formatters become null, even when the time pattern alone
		// was valid.
		try {
			_timeFormatter = new SimpleDateFormat(timeFormat, Locale.getDefault());
			_dateFormatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
		} catch (Exception ignored) {
			_timeFormatter = null;
			_dateFormatter = null;
		}

		// Creating the scheduler starts nothing; ticks begin only when run() is called.
		_executorService = Executors.newSingleThreadScheduledExecutor();
	}

	public void run() {
		// The initial delay is 0, so the first update comes at once. Each tick catches its own
		// exceptions, because a task that throws under scheduleAtFixedRate would stop all later
		// ticks.
		_executorService.scheduleAtFixedRate(() -> {
			try {
				_currentDate = Calendar.getInstance().getTime();
				// The lock keeps setTimeFormat and setDateFormat from swapping a formatter during
				// the null check. The UI task runs later, so it formats with the ones checked here.
				_mutex.lock();
				SimpleDateFormat timeFormatter = _timeFormatter, dateFormatter = _dateFormatter;
				if (timeFormatter != null && dateFormatter != null) {
					_mainActivity.runOnUiThread(() -> {
						String formattedTime = timeFormatter.format(_currentDate);
						String formattedDate = dateFormatter.format(_currentDate);
						_mainActivity.updateClockAndDate(formattedTime, formattedDate);
					});
				}
				else // one of the formats was invalid
					_mainActivity.runOnUiThread(() -> _mainActivity.updateClockAndDate("ERROR", "ERROR"));
			} catch (Exception ignored) {
			} finally {
				_mutex.unlock();
			}
		}, 0, 1, TimeUnit.SECONDS);
	}

	public void stopRunning() {
		_executorService.shutdown();
	}

	/**
	 * A pattern that SimpleDateFormat rejects leaves the time formatter null, so the display shows
	 * ERROR until a valid pattern is set.
	 */
	public void setTimeFormat(String newTimeFormat) {
		try {
			_mutex.lock();
			try {
				_timeFormatter = new SimpleDateFormat(newTimeFormat, Locale.getDefault());
			}
			catch (Exception ignored){
				_timeFormatter = null;
			}
		} finally {
			_mutex.unlock();
		}
	}

	/**
	 * Same as setTimeFormat for the date pattern: a rejected pattern nulls only the date
	 * formatter, and both fields then show ERROR.
	 */
	public void setDateFormat(String newDateFormat) {
		try {
			_mutex.lock();
			try {
				_dateFormatter = new SimpleDateFormat(newDateFormat, Locale.getDefault());
			}
			catch (Exception ignored) {
				_dateFormatter = null;
			}
		} finally {
			_mutex.unlock();
		}
	}
}

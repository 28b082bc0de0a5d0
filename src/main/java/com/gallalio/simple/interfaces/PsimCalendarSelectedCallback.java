/*
 * Passes the selected PsimCalendar together with a boolean isClick flag.
 */
package com.gallalio.simple.interfaces;

import com.calendar.PsimCalendar;

public interface PsimCalendarSelectedCallback {
    void onCalendarSelect(PsimCalendar psimCalendar, boolean isClick);
}

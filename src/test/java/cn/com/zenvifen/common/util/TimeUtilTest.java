package cn.com.zenvifen.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

/** The day count between two dates across a daylight-saving change of the device's time zone. */
public class TimeUtilTest {

    @Test
    public void daysAcrossSpringForwardAreWhole() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(2, TimeUtil.compareDate("20260307", "20260309"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}

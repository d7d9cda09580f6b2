package com.common.advertise.plugin.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemPropertiesTest {

    @Test
    public void propertiesAreReadThroughReflectionAndUnsetOnesFallBack() {
        assertEquals("35", SystemProperties.getProperty("ro.build.version.sdk"));
        assertEquals("def", SystemProperties.getProperty("ro.unset.for.test", "def"));
        assertEquals(true, SystemProperties.getBooleanProperty("ro.unset.for.test", true));
    }
}

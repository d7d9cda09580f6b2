package com.meizu.advertise.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class ProtoAdapterTest {

    @Test
    public void appConfigResponseDecodesWhatItEncodes() throws Exception {
        SdkConfig sdk = new SdkConfig.Builder().mzAppId("1").sdkName("gdt").cpAppId("2").cpAppName("cp").build();
        AppConfigResponse sent = new AppConfigResponse.Builder().code(200L).message("ok")
                .sdkConfig(Arrays.asList(sdk, sdk)).build();

        AppConfigResponse got = AppConfigResponse.ADAPTER.decode(sent.encode());

        assertEquals(sent, got);
        assertEquals(2, got.sdkConfig.size());
        assertEquals("gdt", got.sdkConfig.get(1).sdkName);
    }

    @Test
    public void trackTypeOutsideTheEnumIsKeptAsUnknownField() throws Exception {
        TrackInfo known = new TrackInfo.Builder().track_type(TrackType.VIDEO_MID)
                .track_urls(Arrays.asList("http://t.example/a")).build();
        assertEquals(TrackType.VIDEO_MID, TrackInfo.ADAPTER.decode(known.encode()).track_type);

        // field 1 (varint) = 99, field 2 = "u"
        byte[] wire = {0x08, 99, 0x12, 1, 'u'};
        TrackInfo odd = TrackInfo.ADAPTER.decode(wire);
        assertNull(odd.track_type);
        assertEquals(Arrays.asList("u"), odd.track_urls);
        assertArrayEquals(new byte[] {0x12, 1, 'u', 0x08, 99}, odd.encode());
    }
}

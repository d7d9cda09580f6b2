package com.meizu.advertise.api;

import static com.meizu.advertise.api.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meizu.advertise.admediation.bean.SlotConfigRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class CommonRequestTest {

    /** Asks the slot config server for a slot, decoded by the named decoder; returns [object, fromCache]. */
    private static Object[] request(String slot) throws Exception {
        ICommonRequest request = ICommonRequest.Proxy.newInstance();
        request.setBaseUrl("http://" + AdServer.SLOT_CONFIG_HOST + "/sdk/pb/reqSlotConfig");
        Map<String, String> params = new HashMap<>();
        params.put("mzId", slot);
        params.put("supportSdkList", AdServer.NETWORK);
        request.setPara(params);
        request.setCacheKey("slot_config", slot);
        request.setDecodeClass("com.meizu.advertise.data.deserializer.SlotConfigDeserializer");
        request.setRspClass(SlotConfigRsp.class);
        List<Object[]> answers = new ArrayList<>();
        request.setCallback(new ICommonRequestCallback() {
            @Override
            public void onSuccess(byte[] data, Object object, boolean isFromCache) {
                answers.add(new Object[]{object, isFromCache});
            }

            @Override
            public void onError(Throwable error) {
                answers.add(new Object[]{error, null});
            }
        });
        request.request();
        waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void requestAnswersFromTheNetworkThenFromItsCache() throws Exception {
        new AdHost();
        Object[] fresh = request("common-1");
        assertEquals("common-1", ((SlotConfigRsp) fresh[0]).getValue().getCpSlotId());
        assertFalse((Boolean) fresh[1]);
        assertTrue(AdServer.received().contains("slotConfig common-1"));

        AdServer.setDown(true);
        Object[] cached = request("common-1");
        assertEquals("common-1", ((SlotConfigRsp) cached[0]).getValue().getCpSlotId());
        assertTrue((Boolean) cached[1]);
    }
}

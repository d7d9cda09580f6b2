/*
 * Mutable holder for the dispatch settings of one ad slot, carried by SlotConfigRsp. The loaders
 * read sdkName to pick a provider component and cpSlotId as the code id handed to that component.
 * They also pass apiType, cpAppId, cpSlotId, mzAppId and mzId, together with a request id, into
 * every tracking object and request report.
 */
package com.meizu.advertise.admediation.bean;

public class SlotConfig {

    /**
     * The int fields default to 0 when never set, while the String fields default to null.
     */
    public int adSizeSetting;

    public int apiType;

    public String cpAppId;

    public String cpSlotId;

    public String mzAppId;

    public String mzId;

    public String sdkName;

    /**
     * Slot height and width are kept as strings, not numbers; the loaders here do not read them.
     */
    public String slotHeight;

    public String slotWidth;

    public String styleType;

    public int getAdSizeSetting() {
        return adSizeSetting;
    }

    public int getApiType() {
        return apiType;
    }

    public String getCpAppId() {
        return cpAppId;
    }

    public String getCpSlotId() {
        return cpSlotId;
    }

    public String getMzAppId() {
        return mzAppId;
    }

    public String getMzId() {
        return mzId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSlotHeight() {
        return slotHeight;
    }

    public String getSlotWidth() {
        return slotWidth;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setAdSizeSetting(int adSizeSetting) {
        this.adSizeSetting = adSizeSetting;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }

    public void setCpAppId(String cpAppId) {
        this.cpAppId = cpAppId;
    }

    public void setCpSlotId(String cpSlotId) {
        this.cpSlotId = cpSlotId;
    }

    public void setMzAppId(String mzAppId) {
        this.mzAppId = mzAppId;
    }

    public void setMzId(String mzId) {
        this.mzId = mzId;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSlotHeight(String slotHeight) {
        this.slotHeight = slotHeight;
    }

    public void setSlotWidth(String slotWidth) {
        this.slotWidth = slotWidth;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    @Override
    public String toString() {
        // Only three of the ten fields are printed, so logged output omits the other ids, the
        // sizes, the types and the style.
        return "SlotConfig{" +
                "cpAppId='" + cpAppId + '\'' +
                ", cpSlotId='" + cpSlotId + '\'' +
                ", sdkName='" + sdkName + '\'' +
                '}';
    }
}

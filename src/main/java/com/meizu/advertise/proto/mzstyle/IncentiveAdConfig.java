/*
 * Immutable Wire protobuf message with six optional fields under tags 1 to 6: three strings, two
 * int32 values and one bool, plus any unrecognized fields kept as raw bytes. The nested adapter
 * turns it into bytes and back. Encode writes each non-null field with its tag and then appends
 * the unknown bytes, while decode fills a Builder tag by tag and builds the result. The Builder is
 * the mutable side: newBuilder copies a message into one, and build freezes it into a new message.
 * A null field means absent: it is skipped on encode and stays null when its tag is not on the
 * wire.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import okio.ByteString;

import java.io.IOException;

public final class IncentiveAdConfig extends Message<IncentiveAdConfig, IncentiveAdConfig.Builder> {
    /**
     * One shared adapter is handed to every instance through super(ADAPTER, ...), and it does all
     * encoding, decoding, sizing and redaction for this type.
     */
    public static final ProtoAdapter<IncentiveAdConfig> ADAPTER = new ProtoAdapter_IncentiveAdConfig();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ALERTTEXT = "";

    public static final String DEFAULT_CLOSEBTNTEXT = "";

    public static final String DEFAULT_CONTINUEPLAYINGTEXT = "";

    public static final Integer DEFAULT_DURATION = 0;

    public static final Boolean DEFAULT_SHOWEXPANDPOPWINDOW = false;

    /**
     * Points at the same boxed zero as DEFAULT_DURATION, so the two defaults are both equal and
     * identical.
     */
    public static final Integer DEFAULT_EXPANDPOPWINDOWSHOWDELAY = DEFAULT_DURATION;

    /**
     * 弹窗提示文字
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String alertText;

    /**
     * 关闭按钮文字
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String closeBtnText;

    /**
     * 继续玩按钮文字
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String continuePlayingText;

    /**
     * 展示激励广告的时长
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer duration;

    /**
     * 是否显示扩展弹窗
     */
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean showExpandPopWindow;

    /**
     * 展示扩展弹窗的延迟时间
     */
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer expandPopWindowShowDelay;

    public IncentiveAdConfig(String alertText, String closeBtnText, String continuePlayingText, Integer duration, Boolean showExpandPopWindow, Integer expandPopWindowShowDelay) {
        // Convenience form for messages built by hand, with ByteString.EMPTY standing for no
        // unknown fields.
        this(alertText, closeBtnText, continuePlayingText, duration, showExpandPopWindow, expandPopWindowShowDelay, ByteString.EMPTY);
    }

    public IncentiveAdConfig(String alertText, String closeBtnText, String continuePlayingText, Integer duration, Boolean showExpandPopWindow, Integer expandPopWindowShowDelay, ByteString unknownFields) {
        // Values are stored exactly as passed, nulls included, with no checks. Strings and boxed
        // numbers are immutable in Java, so the message stays fixed once built.
        super(ADAPTER, unknownFields);
        this.alertText = alertText;
        this.closeBtnText = closeBtnText;
        this.continuePlayingText = continuePlayingText;
        this.duration = duration;
        this.showExpandPopWindow = showExpandPopWindow;
        this.expandPopWindowShowDelay = expandPopWindowShowDelay;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.alertText = alertText;
        builder.closeBtnText = closeBtnText;
        builder.continuePlayingText = continuePlayingText;
        builder.duration = duration;
        builder.showExpandPopWindow = showExpandPopWindow;
        builder.expandPopWindowShowDelay = expandPopWindowShowDelay;
        // Carrying the unknown bytes over means build() on an untouched builder gives a message
        // equal to this one, and re-encoding still includes the unrecognized fields.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof IncentiveAdConfig)) return false;
        IncentiveAdConfig o = (IncentiveAdConfig) other;
        // Unknown bytes count toward equality, so two messages with the same six fields but
        // different preserved unknown data are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(alertText, o.alertText)
                && Internal.equals(closeBtnText, o.closeBtnText)
                && Internal.equals(continuePlayingText, o.continuePlayingText)
                && Internal.equals(duration, o.duration)
                && Internal.equals(showExpandPopWindow, o.showExpandPopWindow)
                && Internal.equals(expandPopWindowShowDelay, o.expandPopWindowShowDelay);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose hash really is 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null adding 0. For
            // example, with a running value r and alertText "a" (hash 97), the result is r*37+97.
            result = result * 37 + (alertText != null ? alertText.hashCode() : 0);
            result = result * 37 + (closeBtnText != null ? closeBtnText.hashCode() : 0);
            result = result * 37 + (continuePlayingText != null ? continuePlayingText.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (showExpandPopWindow != null ? showExpandPopWindow.hashCode() : 0);
            result = result * 37 + (expandPopWindowShowDelay != null ? expandPopWindowShowDelay.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (alertText != null) builder.append(", alertText=").append(alertText);
        if (closeBtnText != null) builder.append(", closeBtnText=").append(closeBtnText);
        if (continuePlayingText != null) builder.append(", continuePlayingText=").append(continuePlayingText);
        if (duration != null) builder.append(", duration=").append(duration);
        if (showExpandPopWindow != null) builder.append(", showExpandPopWindow=").append(showExpandPopWindow);
        if (expandPopWindowShowDelay != null) builder.append(", expandPopWindowShowDelay=").append(expandPopWindowShowDelay);
        // Every present field adds a leading ", ", and the first two characters are then replaced
        // by the prefix. Only duration=5 gives "IncentiveAdConfig{duration=5}". If all fields are
        // null, StringBuilder.replace clamps the end to the empty length, giving
        // "IncentiveAdConfig{}".
        return builder.replace(0, 2, "IncentiveAdConfig{").append('}').toString();
    }

    private static final class ProtoAdapter_IncentiveAdConfig extends ProtoAdapter<IncentiveAdConfig> {
        ProtoAdapter_IncentiveAdConfig() {
            // LENGTH_DELIMITED means that, when nested in another message, this one is written as
            // a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, IncentiveAdConfig.class);
        }

        @Override
        public int encodedSize(IncentiveAdConfig value) {
            // This must add up exactly what encode writes, with the same null checks plus the
            // unknown bytes. The two methods change together whenever a field is added.
            int size = 0;
            if (value.alertText != null) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.alertText);
            if (value.closeBtnText != null) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.closeBtnText);
            if (value.continuePlayingText != null) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.continuePlayingText);
            if (value.duration != null) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.duration);
            if (value.showExpandPopWindow != null) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.showExpandPopWindow);
            if (value.expandPopWindowShowDelay != null) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.expandPopWindowShowDelay);
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, IncentiveAdConfig value) throws IOException {
            if (value.alertText != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.alertText);
            if (value.closeBtnText != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.closeBtnText);
            if (value.continuePlayingText != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.continuePlayingText);
            if (value.duration != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.duration);
            if (value.showExpandPopWindow != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.showExpandPopWindow);
            if (value.expandPopWindowShowDelay != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.expandPopWindowShowDelay);
            // Unknown fields are written after all known ones, so a round trip keeps their bytes
            // but may move them relative to the known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public IncentiveAdConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage bounds this message. nextTag returns -1 at its end, and
            // endMessage must receive the same token to close it.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // A tag that appears twice goes through the setter twice, so the last value
                    // read wins.
                    case 1: builder.alertText(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.closeBtnText(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.continuePlayingText(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.duration(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.showExpandPopWindow(ProtoAdapter.BOOL.decode(reader)); break;
                    case 6: builder.expandPopWindowShowDelay(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // For an unrecognized tag, the value is read by its wire type alone and
                        // stored in the builder, so it survives re-encoding instead of being
                        // dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public IncentiveAdConfig redact(IncentiveAdConfig value) {
            // Only the unknown fields are removed. All six known fields are copied unchanged,
            // because none is marked as redacted.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * All fields are public and can be set directly or through the chaining setters. build() does
     * not reset them, so calling it again yields another equal message.
     */
    public static final class Builder extends Message.Builder<IncentiveAdConfig, Builder> {
        public String alertText;

        public String closeBtnText;

        public String continuePlayingText;

        public Integer duration;

        public Boolean showExpandPopWindow;

        public Integer expandPopWindowShowDelay;

        public Builder() {
        }

        /**
         * 弹窗提示文字
         */
        public Builder alertText(String alertText) {
            this.alertText = alertText;
            return this;
        }

        /**
         * 关闭按钮文字
         */
        public Builder closeBtnText(String closeBtnText) {
            this.closeBtnText = closeBtnText;
            return this;
        }

        /**
         * 继续玩按钮文字
         */
        public Builder continuePlayingText(String continuePlayingText) {
            this.continuePlayingText = continuePlayingText;
            return this;
        }

        /**
         * 展示激励广告的时长
         */
        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 是否显示扩展弹窗
         */
        public Builder showExpandPopWindow(Boolean showExpandPopWindow) {
            this.showExpandPopWindow = showExpandPopWindow;
            return this;
        }

        /**
         * 展示扩展弹窗的延迟时间
         */
        public Builder expandPopWindowShowDelay(Integer expandPopWindowShowDelay) {
            this.expandPopWindowShowDelay = expandPopWindowShowDelay;
            return this;
        }

        @Override
        public IncentiveAdConfig build() {
            // buildUnknownFields returns the bytes gathered through addUnknownField or
            // addUnknownFields, such as those added by decode or newBuilder.
            return new IncentiveAdConfig(alertText, closeBtnText, continuePlayingText, duration, showExpandPopWindow, expandPopWindowShowDelay, super.buildUnknownFields());
        }
    }
}

/*
 * Pairs two optional strings, one under tag 1 and one under tag 2, as an immutable Wire protobuf
 * message describing a click button. The ADAPTER sizes and writes the non-null strings, then any
 * unknown fields kept from decoding. decode reads tags into a Builder until the end of the
 * message. newBuilder copies an instance back into a Builder, so a change is made by editing the
 * copy and calling build. Unknown fields take part in equals, hashCode and re-encoding.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class ClickButtonSetting extends Message<ClickButtonSetting, ClickButtonSetting.Builder> {
    public static final ProtoAdapter<ClickButtonSetting> ADAPTER = new ProtoAdapter<ClickButtonSetting>(FieldEncoding.LENGTH_DELIMITED, ClickButtonSetting.class) {
        // Must match encode exactly. Each non-null string costs a tag byte, a length varint and
        // its UTF-8 bytes: buttonType "abcd" gives 1 + 1 + 4 = 6. A null field adds 0.
        public int encodedSize(ClickButtonSetting setting) {
            int buttonTypeSize;
            int buttonTitleSize;
            if (setting.buttonType != null) {
                buttonTypeSize = ProtoAdapter.STRING.encodedSizeWithTag(1, setting.buttonType);
            } else {
                buttonTypeSize = 0;
            }
            if (setting.buttonTitle != null) {
                buttonTitleSize = ProtoAdapter.STRING.encodedSizeWithTag(2, setting.buttonTitle);
            } else {
                buttonTitleSize = 0;
            }
            return buttonTypeSize + buttonTitleSize + setting.unknownFields().size();
        }

        // buttonType goes first because it has tag 1, though buttonTitle is declared first below.
        // Null fields write nothing.
        public void encode(ProtoWriter writer, ClickButtonSetting setting) throws IOException {
            if (setting.buttonType != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, setting.buttonType);
            if (setting.buttonTitle != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, setting.buttonTitle);
            // Raw unknown bytes are appended last, so fields this class cannot read are passed on
            // unchanged.
            writer.writeBytes(setting.unknownFields());
        }

        public ClickButtonSetting decode(ProtoReader reader) throws IOException {
            ClickButtonSetting.Builder builder = new ClickButtonSetting.Builder();
            // The token from beginMessage marks this message's bounds until endMessage. nextTag
            // returns -1 when those bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    // Tag 2 sets buttonTitle, tag 1 sets buttonType, and a repeated tag
                    // overwrites. Any other tag is read raw with its wire type and kept as an
                    // unknown field.
                    if (tag != 1) {
                        if (tag != 2) {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            continue;
                        }
                        builder.buttonTitle(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    builder.buttonType(ProtoAdapter.STRING.decode(reader));
                    continue;
                }
                reader.endMessage(token);
                return builder.build();
            }
        }

        // Both strings are kept. Only unknown fields are dropped from the returned copy.
        public ClickButtonSetting redact(ClickButtonSetting setting) {
            ClickButtonSetting.Builder builder = setting.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    };

    public static final String DEFAULT_BUTTONTITLE = "";

    public static final String DEFAULT_BUTTONTYPE = "";

    private static final long serialVersionUID = 0L;

    /**
     * Declared before buttonType, but the tag number, not declaration order, fixes the wire
     * position.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String buttonTitle;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String buttonType;

    /**
     * Arguments come in tag order, buttonType first, unlike the field declarations. No unknown
     * fields are attached.
     */
    public ClickButtonSetting(String buttonType, String buttonTitle) {
        this(buttonType, buttonTitle, okio.ByteString.EMPTY);
    }

    public ClickButtonSetting(String buttonType, String buttonTitle, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.buttonType = buttonType;
        this.buttonTitle = buttonTitle;
    }

    /**
     * Copies both strings and the unknown bytes into a new builder, leaving this instance
     * untouched.
     */
    public ClickButtonSetting.Builder newBuilder() {
        ClickButtonSetting.Builder builder = new ClickButtonSetting.Builder();
        builder.buttonType = this.buttonType;
        builder.buttonTitle = this.buttonTitle;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean bool = true;
        if (other == this)
            return true;
        if (!(other instanceof ClickButtonSetting))
            return false;
        ClickButtonSetting setting = (ClickButtonSetting) other;
        // Unknown bytes count, so two settings with equal strings but different unknown fields are
        // not equal.
        if (!unknownFields().equals(setting.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.buttonType, setting.buttonType) || !com.squareup.wire.internal.Internal.equals(this.buttonTitle, setting.buttonTitle))
            bool = false;
        return bool;
    }

    public int hashCode() {
        // Cached in the inherited hashCode field. While the cached value is 0 it is recomputed as
        // (unknownHash * 37 + typeHash) * 37 + titleHash, with 0 for a null string.
        int result = this.hashCode;
        if (result == 0) {
            int fieldHash;
            result = unknownFields().hashCode();
            String str = this.buttonType;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            result = result * 37 + fieldHash;
            str = this.buttonTitle;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            result = result * 37 + fieldHash;
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.buttonType != null)
            stringBuilder.append(", buttonType=").append(this.buttonType);
        if (this.buttonTitle != null)
            stringBuilder.append(", buttonTitle=").append(this.buttonTitle);
        // The leading ", " is swapped for "ClickButtonSetting{". With both strings null, the
        // output is "ClickButtonSetting{}".
        return stringBuilder.replace(0, 2, "ClickButtonSetting{").append('}').toString();
    }

    /**
     * Mutable holder used by decode and newBuilder. Setters return the builder so calls can be
     * chained.
     */
    public static final class Builder extends Message.Builder<ClickButtonSetting, Builder> {
        public String buttonTitle;

        public String buttonType;

        /**
         * The constructor takes buttonType before buttonTitle, and build passes them in that order
         * along with the collected unknown fields.
         */
        public ClickButtonSetting build() {
            return new ClickButtonSetting(this.buttonType, this.buttonTitle, super.buildUnknownFields());
        }

        public Builder buttonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
            return this;
        }

        public Builder buttonType(String buttonType) {
            this.buttonType = buttonType;
            return this;
        }
    }
}

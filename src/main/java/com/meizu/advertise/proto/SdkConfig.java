/*
 * Holds four optional strings as an immutable protobuf message and moves it to and from wire bytes
 * with the Wire library. ADAPTER.decode fills a Builder tag by tag and builds the result when the
 * input ends. newBuilder copies an instance back into a Builder, so any change produces a new
 * object and leaves the original untouched. Unrecognised tags are kept as raw unknown-field bytes,
 * written back on encode and counted in equals and hashCode.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class SdkConfig extends com.squareup.wire.Message<SdkConfig, SdkConfig.Builder> {
    public static final ProtoAdapter<SdkConfig> ADAPTER = new ProtoAdapter_SdkConfig();
    private static final long serialVersionUID = 0;
    /**
     * These defaults are not applied by build() or decode: a field that was never set, or was
     * absent from the input, stays null.
     */
    public static final String DEFAULT_CPAPPID = "";
    public static final String DEFAULT_CPAPPNAME = "";
    public static final String DEFAULT_MZAPPID = "";
    public static final String DEFAULT_SDKNAME = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String mzAppId;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String sdkName;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String cpAppId;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String cpAppName;

    public SdkConfig(String mzAppId, String sdkName, String cpAppId, String cpAppName) {
        this(mzAppId, sdkName, cpAppId, cpAppName, okio.ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of unrecognised tags kept by decoding; the four-argument
     * constructor passes an empty ByteString, so hand-built messages carry none.
     */
    public SdkConfig(String mzAppId, String sdkName, String cpAppId, String cpAppName, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mzAppId = mzAppId;
        this.sdkName = sdkName;
        this.cpAppId = cpAppId;
        this.cpAppName = cpAppName;
    }

    public SdkConfig.Builder newBuilder() {
        SdkConfig.Builder builder = new SdkConfig.Builder();
        builder.mzAppId = this.mzAppId;
        builder.sdkName = this.sdkName;
        builder.cpAppId = this.cpAppId;
        builder.cpAppName = this.cpAppName;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SdkConfig)) {
            return false;
        } else {
            SdkConfig o = (SdkConfig) other;
            // Two messages with the same strings still differ when their unknown bytes differ, and
            // a null field equals only another null.
            return this.unknownFields().equals(o.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.mzAppId, o.mzAppId) && com.squareup.wire.internal.Internal
                    .equals(this.sdkName, o.sdkName) && com.squareup.wire.internal.Internal.equals(this.cpAppId, o.cpAppId) && com.squareup.wire.internal.Internal.equals(this.cpAppName,
                    o.cpAppName);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with zero meaning not yet computed,
        // so a hash that really is zero is recomputed on each call; because the fields are final,
        // the result never changes.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.mzAppId != null ? this.mzAppId.hashCode() : 0);
            result = result * 37 + (this.sdkName != null ? this.sdkName.hashCode() : 0);
            result = result * 37 + (this.cpAppId != null ? this.cpAppId.hashCode() : 0);
            result = result * 37 + (this.cpAppName != null ? this.cpAppName.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.mzAppId != null) {
            builder.append(", mzAppId=").append(this.mzAppId);
        }

        if (this.sdkName != null) {
            builder.append(", sdkName=").append(this.sdkName);
        }

        if (this.cpAppId != null) {
            builder.append(", cpAppId=").append(this.cpAppId);
        }

        if (this.cpAppName != null) {
            builder.append(", cpAppName=").append(this.cpAppName);
        }

        // Each part begins with ", " and replace(0, 2, ...) turns the first separator into the
        // prefix: mzAppId "a" alone gives "SdkConfig{mzAppId=a}". With every field null the buffer
        // is empty, replace clamps its end to length 0, and the result is "SdkConfig{}".
        return builder.replace(0, 2, "SdkConfig{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SdkConfig, SdkConfig.Builder> {
        public String mzAppId;
        public String sdkName;
        public String cpAppId;
        public String cpAppName;

        public Builder() {
        }

        public SdkConfig.Builder mzAppId(String mzAppId) {
            this.mzAppId = mzAppId;
            return this;
        }

        public SdkConfig.Builder sdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public SdkConfig.Builder cpAppId(String cpAppId) {
            this.cpAppId = cpAppId;
            return this;
        }

        public SdkConfig.Builder cpAppName(String cpAppName) {
            this.cpAppName = cpAppName;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this.mzAppId, this.sdkName, this.cpAppId, this.cpAppName,
                    this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SdkConfig extends ProtoAdapter<SdkConfig> {
        ProtoAdapter_SdkConfig() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, SdkConfig.class);
        }

        /**
         * Must count exactly what encode writes, using the same null checks, or the length prefix
         * written for this message inside another would be wrong. A string costs one tag byte, a
         * varint length and its UTF-8 bytes: sdkName "abc" alone gives 1 + 1 + 3 = 5, and an empty
         * non-null string still costs 2.
         */
        public int encodedSize(SdkConfig value) {
            return (value.mzAppId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1,
                    value.mzAppId) : 0) + (value.sdkName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2,
                    value.sdkName) : 0) + (value.cpAppId != null ? ProtoAdapter.STRING.encodedSizeWithTag(3,
                    value.cpAppId) : 0) + (value.cpAppName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4,
                    value.cpAppName) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SdkConfig value) throws IOException {
            if (value.mzAppId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mzAppId);
            }

            if (value.sdkName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkName);
            }

            if (value.cpAppId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cpAppId);
            }

            if (value.cpAppName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cpAppName);
            }

            writer.writeBytes(value.unknownFields());
        }

        /**
         * The token from beginMessage must go back to endMessage, which restores the outer read
         * limit; nextTag returns -1 once this message's bytes are used up. A repeated tag
         * overwrites the earlier value in the builder.
         */
        public SdkConfig decode(ProtoReader reader) throws IOException {
            SdkConfig.Builder builder = new SdkConfig.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.mzAppId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.sdkName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.cpAppId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.cpAppName(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Peeking the encoding lets the raw adapter consume exactly this field's
                        // bytes, which are stored and re-emitted on encode rather than lost.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * All four strings are kept as they are; only the unknown-field bytes are dropped.
         */
        public SdkConfig redact(SdkConfig value) {
            SdkConfig.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}

/*
 * Holds a two-field protobuf message, a boolean dark flag at tag 1 and an int32 baseLine at tag 2,
 * and converts it to and from the wire format through the Wire library. A nested adapter decodes
 * bytes into a Builder, and it encodes the present fields in tag order followed by any unknown
 * fields kept from decoding. A null field means the field was absent, and it is skipped when
 * encoding, hashing and printing. Equality and hashing cover the retained unknown-field bytes as
 * well as the two fields.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class HalfScreenAdConfig extends com.squareup.wire.Message<HalfScreenAdConfig, HalfScreenAdConfig.Builder> {
    public static final ProtoAdapter<HalfScreenAdConfig> ADAPTER = new ProtoAdapter_HalfScreenAdConfig();

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_DARK = false;

    public static final Integer DEFAULT_BASELINE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean dark;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer baseLine;

    public HalfScreenAdConfig(Boolean dark, Integer baseLine) {
        // An empty ByteString means a message built this way carries no unknown fields.
        this(dark, baseLine, okio.ByteString.EMPTY);
    }

    public HalfScreenAdConfig(Boolean dark, Integer baseLine, okio.ByteString byteString) {
        super(ADAPTER, byteString);
        this.dark = dark;
        this.baseLine = baseLine;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.dark = this.dark;
        builder.baseLine = this.baseLine;
        // Unknown fields are copied too, so build() on the returned builder yields a message equal
        // to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HalfScreenAdConfig)) return false;
        HalfScreenAdConfig o = (HalfScreenAdConfig) other;
        // Because unknown fields are compared, two messages with the same dark and baseLine but
        // different retained bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(dark, o.dark)
                && com.squareup.wire.internal.Internal.equals(baseLine, o.baseLine);
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where zero means not yet computed,
        // so a hash that really is zero is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (dark != null ? dark.hashCode() : 0);
            result = result * 37 + (baseLine != null ? baseLine.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (dark != null) builder.append(", dark=").append(dark);
        if (baseLine != null) builder.append(", baseLine=").append(baseLine);
        // Each present field adds a leading ", ", and replacing the first two characters swaps
        // that separator for the class name; with no fields set, the empty buffer becomes
        // HalfScreenAdConfig{}.
        return builder.replace(0, 2, "HalfScreenAdConfig{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<HalfScreenAdConfig, Builder> {
        public Boolean dark;

        public Integer baseLine;

        public Builder dark(Boolean dark) {
            this.dark = dark;
            return this;
        }

        public Builder baseLine(Integer baseLine) {
            this.baseLine = baseLine;
            return this;
        }

        public HalfScreenAdConfig build() {
            return new HalfScreenAdConfig(dark, baseLine, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_HalfScreenAdConfig extends ProtoAdapter<HalfScreenAdConfig> {
        ProtoAdapter_HalfScreenAdConfig() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, HalfScreenAdConfig.class);
        }

        public int encodedSize(HalfScreenAdConfig value) {
            // This must match the bytes that encode writes. For example, dark=true costs a
            // one-byte key plus one byte, and baseLine=300 costs a one-byte key plus a two-byte
            // varint, so the total is 5 plus the unknown bytes.
            return (value.dark != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.dark) : 0)
                    + (value.baseLine != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.baseLine) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, HalfScreenAdConfig value) throws IOException {
            if (value.dark != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.dark);
            if (value.baseLine != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.baseLine);
            writer.writeBytes(value.unknownFields());
        }

        public HalfScreenAdConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of the message, and the token from beginMessage is
            // handed back to endMessage afterwards. A repeated tag overwrites the earlier value,
            // and a missing tag leaves the field null.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.dark(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.baseLine(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and kept, so re-encoding writes it back after the known fields.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public HalfScreenAdConfig redact(HalfScreenAdConfig value) {
            // No field here is redacted, so the copy differs only in having its unknown fields
            // dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}

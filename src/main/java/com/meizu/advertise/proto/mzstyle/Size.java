/*
 * Holds a width and a height as an immutable Wire protobuf message with two INT32 fields, width on
 * tag 1 and height on tag 2. A private adapter decodes bytes through a Builder and encodes a Size
 * back. Bytes for other tags are kept as unknown fields, so they survive re-encoding. newBuilder
 * and build convert between the message and its mutable Builder. Either dimension may be null,
 * which means it is absent.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class Size extends com.squareup.wire.Message<Size, Size.Builder> {
    public static final ProtoAdapter<Size> ADAPTER;
    /**
     * Zero defaults that nothing here applies; a missing dimension stays null.
     */
    public static final Integer DEFAULT_HEIGHT;
    public static final Integer DEFAULT_WIDTH;
    private static final long serialVersionUID = 0;
    /**
     * Tags, not declaration order, define the wire layout, so width must stay 1 and height 2 for
     * stored bytes to decode.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;

    private static final class ProtoAdapter_Size extends ProtoAdapter<Size> {
        ProtoAdapter_Size() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, Size.class);
        }

        public int encodedSize(Size value) {
            // Sums the tagged varint size of each non-null dimension and then adds the unknown
            // bytes. Example: width=100 and height=200 give (1+1)+(1+2)=5 bytes, since 200 needs
            // two varint bytes. This must match what encode writes.
            int encodedSizeWithTag = (value.width != null ? INT32.encodedSizeWithTag(1, value.width) : 0) + (value.height != null ? INT32.encodedSizeWithTag(2, value.height) : 0);
            return encodedSizeWithTag + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Size value) throws IOException {
            if (value.width != null) {
                INT32.encodeWithTag(writer, 1, value.width);
            }
            if (value.height != null) {
                INT32.encodeWithTag(writer, 2, value.height);
            }
            // Unknown fields are written after width and height, unchanged.
            writer.writeBytes(value.unknownFields());
        }

        public Size decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage bounds the loop to this message, and nextTag returns -1 at that bound,
            // which ends decoding through endMessage.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                switch (nextTag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        builder.width(INT32.decode(reader));
                        break;
                    case 2:
                        builder.height(INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is decoded by its own wire encoding and kept as an
                        // unknown field, so extra fields do not cause a failure.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        public Size redact(Size value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        ADAPTER = new ProtoAdapter_Size();
        DEFAULT_WIDTH = Integer.valueOf(0);
        DEFAULT_HEIGHT = Integer.valueOf(0);
    }

    public Size(Integer width, Integer height) {
        this(width, height, okio.ByteString.EMPTY);
    }

    public Size(Integer width, Integer height, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.width = this.width;
        builder.height = this.height;
        // Unknown fields are copied so a rebuilt Size still re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Size)) {
            return false;
        }
        Size o = (Size) other;
        if (unknownFields().equals(o.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.width, o.width) && com.squareup.wire.internal.Internal.equals(this.height, o.height)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash is cached with 0 as the not-yet-computed marker, so a genuine 0 is recomputed
        // every time.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2;
        int result3;
        int i;
        // Folds the unknown-field hash u with width, then height, counting null as 0. For example,
        // width=3 and height=null give (u*37+3)*37.
        result3 = (unknownFields().hashCode() * 37) + (this.width != null ? this.width.hashCode() : 0);
        result2 = result3 * 37;
        if (this.height != null) {
            i = this.height.hashCode();
        } else {
            i = 0;
        }
        result = result2 + i;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.width != null) {
            builder.append(", width=").append(this.width);
        }
        if (this.height != null) {
            builder.append(", height=").append(this.height);
        }
        // Strips the ", " in front of the first present dimension. Height alone prints
        // Size{height=…}, and neither dimension prints Size{}.
        return builder.replace(0, 2, "Size{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Size, Builder> {
        public Integer height;
        public Integer width;

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Size build() {
            // Seals in the unknown fields gathered during decoding or copying; the setters do no
            // checks, so null dimensions pass through.
            return new Size(this.width, this.height, super.buildUnknownFields());
        }
    }
}

/*
 * Carries an optional pair of unsigned 32-bit numbers as an immutable protobuf message and
 * converts it to and from wire bytes with the Wire library. Decoding reads tags into a Builder and
 * builds once the message ends, while newBuilder turns an instance back into a Builder for
 * changes. Unrecognised tags survive as raw unknown-field bytes that are re-encoded and take part
 * in equals and hashCode.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class Size extends com.squareup.wire.Message<Size, Size.Builder> {
    public static final ProtoAdapter<Size> ADAPTER = new ProtoAdapter_Size();
    private static final long serialVersionUID = 0;
    /**
     * Defaults of 0 are not filled in by build() or decode; an absent width or height stays null.
     */
    public static final Integer DEFAULT_WIDTH = 0;
    public static final Integer DEFAULT_HEIGHT = 0;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer width;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer height;

    public Size(Integer width, Integer height) {
        this(width, height, okio.ByteString.EMPTY);
    }

    public Size(Integer width, Integer height, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
    }

    public Size.Builder newBuilder() {
        Size.Builder builder = new Size.Builder();
        builder.width = this.width;
        builder.height = this.height;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Size)) {
            return false;
        } else {
            Size o = (Size) other;
            return this.unknownFields().equals(o.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.width,
                    o.width) && com.squareup.wire.internal.Internal.equals(this.height, o.height);
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not computed yet; the unknown
        // bytes' hash is the seed, and each field is folded in by multiplying by 37, with null
        // adding 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
            result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
            this.hashCode = result;
        }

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

        // Parts start with ", " and replace(0, 2, ...) swaps the first one for the prefix: width 3
        // and height 4 give "Size{width=3, height=4}", and no fields at all give "Size{}".
        return builder.replace(0, 2, "Size{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Size, Size.Builder> {
        public Integer width;
        public Integer height;

        public Builder() {
        }

        public Size.Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Size.Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Size build() {
            return new Size(this.width, this.height, this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Size extends ProtoAdapter<Size> {
        ProtoAdapter_Size() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, Size.class);
        }

        /**
         * Has to match encode byte for byte. Only null is skipped, so a zero is still written:
         * Size(300, 0) costs 1 tag byte plus 2 varint bytes for 300, then 1 plus 1 for 0, making
         * 5.
         */
        public int encodedSize(Size value) {
            return (value.width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1,
                    value.width) : 0) + (value.height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2,
                    value.height) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Size value) throws IOException {
            if (value.width != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.width);
            }

            if (value.height != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height);
            }

            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads until nextTag returns -1 at the end of this message, then endMessage(token)
         * restores the enclosing read limit; a tag seen twice keeps its last value.
         */
        public Size decode(ProtoReader reader) throws IOException {
            Size.Builder builder = new Size.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.width(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.height(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // Unknown tags are consumed with the raw adapter for their peeked encoding
                        // and kept, so re-encoding does not drop them.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Width and height are kept; only the unknown-field bytes are removed.
         */
        public Size redact(Size value) {
            Size.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}

package com.meizu.advertise.proto;

import com.squareup.wire.f;
import com.squareup.wire.g;
import com.squareup.wire.h;
import com.squareup.wire.l;

import java.io.IOException;

/**
 * Message with two optional dimensions, width at tag 1 and height at tag 2. Null means not set,
 * which is different from 0.
 */
public final class Size extends com.squareup.wire.c<Size, Size.Builder> {
    public static final f<Size> ADAPTER = new ProtoAdapter_Size();
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_WIDTH = 0;
    public static final Integer DEFAULT_HEIGHT = 0;
    /**
     * A UINT32 value is held in a signed Integer, so anything above Integer.MAX_VALUE reads as
     * negative. For example, 4294967295 arrives as -1.
     */
    @l(a = 1, c = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer width;
    @l(a = 2, c = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer height;

    public Size(Integer width, Integer height) {
        this(width, height, b.f.b_4);
    }

    public Size(Integer width, Integer height, b.f unknownFields) {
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
            // Unknown fields count toward equality as well as width and height.
            return this.unknownFields().equals(o.unknownFields()) && com.squareup.wire.a.b_2.a(this.width,
                    o.width) && com.squareup.wire.a.b_2.a(this.height, o.height);
        }
    }

    public int hashCode() {
        // Cached in the inherited field, with 0 meaning not yet computed. The hash is result * 37
        // plus each field's hash, and null counts as 0.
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

        // If both fields are null, the builder is empty and the result is "Size{}".
        return builder.replace(0, 2, "Size{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.c.a_2<Size, Size.Builder> {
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

    private static final class ProtoAdapter_Size extends f<Size> {
        ProtoAdapter_Size() {
            super(com.squareup.wire.b_2.LENGTH_DELIMITED, Size.class);
        }

        /**
         * Must skip the same null fields as encode, or the size given for a nested Size will not
         * match the bytes written.
         */
        public int encodedSize(Size value) {
            return (value.width != null ? f.UINT32.encodedSizeWithTag(1,
                    value.width) : 0) + (value.height != null ? f.UINT32.encodedSizeWithTag(2,
                    value.height) : 0) + value.unknownFields().g();
        }

        public void encode(h writer, Size value) throws IOException {
            if (value.width != null) {
                f.UINT32.encodeWithTag(writer, 1, value.width);
            }

            if (value.height != null) {
                f.UINT32.encodeWithTag(writer, 2, value.height);
            }

            // Written last so that unrecognised tags are preserved through a round trip.
            writer.a(value.unknownFields());
        }

        public Size decode(g reader) throws IOException {
            Size.Builder builder = new Size.Builder();
            long token = reader.a();

            while (true) {
                // A tag of -1 ends the message; a repeated tag overwrites the earlier value.
                int tag = reader.b();
                if (tag == -1) {
                    reader.a(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.width(f.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.height(f.UINT32.decode(reader));
                        break;
                    default:
                        // Unknown tags are kept with their encoding rather than skipped.
                        com.squareup.wire.b_2 fieldEncoding = reader.c();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.a().decode(reader));
                }
            }
        }

        /**
         * There are no nested messages, so only the unknown fields are removed.
         */
        public Size redact(Size value) {
            Size.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}

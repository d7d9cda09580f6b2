/*
 * Holds a four-sided integer margin as an immutable Wire protobuf message, with left, top, right
 * and bottom carried as INT32 fields. The nested adapter builds a Margin from bytes through a
 * Builder and writes one back out. Any fields with other tags are kept as raw unknown-field bytes,
 * so they survive a decode-then-encode round trip. newBuilder copies an instance into a mutable
 * Builder, and build freezes it again. Any side may be null, which means it is absent from the
 * encoding.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class Margin extends com.squareup.wire.Message<Margin, Margin.Builder> {
    public static final ProtoAdapter<Margin> ADAPTER;
    /**
     * Zero defaults for the four sides; nothing in this class substitutes them, so a side missing
     * from the input stays null instead of becoming 0.
     */
    public static final Integer DEFAULT_BOTTOM;
    public static final Integer DEFAULT_LEFT;
    public static final Integer DEFAULT_RIGHT;
    public static final Integer DEFAULT_TOP;
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared alphabetically, but the tags fix the wire layout: left 1, top 2, right
     * 3, bottom 4. Changing a tag makes bytes that were already written decode into the wrong
     * side.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer bottom;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer left;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer right;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer top;

    private static final class ProtoAdapter_Margin extends ProtoAdapter<Margin> {
        ProtoAdapter_Margin() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, Margin.class);
        }

        public int encodedSize(Margin value) {
            // Must agree with encode byte for byte: each non-null side costs one tag byte plus its
            // varint, and unknown fields add their raw length. Example: left=5 and bottom=300 give
            // (1+1)+(1+2)=5 bytes; a negative INT32 takes a 10-byte varint.
            return (value.left != null ? INT32.encodedSizeWithTag(1, value.left) : 0)
                    + (value.top != null ? INT32.encodedSizeWithTag(2, value.top) : 0)
                    + (value.right != null ? INT32.encodedSizeWithTag(3, value.right) : 0)
                    + (value.bottom != null ? INT32.encodedSizeWithTag(4, value.bottom) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Margin value) throws IOException {
            if (value.left != null) {
                INT32.encodeWithTag(writer, 1, value.left);
            }
            if (value.top != null) {
                INT32.encodeWithTag(writer, 2, value.top);
            }
            if (value.right != null) {
                INT32.encodeWithTag(writer, 3, value.right);
            }
            if (value.bottom != null) {
                INT32.encodeWithTag(writer, 4, value.bottom);
            }
            // Unknown fields go after the known ones, so tags this class does not recognise are
            // re-emitted unchanged.
            writer.writeBytes(value.unknownFields());
        }

        public Margin decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end; endMessage must receive it once
            // nextTag reports -1.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                switch (nextTag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins.
                        builder.left(INT32.decode(reader));
                        break;
                    case 2:
                        builder.top(INT32.decode(reader));
                        break;
                    case 3:
                        builder.right(INT32.decode(reader));
                        break;
                    case 4:
                        builder.bottom(INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read using its own wire encoding and stored as an
                        // unknown field rather than causing a failure.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        public Margin redact(Margin value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        ADAPTER = new ProtoAdapter_Margin();
        DEFAULT_LEFT = Integer.valueOf(0);
        DEFAULT_TOP = Integer.valueOf(0);
        DEFAULT_RIGHT = Integer.valueOf(0);
        DEFAULT_BOTTOM = Integer.valueOf(0);
    }

    public Margin(Integer left, Integer top, Integer right, Integer bottom) {
        this(left, top, right, bottom, okio.ByteString.EMPTY);
    }

    public Margin(Integer left, Integer top, Integer right, Integer bottom, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.left = this.left;
        builder.top = this.top;
        builder.right = this.right;
        builder.bottom = this.bottom;
        // Copying the unknown fields too means build on an untouched builder yields a Margin equal
        // to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Margin)) {
            return false;
        }
        Margin o = (Margin) other;
        if (unknownFields().equals(o.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.left, o.left) && com.squareup.wire.internal.Internal.equals(this.top, o.top) && com.squareup.wire.internal.Internal.equals(this.right, o.right) && com.squareup.wire.internal.Internal.equals(this.bottom, o.bottom)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // hash that really is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2;
        int i;
        int result3;
        // Folds the unknown-field hash u and each side with multiplier 37, counting null as 0. For
        // example, left=1, top=2, right=null, bottom=4 gives ((((u*37+1)*37+2)*37+0)*37)+4, with
        // int overflow wrapping.
        result3 = (unknownFields().hashCode() * 37) + (this.left != null ? this.left.hashCode() : 0);
        result3 = (result3 * 37) + (this.top != null ? this.top.hashCode() : 0);
        if (this.right != null) {
            result2 = this.right.hashCode();
        } else {
            result2 = 0;
        }
        result3 = ((result3 * 37) + result2) * 37;
        if (this.bottom != null) {
            i = this.bottom.hashCode();
        } else {
            i = 0;
        }
        result = result3 + i;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.left != null) {
            builder.append(", left=").append(this.left);
        }
        if (this.top != null) {
            builder.append(", top=").append(this.top);
        }
        if (this.right != null) {
            builder.append(", right=").append(this.right);
        }
        if (this.bottom != null) {
            builder.append(", bottom=").append(this.bottom);
        }
        // Each present side was prefixed with ", ", and replacing the first two characters swaps
        // that separator for the class name. So left=5 alone prints Margin{left=5}; when every
        // side is null the builder is empty, replace clamps its end, and the result is Margin{}.
        return builder.replace(0, 2, "Margin{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Margin, Builder> {
        public Integer bottom;
        public Integer left;
        public Integer right;
        public Integer top;

        public Builder left(Integer left) {
            this.left = left;
            return this;
        }

        public Builder top(Integer top) {
            this.top = top;
            return this;
        }

        public Builder right(Integer right) {
            this.right = right;
            return this;
        }

        public Builder bottom(Integer bottom) {
            this.bottom = bottom;
            return this;
        }

        public Margin build() {
            return new Margin(this.left, this.top, this.right, this.bottom, super.buildUnknownFields());
        }
    }
}

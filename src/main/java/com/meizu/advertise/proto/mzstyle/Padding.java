/*
 * Stores a four-sided integer padding as an immutable Wire protobuf message whose left, top, right
 * and bottom are INT32 fields. Its private adapter decodes bytes into a Builder and encodes a
 * Padding back. Fields with unrecognised tags are carried along as unknown-field bytes instead of
 * being dropped. newBuilder and build move values between the immutable message and its mutable
 * Builder, and the message's equality and hash cover both the sides and those unknown bytes. A
 * null side means the side is absent.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class Padding extends com.squareup.wire.Message<Padding, Padding.Builder> {
    public static final ProtoAdapter<Padding> ADAPTER;
    /**
     * These zero constants are only assigned here; decode and the constructors leave an absent
     * side as null, and callers must handle that themselves.
     */
    public static final Integer DEFAULT_BOTTOM;
    public static final Integer DEFAULT_LEFT;
    public static final Integer DEFAULT_RIGHT;
    public static final Integer DEFAULT_TOP;
    private static final long serialVersionUID = 0;
    /**
     * The wire layout comes from the tags (left 1, top 2, right 3, bottom 4), not from declaration
     * order; renumbering breaks reading of stored bytes.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer bottom;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer left;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer right;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer top;

    private static final class ProtoAdapter_Padding extends ProtoAdapter<Padding> {
        ProtoAdapter_Padding() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, Padding.class);
        }

        public int encodedSize(Padding value) {
            // Mirrors encode exactly so the length prefix written for a nested Padding is correct.
            // Example: top=10 and right=-1 cost (1+1)+(1+10)=13 bytes, because a negative INT32 is
            // sign-extended to a 10-byte varint.
            return (value.left != null ? INT32.encodedSizeWithTag(1, value.left) : 0)
                    + (value.top != null ? INT32.encodedSizeWithTag(2, value.top) : 0)
                    + (value.right != null ? INT32.encodedSizeWithTag(3, value.right) : 0)
                    + (value.bottom != null ? INT32.encodedSizeWithTag(4, value.bottom) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Padding value) throws IOException {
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
            // Unknown bytes are written last, verbatim, which preserves fields from a newer
            // schema.
            writer.writeBytes(value.unknownFields());
        }

        public Padding decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage limits reading to this message's length; the loop exits only when
            // nextTag returns -1 at that limit.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                switch (nextTag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        // If left appears more than once, each later value replaces the one
                        // before.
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
                        // Unrecognised tags are decoded with the encoding they declare and kept on
                        // the builder, so decoding tolerates extra fields.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        public Padding redact(Padding value) {
            // Redaction keeps every side and strips only the unknown-field bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        ADAPTER = new ProtoAdapter_Padding();
        DEFAULT_LEFT = Integer.valueOf(0);
        DEFAULT_TOP = Integer.valueOf(0);
        DEFAULT_RIGHT = Integer.valueOf(0);
        DEFAULT_BOTTOM = Integer.valueOf(0);
    }

    public Padding(Integer left, Integer top, Integer right, Integer bottom) {
        this(left, top, right, bottom, okio.ByteString.EMPTY);
    }

    public Padding(Integer left, Integer top, Integer right, Integer bottom, okio.ByteString unknownFields) {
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
        // Carrying the unknown fields over lets a message be edited and re-encoded without losing
        // fields this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Padding)) {
            return false;
        }
        Padding o = (Padding) other;
        if (unknownFields().equals(o.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.left, o.left) && com.squareup.wire.internal.Internal.equals(this.top, o.top) && com.squareup.wire.internal.Internal.equals(this.right, o.right) && com.squareup.wire.internal.Internal.equals(this.bottom, o.bottom)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The cache uses 0 as its empty marker, so an instance whose real hash is 0 pays for
        // recomputation each time.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2;
        int i;
        int result3;
        // Combines the unknown-field hash u with each side, multiplying by 37 at every step and
        // counting null as 0. For example, all four sides 0 gives u*37^4.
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
        // Dropping the first two characters removes the leading ", " of the first present side.
        // Example: top=3 and bottom=7 build ", top=3, bottom=7" and print Padding{top=3,
        // bottom=7}.
        return builder.replace(0, 2, "Padding{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Padding, Builder> {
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

        public Padding build() {
            return new Padding(this.left, this.top, this.right, this.bottom, super.buildUnknownFields());
        }
    }
}

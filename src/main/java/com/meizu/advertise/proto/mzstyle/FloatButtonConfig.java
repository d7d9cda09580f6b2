/*
 * Wire protobuf message describing a floating button by an image string (tag 1), a nested Size
 * (tag 2) and a nested Margin (tag 3), all optional. The Builder gathers fields and build makes
 * the immutable message. ADAPTER encodes, sizes, decodes and redacts it, handing each nested field
 * to that type's own ADAPTER and the string to ProtoAdapter.STRING. Tags it does not read survive
 * decoding as unknown fields, are re-emitted after the known ones, and take part in equals and
 * hashCode.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class FloatButtonConfig extends com.squareup.wire.Message<FloatButtonConfig, FloatButtonConfig.Builder> {
    public static final ProtoAdapter<FloatButtonConfig> ADAPTER = new ProtoAdapter_FloatButtonConfig();
    public static final String DEFAULT_BUTTONIMAGE = "";
    private static final long serialVersionUID = 0;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String buttonImage;
    @WireField(tag = 2, adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER")
    public final Size imageSize;
    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.mzstyle.Margin#ADAPTER")
    public final Margin margin;

    /**
     * Delegates to the full constructor, passing okio.ByteString.EMPTY as the unknown fields.
     */
    public FloatButtonConfig(String str, Size size, Margin margin) {
        this(str, size, margin, okio.ByteString.EMPTY);
    }

    /**
     * Keeps every argument as given, null included; a null field is simply not written on encode.
     */
    public FloatButtonConfig(String str, Size size, Margin margin, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.buttonImage = str;
        this.imageSize = size;
        this.margin = margin;
    }

    /**
     * Returns a fresh Builder seeded with the same references and unknown bytes, so edits to it do
     * not reach this instance.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.buttonImage = this.buttonImage;
        builder.imageSize = this.imageSize;
        builder.margin = this.margin;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FloatButtonConfig)) {
            return false;
        }
        FloatButtonConfig floatButtonConfig = (FloatButtonConfig) obj;
        // Equal only when the unknown bytes and all three fields match, with each field compared
        // null-safely.
        return unknownFields().equals(floatButtonConfig.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.buttonImage, floatButtonConfig.buttonImage) && com.squareup.wire.internal.Internal.equals(this.imageSize, floatButtonConfig.imageSize) && com.squareup.wire.internal.Internal.equals(this.margin, floatButtonConfig.margin);
    }

    public int hashCode() {
        // A cached value of 0 counts as not yet computed, so a hash that truly equals 0 is
        // recomputed each time.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Example: with unknown hash u, buttonImage hash b, imageSize null and margin hash m, the
        // result is (37u + b) * 37 * 37 + m, and int overflow wraps.
        int hashCode = unknownFields().hashCode() * 37;
        String str = this.buttonImage;
        int marginHash = 0;
        int withButtonImage = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        Size size = this.imageSize;
        int withImageSize = (withButtonImage + (size != null ? size.hashCode() : 0)) * 37;
        Margin margin = this.margin;
        if (margin != null) {
            marginHash = margin.hashCode();
        }
        int result = withImageSize + marginHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.buttonImage != null) {
            sb.append(", buttonImage=");
            sb.append(this.buttonImage);
        }
        if (this.imageSize != null) {
            sb.append(", imageSize=");
            sb.append(this.imageSize);
        }
        if (this.margin != null) {
            sb.append(", margin=");
            sb.append(this.margin);
        }
        // Strips the comma and space in front of the first appended field. With only margin set
        // the output is FloatButtonConfig{margin=M}, and with none set it is FloatButtonConfig{}.
        StringBuilder replace = sb.replace(0, 2, "FloatButtonConfig{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_FloatButtonConfig extends ProtoAdapter<FloatButtonConfig> {
        ProtoAdapter_FloatButtonConfig() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, FloatButtonConfig.class);
        }

        /**
         * Gives the byte count that encode will write: the tagged size of each non-null field plus
         * the unknown bytes. The two methods must stay in step when a field is added.
         */
        public int encodedSize(FloatButtonConfig floatButtonConfig) {
            int buttonImageSize;
            int imageSizeSize = 0;
            if (floatButtonConfig.buttonImage != null) {
                buttonImageSize = ProtoAdapter.STRING.encodedSizeWithTag(1, floatButtonConfig.buttonImage);
            } else {
                buttonImageSize = 0;
            }
            if (floatButtonConfig.imageSize != null) {
                imageSizeSize = Size.ADAPTER.encodedSizeWithTag(2, floatButtonConfig.imageSize);
            }
            return buttonImageSize + imageSizeSize + (floatButtonConfig.margin != null ? Margin.ADAPTER.encodedSizeWithTag(3, floatButtonConfig.margin) : 0) + floatButtonConfig.unknownFields().size();
        }

        public void encode(ProtoWriter writer, FloatButtonConfig floatButtonConfig) throws IOException {
            if (floatButtonConfig.buttonImage != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, floatButtonConfig.buttonImage);
            }
            if (floatButtonConfig.imageSize != null) {
                Size.ADAPTER.encodeWithTag(writer, 2, floatButtonConfig.imageSize);
            }
            if (floatButtonConfig.margin != null) {
                Margin.ADAPTER.encodeWithTag(writer, 3, floatButtonConfig.margin);
            }
            writer.writeBytes(floatButtonConfig.unknownFields());
        }

        public FloatButtonConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.buttonImage(ProtoAdapter.STRING.decode(reader));
                } else if (tag != 2) {
                    // Any tag other than 1 to 3 is kept raw by its wire type; a tag seen twice
                    // leaves the later value in the builder.
                    if (tag != 3) {
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        builder.margin(Margin.ADAPTER.decode(reader));
                    }
                } else {
                    builder.imageSize(Size.ADAPTER.decode(reader));
                }
            }
        }

        /**
         * Unlike the nested fields, buttonImage is copied unchanged because a string has no redact
         * step; unknown fields are dropped.
         */
        public FloatButtonConfig redact(FloatButtonConfig floatButtonConfig) {
            Builder newBuilder = floatButtonConfig.newBuilder();
            if (newBuilder.imageSize != null) {
                newBuilder.imageSize = Size.ADAPTER.redact(newBuilder.imageSize);
            }
            if (newBuilder.margin != null) {
                newBuilder.margin = Margin.ADAPTER.redact(newBuilder.margin);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<FloatButtonConfig, Builder> {
        public String buttonImage;
        public Size imageSize;
        public Margin margin;

        public Builder buttonImage(String str) {
            this.buttonImage = str;
            return this;
        }

        public Builder imageSize(Size size) {
            this.imageSize = size;
            return this;
        }

        public Builder margin(Margin margin) {
            this.margin = margin;
            return this;
        }

        /**
         * buildUnknownFields supplies the raw bytes gathered through addUnknownField or copied in
         * by newBuilder.
         */
        public FloatButtonConfig build() {
            return new FloatButtonConfig(this.buttonImage, this.imageSize, this.margin, super.buildUnknownFields());
        }
    }
}

package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.f;
import com.squareup.wire.g;
import com.squareup.wire.h;
import com.squareup.wire.l;

import java.io.IOException;

/**
 * Immutable message with three optional fields, all of which may be null: the string buttonImage
 * at tag 1, imageSize at tag 2 and margin at tag 3.
 */
public final class FloatButtonConfig extends com.squareup.wire.c<FloatButtonConfig, FloatButtonConfig.Builder> {
    public static final f<FloatButtonConfig> ADAPTER = new ProtoAdapter_FloatButtonConfig();
    public static final String DEFAULT_BUTTONIMAGE = "";
    private static final long serialVersionUID = 0;
    @l(a = 1, c = "com.squareup.wire.ProtoAdapter#STRING")
    public final String buttonImage;
    @l(a = 2, c = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER")
    public final Size imageSize;
    @l(a = 3, c = "com.meizu.advertise.proto.mzstyle.Margin#ADAPTER")
    public final Margin margin;

    /**
     * Delegates to the full constructor, passing b.f.b_4 as the unknown fields.
     */
    public FloatButtonConfig(String str, Size size, Margin margin) {
        this(str, size, margin, b.f.b_4);
    }

    public FloatButtonConfig(String str, Size size, Margin margin, b.f unknownFields) {
        super(ADAPTER, unknownFields);
        this.buttonImage = str;
        this.imageSize = size;
        this.margin = margin;
    }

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
        // Unknown fields count toward equality along with the three declared fields.
        return unknownFields().equals(floatButtonConfig.unknownFields()) && com.squareup.wire.a.b_2.a(this.buttonImage, floatButtonConfig.buttonImage) && com.squareup.wire.a.b_2.a(this.imageSize, floatButtonConfig.imageSize) && com.squareup.wire.a.b_2.a(this.margin, floatButtonConfig.margin);
    }

    public int hashCode() {
        // Zero marks "not computed", so a true hash of 0 is recomputed on each call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // The result is u*37^3 + buttonImage*37^2 + imageSize*37 + margin, with nulls counting as
        // 0. Example: an unknown-field hash of 1, buttonImage "a" (hash 97) and the others null
        // give 50653 + 132793 = 183446.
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
        // With all fields null the buffer is empty and the result is "FloatButtonConfig{}".
        StringBuilder replace = sb.replace(0, 2, "FloatButtonConfig{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_FloatButtonConfig extends f<FloatButtonConfig> {
        ProtoAdapter_FloatButtonConfig() {
            super(com.squareup.wire.b_2.LENGTH_DELIMITED, FloatButtonConfig.class);
        }

        /**
         * Must match encode field for field and tag for tag; a null field adds nothing.
         */
        public int encodedSize(FloatButtonConfig floatButtonConfig) {
            int buttonImageSize;
            int imageSizeSize = 0;
            if (floatButtonConfig.buttonImage != null) {
                buttonImageSize = f.STRING.encodedSizeWithTag(1, floatButtonConfig.buttonImage);
            } else {
                buttonImageSize = 0;
            }
            if (floatButtonConfig.imageSize != null) {
                imageSizeSize = Size.ADAPTER.encodedSizeWithTag(2, floatButtonConfig.imageSize);
            }
            return buttonImageSize + imageSizeSize + (floatButtonConfig.margin != null ? Margin.ADAPTER.encodedSizeWithTag(3, floatButtonConfig.margin) : 0) + floatButtonConfig.unknownFields().g();
        }

        public void encode(h writer, FloatButtonConfig floatButtonConfig) throws IOException {
            if (floatButtonConfig.buttonImage != null) {
                f.STRING.encodeWithTag(writer, 1, floatButtonConfig.buttonImage);
            }
            if (floatButtonConfig.imageSize != null) {
                Size.ADAPTER.encodeWithTag(writer, 2, floatButtonConfig.imageSize);
            }
            if (floatButtonConfig.margin != null) {
                Margin.ADAPTER.encodeWithTag(writer, 3, floatButtonConfig.margin);
            }
            writer.a(floatButtonConfig.unknownFields());
        }

        public FloatButtonConfig decode(g reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            while (true) {
                // Fields may arrive in any order, and a repeated tag keeps its last value. Tag -1
                // ends the loop after the token is passed back.
                int tag = reader.b();
                if (tag == -1) {
                    reader.a(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.buttonImage(f.STRING.decode(reader));
                } else if (tag != 2) {
                    if (tag != 3) {
                        com.squareup.wire.b_2 fieldEncoding = reader.c();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.a().decode(reader));
                    } else {
                        builder.margin(Margin.ADAPTER.decode(reader));
                    }
                } else {
                    builder.imageSize(Size.ADAPTER.decode(reader));
                }
            }
        }

        /**
         * buttonImage is a plain string and is copied unchanged; only the two nested messages are
         * redacted. Unknown fields are dropped.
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

    /**
     * build can be called repeatedly, and each call makes a new message from the current field
     * references.
     */
    public static final class Builder extends com.squareup.wire.c.a_2<FloatButtonConfig, Builder> {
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

        public FloatButtonConfig build() {
            return new FloatButtonConfig(this.buttonImage, this.imageSize, this.margin, super.buildUnknownFields());
        }
    }
}

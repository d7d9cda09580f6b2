package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.f;
import com.squareup.wire.g;
import com.squareup.wire.h;
import com.squareup.wire.l;

import java.io.IOException;

/**
 * Immutable message for the interstitial style, with four optional fields keyed by annotation tags
 * 1 to 4. The declaration order differs from the tag order. The numbers used in encodedSize,
 * encode and decode must match the annotations.
 */
public final class InterstitialConfig extends com.squareup.wire.c<InterstitialConfig, InterstitialConfig.Builder> {
    public static final f<InterstitialConfig> ADAPTER = new ProtoAdapter_InterstitialConfig();
    /**
     * This class never applies this default. A missing subtitleShow stays null, so code reading it
     * must handle null separately from false.
     */
    public static final Boolean DEFAULT_SUBTITLESHOW = Boolean.valueOf(false);
    private static final long serialVersionUID = 0;
    @l(a = 2, c = "com.meizu.advertise.proto.mzstyle.Background#ADAPTER")
    public final Background defaultImage;
    @l(a = 1, c = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER")
    public final Size size;
    @l(a = 3, c = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER")
    public final TextConfig subTitleConfig;
    @l(a = 4, c = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean subtitleShow;

    /**
     * Convenience form that carries no unknown fields; the builder and the decoder use the full
     * constructor.
     */
    public InterstitialConfig(Size size, Background defaultImage, TextConfig subTitleConfig, Boolean subtitleShow) {
        this(size, defaultImage, subTitleConfig, subtitleShow, b.f.b_4);
    }

    public InterstitialConfig(Size size, Background defaultImage, TextConfig subTitleConfig, Boolean subtitleShow, b.f unknownFields) {
        super(ADAPTER, unknownFields);
        this.size = size;
        this.defaultImage = defaultImage;
        this.subTitleConfig = subTitleConfig;
        this.subtitleShow = subtitleShow;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.size = this.size;
        builder.defaultImage = this.defaultImage;
        builder.subTitleConfig = this.subTitleConfig;
        builder.subtitleShow = this.subtitleShow;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InterstitialConfig)) {
            return false;
        }
        InterstitialConfig interstitial = (InterstitialConfig) obj;
        // Unknown fields count toward equality as well as the four known fields.
        if (!unknownFields().equals(interstitial.unknownFields()) || !com.squareup.wire.a.b_2.a(this.size, interstitial.size) || !com.squareup.wire.a.b_2.a(this.defaultImage, interstitial.defaultImage) || !com.squareup.wire.a.b_2.a(this.subTitleConfig, interstitial.subTitleConfig) || !com.squareup.wire.a.b_2.a(this.subtitleShow, interstitial.subtitleShow)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Cached hash, where 0 means "not yet computed". Below, i holds each field's hash in turn
        // before it holds the final result. With all fields null and an unknown-fields hash of 1,
        // the result would be 37^4 = 1,874,161.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = ((unknownFields().hashCode() * 37) + (this.size != null ? this.size.hashCode() : 0)) * 37;
        if (this.defaultImage != null) {
            i = this.defaultImage.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.subTitleConfig != null) {
            i = this.subTitleConfig.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.subtitleShow != null) {
            i = this.subtitleShow.hashCode();
        } else {
            i = 0;
        }
        i = hashCode + i;
        this.hashCode = i;
        return i;
    }

    @Override
    public String toString() {
        // The leading ", " of the first entry is replaced by "InterstitialConfig{". With nothing
        // set, the result is "InterstitialConfig{}".
        StringBuilder stringBuilder = new StringBuilder();
        if (this.size != null) {
            stringBuilder.append(", size=").append(this.size);
        }
        if (this.defaultImage != null) {
            stringBuilder.append(", defaultImage=").append(this.defaultImage);
        }
        if (this.subTitleConfig != null) {
            stringBuilder.append(", subTitleConfig=").append(this.subTitleConfig);
        }
        if (this.subtitleShow != null) {
            stringBuilder.append(", subtitleShow=").append(this.subtitleShow);
        }
        return stringBuilder.replace(0, 2, "InterstitialConfig{").append('}').toString();
    }

    private static final class ProtoAdapter_InterstitialConfig extends f<InterstitialConfig> {
        ProtoAdapter_InterstitialConfig() {
            super(com.squareup.wire.b_2.LENGTH_DELIMITED, InterstitialConfig.class);
        }

        @Override
        public int encodedSize(InterstitialConfig interstitial) {
            // Null fields add nothing, matching the skips in encode. subtitleShow's size is kept
            // apart in i2 and joined at the end.
            int i;
            int i2 = 0;
            if (interstitial.size != null) {
                i = Size.ADAPTER.encodedSizeWithTag(1, interstitial.size);
            } else {
                i = 0;
            }
            if (interstitial.defaultImage != null) {
                i = Background.ADAPTER.encodedSizeWithTag(2, interstitial.defaultImage) + i;
            }
            if (interstitial.subTitleConfig != null) {
                i += TextConfig.ADAPTER.encodedSizeWithTag(3, interstitial.subTitleConfig);
            }
            if (interstitial.subtitleShow != null) {
                i2 = f.BOOL.encodedSizeWithTag(4, interstitial.subtitleShow);
            }
            return (i + i2) + interstitial.unknownFields().g();
        }

        @Override
        public void encode(h writer, InterstitialConfig interstitial) throws IOException {
            if (interstitial.size != null) {
                Size.ADAPTER.encodeWithTag(writer, 1, interstitial.size);
            }
            if (interstitial.defaultImage != null) {
                Background.ADAPTER.encodeWithTag(writer, 2, interstitial.defaultImage);
            }
            if (interstitial.subTitleConfig != null) {
                TextConfig.ADAPTER.encodeWithTag(writer, 3, interstitial.subTitleConfig);
            }
            if (interstitial.subtitleShow != null) {
                f.BOOL.encodeWithTag(writer, 4, interstitial.subtitleShow);
            }
            writer.a(interstitial.unknownFields());
        }

        @Override
        public InterstitialConfig decode(g reader) throws IOException {
            Builder builder = new Builder();
            // Fields may come in any order, and a repeated tag overwrites the earlier value.
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag == -1) {
                    reader.a(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.size(Size.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.defaultImage(Background.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.subTitleConfig(TextConfig.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.subtitleShow(f.BOOL.decode(reader));
                        break;
                    default:
                        // Unknown tags are stored with their encoding so that re-encoding
                        // reproduces them.
                        com.squareup.wire.b_2 fieldEncoding = reader.c();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.a().decode(reader));
                        break;
                }
            }
        }

        /**
         * subtitleShow is copied unchanged. The three message fields are redacted recursively, and
         * unknown fields are dropped.
         */
        @Override
        public InterstitialConfig redact(InterstitialConfig interstitial) {
            Builder builder = interstitial.newBuilder();
            if (builder.size != null) {
                builder.size = Size.ADAPTER.redact(builder.size);
            }
            if (builder.defaultImage != null) {
                builder.defaultImage = Background.ADAPTER.redact(builder.defaultImage);
            }
            if (builder.subTitleConfig != null) {
                builder.subTitleConfig = TextConfig.ADAPTER.redact(builder.subTitleConfig);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The fields are public and mutable. build() takes their current references, and unset fields
     * stay null.
     */
    public static final class Builder extends com.squareup.wire.c.a_2<InterstitialConfig, Builder> {
        public Background defaultImage;
        public Size size;
        public TextConfig subTitleConfig;
        public Boolean subtitleShow;

        public Builder size(Size size) {
            this.size = size;
            return this;
        }

        public Builder defaultImage(Background defaultImage) {
            this.defaultImage = defaultImage;
            return this;
        }

        public Builder subTitleConfig(TextConfig subTitleConfig) {
            this.subTitleConfig = subTitleConfig;
            return this;
        }

        public Builder subtitleShow(Boolean subtitleShow) {
            this.subtitleShow = subtitleShow;
            return this;
        }

        @Override
        public InterstitialConfig build() {
            return new InterstitialConfig(this.size, this.defaultImage, this.subTitleConfig, this.subtitleShow, super.buildUnknownFields());
        }
    }
}

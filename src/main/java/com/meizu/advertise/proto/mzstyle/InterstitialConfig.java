/*
 * Holds an interstitial configuration as an immutable Wire protobuf message with four optional
 * fields: a size, a background used as the default image, a text config for the subtitle and a
 * flag for showing the subtitle. It follows the same pattern as the other message types: a Builder
 * that gathers fields, an adapter whose decode fills that Builder tag by tag, and encodedSize and
 * encode that visit tags 1 to 4 in order and then add the kept unknown-field bytes. redact and
 * newBuilder both pass through a Builder copy.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class InterstitialConfig extends com.squareup.wire.Message<InterstitialConfig, InterstitialConfig.Builder> {
    public static final ProtoAdapter<InterstitialConfig> ADAPTER = new ProtoAdapter_InterstitialConfig();
    public static final Boolean DEFAULT_SUBTITLESHOW = Boolean.valueOf(false);
    private static final long serialVersionUID = 0;
    /**
     * Tags 1 to 4 follow the constructor's parameter order, not declaration order; each field may
     * be null, meaning it is absent on the wire.
     */
    @WireField(tag = 2, adapter = "com.meizu.advertise.proto.mzstyle.Background#ADAPTER")
    public final Background defaultImage;
    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER")
    public final Size size;
    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER")
    public final TextConfig subTitleConfig;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean subtitleShow;

    /**
     * Uses an empty unknown-field set, so the result carries only the four known fields.
     */
    public InterstitialConfig(Size size, Background defaultImage, TextConfig subTitleConfig, Boolean subtitleShow) {
        this(size, defaultImage, subTitleConfig, subtitleShow, okio.ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given; a null subtitleShow stays null and is not replaced by
     * DEFAULT_SUBTITLESHOW.
     */
    public InterstitialConfig(Size size, Background defaultImage, TextConfig subTitleConfig, Boolean subtitleShow, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.size = size;
        this.defaultImage = defaultImage;
        this.subTitleConfig = subTitleConfig;
        this.subtitleShow = subtitleShow;
    }

    /**
     * Copies the four fields and the unknown-field bytes into a fresh Builder, sharing the nested
     * message references.
     */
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

    /**
     * Equal only when the unknown-field bytes and all four fields match, so messages that differ
     * only in unrecognised tags are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InterstitialConfig)) {
            return false;
        }
        InterstitialConfig interstitial = (InterstitialConfig) obj;
        if (!unknownFields().equals(interstitial.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.size, interstitial.size) || !com.squareup.wire.internal.Internal.equals(this.defaultImage, interstitial.defaultImage) || !com.squareup.wire.internal.Internal.equals(this.subTitleConfig, interstitial.subTitleConfig) || !com.squareup.wire.internal.Internal.equals(this.subtitleShow, interstitial.subtitleShow)) {
            return false;
        }
        return true;
    }

    /**
     * Caches the result in the inherited hashCode field, with 0 meaning not yet computed; i is
     * reused as the hash of each field in turn. Example: with unknown-field hash h0 and only
     * subtitleShow set to true (Boolean hash 1231), the result is h0·37^4 + 1231, with int
     * overflow wrapping.
     */
    @Override
    public int hashCode() {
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

    /**
     * Lists the non-null fields, each entry starting with ", ", which the replace at the end swaps
     * for the type name; with only subtitleShow false set, the output is
     * "InterstitialConfig{subtitleShow=false}".
     */
    @Override
    public String toString() {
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

    private static final class ProtoAdapter_InterstitialConfig extends ProtoAdapter<InterstitialConfig> {
        ProtoAdapter_InterstitialConfig() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, InterstitialConfig.class);
        }

        /**
         * Must cover exactly what encode writes: the tagged size of each non-null field plus the
         * unknown-field bytes. Example: subtitleShow alone is one key byte plus one value byte, 2.
         */
        @Override
        public int encodedSize(InterstitialConfig interstitial) {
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
                i2 = ProtoAdapter.BOOL.encodedSizeWithTag(4, interstitial.subtitleShow);
            }
            return (i + i2) + interstitial.unknownFields().size();
        }

        /**
         * Writes tags 1 to 4 in order, skipping nulls, then appends the unknown-field bytes so
         * that tags this class does not know survive a round trip.
         */
        @Override
        public void encode(ProtoWriter writer, InterstitialConfig interstitial) throws IOException {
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
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, interstitial.subtitleShow);
            }
            writer.writeBytes(interstitial.unknownFields());
        }

        /**
         * Loops until nextTag returns -1, then closes the message region and builds; a repeated
         * tag keeps only its last value because each setter overwrites the field.
         */
        @Override
        public InterstitialConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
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
                        builder.subtitleShow(ProtoAdapter.BOOL.decode(reader));
                        break;
                    // Any other tag is read with the raw adapter for its wire encoding and kept as
                    // an unknown field, so it is written back out by encode.
                    default:
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * Redacts the three nested messages through their own adapters, leaves subtitleShow as it
         * was, and drops all unknown-field bytes.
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
     * Mutable counterpart whose setters store values as given, null included, and return this for
     * chaining.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<InterstitialConfig, Builder> {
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

        /**
         * Passes the fields in tag order together with any unknown fields added through
         * addUnknownField or addUnknownFields.
         */
        @Override
        public InterstitialConfig build() {
            return new InterstitialConfig(this.size, this.defaultImage, this.subTitleConfig, this.subtitleShow, super.buildUnknownFields());
        }
    }
}
